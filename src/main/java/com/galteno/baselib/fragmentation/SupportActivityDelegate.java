/*
 * Backs an ISupportActivity with its FragmentActivity's support FragmentManager, passing every
 * load, show/hide and back-press call to TransactionDelegate. It also keeps the activity-wide
 * FragmentAnimator, which SupportFragmentDelegate uses as the fragment default, and a main-thread
 * Handler whose pending posts onDestroy clears.
 */
package com.galteno.baselib.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galteno.baselib.fragmentation.anim.DefaultHorizontalAnimator;
import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

/**
 * {@link ISupportActivity} 的实现: 在 Activity 的 FragmentManager 上加载/切换 Fragment
 */
public class SupportActivityDelegate {

    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        // The cast below relies on this check, since the same object serves as both mSupport and
        // mActivity.
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.mSupport = support;
        this.mActivity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction() {
        };
    }

    public void onCreate(Bundle savedInstanceState) {
        // The activity's own onCreateFragmentAnimator picks the default, so an override replaces
        // the DefaultHorizontalAnimator returned below.
        mFragmentAnimator = mSupport.onCreateFragmentAnimator();
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public FragmentAnimator getFragmentAnimator() {
        // Filled lazily in case this is called before onCreate.
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupport.onCreateFragmentAnimator();
        }
        return mFragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void onBackPressedSupport() {
        // If TransactionDelegate reports that no fragment handled the back press, the activity
        // finishes.
        if (!TransactionDelegate.dispatchBackPressed(fm())) {
            mActivity.finish();
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // The root fragment is loaded without being added to the back stack.
        TransactionDelegate.loadRootFragment(fm(), containerId, toFragment, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        // showPosition indexes into toFragments; the overload below passes 0.
        TransactionDelegate.loadMultipleRootFragment(fm(), containerId, showPosition, toFragments);
    }

    /**
     * 加载多个同级根 Fragment, 显示第一个
     */
    public void loadMultipleRootFragment(int containerId, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(fm(), containerId, 0, toFragments);
    }

    /**
     * 显示 showFragment 并隐藏其他所有同级 Fragment
     */
    public void showHideFragment(ISupportFragment showFragment) {
        TransactionDelegate.showHideFragment(fm(), showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment... hideFragments) {
        // Only the listed fragments are hidden, unlike the single-argument form.
        TransactionDelegate.showHideFragment(fm(), showFragment, hideFragments);
    }
}
