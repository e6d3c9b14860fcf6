/*
 * Single entry point for face verification: the caller passes FaceParameters in and receives the
 * outcome through FaceCompletion.
 */
package com.galteno.hyb.waterbearservice.service.face;

/**
 * 人脸核验服务
 */
public interface FaceVerify {
    void verifyFace(FaceParameters faceParameters, FaceCompletion faceCompletion);
}
