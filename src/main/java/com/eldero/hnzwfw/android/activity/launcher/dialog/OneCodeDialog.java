/*
 * Builds and shows a two-button message dialog whose window remembers whether the touch that ended
 * it landed outside the content. The Builder stores title, content, alignment codes and button
 * labels, and create() inflates the layout, fills it, then calls createdDialog to size the window
 * and attach a dismiss listener. onTouchEvent records "1" in mDismissByClicBg for a touch outside
 * the R.id.ll_root bounds and "" for one inside. Button and close clicks reset the flag to ""
 * first, so the dismiss listener notifies the background-hide listener only after an outside
 * touch. updateView re-applies the stored fields to the views of the last create().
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.baselib.Log.LoggerFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.BaseNoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;

/**
 * 基础的弹框
 */
public class OneCodeDialog extends Dialog{
    /**
     * Log tag for the exceptions caught in show() and updateView().
     */
    private static final String TAG = "BaseDialog";
    /**
     * Marker value compared with both the builder's mClickBgToHide setting and the dialog's
     * mDismissByClicBg state; only an exact "1" counts.
     */
    private static String clickBgToHideFlag = "1";
    /**是否点击了内容区域以外的背景，"1" 表示点击了背景*/
    private String mDismissByClicBg;

    /**
     * Called from the dismiss listener in createdDialog when the dialog closed after a touch
     * outside the content area.
     */
    public interface OnClickBgToHideListener{
        void onClickToHide();
    }
    public OneCodeDialog(Context context) {
        super(context);
    }
    /**
     * Compares the touch point with the bounds of R.id.ll_root in window coordinates and records
     * the result in mDismissByClicBg, which the dismiss listener later reads; if the window or
     * root view is missing, the previous flag value is kept.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            View mRoot = getWindow().getDecorView().findViewById(R.id.ll_root);
            if (mRoot != null) {
                int[] location = new int[2];
                mRoot.getLocationInWindow(location);
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Example: root at (100, 400) sized 800x500; a touch at y=950 is past 400+500, so
                // the flag becomes "1"; a touch at (500, 600) falls inside and clears it. Points
                // exactly on an edge count as inside.
                if (y < location[1] || y > location[1] + mRoot.getHeight()
                        || x < location[0] || x > location[0] + mRoot.getWidth()) {
                    //点击了 非 有内容区域
                    mDismissByClicBg = "1";
                } else {
                    mDismissByClicBg = ""; // 点击了 有内容区域
                }
            }
        }
        // Still delegates so the platform's own cancel-on-touch-outside handling runs after the
        // flag is recorded.
        return super.onTouchEvent(event);
    }
    /**
     * Shows only when the context is an Activity that is not finishing, or a ContextWrapper whose
     * base context is such an Activity; any other context makes this a silent no-op, and
     * exceptions from the platform show are logged instead of thrown.
     */
    @Override
    public void show() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity != null && !activity.isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, e.toString());
                }
            }
        } else if (getContext() instanceof ContextWrapper) {
            // Reached for wrappers that are not themselves an Activity, such as a themed wrapper
            // around one; the base context is unwrapped only one level.
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity
                    && !((Activity) ((ContextWrapper) getContext()).getBaseContext()).isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, e.toString());
                }
            }
        }
    }
    public OneCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    protected OneCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Usage order: call the setters, then create(), then show() on the returned dialog;
     * setCloseVisbility and updateView work on views that exist only after create().
     */
    public static class Builder{
        private Context context;
        private String title;
        private String content;
        //文字的对齐方式，默认是中对齐
        private String contentgravity;
        private String type;//标题样式 0 是居中 1 是左对齐
        private String buttonLeftText;
        private String buttonRightText;
        private DialogInterface.OnClickListener leftlistener;
        private DialogInterface.OnClickListener rightlistener;
        /**
         * Replaced by a new dialog on each create(); click listeners read this field when clicked,
         * so they act on the latest dialog.
         */
        private OneCodeDialog dialog;
        /**
         * Only consulted when a dismiss follows an outside touch; when null, that case falls back
         * to dismiss().
         */
        private OnClickBgToHideListener mHideListener;
        /**是否点击背景是否消失弹框*/
        private String mClickBgToHide;
        /**
         * These view references belong to the layout inflated by the last create() and are reused
         * by updateView().
         */
        private TextView tvTitleName;
        private TextView tvContent;
        private TextView tvLeft;
        private TextView tvRight;
        //分割线view
        private View vDivider;
        private ImageView mClose;
        //加载统一处理弹框的view
        private void createdDialog(View view){
            // Width, height limits stay 0 when the window or window manager is unavailable, so the
            // 250dp floor below decides the width.
            int screenWidth = 0;
            int maxWidth = 0;
            int maxHeight = 0;
            // Creates the dialog with the R.style.dialog theme before reading its window, since
            // the display size comes from that window's manager.
            dialog = new OneCodeDialog(context, R.style.dialog);
            if (dialog.getWindow() != null && dialog.getWindow().getWindowManager() != null) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                screenWidth = size.x;
                // Example: a 1080x1920 display gives maxHeight 1440; if dp2px turns 105 into 315,
                // maxWidth is 765.
                maxHeight = (int) (size.y * 0.75f);
                maxWidth = screenWidth - DensityUtil.dp2px(context,105f);
            }
            // Keeps the width at least 250dp; continuing the example, if 250dp is 750 px the width
            // stays 765, while a narrow 800 px screen would be raised from 485 to 750.
            maxWidth = Math.max(maxWidth, DensityUtil.dp2px(context,250f));
            // The back key cannot cancel by default; note the platform's
            // setCanceledOnTouchOutside(true) also turns cancelable back on, so with "1" the back
            // key cancels too.
            dialog.setCancelable(false);
            if (clickBgToHideFlag.equals(mClickBgToHide)) {
                dialog.setCanceledOnTouchOutside(true);
            }else{
                dialog.setCanceledOnTouchOutside(false);
            }
            // Compares 75% of the height with the width: 1920x1080 gives 810 < 1920, so the
            // content wraps; 1080x1920 gives 1440 >= 1080, so the fixed maxWidth is used.
            if (maxHeight < screenWidth) {
                dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }else {
                dialog.addContentView(view, new ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            /**点击背景关闭时，回调隐藏监听*/
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The flag holds the state from the last touch; buttons and the close icon set
                    // it to "" before dismissing, so only an outside touch reaches the hide
                    // listener.
                    if (clickBgToHideFlag.equals(dialog.mDismissByClicBg)) {
                        if (mHideListener != null) {
                            mHideListener.onClickToHide();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            });

        }
        public Builder(Context context){
            this.context = context;
        }
        /**
         * Inflates a fresh layout, fills it from the stored fields, wires the buttons, and builds
         * the window last; returns the new dialog.
         */
        public OneCodeDialog create(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // When no inflater is available nothing is built and the previous dialog, or null on a
            // first call, is returned.
            if(inflater != null) {
                View layout = inflater.inflate(R.layout.dialog_onecode_layout, null);
                tvTitleName = (TextView) layout.findViewById(R.id.tv_title_name);
                tvContent = (TextView) layout.findViewById(R.id.tv_content);
                tvLeft = (TextView) layout.findViewById(R.id.tv_left);
                tvRight = (TextView) layout.findViewById(R.id.tv_right);
                vDivider = layout.findViewById(R.id.v_divider);
                mClose = (ImageView) layout.findViewById(R.id.iv_close);
                // Clears the background flag before dismissing so closing by this icon does not
                // trigger the hide listener; the null check covers a click before the dialog
                // exists.
                mClose.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        if(dialog != null){
                            dialog.mDismissByClicBg = "";
                            dialog.dismiss();
                        }
                    }
                });
                if(TextUtils.isEmpty(title)) {
                    tvTitleName.setVisibility(View.GONE);
                }else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    // Replaces the two-character text backslash-n, not a real newline, with an
                    // HTML break, so escaped line breaks in the string render as new lines.
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                    if(TextUtils.isEmpty(type)){
                        //默认居中
                        tvTitleName.setGravity((Gravity.CENTER));
                    }else{
                        // "1" keeps only vertical centering, so text starts at the view's default
                        // horizontal side; any other non-empty value centers it.
                        if(type.equals("1")) {
                            //左对齐
                            tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                        }else{
                            //居中
                            tvTitleName.setGravity(Gravity.CENTER);
                        }
                    }
                }
                if(TextUtils.isEmpty(content)) {
                    tvContent.setVisibility(View.GONE);
                }else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                    if(TextUtils.isEmpty(contentgravity)){
                        //默认居中
                        tvContent.setGravity((Gravity.CENTER));
                    }else{
                        // "1" centers vertically only, "3" aligns top-left, and empty or any other
                        // value centers both ways.
                        if(contentgravity.equals("1")) {
                            //左对齐
                            tvContent.setGravity(Gravity.CENTER_VERTICAL);
                        }else if(contentgravity.equals("3")){
                            tvContent.setGravity(Gravity.LEFT);
                        }else {
                            //居中
                            tvContent.setGravity(Gravity.CENTER);
                        }
                    }
                }
                // The divider between buttons shows only when both labels are non-empty.
                if(TextUtils.isEmpty(buttonLeftText) || TextUtils.isEmpty(buttonRightText)) {
                    vDivider.setVisibility(View.GONE);
                }else {
                    vDivider.setVisibility(View.VISIBLE);
                }
                if(TextUtils.isEmpty(buttonLeftText)) {
                    tvLeft.setVisibility(View.GONE);
                }else {
                    // With only a left label, its text and listener move onto the right-hand view
                    // and the left view is hidden, so a single button always sits in the right
                    // slot.
                    if(TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonLeftText);
                        tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if(leftlistener != null) {
                                    dialog.mDismissByClicBg = "";
                                    // The left listener receives BUTTON_NEGATIVE when it is the
                                    // single button but BUTTON_POSITIVE when both buttons show, so
                                    // the which code depends on the layout.
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
                        tvLeft.setVisibility(View.GONE);
                    }else {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(buttonLeftText);
                        tvLeft.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if(leftlistener != null) {
                                    dialog.mDismissByClicBg = "";
                                    // Clicks do not dismiss by themselves; the listener must close
                                    // the dialog, and with a null listener the click does nothing.
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                }
                // With no labels at all, the left view is hidden and the right view keeps the
                // visibility set in the layout.
                if(!TextUtils.isEmpty(buttonRightText)) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonRightText);
                    tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if(rightlistener != null) {
                                dialog.mDismissByClicBg = "";
                                rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
                // Runs after wiring because it assigns the dialog field that the click listeners
                // use and attaches the filled layout.
                createdDialog(layout);
            }
            return dialog;
        }


        /**
         * Set the listener called when the area outside the dialog is clicked
         *
         */
        public Builder setClicBgToHideListener(OnClickBgToHideListener listener) {
            // The listener fires only for a dismiss that follows a touch outside the content;
            // button and close clicks never reach it.
            this.mHideListener = listener;
            return this;
        }
        /**
         * Set whether the dialog closes when the background is clicked
         */
        public Builder setClickBgToHide(String clickBgToHide) {
            // Only the value "1" enables cancel-on-touch-outside; read during create(), so it must
            // be set before.
            this.mClickBgToHide = clickBgToHide;
            return this;
        }
        /**
         * 关闭按钮是否显示
         * @param type
         * @return
         */
        public Builder setCloseVisbility(int type){
            // mClose is assigned in create(), so this must be called after create(); it takes View
            // visibility constants.
            mClose.setVisibility(type);
            return this;
        }
        public Builder setContent(int resId) {
            this.content = context.getResources().getString(resId);
            return this;
        }
        /**
         * Accepted values are "1" for vertical centering only, "3" for top-left, anything else for
         * centered.
         */
        public Builder setContentGravity(String contentgravity) {
            this.contentgravity = contentgravity;
            return this;
        }
        /**
         * 左侧按钮
         */
        public Builder setLeftButton(String buttName,DialogInterface.OnClickListener listener) {
            // Together with setRightButton this decides layout: one label gives a single
            // right-slot button, two give both plus the divider.
            this.buttonLeftText = buttName;
            this.leftlistener = listener;
            return this;
        }
        /**
         * 右侧按钮
         */
        public Builder setRightButton(String buttName,DialogInterface.OnClickListener listener) {
            this.buttonRightText = buttName;
            this.rightlistener = listener;
            return this;
        }
        public Builder setTitle(int resId) {
            this.title = context.getResources().getString(resId);
            return this;
        }

        //设置标题对齐方式
        public Builder setType(String type) {
            // "1" aligns the title to the default horizontal side; any other value centers it.
            this.type = type;
            return this;
        }

        //设置内容
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }
        /**更新延时加载的view,目前带按钮加载*/
        public void updateView(){
            // Re-applies title, content, gravity and buttons to the views of the last create()
            // without rebuilding the window or its size; called before create(), the null views
            // throw and the exception is only logged.
            try{
                if (TextUtils.isEmpty(title)) {
                    tvTitleName.setVisibility(View.GONE);
                } else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvTitleName.setGravity((Gravity.CENTER));
                    } else {
                        if (type.equals("1")) {
                            //左对齐
                            tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            //居中
                            tvTitleName.setGravity(Gravity.CENTER);
                        }
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                    // Content gravity here is chosen from contentgravity, as in create().
                    if (TextUtils.isEmpty(contentgravity)) {
                        tvContent.setGravity((Gravity.CENTER));
                    } else {
                        if (contentgravity.equals("1")) {
                            //左对齐
                            tvContent.setGravity(Gravity.CENTER_VERTICAL);
                        } else if (contentgravity.equals("3")) {
                            tvContent.setGravity(Gravity.LEFT);
                        } else {
                            //居中
                            tvContent.setGravity(Gravity.CENTER);
                        }
                    }
                }
                if (TextUtils.isEmpty(buttonLeftText) || TextUtils.isEmpty(buttonRightText)) {
                    vDivider.setVisibility(View.GONE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(buttonLeftText)) {
                    tvLeft.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonLeftText);
                        tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (leftlistener != null) {
                                    dialog.mDismissByClicBg = "";
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
                        tvLeft.setVisibility(View.GONE);
                    } else {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(buttonLeftText);
                        tvLeft.setOnClickListener(new BaseNoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (leftlistener != null) {
                                    dialog.mDismissByClicBg = "";
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
                    }
                }
                if (!TextUtils.isEmpty(buttonRightText)) {
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonRightText);
                    tvRight.setOnClickListener(new BaseNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (rightlistener != null) {
                                dialog.mDismissByClicBg = "";
                                rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
            }catch (Exception e) {
                // Exceptions are swallowed after logging, so a failed update leaves the views
                // partly updated.
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
        }

        //设置标题
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        /**
         * Same as the string version but loads the label from a string resource; the context must
         * be able to resolve the id.
         */
        public Builder setLeftButton(int resId,DialogInterface.OnClickListener listener) {
            this.buttonLeftText = context.getResources().getString(resId);
            this.leftlistener = listener;
            return this;
        }
        public Builder setRightButton(int resId,DialogInterface.OnClickListener listener) {
            this.buttonRightText = context.getResources().getString(resId);
            this.rightlistener = listener;
            return this;
        }
    }
}
