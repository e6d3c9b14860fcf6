/*
 * Process-wide entry point that starts the detection screen and routes its outcome back to the
 * caller. startOCR checks the licence, attaches the callback and view provider to the request,
 * stores it as the current request and launches DetectActivity. notifyCallback later hands a
 * result to the callback of whichever request was stored last.
 */
package com.mpaas.ocr.biz.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.api.IDetectCallback;
import com.mpaas.ocr.api.IDetectViewProvider;
import com.mpaas.ocr.api.OCRResult;
import com.mpaas.ocr.biz.activity.DetectActivity;
import com.mpaas.ocr.biz.utils.LicenceUtils;

public class MMOCRManager {
    /**
     * Created lazily in getInstance; it holds currentRequest, which each successful startOCR call
     * overwrites.
     */
    private static MMOCRManager instance = null;

    private OCRRequest currentRequest;

    /**
     * Get Instance of MMOCRManager.
     * @return instance of MMOCRManager.
     */
    public static MMOCRManager getInstance() {
        if (MMOCRManager.instance == null) {
            synchronized (MMOCRManager.class) {
                if (MMOCRManager.instance == null) {
                    LoggerFactory.getTraceLogger().info("mpaas_ocr", "MMOCRManager construct!");
                    MMOCRManager.instance = new MMOCRManager();
                }
            }
        }
        return MMOCRManager.instance;
    }

    /**
     * Launch the detect activity when the OCR licence is valid.
     */

    public void startOCR(Activity activity, OCRRequest request, IDetectCallback callback, IDetectViewProvider detectViewProvider, Bundle extParams) {
        Context context = activity.getApplicationContext();
        // Only a zero result from licenceValid launches the screen; any other value returns
        // without calling the callback.
        if (LicenceUtils.licenceValid(context) == 0) {
            LoggerFactory.getTraceLogger().info("mpaas_ocr", "Has ocr license");
            LoggerFactory.getTraceLogger().info("mpaas_ocr", "startOCR.activity=" +
                    activity + ", request=" + request + ", callback=" + callback);

            // A null callback leaves any callback already on the request in place, while the view
            // provider is always overwritten, even with null.
            if (callback != null) {
                request.callback = callback;
            }
            request.mDetectViewProvider = detectViewProvider;

            currentRequest = request;
            Intent intent = new Intent(activity, DetectActivity.class);
            // extParams reaches DetectActivity as the extra_extension_param Bundle.
            intent.putExtra("extra_extension_param", extParams);
            activity.startActivity(intent);
        }
    }

    public OCRRequest getRequest() {
        return currentRequest;
    }

    /**
     * notify to MMOCRManager when complete the OCR processing.
     */
    public void notifyCallback(OCRResult result) {
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "notifyCallback result=" + result);
        OCRRequest currentRequest = getRequest();
        // Results are dropped when no request has been started or the request has no callback.
        if (currentRequest != null && currentRequest.callback != null) {
            currentRequest.callback.onResult(result);
        }
    }

    public static class OCRRequest {
        public float lowestConfidence;
        public int bizType;
        public String bizId;
        public String modelId;
        public IDetectCallback callback;
        public IDetectViewProvider mDetectViewProvider;

        /**
         * Only bizType, bizId and callback are printed; lowestConfidence, modelId and the view
         * provider are left out.
         */
        @Override
        public String toString() {
            String result = "{";
            result += "bizType:" + bizType;
            result += (",bizId:" + bizId);
            result += (",callback:" + callback);
            result += "}";
            return result;
        }
    }
}
