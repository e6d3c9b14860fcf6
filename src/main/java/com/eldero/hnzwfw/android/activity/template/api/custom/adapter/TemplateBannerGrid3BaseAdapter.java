/*
 * RecyclerView adapter that shows a list of products as icon-and-name cells and reports clicks to
 * a single listener. It keeps the list reference it is given and reads it on every bind and count.
 * Each bind tags the cell's root layout with its product and installs a click handler. That
 * handler passes the position and the layout to OnItemClickListener, and callers read the product
 * back from the tag.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;

import java.util.List;

public class TemplateBannerGrid3BaseAdapter extends RecyclerView.Adapter<TemplateBannerGrid3BaseAdapter.BannerGrid3ViewHolder> {
    private Context context;
    private List<TemplateProductInfo> itemDatas;
    /**
     * Must be set through setOnItemClickListener before any cell is clicked, since the click
     * handler calls it without a check.
     */
    private OnItemClickListener onItemClickListener;

    public TemplateBannerGrid3BaseAdapter(Context context, List<TemplateProductInfo> itemDatas) {
        this.context = context;
        this.itemDatas = itemDatas;
    }
    @NonNull
    @Override
    public BannerGrid3ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached, so the layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.template_grid_item_02, viewGroup,false);
        return new BannerGrid3ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BannerGrid3ViewHolder bannerGrid3ViewHolder, final int position) {
        // Holders are recycled, so an empty icon leaves the image from a previously bound
        // item showing.
        if (!TextUtils.isEmpty(itemDatas.get(position).IconX2)) {
            ImageUtil.loadImage(bannerGrid3ViewHolder.ivItem, "", itemDatas.get(position).IconX2);
        }
        // Empty names are cleared, unlike icons, so a recycled cell never shows an earlier name.
        if (!TextUtils.isEmpty(itemDatas.get(position).menuName)) {
            bannerGrid3ViewHolder.tvItem.setText(itemDatas.get(position).menuName);
        } else {
            bannerGrid3ViewHolder.tvItem.setText("");
        }
        // the click listener reads the product from the view's tag
        bannerGrid3ViewHolder.rlItem.setTag(itemDatas.get(position));
        // A new listener is attached on every bind; the position it reports is the one captured
        // when this bind happened.
        bannerGrid3ViewHolder.rlItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onItemClickListener.onItemClick(position, bannerGrid3ViewHolder.rlItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemDatas.size();
    }
    /**
     * Looks up the icon, name and clickable root layout once per inflated cell so binds reuse
     * them.
     */
    class BannerGrid3ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivItem;
        private TextView tvItem;
        private RelativeLayout rlItem;

        public BannerGrid3ViewHolder(@NonNull View itemView) {
            super(itemView);
                ivItem = itemView.findViewById(R.id.grid_item_iv);
                tvItem = itemView.findViewById(R.id.grid_item_tv);
                rlItem = itemView.findViewById(R.id.rl_template_grid_item_02_parent);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, View viewInstance);
    }
}
