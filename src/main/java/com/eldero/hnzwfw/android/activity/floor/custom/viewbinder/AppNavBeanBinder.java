/*
 * Binds a title bar: it sizes the bar, shows the configured title, and lays the configured items
 * out as one row of icons. The bar is 44dp tall, plus the status-bar height when the floor sits at
 * position 0 of an app tab, so the content is not drawn under the status bar. Unlike the lifecycle
 * binders in this package, it implements QUIAdapterBinder directly.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.adpter.AppNavBarIconAdatper;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppNavBean;
import com.zyyoona7.popup.EasyPopup;

/**
 * 导航栏
 *
 */
public class AppNavBeanBinder implements QUIAdapterBinder{

    private TextView title;
    private Context mContext;
    private AppNavBean mAppNavBean;
    public RecyclerView iconRv;
    private EasyPopup easyPopup;

    @Override
    public boolean accept(int viewType, Object model) {
        // Compares exact classes, so a subclass of the bean is not accepted by this binder.
        return model.getClass() == AppNavBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object model, ItemEvent itemEvent) {
        this.mContext = context;
        this.mAppNavBean = (AppNavBean) model;

        RelativeLayout tTtle = holder.findView(R.id.rl_title);
        title = holder.findView(R.id.tv_title);
        iconRv = holder.findView(R.id.icon_rv);

        // The cast only works when rl_title is the item's root view, placed directly inside the
        // RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tTtle.getLayoutParams();
        int height=ScreenUtil.dip2px(mContext,44);
        // For example, on a screen where 44dp is 132px and the status bar is 72px, the first floor
        // of an app tab gets a 204px bar.
        if(mAppNavBean.config.positionIndex==0&&mAppNavBean.config.isAppTab)
        {
            height+=StatusBarUtil.getStatusBarHeight(mContext);
        }
        params.height=height;
        tTtle.setLayoutParams(params);

        title.setText(mAppNavBean.config.title);

        // The column count equals the number of items, so all icons share one row; three items
        // give three equal columns. The guard also keeps GridLayoutManager from being given zero
        // columns, which it rejects.
        if(mAppNavBean.items.size() >0)
        {
            AppNavBarIconAdatper appNavBarIconAdatper = new AppNavBarIconAdatper(mContext,mAppNavBean.items);
            iconRv.setLayoutManager(new GridLayoutManager(mContext,mAppNavBean.items.size ()));
            iconRv.setAdapter(appNavBarIconAdatper);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_appnav;
    }
}
