// Stand-in for Huawei Health Kit's consent screen (com.huawei.hms.hihealth, not served by Maven Central/Google): asks
// the user to allow reading the requested data and returns the choice; backing out counts as not granted.
package com.huawei.hms.hihealth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HealthKitAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        TextView text = new TextView(this);
        text.setText("允许读取运动健康数据（步数）？");
        root.addView(text);
        Button allow = new Button(this);
        allow.setText("允许");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
        root.addView(allow);
        Button deny = new Button(this);
        deny.setText("拒绝");
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(false);
            }
        });
        root.addView(deny);
        setContentView(root);
    }

    private void finishWith(boolean granted) {
        Intent data = new Intent();
        data.putExtra(HuaweiHiHealth.EXTRA_SCOPES, getIntent().getStringArrayExtra(HuaweiHiHealth.EXTRA_SCOPES));
        data.putExtra(HuaweiHiHealth.EXTRA_GRANTED, granted);
        setResult(granted ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }
}
