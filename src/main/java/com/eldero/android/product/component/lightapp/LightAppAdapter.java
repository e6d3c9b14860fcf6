/*
 * RecyclerView adapter, plugged into a vlayout DelegateAdapter, that shows LightAppBean items as
 * grid cells. The type string chosen at construction picks the four-cell layout for "2" and the
 * two-cell layout otherwise. The owner supplies the LayoutHelper, fills the data with
 * notifyRefresh or notifyMore, and gets taps as bean plus position. The two-cell holder shows or
 * hides divider lines from each item's position and the adapter's item count.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class LightAppAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * notifyRefresh stores the caller's list itself, so later notifyMore calls append into that
     * same list object. A null list would make getItemCount throw.
     */
    protected List<LightAppBean> mInfos = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener = null;
    protected LayoutHelper mLayoutHelper;
    /**
     * These ids serve both as RecyclerView view types and as keys for getLayoutId and getHolder.
     */
    private final int TWO_TYPE = 0;
    private final int FOUR_TYPE = 1;
    /**
     * "1" or any unrecognised value gives two-cell items; only "2" gives four-cell items.
     */
    private String type;

    public interface OnItemClickListener {
        void onItemClick(LightAppBean bean, int position);
    }

    public LightAppAdapter(LayoutHelper layoutHelper, String type) {
        this.mLayoutHelper = layoutHelper;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void notifyRefresh(List<LightAppBean> infos) {
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public void notifyMore(List<LightAppBean> list) {
        this.mInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates the layout for the view type without attaching it; getHolder then wraps it in
        // the matching holder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(viewType), viewGroup, false);
        return getHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TwoGridHolder) {
            ((TwoGridHolder) holder).setData(mInfos.get(position), position);
        } else if (holder instanceof FourGridHolder) {
            ((FourGridHolder) holder).setData(mInfos.get(position), position);
        }

        // The listener is replaced on every bind and captures the position at bind time. A null
        // listener or an empty list makes the tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null && mInfos.size() > 0) {
                mOnItemClickListener.onItemClick(mInfos.get(position), position);
            }
        });
    }

    /**
     * Unknown view types fall back to the two-cell holder, matching the fallback in getLayoutId.
     */
    public RecyclerView.ViewHolder getHolder(View v, int viewType) {
        if (viewType == TWO_TYPE) {
            return new TwoGridHolder(v);
        } else if (viewType == FOUR_TYPE) {
            return new FourGridHolder(v);
        } else {
            return new TwoGridHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the adapter-wide string, so every position gets the same view
        // type.
        if ("1".equals(type)) {
            return TWO_TYPE;
        } else if ("2".equals(type)) {
            return FOUR_TYPE;
        } else {
            return TWO_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    /**
     * Must stay in step with getHolder: each view type's layout has to contain the views its
     * holder binds.
     */
    public int getLayoutId(int viewType) {
        if (viewType == TWO_TYPE) {
            return R.layout.lightapp_two_item;
        } else if (viewType == FOUR_TYPE) {
            return R.layout.lightapp_four_item;
        }

        return R.layout.lightapp_two_item;
    }

    class TwoGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;
        @BindView(R.id.top_line)
        View topLine;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.right_line)
        View rightLine;

        public TwoGridHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views with these ids inside the inflated item layout.
            ButterKnife.bind(this, itemView);
        }

        public void setData(LightAppBean info, int position) {
            titleTv.setText(info.getAppname());
            String imageUrl = info.getIconpath();
            // The placeholder icon is shown both while loading and on error, and cross-fade is
            // off.
            new LoaderUtils.Builder()
                    .load(imageUrl)
                    .into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false)
                    .show();

            // Only the first row gets a top line. Position 0 is the left cell and gets a 12dp left
            // inset; position 1 is the right cell and gets a 12dp right inset.
            if (position == 0) {
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                lp.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            } else if (position == 1) {
                topLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLine.getLayoutParams();
                lp.setMargins(0,0,DensityUtils.dp2px(12), 0);
            }else {
                topLine.setVisibility(View.GONE);
            }

            // getItemCount here is the outer adapter's count. This hides the bottom line on the
            // last row: with 6 items positions 4 and 5 hide it; with 5 items only position 4,
            // alone on its row, hides it.
            if (getItemCount() % 2 == 0) {
                if(position >= (getItemCount()-2)) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == (getItemCount() - 1)) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
            }

            if (position % 2 == 0) {
                rightLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                lp.setMargins(DensityUtils.dp2px(12), 0, 0, 0);
            } else {
                rightLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
                lp.setMargins(0,0,DensityUtils.dp2px(12), 0);
            }
        }
    }

    class FourGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;

        public FourGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Four-cell items only set the title and icon; they have no divider logic.
         */
        public void setData(LightAppBean info, int position) {
            titleTv.setText(info.getAppname());
            String imageUrl = info.getIconpath();
            new LoaderUtils.Builder()
                    .load(imageUrl)
                    .into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .hasCrossFade(false)
                    .show();
        }
    }
}
