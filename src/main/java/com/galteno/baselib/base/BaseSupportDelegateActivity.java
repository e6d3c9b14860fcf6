/*
 * Activity base that implements ISupportActivity by handing fragment navigation to a
 * SupportActivityDelegate built with this activity. It extends RxAppCompatActivity, so Rx
 * subscriptions can be bound to its lifecycle. Every method forwards to the delegate except
 * findFragment, which searches the support FragmentManager through SupportHelper. The delegate
 * hears onCreate after super.onCreate and onDestroy before super.onDestroy.
 */
package com.galteno.baselib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galteno.baselib.fragmentation.ExtraTransaction;
import com.galteno.baselib.fragmentation.ISupportActivity;
import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.fragmentation.SupportActivityDelegate;
import com.galteno.baselib.fragmentation.SupportHelper;
import com.galteno.baselib.fragmentation.anim.DefaultHorizontalAnimator;
import com.galteno.baselib.fragmentation.anim.FragmentAnimator;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseSupportDelegateActivity extends RxAppCompatActivity implements ISupportActivity{
    /**
     * Created as a field initializer, so it exists before onCreate and serves every forwarding
     * method.
     */
    private SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches only the activity's own support FragmentManager, not the child managers of
        // fragments.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /**
     * Add multiple fragments for initialization
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    @Override
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate gets the same saved state after the AppCompat setup in super.onCreate has
        // run.
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    protected void onDestroy() {
        // Delegate cleanup runs before super.onDestroy tears the activity down.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void post(Runnable runnable) {
        mDelegate.post(runnable);
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        // A call with no fragments to hide binds here, because Java picks the fixed-arity overload
        // before the varargs one below.
        mDelegate.showHideFragment(showFragment);
    }

    public void loadMultipleRootFragment(int containerId, ISupportFragment... toFragments) {
        // A call whose second argument is an int goes to the showPosition overload above;
        // otherwise it lands here.
        mDelegate.loadMultipleRootFragment(containerId, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment... hideFragments) {
        // Varargs form: any number of fragments to hide, passed on as an array.
        mDelegate.showHideFragment(showFragment, hideFragments);
    }
}
