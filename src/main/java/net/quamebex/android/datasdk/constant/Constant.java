/*
 * Process-wide static settings shared across the SDK: broadcast names and keys, relative service
 * paths, UI type keys, and mutable per-session values. Most fields are non-final, so any code can
 * overwrite them at runtime. For example, DataAuthDialog writes p10WithPem just before it starts
 * the next authorization activity, so code that reads it must run after that write.
 */
package net.quamebex.android.datasdk.constant;

import net.quamebex.android.datasdk.myinterface.OnFaceCheckListener;

public class Constant {
      //广播
      public static final String AUTH_STATUS = "auth_result";
      public static final String AUTH_SUCCESS_BROADCAST = "auth_success_broadcast";
      /**
       * Fetched from getIP by DataConfirmAuthActivity and DataAuthHistoryActivity when still null.
       */
      public static String IP;  //服务IP
      public static String SDKVER = "1.3.0.0826";  //SDKVersion

      public static String getIP = "http://203.0.113.10:40080/kong/platform/byCode/hainan_prd?access_token=wannengToken";
    //鉴权接口
    public static String authPage = "/authorizationevent/page?access_token=wannengToken";
    public static String authPageDetail = "/authorizationevent/detail/";
    public static String applyAuthInfo = "/authorization/apply-auth-info";
    public static String signAuth = "/authorization/sign-auth";
    public static String agreeAuth = "/authorization/agree-auth"; //免签名授权
    public static String refuseAuthorization = "/authorization/refuse-authorization";
    //取消授权
    public static String cancelAuthorization = "/authorization/cancel-authorization";

      public static String getHashProtocolFile = "/application/getHashProtocolFile/";

    //实名认证接口
    public static String realNameVerify = "/identityAuthentication/realNameVerify";

    public static final String GATYWAY_SERVICE = "";

      /**
       * Null until DataAuthDialog stores the PEM request it reused or generated, right before it
       * starts an authorization page.
       */
      public static String p10WithPem;
      /**
       * The qualified forward reference compiles because UI_TYPE_1 is a compile-time constant, so
       * type starts as "ui_type_1" even though that field is declared below.
       */
      public static String type = Constant.UI_TYPE_1;
      public static final String UI_TYPE_1 = "ui_type_1";
      public static final String UI_TYPE_2 = "ui_type_2";

      public static final String AUTH_APPLY_ID = "dcpAuthorizationApplyId";
      public static final String AUTH_EVENT_ID = "dcpAuthorizationEventId";
/**
 * Relative paths starting with "/". The final SZZS_FWXY can't be reassigned, but these two can.
 */
public static String SJLT_FWSM = "/dcp_portal_web/statement.html"; //服务说明
      public static String SJLT_YSZZ = "/dcp_portal_web/privacy.html"; //隐私协议
      public static String appId = "";
    public static OnFaceCheckListener faceCheckListener;
    public static String sceneName = "";
    public static final String SZZS_FWXY = "/dcp_portal_web/caAgreement.html"; //证书授权-免签服务协议
      public static String sk = "";
    public static String nameCard = "";
    public static String idCard = "";
    public static String remarks = "";
      public static String authorizationApplyId = "";
  }
