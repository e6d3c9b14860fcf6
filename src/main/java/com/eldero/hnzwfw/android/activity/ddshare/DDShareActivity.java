/*
 * Entry activity that reports its visible lifetime to the Countly analytics service, starting
 * tracking after the base onStart and stopping it before the base onStop.
 */
package com.eldero.hnzwfw.android.activity.ddshare;

import com.galteno.common.ServiceFactory;
import com.galteno.platform.activity.DefaultDDEntryActivity;

public class DDShareActivity extends DefaultDDEntryActivity {
    @Override
    protected void onStart() {
        super.onStart();
        ServiceFactory.getInstance().getCountlyService().onStart(this);
    }

    @Override
    protected void onStop() {
        ServiceFactory.getInstance().getCountlyService().onStop();
        super.onStop();
    }
}
