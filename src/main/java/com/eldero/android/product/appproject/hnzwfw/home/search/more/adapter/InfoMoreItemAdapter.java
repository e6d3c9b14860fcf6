/*
 * Supplies a vlayout DelegateAdapter with one row per InfoBean; each row shows the info title in
 * the shared row layout and is placed by the LayoutHelper given at construction. notifyChange
 * swaps the whole list and redraws every row. A tap goes to the listener from setOnClickListener,
 * together with the bean and its position at bind time.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.adapter;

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
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class InfoMoreItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{

    /**
     * Returned unchanged from onCreateLayoutHelper, so the DelegateAdapter lays out these rows
     * with it.
     */
    protected LayoutHelper mLayoutHelper;
    /**
     * May be null; getItemCount and onBindViewHolder treat null the same as an empty list.
     */
    private List<InfoBean> infoBeans;

    private MyView.OnItemClickListener onItemClickListener;

    public InfoMoreItemAdapter(LayoutHelper layoutHelper, List<InfoBean> infoBeans) {
        this.infoBeans = infoBeans;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to it appear
     * on the next redraw.
     */
    public void notifyChange(List<InfoBean> infoBeans){
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the other two adapters; attachToRoot is false because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hlj_shouye_banshi_guide_item, parent, false);
        return new BanshiItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BanshiItemHolder){
            // Binds only when the list has rows, which matches getItemCount returning 0 for a null
            // or empty list.
            if(infoBeans!=null&&infoBeans.size()>0) {
                ((BanshiItemHolder)holder).setData(infoBeans.get(position),position);
            }
        }
    }
    public void setOnClickListener(MyView.OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        if(infoBeans!=null&&infoBeans.size()>0) {
            return infoBeans.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, the same value that LightMoreItemAdapter uses.
        return 2;
    }

    class BanshiItemHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_name)
        TextView tv_title;
        @BindView(R.id.rl_item)
        RelativeLayout root;

        public BanshiItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Sets the title and a new click lambda on each bind. The lambda captures the bean and
         * position now, but it reads the adapter's listener field only when a tap happens.
         */
        public void setData(InfoBean infoBean,int position){
            tv_title.setText(infoBean.getInfotitle());
            root.setOnClickListener(v -> onItemClickListener.onItemClick(infoBean, position));
        }

    }
}
