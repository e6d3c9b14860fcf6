/*
 * Gives a RecyclerView binder its own lifecycle so Rx streams can be bound to it like an
 * activity's. A BehaviorSubject holds the current event; construction emits START and destroy()
 * emits DESTROY. Any stream bound with bindUntilEvent(DESTROY) or bindToLifecycle ends at that
 * point.
 */
package com.galteno.baselib.base.controller;

import androidx.annotation.NonNull;

import com.galteno.baselib.adapter.IAdapterLife;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 提供生命周期的 IBinder
 *
 */
public abstract class LifeCycleQUIRecyclerViewIBinder implements LifecycleProvider<ActivityEvent>, IAdapterLife, QUIAdapterBinder
{

    /**
     * BehaviorSubject replays the latest event, so a stream bound after destroy() sees DESTROY at
     * once and ends immediately.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public LifeCycleQUIRecyclerViewIBinder()
    {
        // Emits START so the subject has a current event from construction on.
        start();
    }

    @Override
    @NonNull
    public Observable<ActivityEvent> lifecycle()
    {
        // hide() exposes the events without letting callers push into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event)
    {
        // The returned transformer ends the bound stream when the subject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle()
    {
        // Binds to DESTROY regardless of the current event, unlike an activity's paired-event
        // mapping.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }

    @Override
    public void start()
    {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void destroy()
    {
        // Ends every stream bound to DESTROY through this binder.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }
}
