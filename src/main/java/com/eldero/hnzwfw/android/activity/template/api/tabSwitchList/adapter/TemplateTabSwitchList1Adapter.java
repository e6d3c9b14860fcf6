/*
 * Binds each row of a BaseRecyclerViewAdapter list with the template_tab_switch_list_item_1
 * layout. It gives the row's inner RecyclerView a vertical linear layout and a new
 * TemplateTabSwitchList11Adapter built from the context alone. Only the context is held as state.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.R;

public class TemplateTabSwitchList1Adapter extends BaseRecyclerViewAdapter
{

    private Context mContext;

    public TemplateTabSwitchList1Adapter(Context context)
    {
        mContext = context;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int i)
    {
        // The view type argument is not read, so every row uses the same layout.
        return CommonViewHolder.createViewHolder(mContext, viewGroup, R.layout.template_tab_switch_list_item_1);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position)
    {
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_template_tab_switch_list);
        // A new manager is made on each bind because a LayoutManager may be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv.setLayoutManager(layoutManager);
        // The inner adapter gets only the context and no data from this row.
        TemplateTabSwitchList11Adapter itemAdapter = new TemplateTabSwitchList11Adapter(mContext);
        rv.setAdapter(itemAdapter);
    }
}
