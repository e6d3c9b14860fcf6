// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks, not served by Maven Central/Google): an already finished task
// whose listeners are called on the main thread.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    private final Exception exception;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
        if (exception == null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public Task<T> addOnFailureListener(final OnFailureListener listener) {
        if (exception != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(exception);
                }
            });
        }
        return this;
    }
}
