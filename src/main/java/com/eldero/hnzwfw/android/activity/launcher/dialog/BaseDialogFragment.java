/*
 * canClick answers true by default, so a dialog accepts every click unless a subclass overrides
 * the method.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

/**
 * 应用内对话框基类：在 waterbearlib 的 BaseDialogFragment 上加点击节流开关，子类按需返回是否响应本次点击
 */
public abstract class BaseDialogFragment extends com.galteno.waterbearlib.adv.dialog.BaseDialogFragment {

    protected boolean canClick() {
        return true;
    }
}
