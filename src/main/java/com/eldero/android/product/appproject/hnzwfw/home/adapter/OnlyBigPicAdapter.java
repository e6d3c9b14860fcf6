package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.zhh.MyView;

/**
 * Feeds a vlayout DelegateAdapter with one row that shows a single large picture for a
 * LightAppBean. notifyChange sets the bean, and show() and hide() toggle its visibility; each call
 * rebinds the row. Tapping the row sends the bean to MyView.OnItemClickListener at position 0.
 */
public class OnlyBigPicAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    protected LayoutHelper mLayoutHelper;

    private LightAppBean lightAppBean;

    /**
     * Starts false, so the row is hidden until show() is called.
     */
    private boolean isShow = false;

    public OnlyBigPicAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    private MyView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(MyView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void notifyChange(LightAppBean data) {
        lightAppBean = data;
        notifyDataSetChanged();
    }

    public void hide() {
        isShow = false;
        notifyDataSetChanged();
    }

    public void show() {
        isShow = true;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_pic_item, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(isShow, lightAppBean);
        }
    }

    @Override
    public int getItemCount() {
        // There is always one row, even when the bean is null or the row is hidden. Hiding uses
        // GONE views instead of removing the item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed view type is returned for every position.
        return 5;   //大图UI
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;

        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The picture is loaded only when the bean's icon path has non-blank text. Otherwise iv_bg
         * keeps whatever it showed before.
         */
        public void setData(boolean isShow, LightAppBean lightAppBean) {
            if (lightAppBean != null && !StringUtils.isTrimEmpty(lightAppBean.getIconpath())) {
                // String.replace changes every "_middle", so "a_middle.png" becomes
                // "a_source.png".
                String detailImageUrl = lightAppBean.getIconpath().replace("_middle", "_source");

                new LoaderUtils.Builder()
                        .load(detailImageUrl)
                        .into(iv_bg)
                        .placeholder(R.drawable.hhb_bg)
                        .error(R.drawable.hhb_bg)
                        .show();
            }

            // The parent and the image are both set to the same visibility, so a hidden row takes
            // no space.
            if (isShow){
                ll_parent.setVisibility(View.VISIBLE);
                iv_bg.setVisibility(View.VISIBLE);
            }else {
                ll_parent.setVisibility(View.GONE);
                iv_bg.setVisibility(View.GONE);
            }
            ll_parent.setOnClickListener((view) -> {
                // A tap that counts as a double click is dropped, so one quick double tap does not
                // open the item twice.
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // The bean is read from the bind call's argument, so a tap reports the bean from
                // the latest bind.
                if (lightAppBean != null) {
                    onItemClickListener.onItemClick(lightAppBean, 0);
                }
            });
        }
    }
}
