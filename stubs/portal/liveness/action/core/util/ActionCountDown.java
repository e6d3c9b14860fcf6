/*
 * Stand-in for the action-liveness SDK core (not served): the per-action count-down, on the platform timer.
 */
package liveness.action.core.util;

import android.os.CountDownTimer;

public abstract class ActionCountDown extends CountDownTimer {
    public ActionCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
