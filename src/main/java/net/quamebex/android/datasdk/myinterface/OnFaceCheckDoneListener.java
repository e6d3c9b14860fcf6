/*
 * Receives the face-check outcome: a success flag, a result URL, an authentication id and an error
 * message.
 */
package net.quamebex.android.datasdk.myinterface;

/**
 * 人脸核验结果回调
 */
public interface OnFaceCheckDoneListener {
    void checkDoneCallback(boolean isSuccess, String faceRecognitionUrl, String identityAuthenticationId, String errMsg);
}
