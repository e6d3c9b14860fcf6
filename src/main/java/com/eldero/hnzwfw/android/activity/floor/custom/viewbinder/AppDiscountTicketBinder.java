/*
 * Binds an AppDiscountTicketBean into one floor cell by inflating a row per ticket into a
 * container, each row with image, title, location and price. The bean's config can set the image
 * height and the title line limit. A click on a row records a statistic and routes through
 * FloorClickUtil, by source pair or by link configuration.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppDiscountTicketBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

/**
 * onecodeAttractionTicket：景区优惠票列表，每项图、名称、地点、价格，点击按条目跳转
 */
public class AppDiscountTicketBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int i, Object o) {
        // Matches the exact class only, so subclasses of the bean are not accepted.
        return o.getClass() == AppDiscountTicketBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_discount_ticket;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object o, ItemEvent itemEvent) {
        AppDiscountTicketBean bean = (AppDiscountTicketBean) o;
        LinearLayout llTickets = holder.findView(R.id.ll_tickets);
        // Holders are reused, so rows from the previous bind are removed first; otherwise a rebind
        // would append duplicates.
        llTickets.removeAllViews();
        // A null items list leaves the container empty.
        if (bean.items == null) {
            return;
        }
        for (final AppDiscountTicketBean.AppDiscountTicketItem item : bean.items) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.floor_custom_discount_ticket_item, llTickets, false);
            ImageView ivImage = itemView.findViewById(R.id.iv_image);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            // An imageHeight of 0 or less keeps the layout's own height; a positive value is
            // converted through FloorScreenUtil.spx2Lpx before use.
            if (bean.config != null && bean.config.imageHeight > 0) {
                ViewGroup.LayoutParams lp = ivImage.getLayoutParams();
                lp.height = FloorScreenUtil.spx2Lpx(context, bean.config.imageHeight);
                ivImage.setLayoutParams(lp);
            }
            // A textLines of 0 or less leaves the title's line limit as the layout sets it.
            if (bean.config != null && bean.config.textLines > 0) {
                tvTitle.setMaxLines(bean.config.textLines);
            }
            ImageUtil.loadImage(ivImage, item.image);
            tvTitle.setText(item.title);
            ((TextView) itemView.findViewById(R.id.tv_location)).setText(item.location);
            ((TextView) itemView.findViewById(R.id.tv_price)).setText(item.price);
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    // The source pair is used only when both parts are non-empty; otherwise
                    // linkConfig is passed as is, even when it is null.
                    if (!TextUtils.isEmpty(item.$sourceType) && !TextUtils.isEmpty(item.$sourceName)) {
                        FloorClickUtil.Click(item.$sourceName, item.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(item.linkConfig);
                    }
                }
            });
            llTickets.addView(itemView);
        }
    }
}
