/*
 * Supplies a single title row for one section of a vlayout DelegateAdapter. The row shows a
 * resource's name in bold, with an optional "more" area. The bean given to the constructor or to
 * notifyChange decides whether the row exists: a null bean yields zero items. When the show-more
 * flag is set, a tap on that area passes the bean and row position to the listener registered by
 * setOnItemClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.zhh.MyView;

public class BMFuwuColumnAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener itemClickListener;
    /**
     * The default bean is replaced in the constructor, possibly by null, which hides the row.
     */
    private ResourceBean resourceBean = new ResourceBean();
    private boolean isShowMore=false;
    public BMFuwuColumnAdapter(LayoutHelper mLayoutHelper, ResourceBean resourceBean,boolean isShowMore) {
        this.mLayoutHelper = mLayoutHelper;
        this.resourceBean = resourceBean;
        this.isShowMore=isShowMore;
    }


    /**
     * Swapping the bean and redrawing updates the title. Passing null removes the row, because
     * getItemCount then returns 0.
     */
    public void notifyChange(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tlj_shouye_top_column, parent, false);
        return new TitleHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            // Also guards binding when the bean was set to null after a layout pass.
            if (resourceBean==null){
                return;
            }
            ((TitleHolder) holder).setData(resourceBean, position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // The section holds at most one row: null gives 0, anything else gives 1.
        if (resourceBean==null){
            return 0;
        }
        return 1;
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_top_column)
        ImageView iv_underline;
        @BindView(R.id.tv_top_column_title)
        TextView titleTv;
        @BindView(R.id.cl_more)
        ConstraintLayout cl_more;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        /**
         * With at most one item, position is 0 here.
         */
        public void setData(final ResourceBean bean, final int position) {
            String title = bean.getResourceName();
            if (isShowMore){
                cl_more.setVisibility(View.VISIBLE);
                // The listener is read from the adapter on each tap, so one registered after
                // binding still receives clicks, and a tap with none registered does nothing.
                cl_more.setOnClickListener(v -> {
                    if (getOuter().itemClickListener!=null){
                        getOuter().itemClickListener.onItemClick(bean,position);
                    }
                });
            }else {
                cl_more.setVisibility(View.GONE);
            }
            // The bold typeface is applied on every bind, independent of the layout's own styling.
            titleTv.setTypeface(Typeface.DEFAULT_BOLD);
            titleTv.setText(title);
        }
        private BMFuwuColumnAdapter getOuter() {
            return BMFuwuColumnAdapter.this;
        }
    }

    public void setOnItemClickListener(MyView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
