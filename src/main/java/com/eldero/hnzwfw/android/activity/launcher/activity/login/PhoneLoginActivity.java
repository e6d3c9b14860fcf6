/*
 * Signs a user in by one of three routes: an SMS code, an RSA-encrypted password, or an Alipay
 * auth code exchanged on the server. Every tap goes through onClick, and the isPwdLogin flag,
 * which only setSwitchLoginWay flips, picks which RPC the login button sends. Each RPC shows a
 * blocking loading dialog and parses the reply into response classes with fastjson. On success it
 * writes the token, expiry, user JSON and isLogin=true to three preference stores, reports the
 * user id to mPaaS, broadcasts LoginSuccess, opens MainActivity and finishes; a server rejection
 * toasts the message and writes isLogin=false. The countdown timer built in onCreate starts only
 * after the server confirms an SMS was sent, and onDestroy cancels it.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.sdk.app.OpenAuthTask;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.RsaUtils;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AliPayLoginReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.PwdLogin;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.SendVerify;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.VerifyLogin;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.PwdLoginResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.SendVerifyResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientLogin;
import com.eldero.hnzwfw.android.activity.common.api.utils.Base64;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mss.adapter.api.MPSync;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号登录界面
 */
public class PhoneLoginActivity extends Activity implements View.OnClickListener {

    /**
     * 手机号（含短信验证码，账号密码登录）
     */
    private EditText editPhone;
    /**
     * 验证码
     */
    private EditText editVerify;
    /**
     * 账户密码
     */
    private EditText editPwd;
    /**
     * 获取验证码
     */
    private TextView tvSendVerify;
    /**
     * 手机号登录按钮
     */
    private Button btnLogin;
    /**
     * 支付宝登录按钮
     */
    private LinearLayout llAlipayLogin;
    /**
     * 账号密码登录方式切换
     */
    private TextView switchLoginWay;
    //倒计时60s
    private long millisInFuture = 60 * 1000;
    /**
     * Tick period in milliseconds; with the 60000 ms total above, onTick fires roughly once a
     * second, about 60 times, before onFinish.
     */
    private long countDownInterval = 1000;
    /**
     * Built once by countDown() in onCreate but started only when the server confirms an SMS was
     * sent, so the resend link stays usable until then.
     */
    private CountDownTimer countDownTimer;
    private String businessSerialNo;
    /**
     * RpcTool
     */
    private RpcTool rpcTool;
    /**
     * 替换登录方式后，短信验证码下面的横线
     */
    private View viewVerifyCodeDivide;
    /**
     * 替换登录方式后，账号密码下面的横线
     */
    private View viewPwdDivide;
    /**
     * 没有账号，先去注册
     */
    private TextView tvRegister;
    //当前处于手机验证码登录还是账号密码登录
    private boolean isPwdLogin = false;
    /**
     * 忘记账户密码
     */
    private TextView tvForgetPwd;
    /**
     * 支付宝图标
     */
    private ImageView ivAlipayLogin;
    /**
     * 登录加载dialog
     */
    private android.app.AlertDialog loadingAlertDialog;
    /**
     * Base64编码的RSA公钥
     */
    public static String PUBLICK_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbslxEvC4gP3QWjxzpbTHouHFA+bX+P6QcMPrkQ1M8Glw6uLtrErVkXDZ2eVGDMLT/F82UOIawpuNMGFiIgkwvyoPQkcY3QIDLseVYocFzCNknBSev3JfNZB/vL1vL+CdebU9eJczLixroPS6DEpRAroYioGUcbyjNBWYh6ySkcQIDAQAB";
    //支付宝授权
    private OpenAuthTask.Callback openAuthCallback;
    /**
     * token及过期日期缓存写入的SharePreference对象
     */
    private APSharedPreferences tokenSharePreference;
    /**
     * 用户信息缓存写入的SharePreference对象
     */
    private APSharedPreferences userInfoSharePreference;
    /**
     * 登录状态写入的SharePreference对象
     */
    private APSharedPreferences loginStatus;

    /**
     * Binds every view, makes this activity the one click listener for all of them and opens the
     * three preference stores; the click handlers read these fields, so they are all set before
     * any tap can arrive.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_layout);
        editPhone = findViewById(R.id.edit_phone_num);
        editVerify = findViewById(R.id.edit_verify_code);
        editPwd = findViewById(R.id.edit_pwd);
        tvSendVerify = findViewById(R.id.tv_send_verify_code);
        btnLogin = findViewById(R.id.btn_login);
        llAlipayLogin = findViewById(R.id.ll_alipay_login);
        switchLoginWay = findViewById(R.id.tv_pwd_login);
        viewVerifyCodeDivide = findViewById(R.id.view_verify_code_divide);
        viewPwdDivide = findViewById(R.id.view_pwd_divide);
        tvRegister = findViewById(R.id.tv_register);
        tvForgetPwd = findViewById(R.id.tv_forget_password);
        ivAlipayLogin = findViewById(R.id.iv_alipay);


        // The agreement and privacy links have no field of their own and are wired here directly;
        // onClick opens both through getH5UrlInfoLogin.
        findViewById(R.id.tv_useragreement).setOnClickListener(this);
        findViewById(R.id.tv_userprivacy).setOnClickListener(this);
        //将点击事件添加到目标控件
        ivAlipayLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvSendVerify.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        switchLoginWay.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        // The shared RpcTool is reused by every RPC method below, and the login client class is
        // registered on it before the first click can send a request.
        rpcTool = RpcTool.getInstance();
        //添加登录对应的rpcClient到rpcTool
        rpcTool.addRpcClient(RpcClientLogin.class);
        //倒计时计时
        countDown();
        // loginStatus holds the isLogin flag, tokenSave holds token and expireDate, and
        // userInfoSave holds the serialized user response; every successful login path writes all
        // three.
        loginStatus = SharedPreferencesManager.getInstance(PhoneLoginActivity.this, "loginStatus");
        //创建token写入的SharePreference对象
        tokenSharePreference = SharedPreferencesManager.getInstance(PhoneLoginActivity.this, "tokenSave");
        //创建用户信息写入的SharePreference对象
        userInfoSharePreference = SharedPreferencesManager.getInstance(PhoneLoginActivity.this, "userInfoSave");
        // Asks the mPaaS Nebula container to update all its apps at startup; the callback only
        // forwards to the superclass, so the outcome does not affect login.
        MPNebula.updateAllApp(new MpaasNebulaUpdateCallback() {
            @Override
            public void onResult(boolean success, boolean isLimit) {
                super.onResult(success, isLimit);
            }
        });
    }


    /**
     * 倒计时
     */
    private void countDown() {
        // Only builds the timer here; nothing runs until countDownTimer.start() in the SMS success
        // branch of sendVerifyCode.
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division: 45500 ms left gives 45 and the text (45)重新获取.
                // The link is made unclickable and grey again on each tick.
                String untilTimeEnd = String.valueOf((millisUntilFinished / 1000));
                String content = String.format("(%s)重新获取", untilTimeEnd);
                tvSendVerify.setText(content);
                tvSendVerify.setClickable(false);
                tvSendVerify.setTextColor(Color.parseColor("#666666"));
            }

            @Override
            public void onFinish() {
                // Only clickability and colour are restored; the text keeps what the last tick
                // wrote.
                tvSendVerify.setClickable(true);
                tvSendVerify.setTextColor(Color.parseColor("#2A84F6"));
            }
        };
    }


    /**
     * Dispatches on view id. The login button's target depends on isPwdLogin, so the mode chosen
     * through tv_pwd_login decides which RPC runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register: {
                // Registration opens an H5 page by key, while forgot-password passes a page path
                // to the same H5Util method.
                H5Util.getH5UrlInfo(PhoneLoginActivity.this, "registerBtn");
                break;
            }
            case R.id.tv_send_verify_code: {
                //验证码
                sendVerifyCode();
                break;
            }
            case R.id.btn_login: {
                if (isPwdLogin) {
                    //密码
                    pwdLogin();
                } else {
                    //验证码
                    verifyCodeLogin();
                }
                break;
            }
            case R.id.tv_pwd_login: {
                setSwitchLoginWay();
                break;
            }
            case R.id.tv_forget_password: {
                H5Util.getH5UrlInfo(PhoneLoginActivity.this, "/userlogin/index.html#/forget-pwd");
                break;
            }
            case R.id.iv_alipay: {
                //支付宝授权登录
                openAuthCallback = new OpenAuthTask.Callback() {
                    // The full result is logged first. Code 9000 with a non-null bundle hands its
                    // auth_code to aliPayLogin, the three listed codes show the SDK message, and
                    // any other code is ignored without feedback.
                    public void onResult(int resultCode, String resultMsg, Bundle bundle) {
                        LoggerFactory.getTraceLogger().debug("AliPayAuthResult:", "结果码: " + resultCode + "\n结果信息:" + resultMsg + "\n" + bundleToString(bundle));
                        //授权成功
                        if (resultCode == 9000) {
                            if (bundle != null) {
                                String authCode = bundle.get("auth_code").toString();
                                aliPayLogin(authCode);
                            }
                        } else if (resultCode == 5000 || resultCode == 4001 || resultCode == 4000) {
                            //其他结果，提示结果信息
                            showToast(resultMsg);
                        }
                    }
                };
                // Runs after openAuthCallback is assigned above, because openAuthScheme hands that
                // field to OpenAuthTask; a new callback object replaces the old one on every tap.
                openAuthScheme();
                break;
            }
            case R.id.tv_useragreement:
                H5Util.getH5UrlInfoLogin(PhoneLoginActivity.this, "userAgreement");
                break;
            case R.id.tv_userprivacy:
                H5Util.getH5UrlInfoLogin(PhoneLoginActivity.this, "userPrivacy");
                break;
            default: {
                break;
            }
        }
    }


    /**
     * 支付宝授权登录
     */
    public void openAuthScheme() {
        // The url entry is the only business parameter; the app's return scheme string and the
        // callback are passed to execute, and the result arrives through openAuthCallback.
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");


        OpenAuthTask task = new OpenAuthTask(PhoneLoginActivity.this);
        task.execute("yss_scheme", OpenAuthTask.BizType.AccountAuth,
                bizParams, openAuthCallback, false);

    }


    /**
     * Writes each entry as key=>value plus a newline for the debug log, in keySet() order: a
     * bundle with a=1 and b=x yields a=>1 and b=>x on separate lines. A null bundle returns the
     * text null, so the log call needs no null check.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }


    /**
     * 支付宝授权登录
     *
     * @param authCode 支付宝授权码
     */
    private void aliPayLogin(String authCode) {

        // Exchanges the Alipay auth code for a session under yss.alipay.login and, on success,
        // stores the same token, user and login-flag data as the SMS and password paths.
        showLoadingDialog();

        AliPayLoginReq aliPayLoginReq = new AliPayLoginReq();
        aliPayLoginReq.code = authCode;

        // The operation name selects the server call; the callback receives either a fastjson
        // JSONObject or an RpcError.
        rpcTool.rpc("yss.alipay.login", aliPayLoginReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                hideLoadingDialog();
                // The reply is re-serialized and parsed into UserInfoResponse, which carries the
                // header error code, the success flag and the body with token, expiry and id.
                UserInfoResponse userInfoResponse = JSONObject.parseObject(response.toJSONString(), UserInfoResponse.class);
                String errorCode = userInfoResponse.header.errorCode;
                boolean success = userInfoResponse.success;
                LoggerFactory.getTraceLogger().debug("AlipayLogin:", "errorCode=" + errorCode);


                // Login counts only when errorCode is exactly "0" and success is true; any other
                // combination takes the else branch and records isLogin as false.
                if (errorCode.equals("0") && success) {
                    //获取登录之时的token,过期时间,写入SharePreference
                    String token = userInfoResponse.getBody().extend.token;
                    String expireDate = userInfoResponse.getBody().extend.expireDate;
                    tokenSharePreference.putString("token", token);
                    tokenSharePreference.putString("expireDate", expireDate);
                    tokenSharePreference.commit();
                    //获取登录之时的用户信息,写入SharePreference
                    String userInfoJson = JSONObject.toJSONString(userInfoResponse);
                    // The whole parsed response is serialized back to JSON and stored under
                    // userInfo, header and body included.
                    userInfoSharePreference.putString("userInfo", userInfoJson);
                    userInfoSharePreference.commit();
                    //写入已经登录的状态，区分设备未登录的状态
                    loginStatus.putBoolean("isLogin", true);
                    loginStatus.commit();
                    // The body id is reported to the mPaaS logging and sync services as the
                    // logged-in user.
                    MPLogger.reportUserLogin(userInfoResponse.body.id);
                    MPSync.updateUserInfo(userInfoResponse.body.id);
                    //支付宝登录成功，跳转至主页
                    showToast("登录成功");
                    // The broadcast goes out before MainActivity starts and this activity
                    // finishes.
                    sendLoginBroadcast();
                    Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A server rejection shows the header's errorMsg; showToast drops it when it
                    // is empty.
                    String errorMsg = userInfoResponse.getHeader().errorMsg;
                    showToast(errorMsg);
                    loginStatus.putBoolean("isLogin", false);
                    loginStatus.commit();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // Transport failures only hide the dialog and toast the error; isLogin is not
                // written on this path.
                hideLoadingDialog();
                showToast(error.getMessage());
                LoggerFactory.getTraceLogger().debug("AlipayLogin:", error.getMessage());
            }
        });

    }

    /**
     * 发送验证码RPC
     */
    private void sendVerifyCode() {
        // The trimmed phone must be non-empty and at least 11 characters: 138001 fails with the
        // incomplete-number toast. Longer input is not rejected here.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请先输入手机号");
            return;
        } else if (phone.length() < 11) {
            showToast("请输入完整手机号");
            return;
        }

        SendVerify sendVerify = new SendVerify();
        // The request carries the field's raw text, not the trimmed value checked above.
        sendVerify.phoneNo = editPhone.getText().toString();

        showLoadingDialog();
        rpcTool.rpc("yss.user.codeSms", sendVerify, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("test_response", response.toJSONString());
                // Only the first branch starts the countdown. An errorCode of -1 gives a fixed
                // toast, and any other failure closes the dialog without a message.
                SendVerifyResponse sendVerifyResponse = JSONObject.parseObject(response.toJSONString(), SendVerifyResponse.class);
                boolean success = sendVerifyResponse.success;
                String message = sendVerifyResponse.message;
                String errorCode = sendVerifyResponse.getHeader().errorCode;
                if (success && errorCode.equals("0")) {
                    countDownTimer.start();
                    showToast(message);
                } else if (errorCode.equals("-1")) {
                    showToast("加载失败，请稍后再试(-1)");
                }
                // Reached after either branch, so the dialog also closes when no toast is shown.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                hideLoadingDialog();
                showToast("加载失败，请稍后再试");
                LoggerFactory.getTraceLogger().debug("test_response_error", error.getMessage());
            }
        });
    }

    /**
     * 验证码登录RPC
     */
    private void verifyCodeLogin() {
        // Same phone check as sendVerifyCode; the verification code itself is not checked locally
        // and is sent as typed.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请先输入手机号");
            return;
        } else if (phone.length() < 11) {
            showToast("请输入完整手机号");
            return;
        }
        VerifyLogin verifyLogin = new VerifyLogin();
        verifyLogin.phone = editPhone.getText().toString();
        verifyLogin.validCode = editVerify.getText().toString();
        // The device id and model come from LauncherUtils, osVersion is filled from
        // getVersionName, and the other device fields go out as empty strings.
        verifyLogin.deviceId = LauncherUtils.getUtdid(PhoneLoginActivity.this);
        verifyLogin.appVersion = "";
        verifyLogin.carrier = "";
        verifyLogin.channel = "";
        verifyLogin.deviceMac = "";
        verifyLogin.deviceModel = LauncherUtils.getModel();
        verifyLogin.deviceName = "Android";
        verifyLogin.ip = "";
        verifyLogin.location = "";
        verifyLogin.network = "";
        verifyLogin.os = "Android";
        verifyLogin.osVersion = LauncherUtils.getVersionName(PhoneLoginActivity.this);
        verifyLogin.clientMac = "";


        showLoadingDialog();
        rpcTool.rpc("yss.user.loginBySms", verifyLogin, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                // Hidden before parsing, so the dialog is already closed if parsing throws.
                hideLoadingDialog();
                //使用PwdLoginResponse的JsonObject解析，与密码登录统一返回类型
                PwdLoginResponse verifyCodeLoginResponse = JSONObject.parseObject(response.toJSONString(), PwdLoginResponse.class);

                // The same reply is parsed twice: as PwdLoginResponse for the header, needSetPwd
                // and token, and further down as UserInfoResponse for the stored user record and
                // id.
                String errorCode = verifyCodeLoginResponse.getHeader().errorCode;
                boolean success = verifyCodeLoginResponse.success;
                LoggerFactory.getTraceLogger().debug("test_response", "errorCode=" + errorCode);
                if (errorCode.equals("0") && success) {
                    boolean needSetPwd = verifyCodeLoginResponse.getBody().needSetPwd;
                    // toSetPwd only opens the set-password page; this method still goes on to
                    // store the session and open MainActivity in the same pass.
                    if (needSetPwd) {
                        toSetPwd();
                    }

                    //获取登录之时的token,过期时间,写入SharePreference
                    String token = verifyCodeLoginResponse.getBody().extend.token;
                    String expireDate = verifyCodeLoginResponse.getBody().extend.expireDate;
                    tokenSharePreference.putString("token", token);
                    tokenSharePreference.putString("expireDate", expireDate);
                    tokenSharePreference.commit();
                    //获取登录之时的用户信息,写入SharePreference
                    UserInfoResponse userInfoResponse = JSONObject.parseObject(response.toJSONString(), UserInfoResponse.class);
                    String userInfoJson = JSONObject.toJSONString(userInfoResponse);
                    userInfoSharePreference.putString("userInfo", userInfoJson);
                    userInfoSharePreference.commit();
                    //写入已经登录的状态，区分设备未登录的状态
                    loginStatus.putBoolean("isLogin", true);
                    loginStatus.commit();
                    // The reported id comes from UserInfoResponse.body.id, while pwdLogin takes it
                    // from the first certInfos entry.
                    MPLogger.reportUserLogin(userInfoResponse.body.id);
                    MPSync.updateUserInfo(userInfoResponse.body.id);
                    //登录成功，跳转至主页
                    showToast("登录成功");
                    sendLoginBroadcast();
                    Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String errorMsg = verifyCodeLoginResponse.getHeader().errorMsg;
                    showToast(errorMsg);
                    // A rejected login overwrites the stored isLogin with false; the token and
                    // user records are left as they were.
                    loginStatus.putBoolean("isLogin", false);
                    loginStatus.commit();
                }

            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                hideLoadingDialog();
                showToast(error.getMessage());
                LoggerFactory.getTraceLogger().debug("test_response_error", error.getMessage());
            }
        });
    }

    /**
     * 账号密码登录RPC
     */
    private void pwdLogin() {
        // Uses the same phone check as the SMS paths, but sends the trimmed value as loginNo and
        // tags the request with loginType phone.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请先输入手机号");
            return;
        } else if (phone.length() < 11) {
            showToast("请输入完整手机号");
            return;
        }

        String pwd = editPwd.getText().toString();

        PwdLogin pwdLogin = new PwdLogin();
        pwdLogin.loginNo = phone;

        pwdLogin.deviceId = LauncherUtils.getUtdid(PhoneLoginActivity.this);
        pwdLogin.deviceName = "";
        pwdLogin.appVersion = "";
        pwdLogin.carrier = "";
        pwdLogin.channel = "";
        pwdLogin.deviceMac = "";
        pwdLogin.deviceModel = "";
        pwdLogin.ip = "";
        pwdLogin.location = "";
        pwdLogin.network = "";
        pwdLogin.os = "android";
        pwdLogin.osVersion = "";
        pwdLogin.loginType = "phone";


        try {
            // The password's UTF-8 bytes are RSA-encrypted with the Base64-decoded PUBLICK_KEY,
            // and the cipher bytes are Base64-encoded again for the password field. If this
            // throws, the stack trace is printed and the request is still sent.
            byte[] pwdRsa = RsaUtils.encryptByPublicKey(pwd.getBytes("UTF-8"), Base64.decodeToBytes(PUBLICK_KEY));
            pwdLogin.password = Base64.encode(pwdRsa);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown only after the request is fully built and encrypted, so a failure above never
        // leaves the dialog open.
        showLoadingDialog();
        //登录
        rpcTool.rpc("yss.user.loginPwd.v3", pwdLogin, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                PwdLoginResponse pwdLoginResponse = JSONObject.parseObject(response.toJSONString(), PwdLoginResponse.class);
                String errorCode = pwdLoginResponse.getHeader().errorCode;
                boolean success = pwdLoginResponse.success;
                LoggerFactory.getTraceLogger().debug("test_response", "errorCode=" + errorCode);
                // Here the dialog is hidden after parsing and logging, not before as in
                // verifyCodeLogin.
                hideLoadingDialog();
                if (success && errorCode.equals("0")) {
                    //是否需要跳转至设置密码
                    boolean needSetPwd = pwdLoginResponse.getBody().needSetPwd;
                    if (needSetPwd) {
                        toSetPwd();
                    }
                    //获取登录之时的token,过期时间,写入SharePreference
                    String token = pwdLoginResponse.getBody().extend.token;
                    String expireDate = pwdLoginResponse.getBody().extend.expireDate;
                    tokenSharePreference.putString("token", token);
                    tokenSharePreference.putString("expireDate", expireDate);
                    tokenSharePreference.commit();
                    //获取登录之时的用户信息,写入SharePreference
                    UserInfoResponse userInfoResponse = JSONObject.parseObject(response.toJSONString(), UserInfoResponse.class);
                    String userInfoJson = JSONObject.toJSONString(userInfoResponse);
                    userInfoSharePreference.putString("userInfo", userInfoJson);
                    userInfoSharePreference.commit();
                    //写入已经登录的状态，区分设备未登录的状态
                    loginStatus.putBoolean("isLogin", true);
                    loginStatus.commit();
                    // get(0) uses the first certInfos entry's userId for both MPLogger and MPSync.
                    MPLogger.reportUserLogin(pwdLoginResponse.getBody().certInfos.get(0).userId);
                    MPSync.updateUserInfo(pwdLoginResponse.getBody().certInfos.get(0).userId);
                    //登录成功，跳转至主页
                    showToast("登录成功");
                    sendLoginBroadcast();
                    Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String errorMsg = pwdLoginResponse.getHeader().errorMsg;
                    showToast(errorMsg);
                    loginStatus.putBoolean("isLogin", false);
                    loginStatus.commit();
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                hideLoadingDialog();
                showToast(error.getMessage());
                LoggerFactory.getTraceLogger().debug("test_response_error", error.getMessage());
            }
        });

    }


    /**
     * 跳转至设置密码
     */
    private void toSetPwd() {
        // Called from both the SMS and password success paths when the body's needSetPwd is true.
        H5Util.getH5UrlInfo(PhoneLoginActivity.this, "loginSetPwd");
    }


    /**
     * 切换登录方式UI设置
     */
    private void setSwitchLoginWay() {
        // SMS mode shows the code field, the send link and its divider and sets the phone field to
        // numeric input; password mode shows the password field and its divider and allows plain
        // text. isPwdLogin ends up naming the new mode, which btn_login reads.
        if (isPwdLogin) {
            tvSendVerify.setVisibility(View.VISIBLE);
            editVerify.setVisibility(View.VISIBLE);
            editPwd.setVisibility(View.GONE);
            viewPwdDivide.setVisibility(View.GONE);
            viewVerifyCodeDivide.setVisibility(View.VISIBLE);
            switchLoginWay.setText("账号密码登录");
            editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            isPwdLogin = false;
        } else {
            tvSendVerify.setVisibility(View.GONE);
            editVerify.setVisibility(View.GONE);
            editPwd.setVisibility(View.VISIBLE);
            viewPwdDivide.setVisibility(View.VISIBLE);
            viewVerifyCodeDivide.setVisibility(View.GONE);
            switchLoginWay.setText("短信登录");
            editPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            isPwdLogin = true;
        }
    }


    /**
     * 通用Toast
     */
    private void showToast(final String text) {
        // Null or empty text is dropped. The Toast is posted through runOnUiThread, so callers on
        // any thread, such as the RPC callbacks, can use this method.
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PhoneLoginActivity.this, text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 发送登录成功广播
     */
    private void sendLoginBroadcast(){
        //登录成功后发送广播，指定index
        Intent intent = new Intent("LoginSuccess");
        // A receiver registered for the LoginSuccess action gets index as the string "1", not an
        // int.
        intent.putExtra("index", "1");
        sendBroadcast(intent);
    }
    /**
     * The transparent status bar with black text is reapplied on every resume, including after
     * returning from H5 pages or the auth flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //修改状态栏文字颜色
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    /**
     * Stops the SMS countdown so no tick updates the views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Each call creates a new dialog and replaces the field, so hideLoadingDialog can dismiss only
     * the latest one; every RPC method pairs one show with a hide in each callback.
     */
    public void showLoadingDialog() {
        loadingAlertDialog = new android.app.AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, which removes the default dialog
        // background behind the custom layout.
        loadingAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingAlertDialog.setCancelable(false);//不可取消
        loadingAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back and Search; with setCancelable(false), the user
                // cannot close the dialog while a request is running.
                return keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        loadingAlertDialog.show();
        // The custom layout is set after show(), so it replaces the alert content that show()
        // creates.
        loadingAlertDialog.setContentView(R.layout.loading_dialog_layout);
        loadingAlertDialog.setCanceledOnTouchOutside(false);//点击空白位置不能取消动画

    }

    /**
     * Does nothing when no dialog exists or it is already dismissed, so success and failure
     * callbacks can both call it.
     */
    public void hideLoadingDialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            loadingAlertDialog.dismiss();
        }
    }
}
