/*
 * Binds the home calendar bar cell by showing today's date as yyyy-MM-dd and the weekday name in
 * Chinese. The bound bean's content is never read.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeCalendarBean;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * appHomeCalendarBar：首页日历条，显示今天的日期与星期
 */
public class AppHomeCalendarBarBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHomeCalendarBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_app_home_calendar_bar;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object o, ItemEvent itemEvent) {
        // A single Date is taken so both views show the same moment; the text reflects the last
        // bind and does not change until the row is rebound.
        Date today = new Date();
        TextView tvDate = holder.findView(R.id.tv_date);
        TextView tvWeek = holder.findView(R.id.tv_week);
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today));
        // EEEE with Locale.CHINA gives the full weekday name, for example 星期一 for Monday.
        tvWeek.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(today));
    }
}
