/*
 * Runs camera requests on the looper it was created with. Code 1 opens the camera and then starts
 * the face check, code 2 closes it, and any other code only logs.
 */
package com.tencent.could.huiyansdk.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.could.huiyansdk.fragments.FaceCheckCameraListener;
import com.tencent.could.huiyansdk.utils.LogUtils;

public class CameraHandler extends Handler {

    public final CameraDateGatherView cameraView;
    
    public CameraHandler(CameraDateGatherView cameraView,Looper looper){
        super(looper);
        this.cameraView = cameraView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:{
                // openCamera reports its own failures and returns nothing. So the listener below
                // is called whether or not the open succeeded.
                CameraDateGatherView.openCamera(cameraView);
                //相机打开后 通知监听
                CameraDateListener listener = cameraView.cameraDateListener;
                if (null != listener) {
                    ((FaceCheckCameraListener) listener).startFaceCheck();
                }
                break;
            }
            case 2:{
                CameraDateGatherView.closeCamera(cameraView);
                break;
            }
            default:{
                LogUtils.Holder.INSTANCE.logI("CameraDateGatherView","handleMessage in default!");
                break;
            }
        }
    }
}
