/*
 * Stand-in for com.github.zyyoona7:EasyPopup (not served): a PopupWindow built from a layout, with the builder
 * members the portal calls, shown as a drop-down and dimming the activity behind it while shown.
 */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context mContext;
    private final PopupWindow mPopupWindow = new PopupWindow();
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private boolean mFocusAndOutside;
    private boolean mDim;
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private ColorDrawable mDimDrawable;

    private EasyPopup(Context context) {
        mContext = context;
    }

    public static EasyPopup create(Context context) {
        return new EasyPopup(context);
    }

    public EasyPopup setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        mHeight = height;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutside = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean dim) {
        mDim = dim;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        mDimColor = color;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow.setContentView(mContentView);
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutside);
        mPopupWindow.setOutsideTouchable(mFocusAndOutside);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        applyDim();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    /**
     * Shows beside the anchor. vertical: 0 center, 1 above, 2 below, 3 align top, 4 align bottom;
     * horizontal: 0 center, 1 left of, 2 right of, 3 align left, 4 align right; then moved by x, y.
     */
    public void showAtAnchorView(View anchor, int vertical, int horizontal, int x, int y) {
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = mContentView.getMeasuredWidth();
        int h = mContentView.getMeasuredHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int yOff;
        switch (vertical) {
            case 1: yOff = -ah - h; break;
            case 2: yOff = 0; break;
            case 3: yOff = -ah; break;
            case 4: yOff = -h; break;
            default: yOff = -(ah + h) / 2; break;
        }
        int xOff;
        switch (horizontal) {
            case 1: xOff = -w; break;
            case 2: xOff = aw; break;
            case 3: xOff = 0; break;
            case 4: xOff = aw - w; break;
            default: xOff = (aw - w) / 2; break;
        }
        applyDim();
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y, android.view.Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    private ViewGroup rootView() {
        return mContext instanceof Activity ? (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView() : null;
    }

    private void applyDim() {
        ViewGroup root = rootView();
        if (!mDim || root == null) {
            return;
        }
        mDimDrawable = new ColorDrawable(mDimColor);
        mDimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        mDimDrawable.setAlpha((int) (255 * mDimValue));
        ViewGroupOverlay overlay = root.getOverlay();
        overlay.add(mDimDrawable);
    }

    private void clearDim() {
        ViewGroup root = rootView();
        if (root != null && mDimDrawable != null) {
            root.getOverlay().remove(mDimDrawable);
        }
        mDimDrawable = null;
    }
}
