/*
 * Shows the venue service list as a cell in a floor RecyclerView. accept takes only items whose
 * class is exactly AppOnecodeVenueServiceBean. bindDataToView stores the context and item, finds
 * the inner list and starts a request. The success callback parses the returned JSON into
 * GetLibraryResponse and puts its body into a one-column grid through OneCodeVenueServiceAdapter.
 * The list is therefore filled asynchronously, some time after binding.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.Location;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetLibraryResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOnecodeVenueServiceBean;
import com.eldero.hnzwfw.android.activity.launcher.adapter.OneCodeVenueServiceAdapter;

/**
 * 场所服务列表
 *
 */
public class AppOnecodeVenueServiceBinder extends LifeCycleQUIRecyclerViewIBinder {

    private AppOnecodeVenueServiceBean mAppOnecodeVenueServiceBean;
    private IBaseModel model;
    private RecyclerView rvTravel2;
    private Context mContext;
    private OneCodeVenueServiceAdapter mVenueServiceAdapter;

    @Override
    public boolean accept(int position, Object item) {
        // The exact class comparison means subclasses of AppOnecodeVenueServiceBean are not
        // accepted.
        if (item.getClass() == AppOnecodeVenueServiceBean.class)
            return true;
        return false;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {
        mContext = context;
        model = new IBaseModel(this);
        mAppOnecodeVenueServiceBean = (AppOnecodeVenueServiceBean) item;
        //获取组件
        rvTravel2 = (RecyclerView) viewHolder.findView(R.id.rv_travel2);
        // Every bind sends a new request, so rebinding the same cell fetches the list again and
        // replaces the adapter when the response arrives.
        getLibraryActivity();
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_onecodevenueservice;
    }


    private void getLibraryActivity() {
        Location location = new Location();
        location.getLibraryActivity(new GetAppServerByStringData() {
            @Override
            public void success(String data) {
                GetLibraryResponse getLibraryResponse = JSON.parseObject(data, GetLibraryResponse.class);
                // The layout manager is set before the body check, so a response with a null body
                // leaves the list with a layout manager and whatever adapter it had before.
                rvTravel2.setLayoutManager(new GridLayoutManager(mContext, 1));
                if (getLibraryResponse.body != null) {
                    // mContext is read when the callback runs, so it is the context from the most
                    // recent bind, not necessarily the one that started this request.
                    mVenueServiceAdapter = new OneCodeVenueServiceAdapter(mContext, getLibraryResponse.body);
                    rvTravel2.setAdapter(mVenueServiceAdapter);
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }
}
