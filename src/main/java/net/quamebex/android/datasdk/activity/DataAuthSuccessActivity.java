/*
 * Final screen of a successful authorization. Its continue button broadcasts
 * auth_success_broadcast inside the app, carrying auth_result true and the two authorization ids
 * copied from this activity's intent, then closes every activity through ActivityUtils.
 */
package net.quamebex.android.datasdk.activity;

import android.content.Intent;
import android.view.View;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.utils.ActivityUtils;

/**
 * 授权成功
 */

public class DataAuthSuccessActivity extends DataBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_auth_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleName() {
        return "授权成功";
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("auth_success_broadcast");
                intent.setPackage(getPackageName());
                intent.putExtra("auth_result", true);
                // The ids are read when the button is clicked; a missing extra is passed on as
                // null.
                String dcpAuthorizationEventId = getIntent().getStringExtra("dcpAuthorizationEventId");
                intent.putExtra("dcpAuthorizationEventId", dcpAuthorizationEventId);
                String dcpAuthorizationApplyId = getIntent().getStringExtra("dcpAuthorizationApplyId");
                intent.putExtra("dcpAuthorizationApplyId", dcpAuthorizationApplyId);
                sendBroadcast(intent);
                // The broadcast is sent before all screens, including this one, are finished.
                ActivityUtils.finishAllActivity();
            }
        });
    }


}
