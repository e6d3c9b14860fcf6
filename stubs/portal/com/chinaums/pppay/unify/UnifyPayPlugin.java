/*
 * Stand-in for the chinaums UnifyPay SDK (com.chinaums.pppay.unify), which no registry serves. No payment
 * channel can be reached here, so every request is answered as not paid.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    /** The result code this stand-in answers: the payment was not made. */
    public static final String CODE_UNAVAILABLE = "1000";

    private static UnifyPayPlugin instance;
    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(final UnifyPayRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(CODE_UNAVAILABLE, "支付渠道不可用，未完成支付");
                }
            }
        });
    }
}
