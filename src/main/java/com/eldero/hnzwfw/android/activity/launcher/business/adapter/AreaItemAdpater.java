/*
 * Renders a list of InfoBean images as rows under the LayoutHelper passed in from outside.
 * notifyChange replaces the list and redraws. Each holder loads the bean's image with Glide and
 * reports taps, with the bean and its position, through MyView.OnItemClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.model.InfoBean;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.MyView;

import java.util.List;

public class AreaItemAdpater extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private List<InfoBean> infoBeans;
    private MyView.OnItemClickListener itemClickListener;
    protected LayoutHelper mLayoutHelper;
    public AreaItemAdpater(LayoutHelper mLayoutHelper) {
        this.mLayoutHelper = mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_item, parent, false);
        return new BusItemHolder(view);
    }

    // 刷新数据
    public void notifyChange(List<InfoBean> beans) {
        // The caller's list is kept by reference and read on every bind and count.
        infoBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusItemHolder) {
            if (infoBeans != null) {
                // 将具体的数据对象与当前下标传递到ViewHolder中
                ((BusItemHolder) holder).setData(infoBeans.get(position), position);
            }
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never indexes into a missing
        // list.
        if (infoBeans != null && infoBeans.size() > 0) {
            return infoBeans.size();
        }
        return 0;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class BusItemHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        ImageView iv;

        public BusItemHolder(final View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            iv = itemView.findViewById(R.id.iv);

        }

        public void setData(final InfoBean infoBean, final int pos) {
            if (infoBean != null) {
                // A null or empty URL starts no load.
                if (!StringUtil.isNullorEmpty(infoBean.getImageurl())) {
                    String imageUrl = infoBean.getImageurl();
                    // Requests the other size variant of the image; for example
                    // ".../pic_middle.jpg" becomes ".../pic_source.jpg". Every occurrence of
                    // "_middle" is replaced.
                    imageUrl = imageUrl.replace("_middle", "_source");
                    Glide.with(ll_parent.getContext()).load(imageUrl).into(iv);
                }

            }

            // The listener is set again on each bind so it carries the bean and position now bound
            // to this reused holder.
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(infoBean, pos);
                }
            });
        }
    }
}
