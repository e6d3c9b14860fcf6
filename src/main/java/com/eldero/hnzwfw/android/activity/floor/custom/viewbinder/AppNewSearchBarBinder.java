/*
 * Binds a search bar row. When the bound bean carries a config, it tints the card background and
 * the placeholder text from that config's colour strings, shows the placeholder, and makes the
 * card clickable. A click goes through FloorClickUtil, which prefers a named source over the link
 * configuration. A row whose bean has no config is left as it was.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppSearchBarBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * 搜索
 */
public class AppNewSearchBarBinder extends LifeCycleQUIRecyclerViewIBinder {

    /**
     * Holds the last bean bound and is overwritten on every bind, so it reflects the most recent
     * row rather than the row a click came from.
     */
    public AppSearchBarBean mAppSearchBarBean;
    public TextView tvPlaceholder;
    public CardView cdBg;

    @Override
    public boolean accept(int itemType, Object item) {
        // Requires an exact class match, so subclasses of AppSearchBarBean are refused, and a null
        // item throws NullPointerException.
        return item.getClass() == AppSearchBarBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_new_searchbar;
    }

    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {
        mAppSearchBarBean = (AppSearchBarBean) item;
        final AppSearchBarBean bean = mAppSearchBarBean;
        // Without a config nothing can be styled, so the views keep whatever an earlier bind left
        // on them.
        if (mAppSearchBarBean.config == null) {
            return;
        }

        cdBg = viewHolder.findView(R.id.cd_bg);
        // The colour string is parsed with "#000000" passed as the second argument.
        cdBg.setCardBackgroundColor(ColorUtil.parseColor(mAppSearchBarBean.config.backgroundColor, "#000000"));
        // The listener keeps the bean bound to this row, so it acts on that bean when clicked.
        cdBg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A click does nothing without a linkConfig. With one, a non-empty $sourceType and
                // $sourceName pair takes priority; for example, a type that is set with an empty
                // name falls back to the linkConfig route.
                if (bean.config.linkConfig != null) {
                    new AnalyticsRecord().onClick();
                    if (!TextUtils.isEmpty(bean.config.$sourceType)
                            && !TextUtils.isEmpty(bean.config.$sourceName)) {
                        FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                    } else {
                        FloorClickUtil.Click(bean.config.linkConfig);
                    }
                }
            }
        });
        tvPlaceholder = viewHolder.findView(R.id.tv_placeholder);
        tvPlaceholder.setTextColor(ColorUtil.parseColor(mAppSearchBarBean.config.fontColor, "#000000"));
        tvPlaceholder.setText(mAppSearchBarBean.config.placeholder);
    }

}
