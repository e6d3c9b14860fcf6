/*
 * Runs every login path end to end against the PortalServer that ServerStandIn.start returns in
 * setUp, with a fresh MainActivity per test. A test opens a login screen through the mine tab or
 * loginManager, types and clicks, and then delivers each finished screen's result by hand with
 * receiveResult, because Robolectric does not run the back stack. Helpers share state: openLogin
 * sets loginIntent and loginScreen, which agree, close and loggedInBackToMain use, so it must run
 * first. next consumes the started-activity queue until the wanted screen appears. tearDown resets
 * process-wide state that would carry over into the next test.
 */
package com.galteno.hyb.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.PrivacyPolicyActivity;
import com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet.BottomDialogFrag;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexHomeFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexMineFragment;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.common.moduleimp.face.IdentityCheck.HybIdentityCheckActivity;
import com.galteno.hyb.common.moduleimp.face.selectFaceType.IdentityTypeSelectActivity;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.userLogin.view.roleswitch.android.androidSwitchUi;
import com.galteno.platform.activity.DefaultWXEntryActivity;
import com.alipay.sdk.app.H5OpenAuthActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;

import cn.wh.auth.WAuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import portalserver.PortalServer;

/** Person (SMS code, password), legal and agent login, role switch, WeChat phone binding, registration guide, face login: the mine tab asks the login service, which opens HybLoginActivity; the answer goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class HybLoginTest {
    private static final String PHONE = "13800000001";
    /**
     * The server data gives the tests captchas, the outbox of sent codes, users by phone or token,
     * and face checks.
     */
    private PortalServer server;
    private MainActivity main;
    /**
     * The intent main used to open the login screen. Results are handed back against it, so main's
     * callback treats them as the answer to that request.
     */
    private Intent loginIntent;
    /**
     * Kept as a controller so that agree and loginWithNcidas can pause and resume the login
     * screen, as Android does when a screen on top of it closes.
     */
    private ActivityController<HybLoginActivity> loginScreen;
    /**
     * Set by openFaceLogin. The face tests hand HybFaceLoginActivity's result back to main against
     * it.
     */
    private Intent faceIntent;

    @Before
    public void setUp() throws Exception {
        // The server starts before MainActivity, so anything the main screen requests during setup
        // already reaches it.
        server = ServerStandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // 频道是进程内的状态（设备上随进程重启复位）；法人登录把它切到了企业频道
        ChannelManager.getInstance().setChannel(channelEnum.person);
        // 存储在进程内缓存着：留着上次的刷脸信息，下一个测试的登录会改走刷脸登录
        ApSharePreferenceManager.setLastLoginUserFaceInfo("");
        // A static field that only ncidasLoginLogsTheHolderIn sets. Clearing it lets the
        // no-account net-ID test see an unregistered holder whatever order the tests run in.
        WAuthService.holderCertNo = null;
    }

    /** Taps the mine tab (login required) and opens the screen it asked for. */
    private HybLoginActivity openLogin() {
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        // Child 4 of the bottom tab layout is the mine tab. It needs a login, so tapping it starts
        // HybLoginActivity instead of switching tabs.
        tabs.getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        loginIntent = next(main, HybLoginActivity.class);
        loginScreen = Robolectric.buildActivity(HybLoginActivity.class, loginIntent).setup();
        return loginScreen.get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        Intent intent;
        // Each call removes one intent from the queue. Intents with no component or of another
        // class are discarded, so callers must look for screens in the order they were started. If
        // the queue runs dry, the test fails with the screen's name.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The view with this id that is on screen under root, or null. */
    private static View shown(View root, int id) {
        if (root == null) {
            return null;
        }
        // A match that is not on screen is passed over, but its children are still searched. The
        // first match found is returned, searching depth first.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the field (an EditText, or the EditText inside a PasswordEditText). */
    private static void type(Activity activity, int id, String text) {
        editText(activity.findViewById(id)).setText(text);
    }

    private static EditText editText(View view) {
        // Returns the first EditText in depth-first order, so a composite password field yields
        // its inner text box.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        // 防重复点击：两次点击间隔 800ms 以上
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
        // Runs what the click posted before the caller inspects the screen.
        ShadowLooper.idleMainLooper();
    }

    /** Asks for an SMS code: answers the stand-in's captcha, then reads the code it "sent" to the phone. */
    private String smsCode(Activity login, int getCodeId, String phone) throws Exception {
        return smsCode(login.findViewById(getCodeId), phone);
    }

    private String smsCode(View getCode, String phone) throws Exception {
        // The captcha keys are snapshotted before the click. The one new key afterwards identifies
        // the captcha this request created.
        Set<String> before = new HashSet<>(server.data().captchas.keySet());
        // The button's label is saved so that its change, which marks the start of the countdown,
        // can be detected later.
        String label = ((TextView) getCode).getText().toString();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        getCode.performClick();
        ShadowLooper.idleMainLooper();
        Dialog captcha = ShadowDialog.getLatestDialog();
        ImageView image = captcha.findViewById(R.id.iv_vertificationcode);
        // The image appears once the captcha has been fetched from the server, so the new key
        // exists by then.
        ServerStandIn.await(() -> image.getDrawable() != null);
        Set<String> keys = new HashSet<>(server.data().captchas.keySet());
        // The set difference leaves the new captcha. iterator().next() takes it, assuming exactly
        // one was added.
        keys.removeAll(before);
        // The outbox size before submitting is the index of the message this request will add.
        int sent = server.data().outbox.size();
        ((EditText) captcha.findViewById(R.id.et_vertification)).setText(server.data().captchas.get(keys.iterator().next()));
        captcha.findViewById(R.id.tv_positive).performClick();
        ServerStandIn.await(() -> server.data().outbox.size() > sent);
        // 等应用收到发送结果（倒计时开始），它的提示才不会盖过之后的提示
        ServerStandIn.await(() -> !label.equals(((TextView) getCode).getText().toString()));
        String sms = server.data().outbox.get(sent);
        assertTrue(sms.startsWith(phone + ":"));
        // Outbox entries read "address:code". For example, "phone:123456" passes the prefix check
        // and returns "123456". Email codes in the English form use the same layout.
        return sms.substring(sms.indexOf(':') + 1);
    }

    /** 登录页以登录成功（result=true）关闭，把结果交回打开它的主界面 */
    private void loggedInBackToMain(HybLoginActivity login) throws Exception {
        ServerStandIn.await(login::isFinishing);
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("result", false));
        // The login screen's own result code and intent are passed on, so main's login callback
        // runs just as it would after a real return.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** 关闭登录页：调用方得到未登录 */
    private void close(HybLoginActivity login) {
        click(login, com.just.agentweb.R.id.iv_close);
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** 核验方式选择页（没有设过默认方式）：从 from 打开，选网证，回到 from */
    private static void chooseNcidas(Activity from, ActivityController<?> fromScreen) throws Exception {
        // peek leaves the intent queued. next then consumes it together with anything started
        // before it.
        ServerStandIn.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent chooseIntent = next(from, IdentityTypeSelectActivity.class);
        // The caller is paused before the chooser is built, mirroring a new screen coming to the
        // front.
        fromScreen.pause();
        ActivityController<IdentityTypeSelectActivity> choose = Robolectric.buildActivity(IdentityTypeSelectActivity.class, chooseIntent).setup();
        RecyclerView types = choose.get().findViewById(R.id.recycler_view);
        ServerStandIn.await(() -> types.getChildCount() == 2);
        assertEquals("网证核验", ((TextView) types.getChildAt(0).findViewById(R.id.tv_identity_type_title)).getText().toString());
        types.getChildAt(0).performClick();
        click(choose.get(), R.id.tv_confirm);
        shadowOf(from).receiveResult(chooseIntent, shadowOf(choose.get()).getResultCode(), shadowOf(choose.get()).getResultIntent());
        // The order follows Android's when a screen closes: the closing screen pauses, the one
        // beneath resumes, then the closing one stops and is destroyed.
        choose.pause();
        fromScreen.resume();
        choose.stop().destroy();
    }

    private void agree(HybLoginActivity login) throws InterruptedException {
        agree(login, R.id.btn_login);
    }

    private void agree(HybLoginActivity login, int loginButton) throws InterruptedException {
        // 打开隐私页的防重复点击（ClickUtil）按真实时间计：与上一次相隔 500ms 以上
        Thread.sleep(500);
        // With the terms unticked, the login button opens PrivacyPolicyActivity instead of logging
        // in.
        click(login, loginButton);
        Intent privacy = next(login, PrivacyPolicyActivity.class);
        ActivityController<PrivacyPolicyActivity> policyScreen = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup();
        PrivacyPolicyActivity policy = policyScreen.get();
        click(policy, R.id.tv_confirm);
        assertTrue(policy.isFinishing());
        // The privacy screen answers RESULT_OK with no data; the login screen only needs the code.
        shadowOf(login).receiveResult(privacy, Activity.RESULT_OK, null);
        // 同意页关闭，登录页回到前台
        policyScreen.pause().stop().destroy();
        // Pausing and resuming the login screen reruns its onResume, as when the privacy screen on
        // top of it closes.
        loginScreen.pause().resume();
    }

    @Test
    public void formRefusesEmptyPhoneMissingAgreementAndWrongCode() throws Exception {
        HybLoginActivity login = openLogin();

        // With the phone still empty, asking for a code only shows a toast.
        click(login, R.id.person_getcode);
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.person_phone, PHONE);
        // A code the server never sent, so the login must fail at the server and not in the form.
        type(login, R.id.person_phone_verify, "000000");
        agree(login);

        // After agree, this second click actually submits the form.
        click(login, R.id.btn_login);
        ServerStandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // 关闭登录页：调用方得到未登录，仍停在原来的页
        assertEquals("关闭", ((TextView) login.findViewById(com.just.agentweb.R.id.iv_close)).getText().toString());
        click(login, com.just.agentweb.R.id.iv_close);
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The home fragment is still showing, so a cancelled login leaves main on the tab it was
        // on.
        assertFalse(main.findFragment(IndexHomeFragment.class).isHidden());
        assertFalse(ObjectionModule.getInstance(UserLogInService.class).isLogin());
    }

    /** 登录页从不是 FragmentActivity 的页打开（没有结果回调可挂）：关闭它，调用方仍得到未登录 */
    @Test
    public void loginOpenedFromAPlainScreenStillAnswersItsCaller() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Boolean> answer = new AtomicReference<>();
        // The callback gets the login answer directly; no activity result is involved. The login
        // screen's intent is then found among the started activities of the plain Activity built
        // just before.
        loginManager.loginWithRole(UserLogInService.loginRole.loginRoleAll, answer::set);
        HybLoginActivity login = Robolectric.buildActivity(HybLoginActivity.class, next(plain, HybLoginActivity.class)).setup().get();
        click(login, com.just.agentweb.R.id.iv_close);
        // Closing delivers FALSE to the callback even though no receiveResult is passed on to any
        // caller.
        assertEquals(Boolean.FALSE, answer.get());
    }

    /** Login without agreement opens the privacy screen; agreeing there comes back to the form. */
    @Test
    public void loginWithTermsUntickedOpensTheAgreementWhoseAgreeLightsTheLoginButton() throws Exception {
        HybLoginActivity login = openLogin();
        type(login, R.id.person_phone, PHONE);
        type(login, R.id.person_phone_verify, "000000");
        // The same 500ms real-time gap that agree waits, so the opening of the privacy screen is
        // not taken as a repeated click.
        Thread.sleep(500);
        click(login, R.id.btn_login);
        Intent privacy = next(login, PrivacyPolicyActivity.class);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        ShadowLooper.idleMainLooper();
        TextView refuse = policy.findViewById(R.id.tv_cancel);
        TextView agree = policy.findViewById(R.id.tv_confirm);
        // Both buttons must be visible with a non-zero height, not merely present in the layout.
        assertTrue(refuse.isShown() && refuse.getHeight() > 0 && agree.isShown() && agree.getHeight() > 0);
        assertEquals("不同意", refuse.getText().toString());
        assertEquals("同意", agree.getText().toString());

        click(policy, R.id.tv_confirm);
        assertTrue(policy.isFinishing());
        assertEquals(PrivacyService.privacyStatus.privacyStatusAgree, ObjectionModule.getInstance(PrivacyService.class).privacyStatus());
        shadowOf(login).receiveResult(privacy, Activity.RESULT_OK, null);
        // Once agreement arrives, the login button's text turns white.
        assertEquals(Color.WHITE, ((TextView) login.findViewById(R.id.btn_login)).getCurrentTextColor());
        close(login);
    }

    @Test
    public void smsCodeLoginReachesTheMineTab() throws Exception {
        HybLoginActivity login = openLogin();
        type(login, R.id.person_phone, PHONE);
        String code = smsCode(login, R.id.person_getcode, PHONE);
        type(login, R.id.person_phone_verify, code);
        agree(login);
        click(login, R.id.btn_login);
        loggedInBackToMain(login);

        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLogin());
        // The token held by UserLogInService must map on the server to the user whose phone was
        // used.
        assertEquals(PHONE, server.data().userByToken(service.token()).getString("phone"));
        // The login started from the mine tab, so a success goes on to show that tab.
        assertTrue(main.findFragment(IndexMineFragment.class).isVisible());
    }

    @Test
    public void legalPasswordLoginStoresTheEnterprise() throws Exception {
        HybLoginActivity login = openLogin();
        click(login, R.id.tv_enterprise_login);
        type(login, R.id.legal_account, "91460000MA5T00001X");
        type(login, R.id.legal_account_verify, "wrong");
        agree(login);
        click(login, R.id.btn_login);
        // A wrong password gives a toast and leaves the form open, so the same screen can retry
        // with the right one.
        ServerStandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.legal_account_verify, "Hn@123456");
        click(login, R.id.btn_login);
        loggedInBackToMain(login);

        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLegalLogin());
        // A legal login counts as isLegalLogin, and isLogin stays false; the enterprise session is
        // tracked apart from a person login.
        assertFalse(service.isLogin());
        assertEquals(UserLogInService.loginRole.loginRoleLegal, service.loginRole());
        assertEquals("91460000MA5T00001X", service.uscc());
        assertEquals("海南示例科技有限公司", service.enterpriseName());
    }

    @Test
    public void personSwitchesToTheirEnterpriseFromTheMineTabAfterAFaceCheck() throws Exception {
        // 上次已以个人身份登录（张三，也是一家企业的法定代表人），再次打开应用
        ServerStandIn.logIn(PHONE);
        // Rebuilt after logIn so the main screen starts with the person already logged in,
        // replacing the one from setUp.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // “我的”页顶栏的账号切换
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getChildAt(4).performClick();
        AtomicReference<View> change = new AtomicReference<>();
        ServerStandIn.await(() -> {
            // 一次布局（列表在布局时才建出楼层的视图）
            View screen = main.getWindow().getDecorView();
            // Each poll measures and lays out the decor view at a fixed 480 by 800. This makes the
            // mine list build its rows so the switch entry can be found on screen.
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 800);
            change.set(shown(main.findFragment(IndexMineFragment.class).getView(), R.id.ll_mine_change));
            return change.get() != null;
        });
        assertEquals("个人账号", ((TextView) change.get().findViewById(R.id.tv_mine)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        change.get().performClick();
        ShadowLooper.idleMainLooper();
        Intent switchIntent = next(main, HybRoleSwitchActivity.class);
        ActivityController<HybRoleSwitchActivity> switchScreen = Robolectric.buildActivity(HybRoleSwitchActivity.class, switchIntent).setup();
        HybRoleSwitchActivity roles = switchScreen.get();
        RecyclerView legal = roles.findViewById(R.id.rv_legal);
        ServerStandIn.await(() -> legal.getChildCount() == 1);
        assertEquals("海南示例科技有限公司", ((TextView) legal.getChildAt(0).findViewById(R.id.tv_role_name)).getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Selecting the enterprise row only marks it; the select button then confirms the switch.
        legal.getChildAt(0).findViewById(com.belnenix.lib.R.id.rl_root).performClick();
        click(roles, R.id.select);

        // 刷脸（选网证）：核验页提交服务端后带着 certifyId 回来
        chooseNcidas(roles, switchScreen);
        ServerStandIn.await(() -> shadowOf(roles).peekNextStartedActivity() != null);
        Intent checkIntent = next(roles, HybIdentityCheckActivity.class);
        switchScreen.pause();
        ActivityController<HybIdentityCheckActivity> check = Robolectric.buildActivity(HybIdentityCheckActivity.class, checkIntent).setup();
        // The check screen finishes on its own once the server accepts the check. Its result
        // carries the certifyId back to the role screen.
        ServerStandIn.await(check.get()::isFinishing);
        shadowOf(roles).receiveResult(checkIntent, shadowOf(check.get()).getResultCode(), shadowOf(check.get()).getResultIntent());
        check.pause();
        switchScreen.resume();
        check.stop().destroy();
        ServerStandIn.await(roles::isFinishing);

        assertEquals(androidSwitchUi.RESULT_SWITCHED, shadowOf(roles).getResultCode());
        // The switch screen's RESULT_SWITCHED code is passed on to main, which then moves the
        // session to the legal role.
        shadowOf(main).receiveResult(switchIntent, androidSwitchUi.RESULT_SWITCHED, shadowOf(roles).getResultIntent());
        ShadowLooper.idleMainLooper();
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLegalLogin());
        assertEquals(UserLogInService.loginRole.loginRoleLegal, service.loginRole());
        assertEquals("91460000MA5T00001X", service.uscc());
    }

    /** The role list fails (the session is gone), the person logs in again and comes back: the lists show, not the error. */
    @Test
    public void roleListLoadedOnResumeReplacesTheError() throws Exception {
        // Built with no one logged in, so the role list request fails and the error view shows.
        ActivityController<HybRoleSwitchActivity> switchScreen = Robolectric.buildActivity(HybRoleSwitchActivity.class).setup();
        HybRoleSwitchActivity roles = switchScreen.get();
        ServerStandIn.await(() -> roles.findViewById(R.id.rl_common_error).getVisibility() == View.VISIBLE);
        ServerStandIn.logIn(PHONE);
        // pause then resume reruns onResume, which loads the lists again now that a session
        // exists.
        switchScreen.pause().resume();
        RecyclerView legal = roles.findViewById(R.id.rv_legal);
        ServerStandIn.await(() -> legal.getChildCount() == 1);
        // The error view is GONE, not merely covered, once the lists arrive.
        assertEquals(View.GONE, roles.findViewById(R.id.rl_common_error).getVisibility());
    }

    @Test
    public void agentPicksTheirEnterpriseAfterTheSmsCode() throws Exception {
        HybLoginActivity login = openLogin();
        click(login, R.id.tv_enterprise_login);
        click(login, R.id.rl_enterprise_role_switch);
        // The role picker is a BottomDialogFrag added under the tag "dialog". Its items are
        // matched by their text.
        BottomDialogFrag sheet = (BottomDialogFrag) login.getSupportFragmentManager().findFragmentByTag("dialog");
        ViewGroup items = sheet.getDialog().findViewById(R.id.layout_item_group);
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("我是经办人".equals(((TextView) items.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        type(login, R.id.legal_operator_phone, "13800000002");
        // The agent's own phone gets the code, through the agent's get-code button.
        type(login, R.id.legal_operator_phone_verify, smsCode(login, R.id.agent_getcode, "13800000002"));
        agree(login);
        click(login, R.id.btn_login);

        // 经办人的企业列表：选一家
        ServerStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent agentIntent = next(login, HybAgentSelectActivity.class);
        HybAgentSelectActivity select = Robolectric.buildActivity(HybAgentSelectActivity.class, agentIntent).setup().get();
        RecyclerView agents = select.findViewById(R.id.rv_agents);
        ServerStandIn.await(() -> agents.getChildCount() == 1);
        assertEquals("海南示例科技有限公司", ((TextView) agents.getChildAt(0).findViewById(R.id.tv_agent_name)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        agents.getChildAt(0).findViewById(com.belnenix.lib.R.id.rl_root).performClick();
        click(select, R.id.select);
        ServerStandIn.await(select::isFinishing);
        // The agent screen's result goes back to the login screen. The login screen then finishes
        // itself and answers main like any other login.
        shadowOf(login).receiveResult(agentIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertTrue(login.isFinishing());
        loggedInBackToMain(login);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertEquals(UserLogInService.loginRole.loginRoleAgent, service.loginRole());
        assertEquals("海南示例科技有限公司", service.enterpriseName());
    }

    /** 密码登录：切到账号密码、填写、勾选协议后点登录 */
    private void passwordLogin(HybLoginActivity login, String account, String password) throws Exception {
        // The left login-type tab switches the person form to account and password.
        click(login, R.id.tv_loginType_left);
        type(login, R.id.person_account, account);
        type(login, R.id.person_account_verify, password);
        agree(login);
        click(login, R.id.btn_login);
    }

    @Test
    public void personPasswordLoginTakesItsOwnRoute() throws Exception {
        HybLoginActivity login = openLogin();
        // The wrong password gets a toast and a second click on the same form, showing the
        // password route answers on its own.
        passwordLogin(login, PHONE, "wrong");
        ServerStandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.person_account_verify, "Zs@123456");
        click(login, R.id.btn_login);
        loggedInBackToMain(login);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLogin());
        assertEquals(PHONE, server.data().userByToken(service.token()).getString("phone"));
    }

    @Test
    public void englishFormLogsInWithAnEmailCode() throws Exception {
        HybLoginActivity login = openLogin();
        click(login, R.id.ll_switch_en);
        click(login, R.id.ll_email_login_en);
        String email = "zhangsan@example.com";
        type(login, R.id.person_email_en, email);
        // The email code travels through the same captcha and outbox path as an SMS code. The
        // outbox entry starts with the email address.
        type(login, R.id.person_email_verify_en, smsCode(login, R.id.person_email_getcode_en, email));
        // The English form has its own login button, so agreement is triggered from it.
        agree(login, R.id.btn_login_en);
        click(login, R.id.btn_login_en);
        loggedInBackToMain(login);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertEquals(PHONE, server.data().userByToken(service.token()).getString("phone"));
    }

    @Test
    public void secondFactorWithoutAPhoneOnRecordShowsTheNoPhoneNotice() throws Exception {
        HybLoginActivity login = openLogin();
        // This account has no phone on record, so the second factor cannot send a code and shows a
        // notice instead.
        passwordLogin(login, "460300198803033456", "Ww@123456");
        ServerStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_phone_tips) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_no_phone_tips)).getText().toString().contains("未绑定手机号"));
        // The notice leaves the login screen open and no one logged in.
        assertFalse(login.isFinishing());
        assertFalse(ObjectionModule.getInstance(UserLogInService.class).isLogin());
        click(login, com.just.agentweb.R.id.iv_close);
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void secondFactorSmsCodeSentToTheUsersPhoneLogsIn() throws Exception {
        String phone = "13800000004";
        HybLoginActivity login = openLogin();
        passwordLogin(login, phone, "Zl@123456");
        // The correct password on this account leads to a second-factor SMS dialog instead of a
        // login.
        ServerStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof HybPersonLoginSMS);
        Dialog sms = ShadowDialog.getLatestDialog();
        // The dialog shows the phone masked with asterisks in its middle digits.
        assertTrue(((TextView) sms.findViewById(R.id.tv_send_verify_code_des)).getText().toString().startsWith("我们会向138****0004发送"));
        String code = smsCode(sms.findViewById(R.id.tv_get_verify_code), phone);

        EditText field = sms.findViewById(R.id.et_verify_code);
        // A wrong code is made by adding one modulo 1000000 and padding to six digits. For
        // example, 123456 becomes "123457" and 999999 wraps to "000000", so it never matches the
        // real code.
        field.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        sms.findViewById(com.just.agentweb.R.id.rl_positive).performClick();
        ServerStandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        field.setText(code);
        sms.findViewById(com.just.agentweb.R.id.rl_positive).performClick();
        loggedInBackToMain(login);
        assertEquals(phone, server.data().userByToken(ObjectionModule.getInstance(UserLogInService.class).token()).getString("phone"));
    }

    @Test
    public void weChatUserBindsTheirPhoneAndIsLoggedIn() throws Exception {
        // The bind screen is opened the way the WeChat login opens it: role, the WeChat id as
        // sourceUserId, and source weChat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybGuideBindActivity.class);
        intent.putExtra("role", "person");
        intent.putExtra("sourceUserId", "wx-union-1");
        intent.putExtra("source", "weChat");
        HybGuideBindActivity bind = Robolectric.buildActivity(HybGuideBindActivity.class, intent).setup().get();
        // Seven digits are too short, so asking for a code stops at a toast before any captcha.
        type(bind, R.id.person_phone, "1380000");
        click(bind, R.id.person_getcode);
        assertEquals(bind.getString(R.string.please_input_complete_phone_number), ShadowToast.getTextOfLatestToast());

        type(bind, R.id.person_phone, PHONE);
        type(bind, R.id.person_phone_verify, "000000");
        click(bind, R.id.select);
        ServerStandIn.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));

        type(bind, R.id.person_phone_verify, smsCode(bind, R.id.person_getcode, PHONE));
        click(bind, R.id.select);
        ServerStandIn.await(bind::isFinishing);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLogin());
        // Binding stores the WeChat id on the user that the phone identifies.
        assertEquals("wx-union-1", server.data().userByToken(service.token()).getString("unionId"));
    }

    @Test
    public void getCodeCountdownRunsOnWhileTheUserReadsTheMessageElsewhere() throws Exception {
        ActivityController<HybGuideBindActivity> screen = Robolectric.buildActivity(HybGuideBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HybGuideBindActivity.class)).setup();
        HybGuideBindActivity bind = screen.get();
        type(bind, R.id.person_phone, PHONE);
        // Starts the countdown on the get-code button.
        smsCode(bind, R.id.person_getcode, PHONE);
        // 离开应用去看短信，一分钟后回来：倒计时已走完，可以再次获取验证码
        screen.pause().stop();
        // The main looper's clock moves 61 seconds while the screen is stopped.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        screen.restart().resume();
        // On return, the button again offers a retry.
        assertEquals(bind.getString(R.string.retry), ((TextView) bind.findViewById(R.id.person_getcode)).getText().toString());
    }

    @Test
    public void unregisteredPhoneIsGuidedToRegistration() throws Exception {
        HybLoginActivity login = openLogin();
        String phone = "13900000009";
        type(login, R.id.person_phone, phone);
        type(login, R.id.person_phone_verify, smsCode(login, R.id.person_getcode, phone));
        agree(login);
        click(login, R.id.btn_login);
        ServerStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        // 未注册：引导注册页带着手机号与服务端的 sceneRedisKey，去注册入口（H5）
        Intent guide = next(login, HybGuidUserRegisterActivity.class);
        // The login screen stays open under the registration guide.
        assertFalse(login.isFinishing());
        HybGuidUserRegisterActivity register = Robolectric.buildActivity(HybGuidUserRegisterActivity.class, guide).setup().get();
        click(register, R.id.select);
        assertTrue(register.isFinishing());
        AtomicReference<Intent> web = new AtomicReference<>();
        ServerStandIn.await(() -> {
            // The web screen may be started from any of the three activities, so each poll drains
            // all three. A later match overwrites an earlier one.
            for (Activity a : new Activity[]{register, login, main}) {
                Intent i = shadowOf(a).getNextStartedActivity();
                if (i != null && i.getStringExtra("url") != null) {
                    web.set(i);
                }
            }
            return web.get() != null;
        });
        String url = web.get().getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.portal.example/register"));
        assertTrue(url, url.contains("phone=" + phone));
        // The registration URL carries the phone and the sceneRedisKey the server gave.
        assertTrue(url, url.contains("sceneRedisKey=register"));
        click(login, com.just.agentweb.R.id.iv_close);
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertFalse(ObjectionModule.getInstance(UserLogInService.class).isLogin());
    }

    /** 上次登录时存下的刷脸信息（服务端以本机公钥加密），之后登录已失效：刷脸登录页（个人），登录的答复交给 answer */
    private ActivityController<HybFaceLoginActivity> openFaceLogin(AtomicReference<Object> answer) throws Exception {
        // getUserFaceInfo, called with a live session, stores the face info. setLogin(false) then
        // ends the session, so the face login screen opens for the user who last logged in.
        ServerStandIn.logIn(PHONE);
        AtomicReference<Boolean> stored = new AtomicReference<>();
        loginManager.getUserFaceInfo(() -> stored.set(true));
        ServerStandIn.await(() -> stored.get() != null);
        ApSharePreferenceManager.setLogin(false);
        loginManager.gotoFaceLoginWithUserId("natural_person", null, answer::set);
        // The face login screen is found among main's started activities. Its result is handed
        // back to main against faceIntent.
        faceIntent = next(main, HybFaceLoginActivity.class);
        ActivityController<HybFaceLoginActivity> faceScreen = Robolectric.buildActivity(HybFaceLoginActivity.class, faceIntent).setup();
        assertEquals("张三", ((TextView) faceScreen.get().findViewById(R.id.tv_name)).getText().toString());
        return faceScreen;
    }

    @Test
    public void faceLoginOfTheLastUserLogsThemIn() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        ActivityController<HybFaceLoginActivity> faceScreen = openFaceLogin(answer);
        HybFaceLoginActivity face = faceScreen.get();

        // The face screen opens the method chooser, since no default method has been set.
        click(face, R.id.rl_select);
        chooseNcidas(face, faceScreen);
        ServerStandIn.await(() -> shadowOf(face).peekNextStartedActivity() != null);
        Intent checkIntent = next(face, HybIdentityCheckActivity.class);
        faceScreen.pause();
        ActivityController<HybIdentityCheckActivity> check = Robolectric.buildActivity(HybIdentityCheckActivity.class, checkIntent).setup();
        ServerStandIn.await(check.get()::isFinishing);
        shadowOf(face).receiveResult(checkIntent, shadowOf(check.get()).getResultCode(), shadowOf(check.get()).getResultIntent());
        check.pause();
        faceScreen.resume();
        check.stop().destroy();
        ServerStandIn.await(face::isFinishing);

        // 核验通过：certifyId 经广播交给 LoginByCertifyIdReceiver，以它登录
        shadowOf(main).receiveResult(faceIntent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        ServerStandIn.await(() -> answer.get() != null);
        // The answer is the certifyId. It keys the server's record of face checks, which must have
        // passed.
        assertTrue(server.data().faceChecks.get((String) answer.get()).getBooleanValue("passed"));
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertTrue(service.isLogin());
        assertEquals(PHONE, server.data().userByToken(service.token()).getString("phone"));
    }

    @Test
    public void faceLoginsOtherWayOpensTheFaceRecognitionLoginPage() throws Exception {
        HybFaceLoginActivity face = openFaceLogin(new AtomicReference<>()).get();
        // The other-way button finishes the face screen at once.
        click(face, R.id.tv_select_other);
        assertTrue(face.isFinishing());
        shadowOf(main).receiveResult(faceIntent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        // 其他方式登录：按 element|FaceRecognitionLogin 的配置打开人脸识别登录页（H5），带着身份
        AtomicReference<Intent> web = new AtomicReference<>();
        ServerStandIn.await(() -> {
            for (Activity a : new Activity[]{face, main}) {
                Intent i = shadowOf(a).getNextStartedActivity();
                if (i != null && i.getStringExtra("url") != null) {
                    web.set(i);
                }
            }
            return web.get() != null;
        });
        assertEquals("人脸识别登录", web.get().getStringExtra("pageTitle"));
        String url = web.get().getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.portal.example/userlogin/face-login?roleType=natural_person"));
    }

    /** 登录页的网证登录：网证核验页提交服务端后带着 certifyId 回到登录页 */
    private HybLoginActivity loginWithNcidas() throws Exception {
        HybLoginActivity login = openLogin();
        // Agreement is triggered from the net-ID button, and the second click then starts the
        // check for real.
        agree(login, R.id.rl_ncidas);
        click(login, R.id.rl_ncidas);
        ServerStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent checkIntent = next(login, HybIdentityCheckActivity.class);
        ActivityController<HybIdentityCheckActivity> check = Robolectric.buildActivity(HybIdentityCheckActivity.class, checkIntent).setup();
        ServerStandIn.await(check.get()::isFinishing);
        shadowOf(login).receiveResult(checkIntent, shadowOf(check.get()).getResultCode(), shadowOf(check.get()).getResultIntent());
        check.pause();
        // The login screen is paused and resumed because the check screen was built on top of it.
        loginScreen.pause().resume();
        check.stop().destroy();
        return login;
    }

    @Test
    public void ncidasLoginLogsTheHolderIn() throws Exception {
        // Reset to null in tearDown.
        WAuthService.holderCertNo = "460100199001011234"; // 本机网证应用里登记的是张三
        HybLoginActivity login = loginWithNcidas();
        loggedInBackToMain(login);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertEquals(PHONE, server.data().userByToken(service.token()).getString("phone"));
    }

    @Test
    public void ncidasLoginOfAHolderWithNoAccountOpensRegistration() throws Exception {
        HybLoginActivity login = loginWithNcidas(); // 本机网证应用未登记持证人：服务端答未注册
        // 您还未完成账号注册：倒数 3 秒后去服务端给的注册入口，带着核验号与证件类型
        ServerStandIn.await(() -> {
            Dialog tip = ShadowDialog.getLatestDialog();
            TextView content = tip == null ? null : tip.findViewById(com.just.agentweb.R.id.tv_content);
            return content != null && content.getText().toString().startsWith("您还未完成账号注册");
        });
        // Four seconds of looper time run the dialog's three-second countdown to its end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        AtomicReference<Intent> web = new AtomicReference<>();
        // updateAndGet keeps the first intent found. Later polls do not overwrite it with null
        // once the queue is empty.
        ServerStandIn.await(() -> web.updateAndGet(i -> i != null ? i : shadowOf(login).getNextStartedActivity()) != null);
        String url = web.get().getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.portal.example/register?certifyId="));
        // The registration URL names the certificate type between other parameters, hence the '&'
        // on both sides.
        assertTrue(url, url.contains("&certType=IDENTITY_CARD&"));
        close(login);
    }

    @Test
    public void alipayLoginHandsTheManifestsAppIdToTheAlipaySdk() throws Exception {
        HybLoginActivity login = openLogin();
        agree(login, R.id.rl_alipay);
        click(login, R.id.rl_alipay);
        // 本机没有支付宝 app：SDK 打开它自己的网页授权页
        ServerStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent auth = next(login, H5OpenAuthActivity.class);
        // The check matches the manifest's Alipay app id as it appears encoded inside the url
        // extra of the SDK's auth page.
        assertTrue(auth.getStringExtra("url").contains("app_id%253Dalipay-appid-placeholder"));
        close(login);
    }

    /** WeChat's answer to the login screen's authorization request, as WeChat delivers it to WXEntryActivity. */
    private static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The response bundle carries the WeChat SDK's token key. MMessageActV2.send then starts
        // the app's WXEntryActivity with it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=portal";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The entry intent is taken from the application's started activities and then replayed
        // into DefaultWXEntryActivity.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(entry.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        Robolectric.buildActivity(DefaultWXEntryActivity.class, entry).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weChatLoginGuidesAnUnboundAccountToBindingThenLogsItIn() throws Exception {
        HybLoginActivity login = openLogin();
        agree(login, R.id.rl_wechat);
        click(login, R.id.rl_wechat);
        // The first answer comes from a WeChat account bound to no user. The server returns its
        // id, and the login screen opens the bind guide.
        weChatAnswers("wx-code-1");
        ServerStandIn.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent guide = next(login, HybGuideBindActivity.class);
        assertEquals("weChat", guide.getStringExtra("source"));
        assertEquals("person", guide.getStringExtra("role"));
        String unionId = guide.getStringExtra("sourceUserId");
        // The id in sourceUserId is the one the server derived for this code.
        assertTrue(unionId.startsWith("wx-"));
        assertFalse(login.isFinishing());

        // 绑定过手机号后，同一微信号登录即登录其用户
        server.data().userByPhone("13800000002").put("unionId", unionId);
        // The same code now resolves to the user just given that id, so the login screen finishes
        // logged in as that user.
        weChatAnswers("wx-code-1");
        loggedInBackToMain(login);
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        assertEquals("13800000002", server.data().userByToken(service.token()).getString("phone"));
    }
}
