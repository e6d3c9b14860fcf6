/*
 * Supplies a single fixed row to a vlayout DelegateAdapter, laid out with SingleLayoutHelper. Its
 * only behaviour is a more button that calls the registered OnMoreClickListener. Nothing is bound
 * per position, so the row shows the inflated layout unchanged.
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
import com.eldero.android.product.R;

public class MineCollectTopAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private OnMoreClickListener mListener;

    public void setOnMoreClickListener(OnMoreClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_collect_top_item, parent, false);
        return new TopHolder(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }


    class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.more_arraw_iv)
        TextView moreIv;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moreIv.setOnClickListener(v -> {
                // The listener is read at click time, so one set after the row exists still
                // receives clicks. With no listener, taps do nothing.
                if (mListener != null) {
                    mListener.onMoreClick();
                }
            });
        }
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
