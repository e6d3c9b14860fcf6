/*
 * About screen: a back button and the version label.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.view.View;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * 关于：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvVersion = findViewById(R.id.tv_version);
        // The version name from LauncherUtils is formatted into the app_version string.
        tvVersion.setText(getString(R.string.app_version, LauncherUtils.getVersionName(this)));
    }
}
