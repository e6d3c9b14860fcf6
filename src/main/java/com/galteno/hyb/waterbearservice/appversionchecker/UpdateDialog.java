/*
 * Builds and drives the app-update dialog. Build gathers the version, size, note list, listeners
 * and flags through its setters. build() inflates the layout, fills the notes list and returns the
 * dialog. The builder keeps the download button and progress view afterwards, so the caller keeps
 * using it while the dialog is shown. Setters read by build() must therefore come before it, while
 * setBtnDownLoadText, setUpdateProcess and resetProcess act on views that exist only after
 * build(). The download button has three states: it installs once the download is done, shows a
 * toast while a download runs, and otherwise starts one.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;

import java.util.List;

public class UpdateDialog extends Dialog {

    public UpdateDialog(@NonNull Context context) {
        // Every dialog uses custom_dialog_style, so the layout's look comes from that theme.
        super(context, R.style.custom_dialog_style);
    }

    public static class Build {
        private Button btnDownLoad;
        private Context context;
        private String appVersion;
        private String appSize;
        private DialogInterface.OnCancelListener closeOnClickListener;
        private List<String> dataList;
        private DialogInterface.OnClickListener downloadOnClickListener;
        private DialogInterface.OnClickListener installOnClickListener;
        /**
         * isDownload marks a download started from the button, isDownLoaded turns the button into
         * an install action, and forceUpdate hides the close icon and swallows the back key.
         */
        private boolean isDownload = false;
        private boolean forceUpdate = false;
        private boolean isDownLoaded = false;
        TextView tvUpdateProcess;

        public Build(Context context, List<String> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        /**
         * @description: 直接创建弹窗告知内容
         */
        public UpdateDialog build() {
            // Reset on each build, so a newly built dialog starts in the not-downloading state.
            isDownload = false;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.update_dialog_layout, null);
            TextView tvVersion = layout.findViewById(R.id.tv_verison);
            TextView tvAppSize = layout.findViewById(R.id.tv_app_size);
            ImageView ivClose = layout.findViewById(com.just.agentweb.R.id.iv_close);
            btnDownLoad = layout.findViewById(R.id.btn_download_app);
            tvUpdateProcess = layout.findViewById(R.id.tv_update_process);
            RecyclerView rvContent = layout.findViewById(R.id.rv_update_content);
            UpdateContentAdapter updateContentAdapter = new UpdateContentAdapter(context, dataList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(linearLayoutManager);
            rvContent.setAdapter(updateContentAdapter);
            UpdateDialog updateDialog = new UpdateDialog(context);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.addContentView(layout, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            updateDialog.setContentView(layout);
            Window dialogWindow = updateDialog.getWindow();
            if (dialogWindow != null) {
                // The window width is widened to match the parent, so the dialog spans the screen
                // width.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
            }
            // An empty or null version or size leaves the layout's default text in place.
            if (!TextUtils.isEmpty(appVersion)) {
                tvVersion.setText(appVersion);
            }
            if (!TextUtils.isEmpty(appSize)) {
                tvAppSize.setText(appSize);
            }
            // Progress starts as the localized label followed by "0%".
            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");
            //关闭弹窗
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    // The close icon dismisses the dialog and then hands it to the close listener,
                    // so that listener must be set before the icon can be tapped.
                    closeOnClickListener.onCancel(updateDialog);
                }
            });
            if (forceUpdate) {
                ivClose.setVisibility(View.GONE);
                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes the search and back keys, so in forced mode
                        // neither key closes the dialog; together with the disabled outside touch,
                        // only the dialog's listeners can close it.
                        return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            } else {
                ivClose.setVisibility(View.VISIBLE);
                // When the update is not forced, a back-key cancel reaches the same listener as
                // the close icon.
                updateDialog.setOnCancelListener(closeOnClickListener);
            }
            btnDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The downloaded flag is checked first, so install wins even if isDownload is
                    // still true from the finished download.
                    if (isDownLoaded) {
                        installOnClickListener.onClick(updateDialog, DialogInterface.BUTTON_NEUTRAL);
                    } else {
                        if (isDownload) {
                            Toast.makeText(context, ResourceUtil.getString(R.string.app_is_downloading), Toast.LENGTH_SHORT).show();
                        } else {
                            btnDownLoad.setText("下载中");
                            // The flag is set before the download listener runs, so a second tap
                            // during the download shows the toast and does not start another
                            // download.
                            isDownload = true;
                            downloadOnClickListener.onClick(updateDialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                }
            });
            return updateDialog;
        }

        public void resetProcess() {
            // Sets the progress back to "0%" and clears isDownload so the next tap starts a
            // download again; the button text is left unchanged and can be set with
            // setBtnDownLoadText.
            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");
            isDownload = false;
        }

        public void setAppSize(String appSize) {
            this.appSize = appSize;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBtnDownLoadText(CharSequence btnDownLoadText) {
            // btnDownLoad is assigned in build(), so this call works only after build().
            this.btnDownLoad.setText(btnDownLoadText);
        }

        /**
         * @param closeOnClickListener 点击取消按钮
         */
        public void setCloseOnClickListener(DialogInterface.OnCancelListener closeOnClickListener) {
            this.closeOnClickListener = closeOnClickListener;
        }

        /**
         * @description: 是否下载了
         */
        public void setDownLoaded(boolean downLoaded) {
            // Only changes what the next button tap does; the button label is updated separately.
            isDownLoaded = downLoaded;
        }

        /**
         * @description: 点击下载
         */
        public void setDownloadOnClickListener(DialogInterface.OnClickListener downloadOnClickListener) {
            this.downloadOnClickListener = downloadOnClickListener;
        }

        /**
         * @description: 是否强制更新
         */
        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        /**
         * @description: 点击安装
         */
        public void setInstallOnClickListener(DialogInterface.OnClickListener installOnClickListener) {
            this.installOnClickListener = installOnClickListener;
        }

        /**
         * @description: 更新进度
         */
        public void setUpdateProcess(String process) {
            // Calls before build(), or while the progress view is hidden, are ignored. For
            // example, "45" shows the label plus "45%", and an empty value shows the label alone.
            if (tvUpdateProcess != null) {
                if (tvUpdateProcess.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(process)) {
                        tvUpdateProcess.setText(context.getString(R.string.update_process));
                    } else {
                        tvUpdateProcess.setText(context.getString(R.string.update_process) + process + "%");
                    }
                }
            }
        }

    }
}
