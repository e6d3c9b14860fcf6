/*
 * Stand-in for the action-liveness SDK core (liveness.action.core, vendor SDK, not served): starts the tree's
 * liveness screen (com.belnenix.lib.ActionActNewUI) and hands its result to the caller's callback.
 */
package liveness.action.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.belnenix.lib.ActionActNewUI;
import com.belnenix.lib.FosAliveCallback;

import java.util.List;

public class LivenessSdk {
    private static final LivenessSdk INSTANCE = new LivenessSdk();

    /** 动作个数：2 或 3 */
    public int actionCount = 2;
    public final Config config = new Config();
    private FosAliveCallback callback;

    public static class Config {
        /** 活体服务地址（由宿主设置） */
        public String serverUrl = "";
    }

    public static LivenessSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void startAction(Activity activity, FosAliveCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(activity, ActionActNewUI.class);
        activity.startActivity(intent);
    }

    /**
     * 结果只回调一次
     */
    public void notifyResult(int code, String message, String signature, List<byte[]> images) {
        FosAliveCallback cb;
        synchronized (this) {
            cb = callback;
            callback = null;
        }
        if (cb == null) return;
        StringBuilder faces = new StringBuilder();
        if (images != null) {
            for (byte[] image : images) {
                if (faces.length() > 0) faces.append(',');
                faces.append(Base64.encodeToString(image, Base64.NO_WRAP));
            }
        }
        cb.aliveCallback(code, message, signature, faces.toString());
    }
}
