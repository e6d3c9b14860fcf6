/*
 * Immutable bus message that pairs an integer code with an optional payload. The private
 * constructor forces creation through create, whose one-argument form sets data to null.
 */
package com.galteno.baselib.busevent;

/**
 * EventBus 事件: 事件码 + 可选数据
 */
public class Event {

    private final int code;
    private final Object data;

    private Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static Event create(int code) {
        return new Event(code, null);
    }

    public static Event create(int code, Object data) {
        return new Event(code, data);
    }

    public int getCode() {
        return code;
    }

    /**
     * Untyped payload, null when created with a code only; receivers must cast it.
     */
    public Object getData() {
        return data;
    }
}
