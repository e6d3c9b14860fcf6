/*
 * Splash screen that shows a cached or default background and asks for the phone-state permission.
 * Whatever the answer, it then starts the city, version and splash-data requests and a four-second
 * countdown. The countdown drives a round progress bar and ends in intentNext, which opens the
 * help guide on first launch or the main screen otherwise, then closes this screen. The skip area
 * and the splash link also lead to intentNext. The presenter supplies the background path, the
 * link and the caption through the view methods.
 */
package com.eldero.android.product.component.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.widget.RoundProgressBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏页
 * 1.判断是否第一次启动APP，isFirst为true显示引导页；反之进入主页
 * 2.闪屏页声明周期内，获取城市列表
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View{

    @BindView(R.id.splash_bg_iv)
    ImageView bgIv;
    @BindView(R.id.splash_title_tv)
    TextView titleTv;
    @BindView(R.id.splash_jump_rl)
    RelativeLayout jumpRl;
    @BindView(R.id.splash_download_iv)
    ImageView downloadIv;
    @BindView(R.id.splash_round_pb)
    RoundProgressBar mRoundProgressBar;
    /**
     * Created only inside the permission callback, so it is null before that. Every cancel call
     * checks for null first.
     */
    private MyCount myCount;

    /**
     * Set by showSplash from the first picture's link. While it is empty, gotolinkOnClick does
     * nothing.
     */
    private String linkUrl = "";

    private RxPermissions rxPermissions ;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        BarUtils.hideStatusBar(this, false);
        rxPermissions = new RxPermissions(this);
        // The skip area stays hidden until the permission answer starts the countdown.
        jumpRl.setVisibility(View.GONE);
        presenter.getLocalPic();
        // Sets up the save-button click stream once. All later clicks are handled by that Rx
        // chain.
        downloadIvOnClick();

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // bindUntilEvent drops the result if the activity is destroyed before the user answers.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(granted -> {
                    // 未授权时 BaseConfig.getUUID 改用 Android ID，启动照常进行
                    presenter.requestCitys();
                    jumpRl.setVisibility(View.VISIBLE);
                    // 4000 ms in total with a tick every 40 ms gives roughly 100 ticks. The tick
                    // counter used as progress therefore climbs to about 100 before onFinish sets
                    // it to exactly 100.
                    myCount = new MyCount(4000, 40, this);
                    myCount.start();
                    checkVersion();
                    requestSplash();
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        JLog.v("===onSaveInstanceState===");
    }

    private void checkVersion() {
        new VersionUpdate(this).request();
    }

    private void requestSplash() {
        presenter.requestSplash();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {
        presenter = new SplashPresenter();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JLog.v("===onStop===");
        if (myCount != null) {
            myCount.cancel();
        }
        // Any stop finishes this activity half a second later, whether it comes from moving to the
        // next screen or leaving the app. The countdown is cancelled first so it cannot call
        // intentNext again.
        new Handler().postDelayed(this::finish, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
        }
        bgIv = null;
    }

    /**
     * Cancels the countdown before navigating, so onFinish does not start the next screen a second
     * time.
     */
    public void jumpRlOnClick(View view) {
        if (myCount != null) {
            myCount.cancel();
        }
        intentNext();
    }

    /**
     * 保存下载图片
     * 调用Rxjava方法，为了方便判断动态权限的问题
     */
    @SuppressLint("CheckResult")
    public void downloadIvOnClick(){
        // throttleFirst keeps only the first click in each 500 ms window. ensure then asks for
        // write-storage permission on each remaining click and passes on whether it was granted.
        RxView.clicks(downloadIv)
                .compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(granted -> {
                    if (granted) {
                        presenter.downloadPic();
                    }else {
                        ToastUtils.showShort("您没有授权，请在设置中打开授权");
                    }
                });

    }

    /**
     * 加载网页
     */
    public void gotolinkOnClick(View view) {
        // The next screen is started and this one finished before the web page opens, so going
        // back from the page returns to the guide or the main screen.
        if (linkUrl != null && !"".equals(linkUrl)) {
            intentNext();
            WebviewActivity.intentActivity(this, linkUrl, "", "", "0");
        }
    }

    @Override
    public void showLocalPic(String splash_url) {
        // A non-empty path shows that image and the save button. Otherwise the image is cleared
        // and the window background falls back to the default drawable.
        if (splash_url != null && !"".equals(splash_url)) {
            downloadIv.setVisibility(View.VISIBLE);
            new LoaderUtils.Builder().into(bgIv).load(splash_url).show();
        } else {
            downloadIv.setVisibility(View.GONE);
            bgIv.setImageDrawable(null);
            getWindow().setBackgroundDrawableResource(R.drawable.splash_defaule_bg);
        }
    }

    @Override
    public void showSplash(SplashEntity splashEntity) {
        // Only the first picture is read, so the list must hold at least one entry.
        PicsBean bean = splashEntity.getPics().get(0);
        linkUrl = bean.getLink();
        // The caption fades in over 500 ms, and only when the picture has non-empty text.
        if (bean.getText() != null && !"".equals(bean.getText())) {
            titleTv.setText(bean.getText());
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(500);
            animationSet.addAnimation(alphaAnimation);
            titleTv.startAnimation(animationSet);


        }
    }

    /**
     * 存图成功
     */
    @Override
    public void downloadSuccess() {
        Snackbar.make(downloadIv, "图片已保存", Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 存图失败
     */
    @Override
    public void downloadFailed() {
        Snackbar.make(downloadIv, "图片保存失败", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * isFirst defaults to true, so the guide is shown when nothing has been stored yet. Either way
     * this screen finishes.
     */
    private void intentNext() {
        if (SPUtils.init().getBoolean("isFirst", true)) {
            HelpGuideActivity.intent(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Static and holding only a weak reference, so a pending timer does not keep a destroyed
     * activity alive. Each callback checks the reference before touching views.
     */
    private static class MyCount extends CountDownTimer {
        private WeakReference<SplashActivity> mActivity;
        private int progress = 0;
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        MyCount(long millisInFuture, long countDownInterval, SplashActivity activity) {
            super(millisInFuture, countDownInterval);
            this.mActivity = new WeakReference<>(activity);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (mActivity.get() != null) {
                // Advances by one per tick. The value counts ticks and is not derived from
                // millisUntilFinished.
                progress++;
                mActivity.get().mRoundProgressBar.setProgress(progress);
            }
        }

        @Override
        public void onFinish() {
            if (mActivity.get() != null) {
                mActivity.get().mRoundProgressBar.setProgress(100);
                // Navigation happens only if the activity is still reachable. If the timer was
                // cancelled in onStop, onDestroy or the skip handler, this is never called.
                mActivity.get().intentNext();
            }
        }
    }
}
