/*
 * Lists result rows in a RecyclerView by copying four text fields from each Result into the four
 * text views of its row. It keeps the caller's list itself rather than a copy, so changes the
 * caller makes show only after the adapter is notified.
 */
package net.quamebex.android.datasdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.bean.Result;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    private List<Result> results;

    public ResultAdapter(Context context, List<Result> lists) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.results = lists;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {

        // Each getter's value goes straight to setText with no formatting; since rows are
        // recycled, every field is set on every bind.
        Result result = results.get(position);
        holder.tvZhmc.setText(result.getAac002());
        holder.tvXingming.setText(result.getAac003());
        holder.tvDwmc.setText(result.getAab004());
        holder.tvJnsj.setText(result.getAae030());
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot set to false, so the RecyclerView attaches the row itself
        // while the parent's layout params still apply.
        View v = inflater.inflate(R.layout.data_layout_result_item, parent,false);
        return new ResultViewHolder(v);
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {

        private TextView tvZhmc;
        private TextView tvXingming;
        private TextView tvDwmc;
        private TextView tvJnsj;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvZhmc = itemView.findViewById(R.id.tv_zhhm);
            tvXingming = itemView.findViewById(R.id.tv_xingming);
            tvDwmc = itemView.findViewById(R.id.tv_dwmc);
            tvJnsj = itemView.findViewById(R.id.tv_jnsj);
        }
    }
}
