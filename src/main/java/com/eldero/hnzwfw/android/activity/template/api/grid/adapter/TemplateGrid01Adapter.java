/*
 * Renders a floor of two tappable cells, each with an icon and a caption taken from the first
 * style's product list. onInitView must run before setDataToUI. It looks up both cell layouts,
 * keeps their views in parallel arrays indexed 0 and 1, and gives each cell a click listener.
 * setDataToUI then fills the cells in list order and attaches each product to its cell. A click
 * pushes that product together with the floor and style type of the stored group.
 */
package com.eldero.hnzwfw.android.activity.template.api.grid.adapter;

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
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * 功能: 两项宫格
 */
public class TemplateGrid01Adapter extends TemplateGroupAdapter {

    private LinearLayout[] itemLay;
    private ImageView item01Iv;
    private TextView item01Tv;
    private ImageView item02Iv;
    private TextView item02Tv;
    private ImageView[] itemIv;
    private TextView[] itemTv;
    /**
     * Overwritten on each onInitView. The click listeners read it when tapped, so they use the
     * most recent group rather than the one current when they were created.
     */
    private TemplateGroupInfo groupInfo;

    public TemplateGrid01Adapter(Context context, String strType) {
        super(context, strType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_grid_01;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        groupInfo = item;
        LinearLayout item01Lay = holder.getView(R.id.template_grid_item_01);
        LinearLayout item02Lay = holder.getView(R.id.template_grid_item_02);
        itemLay = new LinearLayout[]{item01Lay, item02Lay};
        item01Iv = item01Lay.findViewById(R.id.grid_item_iv);
        item01Tv = item01Lay.findViewById(R.id.grid_item_tv);
        item02Iv = item02Lay.findViewById(R.id.grid_item_iv);
        item02Tv = item02Lay.findViewById(R.id.grid_item_tv);
        itemIv = new ImageView[]{item01Iv, item02Iv};
        itemTv = new TextView[]{item01Tv, item02Tv};
        for (int i = 0; i < itemLay.length; i++) {
            itemLay[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The product comes from the tag that setDataToUI put on this cell, so a cell
                    // that setDataToUI never filled passes a null tag here.
                    PushUtil.push(mContext, groupInfo.floorType, groupInfo.styleType, (TemplateProductInfo) v.getTag());
                }
            });
        }
    }


    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        // Index i addresses both the product list and the two-cell arrays, so the list may hold at
        // most two products. With one product, the second cell is left as it was.
        for (int i = 0; i < item.styleInfoList.get(0).productList.size(); i++) {
            TemplateProductInfo productInfo = item.styleInfoList.get(0).productList.get(i);
            holder.setTag(itemLay[i].getId(), productInfo);
            // An empty icon or name skips that update, so the view keeps whatever it already
            // showed.
            if (!TextUtils.isEmpty(productInfo.IconX2)) {
                ImageUtil.loadImage(itemIv[i], "", productInfo.IconX2);
            }
            if ((itemTv != null) && !TextUtils.isEmpty(productInfo.menuName)) {
                itemTv[i].setText(productInfo.menuName);
            }
        }
    }

}
