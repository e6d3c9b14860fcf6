/*
 * Binds the my-ID-cards entry cell. It shows the configured title and makes the whole cell
 * clickable; a click records a statistic and routes through FloorClickUtil by the config's source
 * pair or link configuration.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyIdCardsBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

/**
 * hyb4myIdCards：我的证照入口，标题行，点击按配置跳转
 */
public class AppHyb4MyIdCardsBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHyb4MyIdCardsBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb4_my_id_cards;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object o, ItemEvent itemEvent) {
        final AppHyb4MyIdCardsBean bean = (AppHyb4MyIdCardsBean) o;
        TextView tvTitle = holder.findView(R.id.tv_title);
        // Holders are reused, so without a config the title is blanked and the click listener
        // cleared; otherwise the cell would keep the previous item's text and click.
        if (bean.config == null) {
            tvTitle.setText("");
            holder.getItemView().setOnClickListener(null);
            return;
        }
        tvTitle.setText(bean.config.title);
        holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                // The click reads bean.config when tapped, not at bind time. The source pair needs
                // both parts non-empty; with neither a pair nor a linkConfig, the tap only records
                // the statistic.
                if (!TextUtils.isEmpty(bean.config.$sourceType) && !TextUtils.isEmpty(bean.config.$sourceName)) {
                    FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                } else if (bean.config.linkConfig != null) {
                    FloorClickUtil.Click(bean.config.linkConfig);
                }
            }
        });
    }
}
