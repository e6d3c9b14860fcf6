package com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹出的对话框基类：子类给出布局并在 initView 中绑定 rootView 里的控件
 */
public abstract class BaseBottomSheetFrag extends BottomSheetDialogFragment {

    protected View rootView;
    protected Context mContext;

    public abstract int getLayoutResId();

    public abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        return rootView;
    }

    /**
     * 关闭对话框；allowingStateLoss 为 true 时允许在状态保存后关闭
     */
    public void close(boolean allowingStateLoss) {
        if (allowingStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
