/*
 * Binds each row of a BaseRecyclerViewAdapter list. It inflates the item layout and gives the
 * row's inner RecyclerView a vertical linear layout and a new adapter of this same class, built
 * from the context alone. Only the context is held as state; the item count comes from the base
 * class.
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

public class TemplateTabSwitchList11Adapter extends BaseRecyclerViewAdapter
{

    private Context mContext;

    public TemplateTabSwitchList11Adapter(Context context)
    {
        mContext = context;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup viewGroup, int i)
    {
        // The view type argument i is not read, so every row uses the same item layout.
        return CommonViewHolder.createViewHolder(mContext, viewGroup, R.layout.template_tab_switch_list_item_1_1);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position)
    {
        TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
        RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_template_tab_switch_list_item_list);
        // A new manager is made on each bind because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv.setLayoutManager(layoutManager);
        TemplateTabSwitchList11Adapter itemAdapter = new TemplateTabSwitchList11Adapter(mContext);
        rv.setAdapter(itemAdapter);
    }
}
