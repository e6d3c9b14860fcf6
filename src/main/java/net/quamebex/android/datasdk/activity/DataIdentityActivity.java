/*
 * Collects a name and ID card number, checks them on the device, and posts them for real-name
 * verification. On success, the trimmed values are saved into the stored user info, which initData
 * creates empty if none exists, and DataConfirmAuthActivity opens. On failure a toast shows the
 * message.
 */
package net.quamebex.android.datasdk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.BaseBean;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.DialogUtils;
import net.quamebex.android.datasdk.utils.JsonUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;
import net.quamebex.android.datasdk.utils.VerifyUtils;

/**
 * <pre>
 *     desc   : 实名认证
 * </pre>
 */


public class DataIdentityActivity extends DataBaseActivity {
    private UserInfo userInfo;
    private EditText etName, etIdCard;

    /**
     * Checks run in order (name, then empty ID, then ID format), and only the first failure shows
     * a dialog; both empty cases share one message.
     */
    private boolean isOk() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            DialogUtils.showTipDialog(this, "请完善您的姓名和证件号码");
            return false;
        }
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            DialogUtils.showTipDialog(this, "请完善您的姓名和证件号码");
            return false;
        } else if (!VerifyUtils.isIDCard(idCard)) {
            DialogUtils.showTipDialog(this, "输入您本人正确的身份证号码");
            return false;
        }

        return true;
    }

    //认证接口
    private void post() {
        // The fields are read and trimmed when the request is built and read again when the
        // response arrives, so the saved values are whatever the fields hold at that moment.
        Map<String, String> map = new HashMap<>();
        map.put("name", etName.getText().toString().trim());
        map.put("cardNo", etIdCard.getText().toString().trim());
        showLoadingDialog("校验中");
        new OkHttp().postJson(Constant.IP + Constant.realNameVerify, JsonUtils.toJson(map), new OkHttp.OnPostListener() {
            @Override
            public void onFailure(String msg) {
                hideLoadingDialog();
                ToastUtils.showBad(DataIdentityActivity.this, msg);
            }

            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                if (baseBean.isSuccess()) {
                    userInfo.setUserName(etName.getText().toString().trim());
                    userInfo.setUserIDCard(etIdCard.getText().toString().trim());
                    // The updated info is saved before the next screen opens, so that screen can
                    // read the verified name and ID card number.
                    UserInfoUtils.setUserInfo(DataIdentityActivity.this, userInfo);
                    startActivity(new Intent(DataIdentityActivity.this, DataConfirmAuthActivity.class));
                } else {
                    ToastUtils.showBad(DataIdentityActivity.this, getString(baseBean.getMsg()));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_identity;
    }

    @Override
    protected String getTitleName() {
        return "身份核验";
    }

    @Override
    protected void initData() {
        userInfo = UserInfoUtils.getUserInfo(this);
        // With no stored user info a blank UserInfo is used, so the success path always has an
        // object to fill and save.
        if (null == userInfo) {
            userInfo = new UserInfo();
        }
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        etIdCard = findViewById(R.id.et_idCard);
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when every local check passes.
                if (isOk()) post();
            }
        });
    }
}
