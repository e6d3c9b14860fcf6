/*
 * Gives one Fragment its ISupportFragment behaviour. Visibility is held in mVisible and changed
 * only through dispatchSupportVisible, which the lifecycle, hidden-state and user-hint callbacks
 * feed; the first switch to visible also runs onLazyInitView, and each change cascades to visible,
 * resumed child fragments. start, pop and replace run through TransactionDelegate on the
 * fragment's own FragmentManager, while load and show/hide use its child manager. A fragment
 * started for a result stores its code and data through setFragmentResult and hands them to its
 * starter in onDestroy.
 */
package com.galteno.baselib.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galteno.baselib.fragmentation.anim.DefaultHorizontalAnimator;
import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

/**
 * {@link ISupportFragment} 的实现: 可见性分发(懒加载、onSupportVisible/Invisible)、启动/出栈与结果回传
 */
public class SupportFragmentDelegate {

    /**
     * Bundle key under which onSaveInstanceState records whether lazy init has run.
     */
    private static final String STATE_LAZY_INIT = "fragmentation_state_lazy_init";

    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ISupportActivity mSupportA;
    private Activity mActivity;
    private FragmentAnimator mFragmentAnimator;
    /**
     * Latest non-null saved state, passed to onLazyInitView and onEnterAnimationEnd.
     */
    private Bundle mSaveInstanceState;
    /**
     * Last visibility dispatched; it starts false, so the first visible dispatch always fires.
     */
    private boolean mVisible;
    private boolean mLazyInitDone;
    /**
     * Defaults to canceled, so a fragment that never calls setFragmentResult reports
     * RESULT_CANCELED with null data.
     */
    private int mResultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle mResultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        // The cast below relies on this check; implementors must extend Fragment.
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.mSupportF = support;
        this.mFragment = (Fragment) support;
    }

    private FragmentManager fm() {
        // getFragmentManager returns null while the fragment is not associated with a manager,
        // which onDestroy checks for.
        return mFragment.getFragmentManager();
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction() {
        };
    }

    public void onAttach(Activity activity) {
        mActivity = activity;
        // mSupportA stays null for a host that is not an ISupportActivity;
        // onCreateFragmentAnimator then falls back to DefaultHorizontalAnimator.
        if (activity instanceof ISupportActivity) {
            mSupportA = (ISupportActivity) activity;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            // 重建后视图是新的, 需要重新懒加载
            mLazyInitDone = false;
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // A null here keeps what onCreate stored instead of clearing it.
        if (savedInstanceState != null) {
            mSaveInstanceState = savedInstanceState;
        }
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // onEnterAnimationEnd fires only for entering; exit animations are left to the framework.
        if (!enter) {
            return null;
        }
        // With no animation resource or no activity to load it from, the end callback is still
        // delivered, but it is posted so it runs after onCreateAnimation returns.
        if (nextAnim == 0 || mActivity == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mSupportF.onEnterAnimationEnd(mSaveInstanceState);
                }
            });
            return null;
        }
        Animation animation = AnimationUtils.loadAnimation(mActivity, nextAnim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Same callback as the no-animation path, delayed until the loaded animation
                // finishes.
                mSupportF.onEnterAnimationEnd(mSaveInstanceState);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        return animation;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_LAZY_INIT, mLazyInitDone);
    }

    public void onResume() {
        // A parent that is an ISupportFragment must itself be visible, so a child never reports
        // visible inside an invisible parent.
        if (!mFragment.isHidden() && mFragment.getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void onPause() {
        // Pause always dispatches invisible; the dispatch ignores the call if the fragment is
        // already invisible.
        dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        // Before resume nothing is dispatched; onResume applies the state later.
        if (mFragment.isResumed()) {
            dispatchSupportVisible(!hidden && mFragment.getUserVisibleHint());
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment.isResumed()) {
            // A hidden fragment stays invisible even when the hint becomes true.
            dispatchSupportVisible(isVisibleToUser && !mFragment.isHidden());
        }
    }

    public void onDestroyView() {
        // Marking the fragment invisible here means a later visible dispatch fires
        // onSupportVisible again.
        dispatchSupportVisible(false);
    }

    /**
     * 被 startForResult 启动的 Fragment 销毁时, 把结果交给启动它的 Fragment
     */
    public void onDestroy() {
        // Drops actions still queued by post, so none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        Bundle args = mFragment.getArguments();
        FragmentManager fm = fm();
        // Only fragments started with a request code carry ARG_REQUEST_CODE; all others return
        // without delivering anything.
        if (args == null || fm == null || !args.containsKey(TransactionDelegate.ARG_REQUEST_CODE)) {
            return;
        }
        // The starter is found by the tag stored under ARG_RESULT_FROM; if it is gone or is not an
        // ISupportFragment, no result is delivered.
        Fragment from = fm.findFragmentByTag(args.getString(TransactionDelegate.ARG_RESULT_FROM));
        if (from instanceof ISupportFragment) {
            ((ISupportFragment) from).onFragmentResult(args.getInt(TransactionDelegate.ARG_REQUEST_CODE), mResultCode, mResultData);
        }
    }

    private boolean isParentVisible() {
        Fragment parent = mFragment.getParentFragment();
        // No parent, or a parent that is not an ISupportFragment, counts as visible.
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        // Repeated calls with the same value do nothing, so the callbacks fire once per real
        // change.
        if (mVisible == visible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            // onLazyInitView runs before the first onSupportVisible of this instance and is not
            // repeated while the flag stays set.
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                mSupportF.onLazyInitView(mSaveInstanceState);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        // Children are reached only while this fragment is added, since getChildFragmentManager
        // needs an attached host.
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                // Example: a parent turning invisible with two resumed, unhidden children
                // dispatches invisible to both, while a hidden child is skipped and keeps its own
                // state.
                if (child instanceof ISupportFragment && !child.isHidden() && child.getUserVisibleHint() && child.isResumed()) {
                    ((ISupportFragment) child).getSupportDelegate().dispatchSupportVisible(visible);
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return mVisible;
    }

    // 以下回调由子类覆盖, 默认不做处理
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unhandled.
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        // Uses the host activity's animator when the host is an ISupportActivity.
        return mSupportA != null ? mSupportA.getFragmentAnimator() : new DefaultHorizontalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        // Created on first use from the fragment's own onCreateFragmentAnimator, which may differ
        // from this delegate's default.
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void putNewBundle(Bundle newBundle) {
        TransactionDelegate.args(mFragment).putBundle(TransactionDelegate.ARG_NEW_BUNDLE, newBundle);
    }

    public void enqueueAction(Runnable runnable) {
        // Same as post: the action runs later on the main thread.
        post(runnable);
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void hideSoftInput() {
        View view = mFragment.getView();
        // Falls back to the activity's focused view when the fragment has no view; if both are
        // null, hideSoftInput does nothing.
        if (view == null && mActivity != null) {
            view = mActivity.getCurrentFocus();
        }
        SupportHelper.hideSoftInput(view);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        // Loads into the child FragmentManager without adding to the back stack.
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRootFragment(mFragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void loadMultipleRootFragment(int containerId, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(mFragment.getChildFragmentManager(), containerId, 0, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        TransactionDelegate.showHideFragment(mFragment.getChildFragmentManager(), showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment... hideFragments) {
        TransactionDelegate.showHideFragment(mFragment.getChildFragmentManager(), showFragment, hideFragments);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        // Passes request code 0 and the current animator; launchMode is one of STANDARD, SINGLETOP
        // or SINGLETASK.
        TransactionDelegate.start(fm(), mSupportF, toFragment, 0, launchMode, getFragmentAnimator());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // Always uses the STANDARD launch mode, together with the caller's requestCode.
        TransactionDelegate.start(fm(), mSupportF, toFragment, requestCode, ISupportFragment.STANDARD, getFragmentAnimator());
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(fm(), mSupportF, toFragment, getFragmentAnimator());
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Two separate steps: popTo runs first, then start is called from this fragment.
        popTo(targetFragmentClass, includeTargetFragment);
        start(toFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.replaceFragment(fm(), mSupportF, toFragment, addToBackStack);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fm(), targetFragmentClass, includeTargetFragment);
    }
}
