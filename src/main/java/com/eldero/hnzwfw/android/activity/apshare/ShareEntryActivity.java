/*
 * Entry activity that wraps the inherited DefaultAliPayEntryActivity lifecycle with
 * getCountlyService start and stop reporting.
 */
package com.eldero.hnzwfw.android.activity.apshare;

import com.galteno.common.ServiceFactory;
import com.galteno.platform.activity.DefaultAliPayEntryActivity;

/**
 * 支付宝分享 Activity
 */
public class ShareEntryActivity extends DefaultAliPayEntryActivity {

    @Override
    protected void onStart() {
        super.onStart();
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop, mirroring start reported after super.onStart, so
        // tracking spans only the started period.
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }
}
