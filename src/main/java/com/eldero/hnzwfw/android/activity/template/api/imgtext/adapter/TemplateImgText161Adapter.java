/*
 * Binds one child entry of the type-16 image-and-text floor into its row: the icon comes from
 * picUrl, the title and subtitle text come from the entry, and a tap on the row root reports the
 * row position to the listener that the group adapter installs on this adapter.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

public class TemplateImgText161Adapter extends TemplateImgText16BaseAdapter {

    /**
     * layoutId is kept by the base class and inflated for every row.
     */
    public TemplateImgText161Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateChildInfo item, final int position, final TemplateGroupInfo groupItem) {
        LinearLayout rootView = holder.getView(R.id.rl_template_hnhome_item_root);
        ImageView iv_icon = holder.getView(R.id.iv_hnhome_icon);
        TextView tv_title = holder.getView(R.id.tv_hnhome_title);
        TextView tv_msg = holder.getView(R.id.tv_hnhome_msg);

        rootView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener is null until the group adapter sets one, so taps before that do
                // nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        // A null entry leaves the recycled row's image and text as they were; only the click
        // handler is refreshed.
        if (null != item) {
            float heightF;
            if (null != item.picHeight && !TextUtils.isEmpty(item.picHeight)) {
                heightF = Float.parseFloat(item.picHeight);
            }
            float widthF;
            if (null != item.picWidth && !TextUtils.isEmpty(item.picWidth)) {
                widthF = Float.parseFloat(item.picWidth);
            }
            ImageUtil.loadImage(iv_icon, item.picUrl);
            // Null or empty text is written as an empty string, so a reused row never keeps the
            // previous entry's title or subtitle.
            tv_title.setText(TextUtils.isEmpty(item.title) ? "" : item.title);
            tv_msg.setText(TextUtils.isEmpty(item.subTitle) ? "" : item.subTitle);
        }
    }
}
