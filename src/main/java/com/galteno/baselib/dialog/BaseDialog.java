/*
 * Provides a dialog whose builder inflates a fixed layout with an optional title, optional content
 * and up to two text buttons, sizes it to the display, and tracks whether a dismissal followed a
 * touch outside the content. The builder's setters only store values. create() inflates the
 * layout, binds the views and applies the stored text, gravity and button wiring, then
 * createdDialog() builds the BaseDialog around that layout. The dialog and the builder share the
 * mDismissByClicBg flag: onTouchEvent sets it from unconsumed touches, the button handlers clear
 * it, and the dismiss listener reads it to decide whether to notify OnClickBgToHideListener.
 * show() displays the dialog only while its Activity is not finishing.
 */
package com.galteno.baselib.dialog;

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
import com.galteno.baselib.R;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;

public class BaseDialog extends Dialog {

    /**
     * Log tag for the exceptions that show() and updateView() catch and log.
     */
    private static final String TAG = "BaseDialog";
    /**
     * Marker value "1". It is compared with mClickBgToHide to enable cancelling on an outside
     * touch, and with mDismissByClicBg to detect a background touch. The comparison uses equals,
     * so null never matches.
     */
    private static String CLICK_BG_TO_HIDE_ON = "1";
    /**
     * Holds "1" when the last touch handed to onTouchEvent fell outside the ll_root view, and ""
     * when it fell inside; it is null before any such touch. The builder's button handlers reset
     * it to "", so a dismissal started from a button is not reported as a background hide.
     */
    private String mDismissByClicBg;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Compares the touch point with the bounds of ll_root taken from getLocationInWindow. Points
     * exactly on an edge count as inside. Example: with the root at (40, 300) sized 600x400, a
     * touch at (20, 350) gives x < 40, so the flag becomes "1"; a touch at (100, 500) sets it to
     * "". If the window or ll_root is missing, the flag keeps its previous value. The event is
     * always passed on to Dialog's own handling afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWindow() != null && getWindow().getDecorView() != null) {
            View rl_root = getWindow().getDecorView().findViewById(R.id.ll_root);
            if (null != rl_root) {
                int[] location = new int[2];
                rl_root.getLocationInWindow(location);
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (y < location[1] || y > location[1] + rl_root.getHeight() || x < location[0] || x > location[0] + rl_root.getWidth())
                    mDismissByClicBg = "1";
                else
                    mDismissByClicBg = "";
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the dialog only when its context resolves to a non-finishing Activity: either the
     * context itself or, one level down, the base context of a ContextWrapper. Any other context
     * leaves the dialog hidden and logs nothing. Exceptions from Dialog.show() are logged under
     * TAG and swallowed, so the caller gets no signal that the window was not shown.
     */
    @Override
    public void show() {
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                try {
                    super.show();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().error(TAG, e.toString());
                }
            }
        } else if (getContext() instanceof ContextWrapper) {
            if (((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
                if (!((Activity) ((ContextWrapper) getContext()).getBaseContext()).isFinishing()) {
                    try {
                        super.show();
                    } catch (Exception e) {
                        LoggerFactory.getTraceLogger().error(TAG, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Notified when the dialog is dismissed and the last touch recorded by onTouchEvent was
     * outside the content view.
     */
    public interface OnClickBgToHideListener {
        void onClickToHide();
    }

    /**
     * Collects text, gravity codes, button labels and listeners, then builds the dialog in
     * create(). Apart from setCloseVisbility, which touches the close view directly, the setters
     * only store values. The builder keeps the inflated views and the built dialog, so
     * updateView() can re-apply changed fields to the same dialog after create().
     */
    public static class Builder {

        private View vDivider;
        private Context context;
        private BaseDialog dialog;
        private String title;
        private String content;
        private String buttonLeftText;
        private String buttonRightText;
        /**
         * Content gravity code, read only by create(): "1" gives vertical centering, "3" gives
         * left alignment, and any other value or an empty value centers the text.
         */
        private String contentgravity;
        /**
         * Title gravity code; updateView() also uses it for the content. "1" gives
         * CENTER_VERTICAL, and anything else, including empty, gives CENTER.
         */
        private String type;
        /**
         * Only the exact string "1" lets a touch outside the dialog cancel it; null or any other
         * value turns that off.
         */
        private String mClickBgToHide;
        private TextView tvTitleName;
        private TextView tvContent;
        private TextView tvLeft;
        private TextView tvRight;
        private ImageView mClose;
        /**
         * These listeners receive the dialog and a button constant. The button handlers never
         * dismiss the dialog themselves, so a listener must dismiss it if the dialog should close.
         */
        private DialogInterface.OnClickListener leftlistener;
        private DialogInterface.OnClickListener rightlistener;
        private OnClickBgToHideListener mHideListener;


        public Builder(Context context) {
            this.context = context;

        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        /**
         * The resource is resolved immediately, so an unknown id throws
         * Resources.NotFoundException here rather than in create().
         */
        public Builder setTitle(int title) {
            this.title = context.getResources().getString(title);

            return this;
        }

        public Builder setType(String type) {
            this.type = type;

            return this;
        }

        public Builder setContent(String content) {
            this.content = content;

            return this;
        }

        public Builder setContentGravity(String gravity) {
            this.contentgravity = gravity;

            return this;
        }

        public Builder setContent(int content) {
            this.content = context.getResources().getString(content);

            return this;
        }

        public Builder setLeftButton(String leftText, DialogInterface.OnClickListener listener) {
            this.buttonLeftText = leftText;
            this.leftlistener = listener;

            return this;
        }

        public Builder setLeftButton(int text, DialogInterface.OnClickListener listener) {
            this.buttonLeftText = context.getResources().getString(text);
            this.leftlistener = listener;

            return this;
        }

        public Builder setRightButton(String rightText, DialogInterface.OnClickListener listener) {
            this.buttonRightText = rightText;
            this.rightlistener = listener;

            return this;
        }

        public Builder setRightButton(int text, DialogInterface.OnClickListener listener) {
            this.buttonRightText = context.getResources().getString(text);
            this.rightlistener = listener;

            return this;
        }

        /**
         * Pass "1" to allow dismissal by touching outside. The value is read once, while create()
         * builds the dialog.
         */
        public Builder setClickBgToHide(String clickBgToHide) {
            this.mClickBgToHide = clickBgToHide;

            return this;
        }

        public Builder setClicBgToHideListener(OnClickBgToHideListener listener) {
            this.mHideListener = listener;

            return this;
        }

        /**
         * 设置关闭按钮的展示
         *
         * @param status
         */
        public Builder setCloseVisbility(int status) {
            // mClose is assigned only in create(), so this call needs a builder that has already
            // created its dialog.
            this.mClose.setVisibility(status);

            return this;
        }

        /**
         * Builds the BaseDialog with the baselib_dialog style and adds the inflated layout. The
         * layout width depends on the display size, and cancelling by back key and by outside
         * touch is set from the builder fields.
         */
        private void createdDialog(View layout) {
            int threeQuarterHeight = 0;
            int displayWidth = 0;
            int layoutWidth = 0;
            dialog = new BaseDialog(context, R.style.baselib_dialog);
            if (dialog.getWindow() != null && dialog.getWindow().getWindowManager() != null) {
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                Point size = new Point();

                display.getSize(size);

                displayWidth = size.x;
                threeQuarterHeight = (int) (size.y * 0.75f);
                layoutWidth = displayWidth - DensityUtil.dp2px(context, 105f);
            }

            // If the window or its window manager is unavailable, all three sizes stay 0. The
            // layout then gets the 250dp minimum, because the test below, 0 < 0, is false.
            layoutWidth = Math.max(layoutWidth, DensityUtil.dp2px(context, 250f));
            dialog.setCancelable(false);
            if (CLICK_BG_TO_HIDE_ON.equals(mClickBgToHide)) {
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
            }

            // When three quarters of the height is less than the width, the layout wraps its
            // content; otherwise it gets the display width minus 105dp, but never less than 250dp.
            // Example: a 1080x1920 display gives 1440, which is not below 1080, so the width is
            // 1080 minus 105dp. A 1920x1080 display gives 810 < 1920, so the layout uses
            // WRAP_CONTENT.
            if (threeQuarterHeight < displayWidth) {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog.addContentView(layout, new ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Runs on every dismissal but acts only when the last recorded touch was outside the
            // content. A click on any text button clears the flag first, so a dismissal made from
            // its listener is skipped here.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (CLICK_BG_TO_HIDE_ON.equals(dialog.mDismissByClicBg)) {
                        if (mHideListener != null) {
                            mHideListener.onClickToHide();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            });

        }


        /**
         * Re-applies the title, content and button fields to the views bound by create(), so
         * setters called on an already created dialog take effect. Before create() the views are
         * null; the resulting exception is caught and logged under TAG rather than thrown. Unlike
         * create(), this method sets the content gravity from type, not from contentgravity, and
         * it also hides the right button when both labels are empty.
         */
        public void updateView() {
            try {
                if (TextUtils.isEmpty(title)) { //title
                    tvTitleName.setVisibility(View.GONE);
                } else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    // Each literal two-character sequence of backslash and n becomes <br/>, and
                    // the result is parsed as HTML. A title typed as A, backslash, n, B therefore
                    // shows on two lines, and markup such as <b> is rendered.
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvTitleName.setGravity(Gravity.CENTER);
                    } else {
                        if (type.equals("1")) {
                            tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            tvTitleName.setGravity(Gravity.CENTER);
                        }

                    }
                }

                if (TextUtils.isEmpty(content)) { //content
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvContent.setGravity(Gravity.CENTER);
                    } else {
                        if (type.equals("1")) {
                            tvContent.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            tvContent.setGravity(Gravity.CENTER);
                        }

                    }
                }


                if (!TextUtils.isEmpty(buttonLeftText) && !TextUtils.isEmpty(buttonRightText)) {
                    vDivider.setVisibility(View.VISIBLE);
                } else {
                    vDivider.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(buttonLeftText)) { //button
                    tvLeft.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.GONE);
                    }
                } else {
                    // When only a left label is set, that label and the left listener move to the
                    // right-hand view, and the click reports BUTTON_NEGATIVE. When both labels are
                    // set, the left view reports BUTTON_POSITIVE.
                    if (TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonLeftText);
                        tvRight.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                if (leftlistener != null) {
                                    // The flag is cleared before the callback, so a dismiss()
                                    // called inside the listener is not treated as a background
                                    // hide.
                                    dialog.mDismissByClicBg = "";
                                    leftlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
                        tvLeft.setVisibility(View.GONE);
                    } else {
                        tvLeft.setVisibility(View.VISIBLE);
                        tvLeft.setText(buttonLeftText);
                        tvLeft.setOnClickListener(new NoDoubleClickListener() {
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

                // The right button always reports BUTTON_NEGATIVE, the same constant as a lone
                // left button.
                if (!TextUtils.isEmpty(buttonRightText)) { //button
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonRightText);
                    tvRight.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (rightlistener != null) {
                                dialog.mDismissByClicBg = "";
                                rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e.toString());
            }
        }

        /**
         * Inflates baselib_dialog_base_layout, binds its views into the builder, applies the
         * stored fields and then builds the dialog with createdDialog(). The click handlers
         * attached here read the dialog field only when clicked, so they reach the dialog that
         * createdDialog() assigns at the end. If no LayoutInflater is available, nothing is built
         * and the current dialog field is returned, which is null on a builder that has not
         * created one.
         */
        public BaseDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View layout = inflater.inflate(R.layout.baselib_dialog_base_layout, null);

                tvTitleName = (TextView) layout.findViewById(R.id.tv_title_name);
                tvContent = (TextView) layout.findViewById(R.id.tv_content);
                tvLeft = (TextView) layout.findViewById(R.id.tv_left);
                tvRight = (TextView) layout.findViewById(R.id.tv_right);
                vDivider = layout.findViewById(R.id.v_divider);
                mClose = (ImageView) layout.findViewById(R.id.iv_close);
                // The close icon dismisses the dialog regardless of which listeners are set. Its
                // visibility follows the layout unless setCloseVisbility is called afterwards.
                mClose.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });


                if (TextUtils.isEmpty(title)) { //title 使用传递过来的标题。
                    tvTitleName.setVisibility(View.GONE);
                } else {
                    tvTitleName.setVisibility(View.VISIBLE);
                    tvTitleName.setText(Html.fromHtml(title.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(type)) {
                        tvTitleName.setGravity(Gravity.CENTER);
                    } else {
                        if (type.equals("1")) {
                            tvTitleName.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            tvTitleName.setGravity(Gravity.CENTER);
                        }

                    }

                }

                if (TextUtils.isEmpty(content)) { //content 重新设置中间部分布局。
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(Html.fromHtml(content.replace("\\n", "<br/>")));
                    if (TextUtils.isEmpty(contentgravity)) {
                        tvContent.setGravity(Gravity.CENTER);
                    } else {
                        if (contentgravity.equals("1")) {
                            tvContent.setGravity(Gravity.CENTER_VERTICAL);
                        } else if (contentgravity.equals("3")) {
                            tvContent.setGravity(Gravity.LEFT);
                        } else {
                            tvContent.setGravity(Gravity.CENTER);
                        }

                    }
                }

                if (!TextUtils.isEmpty(buttonLeftText) && !TextUtils.isEmpty(buttonRightText)) { //左右按钮都有时显示分割线
                    vDivider.setVisibility(View.VISIBLE);
                } else {
                    vDivider.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(buttonLeftText)) { //在只有右侧按钮的时候，需要全部使用右侧的样式
                    tvLeft.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(buttonRightText)) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(buttonLeftText);
                        tvRight.setOnClickListener(new NoDoubleClickListener() {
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
                        tvLeft.setOnClickListener(new NoDoubleClickListener() {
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

                if (!TextUtils.isEmpty(buttonRightText)) { //button
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setText(buttonRightText);
                    tvRight.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (rightlistener != null) {
                                dialog.mDismissByClicBg = "";
                                rightlistener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                }
                createdDialog(layout);
            }
            return dialog;
        }
    }

}
