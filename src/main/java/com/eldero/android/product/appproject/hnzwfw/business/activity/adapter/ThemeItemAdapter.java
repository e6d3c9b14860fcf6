/*
 * Shows BusThemeEntity items as centered text cells, one per theme, in a vlayout DelegateAdapter
 * section laid out by the LayoutHelper passed in. notifyChange swaps in a new list and redraws it.
 * Each cell displays the theme's topicName. A click hands that entity and the cell's current
 * adapter position to the listener registered with setOnItemClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusThemeEntity;
import com.eldero.android.product.component.zhh.MyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分类的主题宫格，点击进入该主题的事项列表。
 */
public class ThemeItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final LayoutHelper mLayoutHelper;
    private List<BusThemeEntity> mList = new ArrayList<>();
    private MyView.OnItemClickListener mOnItemClickListener;

    public ThemeItemAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void notifyChange(List<BusThemeEntity> list) {
        // Null is replaced by an empty list so the count and bind methods never dereference null;
        // a given list is held as is, not copied.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // 12 dp in pixels; for example, at density 3.0 pad is 36, so the sides get 18 px and the
        // top and bottom 36 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad / 2, pad, pad / 2, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setBackgroundResource(R.drawable.circlecorner_appline_select);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BusThemeEntity bean = mList.get(position);
        ((TextView) holder.itemView).setText(bean.getTopicName());
        // getAdapterPosition is called on click so the reported position reflects any moves since
        // binding. The null check also runs then, so clicks before a listener is set are simply
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
