/*
 * Adapts a list of top bar icon items into a RecyclerView with a single view type. Each row loads
 * the item's image and shows a red dot only on the messageCenter item while a stored unread count
 * is positive. A click records a statistic and then routes through FloorClickUtil.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.NavBarBaseItem;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;

import java.util.List;

/**
 * topBar 右侧图标：消息中心有未读时显示红点，点击走 FloorClickUtil
 */
public class AppTopBarIconAdatper extends MultipleRecyclerViewAdapter<NavBarBaseItem> {

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * are not seen; a null list gives an empty adapter.
     */
    public AppTopBarIconAdatper(Context context, List<NavBarBaseItem> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_more);
        ImageView ivRedDot = holder.getView(R.id.iv_red_dot);
        final NavBarBaseItem item = getItem(position);
        ImageUtil.loadImage(ivIcon, item.image);

        // The unread count is read from the messageUnread store under key count on every bind, so
        // a changed count shows only after the row is rebound. For example, a count of 3 with
        // bizType messageCenter shows the dot, while a count of 0, or any other bizType, hides it.
        int msgCount = SharedPreferencesManager.getInstance(mContext, "messageUnread").getInt("count", 0);
        ivRedDot.setVisibility(item.bizType != null && item.bizType.equals("messageCenter") && msgCount > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                if (!TextUtils.isEmpty(item.$sourceType) && !TextUtils.isEmpty(item.$sourceName)) {
                    FloorClickUtil.Click(item.$sourceName, item.$sourceType, null);
                } else {
                    FloorClickUtil.Click(item.linkConfig);
                }
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_custom_apphomesearchbar_icon);
    }

    @Override
    public int getMultipleView(int position) {
        return 0;
    }
}
