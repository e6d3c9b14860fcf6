/*
 * Supplies a single banner row with two buttons to a vlayout DelegateAdapter. The row always
 * exists: show and hide only switch a flag that onBindViewHolder passes to the holder, which then
 * collapses or reveals the row's parent layout. Clicks on the two buttons are forwarded to the
 * listener from setOnItemViewClickListener, which has to be set before a button is tapped.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.component.zhh.MyView;

public class BusSortDetBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    /**
     * Read at bind time; each change calls notifyDataSetChanged, so the row is rebound with the
     * new value.
     */
    private boolean isShow = true;
    private MyView.OnItemViewClickListener onItemViewClickListener;

    public BusSortDetBannerAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
        show();
    }

    public void setOnItemViewClickListener(MyView.OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Hides the row by making its content GONE rather than removing the item, so getItemCount
     * stays 1.
     */
    public void hide() {
        isShow = false;
        notifyDataSetChanged();
    }

    public void show() {
        isShow = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_main_top_item, parent, false);
        return new SDBannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SDBannerHolder) {
            ((SDBannerHolder) holder).setData(isShow);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whose shown or hidden state is a matter of visibility.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class SDBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dept)
        TextView tv_dept;
        @BindView(R.id.tv_theme)
        TextView tv_theme;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.iv_banner)
        ImageView iv_banner;

        public SDBannerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets visibility, then replaces the button listeners on each bind. The dept button sends
         * item "1" and the theme button sends item "2", both with position 1.
         */
        public void setData(boolean isShow) {
            if (isShow) {
                ll_parent.setVisibility(View.VISIBLE);
            } else {
                ll_parent.setVisibility(View.GONE);
            }

            tv_dept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //按单位分类
                    onItemViewClickListener.onItemClick("1", view, 1);
                }
            });
            tv_theme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //按主题分类
                    onItemViewClickListener.onItemClick("2", view, 1);
                }
            });
        }

    }
}
