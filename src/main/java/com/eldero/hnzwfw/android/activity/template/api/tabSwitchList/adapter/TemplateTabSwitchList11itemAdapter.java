/*
 * Shows a list of TemplateProductInfo entries as cells with an icon and a title. A tap on a cell
 * calls PushUtil.push with the context, the type string, the group's styleType and the tapped
 * entry. The list, type and group come in through the constructor and are stored as given.
 * getItemCount reads the list's size, so the list must not be null.
 */
package com.eldero.hnzwfw.android.activity.template.api.tabSwitchList.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.List;

public class TemplateTabSwitchList11itemAdapter extends RecyclerView.Adapter<TemplateTabSwitchList11itemAdapter.ViewHolder>
{
    private List<TemplateProductInfo> list;
    private Context mContext;
    private String mType;
    private TemplateGroupInfo groupInfo;

    /**
     * The raw List is stored as a List<TemplateProductInfo>, so callers must pass entries of that
     * type or the cast fails when a row binds.
     */
    public TemplateTabSwitchList11itemAdapter(Context context, List list, String mType, TemplateGroupInfo groupInfo)
    {
        mContext = context;
        this.list = list;
        this.mType = mType;
        this.groupInfo = groupInfo;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView ivIcon;
        private TextView tvTitle;
        private LinearLayout root;

        public ViewHolder(View v)
        {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            root = (LinearLayout) v.findViewById(R.id.root_template_tab_switch_list_item_box);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // The item view is inflated without a parent, so no parent layout params are produced for
        // its root at this point.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.template_tab_switch_list_item_1_1_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // A null entry leaves the holder as it was, so a recycled holder keeps the icon, title and
        // click listener of an earlier row.
        if (list.get(position) != null)
        {
            // The entry is final so the click listener can capture it.
            final TemplateProductInfo info = list.get(position);
            // The title and icon are set only when the value is non-empty; an empty value leaves
            // whatever the recycled view showed last.
            if (info.menuName != null && !TextUtils.isEmpty(info.menuName))
            {
                holder.tvTitle.setText(info.menuName);
            }
            if (info.IconX2 != null && !TextUtils.isEmpty(info.IconX2))
            {
                ImageUtil.loadImage(holder.ivIcon, info.IconX2);
            }
            holder.root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // groupInfo is read at tap time, so it must be non-null when the cell is
                    // clicked, not only at construction.
                    PushUtil.push(mContext, mType, groupInfo.styleType, info);
                }
            });
        }

    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

}
