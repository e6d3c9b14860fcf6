/*
 * Enterprise business tab fragment that answers the base class hooks with a fixed key, event bus
 * use and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

public class IndexEnterpriseChannelAffairsFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexEnterpriseChannelAffairsFragment";

    public static IndexEnterpriseChannelAffairsFragment newInstance() {
        return new IndexEnterpriseChannelAffairsFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexEnterpriseChannelAffairsFragment";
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
        // The raw index 1 goes through MainActivity.fixFragmentIndex instead of being returned
        // directly, so the final position is whatever that method maps it to.
        return MainActivity.fixFragmentIndex(1);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-法人-办事-海易办4";
    }
}
