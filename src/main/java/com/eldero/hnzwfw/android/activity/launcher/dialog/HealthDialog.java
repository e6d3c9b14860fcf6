/*
 * Builds and shows a dialog that cannot be cancelled, holding a health card's title, a text body
 * and optional origin-place and antibody sections. Callers fill a Builder through its chainable
 * setters and then call create(). create() inflates the layout, binds its views to Builder fields,
 * fills them and wraps them in a new HealthDialog. updateView() later re-applies the stored values
 * to those same views. The dialog's own show() displays only when it can reach an Activity that is
 * not finishing, and it logs failures from the window instead of throwing them.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.baselib.Log.LoggerFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone.CloseContactInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHealthCardBean;

public class HealthDialog extends Dialog {
    private static final String TAG = "HealthDialog";
    private static String one = "1";
    private String mDismissByClicBg;

    public HealthDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if(getContext() instanceof Activity){
            if(!((Activity) getContext()).isFinishing()){
                try {
                    super.show();
                } catch (Exception e){
                    LoggerFactory.getTraceLogger().error(TAG,e.toString());
                }
            }
        }else if(getContext() instanceof ContextWrapper){
            if(((ContextWrapper) getContext()).getBaseContext() instanceof Activity
                    && !((Activity)((ContextWrapper) getContext()).getBaseContext()).isFinishing()){
                try {
                    super.show();
                } catch (Exception e){
                    LoggerFactory.getTraceLogger().error(TAG,e.toString());
                }
            }
        }
    }
    public HealthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HealthDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the values to display and, after create(), the bound views and the dialog it built.
     * Each create() overwrites those fields, so updateView() and the close button act on the most
     * recent dialog only.
     */
    public static class Builder {

        private Context context;
        private String title, content;
        private HealthDialog dialog;
        private TextView mClose;
        private TextView tvTitleName, tvContent;

        private LinearLayout llOriginplace;
        private TextView tvHealthState, tvHealthReportDate, tvDataSource;
        private LinearLayout llAntibody;
        private TextView tvHsjcjg, tvHsjcsj,tvHsjcjgmc, tvKtjcjg, tvKtjcsj, tvKtjcjgmc;

        private AppHealthCardBean.OriginPlace originplace;
        private AppHealthCardBean.Antibody antibody;

        private CloseContactInfoResponse.result closeInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getResources().getString(title);
            return this;
        }

        public Builder setContent(int message) {
            this.content = context.getResources().getString(message);
            return this;
        }

        public Builder setContent(String message) {
            this.content = message;
            return this;
        }

        public Builder setOriginplace(AppHealthCardBean.OriginPlace originplace) {
            this.originplace = originplace;
            return this;
        }

        public Builder setAntibody(AppHealthCardBean.Antibody antibody) {
            this.antibody = antibody;
            return this;
        }

        public Builder setCloseInfo(CloseContactInfoResponse.result closeInfo) {
            this.closeInfo = closeInfo;
            return this;
        }

        /**
         * Values must be set before this call, because they are copied into the views here.
         * Without closeInfo, the body is whatever setContent stored.
         */
        public HealthDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Returns the dialog field, which is null unless an earlier create() on this Builder
            // already built one.
            if(inflater==null){
                return dialog;
            }
            View layout = inflater.inflate(R.layout.dialog_health_info_layout, null);
            tvTitleName = layout.findViewById(R.id.tv_title_name);
            tvContent = layout.findViewById(R.id.tv_content);
            mClose = layout.findViewById(R.id.tv_close);

            llOriginplace = layout.findViewById(R.id.ll_originplace);
            tvHealthState = layout.findViewById(R.id.tv_health_state);
            tvHealthReportDate = layout.findViewById(R.id.tv_health_report_date);
            tvDataSource = layout.findViewById(R.id.tv_data_source);

            llAntibody = layout.findViewById(R.id.ll_antibody);
            tvHsjcjg = layout.findViewById(R.id.tv_hsjcjg);
            tvHsjcsj = layout.findViewById(R.id.tv_hsjcsj);
            tvHsjcjgmc = layout.findViewById(R.id.tv_hsjcjgmc);
            tvKtjcjg = layout.findViewById(R.id.tv_ktjcjg);
            tvKtjcsj = layout.findViewById(R.id.tv_ktjcsj);
            tvKtjcjgmc = layout.findViewById(R.id.tv_ktjcjgmc);

            // The listener reads the dialog field when clicked rather than when attached. This
            // works because createdDialog assigns that field later in this method, before the
            // dialog can be shown.
            mClose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            if (TextUtils.isEmpty(title)) {
                tvTitleName.setVisibility(View.GONE);
            } else {
                tvTitleName.setVisibility(View.VISIBLE);
                // "\\n" matches the two characters backslash and n in the text, which become an
                // HTML line break. Html.fromHtml then renders the title, so it may carry HTML
                // markup.
                tvTitleName.setText(Html.fromHtml(title.replace("\\n","<br/>")));
            }
            // When closeInfo is set, it replaces any text from setContent. Each empty part is
            // skipped, and if all parts are empty, content becomes "" and the body is hidden
            // below.
            if(closeInfo != null){
                StringBuilder closeContent = new StringBuilder();
                if (!TextUtils.isEmpty(closeInfo.macPersonContent)) {
                    closeContent.append(closeInfo.macPersonContent);
                    closeContent.append("\r\n");
                }
                if (!TextUtils.isEmpty(closeInfo.createTime)) {
                    // Expects a layout like yyyy-MM-dd...: dropping the first four characters
                    // leaves "-MM-dd...", so substring(1, 3) is the month and substring(4, 6) is
                    // the day. A value shorter than ten characters makes substring throw
                    // StringIndexOutOfBoundsException, which create() does not catch.
                    StringBuilder time = new StringBuilder(closeInfo.createTime);
                    time.replace(0, 4, "");
                    String month = time.substring(1, 3);
                    String day = time.substring(4, 6);
                    closeContent.append(month).append("月").append(day).append("日");
                }
                // "<br>" is turned into CRLF because tvContent receives plain text, not parsed
                // HTML.
                if (!TextUtils.isEmpty(closeInfo.selectedContent)) {
                    closeContent.append(" 勾选了 ");
                    closeContent.append("\r\n");
                    closeContent.append(closeInfo.selectedContent.replace("<br>", "\r\n"));
                }
                content = closeContent.toString();
            }
            if(TextUtils.isEmpty(content)){
                tvContent.setVisibility(View.GONE);
            }else{
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(content);
            }
            // Each optional section shows only when its bean is set, and is hidden otherwise.
            if(originplace != null){
                llOriginplace.setVisibility(View.VISIBLE);
                tvHealthState.setText(originplace.healthyStaus);
                tvHealthReportDate.setText(originplace.date);
                tvDataSource.setText(originplace.dataSource);
            }else{
                llOriginplace.setVisibility(View.GONE);
            }
            if(antibody != null){
                llAntibody.setVisibility(View.VISIBLE);
                tvHsjcjg.setText(antibody.hsjcjg);
                tvHsjcsj.setText(antibody.hsjcsj);
                tvHsjcjgmc.setText(antibody.hsjcjgmc);
                tvKtjcjg.setText(antibody.ktjcjg);
                tvKtjcsj.setText(antibody.ktjcsj);
                tvKtjcjgmc.setText(antibody.ktjcjgmc);
            }else{
                llAntibody.setVisibility(View.GONE);
            }
            createdDialog(layout);

            return dialog;
        }

        /**
         * Creates the dialog with the dialog style and sizes its content from the default display.
         * If the window or window manager is missing, width and height stay 0, so the portrait
         * branch is taken with fitWidth equal to 250dp.
         */
        private void createdDialog(View layout) {
            int width = 0, height = 0, defaultWidth = 0;
            dialog = new HealthDialog(context, R.style.dialog);
            if (dialog.getWindow() != null && dialog.getWindow().getWindowManager()!=null) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                width = outSize.x;
                height = outSize.y; // 当前屏幕高度
                // Compares 75% of the screen height with the full width, so a screen that is only
                // slightly taller than it is wide still counts as landscape here.
                height = (int) (height * 0.75f);
                defaultWidth = DensityUtil.dp2px(context, 105);
            }
            // Width is the screen width minus 105dp, but never less than 250dp. For example, on a
            // 1080×1920 screen where dp2px gives 315 for 105 and 750 for 250, 1080 − 315 = 765
            // wins over 750.
            int fitWidth = Math.max((width - defaultWidth), DensityUtil.dp2px(context, 250));
            // Back presses cannot cancel the dialog, so it closes through the close button or
            // code.
            dialog.setCancelable(false);
            // In the example above, 1440 (75% of 1920) is not less than 1080, so the content gets
            // width 765. On a 1920×1080 screen, 810 < 1920 and the layout wraps its own size.
            if (height < width) {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(fitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        /**
         * Re-applies title, content and both sections to the views bound by the last create(), for
         * use after setters change values. closeInfo is not re-read here, so content keeps the
         * text create() derived from it unless setContent has changed it since.
         */
        public void updateView(){
            // Called before create(), the view fields are null. The resulting NullPointerException
            // is caught and logged, and nothing changes.
            try{
                if (TextUtils.isEmpty(title)) {
                    tvTitleName.setVisibility(View.GONE);
                } else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n","<br/>")));
                }
                if(TextUtils.isEmpty(content)){
                    tvContent.setVisibility(View.GONE);
                }else{
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(content);
                }
                if(originplace != null){
                    llOriginplace.setVisibility(View.VISIBLE);
                    tvHealthState.setText(originplace.healthyStaus);
                    tvHealthReportDate.setText(originplace.date);
                    tvDataSource.setText(originplace.dataSource);
                }else{
                    llOriginplace.setVisibility(View.GONE);
                }
                if(antibody != null){
                    llAntibody.setVisibility(View.VISIBLE);
                    tvHsjcjg.setText(antibody.hsjcjg);
                    tvHsjcsj.setText(antibody.hsjcsj);
                    tvHsjcjgmc.setText(antibody.hsjcjgmc);
                    tvKtjcjg.setText(antibody.ktjcjg);
                    tvKtjcsj.setText(antibody.ktjcsj);
                    tvKtjcjgmc.setText(antibody.ktjcjgmc);
                }else{
                    llAntibody.setVisibility(View.GONE);
                }

            }catch (Exception e){
                LoggerFactory.getTraceLogger().error(TAG,e.toString());
            }
        }
    }
}
