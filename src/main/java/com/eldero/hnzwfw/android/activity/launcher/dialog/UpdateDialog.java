/*
 * Builds and shows a full-width app-update prompt with the new version, its size, a scrolling list
 * of change lines, a close icon, a download button and a progress label. Callers fill a Build with
 * the setters and then call build(), which inflates the layout, wires the views and returns the
 * dialog. The builder keeps the progress TextView, so setUpdateProcess and resetProcess can update
 * the dialog after it is shown. An isDownload flag, shared by the download button and
 * resetProcess, turns repeat taps into a toast until the progress is reset.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.UpdateContentAdapter;

import java.util.List;

/**
 * 更新检查窗
 */

public class UpdateDialog extends Dialog {
    /**
     * Applies the custom_dialog_style theme, so look and window styling come from that resource.
     */
    public UpdateDialog(@NonNull Context context){
        super(context, R.style.custom_dialog_style);
    }

    public static class Build {
        /**
         * Assigned only in build(); until then setUpdateProcess does nothing and resetProcess
         * cannot be used.
         */
        TextView tvUpdateProcess;
        private String appVersion;
        private String appSize;
        private List<String> dataList;
        private Context context;
        private DialogInterface.OnClickListener downloadOnClickListener;
        /**
         * True from the first download tap until resetProcess or a new build(); while true, taps
         * only show a toast.
         */
        private boolean isDownload = false;

        public Build(Context context,List<String> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        /**
         * 设置新版本号
         * @param appVersion
         */
        public void setAppVersion(String appVersion){
            this.appVersion = appVersion;
        }

        /**
         * 设置新版本应用大小
         */
        public void setAppSize(String appSize){
            this.appSize = appSize;
        }

        public void setDownloadOnClickListener(DialogInterface.OnClickListener downloadOnClickListener){
            this.downloadOnClickListener = downloadOnClickListener;
        }

        /**
         * Shows nothing unless the label exists and is visible. An empty or null value shows the
         * label alone; "45" shows the label text followed by "45%".
         */
        public void setUpdateProcess(String process){
            if (tvUpdateProcess != null && tvUpdateProcess.getVisibility() == View.VISIBLE){
                if (TextUtils.isEmpty(process)){
                    tvUpdateProcess.setText(context.getString(R.string.update_process));
                }else{
                    tvUpdateProcess.setText(context.getString(R.string.update_process) + process + "%");
                }
            }
        }

        /**
         * Must follow build(), because it writes to the label without a null check; clearing
         * isDownload lets the next tap start a new download.
         */
        public void resetProcess(){
            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");
            isDownload = false;
        }

        public UpdateDialog build(){
            // Each built dialog starts with the download button active.
            isDownload = false;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.update_dialog_layout,null);

            TextView tvVersion = (TextView)dialogView.findViewById(R.id.tv_verison);
            TextView tvappSize = (TextView)dialogView.findViewById(R.id.tv_app_size);
            ImageView ivClose = (ImageView)dialogView.findViewById(R.id.iv_close);
            Button btnDownLoad = (Button)dialogView.findViewById(R.id.btn_download_app);
            tvUpdateProcess = (TextView)dialogView.findViewById(R.id.tv_update_process);
            RecyclerView rvContent = (RecyclerView)dialogView.findViewById(R.id.rv_update_content);
            UpdateContentAdapter adapter = new UpdateContentAdapter(context,dataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            rvContent.setLayoutManager(layoutManager);
            rvContent.setAdapter(adapter);

            /**
             * 对话框属性设置
             */
            final UpdateDialog updateDialog = new UpdateDialog(context);
            // Touching outside does not dismiss it; the close icon is the only dismiss path set up
            // here.
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.addContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            updateDialog.setContentView(dialogView);

            //使对话框宽度占满整个屏幕
            Window window = updateDialog.getWindow();
            // getWindow can return null, so the width change is applied only when a window exists.
            if(window != null){
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(params);
            }

            // Empty values leave the layout's default text in place.
            if (!TextUtils.isEmpty(appVersion)){
                tvVersion.setText(appVersion);
            }
            if (!TextUtils.isEmpty(appSize)){
                tvappSize.setText(appSize);
            }
            // The label always starts at 0%, whatever progress an earlier dialog reached.
            tvUpdateProcess.setText(context.getString(R.string.update_process) + "0%");

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                }
            });

            //点击下载后开始下载，下载中重复点击只提示正在下载
            btnDownLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before the listener runs, so taps during the callback
                    // already see it as true.
                    if (isDownload){
                        Toast.makeText(context,"应用正在下载中，请不要重复点击",Toast.LENGTH_SHORT).show();
                    }else{
                        isDownload = true;
                        // The listener gets the dialog itself, so it can dismiss it, with
                        // BUTTON_NEUTRAL as the which value.
                        downloadOnClickListener.onClick(updateDialog,DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            return updateDialog;
        }
    }
}
