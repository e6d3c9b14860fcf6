package com.galteno.baselib.adapter;

import androidx.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Adapter that is its own lifecycle provider. Streams bound with bindUntilEvent(DESTROY) end when
 * destroy() is called.
 */
public abstract  class LifeCycleRecyclerViewIAdapter<T> extends MultipleRecyclerViewAdapter<T> implements LifecycleProvider<ActivityEvent>, IAdapterLife{

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public LifeCycleRecyclerViewIAdapter() {
        // START is emitted at construction. The BehaviorSubject replays it, so later binds see a
        // current event.
        start();
    }

    @Override
    @NonNull
    public Observable<ActivityEvent> lifecycle() {
        // hide() stops callers from pushing events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY);
    }


    @Override
    public void start() {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void destroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }
}
