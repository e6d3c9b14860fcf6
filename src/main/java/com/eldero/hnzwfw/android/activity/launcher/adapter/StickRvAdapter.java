/*
 * Always shows exactly one row holding the no_data text and takes no data at all. The row is built
 * in code, not inflated from a layout.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;

/**
 * 楼层数据为空时的列表：一行“暂无数据”
 */
public class StickRvAdapter extends RecyclerView.Adapter<StickRvAdapter.EmptyHolder> {

    private final Context context;

    public StickRvAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public EmptyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // RecyclerView.LayoutParams lets the row span the list width while its height wraps the
        // text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // 80 is in raw pixels, not dp, so the visible gap changes with screen density.
        textView.setPadding(0, 80, 0, 80);
        textView.setTextColor(Color.parseColor("#A6A9B2"));
        textView.setText(R.string.no_data);
        return new EmptyHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull EmptyHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A fixed count of 1 keeps the placeholder row visible.
        return 1;
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(TextView itemView) {
            super(itemView);
        }
    }
}
