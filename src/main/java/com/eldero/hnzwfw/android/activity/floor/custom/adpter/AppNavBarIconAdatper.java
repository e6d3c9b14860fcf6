package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.floor.customize.common.Children;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.custom.interfaces.OnAppBarItemClickListener;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppNavBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

/**
 * These are the nav bar icons. An icon with children opens a dropdown of them; otherwise its own
 * link is followed.
 */
public class AppNavBarIconAdatper extends MultipleRecyclerViewAdapter<AppNavBean.AppNavItem> {
    private Context mContext;
    private List<AppNavBean.AppNavItem> mAppNavItems;

    public AppNavBarIconAdatper(Context context, List<AppNavBean.AppNavItem> list) {
        mContext = context;
        mAppNavItems = list;
        // Items are appended to the inherited mList, not stored as it.
        mList.addAll(mAppNavItems);
    }

    /**
     * Shows item.children in a dimmed popup anchored under iv_more. Any pick closes the popup.
     */
    private void showLegal(AppNavBean.AppNavItem item, CommonViewHolder holder) {

        EasyPopup easyPopup = EasyPopup.create(mContext)
                .setContentView(R.layout.dialog_legal_list_layout)    // 设置EasyPopup显示内容
                .setWidth(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setHeight(FrameLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.guess_screen_anim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setDimColor(Color.BLACK)// 设置半透明背景颜色
                .apply();

        RecyclerView recyclerView = easyPopup.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        HomeSearchBarMoreItemAdapter adapter = new HomeSearchBarMoreItemAdapter(
                mContext,
                item.children);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnAppBarItemClickListener<Children>() {
            @Override
            public void onItemClick(Children children, int position) {

                easyPopup.dismiss();
            }
        });


        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural width before
        // it is shown.
        easyPopup.getContentView().measure(0, 0);

        int width = easyPopup.getContentView().getMeasuredWidth();

        // The popup moves left by half its width plus 20dp. For example, a 200px-wide popup at
        // density 2 gives 100 + 40 = 140px left of the anchor's start, 5px down.
        int xoff = width / 2 + DensityUtil.dp2px(mContext, 20);


        easyPopup.showAsDropDown(holder.getView(R.id.iv_more), -xoff, 5, Gravity.START);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        ImageView ivMore = holder.getView(R.id.iv_more);
        ImageView ivRedDot = holder.getView(R.id.iv_red_dot);

        AppNavBean.AppNavItem item = getItem(position);

        ImageUtil.loadImage(ivMore, item.image);


        //获取未读消息数量
        int mMsgCount = SharedPreferencesManager.getInstance(mContext, "messageUnread").getInt("count", 0);
        String bizType = item.bizType;
        // The dot shows only for "messageCenter" items with an unread "count" above 0 in the
        // "messageUnread" prefs. A missing count reads as 0.
        if (bizType != null && bizType.equals("messageCenter") && mMsgCount > 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                //上报埋点
                new AnalyticsRecord().onClick();

                List<Children> children = item.children;
                // A null or empty children list falls through to direct navigation.
                if (children != null && children.size() > 0) {
                    showLegal(item, holder);
                } else {
                    // sourceName and sourceType are used only when both are non-empty; otherwise
                    // linkConfig decides the target.
                    if (!TextUtils.isEmpty(item.$sourceType) && !TextUtils.isEmpty(item.$sourceName)) {
                        FloorClickUtil.Click(item.$sourceName, item.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(item.linkConfig);
                    }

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
        // Each position gets its own view type.
        return position;
    }
}
