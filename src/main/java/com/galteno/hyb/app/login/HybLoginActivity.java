/*
 * Runs a login screen with a Chinese layout for persons, enterprise agents and legal
 * representatives and an English layout for persons, both in one content view and switched by
 * visibility. Mode fields and per-field input flags are shared by both layouts; showLoginUi and
 * showLoginEnUi re-read them on each change to rebind listeners, show panels and restyle the login
 * button. Each channel's login method posts JSON. When the reply asks for a captcha, a face check,
 * an SMS or email code, or a force login, the method collects it and calls itself again. init must
 * run first: it registers receivers, sets defaults and creates the shared countdown.
 */
package com.galteno.hyb.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UnionPayService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.DeviceIdUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.ccitModule.getCertByUserIdData;
import com.galteno.common.ccitModule.getCertByUserIdResult;
import com.galteno.common.ccitModule.signatureResult;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.galteno.common.platformModule.sdkkit.AliPayAuthKit;
import com.galteno.common.platformModule.sdkkit.TencentWeiXinKit;
import com.galteno.common.service.ICcitService;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.BuildConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.ccit.CCITService;
import com.eldero.hnzwfw.android.activity.appnativeserver.ccit.ICCITService;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.CcitLoginReq;
import com.eldero.hnzwfw.android.activity.appserver.request.SendVerify;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendVerifyResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.PrivacyPolicyActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.LoginStatusBean;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.VerificationDialog;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.widget.PasswordEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HybLoginActivity extends BaseActivity {
    /**
     * Login mode of one form. non means no mode is chosen yet. pwd and phone are used by the
     * Chinese person form, the English person form and the agent form, and email only by the
     * English person form.
     */
    public enum loginType
    {
        non,pwd,phone, email
    }
    /**
     * Enterprise sub-role. non is handled like agent wherever the layout or face-login user id is
     * chosen, so only legal takes the legal-representative branch.
     */
    public enum enterpriseRole
    {
        non,agent,legal
    }
    /**
     * Which layout is active. Only ch and en are ever assigned in this class.
     */
    public enum uiType
    {
        non, ch, en
    }
    /**
     * Static, so it outlives a single activity instance; init and onDestroy both reset it to ch.
     * The link spans, captcha dialogs and personLoginByPwd read it to choose Chinese or English
     * fields, texts and floor keys.
     */
    public static uiType ui = uiType.ch;
    /**
     * Set to true when an English second-factor or captcha dialog is shown; nothing in this class
     * sets it back to false.
     */
    public static boolean isEnPopUpShow = false;

    /**
     * isPersonLogin and isEnterprise are always assigned together as opposites by the tabs, init
     * and the English tabs, so the handlers that test both run exactly one branch.
     */
    private boolean isPersonLogin = false;
    private boolean isEnterprise = false;
    /**
     * Set by init when the caller fixes the role through the loginRoleType extra; it hides the
     * role switch row so the user cannot leave that role.
     */
    private boolean isNotShowRoleSwitch = false;

    /**
     * Mode of the Chinese person form; toggled by tv_loginType_left and read by pushLogin,
     * verifyImageCode and the button-state checks.
     */
    private loginType personLoginType = loginType.non;
    /**
     * Mode of the agent form. It is only toggled while the enterprise role is non or agent.
     */
    private loginType agentLoginType = loginType.non;
    /**
     * init sets this to legal, so the enterprise tab opens on the legal-representative form until
     * the bottom sheet picks agent.
     */
    private enterpriseRole enterpriseRoleType = enterpriseRole.non;

    /**
     * Becomes true only in onActivityResult after the privacy service reports agreement;
     * clickUserAgree can only clear it. Every login entry point checks it first and opens the
     * agreement screen instead when it is false.
     */
    private boolean isAgree = false;
    /**
     * The input flags mirror whether each field currently holds text. The text watchers set them,
     * and pushLogin and the button-state checks read them. The person flags are shared by the
     * Chinese and English fields, because both layouts' watchers write the same fields.
     */
    private boolean isInputPhone = false;
    private boolean isInPutVerifyCode = false;
    private boolean isInPutAccount = false;
    private boolean isInputPass = false;

    /**
     * Agent-form counterparts of the person flags; the phone and code pair is used in phone mode
     * and the account and password pair in pwd mode.
     */
    private boolean isAgentInPutAccount = false;
    private boolean isAgentInPutPwd = false;
    private boolean isAgentInPutPhone = false;
    private boolean isAgentInPutVerifyCode = false;

    /**
     * Legal-form flags; the legal form has only account and password.
     */
    private boolean isLegalInputAccount = false;
    private boolean isLegalInputPwd = false;

    /**
     * editPhone and editVerify are reassigned by both showLoginUi and showLoginEnUi, so they point
     * at whichever layout was rebuilt last. sendVerifyCode and personLoginByVerifyPhone read them.
     */
    private EditText editPhone;
    private EditText editVerify;

    private EditText editAccount;
    private PasswordEditText editPwd;

    private EditText editAgentAccount;
    private PasswordEditText editAgentPwd;

    /**
     * Created once in countDown and shared by all four get-code labels. 60000 ms at a 1000 ms
     * interval gives one tick per second for a minute.
     */
    private CountDownTimer countDownTimer;
    private long millisInFuture = 60000;
    private long countDownInterval = 1000;

    private EditText editAgentPhone;
    private EditText editAgentVerifyCode;

    private EditText editLegalAccount;
    private PasswordEditText editLegalPwd;

    /**
     * Random id fetched for the electronic legal-licence login. While it is non-empty, onResume
     * polls the server with it every two seconds.
     */
    private String qrId = "";

    /**
     * Receivers registered in init with their actions and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    private LoginByAuthCode loginByAuthCode;
    private UpDatePhoneArea upDatePhoneArea;
    /**
     * Parsed from the phone-area broadcast. When set, its regionPhoneCode becomes the areaCode of
     * Chinese and English SMS requests; when null, no areaCode is sent.
     */
    private JSONObject nationalityInfo = null;

    /**
     * Timer that polls the legal-licence login; it is cancelled on either poll outcome, on an
     * empty qrId and in onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * The dialog is kept so the force-login Cancel button can close it. The builders are kept so
     * sendPersonVerifyCode, sendPersonVerifyCodeByEmail and sendLegalVerifyCode can start the
     * countdown inside whichever second-factor dialog is open.
     */
    private HybPersonLoginSMS mHybPersonLoginSMSDialog;
    private HybPersonLoginSMS.Builder  mHybPersonLoginSMS;
    private HybLegalLoginSMS.Builder  mHybLegalLoginSMS;

    /**
     * personLoginTypeEn is the English person mode (phone, email or pwd). lastPersonLoginTypeEn
     * remembers the phone or email mode to return to when leaving pwd.
     */
    private loginType personLoginTypeEn = loginType.non;
    private loginType lastPersonLoginTypeEn = loginType.non;
    private EditText editAccountEn;
    private PasswordEditText editPwdEn;
    private boolean isPersonInPutEmail = false;
    private boolean isPersonInPutEmailVerifyCode = false;
    private EditText editPersonEmail;
    private EditText editPersonEmailVerifyCode;

    /**
     * English second-factor dialog offering SMS or email. It is tracked the same way as the
     * Chinese SMS dialog.
     */
    private HybPersonLoginSMSorEmail mHybPersonLoginSMSorEmailDialog;
    private HybPersonLoginSMSorEmail.Builder mHybPersonLoginSMSorEmail;

    /**
     * Rebuilds the Chinese layout from the current mode fields. Every tab, toggle and role choice
     * changes state and then calls this method again, which sets visibility, labels and tab styles
     * and rebinds all click listeners. Text watchers are added on each call. After the watchers
     * are attached, the button state is recomputed for the active form, because watchers only
     * react to later edits.
     */
    private void showLoginUi()
    {
        findViewById(R.id.ll_chinese).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_english).setVisibility(View.GONE);


        TextView tvPersonLogin = findViewById(R.id.tv_person_login);
        // Person tab: flips the role flags and redraws. The English switch is shown only here
        // because the English layout has person logins only.
        tvPersonLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                isPersonLogin = true;
                isEnterprise = false;
                showLoginUi();
                findViewById(R.id.ll_switch_en).setVisibility(View.VISIBLE);
            }
        });

        // Enterprise tab; the English switch is hidden because no enterprise forms exist in
        // English.
        TextView tvEnterpriseLogin = findViewById(R.id.tv_enterprise_login);
        tvEnterpriseLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                isPersonLogin = false;
                isEnterprise = true;
                showLoginUi();
                findViewById(R.id.ll_switch_en).setVisibility(View.GONE);
            }
        });

        // Forgot-password links open floor pages by key; the person and legal pages use different
        // keys.
        findViewById(R.id.tv_person_forgot).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FloorClickUtil.Click("userForgetPassword", null);
            }
        });


        findViewById(R.id.tv_legal_forgot).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FloorClickUtil.Click("legalForgetPassword", null);
            }
        });

        TextView tvAgreeDes = findViewById(R.id.tv_agree_des);
        String userAaree = getResources().getString(R.string.user_agreement);
        String privacyCase = getResources().getString(R.string.privacy_case);
        // The prefix before the two resource strings is nine characters long, which is why the
        // spans start at 9. The first span, 0 to 9, toggles agreement. The next covers the
        // user-agreement text, and the last starts right after it and covers the privacy text. If
        // the prefix wording changes, the hard-coded 9 must change with it.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("已阅读并同意海易办" + userAaree + privacyCase);
        spanTxt.setSpan(new UserAgreeClick(), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new UserArgremenClick(), 9, 9 + userAaree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new UserPrivacyClick(), 9 + userAaree.length(), 9 + userAaree.length() + privacyCase.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreeDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeDes.setText(spanTxt);
        // A transparent highlight stops the link spans from painting a tap background.
        tvAgreeDes.setHighlightColor(Color.TRANSPARENT);




        // Alipay login. The authorisation SDK returns a code, which is exchanged by the person or
        // agent endpoint depending on the current role flag.
        findViewById(R.id.rl_alipay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                AuthReq req = new AuthReq();
                req.setActivity(HybLoginActivity.this);
                // Scheme handed to the auth request, which the platform module uses with Alipay.
                req.setScheme("yss_scheme");
                PlatformKit ipk = new AliPayAuthKit();
                ipk.setActivity(HybLoginActivity.this);
                ServiceFactory.getInstance().getPlatformService().auth(ipk, req, new actionListener() {
                    @Override
                    public void onComplete(int platform, String code) {


                        // Only one of the two role flags is true at a time, so one endpoint is
                        // called per authorisation.
                        if (isPersonLogin)
                        {
                            personLoginByAliPay(code, null);
                        }

                        if (isEnterprise)
                        {
                            agentLoginByAlipay(code);
                        }


                    }

                    @Override
                    public void onException(int platform, actionException exception) {


                        if (exception != null)
                        {
                            showToast(exception.getMessage());
                        }


                    }
                });
            }
        });

        // WeChat login with the snsapi_userinfo scope. The code goes to the person or agent
        // exchange in the same way as for Alipay.
        findViewById(R.id.rl_wechat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                AuthReq req = new AuthReq();
                req.setScope("snsapi_userinfo");
                req.setState("wechat_sdk_demo_test");
                PlatformKit ipk = new TencentWeiXinKit();
                ipk.setActivity(HybLoginActivity.this);

                ServiceFactory.getInstance().getPlatformService().auth(ipk, req, new actionListener() {
                    @Override
                    public void onComplete(int platform, String code) {

                        if (isPersonLogin)
                        {
                            personLoginByWeChat(code, null);
                        }
                        if (isEnterprise)
                        {
                            agentLoginByWeChat(code);
                        }
                    }

                    @Override
                    public void onException(int platform, actionException exception) {
                        if (exception != null)
                        {
                            showToast(exception.getMessage());
                        }
                    }
                });

            }
        });

        // Face login through loginManager. The user id tag is chosen from the role: person gives
        // natural_person, an enterprise role of non or agent gives enterprise_account, and legal
        // gives enterprise_legal. The completion ignores its argument and finishes through
        // gotoMain.
        findViewById(R.id.rl_face).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                String userId = "";
                if (isPersonLogin)
                {
                    userId = "natural_person";
                }

                if (isEnterprise)
                {
                    if (enterpriseRoleType == enterpriseRole.non || enterpriseRoleType == enterpriseRole.agent)
                    {
                        userId = "enterprise_account";
                    }else {
                        userId = "enterprise_legal";
                    }
                }
                loginManager.gotoFaceLoginWithUserId(userId, null, new CompletionWithOne() {
                    @Override
                    public void completion(Object o) {
                        gotoMain();
                    }
                });
            }
        });

        // The certificate login button is hidden first so each redraw starts from hidden. It is
        // shown only for persons when a previous login user id exists and both the build flag and
        // the remote config enable it.
        findViewById(R.id.rl_ccit_login).setVisibility(View.GONE);

        if (isPersonLogin && !loginManager.getLastLoginUserId().equals("") && BuildConfig.APP_ISMODULECCIT && AppConfigCenter.getInstance().isEnableCcit()) {
        findViewById(R.id.rl_ccit_login).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ccit_login).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!isAgree)
                    {
                        clickUserAgree();
                        return;
                    }


                    if (isPersonLogin)
                    {
                        personLoginByCcitCert();
                    }

                }
            });
        }

        findViewById(R.id.rl_electronic_legal).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }

                // Electronic licence login for legal representatives. The server first returns a
                // qrId, which is stored and wrapped as JSON with sysName into the mini program's
                // path query parameter. WeChat then opens the mini program. When the user comes
                // back, onResume polls the licence endpoint with the stored qrId.
                serviceManager.getWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login/license/qrId "), null, getClass(), new serviceManager.callback() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // A failed qrId request empties qrId, so onResume starts no polling.
                        qrId = "";
                    }

                    @Override
                    public void onSuccess(Object result) {
                        qrId = (String) result;

                        Map<String, Object> map = new HashMap<>();
                        map.put("random", qrId);

                        map.put("sysName", "yssApp");
                        String data = JSON.toJSONString(map);


                        TencentWeiXinKit ipk = new TencentWeiXinKit();
                        ipk.setActivity(HybLoginActivity.this);

                        LaunchMiniProgramReq req = new LaunchMiniProgramReq();

                        String authPath = "pages/main-company/company/company";

                        // The path ends up as the page path, then "?parm=", then the JSON text,
                        // for example {"random":"<qrId>","sysName":"yssApp"}.
                        authPath = authPath.concat("?");
                        authPath = authPath.concat("parm=");
                        authPath = authPath.concat(data);
                        req.setAuthPath(authPath);


                        req.setMiniProgramType(0);
                        String appName = OnecodeApplication.getInstance().getResources().getString(com.umeng.umzid.R.string.app_name);
                        String username = "";
                        // The mini program user name depends on the app_name resource, so builds
                        // with a different app name open a different mini program.
                        if ("海易办".equals(appName))
                        {
                            username = "YOUR_MINI_PROGRAM_ID_A";
                        }else {
                            username = "YOUR_MINI_PROGRAM_ID_B";
                        }

                        req.setUserName(username);
                        ServiceFactory.getInstance().getPlatformService().launchMiniProgram(ipk, req);
                    }
                });

            }
        });

        findViewById(R.id.rl_unionpay).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }

                // UnionPay login. The completion's first argument is a Boolean success flag. The
                // second is an error message on failure, or the authorisation code, which goes to
                // personLoginByShYunshanfu.
                UnionPayService unionPayService = ObjectionModule.getInstance(UnionPayService.class);

                unionPayService.loginWithAppId("YOUR_UNIONPAY_APP_ID", "scope.mobile,scope.auth", "hyb", new CompletionWithTwo() {
                    @Override
                    public void completion(Object o1, Object o2) {

                        Boolean b = (Boolean) o1;
                        if (b == false)
                        {
                            String message = (String) o2;
                            showToast(message);
                        }else {

                            personLoginByShYunshanfu((String) o2, null);
                        }

                    }
                });


            }
        });

        // Identity-document face verification. The FaceVerify module yields a certifyId that
        // personLoginByNcidas exchanges for a session. Failures, cancel and denial all hide the
        // loading dialog and mark the user as not logged in.
        findViewById(R.id.rl_ncidas).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }

                FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                // When no FaceVerify implementation is registered, the tap does nothing.
                if (faceVerify == null) return;

                FaceParameters parameters = new FaceParameters();
                parameters.channel = "hnymt";
                parameters.scene = "ncidasLogin";
                parameters.isRegister = false;
                parameters.identityType = FaceParameters.IdentityType.ncidas;

                faceVerify.verifyFace(parameters, new FaceCompletion() {
                    @Override
                    public void onSuccess(String certifyId, boolean silent) {
                        personLoginByNcidas(certifyId, null);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtils.showShort(msg, Gravity.NO_GRAVITY);
                        hideLoadingDialog();
                        ApSharePreferenceManager.setLogin(false);
                    }

                    @Override
                    public void onCancel() {
                        hideLoadingDialog();
                        ApSharePreferenceManager.setLogin(false);
                    }

                    @Override
                    public void onDenyAuth() {
                        hideLoadingDialog();
                        ApSharePreferenceManager.setLogin(false);
                    }
                });
            }
        });

        // Close button: clears the show-login and login flags and finishes with a result extra of
        // false.
        findViewById(com.just.agentweb.R.id.iv_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                loginManager.setShowLoginUi(false);
                loginManager.setLogin(false);
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_CANCELED, new Intent(intent));
                finish();
            }
        });

        ImageView tvDiagnostic = findViewById(R.id.tv_diagnostic);

        tvDiagnostic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The diagnostic service receives 5 and 1000 for its continuous-click check, and
                // its completion opens the diagnostic entry. Each tap goes through
                // continuousClick.
                ServiceFactory.getInstance().getDiagnosticService().continuousClick(5, 1000,
                        new Completion() {
                            @Override
                            public void completion() {
                                ServiceFactory.getInstance().getDiagnosticService().entry();
                            }
                        });
            }
        });

        // Hides the role tabs when init fixed the role from the caller's extra.
        if (isNotShowRoleSwitch == true)
        {
            findViewById(R.id.ll_role_switch).setVisibility(View.GONE);
        }else {
            findViewById(R.id.ll_role_switch).setVisibility(View.VISIBLE);
        }

        // Person branch: shows the third-party rows available to persons and the person forms,
        // hides the enterprise forms and styles the person tab as selected.
        if (isPersonLogin)
        {
            findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_wechat).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_social_security_card).setVisibility(View.GONE);
            findViewById(R.id.rl_face).setVisibility(View.GONE);
            findViewById(R.id.rl_unionpay).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ncidas).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_electronic_legal).setVisibility(View.GONE);
            findViewById(R.id.rl_person_login).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_enterprise_login).setVisibility(View.GONE);
            findViewById(R.id.rl_person_loginType).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_enterprise_loginType).setVisibility(View.GONE);

            // Toggles the person form between phone and pwd. From non the value becomes phone and
            // is then flipped by the next check, so the first tap lands on pwd.
            findViewById(R.id.tv_loginType_left).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (personLoginType == loginType.non)
                    {
                        personLoginType = loginType.phone;
                    }

                    if (personLoginType == loginType.phone)
                    {
                        personLoginType = loginType.pwd;
                    } else if (personLoginType == loginType.pwd){
                        personLoginType = loginType.phone;
                    }
                    showLoginUi();
                }
            });

            // Registration entry; the current phone text is passed as the phone parameter so the
            // registration page can pre-fill it.
            findViewById(R.id.tv_loginType_right).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    List<FloorClickUtil.UrlParam> params = new ArrayList<>();
                    params.add(0,new FloorClickUtil.UrlParam("phone",editPhone.getText().toString().trim()));
                    FloorClickUtil.Click("registerEntry", params);
                }
            });

            // The label names the other mode, the one a tap switches to, not the mode currently
            // shown.
            if (personLoginType == loginType.phone)
            {
                findViewById(R.id.rl_person_account_login).setVisibility(View.GONE);
                findViewById(R.id.rl_person_phone_login).setVisibility(View.VISIBLE);
                TextView tvLoginTypeLeft = findViewById(R.id.tv_loginType_left);
                tvLoginTypeLeft.setText("账户密码登录");
            }

            if (personLoginType == loginType.pwd)
            {
                findViewById(R.id.rl_person_account_login).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_person_phone_login).setVisibility(View.GONE);
                TextView tvLoginTypeLeft = findViewById(R.id.tv_loginType_left);
                tvLoginTypeLeft.setText("短信验证登录");
            }

            TextView tvLoginView = findViewById(R.id.tv_person_login);
            tvLoginView.setTextColor(ColorUtil.parseColor("#0067FF", "#0067FF"));
            tvLoginView.setBackground(null);
            tvEnterpriseLogin = findViewById(R.id.tv_enterprise_login);
            tvEnterpriseLogin.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
            tvEnterpriseLogin.setBackgroundResource(R.drawable.hyb_login_right_bg);
        }
        // Enterprise branch: shows the enterprise forms and the enterprise login-type label. The
        // role decides which form and which third-party rows are visible.
        if (isEnterprise)
        {
            findViewById(R.id.rl_ncidas).setVisibility(View.GONE);
            findViewById(R.id.rl_unionpay).setVisibility(View.GONE);
            findViewById(R.id.rl_person_login).setVisibility(View.GONE);
            findViewById(R.id.rl_enterprise_login).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_person_loginType).setVisibility(View.GONE);
            findViewById(R.id.tv_enterprise_loginType).setVisibility(View.VISIBLE);
            // The label toggles the agent form between phone and pwd, like the person toggle, with
            // non going to pwd on the first tap. For the legal role this listener is replaced
            // further down, so the label opens legal registration instead.
            findViewById(R.id.tv_enterprise_loginType).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (enterpriseRoleType == enterpriseRole.non || enterpriseRoleType == enterpriseRole.agent)
                    {
                        if (agentLoginType == loginType.non)
                        {
                            agentLoginType = loginType.phone;
                        }
                        if (agentLoginType == loginType.phone)
                        {
                            agentLoginType = loginType.pwd;
                        } else if (agentLoginType == loginType.pwd){
                            agentLoginType = loginType.phone;
                        }
                    }
                    showLoginUi();
                }
            });

            tvEnterpriseLogin = findViewById(R.id.tv_enterprise_login);
            tvEnterpriseLogin.setTextColor(ColorUtil.parseColor("#0067FF", "#0067FF"));
            tvEnterpriseLogin.setBackground(null);
            TextView tvPerLogin = findViewById(R.id.tv_person_login);
            tvPerLogin.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
            tvPerLogin.setBackgroundResource(R.drawable.hyb_login_left_bg);

            // Agent form (role non or agent): shows the phone or password panel for the agent
            // login type and allows Alipay and WeChat, whose codes go to the agent endpoints.
            if (enterpriseRoleType == enterpriseRole.non || enterpriseRoleType == enterpriseRole.agent)
            {
                TextView tvEnterpriseRole = findViewById(R.id.tv_enterprise_role_switch);
                tvEnterpriseRole.setText("我是经办人");
                if (agentLoginType == loginType.phone)
                {
                    findViewById(R.id.rl_legal_operator_phone_login).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_legal_operator_account_login).setVisibility(View.GONE);
                    TextView tvLoginType = findViewById(R.id.tv_enterprise_loginType);
                    tvLoginType.setText("账号密码登录");
                }

                if (agentLoginType == loginType.pwd)
                {
                    findViewById(R.id.rl_legal_operator_phone_login).setVisibility(View.GONE);
                    findViewById(R.id.rl_legal_operator_account_login).setVisibility(View.VISIBLE);
                    TextView tvLoginType = findViewById(R.id.tv_enterprise_loginType);
                    tvLoginType.setText("短信验证登录");
                }

                findViewById(R.id.rl_legal_account_login).setVisibility(View.GONE);

                findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_wechat).setVisibility(View.VISIBLE);

                findViewById(R.id.rl_social_security_card).setVisibility(View.GONE);
                findViewById(R.id.rl_face).setVisibility(View.GONE);
                findViewById(R.id.rl_electronic_legal).setVisibility(View.GONE);
            }else {

                TextView tvEnterpriseRole = findViewById(R.id.tv_enterprise_role_switch);
                tvEnterpriseRole.setText("我是法人");

                TextView tvLoginType = findViewById(R.id.tv_enterprise_loginType);
                tvLoginType.setText("法人用户注册");
                // Overrides the toggle listener bound above, so for legal users this label opens
                // registration.
                tvLoginType.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        FloorClickUtil.Click("legalRegist", null);
                    }
                });


                findViewById(R.id.rl_legal_operator_phone_login).setVisibility(View.GONE);
                findViewById(R.id.rl_legal_operator_account_login).setVisibility(View.GONE);
                findViewById(R.id.rl_legal_account_login).setVisibility(View.VISIBLE);

                findViewById(R.id.rl_alipay).setVisibility(View.GONE);
                findViewById(R.id.rl_wechat).setVisibility(View.GONE);
                findViewById(R.id.rl_face).setVisibility(View.GONE);
                findViewById(R.id.rl_social_security_card).setVisibility(View.GONE);
                findViewById(R.id.rl_electronic_legal).setVisibility(View.GONE);

            }

            // The bottom sheet picks legal or agent and redraws. Cancelling keeps the current
            // role.
            findViewById(R.id.rl_enterprise_role_switch).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    BottomDialogFrag.BottomSheetBuilder bottomSheetBuilder = new BottomDialogFrag.BottomSheetBuilder().appendItem("我是法人", new BottomDialogFrag.OnItemClickListener() {
                        @Override
                        public void OnClick() {
                            enterpriseRoleType = enterpriseRole.legal;
                            showLoginUi();
                        }
                    }).appendItem("我是经办人", new BottomDialogFrag.OnItemClickListener() {
                        @Override
                        public void OnClick() {
                            enterpriseRoleType = enterpriseRole.agent;
                            showLoginUi();
                        }
                    });
                    bottomSheetBuilder.cancelListener(new BottomDialogFrag.OnItemClickListener() {
                        @Override
                        public void OnClick() {

                        }
                    });

                    bottomSheetBuilder.build().show(getSupportFragmentManager(),"dialog");
                }
            });

        }
        findViewById(R.id.rl_agree).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                clickUserAgree();
            }
        });


        // The button is never disabled, only restyled, so pushLogin checks the mode and input
        // flags itself before doing anything.
        findViewById(R.id.btn_login).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                pushLogin();
            }
        });

        // Opens nationality selection. The chosen area comes back through the phone-area broadcast
        // handled by UpDatePhoneArea.
        findViewById(R.id.rl_area_switch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FloorClickUtil.Click("selectNationality", null);
            }
        });

        editPhone = findViewById(R.id.person_phone);
        // Marks the phone as entered and colours the get-code label blue. The button is styled as
        // enabled only in phone mode with a code present and agreement given; for example, typing
        // a digit after the code field is filled and agreement is given enables it.
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is the Chinese get-code label; the English layout has its own watcher for
                // its label.
                TextView tv = findViewById(R.id.person_getcode);
                if (s.length() > 0) {
                    tv.setTextColor(Color.parseColor("#FF0067FF"));
                    isInputPhone = true;
                    setLoginBtnStatus(personLoginType == loginType.phone && (isInPutVerifyCode && isAgree == true));
                } else {
                    tv.setTextColor(Color.parseColor("#FF999999"));
                    isInputPhone = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editVerify = findViewById(R.id.person_phone_verify);
        // The verification-code watcher mirrors the phone watcher. An empty field always disables
        // the button style, whatever the other flags are.
        editVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    isInPutVerifyCode = false;
                    setLoginBtnStatus(false);
                } else {
                    isInPutVerifyCode = true;
                    setLoginBtnStatus(personLoginType == loginType.phone && (isInputPhone && isAgree == true));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the current flags once after the redraw, because switching modes does not fire
        // any text watcher.
        if (isPersonLogin &&personLoginType == loginType.phone)
        {
            setLoginBtnStatus(isInputPhone && isInPutVerifyCode && isAgree == true);
        }

        editAccount = findViewById(R.id.person_account);
        // Account and password watchers for the Chinese person pwd form. A non-empty value enables
        // the button style only when the other field is also filled and agreement is given.
        editAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isInPutAccount = true;
                    setLoginBtnStatus(personLoginType == loginType.pwd && (isInputPass && isAgree == true));
                } else {
                    isInPutAccount = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPwd = findViewById(R.id.person_account_verify);
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    isInputPass = true;
                    setLoginBtnStatus(personLoginType == loginType.pwd && (isInPutAccount && isAgree == true));
                } else {
                    isInputPass = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the button state for pwd mode after a redraw, just as for phone mode.
        if (isPersonLogin && personLoginType == loginType.pwd)
        {
            setLoginBtnStatus(isInPutAccount && isInputPass && isAgree == true);
        }

        // Agent account and password watchers. They set the agent flags, and the button style
        // follows them only in agent pwd mode.
        editAgentAccount = findViewById(R.id.legal_operator_account);
        editAgentAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isAgentInPutAccount = true;
                    setLoginBtnStatus(agentLoginType == loginType.pwd && (isAgentInPutPwd && isAgree == true));
                } else {
                    isAgentInPutAccount = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editAgentPwd = findViewById(R.id.legal_operator_account_verify);
        editAgentPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    isAgentInPutPwd = true;
                    setLoginBtnStatus(agentLoginType == loginType.pwd && (isAgentInPutPwd && isAgree == true));
                } else {
                    isAgentInPutPwd = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only an explicit agent role recomputes the button here; a role of non skips it.
        if (isEnterprise)
        {
            if (enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.pwd)
            setLoginBtnStatus(isAgentInPutAccount && isAgentInPutPwd && isAgree == true);
        }

        editAgentPhone = findViewById(R.id.legal_operator_phone);
        // Agent phone watcher. The agent get-code label changes colour with it, and the button
        // style requires the agent role and phone mode.
        editAgentPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                TextView tv = findViewById(R.id.agent_getcode);
                if (s.length() > 0) {
                    tv.setTextColor(Color.parseColor("#FF0067FF"));
                    isAgentInPutPhone = true;
                    setLoginBtnStatus(enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.phone && (isAgentInPutPhone && isAgree == true));
                } else {
                    tv.setTextColor(Color.parseColor("#FF999999"));
                    isAgentInPutPhone = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editAgentVerifyCode = findViewById(R.id.legal_operator_phone_verify);
        // Agent code watcher; an empty value always disables the button style.
        editAgentVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isAgentInPutVerifyCode = true;
                    setLoginBtnStatus(enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.phone && (isAgentInPutVerifyCode && isAgree == true));
                } else {
                    isAgentInPutVerifyCode = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the agent phone-mode button state after a redraw.
        if (isEnterprise)
        {
            if (enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.phone)
            setLoginBtnStatus(isAgentInPutPhone && isAgentInPutVerifyCode && isAgree == true);
        }

        editLegalAccount = findViewById(R.id.legal_account);
        // Legal account and password watchers. They count only while the role is legal.
        editLegalAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isLegalInputAccount = true;
                    setLoginBtnStatus(enterpriseRoleType == enterpriseRole.legal && (isLegalInputPwd && isAgree == true));
                } else {
                    isLegalInputAccount = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editLegalPwd = findViewById(R.id.legal_account_verify);
        editLegalPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    isLegalInputPwd = true;
                    setLoginBtnStatus(enterpriseRoleType == enterpriseRole.legal && (isLegalInputPwd && isAgree == true));
                } else {
                    isLegalInputPwd = false;
                    setLoginBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the legal button state after a redraw.
        if (isEnterprise)
        {
            if (enterpriseRoleType == enterpriseRole.legal)
            setLoginBtnStatus(isLegalInputAccount && isLegalInputPwd && isAgree == true);
        }

    }

    /**
     * Changes only background and text colour; the button stays clickable, and pushLogin enforces
     * the rules.
     */
    private void setLoginBtnStatus(boolean bEnbaled) {
        Button btnLogin = findViewById(R.id.btn_login);
        if (bEnbaled) {
            btnLogin.setBackground((getDrawable(R.drawable.shape_login_btn_selector)));
            btnLogin.setTextColor(ColorUtil.parseColor("#FFFFFF", "#FFFFFF"));
        } else {
            btnLogin.setBackground((getDrawable(R.drawable.hyb_login_un_select_shape)));
            btnLogin.setTextColor(ColorUtil.parseColor("#FFBBBBBB", "#FFBBBBBB"));
        }
    }

    /**
     * Unchecking happens immediately, on both layouts' check icons. Checking never happens here:
     * it opens the privacy screen, and isAgree turns true only in onActivityResult when the
     * privacy service reports agreement.
     */
    private void clickUserAgree() {
        if (isAgree) {
            isAgree = false;
            findViewById(R.id.iv_agree).setBackgroundResource(R.mipmap.hyb_login_agree_check);
            findViewById(R.id.iv_agree_en).setBackgroundResource(R.mipmap.hyb_login_agree_check);
            setLoginBtnStatus(false);
        } else {
            openPrivacyPolicyActvity();
        }

    }

    /**
     * Binds the four get-code labels (Chinese person, English person, agent, English email) to
     * verifyImageCode and creates the shared countdown without starting it. sendVerifyCode and
     * sendEmailVerifyCode start it, so init must call this before any code can be sent. All four
     * labels count down together whichever one was tapped.
     */
    private void countDown() {

        TextView tvPersonGetCode = findViewById(R.id.person_getcode);
        tvPersonGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                verifyImageCode();
            }
        });
        TextView tvPersonGetCodeEn = findViewById(R.id.person_getcode_en);
        tvPersonGetCodeEn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                verifyImageCode();
            }
        });

        TextView tvAgentGetCode = findViewById(R.id.agent_getcode);
        tvAgentGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                verifyImageCode();
            }
        });

        TextView tvPersonEmailGetCode = findViewById(R.id.person_email_getcode_en);
        tvPersonEmailGetCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                verifyImageCode();
            }
        });


        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with 59 400 ms left, seconds is 59 and the label shows 60. The +1 makes
                // the display start at 60 and end at 1, not 0.
                long seconds = millisUntilFinished / 1000;
                String secondStr = ResourceUtil.getString(R.string.x_second_require, String.valueOf(seconds + 1));
                String secondStrEn = ResourceUtil.getString(R.string.travel_x_second_require_v1, String.valueOf(seconds + 1));

                tvPersonGetCode.setText(secondStr);
                // While counting, the labels are not clickable, which blocks repeat requests until
                // onFinish.
                tvPersonGetCode.setClickable(false);
                tvPersonGetCode.setTextColor(Color.parseColor("#666666"));

                tvAgentGetCode.setText(secondStr);
                tvAgentGetCode.setClickable(false);
                tvAgentGetCode.setTextColor(Color.parseColor("#666666"));

                tvPersonGetCodeEn.setText(secondStrEn);
                tvPersonGetCodeEn.setClickable(false);
                tvPersonGetCodeEn.setTextColor(Color.parseColor("#666666"));

                tvPersonEmailGetCode.setText(secondStrEn);
                tvPersonEmailGetCode.setClickable(false);
                tvPersonEmailGetCode.setTextColor(Color.parseColor("#666666"));
            }

            // Restores clickability and the retry text. The English labels use fixed English text
            // because they are not read from resources.
            @Override
            public void onFinish() {
                tvPersonGetCode.setClickable(true);
                tvPersonGetCode.setText(ResourceUtil.getString(R.string.retry));
                tvPersonGetCode.setTextColor(Color.parseColor("#2A84F6"));

                tvAgentGetCode.setClickable(true);
                tvAgentGetCode.setText(ResourceUtil.getString(R.string.retry));
                tvAgentGetCode.setTextColor(Color.parseColor("#2A84F6"));

                tvPersonGetCodeEn.setClickable(true);
                tvPersonGetCodeEn.setText("Get verification code");
                tvPersonGetCodeEn.setTextColor(Color.parseColor("#2A84F6"));

                tvPersonEmailGetCode.setClickable(true);
                tvPersonEmailGetCode.setText("Get verification code");
                tvPersonEmailGetCode.setTextColor(Color.parseColor("#2A84F6"));
            }
        };
    }

    /**
     * Empty or null text is ignored. The toast is posted to the UI thread so callbacks that may
     * run elsewhere, such as the Timer task in onResume, can call this.
     */
    private void showToast(final String text) {
        if (!TextUtils.isEmpty(text)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HybLoginActivity.this, text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Gateway for every captcha check. It first rejects an empty phone for Chinese person phone
     * mode and for agent phone mode, then shows the captcha dialog. On confirm it either sends an
     * SMS or email code (phone and email modes) or retries the password login with the captcha
     * attached (pwd modes), chosen from the role, language and mode.
     */
    private void verifyImageCode()
    {
        if (isPersonLogin)
        {
            if (personLoginType == loginType.phone && ui == uiType.ch)
            {
                String editPhoneStr = editPhone.getText().toString().trim();
                if (TextUtils.isEmpty(editPhoneStr)) {
                    showToast(ResourceUtil.getString(R.string.please_input_phone));
                    return;
                }
                // The length test sits after the emptiness check; only the emptiness check rejects
                // input here.
                if (editPhoneStr.length() < 0) {
                    showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
                    return;
                }
            }
        }

        if (isEnterprise)
        {
            if (enterpriseRoleType == enterpriseRole.agent)
            {
                if (agentLoginType == loginType.phone)
                {
                    String editAgentPhoneStr = editAgentPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(editAgentPhoneStr)) {
                        showToast(ResourceUtil.getString(R.string.please_input_phone));
                        return;
                    }
                    if (editAgentPhoneStr.length() < 0) {
                        showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
                        return;
                    }
                }
            }
        }

        VerificationDialog.Builder builder = new VerificationDialog.Builder(this);
        // The English dialog uses its own layout and language so its captcha labels are English.
        if (ui == uiType.en)
        {
            builder.setResourceLayout(R.layout.dialog_verification_layout_en);
            builder.setLang("en");
        }
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));

        builder.setNegativeOnclickListener(ui == uiType.en ? "Cancel" : "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveOnclickListener(ui == uiType.en ? "Confirm" : "确定",
                new VerificationDialog.OnPositiveOnclickListener() {
                    @Override
                    public void onItemClick(DialogInterface dialog, String imageCode, String codeKey, int whichButton) {
                        dialog.dismiss();

                        // A password login that returned verifyType image arrives here through
                        // verifyImageCode. Its retry passes loginType image so personLoginByPwd
                        // attaches the captcha pair to the request.
                        if (isPersonLogin) {

                            if (ui == uiType.ch) {
                                if (personLoginType == loginType.pwd) {
                                    personLoginByPwd(imageCode, codeKey, "image", null, null, null, null);
                                } else if (personLoginType == loginType.phone) {
                                    sendVerifyCode(imageCode, codeKey, "naturalPhoneLogin");
                                }
                            } else if (ui == uiType.en) {
                                if (personLoginTypeEn == loginType.pwd) {
                                    personLoginByPwd(imageCode, codeKey, "image", null, null, null, null);
                                } else if (personLoginTypeEn == loginType.phone) {
                                    sendVerifyCode(imageCode, codeKey, "naturalPhoneLogin");
                                } else if (personLoginTypeEn == loginType.email) {
                                    sendEmailVerifyCode(imageCode, codeKey);
                                }
                            }
                        }

                        // Both enterprise roles reach this point: agent pwd retries with the
                        // captcha, agent phone sends the SMS with scene agentPhoneLogin, and legal
                        // retries legalLoginByPwd with the captcha.
                        if (isEnterprise)
                        {
                            if (enterpriseRoleType == enterpriseRole.agent)
                            {
                                if (agentLoginType == loginType.pwd)
                                {
                                    agentLoginByPwd(imageCode, codeKey, "image", null, null, null);
                                } else if (agentLoginType == loginType.phone)
                                {
                                    sendVerifyCode(imageCode, codeKey, "agentPhoneLogin");
                                }
                            }

                            if (enterpriseRoleType == enterpriseRole.legal)
                            {
                                legalLoginByPwd(imageCode, codeKey, null);
                            }
                        }
                    }
                });

        // Skipped while the activity is finishing, so a late callback does not show a dialog on a
        // closing window.
        if (!isFinishing()) builder.build().show();
    }


    /**
     * Always English. Used by the English SMS-or-email second-factor dialog. An empty email means
     * the SMS channel, whose scene depends on the role: naturalVerifyLogin for users,
     * agentVerifyLogin otherwise. A non-empty email sends the code by mail.
     */
    private void verifyPersonImageCodeAndSendVerifyCode(String areaCode, String phone,String email,UserLogInService.loginRole loginRole) {

        VerificationDialog.Builder builder = new VerificationDialog.Builder(this);
        builder.setResourceLayout(R.layout.dialog_verification_layout_en);
        builder.setLang("en");

        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));

        builder.setNegativeOnclickListener("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveOnclickListener("Confirm",
                new VerificationDialog.OnPositiveOnclickListener() {
                    @Override
                    public void onItemClick(DialogInterface dialog, String imageCode, String codeKey, int whichButton) {
                        dialog.dismiss();

                        if (TextUtils.isEmpty(email))
                        {
                            String scene = "";
                            if (loginRole == UserLogInService.loginRole.loginRoleUser)
                            {
                                scene = "naturalVerifyLogin";
                            }else {
                                scene = "agentVerifyLogin";
                            }
                            sendPersonVerifyCode(imageCode, codeKey, areaCode, phone, scene);
                        }else {
                            sendPersonVerifyCodeByEmail(imageCode, codeKey, email);
                        }


                    }
                });

        if (!isFinishing())
        {
            builder.build().show();
            isEnPopUpShow = true;
        }
    }

    /**
     * Captcha step for the Chinese SMS second-factor dialogs of both persons and legal
     * representatives. Confirm routes by role: legal sends with scene corpVerifyLogin, agent and
     * person send with their verify-login scenes.
     */
    private void verifyLegalImageCodeAndSendVerifyCode(String areaCode, String phone) {

        VerificationDialog.Builder builder = new VerificationDialog.Builder(this);
        if (ui == uiType.en)
        {
            builder.setResourceLayout(R.layout.dialog_verification_layout_en);
            builder.setLang("en");
        }
        builder.setNegativeColor(Color.parseColor("#B32A2F38"));
        builder.setPositiveColor(Color.parseColor("#0075FF"));

        builder.setNegativeOnclickListener(ui == uiType.en ? "Cancel" : "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveOnclickListener(ui == uiType.en ? "Confirm" : "确定",
                new VerificationDialog.OnPositiveOnclickListener() {
                    @Override
                    public void onItemClick(DialogInterface dialog, String imageCode, String codeKey, int whichButton) {
                        dialog.dismiss();
                        if (isEnterprise)
                        {
                            if (enterpriseRoleType == enterpriseRole.legal)
                            {
                                sendLegalVerifyCode(imageCode, codeKey, areaCode, phone);
                            }

                            if (enterpriseRoleType == enterpriseRole.agent)
                            {
                                sendPersonVerifyCode(imageCode, codeKey, areaCode, phone, "agentVerifyLogin");
                            }
                        }

                        if (isPersonLogin)
                        {
                            sendPersonVerifyCode(imageCode, codeKey, areaCode, phone, "naturalVerifyLogin");
                        }
                    }
                });

        if (!isFinishing()) builder.build().show();

    }

    /**
     * Sends the login SMS for the main phone forms. Empty captcha text or key stops with a retry
     * toast before any request is made. Success starts the shared countdown.
     */
    private void sendVerifyCode(String imageCode, String key, String scene) {

        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(key)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        SendVerify sv = new SendVerify();


        if (isPersonLogin) {
            // editPhone may be the Chinese or English field, depending on which layout was rebuilt
            // last.
            sv.phoneNo = editPhone.getText().toString();
        } else if (isEnterprise) {
            sv.phoneNo = editAgentPhone.getText().toString();
        }
        sv.imageCode = imageCode;
        sv.imageKey = key;
        sv.scene = scene;

        if (nationalityInfo != null) {
            sv.areaCode = nationalityInfo.getString("regionPhoneCode");
        }


        showLoadingDialog();
        User user = new User();
        user.sendSms(sv, new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                hideLoadingDialog();
                // The server's message from the parsed response is shown as the success toast.
                SendVerifyResponse response = JSON.parseObject(result, SendVerifyResponse.class);
                String message = response.message;

                countDownTimer.start();
                showToast(message);

            }

            @Override
            public void error(String message) {
                hideLoadingDialog();
                showToast(message);
            }
        });

    }

    /**
     * Second-factor SMS sender. The area code and phone come from the earlier login reply. Success
     * starts the timer inside whichever second-factor dialog builder exists; both may be non-null
     * if both dialogs were opened during this activity's life.
     */
    private void sendPersonVerifyCode(String imageCode, String key, String areaCode, String phone, String scene) {

        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(key)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        SendVerify sv = new SendVerify();
        sv.phoneNo = phone;
        sv.imageCode = imageCode;
        sv.imageKey = key;
        sv.scene = scene;
        sv.areaCode = areaCode;

        showLoadingDialog();
        User user = new User();
        user.sendSms(sv, new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                hideLoadingDialog();
                SendVerifyResponse response = JSON.parseObject(result, SendVerifyResponse.class);
                String message = response.message;

                if (mHybPersonLoginSMSorEmail != null)
                {
                    mHybPersonLoginSMSorEmail.startTimer();
                }
                if (mHybPersonLoginSMS != null)
                {
                    mHybPersonLoginSMS.startTimer();
                }

                showToast(message);

            }

            @Override
            public void error(String message) {
                hideLoadingDialog();
                showToast(message);
            }
        });

    }

    /**
     * Second-factor email sender for the English dialog. The scene string marks the password-login
     * two-factor email case. Success shows no toast, only starts the dialog timers.
     */
    private void sendPersonVerifyCodeByEmail(String imageCode, String key, String email) {

        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(key)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        showLoadingDialog();

        JSONObject json = new JSONObject();
        json.put("imageCode", imageCode);
        json.put("imageKey", key);
        json.put("email", email);
        json.put("scene", "个人或经办人密码登录双因子邮箱验证登录");

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/valid/code/mail/scene"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                if (mHybPersonLoginSMSorEmail != null)
                {
                    mHybPersonLoginSMSorEmail.startTimer();
                }

                if (mHybPersonLoginSMS != null)
                {
                    mHybPersonLoginSMS.startTimer();
                }

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                showToast(errMsg);
            }
        });

    }

    /**
     * Sends the code for the English email login form. Success starts the shared countdown, which
     * also disables the email get-code label.
     */
    private void sendEmailVerifyCode(String imageCode, String key) {

        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(key)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        showLoadingDialog();

        JSONObject json = new JSONObject();
        json.put("imageCode", imageCode);
        json.put("imageKey", key);
        json.put("email", editPersonEmail.getText().toString());
        json.put("scene", "登录");

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/valid/code/mail/scene"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                countDownTimer.start();

            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                showToast(errMsg);
            }
        });

    }

    /**
     * Second-factor SMS for legal representatives with scene corpVerifyLogin. On success it starts
     * the timer of mHybLegalLoginSMS, the builder returned by showLegalVerifyCodeUI for the dialog
     * that started this request.
     */
    private void sendLegalVerifyCode(String imageCode, String key, String areaCode, String phone) {
        if (TextUtils.isEmpty(imageCode)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        if (TextUtils.isEmpty(key)) {
            showToast(ResourceUtil.getString(R.string.reget_verification_code));
            return;
        }

        SendVerify sv = new SendVerify();
        sv.phoneNo = phone;
        sv.imageCode = imageCode;
        sv.imageKey = key;
        sv.scene = "corpVerifyLogin";
        sv.areaCode = areaCode;

        showLoadingDialog();
        User user = new User();
        user.sendSms(sv, new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                hideLoadingDialog();
                SendVerifyResponse response = JSON.parseObject(result, SendVerifyResponse.class);
                String message = response.message;

                mHybLegalLoginSMS.startTimer();
                showToast(message);

            }

            @Override
            public void error(String message) {
                hideLoadingDialog();
                showToast(message);
            }
        });
    }

    /**
     * Agent SMS login. The phone and code are posted with device details. The reply, the list of
     * enterprises for the agent, is passed as a JSON string to HybAgentSelectActivity.
     * onActivityResult then checks whether a login happened there.
     */
    private void agentLoginByPhone()
    {
        String phone = editAgentPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
            return;
        }
        if (phone.length() < 0) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
            return;
        }



        JSONObject json = new JSONObject();
        json.put("phone",editAgentPhone.getText().toString());
        json.put("validCode", editAgentVerifyCode.getText().toString());
        json.put("deviceId", DeviceIdUtil.getDeviceId(this));
        json.put("deviceModel", LauncherUtils.getModel());
        json.put("deviceName", "Android");
        json.put("os", "Android");
        json.put("osVersion", LauncherUtils.getVersionName(this));
        showLoadingDialog();

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/account/login/sms"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Intent i = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                Bundle b =new Bundle();
                String agentAccounts = ((JSONObject)result).toJSONString();
                b.putString("agentAccounts", agentAccounts);// 前者是标识，后面是内容。
                i.putExtras(b);
                startActivityForResult(i, OPEN_AGENT_SELECT_CODE);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                // A failed agent login clears the legal-login preference rather than the person
                // login flag.
                ApSharePreferenceManager.setLegalLogin(false);
                showToast(errMsg);
            }
        });

    }

    /**
     * imageCode is the captcha text and imageKey its key. loginType picks which
     * second-factor fields go out: "image" for captcha, "face" for certifyId, "code" for
     * verifyType and verifyCode. It is null on the first attempt.
     */
    private void agentLoginByPwd(String imageCode,String imageKey,String loginType,String certiftyId,String verifyType,String verifyCode)
    {
        // The account is trimmed, but the password is taken as the PasswordEditText reports it,
        // without trimming.
        String accountStr = editAgentAccount.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            showToast(ResourceUtil.getString(R.string.the_account_cannot_be_empty));
            return;
        }

        String accountPwd = editAgentPwd.getPasswordTextString();

        JSONObject json = new JSONObject();
        json.put("loginNo",accountStr);
        json.put("deviceId", DeviceIdUtil.getDeviceId(this));
        json.put("os","android");
        json.put("password",accountPwd);
        // At most one second factor is attached. A null or unknown loginType sends only account,
        // password and device, which is the first attempt from pushLogin.
        if ("image".equals(loginType))
        {
            json.put("imageCode",imageCode);
            json.put("imageKey",imageKey);
        }else if ("face".equals(loginType))
        {
            json.put("certifyId",certiftyId);
        }else if ("code".equals(loginType))
        {
            json.put("verifyType",verifyType);
            json.put("verifyCode",verifyCode);
        }
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/account/login/verify/pwd/v2"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject entLoginResultData = (JSONObject) result;
                String verifyType = entLoginResultData.getString("verifyType");
                String sessionId = entLoginResultData.getString("sessionId");

                // No verifyType but a sessionId means the credentials were accepted, so the whole
                // reply goes to the enterprise selection screen.
                if (TextUtils.isEmpty(verifyType) && !TextUtils.isEmpty(sessionId)) {
                    // 多企业  跳转到多企业页面
                    Intent i = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                    Bundle b = new Bundle();
                    String agentAccounts = entLoginResultData.toJSONString();
                    b.putString("agentAccounts", agentAccounts);// 前者是标识，后面是内容。
                    i.putExtras(b);
                    startActivityForResult(i, OPEN_AGENT_SELECT_CODE);
                    return;
                }

                // If this call already carried a face certifyId or a code and the server still
                // asks for verification, the flow stops with a generic error toast instead of
                // asking again.
                if (!TextUtils.isEmpty(certiftyId)
                        || !TextUtils.isEmpty(verifyCode)
                        || !TextUtils.isEmpty(verifyCode)) {
                    showToast("登录异常，请稍后再试");
                    return;
                }

                // Face second factor: faceBizId from the reply starts FaceVerify. On success the
                // method calls itself with loginType face and the certifyId, so the new request
                // carries only that factor; without faceBizId nothing further happens.
                if ("face".equals(verifyType)) {
                    // 人脸验证
                    String faceBizId = entLoginResultData.getString("faceBizId");
                    if (!TextUtils.isEmpty(faceBizId)) {


                        FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                        if (faceVerify == null) return;
                        FaceParameters parameters = new FaceParameters();
                        parameters.bizId = faceBizId;
                        parameters.scene = "agentTwoFactorLoginByPwd";
                        parameters.channel = "hnymt";
                        parameters.isRegister = false;
                        parameters.isLogin = true;

                        faceVerify.verifyFace(parameters, new FaceCompletion() {
                            @Override
                            public void onSuccess(String certifyId, boolean silent) {
                                if (!silent) {
                                    Toast.makeText(Utils.getContext(), com.galteno.baselib.utils.ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();// 人脸识别成功
                                }
                                // Example: after face success the call is agentLoginByPwd(null,
                                // null, "face", certifyId, "", ""). The request then includes
                                // certifyId and no captcha. Because certifyId is non-empty, a
                                // reply that still asks for verification ends in the error toast.
                                agentLoginByPwd(null,null,verifyType,certifyId,"","");

                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                hideLoadingDialog();
                                showToast(msg);
                                ApSharePreferenceManager.setLogin(false);
                            }

                            @Override
                            public void onCancel() {
                                hideLoadingDialog();
                                ApSharePreferenceManager.setLogin(false);
                            }

                            @Override
                            public void onDenyAuth() {
                                hideLoadingDialog();
                                ApSharePreferenceManager.setLogin(false);
                            }
                        });
                    }
                } else if ("code".equals(verifyType)) {
                    // 短信验证
                    String email = entLoginResultData.getString("email");
                    String legalMobile = entLoginResultData.getString("phone");
                    String verify2HintLang = entLoginResultData.getString("verify2HintLang");

                    // English hint language. With neither phone nor email on file, an explanatory
                    // dialog is shown. Otherwise the SMS-or-email dialog is opened with the masked
                    // values for display and the origin values for sending.
                    if ("en".equals(verify2HintLang)) {
                        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(legalMobile)) {
                            String noneHint = entLoginResultData.getString("noneHint");
                            showNoPhoneNoEmail(noneHint);
                            return;
                        }

                        String areaCode = entLoginResultData.getString("areaCode");
                        String originPhone = entLoginResultData.getString("originPhone");
                        String originEmail = entLoginResultData.getString("originEmail");
                        String verify2Hint = entLoginResultData.getString("verify2Hint");
                        String phone = entLoginResultData.getString("phone");
                        String emailStr = entLoginResultData.getString("email");

                        mHybPersonLoginSMSorEmail = showPersonVerifyCodeUI(areaCode, originPhone, originEmail, verify2Hint, phone, emailStr, UserLogInService.loginRole.loginRoleAgent);

                    } else if ("cn".equals(verify2HintLang)) {

                        if (TextUtils.isEmpty(legalMobile)) {
                            String noneHint = entLoginResultData.getString("noneHint");
                            showNoPhone(noneHint);
                            return;
                        }

                        String areaCode = entLoginResultData.getString("areaCode");
                        String originPhone = entLoginResultData.getString("originPhone");
                        String verify2Hint = entLoginResultData.getString("verify2Hint");
                        String mobile = entLoginResultData.getString("phone");

                        mHybPersonLoginSMS = showPersonVerifyCodeCNUI(areaCode, originPhone, verify2Hint, mobile, UserLogInService.loginRole.loginRoleAgent);
                    }

                } else if ("image".equals(verifyType)) {
                    verifyImageCode();
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLegalLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Face login for agents. The certifyId is exchanged for the enterprise list, which opens the
     * selection screen like the other agent logins.
     */
    private void agentLoginByFace(String certifyId)
    {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        json.put("certifyId",certifyId);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/account/login/face"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {

                Intent i = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                Bundle b = new Bundle();
                String agentAccounts = ((JSONObject)result).toJSONString();
                b.putString("agentAccounts", agentAccounts);// 前者是标识，后面是内容。
                i.putExtras(b);
                startActivityForResult(i, OPEN_AGENT_SELECT_CODE);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

                hideLoadingDialog();
                ApSharePreferenceManager.setLegalLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Exchanges an Alipay authorisation code for the agent's enterprise list and opens the
     * selection screen with it.
     */
    private void agentLoginByAlipay(String code)
    {
        JSONObject json = new JSONObject();
        json.put("code",code);
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("alipay/enterprise/accounts/login"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Intent i = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                Bundle b =new Bundle();
                String agentAccounts = ((JSONObject)result).toJSONString();
                b.putString("agentAccounts", agentAccounts);// 前者是标识，后面是内容。
                i.putExtras(b);
                startActivityForResult(i, OPEN_AGENT_SELECT_CODE);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLegalLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * WeChat login for agents. isBind true means the account is linked, and its enterpriseArr
     * opens the selection screen. If that is absent, nothing more happens apart from hiding the
     * loading dialog. isBind false sends the user to the bind guide with the WeChat unionId as
     * source user id.
     */
    private void agentLoginByWeChat(String code) {

        showLoadingDialog();
        JSONObject json = new JSONObject();
        json.put("code", code);

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("wechat/mobile/enterprise/accounts/login"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject jsonobject = (JSONObject) result;

                if (jsonobject.getBooleanValue("isBind")) {
                    JSON enterpriseArr = jsonobject.getJSONObject("enterpriseArr");
                    if (enterpriseArr != null) {
                        Intent i = new Intent(getBaseContext(), HybAgentSelectActivity.class);
                        Bundle b = new Bundle();
                        String agentAccounts = enterpriseArr.toJSONString();
                        b.putString("agentAccounts", agentAccounts);// 前者是标识，后面是内容。
                        i.putExtras(b);
                        startActivityForResult(i, OPEN_AGENT_SELECT_CODE);
                    }
                } else {


                    Intent i = new Intent();
                    i.putExtra("role", "agent");
                    i.putExtra("sourceUserId", jsonobject.getString("unionId"));
                    i.putExtra("source", "weChat");

                    i.setClass(getBaseContext(), HybGuideBindActivity.class);
                    startActivity(i);

                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }


        });
    }

    /**
     * Common success exit. It marks the user as logged in and finishes with result extra true. The
     * result code is RESULT_CANCELED on every exit path of this class, so only the extra tells
     * success from cancellation.
     */
    private void gotoMain()
    {
        showToast(ResourceUtil.getString(R.string.login_succeed));
        loginManager.setLogin(true);
        Intent intent = new Intent();
        intent.putExtra("result", true);
        setResult(RESULT_CANCELED, new Intent(intent));
        finish();
    }

    /**
     * imageCode is the captcha text and imageKey its key, as in the other password
     * logins. A non-null code means the SMS second factor is being submitted, and then any captcha
     * arguments are ignored. The captcha pair is only sent when both parts are non-null.
     */
    private void legalLoginByPwd(String imageCode,String imageKey,String code)
    {
        // Legal accounts use their own account and password fields and a separate endpoint.
        String accountStr = editLegalAccount.getText().toString().trim();
        if (TextUtils.isEmpty(accountStr)) {
            showToast(ResourceUtil.getString(R.string.the_account_cannot_be_empty));
            return;
        }

        String accountPwd = editLegalPwd.getPasswordTextString();

        JSONObject json = new JSONObject();
        json.put("loginNo",accountStr);
        json.put("deviceId", DeviceIdUtil.getDeviceId(this));
        json.put("os","android");
        json.put("password",accountPwd);
        // Example: a call with code "123456" sends verifyCode only. A call with a captcha text and
        // key and no code sends imageCode and imageKey. The first attempt, with three nulls, sends
        // neither.
        if (code == null)
        {
            if (imageCode != null && imageKey != null)
            {
                json.put("imageCode",imageCode);
                json.put("imageKey",imageKey);
            }
        }else {
            json.put("verifyCode",code);
        }

        showLoadingDialog();

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login/verify/pwd"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                JSONObject legalLogin = (JSONObject) result;
                // The reply says whether a captcha (isVerifyImage) or an SMS code (isVerify) is
                // still needed. A non-empty id with neither flag means the login is complete.
                boolean isVerifyImage =  legalLogin.getBooleanValue("isVerifyImage");
                boolean isVerify = legalLogin.getBooleanValue("isVerify");
                String id = legalLogin.getString("id");
                if (!isVerifyImage && !isVerify && !TextUtils.isEmpty(id)) { // 无需再次验证
                    loginManager.legalLoginSuccessWithResult(legalLogin);
                    gotoMain();

                }else {
                    // Only a first attempt may start another step. A retry that already carried a
                    // captcha or code and is still not accepted ends with the generic error toast.
                    if (TextUtils.isEmpty(code) && TextUtils.isEmpty(imageCode)) {
                        if (isVerifyImage) {
                            // The stored legal login tip is cleared before the captcha path,
                            // because showLegalVerifyCodeUI writes it only for the SMS path.
                            ApSharePreferenceManager.setLegalLoginTips("");
                            verifyImageCode();
                            return;
                        }
                        if (isVerify) {
                            String originPhone = legalLogin.getString("originPhone");
                            // An SMS step needs originPhone. Without it, the no-phone dialog is
                            // shown with the page address from corpAuthModifyUrl.
                            if (originPhone != null && !"".equals(originPhone)) {

                                String areaCode = legalLogin.getString("legalAreaCode");
                                String verify2Hint = legalLogin.getString("verify2Hint");
                                String legalMobile = legalLogin.getString("legalMobile");

                                mHybLegalLoginSMS = showLegalVerifyCodeUI(areaCode, originPhone, verify2Hint,legalMobile);

                            } else {
                                String verifyNoPhoneHint = legalLogin.getString("verify2NoPhoneHint");
                                String verifyNoPhonePage = legalLogin.getString("corpAuthModifyUrl");
                                showNoPhone(verifyNoPhoneHint, verifyNoPhonePage);
                            }
                        }
                    } else {
                        showToast("登录异常，请稍后再试");
                        return;
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });

    }

    /**
     * Legal login by authorisation code. The reply is stored through legalLoginSuccessWithResult
     * before gotoMain finishes the screen.
     */
    private void legalLoginByAuthCode(String code) {

        JSONObject json = new JSONObject();
        json.put("authCode", code);
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/byAuthCode"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {

                loginManager.legalLoginSuccessWithResult((JSONObject) result);

                hideLoadingDialog();
                gotoMain();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Person login by authorisation code. The reply is stored as the login result and the screen
     * finishes.
     */
    private void personLoginByAuthCode(String code) {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        json.put("authCode", code);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/authCode/force"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                loginManager.loginSuccessWithResult((JSONObject) result);
                gotoMain();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Certificate login for the last logged-in user. The stored certificate number and name are
     * decrypted, and an empty result of either stops silently. The certificate is fetched, then a
     * body holding a nonce and the last user id is signed. The certificate and signature are
     * posted as a header next to the body.
     */
    private void personLoginByCcitCert()
    {
        JSONObject userSecInfo = loginManager.getUserSecInfo();
        String certNo = "";
        String name = "";
        if (userSecInfo != null)
        {
            String encCertNo = userSecInfo.getString("certNo");
            String encName = userSecInfo.getString("name");
            // Missing encrypted values become empty strings, which the following check turns into
            // an early return.
            certNo = encCertNo != null ? SM2SecurityUtils.resetResponse(encCertNo) : "";
            name = encName != null ? SM2SecurityUtils.resetResponse(encName) : "";
        }

        if (certNo.equals("") || name.equals(""))
        {
            return;
        }

        showLoadingDialog();
        ICCITService iccitService = new CCITService();
        String finalCertNo = certNo;
        iccitService.getCertByUserId(certNo, "IDENTITY_CARD", name, "register", new getCertByUserIdResult() {
            @Override
            public void onSuccess(getCertByUserIdData certData) {
                if (certData == null)
                {
                    hideLoadingDialog();
                    return;
                }
                // A non-zero errorCode from the certificate lookup stops the flow after hiding the
                // loading dialog, with no message shown.
                if (certData.errorCode != 0)
                {
                    hideLoadingDialog();
                    return;
                }

                CcitLoginReq loginReq = new CcitLoginReq();
                // The nonce is the current time in milliseconds as a string, so each signed body
                // differs.
                loginReq.nonce = String.valueOf(System.currentTimeMillis());
                loginReq.userId = loginManager.getLastLoginUserId();
                ICcitService ccitService = ServiceFactory.getInstance().getCcitService();
                String signSource = JSON.toJSONString(JSONUtil.bean2JsonObject(loginReq));
                // The second signing argument is the last six characters of the certificate
                // number, so the number must be at least six characters long or substring throws.
                ccitService.signature(signSource, finalCertNo.substring(finalCertNo.length() - 6), new signatureResult() {
                    @Override
                    public void onSuccess(String sign, int code, String msg) {
                        // A null signature is reported to the certificate service log with the
                        // returned code and message, and the login stops there.
                        if (sign == null)
                        {
                            iccitService.logCertWithUserId(finalCertNo, "IDENTITY_CARD", code, msg, "HSOF_Signature");
                            return;
                        }

                        // Request shape: {"body": loginReq, "header": {"cert": ..., "sign": ...}}.
                        // The server gets exactly the object that was serialised and signed.
                        JSONObject header = new JSONObject();
                        header.put("cert", certData.cert);
                        header.put("sign", sign);
                        JSONObject json = new JSONObject();
                        json.put("body", loginReq);
                        json.put("header", header);
                        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/cert/userId"), json, getClass(), new serviceManager.callback() {
                            @Override
                            public void onSuccess(Object result) {
                                hideLoadingDialog();
                                loginManager.loginSuccessWithResult((JSONObject) result);
                                gotoMain();
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                                hideLoadingDialog();
                                ApSharePreferenceManager.setLogin(false);
                                showToast(errMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Person face login. The server's needSetPwd flag and message are saved to preferences before
     * the login result is stored, so later screens can prompt for a password.
     */
    private void personLoginByFace(String certifyId) {
        showLoadingDialog();
        JSONObject json = new JSONObject();
        json.put("certifyId", certifyId);
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/face/force"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject faceLoginResult = (JSONObject) result;
                boolean needSetPwd = faceLoginResult.getBooleanValue("needSetPwd");
                String needSetPwdMsg = faceLoginResult.getString("needSetPwdMsg");
                ApSharePreferenceManager.setNeedSetPwd(needSetPwd);
                if (!TextUtils.isEmpty(needSetPwdMsg)) {
                    ApSharePreferenceManager.setNeedSetPwdMsg(needSetPwdMsg);
                }

                loginManager.loginSuccessWithResult(faceLoginResult);
                gotoMain();
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Person login after identity-document face verification. certifyId and forceSessionToken are
     * only added when non-null, so a force-login retry repeats the certifyId with the token.
     */
    private void personLoginByNcidas(String certifyId,String forceSessionToken) {
        showLoadingDialog();
        JSONObject obj = new JSONObject();
        obj.put("deviceId", DeviceIdUtil.getDeviceId(this));
        obj.put("deviceModel", LauncherUtils.getModel());
        obj.put("deviceName", LauncherUtils.getDeviceName());
        obj.put("os", "Android");
        if (certifyId != null)
        {
            obj.put("certifyId", certifyId);
        }

        if (forceSessionToken != null)
        {
            obj.put("forceSession", forceSessionToken);
        }

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/ncidas/force"), obj, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject ncidasLoginResult = (JSONObject) result;
                String forceSession = "";
                if (ncidasLoginResult != null)
                {
                    forceSession = ncidasLoginResult.getString("forceSession");
                }

                // A non-empty forceSession means the account is active on another device.
                // Confirming the alert calls this method again with that token, and returning here
                // skips the rest of the reply.
                if (!TextUtils.isEmpty(forceSession))
                {
                    String finalForceSession = forceSession;
                    String deviceInfo = ncidasLoginResult.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByNcidas(certifyId, finalForceSession);
                        }
                    });
                    return;
                }

                // 返回 userInfo 表示账号尚未注册
                JSONObject userInfo = ncidasLoginResult.getJSONObject("userInfo");
                if (userInfo == null)
                {
                    loginManager.loginSuccessWithResult(ncidasLoginResult);
                    gotoMain();
                }else {
                    // The register tip passes the certifyId on, so the registration page can reuse
                    // the verification.
                    showRegisterTipDialog(userInfo, certifyId);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * The captcha parameters are as in agentLoginByPwd.
     * The account and password come from the Chinese or English form depending on the
     * static ui value. The last argument, when not null, is the forceSession token from a previous
     * response, used to take over a session that is active on another device.
     */
    private void personLoginByPwd(String imageCode,String imageKey,String loginType,String certiftyId,String verifyType,String verifyCode,String forceSessionToken)
    {

        // The account and password come from the Chinese or English fields according to the static
        // ui value at call time.
        String userName = "";
        if (ui == uiType.ch)
        {
            userName = editAccount.getText().toString().trim();
        }else {
            userName = editAccountEn.getText().toString().trim();
        }
        if (TextUtils.isEmpty(userName)) {
            showToast(ResourceUtil.getString(R.string.the_account_cannot_be_empty));
            return;
        }

        String userPassword = "";
        if (ui == uiType.ch)
        {
            userPassword = editPwd.getPasswordTextString();
        }else {
            userPassword = editPwdEn.getPasswordTextString();
        }

        JSONObject json = new JSONObject();
        json.put("loginNo",userName);
        json.put("deviceId", DeviceIdUtil.getDeviceId(this));
        json.put("deviceModel", LauncherUtils.getModel());
        json.put("deviceName", LauncherUtils.getDeviceName());
        json.put("os","Android");
        json.put("password",userPassword);
        if ("image".equals(loginType))
        {
            json.put("imageCode",imageCode);
            json.put("imageKey",imageKey);
        }else if ("face".equals(loginType))
        {
            json.put("certifyId",certiftyId);
        }else if ("code".equals(loginType))
        {
            json.put("verifyType",verifyType);
            json.put("verifyCode",verifyCode);
        }

        if (forceSessionToken != null)
        {
            json.put("forceSession", forceSessionToken);
        }
        showLoadingDialog();

        // Response handling: an id without verifyType means success. Otherwise a forceSession, a
        // face step, a code step or a captcha step is handled in that order.
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/verify/pwd/force"), json, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject pushLoginResult = (JSONObject) result;
                String verifyType = pushLoginResult.getString("verifyType");
                String id = pushLoginResult.getString("id");

                // The needSetPwd flag and message are saved before the result is stored, as in the
                // face login.
                if (TextUtils.isEmpty(verifyType) && !TextUtils.isEmpty(id)){
                    boolean needSetPwd = pushLoginResult.getBooleanValue("needSetPwd");
                    String needSetPwdMsg = pushLoginResult.getString("needSetPwdMsg");

                    ApSharePreferenceManager.setNeedSetPwd(needSetPwd);
                    if (!TextUtils.isEmpty(needSetPwdMsg)){
                        ApSharePreferenceManager.setNeedSetPwdMsg(needSetPwdMsg);
                    }

                    loginManager.loginSuccessWithResult(pushLoginResult);
                    gotoMain();
                }else {

                    // The force-session check comes before the factor guard, so even a retry that
                    // carried a factor can still trigger the takeover alert.
                    String forceSession = pushLoginResult.getString("forceSession");
                    if (!TextUtils.isEmpty(forceSession) )
                    {
                        String deviceInfo = pushLoginResult.getString("deviceInfo");
                        showHybForceLoginAlert(deviceInfo, new Completion() {
                            @Override
                            public void completion() {
                                // The force retry passes only the token, so no second factor is
                                // resent and account and password are read again from the fields.
                                personLoginByPwd(null, null, null, null, null, null, forceSession);
                            }
                        });
                        return;
                    }

                    // Same stop as in agentLoginByPwd: a retry that already carried a face id or
                    // code and is still not accepted ends with the error toast instead of another
                    // prompt.
                    if (!TextUtils.isEmpty(certiftyId)
                            || !TextUtils.isEmpty(verifyCode)
                            || !TextUtils.isEmpty(verifyCode))
                    {
                        showToast("登录异常，请稍后再试");
                        return;
                    }

                    // Face step: on success the method is called again with loginType face (the
                    // verifyType string) and the certifyId, with no token.
                    if ("face".equals(verifyType))
                    {
                        String faceBizId = pushLoginResult.getString("faceBizId");
                        if (!TextUtils.isEmpty(faceBizId)) {


                            FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                            if (faceVerify == null) return;
                            FaceParameters parameters = new FaceParameters();
                            parameters.bizId = faceBizId;
                            parameters.scene = "personTwoFactorLoginByPwd";
                            parameters.channel = "hnymt";
                            parameters.isRegister = false;
                            parameters.isLogin = true;
                            faceVerify.verifyFace(parameters, new FaceCompletion() {
                                @Override
                                public void onSuccess(String certifyId, boolean silent) {
                                    if (!silent) {
                                        Toast.makeText(Utils.getContext(), com.galteno.baselib.utils.ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();// 人脸识别成功
                                    }
                                    personLoginByPwd(null,null,verifyType,certifyId,"","",null);

                                }

                                @Override
                                public void onFailed(String code, String msg) {
                                    hideLoadingDialog();
                                    showToast(msg);
                                    ApSharePreferenceManager.setLogin(false);
                                }

                                @Override
                                public void onCancel() {
                                    hideLoadingDialog();
                                    ApSharePreferenceManager.setLogin(false);
                                }

                                @Override
                                public void onDenyAuth() {
                                    hideLoadingDialog();
                                    ApSharePreferenceManager.setLogin(false);
                                }
                            });
                        }
                    }else if ("code".equals(verifyType))
                    {
                        String email = pushLoginResult.getString("email");
                        String legalMobile = pushLoginResult.getString("phone");
                        String verify2HintLang =  pushLoginResult.getString("verify2HintLang");

                        if ("en".equals(verify2HintLang)) {

                            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(legalMobile))
                            {
                                String noneHint =  pushLoginResult.getString("noneHint");
                                showNoPhoneNoEmail(noneHint);
                                return;
                            }else{

                                String areaCode = pushLoginResult.getString("areaCode");
                                String originPhone = pushLoginResult.getString("originPhone");
                                String originEmail = pushLoginResult.getString("originEmail");
                                String verify2Hint = pushLoginResult.getString("verify2Hint");
                                String phone = pushLoginResult.getString("phone");
                                String emailStr = pushLoginResult.getString("email");

                                // The returned builder is stored so sendPersonVerifyCode and
                                // sendPersonVerifyCodeByEmail can start its countdown.
                                mHybPersonLoginSMSorEmail = showPersonVerifyCodeUI(areaCode,originPhone,originEmail,verify2Hint,phone,emailStr, UserLogInService.loginRole.loginRoleUser);
                            }

                        }else if ("cn".equals(verify2HintLang))
                        {
                            if (TextUtils.isEmpty(legalMobile))
                            {
                                String noneHint = pushLoginResult.getString("noneHint");
                                showNoPhone(noneHint);
                                return;
                            }else{
                                String areaCode = pushLoginResult.getString("areaCode");
                                String originPhone = pushLoginResult.getString("originPhone");
                                String verify2Hint = pushLoginResult.getString("verify2Hint");
                                String phone = pushLoginResult.getString("phone");

                                mHybPersonLoginSMS = showPersonVerifyCodeCNUI(areaCode,originPhone,verify2Hint,phone, UserLogInService.loginRole.loginRoleUser);
                            }
                        }
                    }else if ("image".equals(verifyType)) {
                        verifyImageCode();
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * 手机号验证码登录
     */

    private void personLoginByVerifyPhone(String forceSessionToken) {
        // Reads editPhone, which is the Chinese or English field depending on the last redraw. The
        // same is true of editVerify below.
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(ResourceUtil.getString(R.string.please_input_phone));
            return;
        }
        if (phone.length() < 0) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_phone_number));
            return;
        }

        JSONObject obj = new JSONObject();
        obj.put("phone", editPhone.getText().toString());
        obj.put("validCode", editVerify.getText().toString());
        obj.put("deviceId", DeviceIdUtil.getDeviceId(this));
        obj.put("deviceModel", LauncherUtils.getModel());
        obj.put("deviceName", LauncherUtils.getDeviceName());
        obj.put("os", "Android");
        obj.put("osVersion", LauncherUtils.getVersionName(this));

        if (forceSessionToken != null)
        {
            obj.put("forceSession", forceSessionToken);
        }
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/phone/force"), obj, getClass(), new serviceManager.callback() {

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject personLoginResult = (JSONObject) result;

                String errCode = personLoginResult.getString("errCode");
                // An unregistered phone goes to registration with the phone and the server's
                // sceneRedisKey, and the password flags are not saved.
                if (!TextUtils.isEmpty(errCode) && errCode.equals("ERR_NATURAL_PHONE_UNREGISTERED")) {
                    Intent i = new Intent();
                    i.putExtra("phone", phone);
                    i.putExtra("sceneRedisKey", personLoginResult.getString("sceneRedisKey"));
                    i.setClass(getBaseContext(), HybGuidUserRegisterActivity.class);
                    startActivity(i);
                    return;
                }

                // needSetPwd is saved before the force-session check, so it is written again when
                // the confirmed retry returns.
                boolean needSetPwd = ((JSONObject) result).getBooleanValue("needSetPwd");
                String needSetPwdMsg = ((JSONObject) result).getString("needSetPwdMsg");
                ApSharePreferenceManager.setNeedSetPwd(needSetPwd);
                if (!TextUtils.isEmpty(needSetPwdMsg)) {
                    ApSharePreferenceManager.setNeedSetPwdMsg(needSetPwdMsg);
                }

                String forceSession = personLoginResult.getString("forceSession");
                if (!TextUtils.isEmpty(forceSession) )
                {
                    String deviceInfo = personLoginResult.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByVerifyPhone(forceSession);
                        }
                    });
                    return;
                }

                loginManager.loginSuccessWithResult(personLoginResult);
                gotoMain();
            }


            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * English email login. The email and code are posted with device details, and force-session
     * replies are handled like the phone login.
     */
    private void personLoginByVerifyEmail(String forceSessionToken)
    {
        String email = editPersonEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showToast(ResourceUtil.getString(R.string.please_input_email));
            return;
        }
        if (email.length() < 0) {
            showToast(ResourceUtil.getString(R.string.please_input_complete_email));
            return;
        }

        JSONObject obj = new JSONObject();
        obj.put("email", editPersonEmail.getText().toString());
        obj.put("validCode", editPersonEmailVerifyCode.getText().toString());
        obj.put("deviceId", DeviceIdUtil.getDeviceId(this));
        obj.put("deviceModel", LauncherUtils.getModel());
        obj.put("deviceName", LauncherUtils.getDeviceName());
        obj.put("os", "Android");
        obj.put("osVersion", LauncherUtils.getVersionName(this));

        if (forceSessionToken !=null)
        {
            obj.put("forceSession",forceSessionToken);
        }
        showLoadingDialog();
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("noauth/natural/person/login/email/force"), obj, getClass(), new serviceManager.callback() {

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                JSONObject emailLogin = (JSONObject) result;
                String forceSession = emailLogin.getString("forceSession");

                if (!TextUtils.isEmpty(forceSession) )
                {
                    String deviceInfo = emailLogin.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByVerifyEmail(forceSession);
                        }
                    });
                    return;
                }

                loginManager.loginSuccessWithResult(emailLogin);
                gotoMain();
            }


            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }


    /**
     * Person WeChat login. The forceSession and deviceInfo are read from the nested auth object. A
     * force retry resends the original code along with the token.
     */
    private void personLoginByWeChat(String code,String forceSessionToken) {

        showLoadingDialog();

        JSONObject obj = new JSONObject();
        obj.put("deviceId", DeviceIdUtil.getDeviceId(this));
        obj.put("deviceModel", LauncherUtils.getModel());
        obj.put("deviceName", LauncherUtils.getDeviceName());
        obj.put("os", "Android");
        if (code != null)
        {
            obj.put("code", code);
        }

        if (forceSessionToken != null)
        {
            obj.put("forceSession",forceSessionToken);
        }
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("wechat/force/login/mobile/login"), obj, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject pushLoginResponse = (JSONObject) result;
                JSONObject authResult = pushLoginResponse.getJSONObject("auth");
                String forceSession = "";
                if (authResult != null)
                {
                    forceSession = authResult.getString("forceSession");
                }

                if (!TextUtils.isEmpty(forceSession))
                {
                    String finalForceSession = forceSession;
                    String deviceInfo = authResult.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByWeChat(code,finalForceSession);
                        }
                    });
                    return;
                }

                // isBind means the WeChat account is linked, and the nested auth object becomes
                // the login result. Otherwise the bind guide opens with isGuideRegister true and
                // the unionId.
                if (pushLoginResponse.getBooleanValue("isBind")) {
                    loginManager.loginSuccessWithResult(pushLoginResponse.getJSONObject("auth"));
                    gotoMain();
                } else {

                    Intent i = new Intent();
                    i.putExtra("isGuideRegister", true);
                    i.putExtra("role", "person");
                    i.putExtra("sourceUserId", pushLoginResponse.getString("unionId"));
                    i.putExtra("source", "weChat");
                    i.setClass(getBaseContext(), HybGuideBindActivity.class);
                    startActivity(i);

                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * @param code
     * 支付宝个人登录
     */
    private void personLoginByAliPay(String code,String forceSessionToken) {
        // Person Alipay login. The code and token are added only when non-null, and a force-login
        // confirmation resends both.
        showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("deviceId", DeviceIdUtil.getDeviceId(this));
        object.put("deviceModel", LauncherUtils.getModel());
        object.put("deviceName", LauncherUtils.getDeviceName());
        object.put("os", "Android");
        if (code != null) {
            object.put("code", code);
        }

        if (forceSessionToken != null)
        {
            object.put("forceSession",forceSessionToken);
        }

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("alipay/force/login"), object, getClass(), new serviceManager.callback() {

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject personLoginResult = (JSONObject) result;
                String forceSession = personLoginResult.getString("forceSession");

                if (!TextUtils.isEmpty(forceSession) )
                {
                    String deviceInfo = personLoginResult.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByAliPay(code,forceSession);
                        }
                    });
                    return;
                }

                loginManager.loginSuccessWithResult(personLoginResult);
                gotoMain();
            }


            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * 云闪付验证个人登录
     */
    private void personLoginByShYunshanfu(String code,String forceSessionToken) {
        // UnionPay person login. Unlike the other person logins it sends no device details, only
        // the code and an optional force token.
        showLoadingDialog();
        JSONObject object = new JSONObject();
        if (code != null) {
            object.put("code", code);
        }

        if (forceSessionToken != null)
        {
            object.put("forceSession",forceSessionToken);
        }

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("union/force/login"), object, getClass(), new serviceManager.callback() {

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();

                JSONObject personLoginResult = (JSONObject) result;
                String forceSession = personLoginResult.getString("forceSession");

                if (!TextUtils.isEmpty(forceSession) )
                {
                    String deviceInfo = personLoginResult.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByShYunshanfu(code,forceSession);
                        }
                    });
                    return;
                }

                loginManager.loginSuccessWithResult(personLoginResult);

                gotoMain();
            }


            @Override
            public void onFailed(String errCode, String errMsg) {
                hideLoadingDialog();
                ApSharePreferenceManager.setLogin(false);
                showToast(errMsg);
            }
        });
    }

    /**
     * Runs the login for the current role, language and mode. A branch is taken only when its mode
     * matches and its fields are filled, so with incomplete input a tap does nothing. With
     * complete input but no agreement, the tap opens the agreement screen instead of logging in.
     */
    private void pushLogin()
    {
        if (isPersonLogin)
        {
            if (ui == uiType.ch)
            {
                if (personLoginType == loginType.phone && isInputPhone == true && isInPutVerifyCode == true)
                {
                    if (isAgree)
                    {
                        personLoginByVerifyPhone(null);
                    }else {
                        clickUserAgree();
                    }
                }

                if (personLoginType == loginType.pwd && isInPutAccount == true && isInputPass == true)
                {
                    if (isAgree)
                    {
                        personLoginByPwd(null, null,null,null,null,null,null);
                    }else {
                        clickUserAgree();
                    }
                }
            }else if (ui == uiType.en){
                // The English branches use the same person input flags as the Chinese ones,
                // because both layouts' watchers write them.
                if (personLoginTypeEn == loginType.phone && isInputPhone == true && isInPutVerifyCode == true)
                {
                    if (isAgree)
                    {
                        personLoginByVerifyPhone(null);
                    }else {
                        clickUserAgree();
                    }
                }

                if (personLoginTypeEn == loginType.pwd && isInPutAccount == true && isInputPass == true)
                {
                    if (isAgree)
                    {
                        personLoginByPwd(null, null,null,null,null,null, null);
                    }else {
                        clickUserAgree();
                    }
                }

                if (personLoginTypeEn == loginType.email && isPersonInPutEmail && isPersonInPutEmailVerifyCode)
                {
                    if (isAgree)
                    {
                        personLoginByVerifyEmail(null);
                    }else {
                        clickUserAgree();
                    }
                }
            }
        }



        // Enterprise role non reaches neither branch, so pushLogin does nothing until agent or
        // legal is chosen.
        if (isEnterprise)
        {
            if (enterpriseRoleType == enterpriseRole.agent)
            {
                if (agentLoginType == loginType.phone && isAgentInPutPhone == true && isAgentInPutVerifyCode == true)
                {
                    if (isAgree)
                    {
                        agentLoginByPhone();
                    }else {
                        clickUserAgree();
                    }
                }

                if (agentLoginType == loginType.pwd && isAgentInPutAccount == true && isAgentInPutPwd == true)
                {
                    if (isAgree)
                    {
                        agentLoginByPwd(null,null,null,null,null,null);
                    }else {
                        clickUserAgree();
                    }
                }
            }

            if (enterpriseRoleType == enterpriseRole.legal)
            {
                if (isLegalInputAccount == true && isLegalInputPwd == true)
                {
                    if (isAgree)
                    {
                        legalLoginByPwd( null,null,null);
                    }else {
                        clickUserAgree();
                    }
                }
            }
        }
    }

    /**
     * Handles the nationality selection broadcast. The JSON string extra is parsed into a
     * JSONObject, and both layouts' area labels show "+" followed by its regionPhoneCode; a code
     * of 852 shows as +852. A value that does not parse leaves nationalityInfo null and the labels
     * unchanged.
     */
    class UpDatePhoneArea extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            String areaInfo = intent.getStringExtra("nationalityInfo");
            nationalityInfo = GSONUtil.json2Object(areaInfo, JSONObject.class);

            if (nationalityInfo != null) {
                TextView tvLable = findViewById(R.id.tv_area_switch);
                String area = "+" + nationalityInfo.getString("regionPhoneCode");
                tvLable.setText(area);
                TextView tvLable2 = findViewById(R.id.tv_area_switch_en);
                tvLable2.setText(area);
            }
        }
    }

    /**
     * The empty updateDrawState keeps the default link colour and underline off the prefix text,
     * while a tap still toggles agreement.
     */
    private class UserAgreeClick extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint paint) {

        }

        @Override
        public void onClick(@NonNull View widget) {
            clickUserAgree();
        }
    }


    /**
     * Opens the user agreement floor page with a key chosen by language. Only the colour is
     * changed when drawing, so the link has no underline.
     */
    private class UserArgremenClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {

            if (ui == uiType.ch)
            {
                FloorClickUtil.Click("userAgreement", null);
            }else if (ui == uiType.en){
                FloorClickUtil.Click("UserAgreementEn", null);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(Color.parseColor("#0067FF"));

        }

    }

    /**
     * Opens the privacy policy floor page for the current language, drawn in the same link colour
     * as the agreement.
     */
    private class UserPrivacyClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {

            if (ui == uiType.ch)
            {
                FloorClickUtil.Click("userPrivacy", null);
            }else if (ui == uiType.en){
                FloorClickUtil.Click("PrivacyPolicyEn", null);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(Color.parseColor("#0067FF"));
        }

    }

    /**
     * Request codes that onActivityResult uses to tell the privacy screen and the agent selection
     * screen apart.
     */
    private static final int OPEN_PRIVACY_POLICY_ACTIVITY_CODE = 10002;
    public static final int OPEN_AGENT_SELECT_CODE = 10003;

    private void openPrivacyPolicyActvity() {

        // Returns early when ClickUtil.canClick reports false, so rapid taps do not open the
        // privacy screen twice.
        if (!ClickUtil.canClick()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(HybLoginActivity.this, PrivacyPolicyActivity.class);
        startActivityForResult(intent, OPEN_PRIVACY_POLICY_ACTIVITY_CODE);

    }


    /**
     * Setup in a fixed order. EventBus and the two receivers are registered; RECEIVER_NOT_EXPORTED
     * limits them to broadcasts from this app. Defaults are set: Chinese, person, phone modes, and
     * enterprise role legal. The caller's loginRoleType extra may then fix the role. Finally the
     * layout is drawn and the countdown created.
     */
    @Override
    protected void init() {

        EventBusUtil.register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galteno.hyb.app.loginbyauthcode");
        loginByAuthCode = new LoginByAuthCode();
        registerReceiver(loginByAuthCode, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.galteno.hyb.app.login.phonearea");
        upDatePhoneArea = new UpDatePhoneArea();
        registerReceiver(upDatePhoneArea, intentFilter1, Context.RECEIVER_NOT_EXPORTED);

        ui = uiType.ch;
        isPersonLogin = true;
        isEnterprise = false;
        personLoginType = loginType.phone;
        personLoginTypeEn = loginType.phone;
        lastPersonLoginTypeEn = loginType.phone;
        enterpriseRoleType = enterpriseRole.legal;
        agentLoginType = loginType.phone;

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            UserLogInService.loginRole roleType = (UserLogInService.loginRole) b.getSerializable("loginRoleType");
            // Any of the three known roles hides the role switch. The agent and legal roles both
            // select the enterprise tab, but enterpriseRoleType stays at its legal default here,
            // so both start on the legal form.
            if (roleType == UserLogInService.loginRole.loginRoleAgent
                || roleType == UserLogInService.loginRole.loginRoleLegal
                || roleType == UserLogInService.loginRole.loginRoleUser) {
                isNotShowRoleSwitch = true;
                if (roleType == UserLogInService.loginRole.loginRoleAgent
                        || roleType == UserLogInService.loginRole.loginRoleLegal) {
                    isPersonLogin = false;
                    isEnterprise = true;
                    findViewById(R.id.ll_switch_en).setVisibility(View.GONE);
                }
                if (roleType == UserLogInService.loginRole.loginRoleUser) {
                    isPersonLogin = true;
                    isEnterprise = false;
                }
            }
        }

        // countDown runs after showLoginUi. It only finds views and creates the timer, and it must
        // run before any get-code tap can reach sendVerifyCode.
        initSwitchChEn();
        showLoginUi();
        countDown();
    }

    /**
     * Switching language sets the static ui value, swaps the two layouts' visibility and rebuilds
     * the layout shown. The listeners and input flags of the hidden layout stay in place.
     */
    private void initSwitchChEn()
    {
        findViewById(R.id.ll_switch_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View m) {
                ui = uiType.en;
                findViewById(R.id.ll_english).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_chinese).setVisibility(View.GONE);
                showLoginEnUi();
            }
        });

        findViewById(R.id.ll_switch_ch).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View m) {
                ui = uiType.ch;
                findViewById(R.id.ll_chinese).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_english).setVisibility(View.GONE);
                showLoginUi();
            }
        });
    }

    /**
     * English counterpart of showLoginUi for persons only. It sets up the phone, email and
     * password tabs, the agreement text and the third-party rows. It reassigns editPhone and
     * editVerify to the English fields and adds English watchers that restyle btn_login_en.
     */
    private void showLoginEnUi() {
        TextView tvPhoneLoginEn = findViewById(R.id.tv_phone_login_en);
        tvPhoneLoginEn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Phone tab: remembers the previous English mode and selects phone. The role flags
                // are set back to person in case they were changed.
                isPersonLogin = true;
                lastPersonLoginTypeEn = personLoginTypeEn;
                personLoginTypeEn = loginType.phone;
                isEnterprise = false;
                showLoginEnUi();
            }
        });

        LinearLayout llEmailLoginEn = findViewById(R.id.ll_email_login_en);
        llEmailLoginEn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Email tab: same as the phone tab, but selects email mode.
                isPersonLogin = true;
                lastPersonLoginTypeEn = personLoginTypeEn;
                personLoginTypeEn = loginType.email;
                isEnterprise = false;
                showLoginEnUi();
            }
        });

        findViewById(R.id.tv_person_forgot_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FloorClickUtil.Click("foreignerForgetPassword", null);
            }
        });

        TextView  tvAgreeDesEn = findViewById(R.id.tv_agree_des_en);
        String userAaree = "User Service Agreement ";
        String privacy = " Privacy Policy";
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("I have agreed to " + "User Service Agreement " + "and" + " Privacy Policy");
        spanTxt.setSpan(new UserAgreeClick(), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new UserArgremenClick(), 17, 17 + userAaree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(new UserPrivacyClick(), 17 + userAaree.length() + 3, 17 + userAaree.length() + 3 + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreeDesEn.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeDesEn.setText(spanTxt);
        tvAgreeDesEn.setHighlightColor(Color.TRANSPARENT);

        // The English third-party buttons repeat the Chinese ones. Each is gated on agreement and
        // routes the same codes to the same person or agent login methods.
        findViewById(R.id.rl_alipay_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                AuthReq req = new AuthReq();
                req.setActivity(HybLoginActivity.this);
                req.setScheme("yss_scheme");
                PlatformKit ipk = new AliPayAuthKit();
                ipk.setActivity(HybLoginActivity.this);
                ServiceFactory.getInstance().getPlatformService().auth(ipk, req, new actionListener() {
                    @Override
                    public void onComplete(int platform, String code) {


                        if (isPersonLogin)
                        {
                            personLoginByAliPay(code, null);
                        }

                        if (isEnterprise)
                        {
                            agentLoginByAlipay(code);
                        }


                    }

                    @Override
                    public void onException(int platform, actionException exception) {


                        if (exception != null)
                        {
                            showToast(exception.getMessage());
                        }


                    }
                });
            }
        });

        findViewById(R.id.rl_wechat_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                AuthReq req = new AuthReq();
                req.setScope("snsapi_userinfo");
                req.setState("wechat_sdk_demo_test");
                PlatformKit ipk = new TencentWeiXinKit();
                ipk.setActivity(HybLoginActivity.this);

                ServiceFactory.getInstance().getPlatformService().auth(ipk, req, new actionListener() {
                    @Override
                    public void onComplete(int platform, String code) {

                        if (isPersonLogin)
                        {
                            personLoginByWeChat(code, null);
                        }
                        if (isEnterprise)
                        {
                            agentLoginByWeChat(code);
                        }
                    }

                    @Override
                    public void onException(int platform, actionException exception) {
                        if (exception != null)
                        {
                            showToast(exception.getMessage());
                        }
                    }
                });

            }
        });

        // Face login with the same role-to-user-id mapping as the Chinese face row.
        findViewById(R.id.rl_face_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }
                String userId = "";
                if (isPersonLogin)
                {
                    userId = "natural_person";
                }

                if (isEnterprise)
                {
                    if (enterpriseRoleType == enterpriseRole.non || enterpriseRoleType == enterpriseRole.agent)
                    {
                        userId = "enterprise_account";
                    }else {
                        userId = "enterprise_legal";
                    }
                }
                loginManager.gotoFaceLoginWithUserId(userId, null, new CompletionWithOne() {
                    @Override
                    public void completion(Object o) {
                        gotoMain();
                    }
                });
            }
        });

        // Same licence and mini program flow as the Chinese row, storing qrId for the polling in
        // onResume.
        findViewById(R.id.rl_electronic_legal_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }

                serviceManager.getWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login/license/qrId "), null, getClass(), new serviceManager.callback() {
                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        qrId = "";
                    }

                    @Override
                    public void onSuccess(Object result) {
                        qrId = (String) result;

                        Map<String, Object> map = new HashMap<>();
                        map.put("random", qrId);

                        map.put("sysName", "yssApp");
                        String data = JSON.toJSONString(map);


                        TencentWeiXinKit ipk = new TencentWeiXinKit();
                        ipk.setActivity(HybLoginActivity.this);

                        LaunchMiniProgramReq req = new LaunchMiniProgramReq();

                        String authPath = "pages/main-company/company/company";

                        authPath = authPath.concat("?");
                        authPath = authPath.concat("parm=");
                        authPath = authPath.concat(data);
                        req.setAuthPath(authPath);


                        req.setMiniProgramType(0);
                        String appName = OnecodeApplication.getInstance().getResources().getString(com.umeng.umzid.R.string.app_name);
                        String username = "";
                        if ("海易办".equals(appName))
                        {
                            username = "YOUR_MINI_PROGRAM_ID_A";
                        }else {
                            username = "YOUR_MINI_PROGRAM_ID_B";
                        }

                        req.setUserName(username);
                        ServiceFactory.getInstance().getPlatformService().launchMiniProgram(ipk, req);
                    }
                });

            }
        });

        // UnionPay row identical to the Chinese one.
        findViewById(R.id.rl_unionpay_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!isAgree)
                {
                    clickUserAgree();
                    return;
                }

                UnionPayService unionPayService = ObjectionModule.getInstance(UnionPayService.class);

                unionPayService.loginWithAppId("YOUR_UNIONPAY_APP_ID", "scope.mobile,scope.auth", "hyb", new CompletionWithTwo() {
                    @Override
                    public void completion(Object o1, Object o2) {

                        Boolean b = (Boolean) o1;
                        if (b == false)
                        {
                            String message = (String) o2;
                            showToast(message);
                        }else {

                            personLoginByShYunshanfu((String) o2, null);
                        }

                    }
                });


            }
        });

        findViewById(R.id.rl_ccit_login_en).setVisibility(View.GONE);

        // The certificate login row uses the same four conditions as in the Chinese layout.
        if (isPersonLogin && !loginManager.getLastLoginUserId().equals("") && BuildConfig.APP_ISMODULECCIT && AppConfigCenter.getInstance().isEnableCcit()) {
            findViewById(R.id.rl_ccit_login_en).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_ccit_login_en).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (!isAgree)
                    {
                        clickUserAgree();
                        return;
                    }


                    if (isPersonLogin)
                    {
                        personLoginByCcitCert();
                    }

                }
            });
        }

        // Same close behaviour as the Chinese close button: result extra false and
        // RESULT_CANCELED.
        findViewById(R.id.iv_close_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                loginManager.setShowLoginUi(false);
                loginManager.setLogin(false);
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_CANCELED, new Intent(intent));
                finish();
            }
        });

        ImageView tvDiagnostic = findViewById(R.id.tv_diagnostic_en);
        tvDiagnostic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.getInstance().getDiagnosticService().continuousClick(5, 1000,
                        new Completion() {
                            @Override
                            public void completion() {
                                ServiceFactory.getInstance().getDiagnosticService().entry();
                            }
                        });
            }
        });

        // Initial visibility of the tab row. The person branch below sets it again for each mode,
        // so this line only decides it when isPersonLogin is false.
        if (personLoginTypeEn == loginType.pwd && ui == uiType.en)
        {
            findViewById(R.id.ll_type_switch_en).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_type_switch_en).setVisibility(View.GONE);
        }


        if (isPersonLogin)
        {
            findViewById(R.id.rl_alipay_en).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_wechat_en).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_social_security_card_en).setVisibility(View.GONE);
            findViewById(R.id.rl_face_en).setVisibility(View.GONE);
            findViewById(R.id.rl_unionpay_en).setVisibility(View.VISIBLE);

            findViewById(R.id.rl_electronic_legal_en).setVisibility(View.GONE);

            // Phone and email modes show the tab row with the chosen tab highlighted. Password
            // mode hides the tabs and shows only the account panel.
            if (personLoginTypeEn == loginType.phone)
            {
                findViewById(R.id.ll_type_switch_en).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_person_phone_login_en).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_email_login_en).setVisibility(View.GONE);
                TextView tvLoginView = findViewById(R.id.tv_phone_login_en);
                tvLoginView.setTextColor(ColorUtil.parseColor("#0067FF", "#0067FF"));
                tvLoginView.setBackground(null);
                TextView tvEmailLogin = findViewById(R.id.tv_email_login_en);
                LinearLayout llEmailLogin = findViewById(R.id.ll_email_login_en);
                tvEmailLogin.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                llEmailLogin.setBackgroundResource(R.drawable.hyb_login_right_bg);

                findViewById(R.id.rl_person_account_login_en).setVisibility(View.GONE);
            }else if (personLoginTypeEn == loginType.email)
            {
                findViewById(R.id.ll_type_switch_en).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_person_phone_login_en).setVisibility(View.GONE);
                findViewById(R.id.rl_email_login_en).setVisibility(View.VISIBLE);
                TextView tvEmailLogin = findViewById(R.id.tv_email_login_en);
                LinearLayout llEmailLogin = findViewById(R.id.ll_email_login_en);
                tvEmailLogin.setTextColor(ColorUtil.parseColor("#0067FF", "#0067FF"));
                llEmailLogin.setBackground(null);
                TextView tvPhoneLogin = findViewById(R.id.tv_phone_login_en);
                tvPhoneLogin.setTextColor(ColorUtil.parseColor("#333333", "#333333"));
                tvPhoneLogin.setBackgroundResource(R.drawable.hyb_login_left_bg);

                findViewById(R.id.rl_person_account_login_en).setVisibility(View.GONE);
            }else if (personLoginTypeEn == loginType.pwd)
            {
                findViewById(R.id.ll_type_switch_en).setVisibility(View.GONE);
                findViewById(R.id.rl_person_phone_login_en).setVisibility(View.GONE);
                findViewById(R.id.rl_email_login_en).setVisibility(View.GONE);
                findViewById(R.id.rl_person_account_login_en).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.rl_person_loginType_en).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_enterprise_loginType_en).setVisibility(View.GONE);

            // Cycles the English modes. non becomes phone first and then pwd. From phone or email
            // the current mode is remembered and pwd selected; from pwd the remembered mode
            // returns. Example: email, then pwd with email remembered, then email again.
            findViewById(R.id.tv_loginType_left_en).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (personLoginTypeEn == loginType.non)
                    {
                        personLoginTypeEn = loginType.phone;
                    }

                    if (personLoginTypeEn == loginType.phone || personLoginTypeEn == loginType.email)
                    {
                        lastPersonLoginTypeEn = personLoginTypeEn;
                        personLoginTypeEn = loginType.pwd;
                    } else if (personLoginTypeEn == loginType.pwd){
                        personLoginTypeEn = lastPersonLoginTypeEn;
                    }
                    showLoginEnUi();
                }
            });

            findViewById(R.id.tv_loginType_right_en).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    List<FloorClickUtil.UrlParam> params = new ArrayList<>();
                    // editPhone is read at tap time and by then points at the English phone field
                    // assigned below, so the English phone text is passed.
                    params.add(0,new FloorClickUtil.UrlParam("phone",editPhone.getText().toString().trim()));
                    FloorClickUtil.Click("registerEntry", params);
                }
            });

            if (personLoginTypeEn == loginType.phone)
            {
                findViewById(R.id.rl_person_account_login_en).setVisibility(View.GONE);
                findViewById(R.id.rl_person_phone_login_en).setVisibility(View.VISIBLE);
                TextView tvLoginTypeLeft = findViewById(R.id.tv_loginType_left_en);
                // Like the Chinese label, it names the mode a tap switches to.
                tvLoginTypeLeft.setText("Login with account\r\n and password");
            }

            if (personLoginTypeEn == loginType.pwd)
            {
                findViewById(R.id.rl_person_account_login_en).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_person_phone_login_en).setVisibility(View.GONE);
                TextView tvLoginTypeLeft = findViewById(R.id.tv_loginType_left_en);
                tvLoginTypeLeft.setText("Login with verification code");
            }

            TextView tvLoginTypeRight = findViewById(R.id.tv_loginType_right_en);
            tvLoginTypeRight.setText("Sign up");
        }


        findViewById(R.id.rl_agree_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                clickUserAgree();
            }
        });

        findViewById(R.id.btn_login_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                pushLogin();
            }
        });

        findViewById(R.id.rl_area_switch_en).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                FloorClickUtil.Click("selectNationality", null);
            }
        });

        // From here on editPhone and editVerify refer to the English fields, so sendVerifyCode and
        // personLoginByVerifyPhone read English input until showLoginUi rebinds the Chinese ones.
        editPhone = findViewById(R.id.person_phone_en);
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextView tvGetCode = findViewById(R.id.person_getcode_en);
                if (s.length() > 0) {
                    tvGetCode.setTextColor(Color.parseColor("#FF0067FF"));
                    isInputPhone = true;
                    // Same rule as the Chinese phone watcher, but it checks the English mode and
                    // styles the English button.
                    setLoginEnBtnStatus(personLoginTypeEn == loginType.phone && (isInPutVerifyCode && isAgree == true));
                } else {
                    tvGetCode.setTextColor(Color.parseColor("#FF999999"));
                    isInputPhone = false;
                    setLoginEnBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editVerify = findViewById(R.id.person_phone_verify_en);
        editVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    isInPutVerifyCode = false;
                    setLoginEnBtnStatus(false);
                } else {
                    isInPutVerifyCode = true;
                    setLoginEnBtnStatus(personLoginTypeEn == loginType.phone && (isInputPhone && isAgree == true));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the English button after a redraw, because a tab change fires no watcher.
        if (isPersonLogin && personLoginTypeEn == loginType.phone)
        {
            setLoginEnBtnStatus(isInputPhone && isInPutVerifyCode && isAgree == true);
        }

        editAccountEn = findViewById(R.id.person_account_en);
        editAccountEn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isInPutAccount = true;
                    setLoginEnBtnStatus(personLoginTypeEn == loginType.pwd && (isInputPass && isAgree == true));
                } else {
                    isInPutAccount = false;
                    setLoginEnBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPwdEn = findViewById(R.id.person_account_verify_en);
        editPwdEn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    isInputPass = true;
                    setLoginEnBtnStatus(personLoginTypeEn == loginType.pwd && (isInPutAccount && isAgree == true));
                } else {
                    isInputPass = false;
                    setLoginEnBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (isPersonLogin && personLoginTypeEn == loginType.pwd)
        {
            setLoginEnBtnStatus(isInPutAccount && isInputPass && isAgree == true);
        }

        editPersonEmail = findViewById(R.id.person_email_en);
        // Email field watcher. It colours the email get-code label and enables the button style
        // only in email mode with a code entered and agreement given.
        editPersonEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextView tvGetEmailCode = findViewById(R.id.person_email_getcode_en);
                if (s.length() > 0) {
                    tvGetEmailCode.setTextColor(Color.parseColor("#FF0067FF"));
                    isPersonInPutEmail = true;
                    setLoginEnBtnStatus((personLoginTypeEn == loginType.email) && (isAgree && isPersonInPutEmailVerifyCode));
                } else {
                    tvGetEmailCode.setTextColor(Color.parseColor("#FF999999"));
                    isPersonInPutEmail = false;
                    setLoginEnBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editPersonEmailVerifyCode = findViewById(R.id.person_email_verify_en);
        // Email code watcher; an empty value always disables the button style.
        editPersonEmailVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    isPersonInPutEmailVerifyCode = true;
                    setLoginEnBtnStatus(personLoginTypeEn == loginType.email && (isPersonInPutEmailVerifyCode && isAgree == true));
                } else {
                    isPersonInPutEmailVerifyCode = false;
                    setLoginEnBtnStatus(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Applies the email-mode state after a redraw.
        if (isPersonLogin && personLoginTypeEn == loginType.email)
        {
            setLoginEnBtnStatus(isPersonInPutEmail && isPersonInPutEmailVerifyCode && isAgree == true);
        }
    }

    /**
     * Same styling as setLoginBtnStatus, applied to the English button, which is looked up as a
     * TextView.
     */
    private void setLoginEnBtnStatus(boolean bEnbaled) {
        TextView tvLoginBtn = findViewById(R.id.btn_login_en);
        if (bEnbaled) {
            tvLoginBtn.setBackground((getDrawable(R.drawable.shape_login_btn_selector)));
            tvLoginBtn.setTextColor(ColorUtil.parseColor("#FFFFFF", "#FFFFFF"));
        } else {
            tvLoginBtn.setBackground((getDrawable(R.drawable.hyb_login_un_select_shape)));
            tvLoginBtn.setTextColor(ColorUtil.parseColor("#FFBBBBBB", "#FFBBBBBB"));
        }
    }

    /**
     * The one-argument form shows the person no-phone notice. The two-argument form below shows
     * the legal notice with the page address the server supplied.
     */
    private void showNoPhone(String notice) {
        HybPersonLoginNoPhone.Builder builder = new HybPersonLoginNoPhone.Builder(this);
        builder.setNoPhoneTips(notice);
        if (!isFinishing()) builder.build().show();
    }

    private void showNoPhone(String notice, String downloadUrl) {
        HybLegalLoginNoPhone.Builder builder = new HybLegalLoginNoPhone.Builder(this);
        builder.setNoPhoneTips(notice);
        builder.setDownloadUrl(downloadUrl);
        if (!isFinishing()) builder.build().show();
    }

    /**
     * Shown when an English-hint second factor finds neither a phone nor an email on file.
     */
    private void showNoPhoneNoEmail(String notice) {
        HybPersonLoginNoPhoneNoEmail.Builder builder = new HybPersonLoginNoPhoneNoEmail.Builder(this);
        builder.setNoPhoneNoEmailTips(notice);
        if (!isFinishing()) builder.build().show();
    }

    /**
     * Chinese SMS second-factor dialog for persons and agents. Get-code runs the captcha step
     * through verifyLegalImageCodeAndSendVerifyCode with the origin phone. Confirm retries the
     * password login with loginType code, verifyType sms and the entered code. The builder is
     * returned so the caller can later start its timer.
     */
    private HybPersonLoginSMS.Builder showPersonVerifyCodeCNUI(String areaCode,String originPhone,String content,String phone, UserLogInService.loginRole loginRole)
    {

        HybPersonLoginSMS.Builder builder = new HybPersonLoginSMS.Builder(this);
        builder.setContent(content);
        builder.setPhone(phone);
        builder.setNegativeOnclickListener("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.setPositiveOnclickListener("确定", new HybPersonLoginSMS.OnSureClickListener() {
            @Override
            public void onClick(DialogInterface dialog, String code) {
                // The person retry runs when either language's person mode is pwd, and the agent
                // retry when the agent role is in pwd mode.
                if (isPersonLogin && (personLoginType ==loginType.pwd || personLoginTypeEn == loginType.pwd))
                {
                    personLoginByPwd(null, null,"code","","sms",code,null);
                }
                if (isEnterprise)
                {
                    if (enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.pwd)
                    {
                        agentLoginByPwd(null,null,"code","","sms",code);
                    }
                }
            }
        });
        builder.setGetVerifyOnclickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verifyLegalImageCodeAndSendVerifyCode(areaCode, originPhone);
            }
        });

        // The built dialog is kept so the force-login alert's Cancel can dismiss it.
        if (!isFinishing()){
           mHybPersonLoginSMSDialog = builder.build();
           mHybPersonLoginSMSDialog.show();
        }
        return builder;
    }

    /**
     * English second-factor dialog with SMS and email channels. Confirm maps channel phone to
     * verifyType sms and anything else to email, then retries the password login for the current
     * role.
     */
    private HybPersonLoginSMSorEmail.Builder showPersonVerifyCodeUI(String areaCode,String originPhone, String originEmail,  String content,String phone,String email, UserLogInService.loginRole loginRole)
    {

        HybPersonLoginSMSorEmail.Builder builder = new HybPersonLoginSMSorEmail.Builder(this);
        builder.setContent(content);
        builder.setPhone(phone);
        builder.setEmail(email);
        builder.setNegativeOnclickListener("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.setPositiveOnclickListener("Confirm", new HybPersonLoginSMSorEmail.OnSureClickListener() {
            @Override
            public void onClick(DialogInterface dialog, String code,String channel) {
                if (isPersonLogin && (personLoginType ==loginType.pwd || personLoginTypeEn == loginType.pwd))
                {
                    personLoginByPwd(null, null,"code","",channel.equals("phone") ? "sms" : "email",code,null);
                }

                if (isEnterprise)
                {
                    if (enterpriseRoleType == enterpriseRole.agent && agentLoginType == loginType.pwd)
                    {
                        agentLoginByPwd(null,null,"code","",channel.equals("phone") ? "sms" : "email",code);
                    }
                }

            }
        });
        // Get-code sends the email channel with empty area and phone and the origin email. The
        // phone channel sends with area and origin phone and an empty email, which
        // verifyPersonImageCodeAndSendVerifyCode uses to choose the SMS path.
        builder.setGetVerifyOnclickListener(new HybPersonLoginSMSorEmail.OnGetVerifyCodeClickListener() {
            @Override
            public void onClick(String channel) {
                if (channel == "email")
                {
                    verifyPersonImageCodeAndSendVerifyCode("", "", originEmail, loginRole);
                }else if (channel == "phone")
                {
                    verifyPersonImageCodeAndSendVerifyCode(areaCode, originPhone, "", loginRole);
                }
            }
        });

        if (!isFinishing()){
            mHybPersonLoginSMSorEmailDialog = builder.build();
            mHybPersonLoginSMSorEmailDialog.show();
            // isEnPopUpShow is set only after the dialog is actually shown.
            isEnPopUpShow = true;
        }

        return builder;
    }

    /**
     * Legal SMS second-factor dialog. The hint is saved to preferences first. Confirm retries
     * legalLoginByPwd with only the code, and get-code runs the captcha step with the origin
     * phone.
     */
    private HybLegalLoginSMS.Builder showLegalVerifyCodeUI(String areaCode,String originPhone,String content,String legalMobile)
    {
        ApSharePreferenceManager.setLegalLoginTips(content);

        HybLegalLoginSMS.Builder builder = new HybLegalLoginSMS.Builder(this);
        builder.setContent(content);
        builder.setPhone(legalMobile);
        builder.setNegativeOnclickListener("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.setPositiveOnclickListener("确定", new HybLegalLoginSMS.OnSureClickListener() {
            @Override
            public void onClick(String code) {
                legalLoginByPwd(null,null,code);
            }
        });
        builder.setGetVerifyOnclickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verifyLegalImageCodeAndSendVerifyCode(areaCode, originPhone);
            }
        });
        if (!isFinishing()) {
            builder.build().show();
            // The tips-shown flag is set only when the dialog really appears.
            ApSharePreferenceManager.setLegalShowLoginTips(true);
        }

        return builder;
    }

    /**
     * Asks whether to take over a session active on another device. A null or empty device text
     * becomes a generic "other" word in the message. The dialog is built on the top activity, and
     * with none nothing is shown. Confirm runs the retry completion. Cancel also closes any open
     * second-factor dialog so the flow ends cleanly.
     */
    private void showHybForceLoginAlert(String deviceInfo,Completion completion)
    {
        if (deviceInfo == null || deviceInfo.equals("")) deviceInfo = "其他";
        String msg = "系统检测到当前账号已在" + deviceInfo + "设备登录，是否需要强制注销并重新登录？";

        Activity topActivity = TopActivityManager.getTopActivity();
        if (topActivity == null) return;

        Confirm.Builder builder = new Confirm.Builder(topActivity);
        builder.setResourceLayout(R.layout.dialog_force_login_tips_layout);
        builder.setContent(msg);
        builder.setNegativeOnclickListener("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mHybPersonLoginSMSorEmailDialog != null && mHybPersonLoginSMSorEmailDialog.isShowing())
                        {
                            mHybPersonLoginSMSorEmailDialog.dismiss();
                        }

                        if (mHybPersonLoginSMSDialog != null && mHybPersonLoginSMSDialog.isShowing())
                        {
                            mHybPersonLoginSMSDialog.dismiss();
                        }
                    }
                });
        builder.setPositiveOnclickListener("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        completion.completion();
                    }
                });

        if (!topActivity.isFinishing()) {
            builder.build().show();
        }
    }

    /**
     * Tells an unregistered user that registration opens automatically in three seconds. Without a
     * usable top activity it goes to registration at once. Register goes immediately, Cancel only
     * closes the dialog.
     */
    private void showRegisterTipDialog(JSONObject userInfo,String certifyId){
        Activity topActivity = TopActivityManager.getTopActivity();
        if (topActivity == null || topActivity.isFinishing()){
            doFloorClick(userInfo, certifyId);
            return;
        }

        Confirm.Builder builder = new Confirm.Builder(topActivity);
        builder.setResourceLayout(R.layout.dialog_register_tip_layout);
        builder.setContent("您还未完成账号注册，3秒后将自动跳转注册页面");
        builder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveOnclickListener("立即注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doFloorClick(userInfo, certifyId);
            }
        });
        Dialog dialog = builder.build();

        TextView tvContent = dialog.findViewById(com.just.agentweb.R.id.tv_content);
        if (tvContent != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // One-element arrays let the anonymous runnable change the counter and refer to itself
            // while staying effectively final.
            final int[] countdown = {3};
            final Runnable[] runnable = new Runnable[1];

            runnable[0] = new Runnable() {
                @Override
                public void run() {
                    countdown[0]--;

                    // Trace: the text starts at 3. After 1 s the counter is 2 and shown, after 2 s
                    // it is 1, and after 3 s it reaches 0, which closes the dialog and opens
                    // registration.
                    if (countdown[0] <= 0) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        doFloorClick(userInfo, certifyId);
                    } else {
                        String content = "您还未完成账号注册，<font color='#007AFF'>"
                                        + countdown[0] + "</font>秒后将自动跳转<br/>注册页面";
                        tvContent.setText(Html.fromHtml(content));
                        mainHandler.postDelayed(runnable[0], 1000);
                    }
                }
            };

            // Any dismissal removes the pending tick, so Cancel or Register stops the automatic
            // jump and it cannot run twice.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mainHandler.removeCallbacks(runnable[0]);
                }
            });

            if (!topActivity.isFinishing()) {
                dialog.show();
            }

            // The first text is set and the first tick posted after show, so the countdown starts
            // from when the dialog appears.
            tvContent.setText(Html.fromHtml("您还未完成账号注册，<font color='#007AFF'>3</font>秒后将自动跳转<br/>注册页面"));
            mainHandler.postDelayed(runnable[0], 1000);

        } else {
            if (!topActivity.isFinishing()) {
                dialog.show();
            }
            doFloorClick(userInfo, certifyId);
        }
    }
    /**
     * Opens the registration floor page named by userInfo's code, passing certifyId, certType and
     * certTypeDesc as URL parameters in that order. A null userInfo does nothing.
     */
    private void doFloorClick(JSONObject userInfo,String certifyId){
        if (userInfo == null) return;

        List<FloorClickUtil.UrlParam> params = new ArrayList<>();
        params.add(0, new FloorClickUtil.UrlParam("certifyId", certifyId));
        params.add(1, new FloorClickUtil.UrlParam("certType", userInfo.getString("certType")));
        params.add(2, new FloorClickUtil.UrlParam("certTypeDesc", userInfo.getString("certTypeDesc")));
        FloorClickUtil.Click(userInfo.getString("code"), params);
    }

    /**
     * Handles the auth-code login broadcast. An empty authCode is ignored; a missing extra gives
     * null, which this check does not stop, and it is passed on to loginManager.
     */
    class LoginByAuthCode extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null)
                return;

            String authCode = intent.getStringExtra("authCode");
            if ("".equals(authCode)) {
                return;
            }

            showLoadingDialog();

            final String finalsourceType = intent.getStringExtra("sourceType");
            final String finalsourceName = intent.getStringExtra("sourceName");
            // On success an optional source page is opened, when both source extras are non-empty.
            // The screen then finishes and a login-success broadcast is sent. finish does not stop
            // the rest of the callback, so the broadcast still goes out.
            loginManager.loginByAuthCode(intent.getStringExtra("roleType"), intent.getStringExtra("authCode"), new CompletionWithTwo() {
                @Override
                public void completion(Object o1, Object o2) {

                    hideLoadingDialog();
                    Boolean success = (Boolean) o1;
                    if (success)
                    {
                        if (finalsourceType != null && !finalsourceType.equals("") && finalsourceName != null && !finalsourceName.equals("")) {
                            FloorClickUtil.Click(finalsourceName, finalsourceType, null);
                        }

                        gotoMain();

                        Intent intent = new Intent("com.galteno.hyb.app.loginsuccess");
                        sendBroadcast(intent);
                    }else {
                        String message = (String) o2;
                        showToast(message);
                    }
                }
            });
        }
    }

    /**
     * The privacy result is read from PrivacyService, not from the returned intent. Agreement
     * checks both layouts' icons and re-enables the login button style when the active form is
     * already complete. Refusal clears isAgree without changing the icons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PRIVACY_POLICY_ACTIVITY_CODE) {
            PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
            if (privacyService != null && (privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusAgree)) {
                isAgree = true;
                findViewById(R.id.iv_agree).setBackgroundResource(R.mipmap.hyb_login_agree);
                findViewById(R.id.iv_agree_en).setBackgroundResource(R.mipmap.hyb_login_agree);

                if (isPersonLogin)
                {
                    if (ui == uiType.ch)
                    {
                        if (((personLoginType == loginType.pwd && isInPutAccount == true && isInputPass == true)
                                || (personLoginType == loginType.phone && isInputPhone && isInPutVerifyCode))) {

                            setLoginBtnStatus(true);
                        }
                    }else if (ui == uiType.en)
                    {
                        if (((personLoginTypeEn == loginType.pwd && isInPutAccount == true && isInputPass == true)
                                || (personLoginTypeEn == loginType.phone && isInputPhone && isInPutVerifyCode) || (personLoginTypeEn == loginType.email && isPersonInPutEmail && isPersonInPutEmailVerifyCode))) {

                            setLoginEnBtnStatus(true);
                        }
                    }
                }

                if (isEnterprise)
                {
                    if (enterpriseRoleType == enterpriseRole.legal)
                    {
                        if (isLegalInputAccount && isLegalInputPwd) {
                            setLoginBtnStatus(true);
                        }
                    }else if (enterpriseRoleType == enterpriseRole.agent) {
                        if ((agentLoginType == loginType.pwd && isAgentInPutAccount && isAgentInPutPwd)
                                || (agentLoginType == loginType.phone && isAgentInPutPhone && isAgentInPutVerifyCode)) {
                            setLoginBtnStatus(true);
                        }
                    }
                }
            } else if (privacyService != null && (privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusRefuse)) {
                isAgree = false;
            }
        }

        // After enterprise selection, the screen finishes through gotoMain only if the user
        // service reports a legal login; otherwise the login screen stays.
        if (requestCode == OPEN_AGENT_SELECT_CODE)
        {
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            if (userLogInService != null && userLogInService.isLegalLogin())
            {
                gotoMain();
            }
        }
    }

    /**
     * Any login reported on the EventBus closes this screen with result extra true. It runs on the
     * main thread as requested by the Subscribe annotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLoginStatusChange(LoginStatusBean bean) {
        if (bean != null) {
            if (bean.isLogin) {
                Intent i = new Intent();
                i.putExtra("result", true);
                setResult(RESULT_CANCELED, new Intent(i));
                finish();
            }
        }
    }

    /**
     * Ends the page-view span begun in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();

    }


    /**
     * Records a page-show analytics event and starts a page view each time the screen becomes
     * visible. It then starts or stops licence polling depending on qrId.
     */
    @Override
    protected void onResume() {
        super.onResume();

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);

        BaseConfig.PAGETITLE = "登录页";
        BaseConfig.PAGECODE = "login";
        AppEvent event = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID",
                        userLogInService != null ? userLogInService.userId() : "").addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);

        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView(BaseConfig.PAGETITLE, "");
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";

        // A non-empty qrId means the licence mini program was launched, so returning to the screen
        // starts polling. An older timer is cancelled first so only one poll loop runs.
        if (!"".equals(qrId)) {
            if (mTimer != null)
            {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    json.put("qrid", qrId);
                    showLoadingDialog();
                    serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login/license"), json, getClass(), new serviceManager.callback() {
                        @Override
                        public void onSuccess(Object result) {

                            // Either outcome cancels the timer, so one server answer ends the
                            // loop. qrId is not cleared, so a later onResume starts polling again.
                            if (mTimer != null)
                            {
                                mTimer.cancel();
                            }

                            loginManager.legalLoginSuccessWithResult((JSONObject) result);

                            hideLoadingDialog();
                            gotoMain();

                        }

                        @Override
                        public void onFailed(String errCode, String errMsg) {

                            if (mTimer != null)
                            {
                               mTimer.cancel();
                            }
                            hideLoadingDialog();

                            ApSharePreferenceManager.setLogin(false);
                            showToast(errMsg);
                        }
                    });
                }
            };

            // First poll immediately, then every 2000 ms until an answer arrives or the timer is
            // cancelled.
            mTimer.schedule(mTimerTask, 0, 2000);

        } else {
            if (mTimer != null)
            {
                mTimer.cancel();
            }
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_login_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key finishes with result extra false. The show-login flag is cleared later in
        // onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginManager.setLogin(false);
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_CANCELED, new Intent(intent));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels the poll timer and countdown, unregisters the receivers registered in init, and
     * resets the static ui value so a new instance starts in Chinese. It then clears the
     * show-login flag and leaves the EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTimer != null)
        {
            mTimer.cancel();
        }

        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }

        unregisterReceiver(loginByAuthCode);
        unregisterReceiver(upDatePhoneArea);

        ui = uiType.ch;

        loginManager.setShowLoginUi(false);

        EventBusUtil.unregister(this);
    }


}
