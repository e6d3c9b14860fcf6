/*
 * A vlayout child adapter that shows ResourceBean rows, each with a bold title, a spec line and an
 * icon loaded through LoaderUtils. Data arrives only through notifyChange, which swaps the list
 * reference and redraws every row. Placement comes from the LayoutHelper passed to the
 * constructor, and tapping a row's parent layout passes the bean and its position to the listener
 * set by setOnItemClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class ServiceMainAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned unchanged by onCreateLayoutHelper, so margins, columns and spacing are decided by
     * whoever builds this adapter.
     */
    protected LayoutHelper mLayoutHelper;
    private MyView.OnItemClickListener itemClickListener;
    /**
     * Stays null until notifyChange is called, and then the adapter reports zero items.
     */
    private List<ResourceBean> resourceBeans;

    public ServiceMainAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_area_main_item, parent, false);
        return new BusItemHolder(inflate);
    }

    /**
     * Keeps the caller's list rather than copying it, and redraws every row with
     * notifyDataSetChanged instead of single-item updates.
     */
    public void notifyChange(List<ResourceBean> resourceBeans) {
        this.resourceBeans = resourceBeans;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusItemHolder) {
            // Rows are filled only when both the holder type and the list check pass; a holder
            // bound while the list is null keeps its old contents.
            if (resourceBeans != null) {
                BusItemHolder busItemHolder = (BusItemHolder) holder;
                busItemHolder.setData(resourceBeans.get(position), position);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as zero rows, so onBindViewHolder never runs for them.
        if (resourceBeans != null && resourceBeans.size() > 0) {
            return resourceBeans.size();
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(MyView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, which is why onCreateViewHolder always inflates the
        // same item layout.
        return 0;
    }

    class BusItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_tips)
        TextView tv_tips;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;


        public BusItemHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills ll_parent, tv_title, tv_tips and iv_icon through
            // ServiceMainAdapter$BusItemHolder_ViewBinding, and it throws if the layout lacks any
            // of them.
            ButterKnife.bind(this, itemView);
        }

        public void setData(final ResourceBean resourceBean, final int pos) {

            tv_title.setTypeface(Typeface.DEFAULT_BOLD);
            tv_title.setText(resourceBean.getResourceName());
            tv_tips.setText(resourceBean.getSpec());
            // The icon is loaded with the placeholder drawable used for both the loading and the
            // error state, and with cross-fade turned off.
            new LoaderUtils.Builder()
                    .load(resourceBean.getCateimgUrl())
                    .into(iv_icon)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false)
                    .show();

            // A new listener is set on every bind, so a recycled row reports the bean and position
            // it was last bound with.
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, so one set after binding
                    // still applies to rows already on screen.
                    itemClickListener.onItemClick(resourceBean,pos);
                }
            });
        }


    }
}
