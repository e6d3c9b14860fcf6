/*
 * One process-wide instance from getInstace relays every post to the subscribers whose topic
 * string matches.
 */
package com.eldero.android.product.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线：post(topic, content) 发出，toObservable(topic) 只收到该主题的消息。
 * 主题：changecity、collect、login、logout、newstVersion、push、subscribe。
 */
public class RxBus {

    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads; a PublishSubject delivers only events
     * posted after a subscriber subscribes.
     */
    private final Subject<RxEventMsg> bus = PublishSubject.<RxEventMsg>create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstace() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(String topic, Object content) {
        bus.onNext(new RxEventMsg(topic, content));
    }

    public Observable<RxEventMsg> toObservable(String topic) {
        // topic must not be null, since equals is called on it.
        return bus.filter(msg -> topic.equals(msg.topic));
    }
}
