/*
 * Draws a single header row with a title and an optional more text, as one vlayout section with
 * its own linear layout. The title and flag come from the constructor or from notifyChange, which
 * redraws the row. A tap on the more text sends the bound title to onItemMoreClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;

public class TitleMoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read at tap time, so it can be set after the row is bound.
     */
    private onItemMoreClickListener onItemMoreClickListener;

    public void setOnItemMoreClickListener(onItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }

    /**
     * Both are replaced by the constructor and read again on every bind.
     */
    private String name = "";
    private boolean hasMore = false;

    public TitleMoreAdapter(String name, boolean hasMore) {
        this.name = name;
        this.hasMore = hasMore;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_more, parent, false);
        return new TitleMoreHolder(view);
    }

    /**
     * Replaces the title and the more flag, then redraws the single row.
     */
    public void notifyChange(String name, boolean hasmore) {
        this.name = name;
        this.hasMore = hasmore;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates TitleMoreHolder.
        TitleMoreHolder titleMoreHolder = (TitleMoreHolder) holder;
        titleMoreHolder.setData(name, hasMore);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns a new LinearLayoutHelper on each call instead of taking one from the caller.
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return 6;
    }

    @Override
    public int getItemCount() {
        // The section is always exactly one header row.
        return 1;
    }

    class TitleMoreHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_parent;
        TextView tv_title;
        TextView tv_more;

        public TitleMoreHolder(View itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_more = itemView.findViewById(R.id.tv_more);

        }

        public void setData(String name, boolean hasmore) {
            tv_title.setText(name);
            // When hasmore is false, GONE hides the more text so it takes no space in the row.
            if (hasmore) {
                tv_more.setVisibility(View.VISIBLE);

            } else {
                tv_more.setVisibility(View.GONE);
            }
            // The listener captures the name passed to this bind, so a tap reports the title shown
            // at the most recent bind.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemMoreClickListener.onMore(name);
                }
            });
        }
    }

    /**
     * Callback for the more text, which receives the section title.
     */
    public interface onItemMoreClickListener {
        void onMore(String name);
    }
}
