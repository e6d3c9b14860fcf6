/*
 * Renders a grid floor as a RecyclerView whose column count, spacing and icon sizing depend on the
 * type code mType. onInitView sets the background from the first style's fieldset1 and picks a
 * GridLayoutManager. It adds spacing or padding for certain types, optionally rebuilds the product
 * list from embedded JSON, and installs a TemplateGridDataAdapter whose clicks push the chosen
 * product. setDataToUI later takes that adapter back from the RecyclerView and hands it the group,
 * so it relies on onInitView having run on the same holder.
 */
package com.eldero.hnzwfw.android.activity.template.api.grid.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.OnItemClickListener;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.grid.util.SpaceItemDecoration;

/**
 * 功能: 九宫格
 */

public class TemplateGrid02Adapter extends TemplateGroupAdapter {

    public TemplateGrid02Adapter(Context context, String strType) {
        super(context, strType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_grid_02;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        LinearLayout parent = holder.getView(R.id.template_gird_02_parent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Float.parseFloat throws on a null or non-numeric topMargin or bottomMargin, and the
        // method's throws clause passes that exception to the caller.
        layoutParams.setMargins(0, ScreenUtil.px2dip(mContext, Float.parseFloat(item.topMargin)),
                0, ScreenUtil.px2dip(mContext, Float.parseFloat(item.bottomMargin)));

        RecyclerView gridRecyclerView = holder.getView(R.id.template_gird_recycler);

        // Only the exact string "1" selects the shadow drawable; any other value gives a
        // transparent background.
        if (item.styleInfoList.get(0).fieldset1.equals("1")) {
            gridRecyclerView.setBackgroundResource(R.drawable.grid_shadow);
        } else {
            gridRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        }

        // getLayoutManager returns null when mType is not one of the codes it lists, so
        // setOrientation on the next line needs mType to be one of them.
        GridLayoutManager layoutManager = getLayoutManager();
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridRecyclerView.setLayoutManager(layoutManager);
        gridRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gridRecyclerView.setHasFixedSize(true);
        // The four-column types 08, 104, 108, 116 and 112 get item spacing equal to topMargin
        // converted from dp to px. Type 04 instead pads the parent with both margins, and other
        // types get neither.
        switch (mType) {
            case "08":
            case "104":
            case "108":
            case "116":
            case "112":
                gridRecyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dp2px(mContext, Float.parseFloat(item.topMargin))));
                break;
            case "04":
                parent.setPadding(0, dip2px(Float.parseFloat(item.topMargin)),
                        0, dip2px(Float.parseFloat(item.bottomMargin)));
                break;
        }
        TemplateGridDataAdapter adapter = new TemplateGridDataAdapter(mContext, R.layout.template_grid_item_02, mType);

        // When strJson is set, it replaces productList on the shared model: HTML entities are
        // unescaped first, then the text is parsed as a JSON array of products.
        if (!TextUtils.isEmpty(item.styleInfoList.get(0).strJson)) {
            String strJson = Utils.unescapeHtml4(item.styleInfoList.get(0).strJson);
            item.styleInfoList.get(0).productList = JSONArray.parseArray(strJson, TemplateProductInfo.class);
        }
        adapter.setDateList(item.styleInfoList.get(0).productList, true);
        gridRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                PushUtil.push(mContext, item.floorType, item.styleType, (TemplateProductInfo) object);
            }
        });
    }

    /**
     * Four columns for 08, 04, 104, 108, 116 and 112, and five for 10 and 05. For example, nine
     * products under type 05 fill one row of five and a second row of four.
     */
    private GridLayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = null;
        switch (mType) {
            case "08":
            case "04":
            case "104":
            case "108":
            case "116":
            case "112":
                layoutManager = new GridLayoutManager(mContext, 4);
                break;
            case "10":
            case "05":
                layoutManager = new GridLayoutManager(mContext, 5);
                break;
        }
        return layoutManager;
    }


    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        RecyclerView gridRecyclerView = holder.getView(R.id.template_gird_recycler);
        // The cast assumes the adapter installed by onInitView is still on this RecyclerView.
        TemplateGridDataAdapter adapter = (TemplateGridDataAdapter) gridRecyclerView.getAdapter();
        adapter.setData(item);
    }

    /**
     * Rounds half up by adding 0.5 before truncating: at density 2.75, 10 dp gives 27.5 + 0.5 = 28
     * px.
     */
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
