/*
 * Base fragment that caches a root view and gives subclasses helpers to post work to the
 * activity's UI thread, finish the activity and get resources while detached. onCreateView returns
 * the cached rootView when a subclass has already built one, so subclasses assign rootView before
 * calling super. Both onDestroyView and onDestroy clear it, so the next view creation builds a
 * fresh one.
 */
package com.tencent.could.huiyansdk.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.could.huiyansdk.api.HuiYanSdkCore;
import com.tencent.could.huiyansdk.utils.HuiYanLogger;

public class BaseFragment2 extends Fragment {

    public View rootView;

    public void onSetup() {

    }

    /**
     * When the fragment has no activity, the task is dropped and only logged, so callers cannot
     * count on it running.
     */
    public void runOnUi(Runnable task) {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(task);
        } else {
            HuiYanLogger.Holder.INSTANCE.info("BaseFragment", "fragment attach activity is null");
        }
    }

    public void finishHost() {
        // getActivity() is used without a null check, so call this only while attached; it returns
        // early if the activity is already finishing.
        if (getActivity().isFinishing()) {
            return;
        }
        getActivity().finish();
    }

    public Resources getSafeResources() {
        if (isAdded()) {
            return getResources();
        }
        // 未附加时使用全局context的资源
        Context context = HuiYanSdkCore.getInstance().getAppContext();
        if (null != context) {
            return context.getResources();
        }

        HuiYanLogger.Holder.INSTANCE.info("BaseFragment", "get context is null!");
        return getResources();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != rootView) {
            rootView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != rootView) {
            rootView = null;
        }
    }
}
