/*
 * Adds the shared title bar and back handling for the data screens. After the layout is set, it
 * binds an optional back icon and an optional title view. Both the back icon and the hardware back
 * key may broadcast an authentication failure before the screen closes. It also wraps the loading
 * dialog and the error toast.
 */
package net.quamebex.android.datasdk.activity.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.DataConfirmAuthActivity;
import net.quamebex.android.datasdk.activity.DataIdentityActivity;
import net.quamebex.android.datasdk.utils.ActivityUtils;
import net.quamebex.android.datasdk.utils.LoadingUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;

public abstract class DataBaseActivity extends BaseActivity {

    private ImageView ivBack;

    private TextView tvTitle;

    private void sendFailBroadcast() {
        // The failure is sent from the identity screen, or from the confirm screen only when no
        // identity screen is registered in ActivityUtils; any other subclass sends nothing.
        boolean shouldSendFail = this instanceof  DataIdentityActivity;
        if (this instanceof DataConfirmAuthActivity
                && ActivityUtils.getActivity(DataIdentityActivity.class) == null) {
            shouldSendFail = true;
        }
        if (shouldSendFail) {
            sendFail();
        }
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击了返回，发送广播
                    sendFailBroadcast();
                    finish();
                }
            });
        }
        // This runs before initData and initView, so getTitleName must not depend on data those
        // steps load; a layout without these views simply skips them.
        tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(getString(getTitleName()));
        }
    }

    protected abstract String getTitleName();

    public void hideLoadingDialog() {
        LoadingUtils.hideProgress();
    }

    /**
     * 重写onKeyDown方法，将返回广播数据
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //点击了返回，发送广播
            sendFailBroadcast();
        }
        // The broadcast is sent on key down, before the default back handling runs.
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 认证失败，发送广播
     */
    protected void sendFail() {
        Intent intent = new Intent();
        // Failure is marked by auth_result set to false, so receivers of this action must check
        // that extra and not rely on the action name alone.
        intent.setAction("auth_success_broadcast");
        intent.putExtra("auth_result", false);
        sendBroadcast(intent);
    }

    protected void setTitleName(String name) {

        if (tvTitle != null) {
            tvTitle.setText(getString(name));
        }
    }

    public void showLoadingDialog(String msg) {
        LoadingUtils.showProgress(this, msg);
    }

    protected void toastBad(String msg) {
        ToastUtils.showBad(this, msg);
    }
}
