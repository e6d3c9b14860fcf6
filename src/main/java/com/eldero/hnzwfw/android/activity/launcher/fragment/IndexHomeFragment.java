/*
 * Personal home tab fragment, made through newInstance, that answers every base class hook with a
 * fixed value: its key, tab position 0, event bus use and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

public class IndexHomeFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexHomeFragment";

    public static IndexHomeFragment newInstance() {
        return new IndexHomeFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexHomeFragment";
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
        return 0;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-个人-首页-海易办4-2";
    }
}
