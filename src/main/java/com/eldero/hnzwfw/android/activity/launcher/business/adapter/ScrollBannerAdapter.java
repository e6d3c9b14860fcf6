/*
 * Supplies one row to a vlayout DelegateAdapter, a card carousel with a header line and a row of
 * dot indicators. A list given to notifyRefresh is stored and the row is redrawn. CardHolder then
 * rebuilds one dot per card, hands the list to the banner view as its pages and starts it, and a
 * page-change listener swaps the dot images to mark the current page. Each page is built by
 * BannerViewHolder, which loads the card's background image and reports taps by page index. The
 * header's more arrow reports through the same OnBannerClickListener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.business.model.MineCardEntity;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.MZBannerView;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ScrollBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so a bind before notifyRefresh adds no dots.
     */
    private List<MineCardEntity> cardList = new ArrayList<>();
    /**
     * Dot views built in setData, with dot i standing for banner page i. The page-change listener
     * reads this same list to recolour the dots.
     */
    private ArrayList<ImageView> mIndicators = new ArrayList<>();
    /**
     * Given by the caller and returned unchanged from onCreateLayoutHelper.
     */
    private LayoutHelper layoutHelper;
    /**
     * Receives both page taps and more-arrow taps. Set through setmListener.
     */
    private OnBannerClickListener mListener;

    public ScrollBannerAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public void setmListener(OnBannerClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws the single row. Binding
     * that row rebuilds the dots and pages from this list.
     */
    public void notifyRefresh(List<MineCardEntity> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sroller_banner_item, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CardHolder.
        CardHolder cardHolder = (CardHolder) holder;
        cardHolder.setData();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // The whole carousel is one adapter row. The cards are pages inside the banner, not
        // separate items.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    class CardHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_top;
        MZBannerView banner;
        LinearLayout indicatorLl;
        TextView tv_title;
        TextView more_arraw_iv;

        public CardHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_card);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_top = itemView.findViewById(R.id.rl_top);
            indicatorLl = itemView.findViewById(R.id.card_indicator_container);
            more_arraw_iv = itemView.findViewById(R.id.more_arraw_iv);
            // The banner's own indicator is hidden because this holder draws its own dots in
            // indicatorLl.
            banner.setIndicatorVisible(false);
            banner.setDelayedTime(BaseConfig.BANNER_INTERVAL);
            banner.setViewMargin(0, 50);
        }

        public void setData() {
            // Clearing both the container and the list first keeps exactly one dot per card when
            // the row is bound again.
            indicatorLl.removeAllViews();
            mIndicators.clear();
            for (int i = 0; i < cardList.size(); i++) {
                // The header depends only on the first card. It shows when that card is non-null
                // with a non-empty name, and the more arrow follows that card's isRele flag. With
                // an empty list the loop never runs and the header keeps its last visibility.
                if (cardList.get(0) != null && !StringUtil.isNullorEmpty(cardList.get(0).getCardName())) {
                    rl_top.setVisibility(View.VISIBLE);
                    tv_title.setText(cardList.get(0).getCardName());
                    if(cardList.get(0).isRele()){
                        more_arraw_iv.setVisibility(View.VISIBLE);
                    }else {
                        more_arraw_iv.setVisibility(View.GONE);
                    }
                } else {
                    rl_top.setVisibility(View.GONE);
                }
                // Each dot gets 6 px padding on left and right. Dot 0 starts selected to match the
                // first page.
                ImageView indicator = new ImageView(banner.getContext());
                int p = 6;
                indicator.setPadding(p, 0, p, 0);
                if (i == 0) {
                    indicator.setImageResource(R.drawable.mine_card_indicator_selected);
                } else {
                    indicator.setImageResource(R.drawable.mine_card_indicator_normal);
                }
                mIndicators.add(indicator);
                indicatorLl.addView(indicator);
            }
            // The pages are the card list itself, and each page view comes from a new
            // BannerViewHolder.
            banner.setPages(cardList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            // 开始轮播
            banner.start();
            banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Example: with 3 cards and position 1, dot 1 gets the selected image and dots
                    // 0 and 2 the normal one. A position at or past the dot count leaves every dot
                    // normal.
                    for (int i = 0; i < mIndicators.size(); i++) {
                        if (i == position) {
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_selected);
                        } else {
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            more_arraw_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnMoreClick();
                }
            });
        }
    }

    /**
     * Builds and binds one banner page. The img_card_bg field is set in createView and used in
     * onBind, so createView must run first on the same instance.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView img_card_bg;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_scroller_image_item, null);
            img_card_bg = view.findViewById(R.id.img_card_bg);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // 数据绑定
            MineCardEntity mineCardEntity = (MineCardEntity) data;
            // position is the page index passed in by the banner. The null check lets pages be
            // tapped with no listener set.
            img_card_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            // TextUtils.isEmpty covers both null and empty, so either skips the Glide load and
            // leaves the view showing what it already had.
            if (!TextUtils.isEmpty(mineCardEntity.getCardBgImgUrl())) {
                Glide.with(context).load(mineCardEntity.getCardBgImgUrl()).into(img_card_bg);
            }

        }
    }


    /**
     * Callbacks for a tap on a page, which gets the page index, and for a tap on the header's more
     * arrow.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);

        void OnMoreClick();
    }

}
