/*
 * Static helpers for the fragmentation package: finding a fragment by class, picking the topmost
 * visible ISupportFragment, and showing or hiding the soft keyboard for a view, where the keyboard
 * helpers do nothing for a null view.
 */
package com.galteno.baselib.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 查找与软键盘工具
 */
public class SupportHelper {

    /**
     * 在给定 FragmentManager 中按类查找(由 tag 即类名标记), 找不到返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        // The class-name tag is tried first; failing that, the first fragment in manager order
        // that is an instance, subclasses included, is returned.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(fragment)) {
            return (T) fragment;
        }
        for (Fragment f : fragmentManager.getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * 栈顶(最后加入且未隐藏)的 ISupportFragment
     */
    static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        // Scans a copy from the end, so the most recently added fragment that is added and not
        // hidden is returned.
        List<Fragment> fragments = new ArrayList<>(fragmentManager.getFragments());
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService gives no InputMethodManager, nothing happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first so the input method has a focused view to attach to.
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The show request runs 200 ms later, posted through the view.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    static View focusView(Activity activity) {
        // Returns the window's decor view, or null for a null activity.
        return activity == null ? null : activity.getWindow().getDecorView();
    }
}
