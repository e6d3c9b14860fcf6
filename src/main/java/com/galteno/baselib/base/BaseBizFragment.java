/*
 * Gives business fragments one layout-and-init entry point: onBizCreateView registers with
 * EventBus when isNeedEventBus says so, inflates getContentLayout() without attaching it, calls
 * init with the saved state and returns the view. Bus events arrive on the main thread in
 * onEventBus or onStickyEventBus, which drop nulls and pass the rest to the handleEvent and
 * handleStickyEvent hooks. isNeedEventBus is read again in onBizDestroy to unregister, so it must
 * give the same answer at both times.
 */
package com.galteno.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.widget.DefaultProgressSpinner;
import com.galteno.baselib.widget.ProgressSpinner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBizFragment  extends BaseFragment {

    /**
     * Root view from onBizCreateView; null before it runs, so findViewById before then throws a
     * NullPointerException.
     */
    protected View view;

    @Override
    protected ProgressSpinner createSpinner() {
        // Called by BaseFragment.onCreateView; mContext is already set, because onAttach runs
        // earlier in the fragment lifecycle.
        return new DefaultProgressSpinner(mContext);
    }

    protected <T extends View> T findViewById(@IdRes int id){
        // Searches only the inflated root view, not the activity's whole hierarchy.
        return view.findViewById(id);
    }

    @Override
    protected View onBizCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (isNeedEventBus()){
            EventBusUtil.register(this);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(getContentLayout(), container, false);
        // view is assigned before init, so subclasses can call findViewById inside init.
        init(savedInstanceState);
        return view;
    }

    protected abstract int getContentLayout();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onBizDestroy() {
        super.onBizDestroy();

        if (isNeedEventBus()){
            EventBusUtil.unregister(this);
        }
    }

    @Override
    protected void onBizDestroyView() {
        super.onBizDestroyView();

        if (view == null){
            return;
        }
        // A view that still has a parent cannot be added to another ViewGroup, so it is detached
        // here; with no view or no parent there is nothing to do.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent == null){
            return;
        }
        parent.removeView(view);

    }

    protected abstract boolean isNeedEventBus();

    /**
     * 来自{@link EventBus}的事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventBus(Event event) {
        // Null events are dropped, so handleEvent never receives null.
        if (event != null) {
            handleEvent(event);
        }
    }

    /**
     * 来自{@link EventBus}的粘性事件
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {
        if (event != null) {
            handleStickyEvent(event);
        }
    }

    /**
     * 处理事件
     *
     * @param event 事件
     */
    @CallSuper
    protected void handleEvent(Event event) {

    }

    /**
     * 处理粘性事件
     *
     * @param event 事件
     */
    @CallSuper
    protected void handleStickyEvent(Event event) {
    }

}
