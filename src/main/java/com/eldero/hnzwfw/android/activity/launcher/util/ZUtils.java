/*
 * Static helpers: a query-string parser, checks for whether Alipay and WeChat are installed, and a
 * camera permission request. Both install checks show a short toast themselves before returning
 * false.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class ZUtils {

    //填写自己在微信公众号中申请的appId
    public static final String WX_APPID = "YOUR_WX_APPID";

    //小程序原始id，必须是公众平台关联好的小程序
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";


    //唤醒人脸的参数//小程序里的人脸认证路径
    public static final String PATH_FACE = "/pages/recall/index";


    //人脸验证成功后，应该返回给小程序的页面连接
    public static final String PATH_FACE_SUCCESS="/business/pages/static-resources/service-network/service-text-list/index";

    /**
     * Every '?' becomes ';' first, so a literal ';' also separates, and only the text between the
     * first and second separator is parsed. For example, "p?x=1&y" gives {x=1, y=""}, and "k=a=b"
     * yields "a". Later duplicate keys overwrite earlier ones, values stay URL-encoded, and "p?"
     * or a URL without a separator gives an empty map.
     */
    public static Map getUrlParams(String url){
        Map result=new HashMap();
        url=url.replace("?", ";");
        if (!url.contains(";")){
            return result;
        }
        if (url.split(";").length>1){
            String[] array = url.split(";")[1].split("&");
            for (int i = 0; i < array.length; i++){
                String param = array[i];
                result.put(param.split("=")[0],param.split("=").length>1?param.split("=")[1]:"");
            }
        }
        return result;
    }

    /**
     * Installed means some activity resolves a VIEW intent for the alipays URI; a null result
     * shows the toast and returns false.
     */
    public static boolean isAliPayInstalled(Context context){
        Uri alipayUrl = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean isInstall = componentName != null;
        if (isInstall) {
            return true;
        } else {
            Toast.makeText(context, ResourceUtil.getString(R.string.didnt_install_alipay_app), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * description: 判断微信客户端是否安装
     */
    public static boolean isWxAppInstalled(Context context) {
        // getPackageInfo throws when the package is absent, so the catch is the usual
        // not-installed path; both failure paths show the same toast and leave this false.
        boolean isInstalled = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (pi == null) {
                Toast.makeText(context, ResourceUtil.getString(R.string.please_install_wechat_app), Toast.LENGTH_SHORT).show();
            } else {
                isInstalled = true;
            }
        } catch (Exception e) {
            Toast.makeText(context, ResourceUtil.getString(R.string.please_install_wechat_app), Toast.LENGTH_SHORT).show();
        }
        return isInstalled;
    }

    /**
     * Only CAMERA is checked: if granted, storage is not requested. Otherwise both are requested
     * with code 1, and the answer arrives later in onRequestPermissionsResult.
     */
    public static void requestPsermission(Activity activity){
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }
}
