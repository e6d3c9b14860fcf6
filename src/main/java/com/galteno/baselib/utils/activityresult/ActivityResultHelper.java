/*
 * Delivers startActivityForResult results to per-call callbacks through a fragment with no UI that
 * is attached to the activity. The constructor finds that fragment by tag and adds one only when
 * none exists, so all helpers for one activity share one fragment and its callback table. start
 * gives out a request code and stores the callback under it; onActivityResult removes the callback
 * and invokes it.
 */
package com.galteno.baselib.utils.activityresult;

import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 不改 Activity 代码即可拿到 startActivityForResult 的结果: 用一个无界面的 Fragment 代收
 */
public class ActivityResultHelper {

    private static final String TAG = "ActivityResultHelper";

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final ResultFragment fragment;

    private ActivityResultHelper(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof ResultFragment) {
            fragment = (ResultFragment) found;
        } else {
            fragment = new ResultFragment();
            // commitNow attaches the fragment before start can be called, and AllowingStateLoss
            // lets the commit run even after the activity's state was saved.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
    }

    public static ActivityResultHelper init(FragmentActivity activity) {
        return new ActivityResultHelper(activity);
    }

    public void startActivityForResult(Intent intent, Callback callback) {
        fragment.start(intent, callback);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<Callback> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        void start(Intent intent, Callback callback) {
            // Fragment request codes must fit in the low 16 bits, so the counter wraps: 65536 &
            // 0xffff gives 0.
            int requestCode = nextRequestCode++ & 0xffff;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The callback is removed before it is invoked, so each request code fires at most
            // once. Codes with no stored callback are ignored.
            Callback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
