/*
 * Performs the FragmentManager transactions for root loading, navigation, show/hide and back
 * handling. The class name is the key: the tag comes from tag(), and start and loadRootFragment
 * use the same name for back stack entries, so popTo and the launch-mode lookup in start find
 * fragments by class. start, startWithPop and replaceFragment read the container id from the
 * source fragment's arguments and copy it to the target, so the new fragment lands in the same
 * container. Every commit allows state loss and runs asynchronously; only the pop in start runs
 * immediately.
 */
package com.galteno.baselib.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.fragmentation.anim.FragmentAnimator;

import java.util.List;

/**
 * 两个 Delegate 共用的 Fragment 事务: 每个 Fragment 以类名为 tag 加入, 容器 id 记在其 arguments 中
 */
class TransactionDelegate {

    /**
     * Argument keys: ARG_RESULT_FROM holds the tag of the fragment that asked for a result, and
     * start reads ARG_NEW_BUNDLE when it reuses an existing instance.
     */
    static final String ARG_CONTAINER = "fragmentation_arg_container";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";
    static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";
    static final String ARG_NEW_BUNDLE = "fragmentation_arg_new_bundle";

    /**
     * Creates and attaches an empty bundle when none is set, so callers can always put values into
     * the result.
     */
    static Bundle args(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return bundle;
    }

    /**
     * Two instances of the same class get the same tag, so lookups by tag cannot tell them apart.
     */
    static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        Fragment fragment = (Fragment) to;
        // Recorded so fragments started from this root reuse its container.
        args(fragment).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag(fragment));
        if (addToBackStack) {
            ft.addToBackStack(tag(fragment));
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment fragment = (Fragment) tos[i];
            args(fragment).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, fragment, tag(fragment));
            // E.g. three fragments with showPosition 1: fragments 0 and 2 are hidden. A
            // showPosition outside the array hides every one.
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示 show; hides 为空时隐藏同一 FragmentManager 中其他所有 Fragment
     */
    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment... hides) {
        Fragment showFragment = (Fragment) show;
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hides == null || hides.length == 0) {
            List<Fragment> all = fm.getFragments();
            for (Fragment f : all) {
                // Fragments that are not ISupportFragment are left visible.
                if (f != showFragment && f instanceof ISupportFragment) {
                    ft.hide(f);
                }
            }
        } else {
            for (ISupportFragment hide : hides) {
                // Skipping show keeps the same transaction from both showing and hiding it.
                if (hide != null && hide != show) {
                    ft.hide((Fragment) hide);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int requestCode, int launchMode, FragmentAnimator animator) {
        Fragment fromFragment = (Fragment) from;
        Fragment toFragment = (Fragment) to;
        // For a non-standard mode, an existing instance of the target class is reused under
        // SINGLETASK, or under any other mode only when it is already on top. Otherwise a new
        // instance is added.
        if (launchMode != ISupportFragment.STANDARD) {
            Fragment existing = fm.findFragmentByTag(tag(toFragment));
            boolean top = existing != null && existing == SupportHelper.getTopFragment(fm);
            if (existing instanceof ISupportFragment && (launchMode == ISupportFragment.SINGLETASK || top)) {
                if (!top) {
                    // Flag 0 pops the entries above the entry named by the class and keeps that
                    // entry, so existing becomes the top without being recreated.
                    fm.popBackStackImmediate(tag(existing), 0);
                }
                // The passed "to" instance is never added; only its ARG_NEW_BUNDLE, or null,
                // reaches the reused fragment.
                Bundle newBundle = toFragment.getArguments() == null ? null : toFragment.getArguments().getBundle(ARG_NEW_BUNDLE);
                ((ISupportFragment) existing).onNewBundle(newBundle);
                return;
            }
        }
        // Falls back to 0 when the source fragment has no recorded container.
        int containerId = args(fromFragment).getInt(ARG_CONTAINER, 0);
        Bundle toArgs = args(toFragment);
        toArgs.putInt(ARG_CONTAINER, containerId);
        // A request code of 0 means no result is wanted, so no result keys are written.
        if (requestCode != 0) {
            toArgs.putInt(ARG_REQUEST_CODE, requestCode);
            toArgs.putString(ARG_RESULT_FROM, tag(fromFragment));
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        // The source is hidden, not removed, so popping this entry shows it again.
        ft.add(containerId, toFragment, tag(toFragment))
                .hide(fromFragment)
                .addToBackStack(tag(toFragment))
                .commitAllowingStateLoss();
    }

    static void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to, FragmentAnimator animator) {
        Fragment fromFragment = (Fragment) from;
        Fragment toFragment = (Fragment) to;
        int containerId = args(fromFragment).getInt(ARG_CONTAINER, 0);
        args(toFragment).putInt(ARG_CONTAINER, containerId);
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            // Only enter and exit are set, because there is no back stack entry to pop.
            ft.setCustomAnimations(animator.getEnter(), animator.getExit());
        }
        // No back stack entry is added, so back does not return to the removed fragment.
        ft.remove(fromFragment).add(containerId, toFragment, tag(toFragment)).commitAllowingStateLoss();
    }

    static void replaceFragment(FragmentManager fm, ISupportFragment from, ISupportFragment to, boolean addToBackStack) {
        Fragment toFragment = (Fragment) to;
        int containerId = args((Fragment) from).getInt(ARG_CONTAINER, 0);
        args(toFragment).putInt(ARG_CONTAINER, containerId);
        // Replace removes every fragment currently in the container before adding this one.
        FragmentTransaction ft = fm.beginTransaction().replace(containerId, toFragment, tag(toFragment));
        if (addToBackStack) {
            ft.addToBackStack(tag(toFragment));
        }
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    static void popTo(FragmentManager fm, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // The name matches entries added by start and loadRootFragment, which use the class name;
        // the inclusive flag also pops the target's own entry.
        fm.popBackStack(targetFragmentClass.getName(), includeTargetFragment ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * 返回键: 栈顶 Fragment 先处理, 否则出栈; 返回是否已处理
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        // The top fragment may consume back first. The method returns false only when nothing
        // consumed it and the back stack is empty, leaving the press to the caller.
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        if (top != null && top.onBackPressedSupport()) {
            return true;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return true;
        }
        return false;
    }
}
