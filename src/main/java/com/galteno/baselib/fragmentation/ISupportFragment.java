/*
 * Fragment-side contract driven by SupportFragmentDelegate, which calls these methods for lazy
 * init, visibility changes, the end of the enter animation and results, and which also handles
 * back presses, animators and new bundles.
 */
package com.galteno.baselib.fragmentation;

import android.os.Bundle;

import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

/**
 * 由 {@link SupportFragmentDelegate} 管理的 Fragment
 */
public interface ISupportFragment {
    /** 启动模式: 总是新建 */
    int STANDARD = 0;
    /** 启动模式: 栈顶已是同类时复用 */
    int SINGLETOP = 1;
    /** 启动模式: 栈内已有同类时弹出其上的 Fragment 并复用 */
    int SINGLETASK = 2;

    /**
     * These values match Activity.RESULT_CANCELED and RESULT_OK; a started fragment reports
     * RESULT_CANCELED if setFragmentResult is never called.
     */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    @Deprecated
    void enqueueAction(Runnable runnable);

    void post(Runnable runnable);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    void putNewBundle(Bundle newBundle);

    boolean onBackPressedSupport();
}
