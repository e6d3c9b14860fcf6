/*
 * Template for the ad dialogs: onCreateDialog inflates the subclass's layout into mRootView and
 * wraps it in a Dialog themed by getDialogStyle. It applies canCancel to both back-press and
 * outside-touch cancelling, then passes the window to setWindowAttributes. Subclasses find their
 * views through mRootView, and show() adds the fragment with a loss-tolerant commit after
 * resetting two private DialogFragment fields by reflection.
 */
package com.galteno.waterbearlib.adv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.utils.AccessibleUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 弹窗基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View mRootView;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    protected abstract int getDialogStyle();

    /**
     * Returns null until onCreateDialog has inflated mRootView.
     */
    protected View findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = new WeakReference<>(getActivity()).get();
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // Runs last, after the content view and cancel flags are set, so subclasses can override
        // the window settings made above.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    /**
     * The reflective writes go to this fragment's private DialogFragment fields. Failures are
     * printed and ignored, and the fragment is added with commitAllowingStateLoss either way.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class clazz = DialogFragment.class;
            Object obj = clazz.getConstructor().newInstance();
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            AccessibleUtil.setAcs(mDismissedField, true);
            mDismissedField.set(this, false);
            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            AccessibleUtil.setAcs(mShownByMeField, true);
            mShownByMeField.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
