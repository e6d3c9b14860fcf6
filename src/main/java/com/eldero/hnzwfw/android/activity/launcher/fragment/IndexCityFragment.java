/*
 * City tab fragment that answers the base class hooks with fixed values, including tab position 3
 * and event bus use. The page code is the exception: it is read from the FlagshipManager singleton
 * on every call rather than held as a constant.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import com.galteno.hyb.app.flagship.FlagshipManager;

public class IndexCityFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexCityFragment";

    public static IndexCityFragment newInstance() {
        return new IndexCityFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexCityFragment";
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
        return 3;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return FlagshipManager.getInstance().getFlagShipPageCode();
    }

}
