/*
 * Stand-in for the UnionPay OutSDK's payment-password dialog (vendor SDK with a secure keyboard, not served):
 * a plain 6-digit field; the PIN goes out RSA-encrypted (PKCS#1) with the page's payPubKey, Base64.
 */
package com.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;

import com.up.ui.listener.OnPasswordListener;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class UPPayPasswordDialog {
    private static final int MAX = 6;
    private final Activity activity;
    private final OnPasswordListener listener;
    private String payPubKey;
    private AlertDialog dialog;

    public UPPayPasswordDialog(Activity activity, OnPasswordListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setParam(String payPubKey, String qrPubKey, String voucherNum) {
        this.payPubKey = payPubKey;
    }

    private String encrypt(String pin) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(payPubKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(pin.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public void show() {
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        input.addTextChangedListener(new TextWatcher() {
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onInputAccept(s.toString(), before, false);
                if (s.length() == MAX) {
                    String cipher = encrypt(s.toString());
                    dialog.dismiss();
                    if (listener == null) return;
                    if (cipher == null) {
                        listener.onCancel();
                    } else {
                        listener.onMaxInput(cipher, false);
                    }
                }
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle("请输入支付密码")
                .setView(input)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }
}
