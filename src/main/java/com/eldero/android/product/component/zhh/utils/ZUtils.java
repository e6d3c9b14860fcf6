/*
 * Static helpers for two third-party apps and for URLs. They launch a WeChat mini program at a
 * path built from a name and ID number, get an Alipay auth code through OpenAuthTask, check
 * whether either app is installed, and split a URL query into a map. Both install checks show a
 * toast whenever they return false.
 */
package com.eldero.android.product.component.zhh.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.zhh.MyCallBack;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ZUtils {
  public static final String WX_APPID = "YOUR_WX_APP_ID";//微信APPID
  public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";//小程序原始ID
  public static final String PATH_FACE = "/pages/recall/index";//回实名认证页面
  public static final String PATH_FACE_SUCCESS = "/business/pages/static-resources/service-network/service-text-list/index";//实名认证成功页面

  /**
   * 调起微信小程序
   */
  public static void intentWXMINPROGRAM(Context context, String name, String id, String path) {
    final IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APPID);
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    // An empty or blank path falls back to PATH_FACE_SUCCESS. For name "A", id "1" and a blank
    // path, req.path becomes PATH_FACE + "?action=hnzwapp&name=A&idcard=1&path=" +
    // PATH_FACE_SUCCESS, with the values inserted as given.
    path = StringUtils.isTrimEmpty(path) ? PATH_FACE_SUCCESS: path;
    req.userName = MINI_PROGRAM_ID;  // 填小程序原始id
    req.path = PATH_FACE + "?action=hnzwapp&name=" + name + "&idcard=" + id + "&path=" + path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
    api.sendReq(req);
  }

  /**
   * 使用支付宝服务认证SDK 获取授权码
   */
  public static void alipayLogin(Context context, MyCallBack back) {
    Map params = new HashMap();
    params.put("url","https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
    // Because of the cast, context must be an Activity, or this throws ClassCastException.
    OpenAuthTask task = new OpenAuthTask((Activity) context);
    task.execute("jssdk_weex", OpenAuthTask.BizType.AccountAuth, params,
        new OpenAuthTask.Callback() {
          @Override
          public void onResult(int resultCode, String resultUrl, Bundle bundle) {
            // Any result other than OK reports false with an empty code.
            if (resultCode == OpenAuthTask.OK) {
              String code = bundle.getString("auth_code");
              back.canGetAuthCode(true,code);
            } else {
              // 其他状态值则为授权失败
              back.canGetAuthCode(false,"");
            }
          }
        }, true);
  }

  //判断微信是否安装
  public static boolean isWxAppInstalled(Context context) {
    try {
      // An absent package makes getPackageInfo throw NameNotFoundException, so the catch branch is
      // the usual not-installed path.
      PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
      if (info == null) {
        ToastUtils.showShort(R.string.userlogin_install_noapp);
        return false;
      } else {
        return true;
      }
    } catch (Exception e) {
      ToastUtils.showShort(R.string.userlogin_install_noapp);
      return false;
    }
  }

  public static boolean isAliPayInstalled(Context context) {
    Uri uri = Uri.parse("alipays://platformapi/startApp");
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // Asks whether any installed activity handles the alipays: scheme, instead of looking up a
    // package name.
    ComponentName componentName = intent.resolveActivity(context.getPackageManager());
    if (componentName != null) {
      return true;
    } else {
      ToastUtils.showShort("您当前手机暂无安装支付宝客户端");
      return false;
    }
  }

  public static Map getUrlParams(String url) {
    Map map = new HashMap();
    // Every ? becomes ;, and only the text between the first and second ; is parsed. For example,
    // "a?x=1&y" gives {x=1, y=""}, and a URL with neither ? nor ; gives an empty map.
    url = url.replace("?", ";");
    if (!url.contains(";")) {
      return map;
    }
    if (url.split(";").length > 1) {
      String[] arr = url.split(";")[1].split("&");
      for (String s : arr) {
        String[] kv = s.split("=", -1);
        String key = kv[0];
        // The -1 limit keeps empty values. For "k=a=b" only "a" is kept, and a repeated key keeps
        // its last value.
        String value = kv.length > 1 ? kv[1] : "";
        map.put(key, value);
      }
      return map;

    } else {
      return map;
    }
  }
}
