/*
 * Stand-in for the action-liveness SDK core (not served): voice prompts. The SDK's audio files are not in the
 * tree, so play() only reports completion (on the main thread) for the caller's flow to go on.
 */
package liveness.action.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SoundPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;

    public interface OnPlayListener {
        void onComplete(int index);
    }

    public SoundPlayer(Context context) {
    }

    /** 动作对应的提示音文件名 */
    public static String getSoundName(int actionType) {
        return "action_" + actionType + ".mp3";
    }

    public void play(String name, final OnPlayListener listener) {
        final int current = ++index;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onComplete(current);
            }
        }, 1000);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        stop();
    }
}
