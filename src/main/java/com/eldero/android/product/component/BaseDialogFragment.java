/*
 * Subclasses supply a layout id, a presenter factory and two init hooks, and this class runs them
 * in a fixed order. Views are bound in onCreateView. The presenter is created and attached in
 * onViewCreated, before initView and then initData, so both hooks can use the bound views and the
 * presenter. onDestroyView detaches the presenter first and then releases the view bindings.
 */
package com.eldero.android.product.component;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.base.IView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 对话框 Fragment 基类，与 BaseFragment 相同：加载布局、绑定 ButterKnife、创建并绑定 Presenter，再调用 initView()、initData()。
 *
 * @param <P> Presenter
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends RxDialogFragment implements IView {

    protected P presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPresenter may leave presenter null for a dialog that has none; the check below then
        // skips attaching.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this, this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each release step is guarded, so a dialog without a presenter, or one whose view was
        // never bound, still tears down without a NullPointerException.
        if (presenter != null) {
            presenter.detachView();
        }
        // unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** 布局id */
    protected abstract int getContentViewId();

    /** 创建Presenter，赋给presenter */
    public abstract void setPresenter();

    protected abstract void initView();

    protected abstract void initData();
}
