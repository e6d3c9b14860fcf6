/*
 * A pull-to-refresh header that shows a loading image and a tip text in a body of fixed height.
 * Drag offsets arrive in onPositionChange, which switches the tip between pull, release and
 * surprise prompts; refreshing, complete and reset then drive the spin and the text for the later
 * stages. Unlike the plain header it reports type 1, adds a settable top offset to its drag
 * distance, keeps one rotate animation for reuse, takes an optional text colour, and stops the
 * spin 500 ms after completion.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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

import java.util.concurrent.TimeUnit;

public class LoadingLinearLayoutFixedHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingView;
    private TextView tvTips;

    private int offsetTop;
    private int surpriseDistance;
    /**
     * Zero means unset, and init then falls back to #666666.
     */
    private int textColor;
    private Animation rotate;

    public LoadingLinearLayoutFixedHeader(Context context) {
        super(context);
        init(context);
    }

    /**
     * The colour is stored before init runs because init reads it when styling the tip; the other
     * constructors leave it 0.
     */
    public LoadingLinearLayoutFixedHeader(Context context, int textColor) {
        super(context);
        this.textColor = textColor;
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLinearLayoutFixedHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The body is inflated without a parent and given the plain drag-distance height, without
        // the status-bar addition that getRefreshDragDistance applies.
        View headView = LayoutInflater.from(context).inflate(R.layout.loading_header_layout, null);
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height));
        loadingView = headView.findViewById(R.id.lv_loading);
        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        tvTips = headView.findViewById(R.id.tv_tips);
        if (textColor != 0) {
            tvTips.setTextColor(textColor);
        } else {
            tvTips.setTextColor(Color.parseColor("#666666"));
        }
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
        return 1;
    }

    @Override
    public int getRefreshDragDistance() {
        // Dimension height, plus the status bar height on concave screens, plus offsetTop; e.g.
        // 200 + 0 + 30 gives 230.
        int height = getResources().getDimensionPixelOffset(R.dimen.load_refresh_drag_distance);
        if (WindowUtils.isConcaveScreens(getContext())) {
            height += WindowUtils.getStatusBarHeight(getContext());
        }
        return height + offsetTop;
    }

    @Override
    public void onPositionChange(float current, float last, float fraction, boolean isDragging, RefreshLayout.State mStatus) {
        LinearLayout.LayoutParams tvTipsLp = (LayoutParams) tvTips.getLayoutParams();
        //和当前显示的高度判断
        float mRefreshDragHeight = getRefreshDragDistance() - (tvTips.getHeight() + tvTipsLp.bottomMargin);

        // The tip changes only once the drag reaches the distance less the tip's height and bottom
        // margin. Example: distance 200, tip 40, margin 10 gives threshold 150; at 180, div is
        // 30/50 = 0.6 and a PULL state shows the pull prompt; at 210, div is 1.2 and the release
        // prompt shows; with surpriseDistance 100, 320 gives 170/150 above 1 and the surprise
        // prompt shows. Below 150 the text is left as is.
        if (current >= mRefreshDragHeight) {
            current = current - mRefreshDragHeight;
            float div = (float) 1.0 * current / (tvTips.getHeight() + tvTipsLp.bottomMargin);
            // Float.compare(1.0f, div) == -1 means div is greater than 1; exactly 1 falls to the
            // else branch.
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
        // The animation loaded once in init is restarted on each refresh.
        if (rotate != null) {
            loadingView.startAnimation(rotate);
        }
        tvTips.setText(ResourceUtil.getString(R.string.refreshing_));
    }

    @Override
    public void complete() {
        tvTips.setText(ResourceUtil.getString(R.string.refresh_succeed));
        // new Handler() binds to the calling thread's looper, so complete must run on a looper
        // thread such as the UI thread; the success text shows at once while the spin stops 500 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    loadingView.clearAnimation();
                }
            }
        }, TimeUnit.MILLISECONDS.toMillis(500));
    }

    @Override
    public void reset() {
        tvTips.setText(ResourceUtil.getString(R.string.pull_to_refresh));
    }

    @Override
    public int getOffsetTop() {
        return offsetTop;
    }

    @Override
    public void setOffsetTop(int enlargeOffset) {
        offsetTop = enlargeOffset;
    }

}
