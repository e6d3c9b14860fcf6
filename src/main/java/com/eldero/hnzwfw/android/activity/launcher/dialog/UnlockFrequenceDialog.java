/*
 * Builds a bottom-anchored sheet that offers seven choices: six unlock intervals and a cancel
 * button. Each button hands the tap to a listener supplied by the caller. The Builder keeps one
 * listener per button. build() inflates the layout, sizes the window to full width at the screen
 * bottom and wires each button to its field. The dialog takes no action of its own; closing it or
 * saving a choice is left to the listeners.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.eldero.hnzwfw.android.activity.R;

public class UnlockFrequenceDialog extends Dialog {


    public UnlockFrequenceDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_style);
    }


    public static class Builder {

        private Context context;
        /**
         * Each field is read when its button is tapped, not when build() runs, so a listener set
         * after build() still takes effect. A listener left unset fails with a
         * NullPointerException on that button's tap.
         */
        private OnClickListener everyTimeListener;//每次登录
        private OnClickListener fiveMinuteListener;//5分钟
        private OnClickListener tenMinuteListener;//10分钟
        private OnClickListener thirtyMinuteListener;//30分钟
        private OnClickListener oneHourListener;//一小时
        private OnClickListener alwaysListener;//一直解锁
        private OnClickListener negativeListener;//取消

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call returns a new dialog with its own inflated view, while all of them share this
         * Builder's listener fields.
         */
        public UnlockFrequenceDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_unlock_frequence_layout, null);
            Button btnEveryTime = view.findViewById(R.id.btn_every_time);//每次登录后
            Button btnFiveMinute = view.findViewById(R.id.btn_five_minute);//5分钟
            Button btnTenMinute = view.findViewById(R.id.btn_ten_minute);//10分钟
            Button btnThirtyMinute = view.findViewById(R.id.btn_thirty_minute);//30分钟
            Button btnOneHour = view.findViewById(R.id.btn_one_hour);//一小时
            Button btnAlways = view.findViewById(R.id.btn_always);//一直
            Button btnCancel = view.findViewById(R.id.btn_cancel);//取消

            final UnlockFrequenceDialog unlockFrequenceDialog = new UnlockFrequenceDialog(context);

            // A tap outside the window is ignored, but the back key is not blocked here.
            unlockFrequenceDialog.setCanceledOnTouchOutside(false);//设置点击其它区域不消失
            unlockFrequenceDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // setContentView clears the content area before adding the view, so the view ends up
            // attached once, as the dialog's only content.
            unlockFrequenceDialog.setContentView(view);
            Window dialogWindow = unlockFrequenceDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.animation_dialog);
                // Bottom gravity with y = 0 and MATCH_PARENT width places the sheet flush against
                // the bottom edge across the full screen width.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.y = 0; // 新位置Y坐标
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
                dialogWindow.setAttributes(lp);
            }

            //设置点击事件
            btnEveryTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button passes the value -3, which equals
                    // DialogInterface.BUTTON_NEUTRAL, so a shared listener cannot tell the buttons
                    // apart by this argument. Each button therefore needs its own listener.
                    everyTimeListener.onClick(unlockFrequenceDialog, -3);
                }
            });

            btnFiveMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fiveMinuteListener.onClick(unlockFrequenceDialog, -3);
                }
            });

            btnTenMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tenMinuteListener.onClick(unlockFrequenceDialog, -3);
                }
            });


            btnThirtyMinute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thirtyMinuteListener.onClick(unlockFrequenceDialog, -3);
                }
            });


            btnOneHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneHourListener.onClick(unlockFrequenceDialog, -3);
                }
            });


            btnAlways.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alwaysListener.onClick(unlockFrequenceDialog, -3);
                }
            });


            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel does not dismiss the dialog by itself; the negative listener has to
                    // call dismiss on the dialog it receives.
                    negativeListener.onClick(unlockFrequenceDialog, -3);
                }
            });


            return unlockFrequenceDialog;
        }


        /**
         * These setters return nothing, so they cannot be chained; call each one on the Builder
         * separately.
         */
        public void setEveryTimeListener(OnClickListener everyTimeListener) {
            this.everyTimeListener = everyTimeListener;
        }

        public void setFiveMinuteListener(OnClickListener fiveMinuteListener) {
            this.fiveMinuteListener = fiveMinuteListener;
        }

        public void setTenMinuteListener(OnClickListener tenMinuteListener) {
            this.tenMinuteListener = tenMinuteListener;
        }

        public void setThirtyMinuteListener(OnClickListener thirtyMinuteListener) {
            this.thirtyMinuteListener = thirtyMinuteListener;
        }

        public void setOneHourListener(OnClickListener oneHourListener) {
            this.oneHourListener = oneHourListener;
        }

        public void setAlwaysListener(OnClickListener alwaysListener) {
            this.alwaysListener = alwaysListener;
        }

        public void setNegativeListener(OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
        }


    }


}
