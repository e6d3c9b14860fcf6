/*
 * Shows an unread-message strip whose count comes from the "messageUnread" preferences file rather
 * than from the bound bean. The bean's config only decides whether the strip keeps its space when
 * there is nothing unread, and which background and side icons to load. The row is collapsed by
 * setting its height to zero, not by changing visibility.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyNoticeBean;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

/**
 * hyb4myNotice：我的消息提示条，显示未读消息数（SP messageUnread/count）；
 * 没有未读时，holdPlace 为false则收起
 */
public class AppHyb4MyNoticeBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHyb4MyNoticeBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb4_my_notice;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object o, ItemEvent itemEvent) {
        // Row views are reused, so both branches below must set the height: a row collapsed for
        // one bind would otherwise stay at height 0 when a later bind has unread messages.
        AppHyb4MyNoticeBean bean = (AppHyb4MyNoticeBean) o;
        View root = holder.getItemView();
        ImageView ivBg = holder.findView(R.id.iv_bg);
        ImageView ivLeft = holder.findView(R.id.iv_left);
        ImageView ivRight = holder.findView(R.id.iv_right);
        TextView tvNotice = holder.findView(R.id.tv_notice);
        // Falls back to 0 when the key was never written, which counts as nothing unread.
        int count = SharedPreferencesManager.getInstance(context, "messageUnread").getInt("count", 0);
        // A missing config means holdPlace is false, so an empty strip collapses. For example,
        // count 0 with holdPlace true still shows the strip, reading a count of 0.
        boolean holdPlace = bean.config != null && bean.config.holdPlace;
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (count <= 0 && !holdPlace) {
            lp.height = 0;
            root.setLayoutParams(lp);
            return;
        }
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.setLayoutParams(lp);
        if (bean.config != null) {
            ImageUtil.loadImage(ivBg, bean.config.backgroundImage);
            ImageUtil.loadImage(ivLeft, bean.config.leftIcon);
            ImageUtil.loadImage(ivRight, bean.config.rightIcon);
        }
        tvNotice.setText(context.getString(R.string.floor_unread_message_count, count));
    }
}
