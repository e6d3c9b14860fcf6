/*
 * Shows one authorization record, fetched by the id passed in the intent, and lets the user open
 * its protocol PDF or cancel the authorization. initView reads authId, so it relies on initData
 * having run first. getAuthDetail broadcasts a refresh, requests the detail JSON, and on success
 * setData fills the views, rebuilds the usage-limit rows and rebinds the click handlers.
 * Cancelling goes through a confirm dialog and a POST, then calls getAuthDetail again, so both
 * this screen and any listening list reload.
 */
package net.quamebex.android.datasdk.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.AuthDetailData;
import net.quamebex.android.datasdk.bean.BaseBean;
import net.quamebex.android.datasdk.constant.Constant;
import net.quamebex.android.datasdk.dialog.AlertDialog;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.DialogUtils;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.JsonUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;

/**
 * 授权详情
 */

public class DataAuthDetailActivity extends DataBaseActivity {


    /**
     * Intent extra key under which callers pass the record id; DataAuthHistoryActivity uses it
     * when opening this screen.
     */
    public static final String AUTH_RECORD_ID = "auth_record_id";
    private TextView tvFullName;
    private TextView tvAppName;
    private TextView tvSceneName;
    private TextView tvAuthTime;
    private TextView tvAuthProtocols;
    private TextView tvAuthExpire;
    private TextView tvUseTime;
    private TextView tvAuthId;
    private TextView tvAuthAging;
    private LinearLayout llContent;
    /**
     * Starts empty and is replaced in initData by the intent extra, which is null when the extra
     * is absent.
     */
    private String authId = "";
    private LinearLayout llAuthProtocol;
    private View llContract;
    private View tvCancelAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_auth_detail;
    }

    @Override
    protected void initData() {
        authId = getIntent().getStringExtra(AUTH_RECORD_ID);
    }

    @Override
    protected void initView() {
        tvFullName = (TextView) findViewById(R.id.tvFullName);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        tvSceneName = (TextView) findViewById(R.id.tvSceneName);
        tvAuthTime = (TextView) findViewById(R.id.tvAuthTime);
        tvAuthProtocols = (TextView) findViewById(R.id.tvAuthProtocols);
        llAuthProtocol = (LinearLayout) findViewById(R.id.llAuthProtocol);
        tvAuthExpire = (TextView) findViewById(R.id.tvAuthExpire);
        tvUseTime = (TextView) findViewById(R.id.tvUseTime);
        tvAuthId = (TextView) findViewById(R.id.tvAuthId);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        tvAuthAging = (TextView) findViewById(R.id.tvAuthAging);
        llContract = findViewById(R.id.llContract);
        tvCancelAuth = findViewById(R.id.tvCancelAuth);
        // The request starts only after every view is bound, because the success callback writes
        // into these fields.
        getAuthDetail(authId);
    }

    @Override
    protected String getTitleName() {
        return "授权详情";
    }

    private void getAuthDetail(String authId) {
        //发送广播更新
        Intent intent = new Intent();
        // Every detail load, including the reload after a cancel, tells the history list (which
        // registers for this action) to refresh. setPackage limits delivery to this app.
        intent.setAction("action.refresh");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        //访问网络加载授权详情
        showLoadingDialog("加载中");
        // The URL is the base address, then the detail path, then the record id, with the token as
        // a query parameter; Constant.IP is the base address the history screen fetches before
        // listing records.
        String url = Constant.IP + Constant.authPageDetail + authId + "?access_token=" + "YOUR_ACCESS_TOKEN";
        OkHttp okHttp = new OkHttp();
        okHttp.getMap(url, null, new OkHttp.OnPostListener() {
            @Override
            public void onFailure(String errorResult) {
                hideLoadingDialog();
                toastBad(errorResult);
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is hidden on every success path; a body that does not parse ends here
                // with nothing shown.
                BaseBean baseBean = JsonUtils.toObject(result, BaseBean.class);
                hideLoadingDialog();
                if (baseBean == null) {
                    return;
                }
                if (baseBean.isSuccess()) {

                    // The data field is itself JSON and is parsed a second time into
                    // AuthDetailData; a null result is ignored by setData.
                    AuthDetailData authData = JsonUtils.toObject(baseBean.getData(), AuthDetailData.class);
                    setData(authData);
                } else {
                    toastBad(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param authData
     */
    private void setData(final AuthDetailData authData) {
        if (authData == null) {
            return;
        }

        tvFullName.setText(authData.fullName);
        tvAppName.setText(authData.appName);
        tvSceneName.setText(authData.sceneName);
        tvAuthTime.setText(authData.authTime);
        tvAuthProtocols.setText(authData.protocolName);
        // The expiry text comes from a helper on the bean rather than a raw field.
        tvAuthExpire.setText(authData.getExpireStr());
        tvAuthAging.setText(authData.termOfValidityStr);
        //获取数据使用记录
        if (authData.sceneAccessEvent != null) {
            tvUseTime.setText(authData.sceneAccessEvent.gmtCreate);
        }
        if (authData.sceneAccessEvent != null) {
            tvAuthId.setText(authData.sceneAccessEvent.proofNumber);
        }
        //数据使用限制
        if (llContent.getChildCount() > 0) {
            llContent.removeAllViews();
        }
        if (authData.authorizationDetails != null) {
            // Each authorization detail adds its apiNote row plus a divider indented 14dp, so
            // three details give six child views.
            for (int i = 0; i < authData.authorizationDetails.size(); i++) {
                View dataLimit = getDataLimit(authData.authorizationDetails.get(i).apiNote);
                llContent.addView(dataLimit);

                View line = new View(this);
                line.setBackgroundResource(R.color.data_common_divider_colorD5);
                // A height of 1 is one raw pixel, not a dp value.
                LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                linParam.leftMargin = dp2px(14f);
                llContent.addView(line, linParam);
            }
        }
        //授权协议
        llAuthProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadFile(authData.hashProtocolFile, authData.protocolName);
            }
        });

        //点击显示纠纷热线提示
        llContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showTipDialog(DataAuthDetailActivity.this, "如果本次授权有任何纠纷，可拨打平台热线：000-00000000");
            }
        });

        // Cancels using the authId field taken from the intent, not an id read from the loaded
        // record.
        tvCancelAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击取消授权，提示 取消授权可能将导致本次场景办理的终止，请确认是否取消？
                showCancelDialog(authId);
            }
        });
        // The cancel button shows only when status is the string "1"; INVISIBLE still keeps its
        // layout space.
        if ("1".equals(authData.status)) {
            tvCancelAuth.setVisibility(View.VISIBLE);
        } else {
            tvCancelAuth.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 下载协议
     *
     * @param hashProtocolFile 文件的hash
     */
    private void downloadFile(String hashProtocolFile, final String fileName) {
        // Without a hash there is nothing to fetch, so the click does nothing.
        if (TextUtils.isEmpty(hashProtocolFile)) {
            return;
        }
        String pdfPath = FileUtils.getPdfPath(this);
        // The PDF is cached under a hash-based name in the app's pdf directory. For example, hash
        // "ab12" maps to pdfPath + "ab12.pdf", so a protocol already on disk opens without a
        // download.
        String fileShortName = hashProtocolFile + ".pdf";
        File file = new File(pdfPath + fileShortName);
        if (file.exists()) {
            startToWebViewActivity(file.getAbsolutePath(), fileName);
        } else {
            showLoadingDialog("加载中");
            String url = Constant.IP + Constant.getHashProtocolFile + hashProtocolFile + "?access_token=" + "YOUR_ACCESS_TOKEN";
            OkHttp okHttp = new OkHttp();
            // Progress callbacks are ignored; only the loading dialog shows that work is under
            // way.
            okHttp.downloadFile(url, pdfPath, fileShortName, new OkHttp.OnDownLoadListener() {
                @Override
                public void onSuccess(File file) {
                    hideLoadingDialog();
                    startToWebViewActivity(file.getAbsolutePath(), fileName);
                }

                @Override
                public void onLoading(int progress) {

                }

                @Override
                public void onFailure() {
                    hideLoadingDialog();
                    ToastUtils.showBad(DataAuthDetailActivity.this, "PDF文件下载失败");
                }
            });
        }
    }

    private void startToWebViewActivity(String filePath, String fileName) {
        Intent intent = new Intent(this, DataWebViewActivity.class);
        // The local file path is passed as the web view URL, with the protocol name as the title.
        intent.putExtra("webview_url", filePath);
        intent.putExtra("webview_title", fileName);
        startActivity(intent);
    }

    /**
     * 数据使用限制item
     *
     * @param content
     * @return
     */
    private View getDataLimit(String content) {
        // Inflating with a null parent drops the root layout params from XML; addView then gives
        // the row the LinearLayout's default params.
        View view = View.inflate(this, R.layout.data_item_data_limit_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        return view;
    }

    /**
     * 弹出取消授权的弹框
     *
     * @param authId
     */
    private void showCancelDialog(final String authId) {
        // Only the confirm button leads to cancelAuth.
        new AlertDialog(this).setTitle("提示").setMessage("取消授权可能将导致本次场景办理的终止，请确认是否取消？")
                .setOk("确定", new AlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        cancelAuth(authId);
                    }
                }).setCancel("取消", null).show();
    }

    /**
     * 取消授权
     *
     * @param authId
     */
    private void cancelAuth(String authId) {
        showLoadingDialog("加载中");
        // POST with a null body; the record id travels in the path.
        String url = Constant.IP + Constant.cancelAuthorization + authId + "?access_token=" + "YOUR_ACCESS_TOKEN";
        OkHttp okHttp = new OkHttp();
        okHttp.postJson(url, null, new OkHttp.OnPostListener() {
            @Override
            public void onFailure(String errorResult) {
                hideLoadingDialog();
                toastBad(errorResult);
            }

            @Override
            public void onSuccess(String result) {
                // As with the detail load, the dialog is hidden before the result is checked, and
                // an unparseable body ends silently.
                BaseBean baseBean = JsonUtils.toObject(result, BaseBean.class);
                hideLoadingDialog();
                if (baseBean == null) {
                    return;
                }
                if (baseBean.isSuccess()) {
                    //取消授权成功后刷新详情
                    getAuthDetail(DataAuthDetailActivity.this.authId);
                } else {
                    toastBad(baseBean.getMsg());
                }
            }
        });
    }


    /**
     * Rounds to the nearest pixel: 14dp at density 3.0 gives 14*3+0.5 = 42.5, cast to 42.
     */
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
