/*
 * Implements the tips callback for an AuthFragment by posting each update to the UI thread through
 * host.runOnUi and then touching the host's views there. Plain tips go through the host's tips
 * presenter, coloured tips are written straight into the tips TextView, and colour changes repaint
 * the front animator's circle. Each apply step returns quietly when the view it needs is null, so
 * calls made before the views exist or after they are gone do nothing.
 */
package com.tencent.could.huiyansdk.fragments;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.could.huiyansdk.callback.TipsCallback;
import com.tencent.could.huiyansdk.view.LoadingFrontAnimatorView;

public class AuthTipsHandler implements TipsCallback {
    public final AuthFragment host;

    public AuthTipsHandler(final AuthFragment host) {
        this.host = host;
    }

    @Override
    public void showTips(final String tips) {
        host.runOnUi(() -> applyTipsText(tips));
    }

    @Override
    public void showColoredTips(final String tips, final int color) {
        host.runOnUi(() -> applyColorAndText(color, tips));
    }

    private void applyColorAndText(final int color, final String tips) {
        TextView message = host.tipsTextView;
        if (null != message) {
            message.setTextColor(color);
            message.setText(tips);
        }
    }

    @Override
    public void setTipsColor(final int color) {
        host.runOnUi(() -> applyFrontColor(color));
    }

    private void applyTipsText(final String tips) {
        if (null == host.tipsLayout) {
            return;
        }
        // A null tips string reaches the presenter as an empty string, never as null.
        if (TextUtils.isEmpty(tips)) {
            host.tipsPresenter.show("");
        } else {
            host.tipsPresenter.show(tips);
        }
    }

    private void applyFrontColor(final int color) {
        LoadingFrontAnimatorView front = host.frontAnimatorView;
        // An unchanged colour returns early, so no invalidate or redraw is triggered.
        if (null == front || color == front.circleColor) {
            return;
        }
        Paint paint = front.circlePaint;
        if (paint == null) {
            return;
        }

        front.circleColor = color;
        paint.setColor(color);
        front.invalidate();
    }
}
