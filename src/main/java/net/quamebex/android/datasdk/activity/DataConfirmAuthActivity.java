/*
 * Shows an authorization confirmation screen and drives the user's choice to agree or refuse.
 * initData makes sure a server base address is cached in Constant.IP, then getAuthInfo fetches the
 * authorization details and fills applyId, scene, template and businessList, which showInfo and
 * showScene render. The click handlers read those same fields, so before the load finishes the
 * agree button and the authorization-letter link do nothing. Agreeing needs the checkbox, then
 * permissions, and then opens DataAuthDialog. Refusing posts to a refuse endpoint and, on success,
 * reports failure through sendFail and closes. Every dialog that ends the screen calls sendFail
 * before finish.
 */
package net.quamebex.android.datasdk.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.ApplyId;
import net.quamebex.android.datasdk.bean.BaseBean;
import net.quamebex.android.datasdk.bean.Business;
import net.quamebex.android.datasdk.bean.Scene;
import net.quamebex.android.datasdk.bean.Template;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.dialog.AlertDialog;
import net.quamebex.android.datasdk.dialog.DataAuthDialog;
import net.quamebex.android.datasdk.dialog.TipDialog;
import net.quamebex.android.datasdk.myinterface.OnPermListener;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.JsonUtils;
import net.quamebex.android.datasdk.utils.MD5;
import net.quamebex.android.datasdk.utils.ScreenUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;

public class DataConfirmAuthActivity extends DataBaseActivity {

    /**
     * Filled only by getAuthInfo, which clears it before refilling so a repeated load replaces the
     * entries rather than adding to them; showInfo renders it and the agree button hands it to
     * DataAuthDialog.
     */
    private List<Business> businessList = new ArrayList<>();
    /**
     * Holds the layout the next showInfo call will draw; showInfo renders from the current value
     * and then flips it. getAuthInfo sets it to false, so the first render is collapsed and leaves
     * it true for the next expand click.
     */
    private boolean showAll;//是否显示所有数据
    private LinearLayout llInfo;
    /**
     * Parsed from the same response data as scene; it supplies the auth process value copied into
     * scene and the msgList drawn by showScene.
     */
    private ApplyId applyId = null;
    /**
     * Stays null until getAuthInfo succeeds; the authorization-letter link and the agree button
     * both check it before acting.
     */
    private Template template;
    private Scene scene;
    private UserInfo userInfo;
    private TextView tvXieyi, tvAgree, tvContent,tvOpenContent;
    private CheckBox checkBox;

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_confirm_auth;
    }

    @Override
    protected String getTitleName() {
        return "授权确认";
    }
    /**
     * Counts taps on the hidden area; mHandler resets it to zero.
     */
    private int clickCount = 0;
    /**
     * Any message resets the tap counter, whatever its what value. Each tap queues a reset 2000 ms
     * later and earlier resets are not removed, so the five taps needed for the toast must all
     * land within about two seconds of the first tap.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            clickCount = 0;
        }
    };
    @Override
    protected void initView() {
        findViewById(R.id.imv_content_hideAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps one to four raise the count from 0 to 4; the fifth tap sees 4, shows the
                // SDK version and starts again from 0.
                if (clickCount==4){
                    clickCount = 0;
                    ToastUtils.showTip(DataConfirmAuthActivity.this, Constant.SDKVER);
                }else {
                    clickCount ++;
                }
                mHandler.sendEmptyMessageDelayed(0,2000);
            }
        });
        llInfo = findViewById(R.id.llInfo);
        tvOpenContent = findViewById(R.id.tv_open_content);
        // Each tap re-renders the list in the opposite layout, because showInfo flips showAll
        // after drawing.
        tvOpenContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInfo();
            }
        });

        // The agreement sentence is built from seven spans appended in order: grey plain text
        // alternates with three clickable document titles.
        SpannableString agree = new SpannableString("我已认真阅读并同意");
        ForegroundColorSpan authColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // The grey colour span covers the whole segment, so only the plain parts of the sentence
        // are grey.
        agree.setSpan(authColorSpan, 0, agree.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString fuwusheming = new SpannableString("《服务声明》");
        ClickableSpan serviceClick = new ClickableSpan() {
            // The empty body replaces ClickableSpan's default drawing, which sets the link colour
            // and an underline, so the link text keeps the TextView's own paint.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View view) {
                // Opens the service statement page at the resolved base address with an empty
                // title.
                startToWebViewActivity(Constant.IP+Constant.SJLT_FWSM, "");
            }
        };
        fuwusheming.setSpan(serviceClick, 0, fuwusheming.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString and = new SpannableString("和");
        ForegroundColorSpan andColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        and.setSpan(andColorSpan, 0, and.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString yinsizhengce = new SpannableString("《隐私政策》");
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View view) {
                startToWebViewActivity(Constant.IP + Constant.SJLT_YSZZ, "");
            }
        };
        yinsizhengce.setSpan(privacyClick, 0, yinsizhengce.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString zixuiqianshu = new SpannableString("，同时自愿签署");
        ForegroundColorSpan zxcolorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        zixuiqianshu.setSpan(zxcolorSpan, 0, zixuiqianshu.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString userShuoming = new SpannableString("《用户授权书》");
        ClickableSpan userClick = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View view) {
                // Before getAuthInfo succeeds, template is null and the tap is ignored.
                if (template != null) {
                    String dirPath = FileUtils.getPdfPath(DataConfirmAuthActivity.this);
                    // The cached PDF is named by the template's file hash. The name is joined to
                    // getPdfPath's result by plain concatenation, so the file sits directly under
                    // that returned path.
                    String fileName = template.getFileHash()+".pdf";
                    File file = new File(dirPath+fileName);
                    // A PDF already on disk is opened at once, with no new download.
                    if (file.exists()) {
                        startToWebViewActivity(file.getAbsolutePath(), "用户授权书");
                    } else {
                        showLoadingDialog("加载中");
                        OkHttp okHttp = new OkHttp();
                        // Downloads into the same directory and name checked above, so the next
                        // tap finds the file and skips the download.
                        okHttp.downloadFile(template.getFileUrl(), dirPath, fileName, new OkHttp.OnDownLoadListener() {
                            @Override
                            public void onSuccess(File pdfFile) {
                                hideLoadingDialog();
                                startToWebViewActivity(pdfFile.getAbsolutePath(), "用户授权书");
                            }

                            @Override
                            public void onFailure() {
                                hideLoadingDialog();
                                ToastUtils.showBad(DataConfirmAuthActivity.this, "PDF文件下载失败");
                            }

                            @Override
                            public void onLoading(int progress) {

                            }
                        });
                    }
                }
            }
        };
        userShuoming.setSpan(userClick, 0, userShuoming.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString zhenjiao = new SpannableString("。");
        ForegroundColorSpan userColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        zhenjiao.setSpan(userColorSpan, 0, zhenjiao.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvXieyi = findViewById(R.id.tv_xieyi);
        tvXieyi.append(agree);
        tvXieyi.append(fuwusheming);
        tvXieyi.append(and);
        tvXieyi.append(yinsizhengce);
        tvXieyi.append(zixuiqianshu);
        tvXieyi.append(userShuoming);
        tvXieyi.append(zhenjiao);
        // A transparent highlight stops a coloured box from flashing over a link when it is
        // tapped.
        tvXieyi.setHighlightColor(Color.TRANSPARENT);
        //设置超链接可以点击
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Turning off long clicks keeps the long-press selection behaviour off the link text.
        tvXieyi.setLongClickable(false);


        //拒绝授权
        TextView tvRefuse = findViewById(R.id.tv_refuse);
        // Refusal needs no checkbox and no loaded data; it uses only the static apply id.
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog("拒绝授权中");
                // The apply id is appended to the endpoint path, and the token is sent as a query
                // parameter.
                String url = Constant.IP + Constant.refuseAuthorization + Constant.authorizationApplyId + "?access_token=YOUR_ACCESS_TOKEN";
                OkHttp okHttp = new OkHttp();
                // Posts with a null body; the apply id in the URL identifies the request.
                okHttp.postJson(url, null, new OkHttp.OnPostListener() {
                    @Override
                    public void onSuccess(String response) {
                        // On a successful refusal, sendFail runs before finish, so the caller gets
                        // the same failure report as when loading fails. If the server reports no
                        // success, the screen stays open with a toast.
                        BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                        hideLoadingDialog();
                        if (baseBean.isSuccess()) {
                            sendFail();
                            finish();
                        } else {
                            toastBad(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        hideLoadingDialog();
                        toastBad(error);
                    }
                });
            }
        });
        // The checkbox only switches the agree button's clickable state and its colours. tvAgree
        // is looked up further down in initView, and this listener reads it only when the check
        // state changes.
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked gives white text on the blue background; unchecked gives grey text on
                // the grey background and blocks clicks.
                if (isChecked) {
                    tvAgree.setClickable(true);
                    tvAgree.setTextColor(getResources().getColor(R.color.data_white));
                    tvAgree.setBackgroundResource(R.drawable.data_bg_blue_btn_5dp);
                } else {
                    tvAgree.setClickable(false);
                    tvAgree.setTextColor(getResources().getColor(R.color.data_gray));
                    tvAgree.setBackgroundResource(R.drawable.data_bg_gray_btn_5dp);
                }
            }
        });
        /*
        同意授权，申请权限后弹出授权对话框
         */
        tvAgree = findViewById(R.id.tv_agree);
        // Agreeing runs in order: checkbox, loaded data, permissions, then the dialog.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check repeats the clickable gate and, when the box is unticked, shows a
                // toast asking the user to read and agree.
                if (checkBox.isChecked()) {
                    // Before getAuthInfo succeeds, scene or template is null and the click does
                    // nothing, with no message.
                    if (scene != null && template != null) {
                        // Storage and phone-state permissions are requested together; the callback
                        // runs only through getPermissions' success path.
                        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
                        getPermissions(perms, new OnPermListener() {
                            @Override
                            public void callback() {
                                // The return value is ignored; the call makes Android create the
                                // app's external files directory if it does not exist yet.
                                getExternalFilesDir("");
                                // The dialog takes the loaded scene for its title, the business
                                // list for its body and the template, so it is built only after
                                // the null check above.
                                new DataAuthDialog(DataConfirmAuthActivity.this).setTitleView(scene).setInfoView(businessList).setTTemplate(template).show();
                            }
                        }, null);

                    }
                } else {
                    ToastUtils.showBad(DataConfirmAuthActivity.this, "请阅读并同意《隐私政策》和《用户授权书》");
                }
            }
        });
        // This must come after setOnClickListener, because setting a click listener makes a view
        // clickable again; the button starts disabled until the box is ticked.
        tvAgree.setClickable(false);
    }

    /**
     * Both link kinds go through here: url is either a web address or an absolute local PDF path,
     * passed under the webview_url and webview_title extras.
     */
    private void startToWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, DataWebViewActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        startActivity(intent);
    }

    /**
     * Constant.IP is static, so once it is resolved, later launches in the same process go
     * straight to getAuthInfo.
     */
    @Override
    protected void initData() {
        if (Constant.IP != null) {
            getAuthInfo();
        } else {
            showLoadingDialog("");
            OkHttp okHttp = new OkHttp();
            // Fetches the base address from a fixed endpoint. On success the returned data is
            // stored and loading continues; on any failure a dialog whose single button calls
            // sendFail and finish is shown, and no retry is offered.
            okHttp.getMap(Constant.getIP, null, new OkHttp.OnPostListener() {
                @Override
                public void onSuccess(String response) {
                    BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                    hideLoadingDialog();
                    if (baseBean.isSuccess()) {
                        // The address is stored in the static field, so getAuthInfo and every link
                        // built later use it.
                        Constant.IP = baseBean.getData();
                        getAuthInfo();
                    } else {
                        TipDialog tipDialog = new TipDialog(DataConfirmAuthActivity.this);
                        tipDialog.setTitle("提示");
                        tipDialog.setMessage(baseBean.getMsg());
                        tipDialog.setOk("关闭", new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                sendFail();
                                finish();
                            }
                        });
                        tipDialog.show();
                    }
                }

                @Override
                public void onFailure(String error) {
                    hideLoadingDialog();
                    TipDialog tipDialog = new TipDialog(DataConfirmAuthActivity.this);
                    tipDialog.setTitle("提示");
                    tipDialog.setMessage(error);
                    tipDialog.setOk("关闭", new TipDialog.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            sendFail();
                            finish();
                        }
                    });
                    tipDialog.show();
                }
            });
        }

    }

    /**
     * Sends the MD5 hashes of the name and the ID card number, together with the plain apply id,
     * and fills the screen's state from the reply.
     */
    private void getAuthInfo() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("authName", MD5.md5Password(Constant.nameCard));
        request.put("authorizationApplyId", Constant.authorizationApplyId);
        request.put("idCard", MD5.md5Password(Constant.idCard));

        showLoadingDialog("加载中");
        OkHttp okHttp = new OkHttp();
        okHttp.postJson(Constant.IP + Constant.applyAuthInfo, JsonUtils.toJson(request), new OkHttp.OnPostListener() {
            @Override
            public void onSuccess(String response) {
                hideLoadingDialog();
                BaseBean baseBean = (BaseBean) JsonUtils.toObject(response, BaseBean.class);
                if (baseBean.isSuccess()) {
                    // The same data string is parsed twice: into ApplyId for the auth process and
                    // message list, and into Scene for the display and dialog fields.
                    applyId = (ApplyId) JsonUtils.toObject(baseBean.getData(), ApplyId.class);
                    scene = (Scene) JsonUtils.toObject(baseBean.getData(), Scene.class);
                    // The scene gets the apply id from Constant and the process value from
                    // applyId, so both parses must succeed before it is complete.
                    scene.setAuthorizationApplyId(Constant.authorizationApplyId);
                    scene.setAuthProcType(applyId.authProc.value);
                    // The unhashed name and ID card number are kept in a UserInfo and stored
                    // through UserInfoUtils.
                    userInfo = new UserInfo(Constant.nameCard, Constant.idCard);
                    UserInfoUtils.setUserInfo(DataConfirmAuthActivity.this, userInfo);
                    // The template and the business list are nested JSON inside the scene and are
                    // parsed from its fields.
                    template = (Template) JsonUtils.toObject(scene.getProtocolTemplateDTO(), Template.class);
                    List<Business> tempData = JsonUtils.toList(scene.getApiServers(), Business.class);
                    businessList.clear();
                    businessList.addAll(tempData);
                    // Resetting to false before showInfo makes the first render collapsed,
                    // whatever state an earlier load left behind.
                    showAll = false;
                    showInfo();
                    showContent();
                } else {
                    // A reply that reports no success ends the screen through sendFail; only a
                    // transport failure offers a retry.
                    TipDialog tipDialog = new TipDialog(DataConfirmAuthActivity.this);
                    tipDialog.setTitle("提示");
                    tipDialog.setMessage(baseBean.getMsg());
                    tipDialog.setOk("关闭", new TipDialog.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            sendFail();
                            finish();
                        }
                    });
                    tipDialog.show();
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoadingDialog();
                AlertDialog alertDialog = new AlertDialog(DataConfirmAuthActivity.this);
                // Retry calls getAuthInfo again with the same Constant values; Close reports
                // failure and finishes.
                alertDialog.setTitle("提示").setMessage(error).setOk("重试", new AlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        getAuthInfo();
                    }
                }).setCancel("关闭", new AlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        sendFail();
                        finish();
                    }
                }).show();
            }
        });
    }

    /*
     * 展开或收起信息
     */
    private void showInfo() {
        // The label and icon describe the action the click will perform, chosen from the current
        // showAll before it flips.
        if (showAll) {
            tvOpenContent.setText("收起内容");
            Drawable drawable = getResources().getDrawable(R.mipmap.data_icon_confirm_c);
            tvOpenContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tvOpenContent.setText("展开内容");
            Drawable drawable = getResources().getDrawable(R.mipmap.data_icon_confirm_b);
            tvOpenContent.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The toggle appears only when there are more than six entries; with six or fewer, every
        // entry is always shown.
        if (businessList.size() > 6) {
            tvOpenContent.setVisibility(View.VISIBLE);
        } else {
            tvOpenContent.setVisibility(View.GONE);
        }
        // Existing rows are removed first, so each call rebuilds the list rather than adding to
        // it.
        if (llInfo.getChildCount() > 0) {
            llInfo.removeAllViews();
        }
        // Example: with 10 entries and showAll false, six rows are drawn and the toggle shows. The
        // flip makes showAll true, so the next tap draws all 10 rows.
        if (!showAll && businessList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                Business business = businessList.get(i);
                View view = getItemView(business.getApiNote());
                llInfo.addView(view);
            }
        } else {
            for (Business business : businessList) {
                View view = getItemView(business.getApiNote());
                llInfo.addView(view);
            }
        }
        // The flip happens after drawing, so the field always names the layout the next call will
        // produce.
        showAll = !showAll;
    }

    @NonNull
    private View getItemView(String title) {
        LinearLayout linearLayout = new LinearLayout(DataConfirmAuthActivity.this);
        linearLayout.setPadding(0, 0, 0, ScreenUtils.dp2px(this, 10));
        TextView round = new TextView(DataConfirmAuthActivity.this);
        round.setTextColor(ContextCompat.getColor(this, R.color.data_black333));
        round.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        String symbol = "·";
        round.setText(symbol);// 设置要显示的文字
        TextView name = new TextView(DataConfirmAuthActivity.this);
        name.setTextColor(ContextCompat.getColor(this, R.color.data_black333));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setText(title);
        // Adds 2dp of extra line spacing with a multiplier of 1, so wrapped text keeps its size
        // and gains only the fixed gap.
        name.setLineSpacing(ScreenUtils.dp2px(this, 2), 1);
        // The 10dp left padding separates the text from the bullet.
        name.setPadding(ScreenUtils.dp2px(this, 10), 0, 0, 0);
        linearLayout.addView(round);
        linearLayout.addView(name);
        return linearLayout;
    }

    /**
     * 显示场景
     */
    private void showContent() {
        showScene();
    }

    /*
     * 显示具体场景
     */
    private void showScene() {
        tvContent = findViewById(R.id.tv_content);
        // Each message is appended in list order. Status 0 renders grey; any other status keeps
        // the default colour at 1.1 times the size.
        if (applyId != null && applyId.msgList != null) {
            for (int i = 0; i < applyId.msgList.size(); i++) {
                if (applyId.msgList.get(i).status == 0) {
                    SpannableString spannableString = getSpannableString(applyId.msgList.get(i).text, "#999999");
                    tvContent.append(spannableString);
                } else {
                    SpannableString spannableString = getSpannableString(applyId.msgList.get(i).text);
                    tvContent.append(spannableString);
                }
            }
            // Fake bold is set on the TextView's paint, so it applies to all appended text, not
            // only the enlarged parts.
            tvContent.getPaint().setFakeBoldText(true);
        }
    }

    @NonNull
    private SpannableString getSpannableString(String text, String color) {
        SpannableString spannableString = new SpannableString(text);
        if (!TextUtils.isEmpty(color)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(color));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @NonNull
    private SpannableString getSpannableString(String text) {
        // Passing an empty colour selects the size branch of the two-argument overload.
        final String color = "";
        return getSpannableString(text, color);
    }

}
