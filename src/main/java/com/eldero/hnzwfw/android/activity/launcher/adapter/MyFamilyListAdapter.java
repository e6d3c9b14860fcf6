/*
 * Lists family members with their name, a localized relation label and a remove icon, inflating
 * item_family_list. Two listeners can be set: tapping the row goes to the
 * OnFamilyItemClickListener and tapping the remove icon goes to the
 * OnFamilyItemDeleteClickListener, both with the bound member and its index. Relation labels come
 * from string resources through ResourceUtil, and a member with relation "HOLDER" gets no remove
 * icon.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FamilyBeanRespons;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemDeleteClickListener;

import java.util.ArrayList;

public class MyFamilyListAdapter extends RecyclerView.Adapter<MyFamilyListAdapter.ViewHolderTiny> {
    private ArrayList<FamilyBeanRespons.BodyBean.MembersBean> dates;
    private Context context;

    /**
     * The list is kept as given; null yields zero rows.
     */
    public MyFamilyListAdapter(Context context, ArrayList<FamilyBeanRespons.BodyBean.MembersBean> dates) {
        this.context = context;
        this.dates = dates;
    }

    protected OnFamilyItemDeleteClickListener<FamilyBeanRespons.BodyBean.MembersBean> mOnFamilyItemDeleteClickListener;

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    public void setOnDeleteItemClickListener(OnFamilyItemDeleteClickListener<FamilyBeanRespons.BodyBean.MembersBean> onItemClickListener) {
        this.mOnFamilyItemDeleteClickListener = onItemClickListener;
    }

    protected OnFamilyItemClickListener<FamilyBeanRespons.BodyBean.MembersBean> mOnItemClickListener;

    public void setOnItemClickListener(OnFamilyItemClickListener<FamilyBeanRespons.BodyBean.MembersBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTiny holder, final int position) {
        final FamilyBeanRespons.BodyBean.MembersBean membersBean = dates.get(position);
        holder.tvItemName.setText(TextUtils.isEmpty(membersBean.getMemberName()) ? "" : membersBean.getMemberName());
        // Codes are compared exactly with the constant first, so a null relation does not throw;
        // for example "PARENT" shows R.string.parent, while "parent" or null shows
        // R.string.others.
        if ("HOLDER".equals(membersBean.getRelation())) {
            holder.tvRelation.setText(ResourceUtil.getString(R.string.householder));
        } else if ("PARENT".equals(membersBean.getRelation())) {
            holder.tvRelation.setText(ResourceUtil.getString(R.string.parent));
        } else if ("COUPLE".equals(membersBean.getRelation())) {
            holder.tvRelation.setText(ResourceUtil.getString(R.string.couple));
        } else if ("CHILD".equals(membersBean.getRelation())) {
            holder.tvRelation.setText(ResourceUtil.getString(R.string.children));
        } else {
            holder.tvRelation.setText(ResourceUtil.getString(R.string.others));
        }
        // the householder cannot be removed
        if ("HOLDER".equals(membersBean.getRelation())) {
            holder.ivRemove.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled holder may still have the icon
            // hidden from a householder row it showed before.
            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on each bind so they capture the current member and position;
        // the delete listener is read at tap time, so it may be set before or after binding, and
        // with none set the icon tap does nothing.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFamilyItemDeleteClickListener != null) {
                    mOnFamilyItemDeleteClickListener.onItemClick(membersBean, position);
                }
            }
        });
        // Because the remove icon has its own click listener it consumes its taps, so a remove tap
        // does not also reach this row listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(membersBean, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolderTiny onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.item_family_list, parent, false);
        return new ViewHolderTiny(view);
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tvItemName;
        TextView tvRelation;
        ImageView ivRemove;

        ViewHolderTiny(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_name);
            tvRelation = itemView.findViewById(R.id.tv_relation);
            ivRemove = itemView.findViewById(R.id.iv_remove);
        }
    }
}
