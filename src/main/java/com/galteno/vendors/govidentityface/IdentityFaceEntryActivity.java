/*
 * Hosts the face check: it gets camera permission, runs the silent liveness screen, then crops and
 * encodes the captured face for the caller. Configuration comes through static fields set by the
 * service and a serializable `GovFaceParams` extra. The liveness result is turned into one reply
 * intent keyed by the constants below. Cancel and error replies carry RESULT 1 or 2, and a success
 * reply carries the Base64 image, its HMAC and the SDK version.
 */
package com.galteno.vendors.govidentityface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.activity.BaseActivity;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.identityface.GovIdentityFaceService;
import com.galteno.baselib.utils.ImageToBase64Util;
import com.galteno.baselib.utils.Md5Util;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.vendors.govidentityface.silentliveness.SilentLivenessActivity;
import com.galteno.vendors.govidentityface.silentliveness.util.SimpleImageStore;

public class IdentityFaceEntryActivity extends BaseActivity {


    /**
     * Matched only in `onRequestPermissionsResult`. The `PermissionUtils` request in
     * `checkPermissions` reports through its own callback.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 10086;

    /**
     * Static, so a value set through the service persists for every later face check in the
     * process.
     */
    public static int compressSize = 30;
    public static JSONObject faceParams;
    /**
     * Filled in `init` from the launch intent. Its salt keys the HMAC of the success image, so a
     * launch without this extra cannot complete the success path.
     */
    private GovIdentityFaceService.GovFaceParams govFaceParams = null;

    /**
     * These keys form the reply contract read by `GovIdentityFaceServiceImpl`, so renaming one
     * breaks that reader.
     */
    public static final String GOV_FACE_PARAMS = "GovFaceParams";
    public static final String RESULT = "result";
    public static final String RESULT_INFO = "result_info";
    public static final String SUCCESS_FILE = "filePath";
    public static final String SUCCESS_FILE_HMAC = "fileHmac";
    public static final String SUCCESS_VERSION = "sdkVersion";
    public static final String EXTRA_RESULT_CODE = "extra_result_code";
    //SDK 返回的错误码。
    public static final String ARG_SDK_RESULT_CODE = "arg_sdk_result_code";
    //云端内部错误码
    public static final String ARG_CLOUD_INGTERNAL_CODE = "arg_cloud_internal_code";

    /**
     * The cancel (1) and error (2) codes are compared against RESULT by the service, which treats
     * a missing RESULT (0) as success.
     */
    public static int faceRequestCode = 10088;
    public static int faceCancelCode = 1;
    public static int faceErrorCode = 2;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_identity_face;
    }

    @Override
    protected void init() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        govFaceParams = (GovIdentityFaceService.GovFaceParams) intent.getSerializableExtra(GOV_FACE_PARAMS);
        start();
    }

    @Override
    protected void beforeSetContentView() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void start() {
        checkPermissions();
    }

    private void finishAtDenied() {
        Intent intent = new Intent();
        intent.putExtra(RESULT, faceCancelCode);
        setResult(Activity.RESULT_CANCELED, intent);

        finish();
    }

    private void checkPermissions() {
        // 运行时权限从 API 23 开始
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startDetectionActivity();
            return;
        }
        PermissionUtils.request(this, "申请权限", "需要您的同意才能使用相机,相机权限将用于扫码、拍照、人脸识别.", "您拒绝了授权相机,扫码、拍照、人脸识别功能不可用.", new CompletionWithOne() {
            @Override
            public void completion(Object result) {
                boolean b = (boolean) result;
                if (b) {
                    startDetectionActivity();
                } else {
                    // Finishing with no result makes the caller receive null data, which the
                    // service reports as an unknown failure rather than a cancel.
                    finish();
                }
            }
        }, Manifest.permission.CAMERA);
    }

    private void startDetectionActivity() {
        Intent intent = new Intent(getApplicationContext(), SilentLivenessActivity.class);
        Bundle bundle = new Bundle();
        // Without configured face params, the detection activity gets an empty bundle and no
        // "faceParams" key.
        if (faceParams != null) {
            bundle.putString("faceParams", faceParams.toJSONString());
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, faceRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Only a single-permission result under this activity's own request code is handled. A
        // denial is reported as a cancel after a toast.
        if (requestCode == PERMISSIONS_REQUEST_CODE && permissions.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDetectionActivity();
            } else {
                Toast.makeText(this, getResources().getString(R.string.error_no_camera_permission), Toast.LENGTH_LONG).show();
                finishAtDenied();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (faceRequestCode == requestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The liveness screen returns only a key. The bitmap itself is fetched from
                    // the shared `SimpleImageStore` under that key.
                    String resultImageKey = data.getStringExtra("result_image_key");
                    if (!TextUtils.isEmpty(resultImageKey)) {
                        Bitmap selectBitmap = SimpleImageStore.getInstance().get(resultImageKey);
                        if (selectBitmap != null) {
                            Rect faceRect = data.getParcelableExtra("result_face_rect");
                            // Without a face rectangle there is nothing to crop, so the reply is
                            // an error.
                            if (faceRect == null) {
                                data.putExtra(RESULT, faceErrorCode);
                                setResult(Activity.RESULT_CANCELED, data);
                                finish();
                                return;
                            }
                            // The crop box is 2x the face height and 1.3x its width, shifted 40 px
                            // up when it still fits. For example, face (100,100,200,200) in a
                            // 480x640 image gives (85,10,215,210).
                            Rect cutRect = covertFaceRect(faceRect, 2f, 1.3f, selectBitmap.getHeight(), selectBitmap.getWidth(), 0, -40);
                            Bitmap clip = Bitmap.createBitmap(selectBitmap, cutRect.left, cutRect.top, cutRect.width(), cutRect.height());
                            Intent intent = new Intent();
                            //按 compressSize 压缩图片
                            String base64Image = ImageToBase64Util.bitmapToBase64(clip, compressSize);
                            intent.putExtra(SUCCESS_FILE, base64Image);
                            // The HMAC is taken over the decoded bytes of the Base64 string, not
                            // the string itself, keyed by the caller's salt. A reader must decode
                            // before verifying.
                            intent.putExtra(SUCCESS_FILE_HMAC, Md5Util.getHmac(govFaceParams.salt, ImageToBase64Util.base64StringToByte(base64Image)));
                            intent.putExtra(SUCCESS_VERSION, SilentLivenessActivity.getVersion());
                            // The success reply also uses RESULT_CANCELED. The service tells
                            // success apart only by the missing RESULT extra.
                            setResult(Activity.RESULT_CANCELED, intent);

                        } else {
                            data.putExtra(RESULT, faceErrorCode);
                            setResult(Activity.RESULT_CANCELED, data);
                        }
                    } else {
                        data.putExtra(RESULT, faceErrorCode);
                        setResult(Activity.RESULT_CANCELED, data);
                    }
                    finish();
                    break;
                case Activity.RESULT_CANCELED:
                // 257 也按取消处理
                case 257:
                    Intent intent = new Intent();
                    intent.putExtra(RESULT, faceCancelCode);
                    setResult(Activity.RESULT_CANCELED, intent);
                    finish();
                    break;
                default:
                    // The Android result code and the SDK and cloud codes are copied into the
                    // reply. Only EXTRA_RESULT_CODE is read by the service, as the failure code.
                    if (data != null) {
                        data.putExtra(EXTRA_RESULT_CODE, resultCode);
                        data.putExtra(ARG_SDK_RESULT_CODE, data.getStringExtra("result_sdk_error_code"));
                        data.putExtra(ARG_CLOUD_INGTERNAL_CODE, data.getIntExtra("result_cloud_internal_error", 0));
                    } else {
                        data = new Intent();
                    }
                    data.putExtra(RESULT, faceErrorCode);
                    setResult(Activity.RESULT_CANCELED, data);
                    finish();
                    break;
            }
        }

    }


    /**
     * Clamps the face rectangle to the image, then scales it about its centre by the two zoom
     * factors. It applies the offset only if the shifted box stays inside the image. A null
     * rectangle or a negative zoom returns the input unchanged and unclamped.
     */
    private Rect covertFaceRect(Rect faceRect, float heightZoom, float widthZoom, int wholeImgHeight, int wholeImgWidth, int offsetX, int offsetY) {
        if (faceRect == null || heightZoom < 0 || widthZoom < 0) {
            return faceRect;
        }
        int left = faceRect.left < 0 ? 0 : faceRect.left;
        int top = faceRect.top < 0 ? 0 : faceRect.top;
        int right = faceRect.right > wholeImgWidth ? wholeImgWidth : faceRect.right;
        int bottom = faceRect.bottom > wholeImgHeight ? wholeImgHeight : faceRect.bottom;
        // With both zooms exactly 1, the clamped rectangle is only shifted, or returned unshifted
        // if the shift would leave the image.
        if (0 == Float.compare(1, heightZoom) && 0 == Float.compare(1, widthZoom)) {
            // 加上偏移量后超出图片范围，则还是按照原切脸大小
            if (right + offsetX > wholeImgWidth || left + offsetX < 0 || bottom + offsetY > wholeImgHeight || top + offsetY < 0) {
                return new Rect(left, top, right, bottom);
            }
            return new Rect(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);

        }
        int faceWidth = right - left;
        int centerX = left + faceWidth / 2;
        int faceHeight = bottom - top;
        int centerY = top + faceHeight / 2;
        // Casting to int truncates toward zero. For a face 100 wide centred at x=150 with zoom
        // 1.3, this gives 150-65=85 and 215.
        int zoomLeft = (int) (centerX - faceWidth * widthZoom / 2);
        int zoomRight = (int) (centerX + faceWidth * widthZoom / 2);
        int zoomTop = (int) (centerY - faceHeight * heightZoom / 2);
        int zoomBottom = (int) (centerY + faceHeight * heightZoom / 2);
        Rect raw = new Rect(zoomLeft < 0 ? 0 : zoomLeft, zoomTop < 0 ? 0 : zoomTop,
                zoomRight > wholeImgWidth ? wholeImgWidth : zoomRight,
                zoomBottom > wholeImgHeight ? wholeImgHeight : zoomBottom);
        // 加上偏移量后超出图片范围，则按未偏移的切脸大小
        if (raw.right + offsetX > wholeImgWidth || raw.left + offsetX < 0 || zoomBottom + offsetY > wholeImgHeight || zoomTop + offsetY < 0) {
            return raw;
        }
        return new Rect(raw.left + offsetX, zoomTop + offsetY, raw.right + offsetX, zoomBottom + offsetY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as a user cancel before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, faceCancelCode);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
