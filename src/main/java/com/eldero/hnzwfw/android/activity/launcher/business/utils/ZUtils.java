/*
 * Opens WeChat mini programs and checks whether the WeChat and Alipay clients are installed, with
 * a toast when either is missing. It also splits URL query strings into maps and asks for camera
 * and storage permissions. The methods are static and independent, and none of them keeps state
 * between calls.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ZUtils {
    /**
     * 微信AppID
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    /**
     * 微信小程序原始id
     */
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * 认证小程序PATH
     */
    public static final String PATH_FACE = "/pages/recall/index";
    public static final String PATH_FACE_SUCCESS = "/business/pages/static-resources/service-network/service-text-list/index";

    /**
     * Builds a query string on the fixed entry page: action, name, idcard and the target path,
     * with a null or empty path replaced by PATH_FACE_SUCCESS. For example, name "A", idcard "1"
     * and path "/p" give PATH_FACE + "?action=hnzwapp&name=A&idcard=1&path=/p". The request is
     * sent for the release build, and the boolean returned by sendReq is discarded.
     */
    public static void intentWXMINPROGRAM(Context context, String name, String idcard, String path) {
        if (TextUtils.isEmpty(path)) path = PATH_FACE_SUCCESS;
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PROGRAM_ID;
        req.path = PATH_FACE + "?action=hnzwapp&name=" + name + "&idcard=" + idcard + "&path=" + path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }


    /**
     * 检测android手机是否安装微信
     *
     * @param context
     * @return 返回true =则已经安装，返回false = 则未安装
     */
    public static boolean isWxAppInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
        // branch is the usual "not installed" path; both false branches show the same toast.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (packageInfo == null) {
                Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
                return false;
            } else return true;
        } catch (Exception e) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    public static boolean isAliPayInstalled(Context context) {
        // Checks for an installed client by asking whether any activity resolves a VIEW intent for
        // the alipays scheme, rather than looking up a package name.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        boolean result = (componentName != null);
        if (!result) {
            Toast.makeText(context, "您当前手机暂无安装支付宝客户端", Toast.LENGTH_SHORT).show();
        }
        return result;
    }


    /**
     * Every "?" becomes ";", and only the piece after the first ";" is parsed into &-separated
     * pairs. For example, "h?x=1&y" gives {x="1", y=""}. A value keeps only the text between its
     * first and second "=", and a repeated key keeps its last value.
     */
    public static Map getUrlParams(String url) {
        Map<String, Object> map = new HashMap<String, Object>();
        url = url.replace("?", ";");
        // A URL with no "?" or ";" yields an empty map; "abc?" also yields an empty map, because
        // split drops the trailing empty piece.
        if (!url.contains(";")) {
            return map;
        }
        if (url.split(";").length > 1) {
            String[] arr = url.split(";")[1].split("&");
            for (String s : arr) {
                String key = s.split("=")[0];
                String value = s.split("=").length > 1 ? s.split("=")[1] : "";
                map.put(key, value);
            }
            return map;

        } else {
            return map;
        }
    }


    /**
     * 权限申请
     */
    public static void requestPsermission(Activity context) {
        // Only CAMERA is checked, but both permissions are requested together under request code
        // 1, and the outcome is delivered to the Activity's onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]
                    {
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
        }
    }


}
