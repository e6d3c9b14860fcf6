/*
 * Startup screen that decides what happens before the main screen opens. If the privacy service
 * exists and the user has not chosen yet, a forced dialog collects agree or refuse; either answer
 * moves on. After that comes the launch ad step, and it ends in openMain, which forwards the push
 * payload and intent data to MainActivity and closes this screen. Ad callbacks are tied to this
 * activity's lifetime and removed in onDestroy.
 */
package com.eldero.hnzwfw.android.activity.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.advert.AdvManager;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvLaunchViewDelegate;
import com.eldero.hnzwfw.android.activity.advert.view.android.AdvLaunchView;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.launcher.dialog.PrivacyAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 闪屏页：首次启动先请用户选择是否同意用户协议和隐私政策，再经启动页广告（有已下载的广告时）打开主界面。
 * 由推送拉起时（MipushTestActivity）把 umengPushBean 交给主界面处理
 */
public class SplashActivity extends AppCompatActivity {

    public static final String EXTRA_PUSH_BEAN = "umengPushBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
        // A missing privacy service, or any status other than "none", skips the dialog.
        if (privacyService != null && privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusNone) {
            showPrivacyDialog(privacyService);
        } else {
            showLaunchAdv();
        }
    }

    private void showPrivacyDialog(final PrivacyService privacyService) {
        PrivacyAlertDialog.Builder builder = new PrivacyAlertDialog.Builder(this);
        builder.setForceShow(true);
        builder.setNegativeOnclickListener(getString(R.string.disagree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing is stored but does not stop startup.
                privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusRefuse);
                dialog.dismiss();
                showLaunchAdv();
            }
        });
        builder.setPositiveOnclickListener(getString(R.string.agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
                // Only agreeing turns on the service from getCountlyService.
                ServiceFactory.getInstance().getCountlyService().setAgree(true);
                dialog.dismiss();
                showLaunchAdv();
            }
        });
        builder.build().show();
    }

    /**
     * 启动页广告：AdvManager 有已下载好物料的广告就盖在启动页上，点击或展示完毕后打开主界面；没有就直接打开
     */
    private void showLaunchAdv() {
        // One-element array so the lambda can set a flag that this method reads afterwards.
        final boolean[] shown = {false};
        final AdvLaunchView launchView = new AdvLaunchView(this);
        // Registered before startService so an ad that is ready now is shown straight away.
        AdvManager.getInstance().setShowLaunchAdv(bean -> {
            shown[0] = true;
            launchView.showLaunchAdv(bean);
        });
        AdvManager.getInstance().startService(new AdvLaunchViewDelegate() {
            @Override
            public void AdvLaunchViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime) {
                // The main screen is opened first, so the link's target opens over it.
                openMain();
                FloorClickUtil.Click(linkConfig, new ArrayList<>());
            }

            @Override
            public void AdvLaunchViewDidFinish(String advertId, long beginTime) {
                openMain();
            }
        });
        // shown[0] is true here only if AdvManager called the show callback inside startService.
        if (!shown[0]) {
            openMain();   // 广告物料还没下载好，本次不等广告
        }
    }

    /**
     * 打开主界面，推送消息和链接数据原样交给主界面
     */
    private void openMain() {
        // Guards against opening MainActivity twice, for example when a finish callback arrives
        // after this screen has already moved on.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        Serializable pushBean = getIntent().getSerializableExtra(EXTRA_PUSH_BEAN);
        if (pushBean != null) {
            intent.putExtra(EXTRA_PUSH_BEAN, pushBean);
        }
        // Forwards the launch Uri, which may be null.
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Removes the splash from the back stack.
        finish();
    }

    /**
     * 启动页广告只画在启动页上：启动页没了就撤下展示回调（登录后 AdvManager.startService(null) 只刷新广告数据）
     */
    @Override
    protected void onDestroy() {
        AdvManager.getInstance().setShowLaunchAdv(null);
        super.onDestroy();
    }
}
