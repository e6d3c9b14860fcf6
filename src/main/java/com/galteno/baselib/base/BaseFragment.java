/*
 * Seals the standard fragment lifecycle callbacks as final and forwards each to an overridable
 * onBiz hook, so subclasses cannot skip the platform call. The hook runs after super everywhere
 * except onDestroy, where it runs before super. It keeps the attaching Activity and Context and
 * owns one ProgressSpinner, which createSpinner rebuilds on each onCreateView. showLoadingDialog
 * and hideLoadingDialog do nothing until that spinner exists, and onCreateView and onDestroy hide
 * any spinner still showing.
 */
package com.galteno.baselib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galteno.baselib.widget.ProgressSpinner;

public abstract class BaseFragment extends BaseSupportDelegateFragment {
    /**
     * Filled in onAttach by casting the context, so attaching to a Context that is not an Activity
     * throws ClassCastException.
     */
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Null until the first onCreateView, then replaced on every view creation.
     */
    private ProgressSpinner progressSpinner;

    protected abstract ProgressSpinner createSpinner();

    protected void hideLoadingDialog() {
        // Does nothing when no spinner exists yet or it is already hidden.
        if (progressSpinner != null && progressSpinner.isShowing()) {
            progressSpinner.hideLoadingDialog();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
        this.mContext = context;
        // Both fields are set before onBizAttach runs, so the hook can use them.
        onBizAttach(context);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBizCreate(savedInstanceState);
    }


    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        hideLoadingDialog();
        this.progressSpinner = createSpinner();
        // Whatever the hook returns becomes the fragment's view; the default returns null, which
        // means no view.
        return onBizCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        hideLoadingDialog();
        onBizDestroy();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        onBizDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        onBizPause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        onBizResume();

    }

    @Override
    public final void onStart() {
        super.onStart();
        onBizStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        onBizStop();
    }


    protected void showLoadingDialog() {
        // Shows only if not already showing, with an empty title; the titled overload below shows
        // even when a dialog is already up.
        if (progressSpinner != null && !progressSpinner.isShowing()) {
            progressSpinner.showLoadingDialog("");
        }
    }

    protected void showLoadingDialog(String title) {
        if (progressSpinner != null) {
            progressSpinner.showLoadingDialog(title);
        }
    }


    /**
     * 相当于 {@link Fragment#onAttach(Context)}
     */
    @CallSuper
    protected void onBizAttach(Context context) {

    }

    /**
     * 相当于 {@link Fragment#onCreate(Bundle)}
     *
     * @param savedInstanceState onCreate 参数
     */
    @CallSuper
    protected void onBizCreate(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 相当于 {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     *
     * @param inflater           View解析器
     * @param container          容器
     * @param savedInstanceState onCreateView 参数
     * @return 返回View
     */
    protected View onBizCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BaseBizFragment overrides this to inflate its layout; a subclass that keeps this default
        // has no view.
        return null;
    }

    /**
     * 相当于 {@link Fragment#onDestroy()}
     */
    @CallSuper
    protected void onBizDestroy() {

    }

    /**
     * 相当于 {@link Fragment#onDestroyView()}
     */
    @CallSuper
    protected void onBizDestroyView() {

    }

    /**
     * 相当于 {@link Fragment#onPause()}
     */
    @CallSuper
    protected void onBizPause() {

    }

    /**
     * 相当于 {@link Fragment#onResume()}
     */
    @CallSuper
    protected void onBizResume() {
    }

    /**
     * 相当于 {@link Fragment#onStart()}
     */
    @CallSuper
    protected void onBizStart() {

    }

    /**
     * 相当于 {@link Fragment#onStop()}
     */
    @CallSuper
    protected void onBizStop() {
    }
}
