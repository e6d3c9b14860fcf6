/*
 * Shows a list of DetpThemeEntity entries as one title row each in a vlayout section. Theme
 * entries show their topic name and the others their org name. Rows come from the list given to
 * notifyChange, and the count stays 0 until then. A row tap sends the entity and its position to a
 * MyView.OnItemClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.model.DetpThemeEntity;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;

import java.util.List;

public class ThemeDeptAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until notifyChange, which stores the caller's list itself and redraws.
     */
    private List<DetpThemeEntity> detpThemeEntities;
    /**
     * Given by the caller and returned unchanged from onCreateLayoutHelper.
     */
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener itemClickListener;

    public ThemeDeptAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dept_item, parent, false);
        return new BusItemHolder(view);
    }


    public void notifyChange(List<DetpThemeEntity> detpThemeEntities) {
        this.detpThemeEntities = detpThemeEntities;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof BusItemHolder) {
            // Skips binding while no list is set. getItemCount already reports 0 rows then.
            if (detpThemeEntities != null) {
                ((BusItemHolder) holder).setData(detpThemeEntities.get(position), position);

            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 6;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows. Otherwise there is one row per entity.
        if (detpThemeEntities != null && detpThemeEntities.size() > 0) {
            return detpThemeEntities.size();
        }
        return 0;
    }

    class BusItemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        TextView tv_title;

        public BusItemHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_title = itemView.findViewById(R.id.tv_title);

        }

        public void setData(DetpThemeEntity deptEntities, int pos) {
            // getIsTheme picks the label: the topic name for themes, the org name otherwise.
            if (deptEntities.getIsTheme()) {
                tv_title.setText(deptEntities.getTopicName());

            } else {
                tv_title.setText(deptEntities.getOrgName());
            }
            // Each bind sets a new listener that captures this row's entity and position.
            // itemClickListener is read only at tap time, so it may be set after binding.
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(deptEntities, pos);
                }
            });
        }

    }

    /**
     * Stored and used by every row's tap handler.
     */
    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        itemClickListener = listener;
    }


}
