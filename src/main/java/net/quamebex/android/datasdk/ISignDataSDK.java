/*
 * Starts the data authorization flow. openSignSDK copies the request id, the user's identity
 * number and name, and the host's face-check callback into static fields of Constant. It then
 * opens DataConfirmAuthActivity with an Intent that carries no extras, after the fields are set.
 */
package net.quamebex.android.datasdk;

import android.app.Activity;
import android.content.Intent;

import net.quamebex.android.datasdk.activity.DataConfirmAuthActivity;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.myinterface.OnFaceCheckListener;

/**
 * 数据授权SDK入口
 */
public class ISignDataSDK {

    /**
     * 拉起授权确认页
     *
     * @param signCode           扫码得到的授权申请id
     * @param certNo             用户证件号码
     * @param name               用户姓名
     * @param faceCheckListener  人脸核验由宿主实现
     */
    public static void openSignSDK(Activity activity, String signCode, String certNo, String name, OnFaceCheckListener faceCheckListener) {
        Constant.authorizationApplyId = signCode;
        Constant.idCard = certNo;
        Constant.nameCard = name;
        Constant.faceCheckListener = faceCheckListener;
        activity.startActivity(new Intent(activity, DataConfirmAuthActivity.class));
    }
}
