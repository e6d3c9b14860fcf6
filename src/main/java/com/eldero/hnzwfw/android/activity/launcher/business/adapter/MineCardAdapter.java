/*
 * Builds the single card row of the home screen: an MZBannerView that pages through UserCerts
 * cards, a row of indicator dots under it, and a more arrow. notifyRefresh swaps the card list and
 * rebinds. Each bind recreates one dot per card, hands the list to the banner through a holder
 * creator and starts it, while a page-change listener marks the dot whose index matches the
 * selected page. BannerViewHolder fills each card page and, depending on the card's status, either
 * makes the card tappable or shows a bottom bar with a refresh action, reporting taps through
 * OnBannerClickListener.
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
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.business.model.UserCerts;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.MZBannerView;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.launcher.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页我的证照模块适配器
 */
public class MineCardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;
    private List<UserCerts> cardList = new ArrayList<>();
    /**
     * One dot per card, in card order; setData rebuilds this list and the page listener restyles
     * it.
     */
    private ArrayList<ImageView> mIndicators = new ArrayList<>();
    /**
     * Receives card taps, more-arrow taps and refresh taps; it is set through setmListener.
     */
    private OnBannerClickListener mListener;

    public void setmListener(OnBannerClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * OnBannerClick gets the banner page position, OnMoreClick comes from the more arrow, and
     * OnFreshClick comes from a card's refresh link.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);

        void OnMoreClick();

        void OnFreshClick();
    }

    public MineCardAdapter(LayoutHelper mLayoutHelper) {
        this.layoutHelper = mLayoutHelper;
    }

    /**
     * Takes the caller's list by reference and rebinds the single row, which rebuilds the dots and
     * the banner pages.
     */
    public void notifyRefresh(List<UserCerts> list) {
        this.cardList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_card_item, parent, false);
        return new CardHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardHolder viewHolder = (CardHolder) holder;
        viewHolder.setData();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row whatever the card count, since the cards live inside the banner.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    class CardHolder extends RecyclerView.ViewHolder {
        MZBannerView banner;
        TextView tv_title;
        RelativeLayout rl_top;
        LinearLayout indicatorLl;
        TextView more_arraw_iv;

        public CardHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_card);
            tv_title = itemView.findViewById(R.id.tv_title);
            rl_top = itemView.findViewById(R.id.rl_top);
            indicatorLl = itemView.findViewById(R.id.card_indicator_container);
            more_arraw_iv = itemView.findViewById(R.id.more_arraw_iv);

            // The banner's own indicator is hidden because setData draws its own dots in
            // indicatorLl; this banner setup runs once per holder.
            banner.setIndicatorVisible(false);
            banner.setDelayedTime(BaseConfig.BANNER_INTERVAL);
            banner.setViewMargin(0, 50);
        }

        public void setData() {
            // The dot views and the dot list are both cleared before rebuilding, so a rebind with
            // 3 cards yields 3 dots rather than adding to the earlier ones.
            indicatorLl.removeAllViews();
            mIndicators.clear();
            for (int i = 0; i < cardList.size(); i++) {
                ImageView imageView = new ImageView(banner.getContext());
                imageView.setPadding(6, 0, 6, 0);
                // The first dot starts selected, matching the first page shown; onPageSelected
                // drives later selections.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.mine_card_indicator_selected);
                } else {
                    imageView.setImageResource(R.drawable.mine_card_indicator_normal);
                }
                mIndicators.add(imageView);
                indicatorLl.addView(imageView);
            }

            // setPages gets the same list object as cardList, and the creator makes a new
            // BannerViewHolder each time the banner asks for one.
            banner.setPages(cardList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            banner.start();

            banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // At most one dot ends up selected. With 3 dots and position 1, dots 0 and 2
                    // turn normal and dot 1 turns selected; a position outside the list leaves
                    // every dot normal.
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
     * Fills one card page. createView caches the child views in fields that onBind then writes to,
     * so createView must run before onBind.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView img_card_bg;
        private ImageView img_card_ic;
        private TextView txt_card_dept;
        private TextView txt_card_name;
        private TextView txt_card_isrele;
        private TextView txt_card_acts;
        private TextView tv_refresh;
        private RelativeLayout rl_bottom;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the layout params of the layout's root are not applied
            // here.
            View view = LayoutInflater.from(context).inflate(R.layout.mine_card_image_item, null);
            img_card_bg = view.findViewById(R.id.img_card_bg);
            img_card_ic = view.findViewById(R.id.img_card_ic);
            txt_card_dept = view.findViewById(R.id.txt_card_dept);
            txt_card_name = view.findViewById(R.id.txt_card_name);
            txt_card_acts = view.findViewById(R.id.txt_card_acts);
            txt_card_isrele = view.findViewById(R.id.txt_card_isrele);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            tv_refresh = view.findViewById(R.id.tv_refresh);

            return view;
        }

        @Override
        public void onBind(Context context, final int position, Object data) {
            // The data is expected to be a UserCerts, and the cast throws for any other type.
            final UserCerts entity = (UserCerts) data;
            img_card_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a card whose status is exactly "0" reports the tap; other statuses and
                    // a null status ignore it.
                    if (mListener != null && "0".equals(entity.getStatus())) {
                        mListener.OnBannerClick(position);
                    }
                }
            });

            // A status other than "0", null included, hides the number and shows the bottom bar;
            // status "0" hides the bar and shows the card number when one is present.
            if (!"0".equals(entity.getStatus())) {
                txt_card_acts.setVisibility(View.INVISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);

            } else {
                // GONE removes the bar from the layout, while the empty-number case uses
                // INVISIBLE, so that text keeps its space.
                rl_bottom.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(entity.getCertNo())) {
                    txt_card_acts.setText(entity.getCertNo());
                } else {
                    txt_card_acts.setVisibility(View.INVISIBLE);
                }
            }
            tv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.OnFreshClick();
                }
            });

            // Without a background URL no load is made, so img_card_bg keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(entity.getBackIconUrl())) {
                Glide.with(context).load(entity.getBackIconUrl()).into(img_card_bg);

            }
            // Each empty field hides its view with INVISIBLE, keeping its space in the layout.
            if (!TextUtils.isEmpty(entity.getLogoIconUrl())) {
                Glide.with(context).load(entity.getLogoIconUrl()).into(img_card_ic);
            } else {
                img_card_ic.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(entity.getCertTypeName())) {
                txt_card_name.setText(entity.getCertTypeName());
            } else {
                txt_card_name.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(entity.getIssuingUnit())) {
                txt_card_dept.setText(entity.getIssuingUnit());
            } else {
                txt_card_dept.setVisibility(View.INVISIBLE);
            }
        }
    }
}
