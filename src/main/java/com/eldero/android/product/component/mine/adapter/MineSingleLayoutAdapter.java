/*
 * Shows a fixed single-row menu of four text entries in a vlayout list, placed 8 dp below the
 * section before it, and forwards each tap to one OnItemClickListener method. No data is bound.
 * All four click handlers are wired once when the holder is built, which is why onBindViewHolder
 * is empty.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

public class MineSingleLayoutAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_single_item, parent, false);
        return new MyHolder(view);
    }

    /**
     * Nothing to bind, because the row holds no adapter state that could change.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // DensityUtils.dp2px converts the 8 dp top margin to pixels before vlayout applies it
        // above this row.
        helper.setMarginTop(DensityUtils.dp2px(8));
        return helper;
    }

    @Override
    public int getItemCount() {
        // A single fixed row, so position is always 0.
        return 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itme_message_tv)
        TextView messageTv;
        @BindView(R.id.itme_collect_tv)
        TextView collectTv;
        @BindView(R.id.item_feedback_tv)
        TextView feedbackTv;
        @BindView(R.id.item_help_tv)
        TextView helpTv;

        public MyHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);

            // Every handler checks mListener at tap time, so setOnItemClickListener can be called
            // before or after the holder is created. With no listener set, a tap is ignored.
            messageTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onMessage();
                }
            });

            collectTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCollection();
                }
            });

            feedbackTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onFeedback();
                }
            });

            helpTv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onHelp();
                }
            });

        }

    }

    public interface OnItemClickListener {
        void onMessage();

        void onCollection();

        void onFeedback();

        void onHelp();
    }
}
