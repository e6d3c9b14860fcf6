/*
 * Renders one template group as an optional title over a three-column grid of product cells.
 * getItemLayoutId gives the same layout for every group. onInitView finds the views, sets the
 * title's visibility from the type and installs the grid. setDataToUI fills the title, parses the
 * products from the group's first style entry and hands them to a
 * TemplateTabSwitchList11itemAdapter. The found views are kept in fields shared across calls.
 * setDataToUI works on the views stored by the latest onInitView, so onInitView must run first for
 * the same holder.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;

import java.util.List;

/**
 * 竖排 3个一行排列
 */
public class TemplateTabSwitchList3Adapter extends TemplateGroupAdapter
{
    private Context mContext;
    private ImageView ivBg;
    private TextView tvTitle;
    private RecyclerView rv;
    private TemplateTabSwitchList11itemAdapter adapter;
    private RelativeLayout root;

    /**
     * mType goes to the base class as well. Here it decides how the title is handled, and it is
     * passed on to each cell for its taps.
     */
    public TemplateTabSwitchList3Adapter(Context context, String mType)
    {
        super(context, mType);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo)
    {
        return R.layout.template_tab_switch_list_item_1_1;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, TemplateGroupInfo groupInfo)
    {
        tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        rv = (RecyclerView) viewHolder.getView(R.id.rv_template_tab_switch_list_item_list);
        ivBg = (ImageView) viewHolder.getView(R.id.iv_bg);
        root = (RelativeLayout) viewHolder.getView(R.id.root_template_tab_switch_list_box);

        tvTitle.setVisibility(View.VISIBLE);
        // Type "02" hides the title; setDataToUI also clears its text for that type.
        if (TextUtils.equals(mType, "02"))
        {
            tvTitle.setVisibility(View.GONE);
        }
        // A span count of 3 puts three cells in each row; for example, seven products fill rows of
        // 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo info)
    {
        if (info != null)
        {
            // The text is cleared for type "02" or an empty title, so a recycled row shows no
            // earlier text.
            if (TextUtils.equals(mType, "02") || TextUtils.isEmpty(info.title))
            {
                tvTitle.setText("");
            }
            else
            {
                tvTitle.setText(info.title);
            }
            // Only the first style entry is read. A null entry or an empty strJson leaves the grid
            // with whatever adapter it already had.
            if (info.styleInfoList != null && info.styleInfoList.size() > 0)
            {
                TemplateChildInfo childInfo = info.styleInfoList.get(0);
                if (childInfo == null || childInfo.strJson == null || TextUtils.isEmpty(
                        info.styleInfoList.get(0).strJson))
                {

                }
                else
                {
                    // strJson arrives HTML-escaped and must be unescaped before parsing, e.g.
                    // &quot; becomes a double quote.
                    String unescapeHtml = Utils.unescapeHtml4(info.styleInfoList.get(0).strJson);
                    // parseArray turns the unescaped JSON array into products; for example, an
                    // array of two objects gives two grid cells.
                    List<TemplateProductInfo> list = JSONArray.parseArray(unescapeHtml,
                            TemplateProductInfo.class);
                    rv.removeAllViews();
                    // A new item adapter is built on each bind and carries this group, so taps can
                    // pass on its styleType.
                    adapter = new TemplateTabSwitchList11itemAdapter(mContext, list, mType, info);
                    // 绑定对象
                    rv.setAdapter(adapter);
                }
            }
        }
    }
}
