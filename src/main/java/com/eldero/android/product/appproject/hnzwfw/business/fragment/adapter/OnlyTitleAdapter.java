/*
 * Supplies one title row to a vlayout DelegateAdapter. show and hide flip isShow and redraw. The
 * holder then either styles and fills the title and shows the row, or collapses the row to GONE
 * while the item itself stays. The item count is 1 whatever isShow holds.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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

public class OnlyTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener itemClickListener;
    /**
     * Public, but setting it directly does not redraw; only show and hide call
     * notifyDataSetChanged.
     */
    public boolean isShow = true;

    public OnlyTitleAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
    }

    public void show() {
        isShow = true;
        notifyDataSetChanged();
    }

    public void hide() {
        isShow = false;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.only_title, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(isShow);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public void setOnItemClickListener(MyView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_top_column_title)
        TextView titleTv;
        @BindView(R.id.cl_parent)
        ConstraintLayout cl_parent;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Typeface and text are set only on the shown path, so a hidden row keeps whatever an
         * earlier bind gave it.
         */
        public void setData(boolean isShow) {
            if (isShow) {
                titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                titleTv.setText("热门办事");
                cl_parent.setVisibility(View.VISIBLE);
            } else {
                cl_parent.setVisibility(View.GONE);
            }
        }

    }
}
