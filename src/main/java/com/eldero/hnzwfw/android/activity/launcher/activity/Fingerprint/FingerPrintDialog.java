/*
 * Modal dialog showing a fingerprint icon, a status message and a cancel button. Values set before
 * the views exist are stored in fields and applied by initData during onCreate. The cancel button,
 * the back key and loss of window focus all go to the one onCancleClickListener. setmessage and
 * setCancle write to the views directly, so they work only after onCreate has run, that is after
 * show.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.Widget.ShakeTextView;

public class FingerPrintDialog extends Dialog{
    private ImageView iv_touch ;
    private ShakeTextView tv_message ;
    private Button bt_cancel ;
    private View vw_verticalLine;

    /**
     * Pending values for initData; null or 0 leaves what the layout already shows.
     */
    private String message = null ;
    private int imageId = 0 ;
    private String cancleText = null ;
    private FingerPrintDialog.onCancleClickListener clickListener ;
    private FingerPrintDialog.onOtherClickListener otherClickListener ;

    public FingerPrintDialog(@NonNull Context context) {
        super(context, R.style.dialog_fingerprint);
    }

    private void initData() {
        if(imageId != 0){
            iv_touch.setBackgroundResource(imageId);
        }
        if(message != null){
            tv_message.setText(message);
        }
        if(cancleText != null){
            bt_cancel.setText(cancleText);
        }
    }

    private void initEvent() {
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });
    }

    private void initView() {
        iv_touch = (ImageView) findViewById(R.id.iv_touch);
        tv_message = (ShakeTextView) findViewById(R.id.tv_message);
        bt_cancel = (Button) findViewById(R.id.bt_cancle);
        vw_verticalLine = findViewById(R.id.vw_vertical_line);
    }

    /**
     * super is not called, so the back key never dismisses the dialog by itself; with no listener
     * set, it does nothing.
     */
    public void onBackPressed() {
        if(clickListener != null){
            clickListener.onClick();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fingerprint);
        // Touches outside the dialog do not dismiss it, which leaves cancelling to the listener.
        this.setCanceledOnTouchOutside(false);
        // Views must be found first, because initData and initEvent write to them.
        initView();
        initData();
        initEvent();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example when another window comes to the front, is treated the same as
        // pressing cancel.
        if(!hasFocus){
            if(clickListener != null){
                clickListener.onClick();
            }
        }
    }

    /**
     * Throws if called before onCreate, since bt_cancel is still null then.
     */
    public void setCancle(String cancleContent ){
        this.cancleText = cancleContent ;
        bt_cancel.setText(cancleText);
    }

    public void setOnCancleClickListener(FingerPrintDialog.onCancleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The message is also kept in the field, but initData only uses that field if it was set
     * before onCreate.
     */
    public void setmessage(String s, boolean b) {
        this.message = s;
        tv_message.setText(s, b);
    }

    public interface onCancleClickListener {
        void onClick();
    }

    public interface onOtherClickListener {
        void onClick();
    }
}
