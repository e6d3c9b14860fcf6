/*
 * RecyclerView adapter that renders IdentityTypeBean rows and reports taps by position to a single
 * listener. It never changes selection itself: the isSelected flag in each bean drives the check
 * mark and the row's selected state, so the owner updates the beans and redraws through
 * setDateList or a notify call.
 */
package com.galteno.hyb.common.moduleimp.face.selectFaceType;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸核验方式列表：单选，选中项显示勾选标记
 */
public class IdentityTypeAdapter extends RecyclerView.Adapter<IdentityTypeAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<IdentityTypeBean> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setDateList(List<IdentityTypeBean> dataList) {
        // A null list becomes an empty one, so getItemCount never sees null; a non-null list is
        // kept by reference, and later edits to it show only after a notify call.
        this.dataList = dataList == null ? new ArrayList<IdentityTypeBean>() : dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_identity_type_floors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        IdentityTypeBean bean = dataList.get(position);
        // A network icon takes priority over a local resource; -1 marks no local resource, and
        // with neither the image view is not set.
        if (!TextUtils.isEmpty(bean.icon)) {
            ImageUtil.loadImage(holder.ivIcon, bean.icon);
        } else if (bean.drawableResId != -1) {
            holder.ivIcon.setImageResource(bean.drawableResId);
        }
        holder.tvTitle.setText(bean.title);
        holder.tvSubTitle.setText(bean.subTitle);
        holder.tvSubTitle.setVisibility(TextUtils.isEmpty(bean.subTitle) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the mark's space reserved, so selected and unselected
        // rows lay out alike.
        holder.ivSelected.setVisibility(bean.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(bean.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time, which matches the list index as
                    // long as each change is followed by a full redraw, as setDateList does.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvSubTitle;
        final ImageView ivSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_identity_type_icon);
            tvTitle = itemView.findViewById(R.id.tv_identity_type_title);
            tvSubTitle = itemView.findViewById(R.id.tv_identity_type_sub_title);
            ivSelected = itemView.findViewById(R.id.iv_identity_type_selected);
        }
    }
}
