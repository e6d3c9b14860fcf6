package com.eldero.hnzwfw.android.activity.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.dialog.PrivacyAlertDialog;

import java.io.Serializable;

/**
 * 闪屏页：首次启动先请用户选择是否同意用户协议和隐私政策，然后打开主界面。
 * 由推送拉起时（MipushTestActivity）把 umengPushBean 交给主界面处理
 */
public class SplashActivity extends AppCompatActivity {

    public static final String EXTRA_PUSH_BEAN = "umengPushBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        PrivacyService privacyService = ObjectionModule.getInstance(PrivacyService.class);
        if (privacyService != null && privacyService.privacyStatus() == PrivacyService.privacyStatus.privacyStatusNone) {
            showPrivacyDialog(privacyService);
        } else {
            openMain();
        }
    }

    private void showPrivacyDialog(final PrivacyService privacyService) {
        PrivacyAlertDialog.Builder builder = new PrivacyAlertDialog.Builder(this);
        builder.setForceShow(true);
        builder.setNegativeOnclickListener(getString(R.string.disagree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusRefuse);
                dialog.dismiss();
                openMain();
            }
        });
        builder.setPositiveOnclickListener(getString(R.string.agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                privacyService.setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
                ServiceFactory.getInstance().getCountlyService().setAgree(true);
                dialog.dismiss();
                openMain();
            }
        });
        builder.build().show();
    }

    /**
     * 打开主界面，推送消息和链接数据原样交给主界面
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        Serializable pushBean = getIntent().getSerializableExtra(EXTRA_PUSH_BEAN);
        if (pushBean != null) {
            intent.putExtra(EXTRA_PUSH_BEAN, pushBean);
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
