/*
 * Renders a single menu row from a group: a left icon and title come from the entry whose
 * picPositionType is "3", a right icon and optional description from the entry of type "4", plus
 * an optional divider and dp margins given by the group. onInitView stores the row's views in
 * fields and setDataToUI fills them from those fields, so the two share state and setDataToUI
 * depends on onInitView having run first for the same holder.
 */
package com.eldero.hnzwfw.android.activity.template.api.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateMine1Adapter extends TemplateGroupAdapter {

    /**
     * These fields belong to whichever holder onInitView saw last; they are not a per-holder
     * cache.
     */
    private RelativeLayout rl_root;
    private LinearLayout ll_root;
    private ImageView im_mine_ic_left;
    private TextView tv_mine_name;
    private TextView tv_mine_desc;
    private ImageView im_mine_ic_right;
    private View v_divide_hor1;
    public TemplateMine1Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_mine_item_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_mine_item_1_root);
        ll_root = (LinearLayout) holder.getView(R.id.ll_template_mine_item_1_root);
        im_mine_ic_left = (ImageView) holder.getView(R.id.im_mine_ic_left);
        tv_mine_name = (TextView) holder.getView(R.id.tv_mine_name);
        tv_mine_desc = (TextView) holder.getView(R.id.tv_mine_desc);
        im_mine_ic_right = (ImageView) holder.getView(R.id.im_mine_ic_right);
        v_divide_hor1 = holder.getView(R.id.v_divide_hor1);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        if (null != item && null != item.styleInfoList) {
            // topMargin and bottomMargin are dp strings; empty or null becomes "0", a value like
            // "10" is turned into pixels for the current density by DensityUtil.dp2px, and a
            // non-numeric value makes Float.parseFloat throw NumberFormatException.
            int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
            int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
            // Left and right margins both use the fixed dp15_5 dimension, while the dp values
            // above go on top and bottom.
            int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            ll_root.setLayoutParams(params);
            //是否显示线型
            if (!TextUtils.isEmpty(item.isShowLine) && "1".equals(item.isShowLine)) {
                //线型颜色
                v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(item.divlineColor, "#F5F5FA"));
            } else {
                // Only an isShowLine of exactly "1" keeps the divider, colored from divlineColor
                // with "#F5F5FA" passed as the default; any other value, including empty, hides
                // it.
                v_divide_hor1.setVisibility(View.GONE);
            }
            // Entries are scanned in order and only types "3" and "4" are used; when several share
            // a type the last one wins, since each writes the same views. Null entries and other
            // types are skipped.
            for (int i = 0; i < item.styleInfoList.size(); i++) {
                TemplateChildInfo childInfo = item.styleInfoList.get(i);
                if (null != childInfo && "3".equals(childInfo.picPositionType)) {
                    tv_mine_name.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_left, "", childInfo.picUrl);
                    } else {
                        // With no picUrl the left icon is hidden rather than loaded with an empty
                        // address.
                        im_mine_ic_left.setVisibility(View.GONE);
                    }
                } else if (null != childInfo && "4".equals(childInfo.picPositionType)) {
                    // The description shows subTitle only when isShow is exactly "1"; otherwise
                    // the view is hidden.
                    if (!TextUtils.isEmpty(childInfo.isShow) && "1".equals(childInfo.isShow)) {
                        tv_mine_desc.setText(TextUtils.isEmpty(childInfo.subTitle) ? "" : childInfo.subTitle);
                    } else {
                        tv_mine_desc.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_right, "", childInfo.picUrl);
                    } else {
                        im_mine_ic_right.setVisibility(View.GONE);
                    }
                }
            }
            // A click pushes the first entry, whatever its picPositionType; an empty list does
            // nothing.
            ll_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (item.styleInfoList.isEmpty()) {
                        return;
                    }
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
        }
    }
}
