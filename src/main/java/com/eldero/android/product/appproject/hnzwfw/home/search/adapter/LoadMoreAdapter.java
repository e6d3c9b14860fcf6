/*
 * Supplies a one-row load-more block for a vlayout DelegateAdapter page: a text whose visibility
 * the caller switches with show and hide, and whose tap is passed to an optional listener. show
 * and hide set a flag and request a rebind. Binding copies the caption, the flag and a click
 * handler into the holder.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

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
import com.eldero.android.product.component.zhh.MyView;

public class LoadMoreAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private String title;
    protected LayoutHelper mLayoutHelper;
    private boolean isShow = false;
    private MyView.OnClickListener onClickListener;

    public LoadMoreAdapter(LayoutHelper layoutHelper, String title) {
        this.mLayoutHelper = layoutHelper;
        this.title = title;
        isShow = true;
        // Calling hide after setting the flag leaves a new adapter hidden, with a refresh already
        // requested.
        hide();
    }

    public void hide() {
        isShow = false;
        notifyDataSetChanged();

    }

    public void setOnClickListener(MyView.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public void show() {
        isShow = true;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore_item, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(title, isShow);
        }
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row, even when hidden, so the block keeps a constant size of one item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 98;
    }


    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_loadmore)
        TextView textView;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String title, boolean show) {
            textView.setText(title);
            textView.setOnClickListener(view -> {
                // The listener is looked up when the text is tapped, so one set after binding
                // still receives clicks, and with none set a tap does nothing.
                if(onClickListener != null){
                    onClickListener.onClick();
                }
            });
            if (show) {
                textView.setVisibility(View.VISIBLE);
            } else {
                // A view that is GONE cannot be tapped, so no click reaches the listener while the
                // block is hidden.
                textView.setVisibility(View.GONE);

            }

        }

    }
}
