/*
 * Shows what data the authorization will collect, plus a notice whose two agreement links open a
 * web page. On tapping record it asks for camera, audio and storage permissions and then starts
 * the face check held in Constant.faceCheckListener. A successful check keeps the returned URL and
 * id and runs agreeAuthen. On success that step stores the returned certificate signature under
 * the user's ID card and passes the result through the handler to signAuthen. signAuthen posts
 * that signature and, on success, opens the success screen through the handler. userInfo, template
 * and dataSign are filled in initData and read by both network steps; each failure offers a retry
 * of the same step.
 */
package net.quamebex.android.datasdk.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.AgreeAuthResult;
import net.quamebex.android.datasdk.bean.AuthResult;
import net.quamebex.android.datasdk.bean.BaseBean;
import net.quamebex.android.datasdk.bean.Business;
import net.quamebex.android.datasdk.bean.CertSign;
import net.quamebex.android.datasdk.bean.DataSign;
import net.quamebex.android.datasdk.bean.Scene;
import net.quamebex.android.datasdk.bean.Template;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.dialog.AlertDialog;
import net.quamebex.android.datasdk.myinterface.OnFaceCheckDoneListener;
import net.quamebex.android.datasdk.myinterface.OnPermListener;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.CertSignUtils;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.JsonUtils;
import net.quamebex.android.datasdk.utils.SystemUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;

/**
 * <pre>
 *     desc   : 人脸识别页面，查看证书、授权
 * </pre>
 */


public class DataFaceCheckActivity extends DataBaseActivity {
    private Scene scene;
    private String pdfPath;
    private DataSign dataSign;
    private Template template;
    private UserInfo userInfo;
    private List<Business> businessList;
    private TextView tvMsg3, tvMsg4;

    /**
     * Set only by the face check success callback and sent as-is by signAuthen, so they stay null
     * until a check has succeeded.
     */
    private String mFaceRecognitionUrl;
    private String mIdentityAuthenticationId;

    /**
     * Handler() with no Looper binds to the thread that creates the activity, normally the main
     * thread, so the network callbacks queue their results here instead of starting the next step
     * themselves. Code 6 carries an AgreeAuthResult into signAuthen and code 4 carries an
     * AuthResult to the success screen; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    signAuthen((AgreeAuthResult) msg.obj);
                    break;
                case 4:
                    gotoDataAuthSuccessActivity((AuthResult) msg.obj);
                    break;
            }
        }
    };

    //意愿授权接口
    private void agreeAuthen(String base64) {
        Map<String, Object> map = new HashMap<>();
        map.put("authorizationApplyId", Constant.authorizationApplyId);
        map.put("equipmentId", SystemUtils.getID(this));
        // The returned CertSign is not kept here; the request reads p10WithPem from Constant on
        // the next line.
        CertSignUtils.getCertSign(this, userInfo.getUserIDCard());
        map.put("p10WithPem", Constant.p10WithPem);
        map.put("fileHash", template.getFileHash());
        map.put("faceData", base64);
        map.put("hasSeal", dataSign.isElecSign());//是否需要签章
        // The seal file at dataSign's sign path is read and encoded whether or not hasSeal is
        // true.
        map.put("sealData", FileUtils.fileToBase64(new File(dataSign.getSignPath())));//签章
        showLoadingDialog("授权中");
        new OkHttp().postJson(Constant.IP + Constant.agreeAuth, JsonUtils.toJson(map), new OkHttp.OnPostListener() {
            @Override
            public void onFailure(final String msg) {
                // The loading dialog is hidden before any dialog appears, so a retry can show a
                // fresh one; retry rebuilds the whole request with the same base64 argument.
                hideLoadingDialog();
                new AlertDialog(DataFaceCheckActivity.this).setTitle("失败")
                        .setMessage(msg)
                        .setOk("重试", new AlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                agreeAuthen(base64);
                            }
                        })
                        .setCancel("取消", null)
                        .show();
            }

            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                // The response is a BaseBean envelope; only isSuccess decides the branch, and its
                // data field is parsed again into the concrete result type.
                BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                if (baseBean.isSuccess()) {
                    final AgreeAuthResult agreeAuthResult = (AgreeAuthResult) JsonUtils.toObject(baseBean.getData(), AgreeAuthResult.class);
                    // Both id and idCard are the ID card number, and the record is saved under
                    // that number so signAuthen can load it back with the same key.
                    CertSign certSign = new CertSign();
                    certSign.setName(userInfo.getUserName());
                    certSign.setIdCard(userInfo.getUserIDCard());
                    certSign.setId(userInfo.getUserIDCard());
                    certSign.setP10WithPem(Constant.p10WithPem);
                    certSign.setCertSign(agreeAuthResult.certSign);
                    CertSignUtils.setCertSign(DataFaceCheckActivity.this, userInfo.getUserIDCard(), certSign);

                    // Code 6 makes the handler call signAuthen with this result, so the signing
                    // request starts only after the certificate has been saved.
                    handler.sendMessage(handler.obtainMessage(6, agreeAuthResult));
                } else {
                    new AlertDialog(DataFaceCheckActivity.this).setTitle("失败")
                            .setMessage(baseBean.getMsg())
                            .setOk("重试", new AlertDialog.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                    agreeAuthen(base64);
                                }
                            })
                            .setCancel("取消", null)
                            .show();
                }
            }
        });
    }

    //授权成功页面跳转
    private void gotoDataAuthSuccessActivity(AuthResult authResult) {
        // The receiving screen reads these ids under keys with a dcp prefix, while the AuthResult
        // field names have none.
        Intent intent = new Intent(this, DataAuthSuccessActivity.class);
        intent.putExtra("dcpAuthorizationEventId", authResult.authorizationEventId);
        intent.putExtra("dcpAuthorizationApplyId", authResult.authorizationApplyId);
        startActivity(intent);
    }

    //签名授权接口
    private void signAuthen(final AgreeAuthResult agreeAuthResult) {
        Map<String, Object> map = new HashMap<>();
        map.put("faceRecognitionUrl", mFaceRecognitionUrl);
        map.put("identityAuthenticationId", mIdentityAuthenticationId);
        map.put("authorizationApplyId", Constant.authorizationApplyId);
        map.put("busId", agreeAuthResult.busId);
        // Loads the record agreeAuthen saved under the same ID card number; its certSign becomes
        // signValue, so this step depends on agreeAuthen having succeeded first.
        CertSign certSign = CertSignUtils.getCertSign(this, userInfo.getUserIDCard());
        map.put("signValue", certSign.getCertSign());
        showLoadingDialog("签章中");
        new OkHttp().postJson(Constant.IP + Constant.signAuth, JsonUtils.toJson(map), new OkHttp.OnPostListener() {
            @Override
            public void onFailure(final String msg) {
                hideLoadingDialog();
                new AlertDialog(DataFaceCheckActivity.this).setTitle("失败")
                        .setMessage(msg)
                        .setOk("重试", new AlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                // Retry reuses the same AgreeAuthResult, so busId stays the same
                                // and the agreement step is not repeated.
                                signAuthen(agreeAuthResult);
                            }
                        })
                        .setCancel("取消", null)
                        .show();
            }

            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                if (baseBean.isSuccess()) {
                    AuthResult authResult = (AuthResult) JsonUtils.toObject(baseBean.getData(), AuthResult.class);
                    // Code 4 makes the handler open DataAuthSuccessActivity with the event and
                    // apply ids from this result.
                    handler.sendMessage(handler.obtainMessage(4, authResult));
                } else {
                    new AlertDialog(DataFaceCheckActivity.this).setTitle("失败")
                            .setMessage(baseBean.getMsg())
                            .setOk("重试", new AlertDialog.OnButtonClickListener() {
                                @Override
                                public void onClick() {
                                    signAuthen(agreeAuthResult);
                                }
                            })
                            .setCancel("取消", null)
                            .show();
                }
            }
        });
    }

    //打开网页
    private void startToWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, DataWebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_face_check;
    }

    @Override
    protected String getTitleName() {
        return "意愿认证";
    }

    @Override
    protected void initData() {
        // userInfo comes from stored user data, not the intent; both network steps read its ID
        // card number and name.
        userInfo = UserInfoUtils.getUserInfo(this);
        scene = getIntent().getParcelableExtra("scene");
        template = getIntent().getParcelableExtra("template");
        dataSign = getIntent().getParcelableExtra("dataSign");
        pdfPath = getIntent().getStringExtra("pdfPath");

        // The scene's apiServers JSON is parsed into Business entries and copied into a new list.
        List<Business> businessListTemp = JsonUtils.toList(scene.getApiServers(), Business.class);
        businessList = new ArrayList<>();
        businessList.clear();
        businessList.addAll(businessListTemp);
    }

    @Override
    protected void initView() {
        tvMsg3 = findViewById(R.id.tv_msg3);
        tvMsg3.append("·您的身份信息（姓名、证件类型、证件号码）");
        tvMsg3.append("\n");
        tvMsg3.append("·您的人脸信息");
        tvMsg3.append("\n");
        tvMsg3.append("·您的数字证书信息");

        SpannableString warnSpan = new SpannableString("温馨提示：\n" +
                "1、意愿认证失败将导致授权终止。\n" +
                "2、如果您未拥有数字证书，系统将自动为您申请并下载，相关服务内容请参考");
        // Grey covers the whole first block; with INCLUSIVE_EXCLUSIVE, text inserted at the span
        // start is also grey, but text added at its end is not.
        warnSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, warnSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String serverContent = "《数字证书服务协议》";
        SpannableString spannableString = new SpannableString(serverContent);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //打开服务协议
                startToWebViewActivity(Constant.IP + "/dcp_portal_web/caAgreement.html", "");
            }

            // Left empty so the default ClickableSpan styling (link colour and underline) is not
            // applied; the link text keeps the TextView's own paint.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Continues the sentence after the first link; the leading "。" closes the sentence that
        // ends with the agreement title.
        SpannableString waringContent2Span = new SpannableString("。\n 3、授权成功后系统将根据");
        waringContent2Span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, waringContent2Span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String secretContent = "《隐私政策》";
        SpannableString secretSpan = new SpannableString(secretContent);
        secretSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //打开隐私政策
                startToWebViewActivity(Constant.IP + Constant.SJLT_YSZZ, "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        }, 0, secretSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString wariingContent3Span = new SpannableString("自动清除您的敏感信息。");
        wariingContent3Span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, wariingContent3Span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The five parts are appended in order to form one notice: grey text, certificate
        // agreement link, grey text, privacy link, grey text.
        tvMsg4 = findViewById(R.id.tv_msg4);
        tvMsg4.append(warnSpan);
        tvMsg4.append(spannableString);
        tvMsg4.append(waringContent2Span);
        tvMsg4.append(secretSpan);
        tvMsg4.append(wariingContent3Span);
        //  去掉点击后的背景色
        tvMsg4.setHighlightColor(Color.TRANSPARENT);
        //  设置点击事件生效
        tvMsg4.setMovementMethod(LinkMovementMethod.getInstance());
        //  禁止长按
        tvMsg4.setLongClickable(false);

        findViewById(R.id.tv_record).setOnClickListener(new View.OnClickListener() {//识别并授权
            @Override
            public void onClick(View v) {
                // All four permissions are asked for together; the face check starts only from the
                // permission callback.
                String[] perms = new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                getPermissions(perms, new OnPermListener() {
                    @Override
                    public void callback() {
                        // Starts the external face check; its result comes back asynchronously
                        // through checkDoneCallback.
                        Constant.faceCheckListener.openFaceCheck(new OnFaceCheckDoneListener() {
                            @Override
                            public void checkDoneCallback(boolean isSuccess, String faceRecognitionUrl, String identityAuthenticationId, String errMsg) {
                                if (isSuccess) {
                                    mFaceRecognitionUrl = faceRecognitionUrl;
                                    mIdentityAuthenticationId = identityAuthenticationId;
                                    // The URL and id must be stored before agreeAuthen runs,
                                    // because signAuthen later sends these fields.
                                    agreeAuthen(null);
                                } else {
                                    // A failed check with an empty or null errMsg shows nothing
                                    // and leaves the screen as it was.
                                    if (!TextUtils.isEmpty(errMsg)) ToastUtils.showBad(DataFaceCheckActivity.this, errMsg);
                                }
                            }
                        });
                    }
                }, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
