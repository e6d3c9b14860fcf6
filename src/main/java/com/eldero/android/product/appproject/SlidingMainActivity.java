/*
 * Main screen built on a sliding menu: the left menu holds NavigationFragment and the centre holds
 * HomeCenterFragment. getResources resets the resource configuration, so text stays at default
 * scale whatever the system font size. attachBaseContext applies the Calligraphy font. On back it
 * first lets a full-screen video exit, then requires a double press to leave.
 */
package com.eldero.android.product.appproject;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.navigation.NavigationFragment;
import com.eldero.android.product.component.channel.HomeCenterFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.widget.slidingMenu.SlidingMenu;
import com.eldero.android.product.widget.slidingMenu.app.SlidingFragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SlidingMainActivity extends SlidingFragmentActivity {
    private ColumnScrollFragment mColumnScrollFragment;
    /**
     * Holds the HomeCenterFragment that initView places in main_fram.
     */
    protected Fragment myFragment;
    /**
     * Set in initView from getSlidingMenu and null before that.
     */
    public SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);

        BarUtils.setStatusBarColor(this, Color.WHITE, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 自定义字体大小时，系统字体配置不会自动更新，所以在这里要进行配置更新，使其自适应字体变化
        if (newConfig.fontScale != 1) {
            // Calling getResources here resets the scale to default before super handles the new
            // configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // With a system scale of 1.3, a default Configuration with fontScale 1 is written back, so
        // text is laid out at scale 1. At scale 1 the resources are returned untouched. Each call
        // checks again, so a later system change is undone on the next lookup.
        Resources resources = super.getResources();
        // 自定义字体大小时，重写Resources使其字体大小为正常模式，不受系统字体变化影响
        if (resources.getConfiguration().fontScale != 1) {
            android.content.res.Configuration configuration = new android.content.res.Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.slidingmenu_frame_center);
        setBehindContentView(R.layout.slidingmenu_frame_left);
        slidingMenu = getSlidingMenu();
        slidingMenu.setSlidingEnabled(true);
        // 设置左右滑菜单
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_left_offset_one);
        slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
        slidingMenu.setBehindScrollScale(0.0f);
        // 设置滑动阴影的宽度
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        // 设置滑动阴影的图像资源
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
        slidingMenu.setMode(SlidingMenu.LEFT);

        // 给左边容器添加一个Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_fram, new NavigationFragment()).commit();

        myFragment = new HomeCenterFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fram, myFragment).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply the default font set in JmportalApplication
        // to views inflated here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {//退出全屏播放
            return;
        }
        /**
         * 如果按下双击才退出
         */
        if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();
            this.finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }

}
