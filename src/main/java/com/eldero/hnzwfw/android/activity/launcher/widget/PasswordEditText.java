/*
 * Combines a password field, a show/hide icon and a clear icon, inflated from password_edit_text,
 * into one view. The constructor reads the hint, inflates the layout and then wires the icons and
 * the field. While the field has focus, both icons are shown only when it holds text. Losing focus
 * hides them and is reported to an optional ClearEditText.FocusChangeListener. The visible flag
 * tracks whether the toggle icon has switched the field to plain-text display.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.ClearEditText;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;

public class PasswordEditText extends LinearLayout {
    /**
     * True while the password is shown as plain text; only the toggle icon flips it.
     */
    private boolean visible = false;
    /**
     * Copy of the field's focus, written by the focus listener and read by the text watcher.
     */
    private boolean hasFocus;
    private ClearEditText.FocusChangeListener focusChangeListener;
    private AppCompatEditText passwordEditText;
    private ImageView imageView;
    private ImageView cleanImageView;

    /**
     * Chains through the two-argument constructor to the three-argument one, which does all the
     * setup.
     */
    public PasswordEditText(Context context) {
        this(context, null);
    }

    /**
     * Sizes the clear icon to 32 by 32 with a 24 right margin, converted by FloorScreenUtil, by
     * editing the existing layout params object in place.
     */
    private void initCleanImage(ImageView cleanImageView, final AppCompatEditText passwordEditText) {
        LayoutParams lp = (LayoutParams) cleanImageView.getLayoutParams();
        lp.width = FloorScreenUtil.spx2Lpx(cleanImageView.getContext(), 32.0F);
        lp.height = FloorScreenUtil.spx2Lpx(cleanImageView.getContext(), 32.0F);
        lp.setMargins(0, 0, FloorScreenUtil.spx2Lpx(cleanImageView.getContext(), 24.0F), 0);
        cleanImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clearing fires the text watcher; with focus held the length is 0, so both icons
                // are hidden.
                passwordEditText.setText("");
            }
        });
    }

    private void initImageView(final ImageView imageView) {
        // A layout without the toggle icon leaves it unwired.
        if (imageView == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
        lp.width = FloorScreenUtil.spx2Lpx(imageView.getContext(), 32.0F);
        lp.height = FloorScreenUtil.spx2Lpx(imageView.getContext(), 32.0F);
        imageView.setLayoutParams(lp);

        // The listener reads the passwordEditText field, which the constructor assigns only after
        // this call, so it relies on taps coming after construction.
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!visible) {
                    imageView.setImageResource(R.mipmap.password_unsee);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    int nodeId = passwordEditText.getText().length();
                    // Puts the cursor at the end after the input type change; for "abc" that is
                    // selection 3, 3.
                    passwordEditText.setSelection(nodeId, nodeId);
                    visible = true;
                } else {
                    imageView.setImageResource(R.mipmap.password_see);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int nodeId = passwordEditText.getText().length();
                    passwordEditText.setSelection(nodeId, nodeId);
                    visible = false;
                }
            }
        });
    }

    /**
     * The constructor passes the toggle icon as ivClean and the clear icon as ivSee;
     * setClearIconVisible treats both alike, so the order has no effect.
     */
    private void initPasswordEditText(final AppCompatEditText passwordEditText, final ImageView ivClean, final ImageView ivSee, String hint) {
        if (passwordEditText == null || ivClean == null) {
            return;
        }
        // Both icons start hidden until the field gains focus with text in it.
        setClearIconVisible(ivClean, ivSee, false);
        passwordEditText.setHint(hint);
        passwordEditText.setTextSize(16);
        passwordEditText.setTextColor(ColorUtil.parseColor("#FF333333","#FF333333"));
        passwordEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PasswordEditText.this.hasFocus = hasFocus;
                // Gaining focus shows the icons only if text is already there; losing focus always
                // hides them.
                if (PasswordEditText.this.hasFocus) {
                    setClearIconVisible(ivClean, ivSee, passwordEditText.getText().length() > 0);
                    if (focusChangeListener != null) {
                        focusChangeListener.onHasFocus();
                    }
                } else {
                    setClearIconVisible(ivClean, ivSee, false);
                    if (focusChangeListener != null) {
                        focusChangeListener.OnLoseFocus();
                    }
                }
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Text set while the field lacks focus leaves the icons as they are; when the
                // field is focused, going from "" to "a" gives length 1 and shows them.
                if (PasswordEditText.this.hasFocus) {
                    setClearIconVisible(ivClean, ivSee, cs.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Forwards outside watchers to the inner field, where they run alongside the internal icon
     * watcher; does nothing if the layout lacked the field.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (passwordEditText == null) {
            return;
        }
        passwordEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Returns an empty string rather than null when the field is missing.
     */
    public String getPasswordTextString() {
        if (passwordEditText == null) {
            return "";
        }
        return passwordEditText.getText().toString();
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden icons give up their space in the row.
     */
    protected void setClearIconVisible(ImageView ivClean, ImageView ivSee, boolean visible) {
        if (visible) {
            ivClean.setVisibility(View.VISIBLE);
            ivSee.setVisibility(View.VISIBLE);
        } else {
            ivClean.setVisibility(View.GONE);
            ivSee.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; null is allowed because each callback is checked before it is
     * called.
     */
    public void setOnFocusChangeListener(ClearEditText.FocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The hint is the styleable's first attribute, read by index 0; the array is recycled
        // before inflation since nothing else is read from it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.password_edit_text);
        String hint = ta.getString(0);
        ta.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below find them.
        inflater.inflate(R.layout.password_edit_text, this);
        imageView = findViewById(R.id.iv_see_status);
        initImageView(imageView);
        cleanImageView = findViewById(R.id.iv_clean);
        passwordEditText = findViewById(R.id.passwordEditText);
        initCleanImage(cleanImageView, passwordEditText);
        initPasswordEditText(passwordEditText, imageView, cleanImageView, hint);

    }

    /**
     * Declares the same callbacks as ClearEditText.FocusChangeListener, but
     * setOnFocusChangeListener takes the ClearEditText type.
     */
    public interface FocusChangeListener {
        void onHasFocus();

        void OnLoseFocus();
    }
}
