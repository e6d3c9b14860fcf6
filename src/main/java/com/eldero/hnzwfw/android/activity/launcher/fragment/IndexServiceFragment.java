/*
 * Personal service tab fragment, made through newInstance, that answers every base class hook with
 * a fixed value: its key, tab position 2, event bus use and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

public class IndexServiceFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexServiceFragment";

    public static IndexServiceFragment newInstance() {
        return new IndexServiceFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexServiceFragment";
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
        return 2;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-个人-自贸港-海易办4";
    }
}
