/*
 * Shows a face-recognition login screen for a user whose face details are held by loginManager.
 * init reads that JSON and passes bizId and name through SM2SecurityUtils.resetResponse. It
 * displays the name, or hands control back to the caller with an isNewLogin extra when the data is
 * missing or empty. Tapping the select row runs a FaceVerify check with the stored bizId and
 * returns certifyId and isLogin to the caller on success. onResume and onPause bracket a Countly
 * page view and record a page-show event.
 */
package com.galteno.hyb.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

public class HybFaceLoginActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private RelativeLayout rlSelect;
    private TextView tvOther;
    /**
     * Holds bizId after resetResponse; it is set in init and read when the select row builds
     * FaceParameters, so it is empty until init runs.
     */
    private String bizId = "";

    @Override
    protected int getContentLayout() {
        return R.layout.activity_face_login_layout;
    }

    @Override
    @SuppressLint("ResourceType")
    protected void init() {
        // 控件初始化
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlSelect = (RelativeLayout) findViewById(R.id.rl_select);
        tvOther = (TextView) findViewById(R.id.tv_select_other);

        // 数据初始化
        JSONObject jsonObject = loginManager.getUserFaceInfo();
        // Without any face info the caller receives RESULT_CANCELED with isNewLogin=true, and init
        // returns before any view gets a listener.
        if (jsonObject == null) {
            Intent mintent = new Intent();
            mintent.putExtra("isNewLogin", true);
            setResult(Activity.RESULT_CANCELED, mintent);
            finish();
            return;
        }
        // This local shadows the field; the field is only assigned below, from the value returned
        // by resetResponse.
        String bizId = jsonObject.getString("bizId");

        // Each missing or empty value sends the caller the same isNewLogin result as a missing
        // JSON object.
        if (bizId == null || "".equals(bizId)) {
            Intent mintent = new Intent();
            mintent.putExtra("isNewLogin", true);
            setResult(Activity.RESULT_CANCELED, mintent);
            finish();
        }
        String name = jsonObject.getString("name");

        if (name == null || "".equals(name)) {
            Intent mintent = new Intent();
            mintent.putExtra("isNewLogin", true);
            setResult(Activity.RESULT_CANCELED, mintent);
            finish();
        }
        // The JSON values are not used directly: each is first passed through resetResponse, and
        // the result is checked again for null or empty.
        this.bizId = SM2SecurityUtils.resetResponse(bizId);
        if (this.bizId == null || "".equals(this.bizId)) {
            Intent mintent = new Intent();
            mintent.putExtra("isNewLogin", true);
            setResult(Activity.RESULT_CANCELED, mintent);
            finish();
        }
        name = SM2SecurityUtils.resetResponse(name);
        if (name == null || "".equals(name)) {
            Intent mintent = new Intent();
            mintent.putExtra("isNewLogin", true);
            setResult(Activity.RESULT_CANCELED, mintent);
            finish();
        }
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(name);

        // 添加监听
        ivBack.setOnClickListener(this);
        rlSelect.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three views given this listener in init.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_select:
                FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
                // When no FaceVerify instance is registered, the tap does nothing and the screen
                // stays open.
                if (faceVerify == null) return;
                FaceParameters parameters = new FaceParameters();
                // The request is flagged as both register and login and carries the bizId from
                // init, with a fixed channel and scene.
                parameters.isRegister = true;
                parameters.isLogin = true;
                parameters.bizId = bizId;
                parameters.channel = "hnymt";
                parameters.scene = "login_face";

                // onCancel and onDenyAuth are empty, so the user stays on this screen; onFailed
                // only shows the returned message as a toast.
                faceVerify.verifyFace(parameters, new FaceCompletion() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailed(String errCode, String str) {
                        ToastUtils.show(Utils.getContext(), str, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSuccess(String certifyId, boolean isNotVerify) {
                        // The success toast is skipped when isNotVerify is true. In both cases the
                        // caller receives certifyId with isLogin=true.
                        if (!isNotVerify) {
                            Toast.makeText(Utils.getContext(), ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                        }
                        Intent mintent = new Intent();
                        mintent.putExtra("certifyId", certifyId);
                        mintent.putExtra("isLogin", true);
                        setResult(Activity.RESULT_CANCELED, mintent);
                        finish();
                    }

                    @Override
                    public void onDenyAuth() {

                    }
                });


                break;
            // Choosing another login method returns the same isNewLogin result that init uses for
            // missing face data.
            case R.id.tv_select_other:
                Intent mintent = new Intent();
                mintent.putExtra("isNewLogin", true);
                setResult(Activity.RESULT_CANCELED, mintent);
                finish();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page view opened in onResume.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // =====埋点=====
        // 应用基础埋点
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // These are static fields on BaseConfig, so the title and code stay set for any other code
        // that reads them after this screen resumes.
        BaseConfig.PAGETITLE = "关于页";
        BaseConfig.PAGECODE = "about";
        // Base parameters are the app version name, the platform string ANDROID and the user id,
        // or an empty string when UserLogInService is unavailable.
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow).addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", (userLogInService != null ? userLogInService.userId() : "")).addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE).build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
        // =====埋点结束=====

        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("人脸识别登录", "");

        // 重置页面埋点参数
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";
    }
}
