/*
 * Personal business tab: a fragment made through newInstance that answers each base class hook
 * with a fixed value. These are its key, tab position 1, event bus use and a constant page code.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

public class IndexAffairsFragment extends WaterBearBaseFragment {

    private static final String TAG = "IndexAffairsFragment";

    public static IndexAffairsFragment newInstance() {
        return new IndexAffairsFragment();
    }

    @Override
    public String getWhichFragment() {
        return "indexAffairsFragment";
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
        return 1;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected String getPageCode() {
        return "app-个人-办事-海易办4";
    }
}
