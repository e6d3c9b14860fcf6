/*
 * Binds each honor entry into the same item layout, loading its icon from the entry's URL and
 * showing its name.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AppMineHonorResponse;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.utils.ImageUtil;

import java.util.List;

public class AppMineHonorDataAdapter extends MultipleRecyclerViewAdapter<AppMineHonorResponse.HonorBody> {


    /**
     * The list is kept in the base class's mList.
     */
    public AppMineHonorDataAdapter(List<AppMineHonorResponse.HonorBody> mList) {
        this.mList = mList;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {

        AppMineHonorResponse.HonorBody honorBody = getItem(position);

        String iconUrl = honorBody.iconUrl;

        String honorName = honorBody.honorName;

        TextView tvName = holder.getView(R.id.tv_name);

        ImageView imageView = holder.getView(R.id.iv_item);
        ImageUtil.loadImage(imageView, iconUrl);
        // The name is set even when null or empty, unlike the certificate card, which skips empty
        // values.
        tvName.setText(honorName);


    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_my_honor_layout);
    }

    /**
     * Returns the position as the type; the layout inflated never depends on it.
     */
    @Override
    public int getMultipleView(int position) {
        return position;
    }
}
