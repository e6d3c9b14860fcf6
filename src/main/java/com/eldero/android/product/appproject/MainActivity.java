/*
 * Hosts the home screen with HomeCenterFragment in main_fram, leaves only on a repeated back
 * press, and handles QR scan results. A scan containing zwfw_hcp needs a stored user with a stored
 * password. Its backUrl opens with a freshly requested ticket only when its host matches one of
 * the two hosts from BaseConfig. Any other scan result is opened directly in WebviewActivity.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.channel.HomeCenterFragment;
import com.eldero.android.product.component.zhh.utils.ZUtils;
import com.eldero.android.product.config.BaseConfig;

import java.util.Arrays;

public class MainActivity extends BaseActivity {

    /**
     * Reloaded from HNUserModel on each matching scan, so a login made in between is picked up.
     */
    private HNUserInfoBean hnUserInfoBean;

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fram, new HomeCenterFragment()).commit();

    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void onBackPressed() {
        // A video player in full screen takes the back press first.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Finishes only when DoubleClickUtils reports this press follows the previous one within
        // 2000 ms; otherwise only the exit hint is shown.
        if (DoubleClickUtils.isDoubleClick(2000)) {
            ToastUtils.cancel();
            finish();
        } else {
            ToastUtils.showShort(R.string.apply_exit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == BaseConfig.SCAN_RQ && resultCode == Activity.RESULT_OK) {
            String scan_result = data.getStringExtra("SCAN_RESULT");//扫码结果
            ToastUtils.showLong("main:" + scan_result);
            if (!TextUtils.isEmpty(scan_result) && scan_result.contains("zwfw_hcp")) {
                hnUserInfoBean = new HNUserModel().getUserInfo();
                // Without a stored user the scan is dropped and the login screen opens, so the
                // code must be scanned again after logging in.
                if (hnUserInfoBean == null) intentLogin();
                else {
                    String loginPwd = hnUserInfoBean.getLoginPwd();
                    // requestNewTokenSNO needs loginname and password, so users without a stored
                    // password get the toast below instead of a ticket.
                    if (!TextUtils.isEmpty(loginPwd)) {
                        String ewm_url = (String) ZUtils.getUrlParams(scan_result).get("backUrl");
                        String ewm_serviceHallId = (String) ZUtils.getUrlParams(scan_result).get("serviceHallId");
                        // 票据只发给应用自己的服务主机
                        if (!TextUtils.isEmpty(ewm_url) && Arrays.asList(Uri.parse(BaseConfig.H5_BASE_URL).getHost(), Uri.parse(BaseConfig.URL_GET_NEW_TOKENSNO).getHost()).contains(Uri.parse(ewm_url).getHost())) {
                            String loginname = hnUserInfoBean.getLoginname();
                            String usertype = hnUserInfoBean.getUsertype();
                            // On success msg carries the ticket: backUrl B with serviceHallId 12
                            // opens B?serviceHallId=12&ticketSNO=msg. On failure msg is shown as
                            // the error text.
                            new HNUserModel().requestNewTokenSNO(loginname, loginPwd, usertype, (isSuccess, msg) -> {
                                if (isSuccess)
                                    WebviewActivity.intentActivity(this, ewm_url + "?serviceHallId=" + ewm_serviceHallId + "&ticketSNO=" + msg, "", "", "");
                                else ToastUtils.showShort(msg);
                            });
                        }
                    } else {
                        ToastUtils.showLong("该功能只支持输入账号密码登录方式使用");
                    }
                }
            } else {
                WebviewActivity.intentActivity(this, data.getStringExtra("SCAN_RESULT"), "", "", "");
            }
        }
    }

    private void intentLogin() {
        HNLoginActivity.intentActivity(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.slidingmenu_frame_center;
    }
}
