/*
 * Lists family members from a FamilyBeanRespons body, each row showing the member's name and a
 * localized label for the relation code. Labels come from string resources through ResourceUtil.
 * Row taps go to the OnFamilyItemClickListener set by setOnItemClickListener, along with the bound
 * member and its index.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FamilyBeanRespons;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnFamilyItemDeleteClickListener;

import java.util.ArrayList;

public class MemberFamilyListAdapter extends RecyclerView.Adapter<MemberFamilyListAdapter.ViewHolderTiny> {
    private ArrayList<FamilyBeanRespons.BodyBean.MembersBean> dates;
    private Context context;

    /**
     * The list is kept as given; null yields zero rows, and later changes to it show up only after
     * the caller notifies the adapter.
     */
    public MemberFamilyListAdapter(Context context, ArrayList<FamilyBeanRespons.BodyBean.MembersBean> dates) {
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
        // TextUtils.isEmpty is true for both null and "", so either case sets the text to an empty
        // string.
        holder.tvItemName.setText(TextUtils.isEmpty(membersBean.getMemberName()) ? "" : membersBean.getMemberName());
        // Relation codes are matched exactly and case-sensitively, with the constant on the left
        // so a null relation does not throw and reaches the final else; for example "CHILD" gives
        // R.string.children, while "child", null or "SIBLING" give R.string.others.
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
        // The member object is captured at bind time, so a tap reports the member that was bound
        // to this holder even if the list entry at that index has changed since.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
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
        final View view = layoutInflater.inflate(R.layout.item_member_family_list, parent, false);
        return new ViewHolderTiny(view);
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tvItemName;
        TextView tvRelation;

        ViewHolderTiny(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_name);
            tvRelation = itemView.findViewById(R.id.tv_relation);
        }
    }
}
