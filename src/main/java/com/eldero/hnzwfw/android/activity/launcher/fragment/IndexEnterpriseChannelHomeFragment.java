/*
 * Enterprise home tab fragment that answers the base class hooks with a fixed key, event bus use
 * and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

public class IndexEnterpriseChannelHomeFragment extends WaterBearBaseFragment {

    private static final String TAG = "APP_HYB_ENTERPRISE_CHANNEL_HOME";

    public static IndexEnterpriseChannelHomeFragment newInstance() {
        return new IndexEnterpriseChannelHomeFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexEnterpriseChannelHomeFragment";
    }

    @Override
    protected void afterGetData() {

    }

    @Override
    protected boolean isAppTab() {
        return true;
    }

    @Override
    public int getFragmentPostion() {
        // Index 0 is passed through MainActivity.fixFragmentIndex, so the position reported comes
        // from that mapping rather than from this literal.
        return MainActivity.fixFragmentIndex(0);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-法人-首页-海易办4-2";
    }
}
