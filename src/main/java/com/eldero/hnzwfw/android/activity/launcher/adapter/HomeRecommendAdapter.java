/*
 * Shows a list of HomeRecommendBean entries as rows with an icon, a title and a message, inflating
 * item_home_recommend for each holder. The constructor keeps the caller's list, getItemCount reads
 * its size, and onBindViewHolder copies the element at the bound position into the holder's views.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.bean.HomeRecommendBean;

import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {
    private List<HomeRecommendBean> list;
    private Context mContext;
    /**
     * The list is raw-typed and stored as given, so it must not be null and each element must be a
     * HomeRecommendBean, because getItemCount and onBindViewHolder use it without checks.
     */
    public HomeRecommendAdapter(Context context, List listData) {
        this.mContext = context;
        this.list = listData;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(HomeRecommendAdapter.ViewHolder viewHolder, int position) {
        HomeRecommendBean item = list.get(position);
        viewHolder.img.setImageResource(item.ImgId);
        viewHolder.title.setText(item.title);
        viewHolder.msg.setText(item.msg);
        // The link is kept on the holder so that each recycled row carries the value of the item
        // it currently shows.
        viewHolder.link=item.link;
    }

    @Override
    public HomeRecommendAdapter.ViewHolder onCreateViewHolder(ViewGroup
                                                                viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, viewGroup, false);
        return new HomeRecommendAdapter.ViewHolder(view);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        View viewHolder;
        TextView title, msg;
        ImageView img;
        String link;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewHolder = itemView;
            img = viewHolder.findViewById(R.id.iv_recommend_icon);
            title = viewHolder.findViewById(R.id.tv_recommend_title);
            msg = viewHolder.findViewById(R.id.tv_recommend_msg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
