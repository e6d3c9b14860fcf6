/*
 * Activity-side contract for SupportActivityDelegate, whose constructor requires the implementor
 * to be a FragmentActivity and which asks onCreateFragmentAnimator for the default animator.
 */
package com.galteno.baselib.fragmentation;

import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

/**
 * 承载 {@link ISupportFragment} 的 Activity
 */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    void post(Runnable runnable);

    void onBackPressedSupport();
}
