/*
 * Supplies a vlayout DelegateAdapter with one row per LightAppBean; each row shows the app name in
 * the shared row layout and is placed by the LayoutHelper given at construction.
 * MoreLightAppSearchActivity replaces or extends the list through notifyChange, which redraws
 * every row. A tap goes to the listener from setOnClickListener, together with the bean and its
 * position at bind time.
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
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class LightMoreItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>{

    /**
     * Returned unchanged from onCreateLayoutHelper, so the DelegateAdapter lays out these rows
     * with it.
     */
    protected LayoutHelper mLayoutHelper;
    /**
     * May be null; getItemCount and onBindViewHolder treat null the same as an empty list.
     */
    private List<LightAppBean> lightAppBeans;

    private MyView.OnItemClickListener onItemClickListener;

    public LightMoreItemAdapter(LayoutHelper layoutHelper, List<LightAppBean> lightAppBeans) {
        this.lightAppBeans = lightAppBeans;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Stores the caller's list reference as given; the activity keeps appending to this same list
     * and then calls notifyChange again to redraw.
     */
    public void notifyChange(List<LightAppBean> lightAppBeans){
        this.lightAppBeans = lightAppBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; attachToRoot is false because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hlj_shouye_banshi_guide_item, parent, false);
        return new BanshiItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BanshiItemHolder){
            // Binds only when the list has rows, which matches getItemCount returning 0 for a null
            // or empty list.
            if(lightAppBeans!=null&&lightAppBeans.size()>0) {
                ((BanshiItemHolder)holder).setData(lightAppBeans.get(position),position);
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
        if(lightAppBeans!=null&&lightAppBeans.size()>0) {
            return lightAppBeans.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 for every row is the type for which the activity's shared view pool keeps up to
        // 10 recycled holders.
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
         * Sets the app name and a new click listener on each bind, replacing the listener left
         * from the holder's previous row. The bean and position are captured now, but the
         * adapter's listener field is read only when a tap happens.
         */
        public void setData(LightAppBean lightAppBean, int pos){
            tv_title.setText(lightAppBean.getAppname());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(lightAppBean,pos);
                }
            });
        }

    }
}
