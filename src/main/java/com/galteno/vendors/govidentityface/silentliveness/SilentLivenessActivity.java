/*
 * Runs a silent face-liveness check through the SenseTime SDK and hands the outcome back to the
 * calling screen as an activity result. onCreate takes an optional "faceParams" JSON string from
 * the launch extras and normalizes it with getDataByConfig, falling back to the static defaults
 * when it is absent or unparseable. onPostCreate initializes the SDK with model files under the
 * app's files/assets directory and applies part of the parameters; the listener's onInitialized
 * applies the rest and starts detection. Camera frames reach the SDK through onPreviewFrame only
 * while mStartInputData is set. The listener clears that flag on success or failure, puts the
 * first face image in SimpleImageStore, sets the result and finishes.
 */
package com.galteno.vendors.govidentityface.silentliveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.vendors.govidentityface.R;
import com.galteno.vendors.govidentityface.silentliveness.util.SimpleImageStore;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;
import java.util.List;

public class SilentLivenessActivity extends AbstractSilentLivenessActivity {

    /**
     * Shared static fallback, used when the caller passes no parameters or they fail to parse. It
     * holds the same values getDataByConfig substitutes for empty fields.
     */
    private static JSONObject defaultFaceParams = new JSONObject();

    static {
        JSONObject passCondition = new JSONObject();

        // Read back in onPostCreate and passed to setPassCondition as two ints.
        passCondition.put("passMinDuration", 0);
        passCondition.put("passMinFrames", 1);
        defaultFaceParams.put("passCondition", passCondition);
        // Passed to setDetectTimeout in onPostCreate through getIntValue.
        defaultFaceParams.put("detectTimeout", 10);
        JSONObject faceDistanceRate = new JSONObject();

        faceDistanceRate.put("farRate", 0.4d);
        faceDistanceRate.put("closeRate", 0.8d);
        defaultFaceParams.put("faceDistanceRate", faceDistanceRate);
        // Brow occlusion is applied in onInitialized, while general occlusion is applied in
        // onPostCreate, so the two settings reach the SDK at different times.
        defaultFaceParams.put("isBrowOcclusionEnable", true);
        defaultFaceParams.put("isOcclusionEnable", false);
        defaultFaceParams.put("hackThreshold", 0.85d);
        defaultFaceParams.put("eyeOpenThreshold", 0.47d);
        JSONObject blurryFilter = new JSONObject();

        blurryFilter.put("enable", true);
        blurryFilter.put("threshold", 1.4d);
        defaultFaceParams.put("blurryFilter", blurryFilter);
        JSONObject illuminationFilter = new JSONObject();

        illuminationFilter.put("enable", true);
        illuminationFilter.put("darkLightThreshold", 1.899d);
        illuminationFilter.put("strongLightThreshold", 4.997d);
        defaultFaceParams.put("illuminationFilter", illuminationFilter);
    }

    /**
     * Null only until onCreate. Afterwards it always holds either the normalized config or
     * defaultFaceParams, and the listener and onPostCreate dereference it without checks.
     */
    private JSONObject faceParams = null;

    /**
     * Written by onFaceStatusChanged on every update that is not throttled, then passed straight
     * to mOverlayView.animator.
     */
    private boolean isGood = false;

    private OnLivenessListener mLivenessListener = new OnLivenessListener() {

        // Starts at 0, so the first status callback is never throttled.
        private long lastStatusUpdateTime;

        @Override
        public void onInitialized() {
            // The SDK is started before frame input is enabled, so onPreviewFrame never feeds data
            // into a session that has not started.
            SilentLivenessApi.start();
            mStartInputData = true;
            // getJSONObject yields null for a missing key, which skips the filter call. After
            // getDataByConfig the key is always present, so the skip only matters for caller data
            // that was never normalized.
            JSONObject blurryFilter = faceParams.getJSONObject("blurryFilter");

            if (blurryFilter != null)
                SilentLivenessApi.setBlurryFilterEnable(blurryFilter.getBooleanValue("enable")
                    , blurryFilter.getFloatValue("threshold"));

            JSONObject illuminationFilter = faceParams.getJSONObject("illuminationFilter");

            if (illuminationFilter != null)
                SilentLivenessApi.setIlluminationFilterEnable(illuminationFilter.getBooleanValue("enable")
                    , illuminationFilter.getFloatValue("darkLightThreshold")
                    , illuminationFilter.getFloatValue("strongLightThreshold"));

            // Uses the flattened top-level key built by getDataByConfig from eyeOpenFilter. A
            // missing key reads as 0 through getFloatValue.
            SilentLivenessApi.setEyeOpenThreshold(faceParams.getFloatValue("eyeOpenThreshold"));
            SilentLivenessApi.setBrowOcclusionEnable(faceParams.getBooleanValue("isBrowOcclusionEnable"));
        }

        @Override
        public void onSuccess(byte[] livenessVideo,
                              List faceImages,
                              List<Rect> facePositions) {

            // Clearing the flag stops onPreviewFrame from sending further frames after the result
            // is decided.
            mStartInputData = false;
            mIsCanceled = false;

            Intent intent = new Intent();

            intent.putExtra("result_deal_error_inner", false);

            if (null != faceImages && !faceImages.isEmpty()) {

                // Only the first image is decoded. The list is raw, so each element is cast to
                // byte[].
                Bitmap bitmap = BitmapFactory.decodeByteArray((byte[])faceImages.get(0)
                    , 0
                    , ((byte[])faceImages.get(0)).length);
                // The Intent carries only this timestamped key. The bitmap stays in
                // SimpleImageStore, where the receiver looks it up.
                String imageKey = "silent_liveness_image_" + System.currentTimeMillis();

                SimpleImageStore.getInstance().put(imageKey, bitmap);
                intent.putExtra("result_image_key", imageKey);

                // Checked only when images exist; facePositions itself is assumed non-null here.
                if (facePositions.size() != 0) {
                    intent.putExtra("result_face_rect", facePositions.get(0));
                }
            }

            SilentLivenessActivity.this.setResult(RESULT_OK, intent);
            SilentLivenessActivity.this.finish();
        }

        @Override
        public void onFailure(ResultCode resultCode,
                              byte[] livenessVideo,
                              List faceImages,
                              List<Rect> facePositions) {
            mStartInputData = false;
            mIsCanceled = false;
            Intent intent = new Intent();

            // The enum constant name, for example "STID_E_TIMEOUT", so callers can match the exact
            // SDK failure.
            intent.putExtra("result_sdk_error_code", resultCode.name());

            // Timeout, hack and detect-fail results are left for the caller to handle: the flag is
            // false and no error is shown here. Every other code shows an error on this screen and
            // sets the flag to true. Both paths map the SDK code to a result code through
            // ActivityUtils.convertResultCode.
            switch (resultCode) {
                default:
                    intent.putExtra("result_info", getErrorNotice(resultCode));
                    intent.putExtra("result_deal_error_inner", true);
                    showError(getErrorNotice(resultCode));
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);
                    break;

                case STID_E_TIMEOUT:
                case STID_E_HACK:
                case STID_E_DETECT_FAIL:
                    intent.putExtra("result_info", getErrorNotice(resultCode));
                    intent.putExtra("result_deal_error_inner", false);
                    setResult(ActivityUtils.convertResultCode(resultCode), intent);
                    break;
            }

            SilentLivenessActivity.this.finish();
        }

        @Override
        public void onFaceStatusChanged(int faceStatus, FaceOcclusion occlusion
            , int distanceStatus, int faceLightStatus) {

            long time = SystemClock.elapsedRealtime();

            // 在更新 UI 前限制回调频率.
            if (time - lastStatusUpdateTime < 300 && faceStatus != 0) {
                return;
            }

            // The do/while(false) acts as a breakable block, so the first failed check sets the
            // tip. Priority runs: tracking missed, too close, out of bounds, occlusion, too dark,
            // too bright, too far; only when all pass is the face marked good.
            do {

                if (faceStatus == 1) {
                    isGood = false;
                    mTipsView.setText(R.string.common_tracking_missed);
                    break;
                }

                if (distanceStatus == -1) {
                    isGood = false;
                    mTipsView.setText(R.string.common_face_too_close);
                    break;
                }

                if (faceStatus == 2) {
                    isGood = false;
                    mTipsView.setText(R.string.common_tracking_out_of_bound);
                    break;
                }

                // Each part whose status is 2 is joined with "、", and appendComma puts the
                // separator only between entries. For example, eye and mouth covered gives
                // "eye、mouth". If isOcclusion() is true but no part reports 2, an empty list is
                // formatted into the tip.
                if (occlusion != null && occlusion.isOcclusion()) {
                    isGood = false;

                    StringBuilder builder = new StringBuilder();

                    boolean appendComma = false;

                    if (occlusion.getBrowOcclusionStatus() == 2) {
                        builder.append(getString(R.string.common_tracking_covered_brow));
                        appendComma = true;
                    }

                    if (occlusion.getEyeOcclusionStatus() == 2) {
                        builder.append(appendComma ? "、" : "")
                            .append(getString(R.string.common_tracking_covered_eye));
                        appendComma = true;
                    }

                    if (occlusion.getNoseOcclusionStatus() == 2) {
                        builder.append(appendComma ? "、" : "")
                            .append(getString(R.string.common_tracking_covered_nose));
                        appendComma = true;
                    }

                    if (occlusion.getMouthOcclusionStatus() == 2) {
                        builder.append(appendComma ? "、" : "")
                            .append(getString(R.string.common_tracking_covered_mouth));
                    }

                    mTipsView.setText(getString(R.string.common_tracking_covered, builder.toString()));
                    break;
                }

                if (faceLightStatus == -1) {
                    isGood = false;
                    mTipsView.setText(R.string.common_light_too_dark);
                    break;
                }

                if (faceLightStatus == 1) {
                    isGood = false;
                    mTipsView.setText(R.string.common_light_too_bright);
                    break;
                }

                if (distanceStatus == 1) {
                    isGood = false;
                    mTipsView.setText(R.string.common_face_too_far);
                    break;
                }

                isGood = true;
                mTipsView.setText(R.string.common_detecting);
            } while (false);

            // Runs after every processed callback, good or not, so the overlay always reflects the
            // latest isGood.
            mOverlayView.animator(isGood);

            // The timestamp is taken after the UI work, so the 300 ms window is counted from the
            // end of this update.
            lastStatusUpdateTime = SystemClock.elapsedRealtime();
        }
    };

    public static String getVersion() {
        return SilentLivenessApi.getSdkVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The extra is a JSON string parsed into a fastjson JSONObject. A missing extra or
            // parse result of null leaves faceParams null and selects the defaults below.
            faceParams = GSONUtil.json2Object(extras.getString("faceParams"), JSONObject.class);
        }

        if (faceParams == null) {
            faceParams = defaultFaceParams;
        } else {
            try {
                // Integer.valueOf or Float.valueOf inside getDataByConfig throw on non-numeric
                // text such as "detectTimeout":"abc". The whole config is then replaced by the
                // defaults rather than patched field by field.
                getDataByConfig();
            } catch (Exception e) {
                faceParams = defaultFaceParams;
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The license and models are read from the app's internal files directory, not from the
        // APK's bundled assets. LICENSE_FILE_NAME comes from the superclass.
        File assets = new File(getFilesDir(), "assets");

        // Initialization reports back through mLivenessListener. Detection only starts in its
        // onInitialized callback, not here.
        SilentLivenessApi.init(this, (new File(assets, LICENSE_FILE_NAME)).getAbsolutePath()
            , (new File(assets, "M_Detect_Hunter_SmallFace.model")).getAbsolutePath()
            , (new File(assets, "M_Align_occlusion.model")).getAbsolutePath()
            , (new File(assets, "M_Face_Quality.model")).getAbsolutePath()
            , (new File(assets, "M_Liveness_Cnn_half.model")).getAbsolutePath()
            , (new File(assets, "M_Liveness_Antispoofing.model")).getAbsolutePath()
            , this.mLivenessListener);

        // Pass condition, timeout, distance rates, occlusion and hack threshold are set right
        // after init; the filters, eye threshold and brow occlusion wait for onInitialized.
        JSONObject passCondition = faceParams.getJSONObject("passCondition");

        if (passCondition != null) {
            SilentLivenessApi.setPassCondition(passCondition.getIntValue("passMinDuration")
                , passCondition.getIntValue("passMinFrames"));
        }

        // getIntValue returns 0 for a missing key, so unnormalized input without this field would
        // set a timeout of 0.
        SilentLivenessApi.setDetectTimeout(faceParams.getIntValue("detectTimeout"));
        JSONObject faceDistanceRate = faceParams.getJSONObject("faceDistanceRate");

        if (faceDistanceRate != null) {
            SilentLivenessApi.setFaceDistanceRate(faceDistanceRate.getFloatValue("farRate")
                , faceDistanceRate.getFloatValue("closeRate"));
        }

        SilentLivenessApi.setOcclusionEnable(faceParams.getBooleanValue("isOcclusionEnable"));
        SilentLivenessApi.setThreshold(faceParams.getFloatValue("hackThreshold"));
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped before onInitialized or reBegin set the flag, and after a success or
        // failure clears it.
        if (!mStartInputData) {
            return;
        }

        int width = mSenseCamera.getPreviewSize().getWidth();
        int height = mSenseCamera.getPreviewSize().getHeight();

        // The mask bounds are converted from view coordinates to picture coordinates, so the SDK
        // gets the detection region in the same space as the NV21 frame of the given preview size
        // and rotation.
        SilentLivenessApi.inputData(data, PixelFormat.NV21
            , new Size(width, height)
            , this.mCameraPreviewView.convertViewRectToPicture(mOverlayView.getMaskBounds())
            , true, mSenseCamera.getRotationDegrees());
    }

    @Override
    void reBegin(ResultCode resultCode) {
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
            mLoadingView.setVisibility(View.GONE);
        }

        SilentLivenessApi.stop();
        mStartInputData = true;
        mIsCanceled = true;

        SilentLivenessApi.start();

        mTipsView.setText(null);

        Toast.makeText(this
            , getString(R.string.common_silent_detect_again
                , null == resultCode ? "" : resultCode)
            , Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new normalized config rather than editing the input. Every value is read as a
     * string, so numbers and booleans are accepted whether the caller sent them as JSON values or
     * quoted text. Empty or missing fields take the defaults held in defaultFaceParams.
     */
    private void getDataByConfig() {
        JSONObject config = new JSONObject();

        JSONObject passCondition = faceParams.getJSONObject("passCondition");

        if (passCondition == null) {
            JSONObject passConditionParams = new JSONObject();

            passConditionParams.put("passMinDuration", 0);
            passConditionParams.put("passMinFrames", 1);
            config.put("passCondition", passConditionParams);
        } else {
            String passMinDuration = passCondition.getString("passMinDuration");
            JSONObject passConditionParams = new JSONObject();

            if (TextUtils.isEmpty(passMinDuration)) {
                passConditionParams.put("passMinDuration", 0);
            } else {
                // Example: "passMinDuration":"2" or 2 both become the Integer 2. A value like
                // "2.5" throws and sends onCreate to the defaults.
                passConditionParams.put("passMinDuration", Integer.valueOf(passMinDuration));
            }

            String passMinFrames = passCondition.getString("passMinFrames");

            if (TextUtils.isEmpty(passMinFrames)) {
                passConditionParams.put("passMinFrames", 1);
            } else {
                passConditionParams.put("passMinFrames", Integer.valueOf(passMinFrames));
            }

            config.put("passCondition", passConditionParams);
        }

        // Example: "detectTimeout":"15" gives 15, and a missing field gives 10.
        String detectTimeout = faceParams.getString("detectTimeout");

        if (TextUtils.isEmpty(detectTimeout)) {
            config.put("detectTimeout", 10);
        } else {
            config.put("detectTimeout", Integer.valueOf(detectTimeout));
        }

        JSONObject faceDistanceRate = faceParams.getJSONObject("faceDistanceRate");

        if (faceDistanceRate == null) {
            JSONObject faceDistanceRateParams = new JSONObject();

            faceDistanceRateParams.put("farRate", 0.4d);
            faceDistanceRateParams.put("closeRate", 0.8d);
            config.put("faceDistanceRate", faceDistanceRateParams);
        } else {
            String farRate = faceDistanceRate.getString("farRate");
            JSONObject faceDistanceRateParams = new JSONObject();

            if (TextUtils.isEmpty(farRate)) {
                faceDistanceRateParams.put("farRate", 0.4d);
            } else {
                faceDistanceRateParams.put("farRate", Float.valueOf(farRate));
            }

            String closeRate = faceDistanceRate.getString("closeRate");

            if (TextUtils.isEmpty(closeRate)) {
                faceDistanceRateParams.put("closeRate", 0.8d);
            } else {
                faceDistanceRateParams.put("closeRate", Float.valueOf(closeRate));
            }

            config.put("faceDistanceRate", faceDistanceRateParams);
        }

        // Only the exact strings "true" and "false" are recognized. Any other text, such as
        // "TRUE", leaves the key out of config, and a later getBooleanValue reads that as false.
        String isBrowOcclusionEnable = faceParams.getString("isBrowOcclusionEnable");

        if (TextUtils.isEmpty(isBrowOcclusionEnable)) {
            config.put("isBrowOcclusionEnable", true);
        } else if ("true".equals(isBrowOcclusionEnable)) {
            config.put("isBrowOcclusionEnable", true);
        } else if ("false".equals(isBrowOcclusionEnable)) {
            config.put("isBrowOcclusionEnable", false);
        }

        String isOcclusionEnable = faceParams.getString("isOcclusionEnable");

        if (TextUtils.isEmpty(isOcclusionEnable)) {
            config.put("isOcclusionEnable", false);
        } else if ("true".equals(isOcclusionEnable)) {
            config.put("isOcclusionEnable", true);
        } else if ("false".equals(isOcclusionEnable)) {
            config.put("isOcclusionEnable", false);
        }

        String hackThreshold = faceParams.getString("hackThreshold");

        if (TextUtils.isEmpty(hackThreshold)) {
            config.put("hackThreshold", 0.85d);
        } else {
            config.put("hackThreshold", Float.valueOf(hackThreshold));
        }

        // The input describes the eye check as a nested eyeOpenFilter with enable and threshold,
        // but the output is flattened to eyeOpenThreshold. Missing filter or empty enable gives
        // 0.47. Enable "false" gives 0, and so does enable "true" with an empty threshold. A
        // top-level eyeOpenThreshold in the input is never read.
        JSONObject eyeOpenFilter = faceParams.getJSONObject("eyeOpenFilter");

        if (eyeOpenFilter == null) {
            config.put("eyeOpenThreshold", 0.47d);
        } else {
            String enable = eyeOpenFilter.getString("enable");

            if (TextUtils.isEmpty(enable)) {
                config.put("eyeOpenThreshold", 0.47d);
            } else if ("true".equals(enable)) {

                String threshold = eyeOpenFilter.getString("threshold");

                if (TextUtils.isEmpty(threshold)) {
                    config.put("eyeOpenThreshold", 0);
                } else {
                    config.put("eyeOpenThreshold", Float.valueOf(threshold));
                }

            } else if ("false".equals(enable)) {
                config.put("eyeOpenThreshold", 0);
            }
        }

        JSONObject blurryFilter = faceParams.getJSONObject("blurryFilter");

        if (blurryFilter == null) {
            JSONObject blurryFilterParams = new JSONObject();

            blurryFilterParams.put("enable", true);
            blurryFilterParams.put("threshold", 1.4d);
            config.put("blurryFilter", blurryFilterParams);
        } else {
            // Same string handling as the top-level booleans: an unrecognized enable value leaves
            // "enable" absent, and onInitialized then reads it as false.
            String enable = blurryFilter.getString("enable");
            JSONObject blurryFilterParams = new JSONObject();

            if (TextUtils.isEmpty(enable)) {
                blurryFilterParams.put("enable", true);
            } else if ("true".equals(enable)) {
                blurryFilterParams.put("enable", true);
            } else if ("false".equals(enable)) {
                blurryFilterParams.put("enable", false);
            }

            String threshold = blurryFilter.getString("threshold");

            if (TextUtils.isEmpty(threshold)) {
                blurryFilterParams.put("threshold", 1.4d);
            } else {
                blurryFilterParams.put("threshold", Float.valueOf(threshold));
            }

            config.put("blurryFilter", blurryFilterParams);
        }

        JSONObject illuminationFilter = faceParams.getJSONObject("illuminationFilter");

        if (illuminationFilter == null) {
            JSONObject illuminationFilterParams = new JSONObject();

            illuminationFilterParams.put("enable", true);
            illuminationFilterParams.put("darkLightThreshold", 1.899d);
            illuminationFilterParams.put("strongLightThreshold", 4.997d);
            config.put("illuminationFilter", illuminationFilterParams);
        } else {
            String enable = illuminationFilter.getString("enable");
            JSONObject illuminationFilterParams = new JSONObject();

            if (TextUtils.isEmpty(enable)) {
                illuminationFilterParams.put("enable", true);
            } else if ("true".equals(enable)) {
                illuminationFilterParams.put("enable", true);
            } else if ("false".equals(enable)) {
                illuminationFilterParams.put("enable", false);
            }

            // Both light thresholds default independently, so a caller can override one and keep
            // the default for the other.
            String darkLightThreshold = illuminationFilter.getString("darkLightThreshold");

            if (TextUtils.isEmpty(darkLightThreshold)) {
                illuminationFilterParams.put("darkLightThreshold", 1.899d);
            } else {
                illuminationFilterParams.put("darkLightThreshold", Float.valueOf(darkLightThreshold));
            }

            String strongLightThreshold = illuminationFilter.getString("strongLightThreshold");

            if (TextUtils.isEmpty(strongLightThreshold)) {
                illuminationFilterParams.put("strongLightThreshold", 4.997d);
            } else {
                illuminationFilterParams.put("strongLightThreshold", Float.valueOf(strongLightThreshold));
            }

            config.put("illuminationFilter", illuminationFilterParams);
        }

        // Assigned only after every field converted, so a thrown exception leaves the original
        // faceParams for onCreate to replace with the defaults.
        faceParams = config;
    }
}
