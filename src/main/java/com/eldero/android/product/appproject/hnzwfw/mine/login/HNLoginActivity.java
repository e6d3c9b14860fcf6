/*
 * Runs the login screen with two modes, individual and legal person, held in isGR. initView sizes
 * the header from the screen width, attaches input watchers, enables the login button only while
 * both fields have text, and routes clicks to onClick. onClick checks the inputs and hands
 * account, password and mode to HNUserPresenter, or starts third-party login through ZUtils. The
 * presenter reports back through successed() or failed(), and both hide the progress overlay shown
 * before the request. A "login" event posted on RxBus also closes the screen.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserContract;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserPresenter;
import com.eldero.android.product.component.zhh.utils.ZUtils;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.XWatcherUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 登录
 */
public class HNLoginActivity extends BaseActivity<HNUserPresenter> implements HNUserContract.View ,View.OnClickListener{
    @BindView(R.id.top_toolbar)
    JmTopBar mTopBar;
    @BindView(R.id.loginname_et)
    EditText accountEdit;
    @BindView(R.id.password_et)
    EditText passwordEdit;
    @BindView(R.id.login_button)
    Button loginBtn;
    @BindView(R.id.user_register_btn)
    TextView registerBtn;
    @BindView(R.id.findpwd_tv)
    TextView findpwd_tv;
    @BindView(R.id.rl_login_body)
    RelativeLayout rl_login_body;
    @BindView(R.id.ll_other_login)
    LinearLayout ll_other_login;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @BindView(R.id.rl_login_title)
    RelativeLayout rl_login_title;

    @BindView(R.id.rl_gr_login_top)
    RelativeLayout rl_gr_login_top;
    @BindView(R.id.tv_gr_login)
    TextView tv_gr_login;
    @BindView(R.id.iv_gr_login)
    ImageView iv_gr_login;

    @BindView(R.id.rl_fr_login_top)
    RelativeLayout rl_fr_login_top;
    @BindView(R.id.tv_fr_login)
    TextView tv_fr_login;
    @BindView(R.id.iv_fr_login)
    ImageView iv_fr_login;

    @BindView(R.id.ll_alipay)
    LinearLayout ll_alipay;
    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;
    @BindView(R.id.ll_face)
    LinearLayout ll_face;
    @BindView(R.id.login_progressbar)
    RelativeLayout login_progressbar;

    //是否是个人登录，默认是个人
    private boolean isGR = true;

    /**
     * 跳转页面
     */
    public static void intentActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HNLoginActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hn_login_activity;
    }


    private void initTopView() {
        // Pushes the top bar down by the status bar height so that it sits below the status bar
        // area.
        RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) mTopBar.getLayoutParams ();
        topBarParams.setMargins (0, BarUtils.getStatusBarHeight (), 0, 0);
        int widthPixels = ScreenUtils.getScreenWidth ();
        // Header image is 5/7 of the screen width tall. On a 1080 px wide screen, h is about 771.4
        // and the image becomes 1080 by 771.
        double h = widthPixels * (5.0 / 7.0);
        RelativeLayout.LayoutParams topBgParams = (RelativeLayout.LayoutParams) iv_top_bg.getLayoutParams ();
        topBgParams.width = ScreenUtils.getScreenWidth ();
        topBgParams.height = (int) h;
        RelativeLayout.LayoutParams loginBodyParams = (RelativeLayout.LayoutParams) rl_login_body.getLayoutParams ();
        // The form starts 0.3 h above the image's bottom edge (h - h/4*1.2 = 0.7 h), so it
        // overlaps the header. For h of about 771.4, the top margin is about 540.
        loginBodyParams.setMargins (0, (int) (h - h / 4 * 1.2), 0, 0);
        //登录头部的高度
        double topHeight =  ((ScreenUtils.getScreenWidth () - DensityUtils.dp2px (24)) / 2)/4.0;
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) rl_login_title.getLayoutParams ();
        topParams.height = (int) topHeight;
    }

    @Override
    protected void initView() {
        BarUtils.hideStatusBar (this,false);
        //初始化顶部布局
        initTopView();
        //添加输入框的监听
        addTextWatcher();
        //检测是否都输入 控制登录
        setTextWatcher();

        // The login button, the register and forgot-password links, the three third-party entries
        // and both mode tabs all go through onClick(). The top bar's back action calls
        // onBackPressed().
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        findpwd_tv.setOnClickListener (this);
        mTopBar.setOnLeftClickListener (() -> onBackPressed ());
        ll_alipay.setOnClickListener (this::onClick);
        ll_wechat.setOnClickListener (this::onClick);
        ll_face.setOnClickListener (this::onClick);
        rl_gr_login_top.setOnClickListener (this::onClick);
        rl_fr_login_top.setOnClickListener (this::onClick);
    }


    /**
     * 添加输入框的监听
     */
    private void addTextWatcher() {
        TextWatcher accountTW = XWatcherUtils.ExamineTextWatcher.newInstance(1, accountEdit);
        TextWatcher passwordTW = XWatcherUtils.ExamineTextWatcher.newInstance(1, passwordEdit);
        accountEdit.addTextChangedListener(accountTW);
        passwordEdit.addTextChangedListener(passwordTW);

    }

    /**
     * 检测是否都输入 控制是否正常能点击登录按钮
     */
    @SuppressLint("CheckResult")
    private void setTextWatcher() {
        // combineLatest emits only after both streams have emitted. RxTextView.textChanges emits
        // the current text on subscription, so the button state is set right away: disabled while
        // either field is empty.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),
                (account, password) -> ((account.length()) > 0 && (password.length() > 0)))
                .compose(bindToLifecycle())
                .subscribe(bothFilled -> {
                    loginBtn.setEnabled(bothFilled);
                    loginBtn.setBackgroundResource(bothFilled ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
                });
    }


    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Closes this screen when any "login" event arrives on RxBus, whatever its payload.
        RxBus.getInstace().toObservable ("login")
                .compose (bindToLifecycle ())
                .subscribe (rxEventMsg -> {
                    finish ();
                });
    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {
    }

    @Override
    public void setPresenter() {
        // Creates the presenter that receives requestLogin and requestFastLogin.
        presenter = new HNUserPresenter();

    }

    @Override
    public void onClick(View v) {
        // Clicks that DoubleClickUtils reports as a double click are dropped before any branch
        // runs.
        if (DoubleClickUtils.isDoubleClick()){
            return;
        }
        switch (v.getId()){
            // The ll_face and ll_wechat entries only show a not-yet-available toast.
            case R.id.ll_face:
            case R.id.ll_wechat:
                ToastUtils.showShort("功能暂未开放，敬请期待～");
                break;
            case R.id.ll_alipay:
                // If isAliPayInstalled returns false, nothing happens and no message is shown. An
                // unsuccessful callback likewise does nothing.
                if (ZUtils.isAliPayInstalled (HNLoginActivity.this)){
                    ZUtils.alipayLogin (HNLoginActivity.this,(isSuccess, authInfo) -> {
                        if (isSuccess){
                            // Progress overlay goes up before the request and is hidden again in
                            // successed() or failed().
                            login_progressbar.setVisibility (View.VISIBLE);
                            //清除密码
                            SPUtils.init().putString("loginPassword", "");
                            presenter.requestFastLogin (authInfo);
                        }
                    });
                }
                break;
            case R.id.login_button:
                // Mode code sent to the presenter: "1" for individual, "2" for legal person.
                String login_type = isGR ? "1" : "2";
                String account = accountEdit.getText ().toString ();
                String pwd = passwordEdit.getText ().toString ();

                // isTrimEmpty treats whitespace-only input as empty, while the button enabling
                // does not. For example, an account of three spaces enables the button but stops
                // here with a mode-specific prompt.
                if (StringUtils.isTrimEmpty (account)){
                    if (isGR){
                        ToastUtils.showShort ("请输入用户名/证件号码");
                    }else{
                        ToastUtils.showShort ("请输入用户名/统一社会信用代码");
                    }
                    return;
                }
                if (StringUtils.isTrimEmpty (pwd)){
                    ToastUtils.showShort ("请输入密码");
                    return;
                }

                // Reached only when both fields pass the checks; the overlay stays until the
                // presenter calls back.
                login_progressbar.setVisibility (View.VISIBLE);
                presenter.requestLogin (login_type,account, pwd);
                break;
            case R.id.user_register_btn:
                // Register and forgot-password each open a different web page per mode, chosen by
                // isGR; the other three arguments are empty strings.
                HNWebviewActivity.intentActivity (this,isGR ? "https://app.portal.example/web/my/html/gerenzhuce.html" : "https://app.portal.example/web/my/html/farenzhuce.html","","","");
                break;
            case R.id.findpwd_tv:
                HNWebviewActivity.intentActivity (this,isGR ? "https://app.portal.example/web/my/html/gerenForgetpassword.html" : "https://app.portal.example/web/my/html/farenForgetpassword.html","", "","");
                break;
            case R.id.rl_gr_login_top:
                setGRLoginView ();
                break;
            case R.id.rl_fr_login_top:
                setFRLoginView ();
                break;
        }
    }

    /**
     * 切换成法人登录
     */
    private void setFRLoginView() {
        // Acts only when switching away from individual mode, so tapping the already selected tab
        // changes nothing. The hint, tab colours and indicator switch together with isGR.
        if (isGR){
            accountEdit.setHint ("用户名/统一社会信用代码");
            tv_gr_login.setTextColor (ContextCompat.getColor (this,R.color.general_grey_color));
            tv_fr_login.setTextColor (ContextCompat.getColor (this,R.color.app_theme_color));
            iv_fr_login.setVisibility (View.VISIBLE);
            iv_gr_login.setVisibility (View.GONE);
            isGR = false;
        }
    }

    /**
     * 切换成个人登录
     */
    private void setGRLoginView() {
        // Mirror of setFRLoginView(): restores the individual hint, colours and indicator, but
        // only when legal person mode is active.
        if (!isGR){
            accountEdit.setHint ("用户名/证件号码");
            tv_gr_login.setTextColor (ContextCompat.getColor (this,R.color.app_theme_color));
            tv_fr_login.setTextColor (ContextCompat.getColor (this,R.color.general_grey_color));
            iv_gr_login.setVisibility (View.VISIBLE);
            iv_fr_login.setVisibility (View.GONE);
            isGR = true;
        }
    }

    @Override
    public void successed() {
        // Hides the overlay shown before the request, then closes the screen.
        login_progressbar.setVisibility (View.GONE);
        ToastUtils.showShort ("登录成功");
        finish ();
    }

    @Override
    public void failed(String message) {
        login_progressbar.setVisibility (View.GONE);
        // Shows the presenter's message as is and leaves the form filled so the user can retry.
        ToastUtils.showShort (message);
    }
}
