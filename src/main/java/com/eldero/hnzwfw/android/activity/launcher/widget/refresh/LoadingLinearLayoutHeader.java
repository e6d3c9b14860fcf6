/*
 * A pull-to-refresh header with a loading image and a tip text, sized to the drag distance plus,
 * on concave screens, the status bar height. onPositionChange turns the drag offset into pull,
 * release or surprise prompts, while refreshing and complete start and stop the image's rotation.
 * It reports type 0, never applies a top offset, and leaves the tip colour to the layout.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;

public class LoadingLinearLayoutHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingView;
    private TextView tvTips;
    private int surpriseDistance;

    public LoadingLinearLayoutHeader(Context context) {
        super(context);
        init(context);
    }

    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View headView = LayoutInflater.from(context).inflate(R.layout.loading_header_layout, null);
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        // The body is made taller on concave screens so that its height matches
        // getRefreshDragDistance.
        if (WindowUtils.isConcaveScreens(context)) {
            height += WindowUtils.getStatusBarHeight(context);
        }
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height));
        loadingView = headView.findViewById(R.id.lv_loading);
        tvTips = headView.findViewById(R.id.tv_tips);
        addView(headView);
    }

    public void setSurpriseDistance(int distance) {
        surpriseDistance = distance;
    }

    @Override
    public int getSurpriseDistance() {
        return surpriseDistance;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getRefreshDragDistance() {
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(getContext())) {
            height += WindowUtils.getStatusBarHeight(getContext());
        }
        return height;
    }

    @Override
    public void onPositionChange(float current, float last, float fraction, boolean isDragging, RefreshLayout.State mStatus) {
        LayoutParams tvTipsLp = (LayoutParams) tvTips.getLayoutParams();
        //和当前显示的高度判断
        float mRefreshDragHeight = getRefreshDragDistance() - (tvTips.getHeight() + tvTipsLp.bottomMargin);

        // The threshold is the drag distance less the tip's height and bottom margin; past it, the
        // overshoot divided by that tip span picks the prompt. Example: distance 240, tip 40,
        // margin 10 gives threshold 190; 230 gives 0.8, the pull prompt in PULL state; 250 gives
        // 1.2, the release prompt, and with surpriseDistance 50 it gives 60/100 = 0.6, still
        // release, while 300 gives 110/100 and the surprise prompt.
        if (current >= mRefreshDragHeight) {
            current = current - mRefreshDragHeight;
            float div = (float) 1.0 * current / (tvTips.getHeight() + tvTipsLp.bottomMargin);
            if (Float.compare(1.0f, div) == -1) {
                div = 1.0f;
                if (surpriseDistance > 0) {
                    float surpriseDiv = current / (tvTips.getHeight() + tvTipsLp.bottomMargin + surpriseDistance);
                    if (Float.compare(1.0f, surpriseDiv) == -1) {
                        tvTips.setText(ResourceUtil.getString(R.string.pull_down_surprise));
                    } else {
                        tvTips.setText(ResourceUtil.getString(R.string.release_to_refresh));
                    }
                } else {
                    tvTips.setText(ResourceUtil.getString(R.string.release_to_refresh));
                }
            } else if (mStatus == RefreshLayout.State.PULL) {
                tvTips.setText(ResourceUtil.getString(R.string.pull_to_refresh));
            }
            if (Float.compare(1.0f, div) <= 0) {//大于或等于
            }
        }
    }

    @Override
    public void pull() {
    }

    @Override
    public void refreshing() {
        // A fresh rotate animation is loaded on every refresh rather than kept in a field.
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        if (rotate != null) {
            loadingView.startAnimation(rotate);
        }
        tvTips.setText(ResourceUtil.getString(R.string.refreshing_));
    }

    @Override
    public void complete() {
        // The spin stops at once, as the success text appears.
        loadingView.clearAnimation();
        tvTips.setText(ResourceUtil.getString(R.string.refresh_succeed));
    }

    @Override
    public void reset() {
        tvTips.setText(ResourceUtil.getString(R.string.pull_to_refresh));
    }

    @Override
    public int getOffsetTop() {
        return 0;
    }

    @Override
    public void setOffsetTop(int enlargeOffset) {

    }
}
