/*
 * Fills the four FragmentAnimator resource ids with the library's horizontal enter, exit,
 * pop-enter and pop-exit animations.
 */
package com.galteno.baselib.fragmentation.anim;

import com.galteno.baselib.R;

/**
 * 水平进出场动画: 新页面从右侧进入, 返回时向右侧退出
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        enter = R.anim.h_fragment_enter;
        exit = R.anim.h_fragment_exit;
        popEnter = R.anim.h_fragment_pop_enter;
        popExit = R.anim.h_fragment_pop_exit;
    }
}
