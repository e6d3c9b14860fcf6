/*
 * Concrete flagship fragment created through newInstance with a page code, flagship code, source
 * type and source name. Each value is kept both in a field and in the fragment arguments. Every
 * getter reads the argument first and falls back to the field, so the values survive recreation by
 * the system, which restores arguments but not fields.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;

public class FlagShipFragmentInstance extends FlagShipFragment {
    private static final String TAG = "FlagShipFragmentInstance";

    private static final String KEY_FLAGSHIP_CODE = "flagship_code";
    private static final String KEY_PAGE_CODE = "page_code";
    private static final String KEY_SOURCE_TYPE = "source_type";
    private static final String KEY_SOURCE_NAME = "source_name";

    /**
     * Each instance keeps its own values; they are also stored in the fragment arguments so they
     * are restored when the fragment is recreated.
     */
    private String mFlagShipCode = "";

    private String mPageCode ="";

    private String mSourceType = "";

    private String mSourceName = "";

    /**
     * Returns the argument whenever the key is present, even if its stored value is null; the
     * fallback is used only when there are no arguments or the key is absent.
     */
    private String getArg(String key, String fallback) {
        Bundle args = getArguments();
        return args != null && args.containsKey(key) ? args.getString(key) : fallback;
    }


    /**
     * Fills the fields and the argument Bundle with the same four values. Use this factory rather
     * than the constructor, since a bare instance has empty fields and no arguments.
     */
    public static FlagShipFragmentInstance newInstance(String pageCode,String flagshipCode
            ,String sourceType, String sourceName) {
        FlagShipFragmentInstance instance = new FlagShipFragmentInstance();
        instance.mPageCode = pageCode;
        instance.mFlagShipCode = flagshipCode;
        instance.mSourceType = sourceType;
        instance.mSourceName = sourceName;
        Bundle args = new Bundle();
        args.putString(KEY_PAGE_CODE, pageCode);
        args.putString(KEY_FLAGSHIP_CODE, flagshipCode);
        args.putString(KEY_SOURCE_TYPE, sourceType);
        args.putString(KEY_SOURCE_NAME, sourceName);
        instance.setArguments(args);
        return instance;
    }
    @Override
    protected String getFlagShipCode() {
        return getArg(KEY_FLAGSHIP_CODE, mFlagShipCode);
    }

    @Override
    protected String getPageCode() {
        return getArg(KEY_PAGE_CODE, mPageCode);
    }

    @Override
    protected String getSourceName() {
        return getArg(KEY_SOURCE_NAME, mSourceName);
    }

    @Override
    protected String getSourceType() {
        return getArg(KEY_SOURCE_TYPE, mSourceType);
    }

    /**
     * Returns -1 and "" for the position and fragment-name hooks, unlike tab fragments that have a
     * fixed position.
     */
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
