/*
 * Shows a single tappable notice row in a vlayout DelegateAdapter, displaying up to the first two
 * strings from the list given at construction. A tap anywhere on the row calls
 * OnClickListener.onClick with no argument.
 */
package com.eldero.android.product.component.infolist.adapter;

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
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private OnClickListener mListener;

    protected LayoutHelper mLayoutHelper;

    private List<String> titles = new ArrayList<>();

    public InfoListNoticeAdapter(LayoutHelper layoutHelper, List<String> titleList) {
        this.mLayoutHelper = layoutHelper;
        // Keeps the caller's list by reference, and no method here replaces it.
        this.titles = titleList;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_notice, parent, false);
        return new NoticeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((NoticeHolder)holder).setData(titles);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // One row only, whatever the list size.
        return 1;
    }

    class NoticeHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_title_one_tv)
        TextView oneTv;
        @BindView(R.id.item_title_two_tv)
        TextView twoTv;

        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click handler is attached once per holder. mListener is read at click time, so a
            // listener set later still works.
            itemView.setOnClickListener(v -> {
                if (mListener != null){
                    mListener.onClick();
                }
            });
        }
        public void setData(List<String> list){
            // With one title the second line is hidden, and with two or more only the first two
            // are shown. An empty list changes nothing, so the views keep their inflated state.
            if (list.size() == 1){
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.GONE);
                oneTv.setText(list.get(0));
            } else if (list.size() >= 2){
                oneTv.setVisibility(View.VISIBLE);
                twoTv.setVisibility(View.VISIBLE);
                oneTv.setText(list.get(0));
                twoTv.setText(list.get(1));
            }
        }
    }

    public interface OnClickListener{
        void onClick();
    }
}
