/*
 * Counts down a CountDownLatch like GroupNotify but has no callback. waitFinish starts a
 * background thread that only blocks until the count reaches zero and then ends, so the caller is
 * neither blocked nor notified.
 */
package com.galteno.baselib.utils;

import java.util.concurrent.CountDownLatch;

public class GroupNotifyV1 {

    private final CountDownLatch latch;
    public GroupNotifyV1(int count) {
        latch = new CountDownLatch(count);
    }

    public void countDown() {
        latch.countDown();
    }

    public void waitFinish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
