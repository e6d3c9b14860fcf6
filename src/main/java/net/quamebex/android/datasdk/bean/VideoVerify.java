package net.quamebex.android.datasdk.bean;

//人脸识别验证--获取转加密证书
public class VideoVerify {
    //唯一标识--业务流绑定凭证
    public String id;
    //人脸图片哈希
    public String faceImageHash;
}
