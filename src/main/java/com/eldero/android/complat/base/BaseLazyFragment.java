/*
 * Adds visibility callbacks that combine the pager's user-visible hint with show/hide state. Each
 * of the three entry points passes a combined flag to dispatchVisible. dispatchVisible ignores
 * calls made before the view is ready and calls that don't change the current state.
 */
package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载Fragment：第一次对用户可见时调用onFirstUserVisible()，之后每次可见/不可见调用
 * onUserVisible()/onUserInvisible()。可见性同时看ViewPager的setUserVisibleHint和show/hide
 *
 * @param <P> Presenter
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * isPrepared is true from onActivityCreated until onDestroyView. isVisibleNow holds the last
     * state that was sent out, so two setUserVisibleHint(true) calls in a row produce only one
     * callback.
     */
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // A pager may call setUserVisibleHint(true) before the view exists, and the isPrepared
        // check drops that call. This re-check then delivers onFirstUserVisible.
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isVisibleNow = false;
        // Resetting isFirstVisible makes a recreated view receive onFirstUserVisible again, so its
        // data is loaded anew.
        isFirstVisible = true;
    }

    private void dispatchVisible(boolean visible) {
        if (!isPrepared || visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else {
            onUserInvisible();
        }
    }

    /** 第一次对用户可见，一般在此加载数据 */
    protected abstract void onFirstUserVisible();

    /** 再次对用户可见 */
    protected abstract void onUserVisible();

    /** 对用户不可见 */
    protected abstract void onUserInvisible();
}
