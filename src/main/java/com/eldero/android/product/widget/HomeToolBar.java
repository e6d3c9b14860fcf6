/*
 * Inflates the home toolbar layout into this RelativeLayout and wires its three icons. Search
 * opens the light-app search screen, message starts MessageActivity, and scan asks for the camera
 * permission before starting the QR capture screen. The search and scan paths cast the context to
 * Activity, so the view must be created with an Activity context. The scan result returns to that
 * Activity's onActivityResult under BaseConfig.SCAN_RQ.
 */
package com.eldero.android.product.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.home.search.BanshiLightAppSearchActivity;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class HomeToolBar extends RelativeLayout {

    private Context context;

    /**
     * The shorter constructors delegate to the three-argument one, so initView runs exactly once
     * whichever constructor is used.
     */
    public HomeToolBar(Context context) {
        this(context, null);
    }

    public HomeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the layout's views as children of this view, which is what lets the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.home_toolbar_layout, this);
        ImageView searchIv = findViewById(R.id.home_search_iv);
        ImageView messageIv = findViewById(R.id.home_message_iv);
        ImageView scanIv = findViewById(R.id.home_scan_iv);

        searchIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BanshiLightAppSearchActivity.intent((Activity) context);
            }
        });
        messageIv.setOnClickListener(v -> context.startActivity(new Intent(context, MessageActivity.class)));
        scanIv.setOnClickListener(v -> startQRCode());
    }

    /**
     * The subscription returned by subscribe is not kept, which is what the lint suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private void startQRCode(){
        RxPermissions rxPermissions = new RxPermissions((Activity) getContext());
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            // Any refusal shows the toast instead of opening the scanner.
            if (granted){
                Intent scanIntent=new Intent(getContext(), CaptureActivity.class);
                ((Activity)getContext()).startActivityForResult(scanIntent,BaseConfig.SCAN_RQ);
            }else{
                ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
            }
        });
    }

}
