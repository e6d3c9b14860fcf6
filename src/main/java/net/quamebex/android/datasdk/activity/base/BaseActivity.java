/*
 * Base screen that registers itself with ActivityUtils when created and removes itself when
 * destroyed, and sets up and tears down the immersive status bar. In onCreate it runs the subclass
 * setup through getLayoutId, findViewById, initData and initView. It also wraps EasyPermissions:
 * getPermissions stores a success listener and a failure listener, and the permission result
 * callbacks fire one of them and then clear it. Subclasses supply the layout and the init steps,
 * and may override findViewById to bind views once the layout is set.
 */
package net.quamebex.android.datasdk.activity.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import net.quamebex.android.datasdk.myinterface.OnPermListener;
import net.quamebex.android.datasdk.utils.ActivityUtils;
import net.quamebex.android.datasdk.utils.ImmersionUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有窗口的基类，封装重用功能
 */

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code used for the request and checked by all three result callbacks; results
     * carrying any other code get no handling here.
     */
    private final static int PERMISSION_REQUEST = 1;     //权限请求码
    /**
     * One-shot listeners: getPermissions sets each one and a callback nulls it after it runs, so a
     * later call replaces any that is still pending.
     */
    private OnPermListener successListener;
    private OnPermListener failureListener;

    /**
     * 销毁状态栏
     */
    protected void destroyStatusBar() {
        ImmersionUtils.destroyImmersion(this);
    }

    /**
     * 获取App权限
     * @param perms 权限组
     * @param successListener 权限请求成功回调
     * @param failureListener 权限请求失败回调
     */
    public void getPermissions(String[] perms, OnPermListener successListener, OnPermListener failureListener) {

        // Both listeners are stored before the check because a grant or denial arrives later,
        // through the result callbacks rather than this call.
        this.successListener = successListener;
        this.failureListener = failureListener;

        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "应用需要获取相关权限", PERMISSION_REQUEST, perms);
        } else {
            // When the permissions are already held, the success listener runs at once inside this
            // call and is cleared, so a later grant callback cannot run it again.
            if (successListener != null) {
                successListener.callback();
                this.successListener = null;
            }
        }
    }

    protected abstract int getLayoutId();   //需子类实现，获取某个Activity的布局id

    protected abstract void initView();   //抽象方法，具体的实现参考子类

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        ImmersionUtils.initImmersionForNative(this);
    }

    protected abstract void initData();   //抽象方法，具体的实现参考子类

    /**
     * Order matters: the layout must be set before findViewById, and initData runs before
     * initView. If a step throws, the steps after it are skipped, the error is printed and shown,
     * and the half-built screen is closed.
     */
    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try {
            //把每种界面都当做一个Activity,要关闭所有界面就遍历整个list,全部关闭就好
            ActivityUtils.addActivity(this);
            initStatusBar();
            setContentView(getLayoutId());   //getLayoutId()的实现交给子类

            findViewById();
            initData();
            initView();
        } catch(Exception e) {
            e.printStackTrace();
            ToastUtils.showBad(this, "页面加载失败！");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyStatusBar();
        // Pairs with the registration in onCreate, so lookups through ActivityUtils no longer find
        // this screen.
        ActivityUtils.removeActivity(this);
        System.gc();
        System.runFinalization();
    }

    /**
     * 获取权限失败
     * @param requestCode 请求码
     * @param perms 失败的权限组
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == PERMISSION_REQUEST) {
            // When no failure listener is set, the user is told instead to turn the permissions on
            // in settings.
            if (failureListener != null) {
                failureListener.callback();
                this.failureListener = null;
            } else {
                ToastUtils.showBad(this, "App权限申请失败，请在设置中打开相关权限！");
            }
        }
    }

    /**
     * 获取权限成功
     * @param requestCode 请求码
     * @param perms 成功的权限组
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PERMISSION_REQUEST) {
            if (successListener != null) {
                successListener.callback();
                this.successListener = null;
            }
        }
    }

    /**
     * 重写系统方法，转换权限请求的结果
     * @param requestCode 请求码
     * @param permissions 请求的权限组
     * @param grantResults  请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST) {
            // A single non-granted entry counts as a denial of the whole set and bypasses
            // EasyPermissions; an empty result array finds no such entry and is passed on to it.
            for (Integer i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    onPermissionsDenied(requestCode, Arrays.asList(permissions));
                    return;
                }
            }
            // Everything was granted, so EasyPermissions dispatches to this activity's callbacks,
            // which reach onPermissionsGranted.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * Empty hook that onCreate calls right after setContentView, so overrides can look up views in
     * the inflated layout.
     */
    protected void findViewById() {

    }

    /**
     * This overload takes a String, unlike the framework getString that takes a resource id; null
     * becomes an empty string so the result can go straight to setText.
     */
    public String getString(String text) {
        return text == null ? "" : text;
    }
}
