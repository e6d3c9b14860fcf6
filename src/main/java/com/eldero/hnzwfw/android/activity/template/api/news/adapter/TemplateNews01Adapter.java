/*
 * Shows a group's entries as a vertical marquee, with one row per entry in a ViewFlipper.
 * onInitView must run first: it caches the root, arrow and flipper views in fields and sets a
 * 3-second flip interval with the marquee in and out animations. setDataToUI then inflates a row
 * for each styleInfoList entry, adds an optional tag colored from the group, sends each row's
 * click to PushUtil.push, and turns on auto start only when there are at least two rows. A null
 * group or an empty list hides the root instead.
 */
package com.eldero.hnzwfw.android.activity.template.api.news.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateNews01Adapter extends TemplateNewsBaseAdapter {

    protected LinearLayout ll_root_1;//首页新闻资讯模板一横向标题

    protected ImageView rightArrow;//垂直资讯列表的右箭头

    private ViewFlipper vfNews;
    /**
     * Passed to setFlipInterval, which takes milliseconds, so each row stays on screen for 3000
     * ms, that is 3 s, before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;

    /**
     * Only setDataToUI sets this, afresh on every bind.
     */
    private boolean isTypeVisible = false;

    public TemplateNews01Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(final TemplateGroupInfo groupItem) {
        return R.layout.template_news_item_1;
    }


    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        ll_root_1 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_1);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news);
        rightArrow = (ImageView) holder.getView(R.id.im_template_news_item_rightArrow);
        // The interval and animations are set once here, so every row that setDataToUI adds later
        // flips with the same timing and marquee motion.
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation rightInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation rightOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(rightInAnimation);
        vfNews.setOutAnimation(rightOutAnimation);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Reset before the check so a group without the flag does not inherit a visible tag from
        // the previous bind. Only an isGap of exactly "1" shows tags; null, empty or any other
        // value hides them.
        isTypeVisible = false;
        if (groupItem != null && !TextUtils.isEmpty(groupItem.isGap) && "1".equals(groupItem.isGap)) {
            isTypeVisible = true;
        }

        // A null group, a null list or an empty list all take the else branch, which hides the
        // whole root.
        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_1_1, null);
                final TextView tvType = (TextView) llItem.findViewById(R.id.iv_template_news_item_type);
                final TextView tvContent = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                if (isTypeVisible) {
                    tvType.setVisibility(View.VISIBLE);
                    // The group's color string, with "#3671FF" as the second argument, colors both
                    // the tag text and its border below, so the two always match.
                    tvType.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                    tvType.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);

                    // The cast requires the tag's background to be a GradientDrawable. mutate()
                    // gives this view its own drawable state, so changing the stroke does not
                    // repaint other views built from the same background resource.
                    GradientDrawable myGrad = (GradientDrawable) tvType.getBackground().mutate();
                    myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                } else {
                    tvType.setVisibility(View.GONE);

                    // With the tag gone, the content text gets fresh full-width parameters with
                    // zero margins, which replace the margins from the row layout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    tvContent.setLayoutParams(params);
                }
                tvContent.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                // Captured per iteration so that each row's click pushes its own entry and not the
                // last one in the list.
                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                llItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                    }
                });
                vfNews.addView(llItem);
            }
            // A single row gets no auto start and stays still. With two or more rows, the flipper
            // pages through them every 3 s.
            if (groupItem.styleInfoList.size() > 1) {
                vfNews.setAutoStart(true);
            }
        } else {
            // Hides the root so the floor takes no space when there is nothing to show.
            ll_root_1.setVisibility(View.GONE);
        }
    }
}
