/*
 * Lifecycle template for screens, in which the activity passes itself to the presenter both as the
 * view and as the lifecycle provider. This lets presenter requests be bound to, and cancelled on,
 * this activity's lifecycle events.
 */
package com.eldero.android.complat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity基类：设置布局、绑定ButterKnife、创建并绑定Presenter，然后依次调用initView()、initData()
 *
 * @param <P> Presenter
 */
public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements IView {

    protected P presenter;
    private Unbinder unbinder;

    /**
     * Wraps the base context with Calligraphy so its font handling applies to every view this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. setPresenter runs before attachView so presenter is assigned when it is attached.
        // Attaching comes before initView and initData so both can use a presenter whose view is
        // already set.
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this, this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, so asynchronous results that arrive late see
        // getView() return null instead of reaching a destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** 布局id */
    protected abstract int getContentViewId();

    /** 创建Presenter，赋给presenter；不需要时留空 */
    protected abstract void setPresenter();

    protected abstract void initView();

    protected abstract void initData();
}
