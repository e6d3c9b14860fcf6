/*
 * Shows the activity_yl_yibaoka_ybk layout and finishes when the back icon is tapped; it has no
 * other logic.
 */
package com.eldero.hnzwfw.android.activity.yiliao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eldero.hnzwfw.android.activity.R;

/**
 * 医保卡页面（H5 插件 shebaokaStart 打开）：标题栏与返回
 */
public class yl_yibaoka_ybk_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yl_yibaoka_ybk);
        // The layout must contain iv_back; otherwise findViewById returns null and onCreate
        // throws.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
