/*
 * Shows a dialog with two authentication buttons and reports the chosen authenticator id through
 * SelectListener. Each button passes its fixed id to the listener only when a listener has been
 * set, and then dismisses the dialog in either case. setListener must therefore be called before
 * the user taps.
 */
package com.ixdario.appsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.xin.android.gmrzuacsdkdirect.R;

/**********************************************************************
 * Title: 可选认证模式选择框
 ***********************************************************************/

public class AuthTypeSelectDialog extends Dialog {

    private SelectListener listener;
    /**
     * Stays false when the dialog closes without a listener or by other means; nothing here resets
     * it, so a reused instance keeps true after a selection.
     */
    public  boolean        selected = false;// 表明是否点击了 选择框

    public AuthTypeSelectDialog(Context context) {
        super(context);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gmrz_authtype_select);
        findViewById(R.id.bt_finger).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // With no listener the tap still closes the dialog but leaves selected false.
                if (AuthTypeSelectDialog.this.listener != null) {
                    selected = true;
                    listener.selectResult("00");
                }
                dismiss();
            }
        });

        findViewById(R.id.bt_gesture).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                if (AuthTypeSelectDialog.this.listener != null) {
                    selected = true;
                    // The gesture button reports its own fixed id, which differs from the finger
                    // button's "00".
                    listener.selectResult("03");
                }
                dismiss();
            }
        });
    }

    public interface SelectListener {

        public void selectResult(String authenticatorId);
    }
}
