/*
 * Runs a callback once a fixed number of countDown calls have happened, waiting on a
 * CountDownLatch in a new background thread so the caller never blocks. The callback runs on that
 * background thread even if the wait is interrupted. With a count of zero it fires at once.
 */
package com.galteno.baselib.utils;

import com.galteno.baselib.service.Completion;

import java.util.concurrent.CountDownLatch;

public class GroupNotify {

    private final CountDownLatch latch;
    public GroupNotify(int count) {
        latch = new CountDownLatch(count);
    }

    public void countDown() {
        latch.countDown();
    }

    public void waitFinish(Completion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                completion.completion();
            }
        }).start();
    }
}
