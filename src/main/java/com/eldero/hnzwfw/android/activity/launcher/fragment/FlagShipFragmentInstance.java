package com.eldero.hnzwfw.android.activity.launcher.fragment;

public class FlagShipFragmentInstance extends FlagShipFragment {
    private static final String TAG = "FlagShipFragmentInstance";

    /**
     * These are static, so every instance shares them. Each newInstance call overwrites the values
     * seen by all existing instances, and nothing restores them when the fragment is recreated.
     */
    private static String mFlagShipCode = "";

    private static String mPageCode ="";

    private static String mSourceType = "";

    private static String mSourceName = "";


    public static FlagShipFragmentInstance newInstance(String pageCode,String flagshipCode
            ,String sourceType, String sourceName) {
        FlagShipFragmentInstance instance = new FlagShipFragmentInstance();
        mPageCode = pageCode;
        mFlagShipCode = flagshipCode;
        mSourceType = sourceType;
        mSourceName = sourceName;
        return instance;
    }
    @Override
    protected String getFlagShipCode() {
        return mFlagShipCode;
    }

    @Override
    protected String getPageCode() {
        return mPageCode;
    }

    @Override
    protected String getSourceName() {
        return mSourceName;
    }

    @Override
    protected String getSourceType() {
        return mSourceType;
    }

    @Override
    public int getFragmentPostion() {
        return -1;
    }

    @Override
    public String getWhichFragment() {
        return "";
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }
}
