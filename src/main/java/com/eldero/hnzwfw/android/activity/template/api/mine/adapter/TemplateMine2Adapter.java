/*
 * Binds a single menu row from a group's entries: the entry with picPositionType "3" supplies
 * title, description and left icon, the entry of type "4" supplies the right icon, and the group
 * supplies margins, optional height and the divider. onInitView stores the row's views in fields
 * that setDataToUI then fills, so setDataToUI relies on onInitView having run first for the same
 * holder.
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

/**
 * The same row as TemplateMine1Adapter, except that it has a fixed height taken from heightF (its
 * content's height when heightF is empty) and the description comes from the type "3" entry.
 */
public class TemplateMine2Adapter extends TemplateGroupAdapter {

    /**
     * Shared across holders and reassigned by each onInitView call.
     */
    private RelativeLayout rl_root;
    private LinearLayout ll_root;
    private ImageView im_mine_ic_left;
    private TextView tv_mine_name;
    private TextView tv_mine_desc;
    private ImageView im_mine_ic_right;
    private View v_divide_hor1;


    public TemplateMine2Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_mine_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_mine_item_2_root);
        ll_root = (LinearLayout) holder.getView(R.id.ll_template_mine_item_2_root);
        im_mine_ic_left = (ImageView) holder.getView(R.id.im_mine_ic_left);
        tv_mine_name = (TextView) holder.getView(R.id.tv_mine_name);
        tv_mine_desc = (TextView) holder.getView(R.id.tv_mine_desc);
        im_mine_ic_right = (ImageView) holder.getView(R.id.im_mine_ic_right);
        v_divide_hor1 = holder.getView(R.id.v_divide_hor1);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        if (null != item && null != item.styleInfoList) {
            // A missing topMargin or bottomMargin counts as 0 dp; a value like "8" becomes 8 dp in
            // pixels, and a non-numeric value throws NumberFormatException.
            int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
            int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
            int lifeRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
            // heightF, when set, is parsed as dp the same way, so "48" gives a fixed 48 dp row;
            // empty or null keeps WRAP_CONTENT.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, TextUtils.isEmpty(item.heightF) ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dp2px(mContext, Float.parseFloat(item.heightF)));
            // Both horizontal margins come from the dp15_5 dimension.
            params.setMargins(lifeRightPadding, topPaddidng, lifeRightPadding, bottomPaddidng);
            // The height and margin params go on rl_root, whereas TemplateMine1Adapter sets its
            // margins on ll_root.
            rl_root.setLayoutParams(params);
            //是否显示线型
            if (!TextUtils.isEmpty(item.isShowLine) && "1".equals(item.isShowLine)) {
                //线型颜色
                v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(item.divlineColor, "#F5F5FA"));
            } else {
                // Any isShowLine other than exactly "1" hides the divider; "1" colors it from
                // divlineColor with "#F5F5FA" passed as the default.
                v_divide_hor1.setVisibility(View.GONE);
            }
            // There is no isShow check here: the description always shows, set to "" when subTitle
            // is empty. When two entries share a type the later one wins because both write the
            // same views; null entries and other types are skipped.
            for (int i = 0; i < item.styleInfoList.size(); i++) {
                TemplateChildInfo childInfo = item.styleInfoList.get(i);
                if (null != childInfo && "3".equals(childInfo.picPositionType)) {
                    tv_mine_name.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);
                    tv_mine_desc.setText(TextUtils.isEmpty(childInfo.subTitle) ? "" : childInfo.subTitle);
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_left, "", childInfo.picUrl);
                    } else {
                        // A missing picUrl hides the icon instead of loading an empty address.
                        im_mine_ic_left.setVisibility(View.GONE);
                    }
                } else if (null != childInfo && "4".equals(childInfo.picPositionType)) {
                    if (!TextUtils.isEmpty(childInfo.picUrl)) {
                        ImageUtil.loadImage(im_mine_ic_right, "", childInfo.picUrl);
                    } else {
                        im_mine_ic_right.setVisibility(View.GONE);
                    }
                }
            }
            // A click pushes the first entry, and does nothing when styleInfoList is empty.
            ll_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (item.styleInfoList.isEmpty()) {
                        return;
                    }
                    // item is captured as final, so the click reads styleInfoList as it is at
                    // click time, not as it was when the row was bound.
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(0));
                }
            });
        }

    }
}
