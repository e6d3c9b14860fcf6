/*
 * Shows a secure soft keyboard over the current activity and streams what is typed back to the web
 * page. handleEvent appends a hidden EditText and a bottom-gravity vertical LinearLayout to the
 * activity's content view. It hands both views and a tuned SafeKeyboardConfig to SafeKeyboard. It
 * then registers two callbacks: every input reports the current text, and the end callback reports
 * "finish" and removes both added views. All per-call state lives in the views and closures
 * created here, so each call builds its own keyboard.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.valence.safe.keyboard.SafeKeyboard;
import com.valence.safe.keyboard.SafeKeyboardConfig;

/**
 * @description 显示安全键盘
 */
public class WebShowSafeKeyBoardPlugin extends WebSimplePlugin {
    public static String h5Even = "showSecureKeyboard";
    private Activity mActivity;

    @Override
    public void handleEvent(final Activity activity, String json, final CallBackFunction register) {
        JSONObject reqObj = GSONUtil.json2Object(json, JSONObject.class);
        this.mActivity = activity;
        // With fastjson's getIntValue a missing "type" reads as 0, so only an explicit 1 restricts
        // the EditText to numbers and sets the number-only key title; any other value keeps the
        // default layout.
        int type = reqObj.getIntValue("type"); //1代表键盘只有数字 不带字母
        SafeKeyboardConfig safeKeyboardConfig = SafeKeyboardConfig.getDefaultConfig();
        safeKeyboardConfig.keyboardTitle = "海易办加密安全软键盘";
        safeKeyboardConfig.keyboardBgResId = R.color.transparent;
        safeKeyboardConfig.notShowEditText = true;
        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final EditText editText = new EditText(activity);
        if (type == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            safeKeyboardConfig.keyboardNumOnlyKeyNoneTitle = "海易办";
        }
        // Adding at getChildCount() appends the view as the topmost child of the content view;
        // both added views are taken out again only in the end callback.
        rootView.addView(editText, rootView.getChildCount());
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.BOTTOM);
        rootView.addView(linearLayout, rootView.getChildCount());
        SafeKeyboard keyboard = new SafeKeyboard(activity.getApplicationContext(), linearLayout, rootView, editText, safeKeyboardConfig);
        keyboard.setVibrateEnable(true);
        keyboard.putRandomEdit(editText);
        keyboard.setEndCompletion(new Completion() {
            @Override
            public void completion() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "finish");
                // The finish message goes out with false as the second argument, while input
                // messages use true; the page is told first and the views are removed after.
                register.onCallBack(jsonObject.toString(), false);
                rootView.removeView(editText);
                rootView.removeView(linearLayout);
            }
        });
        keyboard.setInputCompletion(new Completion() {
            @Override
            public void completion() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", "input");
                // Each input event carries the whole current text, not just the last key pressed.
                jsonObject.put("value", editText.getText().toString());
                register.onCallBack(jsonObject.toString(), true);
            }
        });
        // Focus is requested last, after the keyboard and both callbacks are attached to the
        // EditText.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
