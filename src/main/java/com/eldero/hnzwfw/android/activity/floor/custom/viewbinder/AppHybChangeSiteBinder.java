/*
 * Shows the current site name, read from stored city info, on a header strip whose background
 * width follows the text. Tapping the switch area opens city selection. The strip's height is
 * fixed at 176 spec units. A tap records an analytics click and then starts HybCitySelectActivity,
 * passing the most detailed city unless it is the default one.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.city;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybChangeSiteBean;
import com.eldero.hnzwfw.android.activity.launcher.activity.HybCitySelectActivity;

public class AppHybChangeSiteBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int viewType, Object data) {
        return data.getClass() == AppHybChangeSiteBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object data, ItemEvent itemEvent) {
        // The params are cast to RecyclerView.LayoutParams, so fl_parent must be the item's root
        // view directly inside the RecyclerView.
        FrameLayout fl_parent = (FrameLayout) viewHolder.findView(R.id.fl_parent);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)fl_parent.getLayoutParams();
        layoutParams.height = FloorScreenUtil.spx2Lpx(context, 176);
        fl_parent.setLayoutParams(layoutParams);
        ImageView iv_bg = (ImageView) viewHolder.findView(R.id.iv_bg);
        TextView tv_site = (TextView) viewHolder.findView(R.id.tv_site);
        // The stored city info is dereferenced without a check, so getStorageCityInfo must not
        // return null here.
        city mCityInfo = cityManager.getInstance().getStorageCityInfo();
        // When both city and district are known, the text is replaced with a prefix plus the
        // district name. Otherwise, with a province known, the text is replaced with a prefix
        // plus the province name.
        if (mCityInfo.cityInfo != null && mCityInfo.districtInfo != null) {
            tv_site.setText("当前站点:");
            tv_site.append(mCityInfo.districtInfo.shortName);
        } else if (mCityInfo.provinceInfo != null) {
            tv_site.setText("当前站点:");
            tv_site.append(mCityInfo.provinceInfo.shortName);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_bg.getLayoutParams();
        // The width is measured with a new Paint's default text size rather than with tv_site's
        // paint.
        Paint paint = new Paint();
        // 最多取前13个字符，去掉最后一个后测量宽度
        int length = tv_site.getText().toString().length() < 13 ? tv_site.getText().toString().length() : 13;
        // At most the first 12 characters are measured; for example, text of 9 characters measures
        // substring(0, 8).
        float width = paint.measureText(tv_site.getText().toString().substring(0, length - 1));
        // The background width is 400 spec units, converted, plus the measured width passed
        // through dip2px as if it were dp, with 0.5 added for rounding.
        params.width = (FloorScreenUtil.spx2Lpx(context,400)+ ScreenUtil.dip2px(context,width+0.5f));
        iv_bg.setLayoutParams(params);
        LinearLayout ll_site_switch = (LinearLayout) viewHolder.findView(R.id.ll_site_switch);
        ll_site_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                new AnalyticsRecord().onClick();
                Sites mostDetailedCityInfo = cityManager.getInstance().getMostDetailedCityInfo();
                Intent intent = new Intent(context, HybCitySelectActivity.class);
                // "lastCity" is put only for a non-default city, so the selection screen can tell
                // whether a previous choice exists.
                if (!mostDetailedCityInfo.isDefault) {
                    intent.putExtra("lastCity", mostDetailedCityInfo);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybchangesite;
    }
}
