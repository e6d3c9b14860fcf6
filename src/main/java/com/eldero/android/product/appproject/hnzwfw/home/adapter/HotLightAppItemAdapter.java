/*
 * Shows the home page's popular light apps, each as an icon and name, as one section of a vlayout
 * DelegateAdapter. notifyRefresh swaps in the list and redraws, and the item count follows that
 * list. Each bound row loads its icon through the LoaderUtils builder and sets its name. Clicks on
 * the row's item view and on its inner container both report the app and its position to the
 * listener set by setOnItemClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的热门应用
 */
public class HotLightAppItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    protected LayoutHelper mLayoutHelper;
    protected OnItemClickListener mOnItemClickListener = null;
    /**
     * Starts empty, so the count is 0 before the first refresh; notifyRefresh replaces it with the
     * caller's list, which may be null.
     */
    protected List<LightAppBean> mInfos = new ArrayList<>();

    public HotLightAppItemAdapter(LayoutHelper mLayoutHelper) {
        this.mLayoutHelper = mLayoutHelper;
    }

    /**
     * pageType is not kept, so this constructor ends in the same state as the single-argument one.
     */
    public HotLightAppItemAdapter(LayoutHelper mLayoutHelper, String pageType) {
        this.mLayoutHelper = mLayoutHelper;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void notifyRefresh(List<LightAppBean> infos) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next bind or click.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tlj_shouye_top_item, parent, false);
        return new TopGridHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes mInfos directly; getItemCount keeps it in range as long as the list is
        // not changed between refresh and bind.
        if (holder instanceof TopGridHolder) {
            ((TopGridHolder) holder).setData(mInfos.get(position), position);
        } holder.itemView.setOnClickListener(view -> {
            // position is captured at bind time. The size check skips the callback when the list
            // is empty, for example after a refresh with an empty list.
            if (mOnItemClickListener != null && mInfos.size() > 0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, an empty one 0, and three apps give 3.
        return (mInfos != null && mInfos.size() > 0) ? mInfos.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so a single TopGridHolder kind serves the whole
        // section.
        return TOP_TYPE;
    }

    private final int TOP_TYPE = 0x02;

    class TopGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_icon)
        ImageView mImageView;
        @BindView(R.id.tv_name)
        TextView titleTv;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;

        public TopGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(LightAppBean data, int position) {
            titleTv.setText(data.getAppname());
            String picUrl = data.getIconpath();
            // The placeholder icon is shown while the image loads and stays if loading fails; no
            // cross-fade is applied when the image arrives.
            new LoaderUtils.Builder()
                    .load(picUrl)
                    .into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false)
                    .show();
            // The inner container gets its own listener on each bind, reporting the same app and
            // position as the item-view listener set in onBindViewHolder.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(data, position);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped app and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(LightAppBean data, int position);
    }
}
