/*
 * Backs a ListView of subscription categories using the platform's simple_list_item_1 rows, and
 * highlights the row whose position equals mChoice. notifyChanged replaces the list and choice
 * together, notifyChangeItem moves only the highlight; both refresh the list.
 */
package com.eldero.android.product.component.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅页左侧的分类列表，选中的一项高亮。
 */
public class SubscribeClassifyAdapter extends BaseAdapter {

    private final Context mContext;
    private List<SubscribeClassifyBean> mClassList = new ArrayList<>();
    /**
     * Highlighted position; starts at 0, and a value outside the list highlights nothing.
     */
    private int mChoice;

    public SubscribeClassifyAdapter(Context context) {
        this.mContext = context;
    }

    public List<SubscribeClassifyBean> getClassList() {
        return mClassList;
    }

    public void notifyChanged(List<SubscribeClassifyBean> list, int choice) {
        // Null becomes an empty list, so getCount returns 0 rather than throwing.
        mClassList = list == null ? new ArrayList<>() : list;
        mChoice = choice;
        notifyDataSetChanged();
    }

    public void notifyChangeItem(int choice) {
        mChoice = choice;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mClassList.size();
    }

    @Override
    public Object getItem(int position) {
        return mClassList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(mClassList.get(position).getClassname());
        // Both colours are set every time because a recycled row may carry another position's
        // highlight; with mChoice 2, row 2 gets white with blue text, others grey with dark grey
        // text.
        tv.setBackgroundColor(position == mChoice ? Color.WHITE : Color.parseColor("#EEEEEE"));
        tv.setTextColor(position == mChoice ? Color.parseColor("#1E6FD9") : Color.DKGRAY);
        return convertView;
    }
}
