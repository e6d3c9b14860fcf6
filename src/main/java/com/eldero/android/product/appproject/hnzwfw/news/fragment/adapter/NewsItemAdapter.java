/*
 * Supplies news rows to one section of a vlayout DelegateAdapter. The caller passes in the
 * LayoutHelper that places the section and then feeds lists through notifyChange, which replaces
 * the held list and redraws every row. Each row is inflated from one layout, bound by ButterKnife
 * in NewsItemHolder, and filled from the NewsEntity at its position. Taps on a row go to the
 * listener given to setOnItemClickListener, which must be set before any row is tapped.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp.NewsEntity;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class NewsItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {


    private List<NewsEntity> newsEntities;
    protected LayoutHelper mLayoutHelper;
    /**
     * Read at tap time, not at bind time, so a listener set after binding still receives taps from
     * rows already on screen.
     */
    private MyView.OnItemClickListener itemClickListener;


    public NewsItemAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_list_item, parent, false);
        return new NewsItemHolder(view);

    }

    public void notifyChange(List<NewsEntity> newsEntities) {
        // Keeps the caller's list itself rather than a copy; null is accepted and yields zero
        // rows.
        this.newsEntities = newsEntities;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsItemHolder && newsEntities != null) {
            ((NewsItemHolder) holder).setData(newsEntities.get(position), position);
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows, so onBindViewHolder is never
        // asked for a position then.
        if (newsEntities != null && newsEntities.size() > 0) {
            return newsEntities.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one layout inflated in onCreateViewHolder, so a single view type is
        // enough.
        return 0;
    }


    class NewsItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rl)
        RelativeLayout item_rl;
        @BindView(R.id.infolist_item_title)
        TextView tv_title;
        @BindView(R.id.infolist_item_source)
        TextView tv_source;
        @BindView(R.id.infolist_item_time)
        TextView tv_time;


        public NewsItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void setData(NewsEntity newsEntity, int position) {
            tv_title.setText(newsEntity.getTitle());
            tv_time.setText(newsEntity.getPublished_time());
            tv_source.setText(newsEntity.getWebsite_name());
            // The click handler is replaced on each bind, so a recycled row reports the entity and
            // position it shows now; a row rebound from position 3 to 7 reports 7.
            item_rl.setOnClickListener(v -> {
                itemClickListener.onItemClick(newsEntity, position);
            });

        }

    }

    public void setOnItemClickListener(MyView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
