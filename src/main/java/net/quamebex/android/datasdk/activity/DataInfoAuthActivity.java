/*
 * Shows a template PDF in a WebView, lets the user attach a handwritten signature made in
 * DataUserSignActivity, and passes scene, template, signature and PDF path on to
 * DataFaceCheckActivity. initData reads scene and template from the intent, and initView wires the
 * views and calls loadPdf. loadPdf shows the PDF cached under the template's file hash, or
 * downloads it first and then calls itself again. A signature returned to onActivityResult with
 * request code 1 is kept in dataSign and loaded by setSignView into the sign box and a drag
 * overlay placed from the template's sign page and coordinates. The popup offers replace, which
 * reopens signing, or delete, which clears dataSign.
 */
package net.quamebex.android.datasdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.DataSign;
import net.quamebex.android.datasdk.bean.Scene;
import net.quamebex.android.datasdk.bean.Template;
import net.quamebex.android.datasdk.myview.DragFrameLayout;
import net.quamebex.android.datasdk.okhttp.OkHttp;
import net.quamebex.android.datasdk.utils.DialogUtils;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.MarginUtils;
import net.quamebex.android.datasdk.utils.PdfUtils;
import net.quamebex.android.datasdk.utils.ScreenUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.WebViewUtils;

/**
 * 信息授权
 */
public class DataInfoAuthActivity extends DataBaseActivity {
    private Scene scene;
    private Template template;
    private WebView webView;
    /**
     * Set by loadPdf whenever template is non-null, even before the file exists or if its download
     * fails; setSignView and the confirm button read it.
     */
    private File pdfFile;

    private DragFrameLayout rootView;
    private ImageView dragView;
    private LinearLayout llSign;
    private ImageView ivSign;
    /**
     * Non-null once a signature has been returned; it decides whether ll_sign opens signing or the
     * popup, and whether confirm may proceed.
     */
    private DataSign dataSign;

    /**
     * Changes the alpha of the whole window; the popup code only ever passes 1.0f, so the window
     * stays fully opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Decodes the image and turns near-white pixels fully transparent, so only the ink shows over
     * the PDF page.
     */
    private Bitmap getBitmapForNoBg(String filePath) {
        Bitmap bm = BitmapFactory.decodeFile(filePath);
        //得到bitmap的宽和高
        int width = bm.getWidth();
        int height = bm.getHeight();

        //得到所有的像素点
        int[] pixs = new int[width * height];
        // A stride of width fills the array row by row, so pixel (x, y) sits at index y * width +
        // x.
        bm.getPixels(pixs, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixs.length; i++) {
            int clr = pixs[i];
            Color.alpha(clr);//获取alpha值
            int red = Color.red(clr);//获取red值
            int green = Color.green(clr);//获取green值
            int blue = Color.blue(clr);//获取blue值
            // All three channels must exceed 240: (250, 245, 241) becomes transparent, but (250,
            // 245, 240) stays because blue is not above 240.
            if (red > 240 && green > 240 && blue > 240) {
                // 接近白色的像素改为透明白
                pixs[i] = 0x00FFFFFF;
            }
        }
        //设置格式是 ARGB_4444
        return Bitmap.createBitmap(pixs, 0, width, width, height, Bitmap.Config.ARGB_4444);
    }

    private void initPopWindow(View locationView) {
        //设置contentView
        View contentView = LayoutInflater.from(this).inflate(R.layout.data_popup_sign, null, false);
        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_replace = contentView.findViewById(R.id.tv_replace);
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intentImage = new Intent(DataInfoAuthActivity.this, DataUserSignActivity.class);
                // Uses the same request code 1 as the ll_sign tap, so onActivityResult handles
                // both launches in one branch.
                startActivityForResult(intentImage, 1);
            }
        });
        TextView tv_delete = contentView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                dataSign = null;
                setSignView(null);
            }
        });
        popWindow.setTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Offsets the popup half the anchor's width to the right and lifts it by the anchor's
        // height plus 41dp, so it appears above the tapped view and not below it.
        popWindow.showAsDropDown(locationView,
                locationView.getWidth() / 2,
                -(locationView.getHeight() + ScreenUtils.dp2px(this, 41)));
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹窗消失时恢复背景
                backgroundAlpha(1.0f);
            }
        });
        backgroundAlpha(1.0f);
    }

    /**
     * Does nothing when template is null.
     */
    private void loadPdf() {
        if (template != null) {
            String pdfDirPath = FileUtils.getPdfPath(this);
            String fileName = template.getFileHash() + ".pdf";
            pdfFile = new File(pdfDirPath + fileName);
            if (pdfFile.exists()) {
                // Opens the bundled pdf.js viewer page and passes the PDF's absolute path as the
                // query string.
                webView.loadUrl("file:///android_asset/pdfjs-service/index.html?"
                        + pdfFile.getAbsolutePath());
                int[] pdfWidHet = PdfUtils.getPdfWidHet(this, pdfFile);
                // This cast requires the WebView's parent to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.width = ScreenUtils.dp2px(this, 360);
                // Scales the page height to a 360dp width: a 720 by 1000 PDF
                // gives 1000 * 360 / 720 = 500dp.
                layoutParams.height = ScreenUtils.dp2px(this, (int) ((long) pdfWidHet[1] * 360 / pdfWidHet[0]));
                webView.setLayoutParams(layoutParams);
            } else {
                showLoadingDialog("加载中");
                OkHttp okHttp = new OkHttp();
                // On success the recursive call finds the file and takes the display branch. On
                // failure only a toast appears, and pdfFile still points at the missing file.
                okHttp.downloadFile(template.getFileUrl(), pdfDirPath, fileName, new OkHttp.OnDownLoadListener() {
                    @Override
                    public void onLoading(int progress) {

                    }

                    @Override
                    public void onSuccess(File response) {
                        hideLoadingDialog();
                        loadPdf();
                    }

                    @Override
                    public void onFailure() {
                        hideLoadingDialog();
                        ToastUtils.showBad(DataInfoAuthActivity.this, "文件加载失败！");
                    }
                });
            }
        }
    }

    /**
     * A null path resets the box and overlay to the empty state. Any other path loads the
     * transparent-background signature into both.
     */
    private void setSignView(String signPath) {
        if (signPath == null) {
            llSign.setBackgroundResource(R.drawable.data_bg_transparent_circle_5dp_stroke);
            ivSign.setImageResource(R.mipmap.data_icon_empty);
            dragView.setVisibility(View.GONE);
            dragView.setImageResource(R.mipmap.data_icon_empty);
        } else {
            llSign.setBackgroundResource(R.drawable.data_bg_light_blue_stroke);
            Bitmap bitmap = getBitmapForNoBg(signPath);
            ivSign.setImageBitmap(bitmap);

            dragView.setVisibility(View.GONE);
            dragView.setImageBitmap(bitmap);
            rootView.addDragChildView(dragView, false, false);
            if (template != null && pdfFile != null) {
                int[] singlePdfWidHet = PdfUtils.getSinglePdfWidHet(this, pdfFile);
                // The Y margin stacks earlier pages above the sign position: sign page 2, page
                // height 800 and Y 120 give 1 * 800 + 120 = 920 px. X is used as given, cut to an
                // int.
                MarginUtils.setViewMarginPx(dragView, (int) template.getSignPositionX(),
                        (int) ((template.getSignPageNo() - 1) * singlePdfWidHet[1] + template.getSignPositionY()), 0, 0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_info_auth;
    }

    @Override
    protected String getTitleName() {
        return "信息授权";
    }

    @Override
    protected void initData() {
        // Either extra may be absent and then stays null; loadPdf and setSignView check template
        // before using it.
        scene = getIntent().getParcelableExtra("scene");
        template = getIntent().getParcelableExtra("template");
    }

    @Override
    protected void initView() {
        rootView = (DragFrameLayout) findViewById(R.id.rootView);

        dragView = (ImageView) findViewById(R.id.dragView);
        dragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(v);
            }
        });

        webView = (WebView) findViewById(R.id.webView);
        // Shows the loading dialog each time a page starts loading and hides it when the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog("加载中");
            }
        });
        WebViewUtils.initPdfWebViewSetting(webView);
        // Runs after the WebView is found and configured, because loadPdf loads into it and
        // resizes it.
        loadPdf();

        llSign = (LinearLayout) findViewById(R.id.ll_sign);
        llSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataSign == null) {
                    Intent intentImage = new Intent(DataInfoAuthActivity.this, DataUserSignActivity.class);
                    startActivityForResult(intentImage, 1);
                } else {
                    initPopWindow(v);
                }
            }
        });
        ivSign = (ImageView) findViewById(R.id.iv_sign);

        View tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a signature. pdfPath is added only when loadPdf has set pdfFile,
                // which happens only with a non-null template.
                if (dataSign != null) {
                    Intent intentFaceCheck = new Intent(DataInfoAuthActivity.this, DataFaceCheckActivity.class);
                    intentFaceCheck.putExtra("scene", scene);
                    intentFaceCheck.putExtra("template", template);
                    intentFaceCheck.putExtra("dataSign", dataSign);
                    if (pdfFile != null) {
                        intentFaceCheck.putExtra("pdfPath", pdfFile.getAbsolutePath());
                    }
                    startActivity(intentFaceCheck);
                } else {
                    DialogUtils.showTipDialog(DataInfoAuthActivity.this, "请先进行签名");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed signing leaves dataSign and the views as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String signPath = data.getStringExtra("signPath");
            dataSign = new DataSign(signPath, "", false);
            setSignView(signPath);
        }
    }
}
