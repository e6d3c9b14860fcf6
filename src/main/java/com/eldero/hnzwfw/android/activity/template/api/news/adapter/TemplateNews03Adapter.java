/*
 * Shows a group's entries two to a page in a vertical marquee. onInitView caches the root, icon
 * and flipper views and sets a 3-second flip interval and marquee animations. setDataToUI loads
 * the group icon, then walks styleInfoList in steps of two, inflating one page per step with entry
 * i in the first slot and entry i + 1 in the second. When the count is odd, the last page holds a
 * single entry and its second slot is hidden. Each filled slot's click goes to PushUtil.push with
 * that entry, and a null group or empty list hides the root.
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
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateNews03Adapter extends TemplateNewsBaseAdapter {

    protected LinearLayout ll_root_3;//首页新闻滚动模板

    private ViewFlipper vfNews;
    /**
     * In milliseconds, so each two-entry page shows for 3 s before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;
    /**
     * Only setDataToUI sets this, afresh on every bind.
     */
    private boolean isTypeVisible = false;

    /**
     * Filled from the group's picUrl on every bind that has a non-null group.
     */
    protected ImageView ic_icon;//首页新闻资讯模板三纵向标题

    public TemplateNews03Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(final TemplateGroupInfo groupItem) {
        return R.layout.template_news_item_3;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        ll_root_3 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_3);
        ic_icon = (ImageView) holder.getView(R.id.iv_template_news_item_icon_3);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news_3);
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation rightInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation rightOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(rightInAnimation);
        vfNews.setOutAnimation(rightOutAnimation);
    }

    @Override
    protected void setDataToUI(final CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // With a null group, this block is skipped and the list check below also fails, so the
        // root is hidden.
        if (groupItem != null) {
            isTypeVisible = false;
            if (!TextUtils.isEmpty(groupItem.isGap) && "1".equals(groupItem.isGap)) {
                isTypeVisible = true;
            }
            // An empty string stands in for a missing picUrl, so the load call always gets a
            // non-null URL argument.
            ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);
        }

        if (groupItem != null && groupItem.styleInfoList != null && groupItem.styleInfoList.size() > 0) {
            // Stepping by two gives one page per pair. For example, 5 entries give pages (0,1),
            // (2,3) and (4), while 4 entries give (0,1) and (2,3).
            for (int i = 0; i < groupItem.styleInfoList.size(); i += 2) {
                final View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_3_1, null);

                final LinearLayout vf_root_item_1 = (LinearLayout) llItem.findViewById(R.id.ll_viewflipper_news_item_root_1);
                final TextView tvType1 = (TextView) llItem.findViewById(R.id.iv_template_news_item_type_1);
                final TextView tvContent1 = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc_1);

                final LinearLayout vf_root_item_2 = (LinearLayout) llItem.findViewById(R.id.ll_viewflipper_news_item_root_2);
                final TextView tvType2 = (TextView) llItem.findViewById(R.id.iv_template_news_item_type_2);
                final TextView tvContent2 = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc_2);

                final TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                vf_root_item_1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The push runs only while the first slot is visible; nothing in this
                        // adapter changes that slot's visibility.
                        if (vf_root_item_1.getVisibility() == View.VISIBLE) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo);
                        }
                    }
                });
                // The second slot gets a listener only when entry i + 1 exists. For an odd count
                // that means every page but the last; for an even count every page qualifies,
                // because i never goes past size - 2.
                if (groupItem.styleInfoList.size() % 2 != 0 && i != groupItem.styleInfoList.size() - 1) {
                    final TemplateChildInfo childInfo2 = groupItem.styleInfoList.get(i + 1);
                    vf_root_item_2.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo2);
                        }
                    });
                } else if (groupItem.styleInfoList.size() % 2 == 0) {
                    final TemplateChildInfo childInfo2 = groupItem.styleInfoList.get(i + 1);
                    vf_root_item_2.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo2);
                        }
                    });
                }
                // Three layouts are used. An even count fills both slots on every page. An odd
                // count on its last page, where i = size - 1, fills only the first slot. An odd
                // count on an earlier page fills both slots, like the even case.
                if (groupItem.styleInfoList.size() % 2 == 0) {
                    if (isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        // mutate() keeps this stroke change on this tag's own drawable, so tags on
                        // other pages keep their own borders. The cast requires the background to
                        // be a GradientDrawable.
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground().mutate();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                        tvType2.setVisibility(View.VISIBLE);
                        tvType2.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        // The second slot reads entry i + 1, which this branch guarantees exists,
                        // because an even count always pairs every entry.
                        tvType2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).fieldset1) ? "" : groupItem.styleInfoList.get(i + 1).fieldset1);
                        GradientDrawable myGrad2 = (GradientDrawable) tvType2.getBackground().mutate();
                        myGrad2.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                    } else {
                        tvType1.setVisibility(View.GONE);
                        tvType2.setVisibility(View.GONE);
                    }
                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                    tvContent2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).instructions) ? "" : groupItem.styleInfoList.get(i + 1).instructions);
                } else if (i == groupItem.styleInfoList.size() - 1) {
                    // INVISIBLE rather than GONE keeps the empty second slot's space in the
                    // layout, so the lone entry on the last page sits where a first slot sits on
                    // every other page.
                    vf_root_item_2.setVisibility(View.INVISIBLE);
                    if (isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground().mutate();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                    } else {
                        tvType1.setVisibility(View.GONE);
                    }

                    // Only entry i is read here, because for an odd count the last index has no
                    // partner entry at i + 1.
                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);

                } else {
                    if (isTypeVisible) {
                        tvType1.setVisibility(View.VISIBLE);
                        tvType1.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        tvType1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                        GradientDrawable myGrad = (GradientDrawable) tvType1.getBackground().mutate();
                        myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                        tvType2.setVisibility(View.VISIBLE);
                        tvType2.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                        // On an earlier page with an odd count, i + 1 is at most size - 2, so this
                        // read stays in range.
                        tvType2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).fieldset1) ? "" : groupItem.styleInfoList.get(i + 1).fieldset1);
                        GradientDrawable myGrad2 = (GradientDrawable) tvType2.getBackground().mutate();
                        myGrad2.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));

                    } else {
                        tvType1.setVisibility(View.GONE);
                        tvType2.setVisibility(View.GONE);
                    }
                    tvContent1.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i).instructions) ? "" : groupItem.styleInfoList.get(i).instructions);
                    tvContent2.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(i + 1).instructions) ? "" : groupItem.styleInfoList.get(i + 1).instructions);
                }
                // One page is added per pair, so 5 entries give 3 pages in the flipper.
                vfNews.addView(llItem);
            }
            // Auto start depends on the entry count, not the page count: 2 entries make one page,
            // while 3 entries make two pages, and both cases set auto start.
            if (groupItem.styleInfoList.size() > 1) {
                vfNews.setAutoStart(true);
            }
        } else {
            // Hides the whole floor when there are no entries to page through.
            ll_root_3.setVisibility(View.GONE);
        }
    }
}
