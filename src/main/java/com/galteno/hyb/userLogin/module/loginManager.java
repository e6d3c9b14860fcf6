/*
 * Manages login state for three roles (natural person, enterprise legal person and enterprise
 * agent), saving the server's profile JSON, role and tokens through ApSharePreferenceManager and
 * reading them back as JSONObjects. An auth-code login posts to the server. On success,
 * loginSuccessWithResult or legalLoginSuccessWithResult clears the other role's data, saves the
 * profile, signs in analytics and push, switches the channel, posts bus events and refreshes the
 * secret and face info. loginRoleInner reads the stored "personRole" string to decide every
 * role-dependent branch, so that string must be saved before those branches run. The
 * UserLogInService methods send callers through the login UI, the role-switch UI or confirm
 * dialogs.
 */
package com.galteno.hyb.userLogin.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.utils.ChannelUtil;
import com.galteno.baselib.utils.DeviceIdUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.ccbnetpay.CcbNetPayServiceImpl;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.userLogin.User;
import com.galteno.hyb.userLogin.view.UiLoginResult;
import com.galteno.hyb.userLogin.view.android.androidUi;
import com.galteno.hyb.userLogin.view.faceLogin.android.androidFaceLoginUi;
import com.galteno.hyb.userLogin.view.roleswitch.UiSwitchResult;
import com.galteno.hyb.userLogin.view.roleswitch.android.androidSwitchUi;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.advert.AdvManager;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.LogOutHelp;
import com.eldero.hnzwfw.android.activity.launcher.util.UserGestureSpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class loginManager implements UserLogInService {

    /**
     * Holds the callback from the most recent gotoFaceLoginWithUserId call. It is shared static
     * state, each call overwrites it, and nothing in this class reads or clears it.
     */
    public static CompletionWithOne faceLoginCompletionWithOne = null;

    /**
     * Skips the network and reports success with null when neither the person flag nor the legal
     * flag is set. Otherwise it fetches the role's base info and then refreshes the face info
     * before answering. The caller's callback therefore runs only after getUserFaceInfo completes,
     * whether the first fetch succeeded or failed.
     */
    public static void fetchUserSecInfoSuccess(final fetchUserInfoSuccess complectionblock) {
        if (ApSharePreferenceManager.isLogin() || ApSharePreferenceManager.isLegalLogin()) {
            // The response type argument is the callback's own class, but onSuccess below casts
            // the response to JSONObject whatever that class is.
            serviceManager.getWithUrl(serviceHost.serviceBuildUrl("person/role/baseInfo?sm2=true"), null,
                    complectionblock.getClass(), new serviceManager.callback() {
                        @Override
                        public void onFailed(String code, String msg) {
                            // On failure the face info is still refreshed before failed() is
                            // reported, and the stored secret info keeps its previous value.
                            loginManager.getUserFaceInfo(new Completion() {
                                @Override
                                public void completion() {
                                    complectionblock.failed();

                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object response) {
                            JSONObject userInfo = (JSONObject) response;
                            loginManager.getUserFaceInfo(new Completion() {
                                @Override
                                public void completion() {
                                    // The secret info is saved inside the face-info callback, so
                                    // both stored values are updated before the caller sees
                                    // success.
                                    ApSharePreferenceManager.setRoleSecretInfo(userInfo.toJSONString());
                                    complectionblock.success(userInfo);
                                }
                            });
                        }
                    });
        } else {
            complectionblock.success(null);
        }
    }

    /**
     * 通过出生日期计算年龄
     *
     * @param birthday 1993-04-01
     */
    private static int getAgeWithBirthday(String birthday) {
        // A null birthday, one that does not parse as yyyy-MM-dd, or one later than now all give
        // age 0, which getAgeGroupWithAge puts in "0-18".
        if (birthday == null) {
            return 0;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date birthdaydate = null;
        try {
            birthdaydate = dateFormat.parse(birthday);
        } catch (ParseException e) {
            return 0;
        }

        // Today's fields are read first, and the same Calendar is then reset to the birthday, so
        // these two blocks cannot swap order.
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthdaydate)) {
            return 0;
        }
        int thisyear = now.get(Calendar.YEAR);
        int thismonth = now.get(Calendar.MONTH);
        int thisday = now.get(Calendar.DAY_OF_MONTH);

        now.setTime(birthdaydate);
        int birthyear = now.get(Calendar.YEAR);
        int birthmonth = now.get(Calendar.MONTH);
        int birthdayOfMonth = now.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday has not come
        // yet. With a difference of 31, a current month index of 2 and a birth month index of 3,
        // the result is 30. In the same month, today's day 5 against birth day 10 gives 30, and
        // equal days keep 31.
        int age = thisyear - birthyear;
        if (thismonth <= birthmonth) {
            if (thismonth == birthmonth) {
                if (thisday < birthdayOfMonth) {
                    age -= 1;
                }
            } else {
                age -= 1;
            }
        }
        return age;
    }

    public static String getLastLoginUserId() {
        return ApSharePreferenceManager.getLastLoginUserId();
    }

    /**
     * Returns whatever the Completion overload of getUserFaceInfo last stored. It makes no network
     * call itself.
     */
    public static JSONObject getUserFaceInfo() {
        return GSONUtil.json2Object(ApSharePreferenceManager.getLastLoginUserFaceInfo(), JSONObject.class);
    }

    /**
     * The person profile is used when the person flag is set. Otherwise the method falls back to
     * legalLoginDic, which returns null when no enterprise role is logged in, so callers can
     * receive null.
     */
    public static JSONObject getUserInfo() {
        if (ApSharePreferenceManager.isLogin()) {
            return GSONUtil.json2Object(ApSharePreferenceManager.getUserInfo(), JSONObject.class);
        }
        return loginManager.legalLoginDic();

    }

    /**
     * Returns the JSON that fetchUserSecInfoSuccess stored on its last successful fetch.
     */
    public static JSONObject getUserSecInfo() {
        return GSONUtil.json2Object(ApSharePreferenceManager.getRoleSecretInfo(), JSONObject.class);
    }

    /**
     * If no face info is stored, it opens the "FaceRecognitionLogin" floor page directly.
     * Otherwise it shows the native face-login UI and acts on the result map it returns. In both
     * cases roleType, followed by every key of params, becomes a URL parameter.
     */
    public static void gotoFaceLoginWithUserId(final String roleType, final JSONObject params, CompletionWithOne completion) {
        // The callback is stored before either branch runs; a later call replaces it.
        faceLoginCompletionWithOne = completion;
        String userfaceInfo = ApSharePreferenceManager.getLastLoginUserFaceInfo();
        if (userfaceInfo == null || "".equals(userfaceInfo)) {
            List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
            urlParams.add(new FloorClickUtil.UrlParam("roleType", roleType));
            if (params != null) {
                // Values are read with getString, so values in params that are not strings are
                // passed on in their string form.
                for (String key : params.keySet()) {
                    urlParams.add(new FloorClickUtil.UrlParam(key, params.getString(key)));
                }
            }
            FloorClickUtil.Click("FaceRecognitionLogin", urlParams);

        } else {
            androidFaceLoginUi uiobj = new androidFaceLoginUi();
            uiobj.goToSwitchUi(new CompletionWithOne() {
                @Override
                public void completion(Object object) {
                    // A null result from the face UI ends the flow with no broadcast and no page
                    // opened.
                    JSONObject dic = (JSONObject) object;
                    if (dic == null) {
                        return;
                    }
                    boolean isLogin = dic.getBooleanValue("isLogin");
                    if (isLogin) {
                        // A successful face login is handed to a receiver named by class in the
                        // app's own package, with the role and certifyId as extras. The login
                        // request itself is made there, not in this class.
                        Intent intent = new Intent("com.galteno.hyb.app.login.loginbyface");
                        intent.setClassName(TopActivityManager.getContext().getPackageName(), "com.galteno.hyb.app.login.LoginByCertifyIdReceiver");
                        intent.putExtra("role", roleType);
                        intent.putExtra("certifyId", dic.getString("certifyId"));
                        TopActivityManager.getTopActivity().sendBroadcast(intent);
                    }
                    // isNewLogin is checked separately from isLogin, so a result with both flags
                    // set both sends the broadcast and opens the face-recognition page.
                    boolean isNewLogin = dic.getBooleanValue("isNewLogin");
                    if (isNewLogin) {
                        List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                        urlParams.add(new FloorClickUtil.UrlParam("roleType", roleType));
                        if (params != null) {
                            for (String key : params.keySet()) {
                                urlParams.add(new FloorClickUtil.UrlParam(key, params.getString(key)));
                            }
                        }
                        FloorClickUtil.Click("FaceRecognitionLogin", urlParams);
                    }
                }
            });
        }
    }


    /**
     * Returns true as soon as any certificate entry has type IDENTITY_CARD, whether or not that
     * entry is the master one. An empty certInfos array gives false.
     */
    public static boolean isIdentityCardUser(JSONObject userInfo) {

        JSONArray certInfos = userInfo.getJSONArray("certInfos");

        for (int i = 0; i < certInfos.size(); i++) {
            JSONObject object = certInfos.getJSONObject(i);
            String certType = object.getString("certType");
            if ("IDENTITY_CARD".equals(certType)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reports whether the login UI is currently showing, not whether anyone is logged in.
     */
    public static boolean isLoginAction() {
        return androidUi.getInstance().isShowLoginUi();
    }

    /**
     * Unlike isIdentityCardUser, the FOREIGN_PASSPORT entry must also be flagged master. A missing
     * profile or a missing certInfos array gives false.
     */
    public static boolean isPassportUser() {
        JSONObject userInfo = getUserInfo();
        if (userInfo == null) {
            return false;
        }
        JSONArray certInfos = userInfo.getJSONArray("certInfos");
        if (certInfos == null) {
            return false;
        }

        for (int i = 0; i < certInfos.size(); i++) {
            JSONObject object = certInfos.getJSONObject(i);
            String certType = object.getString("certType");
            boolean isMaster = object.getBooleanValue("master");
            if ("FOREIGN_PASSPORT".equals(certType) && isMaster) {
                return true;
            }
        }
        return false;
    }

    /**
     * The meaning of realnameLevel depends on the stored role. For a person it is numeric, and any
     * non-zero value counts as real-name. For a legal person it is a code string, and any value
     * other than RC01 or RC02 counts, including a missing one. Agent and unknown roles always give
     * false.
     */
    public static boolean isRealName() {
        JSONObject userInfo = getUserInfo();
        boolean isReal = false;
        if (loginManager.loginRoleInner() == loginRole.loginRoleUser) {
            int eCurrentAuthLevel = userInfo.getIntValue("realnameLevel");
            if (eCurrentAuthLevel != 0) {
                isReal = true;
            }
        } else if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
            String eCurrentAuthLevelStr = userInfo.getString("realnameLevel");
            if (!"RC02".equals(eCurrentAuthLevelStr) && !"RC01".equals(eCurrentAuthLevelStr)) {
                isReal = true;
            }
        }
        return isReal;
    }

    /**
     * Posts the auth code to the enterprise legal endpoint. On failure it passes the server
     * message to the completion with false. On success it runs the whole legal login sequence
     * before reporting (true, "").
     */
    private static void legalLoginByAuthCode(final String authCode, final CompletionWithTwo completion) {
        JSONObject params = new JSONObject();
        params.put("authCode", authCode);
        String url = serviceHost.serviceBuildUrl("enterprise/legal/byAuthCode");

        serviceManager.postWithUrl(url, params, JSONObject.class, new serviceManager.callback() {

            @Override
            public void onFailed(String code, String msg) {
                ApSharePreferenceManager.setLogin(false);
                completion.completion(false, msg);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject responseObject = (JSONObject) response;
                legalLoginSuccessWithResult(responseObject);
                completion.completion(true, "");
            }
        });
    }

    /**
     * Picks the stored agent or legal profile according to the stored role. It returns null when
     * the legal flag is unset or when the role is person or unknown.
     */
    public static JSONObject legalLoginDic() {
        if (ApSharePreferenceManager.isLegalLogin()) {
            if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
                return GSONUtil.json2Object(ApSharePreferenceManager.getAgentInfo(), JSONObject.class);
            }
            if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
                return GSONUtil.json2Object(ApSharePreferenceManager.getLegalInfo(), JSONObject.class);
            }
        }
        return null;
    }

    /**
     * A null result does nothing. The order of steps matters: saveLegalInfo stores the role before
     * any loginRoleInner check below reads it, and the legal flag is set before the bus events and
     * the secret-info fetch.
     */
    public static void legalLoginSuccessWithResult(JSONObject object) {
        if (object == null) {
            return;
        }
        // Clears the previous person session before the enterprise one is saved;
        // loginSuccessWithResult does the reverse with clearLegalData.
        LogOutHelp.cleanUserData();
        // Returns the legal "id" or the agent "roleId", and "" when extend.personRole names
        // neither enterprise role. That value is then used for analytics sign-in.
        String ID = saveLegalInfo(object, true);
        ServiceFactory.getInstance().getCountlyService().setAgree(true);
        ServiceFactory.getInstance().getUmengService().initByAuto(ChannelUtil.getChannel(), true);
        ServiceFactory.getInstance().getUmengService().registerPush();
        ServiceFactory.getInstance().getUmengService().onProfileSignIn(ID);
        ServiceFactory.getInstance().getCountlyService().onProfileSignIn(ID);

        ApSharePreferenceManager.setLegalLogin(true);

        // Both enterprise branches enable push and record the same LegalLogin event. For any other
        // stored role neither step happens, although analytics sign-in above has already run.
        if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
            ServiceFactory.getInstance().getUmengService().enablePush(ID, "userId");

            AppEvent legalLoginEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.LegalLogin)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", ID)
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(legalLoginEvent);

        } else if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
            ServiceFactory.getInstance().getUmengService().enablePush(ID, "userId");

            AppEvent legalLoginEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.LegalLogin)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", ID)
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(legalLoginEvent);
        }

        ServiceFactory.getInstance().setCcbNetPayService(new CcbNetPayServiceImpl());

        AdvManager.getInstance().startService(null);

        ChannelManager.getInstance().setChannel(channelEnum.enterprise);

        // These two bus events are posted only after the login flag, the channel and the pay and
        // advert services are set.
        EventBusUtil.post(Event.create(258));
        EventBusUtil.post(Event.create(513));

        // Both callbacks are empty. The call only refreshes the stored secret info and face info
        // in the background.
        loginManager.fetchUserSecInfoSuccess(new fetchUserInfoSuccess() {
            @Override
            public void success(JSONObject object) {


            }

            @Override
            public void failed() {

            }
        });

    }

    /**
     * Builds the user-info analytics event for the enterprise roles. An agent sends the realname
     * level and certificateSno as uscc. A legal person also sends sex, age and age group derived
     * from gender and birthday. Any other stored role records nothing.
     */
    public static void logLegalUserInfo(JSONObject object, String ID) {
        if (object == null) {
            return;
        }
        if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
            AppEvent userinfoEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.getUserInfo)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", ID)
                    .addParams("hybLoginType", "agent")
                    .addParams("userType", "enterprise")
                    .addParams("realNameLevel", object.getString("realnameLevel"))
                    .addParams("uscc", object.getString("certificateSno"))
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(userinfoEvent);

        } else if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
            // Any gender value other than "M", including a missing one, is recorded as 女.
            String sex = "M".equals(object.getString("gender")) ? "男" : "女";
            AppEvent userinfoEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.getUserInfo)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", ID)
                    .addParams("hybLoginType", "legal")
                    .addParams("userType", "enterprise")
                    .addParams("realNameLevel", object.getString("realnameLevel"))
                    .addParams("sex", sex)
                    .addParams("age", getAgeWithBirthday(object.getString("birthday")))
                    .addParams("ageGroup", getAgeGroupWithAge(getAgeWithBirthday(object.getString("birthday"))))
                    .addParams("uscc", object.getString("certificateSno"))
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(userinfoEvent);
        }
    }

    /**
     * The person version of the event. realNameLevel is sent as an int, which getIntValue makes 0
     * when missing, rather than as the raw string the legal version sends.
     */
    public static void logUserInfoEvent(JSONObject object, String ID) {
        if (object == null) {
            return;
        }
        String sex = "M".equals(object.getString("gender")) ? "男" : "女";
        AppEvent userinfoEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.getUserInfo)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", ID)
                .addParams("hybLoginType", "person")
                .addParams("userType", "person")
                .addParams("realNameLevel", object.getIntValue("realnameLevel"))
                .addParams("sex", sex)
                .addParams("age", getAgeWithBirthday(object.getString("birthday")))
                .addParams("ageGroup", getAgeGroupWithAge(getAgeWithBirthday(object.getString("birthday"))))
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(userinfoEvent);
    }

    /**
     * Only "person" and "legal" are dispatched. Any other userType does nothing, and the
     * completion is never called.
     */
    public static void loginByAuthCode(String userType, final String authCode,
                                       CompletionWithTwo completion) {
        if (userType.equals("person")) {
            // The person login starts without forceSession. A second request carrying it is sent
            // only after the user confirms the force-login dialog.
            loginManager.personLoginByAuthCode(authCode, null, completion);
        } else if (userType.equals("legal")) {
            legalLoginByAuthCode(authCode, completion);
        }
    }

    /**
     * Maps the stored role string: natural_person gives loginRoleUser, enterprise_account gives
     * loginRoleAgent and enterprise_legal gives loginRoleLegal. Null, empty or any other value
     * falls through to loginRoleAll.
     */
    private static loginRole loginRoleInner() {
        String tempRole = ApSharePreferenceManager.getLoginRole();
        if (tempRole != null && tempRole != "") {
            if ("natural_person".equals(tempRole)) {
                return loginRole.loginRoleUser;
            }
            if ("enterprise_account".equals(tempRole)) {
                return loginRole.loginRoleAgent;
            } else if ("enterprise_legal".equals(tempRole)) {
                return loginRole.loginRoleLegal;
            }
        }
        return loginRole.loginRoleAll;
    }

    /**
     * The person counterpart of legalLoginSuccessWithResult, and a null result does nothing. It
     * clears legal data, saves the profile and role, enables push whatever the role, sets the
     * person flag, records the userLogin event, switches the channel to person and refreshes the
     * secret info.
     */
    public static void loginSuccessWithResult(JSONObject object) {
        if (object == null) {
            return;
        }
        LogOutHelp.clearLegalData();
        String userId = saveUserInfo(object, true);

        ServiceFactory.getInstance().getCountlyService().setAgree(true);
        ServiceFactory.getInstance().getUmengService().initByAuto(ChannelUtil.getChannel(), true);
        ServiceFactory.getInstance().getUmengService().registerPush();
        ServiceFactory.getInstance().getUmengService().enablePush(userId, "userId");
        ServiceFactory.getInstance().getUmengService().onProfileSignIn(userId);
        ServiceFactory.getInstance().getCountlyService().onProfileSignIn(userId);

        // The flag is set after saveUserInfo has stored the profile and token, so any code
        // checking isLogin later also finds the stored profile.
        ApSharePreferenceManager.setLogin(true);

        AppEvent userLoginEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.userLogin)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", userId)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(userLoginEvent);

        ServiceFactory.getInstance().setCcbNetPayService(new CcbNetPayServiceImpl());
        AdvManager.getInstance().startService(null);

        ChannelManager.getInstance().setChannel(channelEnum.person);

        EventBusUtil.post(Event.create(258));
        EventBusUtil.post(Event.create(513));

        fetchUserSecInfoSuccess(new fetchUserInfoSuccess() {
            @Override
            public void success(JSONObject object) {

            }

            @Override
            public void failed() {

            }
        });

    }

    /**
     * If a person is logged in and a callback exists, it answers true at once; with a null
     * callback it goes on to the UI check. If the login UI is already showing it returns without
     * calling back, so that request gets no answer.
     */
    public static void loginWithAccountString(String s, boolean isLegal, final loginSuccessBlock complectionblock) {
        if (ApSharePreferenceManager.isLogin()) {
            if (complectionblock != null) {
                complectionblock.loginSuccessBlock(true);
                return;
            }
        }
        if (androidUi.getInstance().isShowLoginUi()) {
            return;
        }
        // Back navigation is enabled on the login UI before it opens; loginWithRole does not set
        // this.
        androidUi.getInstance().setEnableBack(true);
        androidUi.getInstance().goToLoginUi(new UiLoginResult() {
            @Override
            public void login(boolean isSuccess, boolean isTip) {
                if (complectionblock != null) {
                    complectionblock.loginSuccessBlock(isSuccess);
                }
            }
        });
    }

    /**
     * Answers true at once when the requested role is already met. loginRoleAll accepts either
     * flag, loginRoleUser needs the person flag, and loginRoleAgent or loginRoleLegal need the
     * legal flag. A mismatch, such as asking for loginRoleLegal while only a person is logged in,
     * opens the login UI with that role preset. A null callback also skips the early return.
     */
    public static void loginWithRole(loginRole role, final loginSuccessBlock complectionblock) {
        if (role == loginRole.loginRoleAll) {
            if (ApSharePreferenceManager.isLogin() || ApSharePreferenceManager.isLegalLogin()) {
                if (complectionblock != null) {
                    complectionblock.loginSuccessBlock(true);
                    return;
                }
            }
        }

        if (role == loginRole.loginRoleUser) {
            if (ApSharePreferenceManager.isLogin()) {
                if (complectionblock != null) {
                    complectionblock.loginSuccessBlock(true);
                    return;
                }
            }
        }
        if (role == loginRole.loginRoleAgent || role == loginRole.loginRoleLegal) {
            if (ApSharePreferenceManager.isLegalLogin()) {
                if (complectionblock != null) {
                    complectionblock.loginSuccessBlock(true);
                    return;
                }
            }
        }
        // Prevents a second login UI from opening. In that case the callback is dropped and never
        // called.
        if (androidUi.getInstance().isShowLoginUi()) {
            return;
        }
        androidUi.getInstance().setLoginRole(role);
        androidUi.getInstance().goToLoginUi(new UiLoginResult() {
            @Override
            public void login(boolean isSuccess, boolean isTip) {
                if (complectionblock != null) {
                    complectionblock.loginSuccessBlock(isSuccess);
                }
            }
        });
    }

    //登录请求
    private static void personLoginByAuthCode(final String authCode, String forceSession, final CompletionWithTwo completion) {
        // Builds the request body from the device identity of the top activity. authCode and
        // forceSession are added only when non-null, and the same endpoint serves the first
        // attempt and the forced retry.
        JSONObject params = new JSONObject();
        params.put("os", "Android");
        params.put("deviceId", DeviceIdUtil.getDeviceId(TopActivityManager.getTopActivity()));
        params.put("deviceModel", LauncherUtils.getModel());
        params.put("deviceName", LauncherUtils.getDeviceName());
        if (authCode != null) {
            params.put("authCode", authCode);
        }
        if (forceSession != null) {
            params.put("forceSession", forceSession);
        }
        String url = serviceHost.serviceBuildUrl("noauth/natural/person/login/authCode/force");
        serviceManager.postWithUrl(url, params, JSONObject.class, new serviceManager.callback() {

            @Override
            public void onFailed(String code, String msg) {
                ApSharePreferenceManager.setLogin(false);
                completion.completion(false, msg);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject responseObject = (JSONObject) response;
                // A non-empty forceSession in the reply means the server reports the account as
                // logged in on another device. The user is asked, and on confirm the same request
                // is sent again carrying that forceSession. If the user cancels or no dialog can
                // be shown, the completion is never called.
                final String rspForceSession = responseObject.getString("forceSession");
                if (!TextUtils.isEmpty(rspForceSession)) {
                    String deviceInfo = responseObject.getString("deviceInfo");
                    showHybForceLoginAlert(deviceInfo, new Completion() {
                        @Override
                        public void completion() {
                            personLoginByAuthCode(authCode, rspForceSession, completion);
                        }
                    });
                    return;
                }
                // Only a reply without forceSession is treated as a completed login.
                loginSuccessWithResult(responseObject);
                completion.completion(true, "");
            }
        });
    }


    /**
     * Restores analytics sign-in, push, gesture settings and the last-login id from stored data,
     * without any network call. The person branch takes its id from LogOutHelp. The legal branch
     * reads ids from the stored legal or agent profile.
     */
    public static void recoverLoginStatus() {
        if (ApSharePreferenceManager.isLogin()) {
            EventBusUtil.post(Event.create(513));
            String userId = LogOutHelp.getUserId();
            ServiceFactory.getInstance().getUmengService().onProfileSignIn(userId);
            ServiceFactory.getInstance().getCountlyService().onProfileSignIn(userId);
            synchrodataGesture(userId);
            ServiceFactory.getInstance().getUmengService().enablePush(userId, "userId");
            ApSharePreferenceManager.setLastLoginUserId(userId);
            JSONObject info = loginManager.getUserInfo();
            loginManager.logUserInfoEvent(info, userId);

        } else if (ApSharePreferenceManager.isLegalLogin()) {
            EventBusUtil.post(Event.create(513));
            // legalDic is non-null only when the role is legal or agent, and those are the only
            // branches below that read from it.
            JSONObject legalDic = loginManager.legalLoginDic();
            if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
                String legalUserId = legalDic.getString("id");
                ServiceFactory.getInstance().getUmengService().enablePush(legalUserId, "userId");
                // Gesture settings for a legal person are looked up by certificateSno. The agent
                // branch uses roleId and the person branch uses the user id.
                synchrodataGesture(legalDic.getString("certificateSno"));
                ServiceFactory.getInstance().getUmengService().onProfileSignIn(legalUserId);
                ServiceFactory.getInstance().getCountlyService().onProfileSignIn(legalUserId);
                ApSharePreferenceManager.setLastLoginUserId(legalUserId);
                loginManager.logLegalUserInfo(legalDic, legalUserId);

            } else if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
                String agentUserId = legalDic.getString("roleId");
                ServiceFactory.getInstance().getUmengService().enablePush(agentUserId, "userId");
                synchrodataGesture(agentUserId);
                ServiceFactory.getInstance().getUmengService().onProfileSignIn(agentUserId);
                ServiceFactory.getInstance().getCountlyService().onProfileSignIn(agentUserId);
                // For an agent, the last-login id is the account's userId. roleId is used for
                // push, analytics and the gesture key, and is also saved as the agent role id.
                ApSharePreferenceManager.setLastLoginUserId(legalDic.getString("userId"));
                ApSharePreferenceManager.setAgentRoleId(agentUserId);
                loginManager.logLegalUserInfo(legalDic, agentUserId);
            }
        }
    }

    /**
     * Writes the role from extend.personRole first, then stores the profile under the legal or
     * agent key depending on that role. For any other role only the role is stored and "" is
     * returned. When isSaveUserError is true, it also saves userErrInfo when present, saves the
     * legal token and logs the user-info event.
     */
    public static String saveLegalInfo(JSONObject legalInfo, boolean isSaveUserError) {
        String userId = "";
        JSONObject extend = legalInfo.getJSONObject("extend");
        ApSharePreferenceManager.setLoginRole(extend.getString("personRole"));
        if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
            userId = legalInfo.getString("id");
            ApSharePreferenceManager.setLegalInfo(legalInfo.toJSONString());
            ApSharePreferenceManager.setLastLoginUserId(userId);
        } else if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
            userId = legalInfo.getString("roleId");
            ApSharePreferenceManager.setAgentInfo(legalInfo.toJSONString());
            ApSharePreferenceManager.setAgentRoleId(userId);
            ApSharePreferenceManager.setLastLoginUserId(legalInfo.getString("userId"));
        }

        if (isSaveUserError) {
            JSON userErr = legalInfo.getJSONObject("userErrInfo");
            if (userErr != null) {
                ApSharePreferenceManager.setUserErrorInfo(userErr.toJSONString());
            }
            ApSharePreferenceManager.setLegalToken(extend.getString("token"));
            loginManager.logLegalUserInfo(legalInfo, userId);
        }
        return userId;
    }


    /**
     * The person version of saveLegalInfo. The profile, role and last-login id are always stored.
     * The token, userErrInfo and user-info event are handled only when isSaveUserError is true.
     */
    public static String saveUserInfo(JSONObject userInfo, boolean isSaveUserError) {
        String userId = userInfo.getString("id");
        JSONObject extend = userInfo.getJSONObject("extend");
        ApSharePreferenceManager.setUserInfo(userInfo.toJSONString());
        ApSharePreferenceManager.setLoginRole(extend.getString("personRole"));
        ApSharePreferenceManager.setLastLoginUserId(userId);
        if (isSaveUserError) {
            JSON userErr = userInfo.getJSONObject("userErrInfo");
            if (userErr != null) {
                ApSharePreferenceManager.setUserErrorInfo(userErr.toJSONString());
            }
            ApSharePreferenceManager.setUserToken(extend.getString("token"));
            logUserInfoEvent(userInfo, userId);
        }

        return userId;
    }

    public static void setLogin(boolean login) {
        androidUi.getInstance().setLogin(login);
    }

    /**
     * Hiding the login UI also resets the MainActivity counters and its isShowLogin flag. Showing
     * it leaves them untouched.
     */
    public static void setShowLoginUi(boolean showLoginUi) {
        androidUi.getInstance().setShowLoginUi(showLoginUi);
        if (!showLoginUi) {
            MainActivity.times = 0;
            MainActivity.logOutTimes = 0;
            MainActivity.isShowLogin = false;
        }
    }

    /**
     * Builds the force-login prompt around the other device's name, using 其他 when the name is null
     * or empty. With no top activity, or with one that is finishing, no dialog appears and
     * completion never runs. Cancel only dismisses the dialog.
     */
    private static void showHybForceLoginAlert(String deviceInfo, final Completion completion) {
        if (deviceInfo == null || deviceInfo.equals("")) {
            deviceInfo = "其他";
        }
        String content = "系统检测到当前账号已在" + deviceInfo + "设备登录，是否需要强制注销并重新登录？";

        Activity activity = TopActivityManager.getTopActivity();
        if (activity == null) {
            return;
        }
        Confirm.Builder builer = new Confirm.Builder(activity);
        builer.setResourceLayout(R.layout.dialog_force_login_tips_layout);
        builer.setContent(content);
        builer.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builer.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                completion.completion();
            }
        });
        if (!activity.isFinishing()) {
            builer.build().show();
        }
    }

    /**
     * Copies one user's gesture and fingerprint settings from that user's own preference store
     * into the global values. Missing keys fall back to an unlock frequency of 10 and false flags.
     * The gesture password is copied only when hasSetGesture is true, so otherwise the global
     * password is left as it was. With no per-user store nothing changes.
     */
    private static void synchrodataGesture(String loginID) {
        UserGestureSpUtil fatory = new UserGestureSpUtil();
        APSharedPreferences preusershoushi = fatory.getuserShouShiSp(loginID);
        if (preusershoushi != null) {
            int frequence = preusershoushi.getInt("UnlockFrequency", 10);
            String shoushi = preusershoushi.getString("gesturePwd", "");
            boolean dontUnLock = preusershoushi.getBoolean("DontUnlock", false);
            boolean hasGesture = preusershoushi.getBoolean("hasSetGesture", false);
            boolean fingerPrint = preusershoushi.getBoolean("openFingerPrint", false);
            boolean secureStatus = preusershoushi.getBoolean("SecureStatus", false);
            ApSharePreferenceManager.setDontUnlock(dontUnLock);
            ApSharePreferenceManager.hasSetGesture(hasGesture);
            ApSharePreferenceManager.openFingerPrint(fingerPrint);
            if (hasGesture) {
                ApSharePreferenceManager.gestureSave(shoushi);
            }
            ApSharePreferenceManager.setUnlockFrequency(frequence);
            ApSharePreferenceManager.setSecureStatus(secureStatus);
        }
    }


    @Override
    public void allLoginCompletion(final allLoginCompletion completion) {
        // Treats any logged-in role as enough and passes the result straight through. If the login
        // UI is already open, no result arrives.
        loginWithRole(loginRole.loginRoleAll, new loginSuccessBlock() {
            @Override
            public void loginSuccessBlock(boolean isSuccess) {
                completion.completion(isSuccess);
            }
        });
    }

    @Override
    public String enterpriseName() {
        // Reads corpName from the stored agent or legal profile according to the role, and returns
        // "" when the legal flag is unset.
        String entName = "";
        if (isLegalLogin()) {
            if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
                JSONObject dic = GSONUtil.json2Object(ApSharePreferenceManager.getAgentInfo(), JSONObject.class);
                entName = dic.getString("corpName");
            }

            if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
                JSONObject dic = GSONUtil.json2Object(ApSharePreferenceManager.getLegalInfo(), JSONObject.class);
                entName = dic.getString("corpName");
            }
        }
        return entName;

    }

    @Override
    public void fetchUserInfoSuccess(final fetchUserInfoSuccess complectionblock) {
        // Unlike fetchUserSecInfoSuccess, this calls person/role/info and uses the first non-null
        // entry among naturalPerson, enterpriseLegal and enterpriseAccount. The callback fires
        // before that entry is stored. If all three are null, no callback runs at all.
        if (ApSharePreferenceManager.isLogin() || ApSharePreferenceManager.isLegalLogin()) {
            serviceManager.getWithUrl(serviceHost.serviceBuildUrl("person/role/info"), null,
                    this.getClass(), new serviceManager.callback() {
                        @Override
                        public void onFailed(String code, String msg) {
                            complectionblock.failed();
                        }

                        @Override
                        public void onSuccess(Object response) {
                            JSONObject responseObject = (JSONObject) response;


                            JSONObject person_json = responseObject.getJSONObject("naturalPerson");
                            JSONObject corp_json = responseObject.getJSONObject("enterpriseLegal");
                            JSONObject agent_json = responseObject.getJSONObject("enterpriseAccount");

                            if (person_json != null) {
                                complectionblock.success(person_json);
                                ApSharePreferenceManager.setUserInfo(person_json.toJSONString());
                            } else if (corp_json != null) {
                                complectionblock.success(corp_json);
                                ApSharePreferenceManager.setLegalInfo(corp_json.toJSONString());
                            } else if (agent_json != null) {
                                complectionblock.success(agent_json);
                                ApSharePreferenceManager.setAgentInfo(agent_json.toJSONString());
                            }
                        }
                    });
        } else {
            complectionblock.success(null);
        }

    }

    @Override
    public void getUserInfo(getUserInfo completion) {

    }

    @Override
    public void goLoginWithCompletion(final goLoginWithCompletion complectionblock) {
        // An enterprise login cannot do person business, so it offers a role switch.
        // completion(true) is sent only when the switch happens and the role is now a person.
        // Cancelling sends nothing.
        if (isLegalLogin()) {
            Activity activity = TopActivityManager.getInstance().getTopActivity();
            Confirm.Builder builer = new Confirm.Builder(activity);
            builer.setPositiveColor(Color.parseColor("#0075FF"));
            if (loginRole() == loginRole.loginRoleAgent) {
                builer.setTitle("经办人无法办理个人业务");
            } else if (loginRole() == loginRole.loginRoleLegal) {
                builer.setTitle("法人无法办理个人业务");
            }
            builer.setContent("是否去切换用户角色？");
            builer.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builer.setPositiveOnclickListener("去切换", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    androidSwitchUi uiobj = new androidSwitchUi();
                    uiobj.goToSwitchUi(new UiSwitchResult() {
                        @Override
                        public void onSwitch(boolean isSwitch) {
                            if (isSwitch && loginRole() == loginRole.loginRoleUser) {
                                if (complectionblock != null) {
                                    complectionblock.completion(true);
                                }
                            }
                        }
                    });
                }
            });


            if (!activity.isFinishing()) {
                builer.build().show();
            }
            return;
        }

        // If a person is already logged in it answers true. Otherwise it opens the person login
        // UI, except when a null callback skips the early return first.
        if (ApSharePreferenceManager.isLogin()) {
            if (complectionblock != null) {
                complectionblock.completion(true);
                return;
            }
        }

        loginWithRole(loginRole.loginRoleUser, new loginSuccessBlock() {
            @Override
            public void loginSuccessBlock(boolean isSuccess) {
                if (complectionblock != null) {
                    complectionblock.completion(isSuccess);
                }
            }
        });
    }

    @Override
    public boolean isLegalLogin() {
        return ApSharePreferenceManager.isLegalLogin();
    }

    @Override
    public boolean isLogin() {
        return ApSharePreferenceManager.isLogin();
    }

    @Override
    public void legalLoginCompletion(final legalLoginCompletion completion) {
        // The mirror of goLoginWithCompletion: a logged-in person is offered a switch, and success
        // is reported only when the new role is agent or legal.
        if (isLogin()) {
            Activity activity = TopActivityManager.getInstance().getTopActivity();
            Confirm.Builder builer = new Confirm.Builder(activity);
            builer.setPositiveColor(Color.parseColor("#0075FF"));
            builer.setTitle("个人无法办理法人业务");
            builer.setContent("是否去切换用户角色？");
            builer.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builer.setPositiveOnclickListener("去切换", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    androidSwitchUi uiobj = new androidSwitchUi();
                    uiobj.goToSwitchUi(new UiSwitchResult() {
                        @Override
                        public void onSwitch(boolean isSwitch) {
                            if (isSwitch) {
                                if (loginRole() == loginRole.loginRoleAgent || loginRole() == loginRole.loginRoleLegal) {
                                    if (completion != null) {
                                        completion.completion(true);
                                    }
                                }
                            }
                        }
                    });
                }
            });

            if (!activity.isFinishing()) {
                builer.build().show();
            }
            return;
        }

        // An existing enterprise login answers true. Otherwise it opens the login UI preset to the
        // legal role.
        if (isLegalLogin()) {
            if (completion != null) {
                completion.completion(true);
            }
        } else {
            loginWithRole(loginRole.loginRoleLegal, new loginSuccessBlock() {
                @Override
                public void loginSuccessBlock(boolean isSuccess) {
                    if (completion != null) {
                        completion.completion(isSuccess);
                    }
                }
            });
        }

    }

    @Override
    public loginRole loginRole() {
        // Same mapping as loginRoleInner, exposed through the service interface.
        return loginRoleInner();
    }

    @Override
    public void logoutCleanDataWithReLogin(logoutCleanDataWithReLogin complectionblock) {
        User.getInstance().logoutCleanDataWithReloginWithCompletion(complectionblock);

    }

    @Override
    public void logoutWithCompletion(logoutWithCompletion complectionblock) {
        // Clears the data first, then reports true if a callback was given.
        User.getInstance().logoutCleanData();
        if (complectionblock != null) {
            complectionblock.completion(true);
        }
    }

    @Override
    public String phone() {
        return null;
    }

    @Override
    public void switchRole(CompletionWithOne completionWithOne) {

        // A logged-in user of either kind goes straight to the switch UI, and the callback fires
        // only when a switch actually happens. Otherwise the user is sent to the login UI for any
        // role.
        if (isLogin() || isLegalLogin()) {
            androidSwitchUi uiobj = new androidSwitchUi();
            uiobj.goToSwitchUi(new UiSwitchResult() {
                @Override
                public void onSwitch(boolean isSwitch) {
                    if (isSwitch) {
                        if (completionWithOne != null) {
                            completionWithOne.completion(Boolean.valueOf(true));
                        }
                    }
                }
            });
            return;
        }

        loginWithRole(loginRole.loginRoleAll, new loginSuccessBlock() {
            @Override
            public void loginSuccessBlock(boolean isSuccess) {
                if (completionWithOne != null) {
                    completionWithOne.completion(Boolean.valueOf(isSuccess));
                }
            }
        });
    }

    @Override
    public String token() {
        // Returns only the person token. saveLegalInfo stores the legal token under a separate
        // key.
        return ApSharePreferenceManager.getUserToken();
    }

    @Override
    public String uscc() {

        // Reads certificateSno from the stored agent or legal profile according to the role, and
        // returns "" when the legal flag is unset.
        String usccStr = "";
        if (isLegalLogin()) {
            if (loginRole() == loginRole.loginRoleAgent) {
                JSONObject dic = GSONUtil.json2Object(ApSharePreferenceManager.getAgentInfo(), JSONObject.class);
                usccStr = dic.getString("certificateSno");
            }
            if (loginRole() == loginRole.loginRoleLegal) {
                JSONObject dic = GSONUtil.json2Object(ApSharePreferenceManager.getLegalInfo(), JSONObject.class);
                usccStr = dic.getString("certificateSno");
            }
        }
        return usccStr;
    }

    @Override
    public String userId() {
        // Uses the same id rules as recoverLoginStatus: the LogOutHelp id for a person, "id" for a
        // legal person and "roleId" for an agent. Any other state gives "".
        if (ApSharePreferenceManager.isLogin()) {
            return LogOutHelp.getUserId();
        } else if (ApSharePreferenceManager.isLegalLogin()) {
            JSONObject legalDic = loginManager.legalLoginDic();
            if (loginManager.loginRoleInner() == loginRole.loginRoleLegal) {
                return legalDic.getString("id");

            } else if (loginManager.loginRoleInner() == loginRole.loginRoleAgent) {
                return legalDic.getString("roleId");
            }
            return "";

        } else {
            return "";
        }
    }

    /**
     * Calls completion once for each response, success or failure. Only a success overwrites the
     * stored face info that the no-argument getUserFaceInfo and gotoFaceLoginWithUserId read.
     */
    public static void getUserFaceInfo(final Completion completion) {
        String url = serviceHost.serviceBuildUrl("person/role/login/face/info/v2");
        serviceManager.getWithUrl(url, null,
                loginManager.class, new serviceManager.callback() {
                    @Override
                    public void onFailed(String code, String msg) {
                        completion.completion();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        JSONObject result = (JSONObject) response;
                        ApSharePreferenceManager.setLastLoginUserFaceInfo(result.toJSONString());
                        completion.completion();
                    }
                });
    }

    /**
     * Buckets are 0 to 18, 19 to 40 and 41 to 60, and every other value becomes "60以上".
     * getAgeWithBirthday never returns a negative number, so in practice only ages of 61 and over
     * reach the last bucket.
     */
    private static String getAgeGroupWithAge(int age) {
        if (age >= 0 && age <= 18) {
            return "0-18";
        }
        if (age >= 19 && age <= 40) {
            return "19-40";
        }
        if (age >= 41 && age <= 60) {
            return "41-60";
        }
        return "60以上";
    }

    /**
     * Callback used by loginWithRole and loginWithAccountString to report whether the requested
     * login ended logged in.
     */
    public interface loginSuccessBlock {
        public void loginSuccessBlock(boolean isSuccess);
    }
}
