/*
 * Stores the page's view and lifecycle provider for a presenter. attachView sets both, but
 * detachView clears only the view. After asynchronous work a presenter must null-check getView(),
 * while getLifecycle() still returns the stored provider.
 */
package com.eldero.android.complat.base;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * MVP中Presenter的基类：由BaseActivity/BaseFragment在setPresenter()之后绑定View和生命周期，
 * 页面销毁时解绑，之后getView()返回null
 *
 * @param <V> View
 * @param <E> 生命周期事件（ActivityEvent或FragmentEvent）
 */
public abstract class BasePresenter<V extends IView, E> {

    private V view;
    private LifecycleProvider<E> lifecycle;

    public void attachView(V view, LifecycleProvider<E> lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public LifecycleProvider<E> getLifecycle() {
        return lifecycle;
    }
}
