/*
 * Shows a screen that directs an unregistered user to registration. init copies optional phone,
 * sceneRedisKey and sourceUserId values from the intent extras and then wires two controls. The
 * back button closes the screen. The select row passes the non-empty values to
 * FloorClickUtil.Click under registerEntry and then closes. onResume and onPause bracket a Countly
 * page view.
 */
package com.galteno.hyb.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class HybGuidUserRegisterActivity extends BaseActivity {
    /**
     * These start as empty strings, but init can overwrite them with null because Bundle.getString
     * returns null for an absent key; the click handler therefore checks both.
     */
    private String phone = "";
    private String sceneRedisKey = "";
    private String sourceUserId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_not_register;
    }

    private void initView() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
        ((RelativeLayout) findViewById(R.id.select)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only present values become URL parameters. For example, with phone set and the
                // other two null, the list holds a single phone entry.
                List<FloorClickUtil.UrlParam> list = new ArrayList<>();
                if (phone != null && !phone.equals(""))
                    list.add(new FloorClickUtil.UrlParam("phone", phone));
                if (sceneRedisKey != null && !sceneRedisKey.equals(""))
                    list.add(new FloorClickUtil.UrlParam("sceneRedisKey", sceneRedisKey));
                if (sourceUserId != null && !sourceUserId.equals(""))
                    list.add(new FloorClickUtil.UrlParam("sourceUserId", sourceUserId));
                // The screen finishes right after handing off, so returning from the registration
                // entry skips this page.
                FloorClickUtil.Click("registerEntry", list);
                finish();
            }
        });
    }


    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the three fields stay empty and the registration entry gets an empty
        // parameter list.
        if(bundle!=null){
            phone = bundle.getString("phone");
            sceneRedisKey = bundle.getString("sceneRedisKey");
            sourceUserId = bundle.getString("sourceUserId");
        }
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page view opened in onResume.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("引导用户注册页", "");
    }
}
