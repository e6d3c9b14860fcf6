package com.galteno.baselib.service;

/**
 * 授权/活体服务(FIDO)
 */
public interface AliveFidoService {

    /**
     * FIDO 操作结果; 常量名与 SDK 的状态名一致(按名称转换)
     */
    enum DirectFidoStatus {
        SUCCESS("成功"),
        FAILED("验证失败"),
        CANCELED("用户取消"),
        NO_MATCH("未匹配到已注册的认证信息"),
        GESTURE_ISLOCKED("手势已锁定"),
        BIOID_CHANGED("生物特征已变更"),
        FINGER_NOT_PERMISSION("未获得指纹权限"),
        BIO_NOTSUPPORT("设备不支持生物识别");

        private final String desc;

        DirectFidoStatus(String desc) {
            this.desc = desc;
        }

        public String DirectFidoStatusDesc() {
            return desc;
        }
    }

    interface FosAliveCallback {
        void aliveCallback(int status, String ret, String type, String facues);
    }

    void initWithHost(String host);

    void startFosBioassay(FosAliveCallback fosAliveCallback);

    void regOperation(String jsonData, CompletionWithTwo completion);

    void authOperation(String method, String jsonData, CompletionWithTwo completion);
}
