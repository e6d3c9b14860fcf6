/*
 * Callbacks for the outcome of one face verification: success with a certify id, failure with code
 * and message, user cancellation, or refused authorisation.
 */
package com.galteno.hyb.waterbearservice.service.face;

/**
 * 人脸核验结果
 */
public interface FaceCompletion {
    void onSuccess(String certifyId, boolean isImmediately);

    void onFailed(String errorCode, String errorMessage);

    void onCancel();

    void onDenyAuth();
}
