/*
 * Backs a ListView of opinion entries, showing each entry's content and creation time in the
 * platform's two-line list item. notifyRefresh replaces the whole list and notifyMore appends a
 * further page. Both then ask the list to redraw.
 */
package com.eldero.android.product.appproject.opinion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已提交的意见列表：内容与提交时间。
 */
public class OpinionAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List<OpinionEntity> mList = new ArrayList<>();

    public OpinionAdapter(Context context) {
        this.mContext = context;
    }

    public List<OpinionEntity> getList() {
        return mList;
    }

    public void notifyRefresh(List<OpinionEntity> list) {
        // A null list becomes a new empty list, so getCount and notifyMore never meet null. A
        // non-null list is kept by reference, so later changes the caller makes to it also appear
        // here.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void notifyMore(List<OpinionEntity> list) {
        // Appends after the existing entries, so a second page follows the first in display order.
        mList.addAll(list);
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
        // The position serves as the id, so ids follow list order and change when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list supplies one and inflates a new row only when it is
        // null.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OpinionEntity entity = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(entity.getContent());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(entity.getCreatetime());
        return convertView;
    }
}
