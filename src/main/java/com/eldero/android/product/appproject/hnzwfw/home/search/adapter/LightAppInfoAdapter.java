/*
 * Shows a list of LightAppBean items as one block of a vlayout DelegateAdapter page, one row per
 * app showing its name. The list may be replaced through notifyChange, and the row count follows
 * it. A tap on a row hands the bean and its position to the listener set through
 * setOnClickListener. It inflates the same row layout that BanshiInfoAdapter uses.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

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

public class LightAppInfoAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder>  {
    private List<LightAppBean> lightAppBeans;
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener onItemClickListener;

    public LightAppInfoAdapter(LayoutHelper layoutHelper, List<LightAppBean> lightAppBeans) {
        this.lightAppBeans = lightAppBeans;
        this.mLayoutHelper = layoutHelper;
    }

    /**
     * Assigns the new list and rebinds everything; a null list is accepted and gives zero rows, as
     * getItemCount shows.
     */
    public void notifyChange(List<LightAppBean> lightAppBeans) {
        this.lightAppBeans = lightAppBeans;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hlj_shouye_banshi_guide_item, parent, false);
        return new BanshiItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // No binding happens for a null or empty list; in that case getItemCount already reports
        // zero rows.
        if ( holder instanceof BanshiItemHolder && lightAppBeans != null && lightAppBeans.size() > 0) {
            ((BanshiItemHolder) holder).setData(lightAppBeans.get(position),position);
        }

    }

    public void setOnClickListener(MyView.OnItemClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Example: a list of three beans gives three rows; null or an empty list gives zero.
        if (lightAppBeans != null && lightAppBeans.size() > 0) {
            return  lightAppBeans.size();
        } else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }


    class BanshiItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout root;
        @BindView(R.id.tv_name)
        TextView tv_title;


        public BanshiItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(LightAppBean lightAppBean, int pos) {
            tv_title.setText(lightAppBean.getAppname());
            // A fresh click listener replaces the old one on each bind, so a recycled row reports
            // the bean it now shows.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(lightAppBean, pos);
                }
            });
        }

    }

}
