/*
 * Shows department subjects as rows with a name and an icon, loading icons with Glide, and reports
 * taps by list index through the ItemClickListener interface. Only subjects with a non-empty link
 * get a click listener. The callback gets only the index, so the receiver must read the subject
 * from the same list the adapter holds.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DepartmentResponse;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

    private Context context;
    private List<DepartmentResponse.Subject> subjectList;
    private ItemClickListener itemClickListener;

    public SubjectAdapter(Context context, List<DepartmentResponse.Subject> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count.
        return subjectList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the adapter position of a tapped row that has a link.
     */
    public interface ItemClickListener {
        void onClick(int i);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, int position) {

        // An empty name or icon clears that view, so a reused row shows nothing stale.
        if (!TextUtils.isEmpty(subjectList.get(position).name))
            holder.tvName.setText(subjectList.get(position).name);
        else
            holder.tvName.setText("");
        if (!TextUtils.isEmpty(subjectList.get(position).icon))
            Glide.with(context).load(subjectList.get(position).icon).into(holder.ivItem);
        else {
            // Clearing cancels any pending Glide load for this view, so an earlier row's icon
            // cannot land on it after reuse.
            Glide.with(context).clear(holder.ivItem);
            holder.ivItem.setImageDrawable(null);
        }
        // Rows without a link have their listener removed, so a recycled row does not keep a
        // previous row's click.
        if (!TextUtils.isEmpty(subjectList.get(position).link))
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // itemClickListener must be set before a linked row is tapped; the position
                    // passed is the one given at bind time.
                    itemClickListener.onClick(position);
                }
            });
        else
            holder.llItem.setOnClickListener(null);
    }

    @Override
    public SubjectAdapter.SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_subject_layout, parent, false);
        return new SubjectViewHolder(v);
    }

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private ImageView ivItem;
        private TextView tvName;

        public SubjectViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.ll_item);
            ivItem = view.findViewById(R.id.iv_item);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
