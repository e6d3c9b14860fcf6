/*
 * Sets up a template group laid out as a horizontal tab strip above a list view. onInitView finds
 * the tab and list RecyclerViews and gives the tab strip a horizontal linear layout. It also gives
 * the strip a TemplateTabSwitchListTabAdapter, which receives the list view and an empty starting
 * list. getItemLayoutId returns one layout whatever the group holds.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.util.ArrayList;

/**
 * 左右滑动基础板式
 *
 */

public class TemplateTabSwitchListBaseAdapter extends TemplateGroupAdapter
{
    private Context mContext;
    /**
     * Both views are replaced on every onInitView call, so they refer to the most recently
     * initialised row.
     */
    private RecyclerView rvTabView, rvListView;

    public TemplateTabSwitchListBaseAdapter(Context context, String mType)
    {
        super(context, mType);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo)
    {
        return R.layout.template_tab_switch_list_base;
    }

    @Override
    protected void onInitView(CommonViewHolder viewHolder, TemplateGroupInfo groupInfo)
    {
        rvTabView = (RecyclerView) viewHolder.getView(R.id.rv_template_tab_switch_list_tab);
        rvListView = (RecyclerView) viewHolder.getView(R.id.vp_template_tab_switch_list_list);

        // rvListView is passed in, so the tab adapter holds a reference to the list view. Its tab
        // data starts as a new empty ArrayList.
        TemplateTabSwitchListTabAdapter templateTabSwitchListTabAdapter = new TemplateTabSwitchListTabAdapter(mContext, rvListView, new ArrayList<>());

        // A new manager is made on each call, since one LayoutManager cannot be attached to two
        // RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // 使得列表项在水平方向显示
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTabView.setLayoutManager(layoutManager);
        rvTabView.setAdapter(templateTabSwitchListTabAdapter);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo groupInfo)
    {

    }
}
