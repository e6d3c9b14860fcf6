/*
 * Supplies a one-row title block for a vlayout DelegateAdapter page, showing a fixed caption whose
 * visibility the caller toggles with show and hide. Both calls flip a flag and request a rebind.
 * onBindViewHolder then passes the caption and the flag to the holder, which sets the text and
 * shows or hides it.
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

public class ItemTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private String title;
    protected LayoutHelper mLayoutHelper;
    private boolean isShow = false;

    public ItemTitleAdapter(LayoutHelper layoutHelper, String title) {
        this.mLayoutHelper = layoutHelper;
        this.title = title;
        // The flag is set here and then cleared by hide, so a new adapter starts hidden and has
        // already requested a refresh.
        isShow = true;
        hide();
    }

    public void hide() {
        isShow = false;
        notifyDataSetChanged();

    }

    public void show() {
        isShow = true;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_title, parent, false);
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
        // The row is counted even while hidden; hiding only sets the text view to GONE, so the row
        // stays in the block and only its text collapses.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 99;
    }


    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView textView;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(String title, boolean show) {
            textView.setText(title);
            if (show) {
                textView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden text takes no layout space.
                textView.setVisibility(View.GONE);

            }

        }

    }
}
