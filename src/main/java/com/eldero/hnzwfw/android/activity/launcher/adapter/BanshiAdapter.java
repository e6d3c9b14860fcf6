/*
 * Lists Department entries as clickable rows in a RecyclerView and passes a row tap to a
 * caller-supplied ItemClickListener as the row's position. The caller builds the adapter with the
 * list, sets the listener with setItemClickListener before any row can be tapped, and reads the
 * department from its own list by that position.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DepartmentResponse;

import java.util.List;

/**
 * describe 办事详情适配器
 */
public class BanshiAdapter extends RecyclerView.Adapter<BanshiAdapter.BanshiViewHolder> {

    private Context context;
    private List<DepartmentResponse.Department> departmentList;
    /**
     * Called from every row's click handler with no null check, so it has to be set before the
     * first tap.
     */
    private ItemClickListener itemClickListener;

    public BanshiAdapter(Context context, List<DepartmentResponse.Department> departmentList) {
        this.context = context;
        this.departmentList = departmentList;

    }

    @Override
    public int getItemCount() {
        return departmentList.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BanshiViewHolder holder, final int position) {
        // Text is set only for a name that is neither null nor empty; for any other name the
        // TextView is left untouched.
        if (departmentList.get(position).name != null && !TextUtils.isEmpty(departmentList.get(position).name)){
            holder.tvItem.setText(departmentList.get(position).name);
        }
        // Each bind installs a new listener that captures the position passed to this bind, so a
        // tap reports that index; for example, the third row reports 2.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(position);
            }
        });

    }

    @Override
    public BanshiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.department_layout, parent, false);
        return new BanshiViewHolder(view);
    }

    public static class BanshiViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private View viewItem;
        private TextView tvItem;


        public BanshiViewHolder(View itemView) {
            super(itemView);

            rlItem = itemView.findViewById(R.id.rl_item);
            tvItem = itemView.findViewById(R.id.tv_item);

        }
    }

    /**
     * Callback for row taps, where position is the index into the list given to the constructor.
     */
    public interface ItemClickListener {
        void onClick(int position);
    }
}
