/*
 * Adapts dropdown menu entries (Children) into rows of icon and title. A click first routes
 * through FloorClickUtil and then tells the optional listener which item and position were chosen.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.floor.custom.interfaces.OnAppBarItemClickListener;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.floor.customize.common.Children;

import java.util.List;

/**
 * 图标下拉菜单的条目：图标+文字，点击先走 FloorClickUtil 再通知监听者
 */
public class HomeSearchBarMoreItemAdapter extends MultipleRecyclerViewAdapter<Children> {
    /**
     * Optional; while it is null, clicks still navigate but nobody is notified.
     */
    private OnAppBarItemClickListener<Children> mOnItemClickListener;

    /**
     * The elements are copied into the adapter's own list; a null list leaves the adapter empty.
     */
    public HomeSearchBarMoreItemAdapter(Context context, List<Children> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setOnItemClickListener(OnAppBarItemClickListener<Children> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        final Children item = getItem(position);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvTitle = holder.getView(R.id.tv_title);
        // image takes priority over icon, and title over text; each fallback is used only when the
        // preferred field is null or empty. For example, an empty image with icon set loads icon.
        ImageUtil.loadImage(ivIcon, TextUtils.isEmpty(item.image) ? item.icon : item.image);
        tvTitle.setText(TextUtils.isEmpty(item.title) ? item.text : item.title);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The source pair wins only when both parts are non-empty; otherwise linkConfig is
                // passed as is, even when it is null.
                if (!TextUtils.isEmpty(item.$sourceType) && !TextUtils.isEmpty(item.$sourceName)) {
                    FloorClickUtil.Click(item.$sourceName, item.$sourceType, null);
                } else {
                    FloorClickUtil.Click(item.linkConfig);
                }
                if (mOnItemClickListener != null) {
                    // position is the one captured when the row was bound.
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_custom_search_bar_more_item);
    }

    @Override
    public int getMultipleView(int position) {
        return 0;
    }
}
