/*
 * Stand-in for the vendor safe soft keyboard (com.valence.safe.keyboard), which no registry serves: a keypad
 * drawn in the given container, with the keys in random order, typing into the edit text.
 */
package com.valence.safe.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.baselib.service.Completion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeKeyboard {

    private static final String DIGITS = "0123456789";
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

    private final Context context;
    private final LinearLayout keyboardParent;
    private final SafeKeyboardConfig config;
    private EditText editText;
    private boolean vibrate;
    private Completion endCompletion;
    private Completion inputCompletion;

    public SafeKeyboard(Context context, LinearLayout keyboardParent, ViewGroup rootView, EditText editText, SafeKeyboardConfig config) {
        this.context = context;
        this.keyboardParent = keyboardParent;
        this.editText = editText;
        this.config = config != null ? config : SafeKeyboardConfig.getDefaultConfig();
        if (this.config.notShowEditText) {
            editText.setVisibility(View.GONE);
        }
    }

    public void setVibrateEnable(boolean enable) {
        this.vibrate = enable;
    }

    public void setEndCompletion(Completion completion) {
        this.endCompletion = completion;
    }

    public void setInputCompletion(Completion completion) {
        this.inputCompletion = completion;
    }

    /** Shows the keypad for this edit text; the keys are shuffled each time. */
    public void putRandomEdit(EditText edit) {
        this.editText = edit;
        boolean numbersOnly = (edit.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
        List<String> keys = new ArrayList<>();
        for (char c : (numbersOnly ? DIGITS : DIGITS + LETTERS).toCharArray()) {
            keys.add(String.valueOf(c));
        }
        Collections.shuffle(keys);
        keyboardParent.removeAllViews();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#D1D5DB"));
        TextView title = new TextView(context);
        title.setText(config.keyboardTitle);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 12, 0, 12);
        panel.addView(title);
        int perRow = numbersOnly ? 3 : 8;
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % perRow == 0) {
                row = new LinearLayout(context);
                panel.addView(row);
            }
            final String key = keys.get(i);
            row.addView(key(key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press();
                    editText.append(key);
                    if (inputCompletion != null) {
                        inputCompletion.completion();
                    }
                }
            }));
        }
        LinearLayout last = new LinearLayout(context);
        last.addView(key("⌫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press();
                int length = editText.getText().length();
                if (length > 0) {
                    editText.getText().delete(length - 1, length);
                    if (inputCompletion != null) {
                        inputCompletion.completion();
                    }
                }
            }
        }));
        last.addView(key("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardParent.removeAllViews();
                if (endCompletion != null) {
                    endCompletion.completion();
                }
            }
        }));
        panel.addView(last);
        keyboardParent.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView key(String text, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#2A2F38"));
        key.setBackgroundColor(Color.WHITE);
        key.setPadding(0, 24, 0, 24);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(3, 3, 3, 3);
        key.setLayoutParams(params);
        key.setOnClickListener(listener);
        return key;
    }

    private void press() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                try {
                    vibrator.vibrate(20);
                } catch (SecurityException e) {
                    // no VIBRATE permission: keys work without feedback
                }
            }
        }
    }
}
