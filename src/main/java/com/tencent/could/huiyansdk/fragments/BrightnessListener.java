/*
 * Bridges the face kit's reflect listener to the AuthFragment. It reports the host's
 * appBrightness, hands each reflect colour filter to the host, and when reflection starts it sets
 * brightness to 255 and restarts the front animation on the UI thread.
 */
package com.tencent.could.huiyansdk.fragments;

import android.graphics.ColorMatrixColorFilter;

import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

public class BrightnessListener implements YtSDKKitFramework.IYTReflectListener {
    public final AuthFragment host;

    public BrightnessListener(final AuthFragment host) {
        this.host = host;
    }

    private void restoreBrightness() {
        // An appBrightness of -1 skips the restore, so neither brightness nor the animation
        // changes.
        if (host.appBrightness == -1) {
            return;
        }
        host.setBrightness(255);
        LoadingFrontAnimatorView front = host.frontAnimatorView;
        if (null != front) {
            front.startAnimation();
        }
    }

    @Override
    public float onGetAppBrightness() {
        return host.appBrightness;
    }

    @Override
    public void onReflectStart(long l) {
        host.runOnUi(this::restoreBrightness);
    }

    @Override
    public void onReflectEvent(ColorMatrixColorFilter colorMatrixColorFilter, float v) {
        host.setReflectColorFilter(colorMatrixColorFilter);
    }
}
