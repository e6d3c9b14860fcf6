/*
 * Shows each certificate group as a title and divider above a nested single-column list holding
 * only the group's certificates with status "0", which are drawn by AppCertInfoItemAapter. A group
 * with no such certificate hides its title, divider and list instead of setting an adapter.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetGroupCertResponse;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppGroupCertsAapter extends MultipleRecyclerViewAdapter<GetGroupCertResponse.BodyBean> {

    private final Context mContext;

    public AppGroupCertsAapter(Context context, List<GetGroupCertResponse.BodyBean> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {

        GetGroupCertResponse.BodyBean data = mList.get(position);

        RecyclerView rvCerts = holder.getView(R.id.rv_certs);

        TextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(data.groupName);
        View viewLine = holder.getView(R.id.view_line);

        // Both userCerts and each entry's status are dereferenced, so neither may be null.
        List<GetGroupCertResponse.BodyBean.UserCertsBean> userCerts = data.userCerts;

        List<GetGroupCertResponse.BodyBean.UserCertsBean> newList = new ArrayList<>();

        // The filter keeps the order of the entries: statuses "0", "1", "0" give a two-item list
        // holding the first and third.
        for (GetGroupCertResponse.BodyBean.UserCertsBean userCert : userCerts) {
            if (userCert.status.equals("0")) {
                newList.add(userCert);
            }
        }

        // A span count of 1 lays the certificate cards out in one column.
        rvCerts.setLayoutManager(new GridLayoutManager(mContext, 1));
        if (newList.size()>0){
            rvCerts.setAdapter(new AppCertInfoItemAapter(mContext, newList));
        }else {
            // With nothing left after filtering, no adapter is set and all three views are hidden.
            tvTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            rvCerts.setVisibility(View.GONE);
        }



    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_group_certs);
    }

    @Override
    public int getMultipleView(int position) {
        return position;
    }
}
