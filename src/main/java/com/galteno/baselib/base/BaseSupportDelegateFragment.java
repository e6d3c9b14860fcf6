/*
 * Fragment base that implements ISupportFragment by passing each lifecycle callback and navigation
 * request to a SupportFragmentDelegate created with this fragment. Lifecycle overrides call super
 * first and the delegate second, except onDestroy and onDestroyView, which tell the delegate
 * before super. Navigation methods such as start, pop, popTo, replaceFragment and the load and
 * show/hide variants only forward their arguments. The one piece of state kept here besides the
 * delegate is isHide, updated in onHiddenChanged. findChildFragment is the exception to pure
 * forwarding: it searches the child FragmentManager through SupportHelper.
 */
package com.galteno.baselib.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.galteno.baselib.fragmentation.ExtraTransaction;
import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.fragmentation.SupportFragmentDelegate;
import com.galteno.baselib.fragmentation.SupportHelper;
import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

public class BaseSupportDelegateFragment extends LifecycleFragment implements ISupportFragment {
    /**
     * Package-private and final; built as a field initializer, so it exists before any lifecycle
     * callback reaches it.
     */
    final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    /**
     * Holds the last value passed to onHiddenChanged and stays false until that first runs.
     */
    private boolean isHide = false;

    @Deprecated
    @Override
    public void enqueueAction(Runnable runnable) {
        // Deprecated, but still forwards unchanged to the delegate.
        mDelegate.enqueueAction(runnable);
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mDelegate.extraTransaction();
    }


    /**
     * 查找子的Fragment
     */
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Uses getChildFragmentManager, so only fragments nested inside this one are found, unlike
        // the activity's findFragment.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /**
     * 获取设置的全局动画 copy
     *
     * @return FragmentAnimator
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mDelegate.getFragmentAnimator();
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    protected void hideSoftInput() {
        mDelegate.hideSoftInput();
    }

    /**
     * Return whether fragment is hidden
     */
    public boolean isHide() {
        return isHide;
    }

    /**
     * Return whether fragment is visible to the user
     */
    @Override
    public final boolean isSupportVisible() {
        // Final so subclasses cannot change the answer, which comes entirely from the delegate.
        return mDelegate.isSupportVisible();
    }

    /**
     * 加载多个同级根Fragment,类似Wechat, QQ主页的场景
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // super runs first, then the delegate receives the same saved state.
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Overrides the Activity overload of onAttach; BaseFragment overrides the Context overload
        // separately.
        super.onAttach(activity);
        mDelegate.onAttach(activity);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The delegate's boolean is returned unchanged to the caller.
        return mDelegate.onBackPressedSupport();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The suppression covers a nullness warning only; the animation comes straight from the
        // delegate.
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public void onDestroy() {
        // The delegate is told before super.onDestroy, the reverse of the order used for creation.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // As with onDestroy, the delegate is told before the platform releases the view.
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    /**
     * Called when the enter-animation end.
     * 入栈动画 结束时,回调
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        mDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * 显示隐藏生命周期方法
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored before the delegate is told, so isHide already matches when the delegate handles
        // the change.
        this.isHide = hidden;
        mDelegate.onHiddenChanged(hidden);
    }

    /**
     * 懒加载,仅当fragment可见时才会加载
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Forwards the saved state to the delegate.
        mDelegate.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onNewBundle(Bundle args) {
        mDelegate.onNewBundle(args);
    }

    @Override
    public void onPause() {
        super.onPause();
        // super first, then the delegate, as in onResume below.
        mDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes its state into the same outState after super has saved the
        // fragment's own.
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    /**
     * Called when the fragment is visible.
     */
    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    /**
     * Pop the last fragment transition from the manager's fragment
     * back stack.
     */
    public void pop() {
        // Forwards to the delegate with no arguments.
        mDelegate.pop();
    }

    /**
     * Pop the fragment.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // includeTargetFragment is passed through untouched to decide whether the target itself is
        // popped.
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    @Override
    public void post(final Runnable runnable) {
        mDelegate.post(runnable);
    }

    /**
     * 类似 {@link Activity#onNewIntent(Intent)}
     */
    @Override
    public void putNewBundle(Bundle newBundle) {
        // Pairs with onNewBundle above; both forward the bundle to the delegate.
        mDelegate.putNewBundle(newBundle);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        // addToBackStack is forwarded as given.
        mDelegate.replaceFragment(toFragment, addToBackStack);
    }

    /**
     * 设置Fragment内的全局动画
     */
    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mDelegate.setFragmentAnimator(fragmentAnimator);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super records the hint before the delegate reacts to it.
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        // A call with no fragments to hide binds here, since Java picks fixed-arity overloads
        // before varargs.
        mDelegate.showHideFragment(showFragment);
    }

    /**
     * Show the soft input automatic.
     */
    protected void showSoftInput(final View view) {
        mDelegate.showSoftInput(view);
    }

    /**
     * Start the target fragment.
     */
    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    /**
     * Like {@link #start(ISupportFragment)} but finish self.
     */
    public void startWithPop(ISupportFragment toFragment) {
        mDelegate.startWithPop(toFragment);
    }

    /**
     * Start the target Fragment and pop itself
     *
     * @param targetFragmentClass Class
     */
    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // The new fragment and the pop target are forwarded in one call.
        mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment);
    }

    /**
     * 加载多个同级根Fragment,类似Wechat, QQ主页的场景
     */
    public void loadMultipleRootFragment(int containerId, ISupportFragment... toFragments) {
        // A call whose second argument is an int goes to the showPosition overload; otherwise it
        // lands here.
        mDelegate.loadMultipleRootFragment(containerId, toFragments);
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    /**
     * Show a Fragment while hide another Fragment.
     */

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        // A call with exactly one fragment to hide binds here rather than to the varargs overload
        // below, for the same fixed-arity reason.
        mDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * Start the target fragment with the given launch mode.
     */
    public void start(final ISupportFragment toFragment, int launchMode) {
        // launchMode is passed as a plain int with no checks here.
        mDelegate.start(toFragment, launchMode);
    }

    /**
     * Start the target fragment for a result.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // requestCode travels with the delegate call and is later delivered to onFragmentResult.
        mDelegate.startForResult(toFragment, requestCode);
    }

    /**
     * Show a Fragment while hiding the others.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment... hideFragments) {
        // Reached with zero hide arguments only when called with an explicit empty array; two or
        // more go here automatically.
        mDelegate.showHideFragment(showFragment, hideFragments);
    }

}
