/*
 * Enterprise service tab fragment that answers the base class hooks with a fixed key, event bus
 * use and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

public class IndexEnterpriseChannelServiceFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexEnterpriseChannelServiceFragment";

    public static IndexEnterpriseChannelServiceFragment newInstance() {
        return new IndexEnterpriseChannelServiceFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexEnterpriseChannelServiceFragment";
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
        // The raw index 2 matches the personal service tab, but here it is mapped through
        // MainActivity.fixFragmentIndex rather than returned as is, so the two can end up at
        // different positions.
        return MainActivity.fixFragmentIndex(2);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-法人-自贸港-海易办4";
    }
}
