/*
 * A bottom-sheet dialog that asks the user to agree to an institution's data request and then
 * opens the authorization page. The constructor loads the stored user and that user's cached
 * certificate data. The caller then fills the dialog with setTitleView, setInfoView and
 * setTTemplate. setTitleView must be called before the agree button can be used, because
 * navigation reads scene.authProcType. On agree, the dialog reuses a cached P10 PEM when it fits
 * the user, or else generates one asynchronously. It then dismisses itself, publishes the PEM in
 * Constant.p10WithPem, and starts the no-sign or signed page.
 */
package net.quamebex.android.datasdk.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.DataInfoAuthActivity;
import net.quamebex.android.datasdk.activity.DataInfoAuthNoSignActivity;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.Business;
import net.quamebex.android.datasdk.bean.CertSign;
import net.quamebex.android.datasdk.bean.Scene;
import net.quamebex.android.datasdk.bean.Template;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.myinterface.OnP10ResultListener;
import net.quamebex.android.datasdk.utils.CertSignUtils;
import net.quamebex.android.datasdk.utils.P10Utils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;

/**
 * 数据授权弹出框
 */
public class DataAuthDialog extends Dialog {
    private DataBaseActivity activity;
    private UserInfo userInfo;
    /**
     * Cached certificate data looked up by the user's ID card. It is null when no user is stored.
     */
    private CertSign certSign;
    private Template template;
    private Scene scene;

    private TextView tvContent;
    private TextView tvInfo;
    private TextView tvAgreeSign;

    public DataAuthDialog(@NonNull DataBaseActivity activity) {
        super(activity, R.style.DataDialog);
        initData(activity);
        initView();
    }

    /******************************************
     *                  证书申请
     ******************************************/
    private void certApply() {
        //用户信息不能为空
        if (userInfo == null) {
            ToastUtils.showBad(activity, "无用户信息！");
            return;
        }
        // The cache is reused only when it exists, belongs to the same ID card and holds a PEM.
        // For example, a cache for card A while user B is logged in forces a new request.
        if (certSign == null || !userInfo.getUserIDCard().equals(certSign.getIdCard())
                || certSign.getP10WithPem() == null) {
            getP10GotoDataInfoAuthActivity();
        } else {
            gotoDataInfoAuthActivity(certSign.getP10WithPem());
        }
    }

    /**********************************************
     *         动态申请证书，跳转到数据授权签名页
     **********************************************/
    private void getP10GotoDataInfoAuthActivity() {
        // The loading dialog is shown before the async request, and both callbacks hide it.
        activity.showLoadingDialog("获取本地证书中");
        P10Utils.getRequestDataByUserLabel(userInfo.getUserIDCard(), new OnP10ResultListener() {
            @Override
            public void onFailed() {
                // Callbacks hop to the UI thread so that the dialog and toast calls are made
                // there, whichever thread the listener is called on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoadingDialog();
                        ToastUtils.showBad(activity, "证书初始化失败！");
                    }
                });
            }


            @Override
            public void onResult(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoadingDialog();
                        // A null result counts as a failure, so no page is opened.
                        if (result != null) {
                            gotoDataInfoAuthActivity(result);
                        } else {
                            ToastUtils.showBad(activity, "生成签名信息失败，请重试！");
                        }
                    }
                });
            }
        });
    }

    /**********************************************
     *             跳转到数据授权签名页
     **********************************************/
    private void gotoDataInfoAuthActivity(String P10WithPem) {
        // Dismissed before navigating, so the sheet isn't left open behind the new page.
        dismiss();
        Intent intent;
        /*返回用户授权页(无需签名模式) 1-免签 2-有签 */
        if("1".equals(scene.authProcType)){
            intent = new Intent(activity, DataInfoAuthNoSignActivity.class);

        }else{
            intent = new Intent(activity, DataInfoAuthActivity.class);

        }
        intent.putExtra("scene", scene);
        intent.putExtra("template", template);
        // The PEM goes into shared static state rather than the intent; the extras carry only
        // scene and template.
        Constant.p10WithPem = P10WithPem;
        activity.startActivity(intent);
    }

    private void initData(DataBaseActivity activity) {
        this.activity = activity;
        userInfo = UserInfoUtils.getUserInfo(activity);

        // With no user the certificate lookup is skipped, and certApply later refuses with a
        // toast.
        certSign = userInfo == null ? null : CertSignUtils.getCertSign(activity, userInfo.getUserIDCard());
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.data_dialog_auth, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAgreeSign = view.findViewById(R.id.tv_agree_sign);
        tvAgreeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                certApply();
            }
        });
        tvContent = view.findViewById(R.id.tv_content);
        tvInfo = view.findViewById(R.id.tv_info);
        setContentView(view);
        setProperty();
    }

    /**
     * Anchors the sheet to the bottom of the screen and applies the bottom animation style.
     */
    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DataBottomStyle);
    }

    @Override
    protected void onStart() {
        // Done in onStart so the width and transparent background apply each time the window is
        // shown.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Writes one bulleted line per business. For example, notes "A" and "B" give "·A\n·B\n", and
     * an empty list clears the text.
     */
    public DataAuthDialog setInfoView(List<Business> businessList) {
        StringBuffer infoBuff = new StringBuffer();
        for (Business business : businessList) {
            infoBuff.append("·").append(business.getApiNote()).append("\n");
        }
        tvInfo.setText(infoBuff.toString());
        return this;
    }

    /**********************************************
     *                设置模板内容
     **********************************************/
    public DataAuthDialog setTTemplate(Template template) {
        this.template = template;
        return this;
    }

    /**
     * The text is appended, not replaced, so calling this twice repeats the title. The institution
     * name is drawn 1.1× larger and followed by a gray prompt.
     */
    public DataAuthDialog setTitleView(Scene scene) {
        this.scene = scene;

        SpannableString title = new SpannableString(scene.getInstitutionName());
        title.setSpan(new RelativeSizeSpan(1.1f), 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString info = new SpannableString("将获取以下信息");
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, info.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvContent.append(title);
        tvContent.append(info);


        //返回用户授权页(无需签名模式) 1-免签 2-有签
        if("1".equals(scene.authProcType)){
            tvAgreeSign.setText("同意");
        }else{
            tvAgreeSign.setText("同意授权并签名");

        }
        return this;

    }


}
