/*
 * Finds or adds one VersionUpdateFragment under a fixed tag in the given fragment manager, then
 * forwards each request call to it.
 */
package com.eldero.android.product.component.versionupdate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 版本检查：把无界面的 VersionUpdateFragment 挂到页面上，由它请求 interfaces/version.do 并提示更新。
 */
public class VersionUpdate {

    private static final String TAG = "VersionUpdateFragment";
    private final VersionUpdateFragment fragment;

    public VersionUpdate(FragmentActivity activity) {
        fragment = attach(activity.getSupportFragmentManager());
    }

    public VersionUpdate(Fragment parent) {
        fragment = attach(parent.getChildFragmentManager());
    }

    private static VersionUpdateFragment attach(FragmentManager fm) {
        // Reuses a fragment already added under TAG, so building VersionUpdate again for the same
        // page does not add a second one.
        VersionUpdateFragment f = (VersionUpdateFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new VersionUpdateFragment();
            // Commits synchronously so the fragment is attached before request runs; allowing
            // state loss lets this succeed even after the page state is saved.
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    public void request() {
        // Passes an empty from, which does not take the about path.
        request("");
    }

    /**
     * @param from "about" 时已是最新版本也给出提示
     */
    public void request(String from) {
        fragment.requestVersionUpdate(from);
    }
}
