/*
 * ListView adapter that shows each SubscribeInfoBean in the platform two-line layout, with the
 * name on the first line and a pinned marker on the second when topid is non-zero. notifyChanged
 * swaps in a new list (null becomes empty) and redraws.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅列表，置顶的栏目注明“置顶”。
 */
public class SubscribeMyListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SubscribeInfoBean> mList = new ArrayList<>();

    public SubscribeMyListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the live list, so callers that change it must call notifyChanged or
     * notifyDataSetChanged afterwards.
     */
    public List<SubscribeInfoBean> getList() {
        return mList;
    }

    public void notifyChanged(List<SubscribeInfoBean> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        SubscribeInfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.getResourcename());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.getTopid() != 0 ? "置顶" : "");
        return convertView;
    }
}
