/*
 * Fills the "my points" floor with the user's current points and level name. Each bind sends a new
 * getMyPoint request, and its callbacks write straight into the two text views captured here.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserPointResponse;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMinePointsBean;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;

/**
 * appMinePoints：我的积分，绑定时取 User.getMyPoint
 */
public class AppMinePointsBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppMinePointsBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_app_mine_points;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int i, Object o, ItemEvent itemEvent) {
        final TextView tvPoints = holder.findView(R.id.tv_points);
        final TextView tvLevel = holder.findView(R.id.tv_level);
        new User().getMyPoint(new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                // If the body is missing, both views keep whatever text they already had.
                UserPointResponse response = JSON.parseObject(result, UserPointResponse.class);
                if (response.body != null) {
                    tvPoints.setText(response.body.getCurrentPoints());
                    tvLevel.setText(response.body.getLevelName());
                }
            }

            @Override
            public void error(String errorMsg) {
                // Only the points view gets the placeholder; the level view is left as it was.
                tvPoints.setText("--");
            }
        });
    }
}
