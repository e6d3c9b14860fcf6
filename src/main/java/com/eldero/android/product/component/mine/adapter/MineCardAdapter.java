/*
 * Supplies exactly one row to a vlayout DelegateAdapter. The row holds a title text, a more
 * button, a paging card banner and a row of dot indicators. notifyRefresh swaps in the card list
 * and rebinds. setData then rebuilds one dot per card, hands the list to the banner (which builds
 * a BannerViewHolder per page), and starts it. Page changes move the selected dot. Taps on a card
 * background or on the more button go to the listener set with setmListener.
 */
package com.eldero.android.product.component.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.adapter.MZCardBannerView;
import com.eldero.android.product.component.mine.MineCardEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineCardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

  private List<MineCardEntity> cardList = new ArrayList<>();
  /**
   * The dots are rebuilt in setData. The page listener indexes this list by page position, so its
   * order and size follow cardList.
   */
  private ArrayList<ImageView> mIndicators = new ArrayList<>();
  private OnBannerClickListener mListener;

  /**
   * Card taps check for a null listener before calling it, but the more button in CardHolder calls
   * it directly.
   */
  public void setmListener(OnBannerClickListener mListener) {
    this.mListener = mListener;
  }

  /**
   * The caller's list is kept by reference. notifyDataSetChanged rebinds the single row, which
   * runs setData again.
   */
  public void notifyRefresh(List<MineCardEntity> cardList) {
    this.cardList = cardList;
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_card_item, parent, false);
    return new CardHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    CardHolder cardHolder = (CardHolder) holder;
    cardHolder.setData();
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }

  @Override
  public int getItemCount() {
    // There is always exactly one row, even for an empty card list; the cards live inside the
    // banner.
    return 1;
  }

  /**
   * One instance is created per banner page by the factory in setData. createView inflates the
   * page and caches its child views, then onBind fills them from the card at that page.
   */
  class BannerViewHolder implements MZViewHolder<Object> {
    private ImageView img_card_bg;
    private ImageView img_card_ic;
    private TextView txt_card_dept;
    private TextView txt_card_name;
    private TextView txt_card_acts;
    private TextView txt_card_isrele;
    @Override
    public View createView(Context context) {
      // With no parent, the layout attributes on the root of mine_card_image_item are not applied
      // during this inflate.
      View view = LayoutInflater.from(context).inflate(R.layout.mine_card_image_item, null);
      img_card_bg = (ImageView)view.findViewById(R.id.img_card_bg);
      img_card_ic = (ImageView)view.findViewById(R.id.img_card_ic);
      txt_card_dept = (TextView)view.findViewById(R.id.txt_card_dept);
      txt_card_name = (TextView)view.findViewById(R.id.txt_card_name);
      txt_card_acts = (TextView)view.findViewById(R.id.txt_card_acts);
      txt_card_isrele = (TextView)view.findViewById(R.id.txt_card_isrele);

      return view;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
      final MineCardEntity entity = (MineCardEntity) data;
      // mListener is read at click time, so a listener set later still takes effect. The position
      // passed on is the page position the banner gave to onBind.
      img_card_bg.setOnClickListener(v -> {
        if (mListener != null){
          mListener.OnBannerClick(position);
        }
      });

      //卡片背景图片
      RequestOptions cardBgOptions = new RequestOptions()
              .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(20)))
              .error(R.drawable.general_default_imagebg2_1)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      // This uses the same choice as MineCardAcAdapter: whenever isSpace holds for the URL, the
      // local resource id is loaded, with the error drawable shown on failure.
      if (StringUtils.isSpace(entity.getCardBgImgUrl())){
        //加载本地图片
        Glide.with(context).load(entity.getCardBgImgId())
                .apply(cardBgOptions)
                .transition(new DrawableTransitionOptions().crossFade(400))
                .into(img_card_bg);
      }else{
        //加载网络图片
        Glide.with(context).load(entity.getCardBgImgUrl())
                .apply(cardBgOptions)
                .transition(new DrawableTransitionOptions().crossFade(400))
                .into(img_card_bg);
      }

      //卡片图标
      RequestOptions cardIcOptions = new RequestOptions()
              .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(20)))
              .error(R.drawable.lightapp_placeholder_icon)
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      if (StringUtils.isSpace(entity.getCardImgUrl())){
        //加载本地图片
        Glide.with(context).load(entity.getCardImgId())
                .apply(cardIcOptions)
                .transition(new DrawableTransitionOptions().crossFade(400))
                .into(img_card_ic);
      }else{
        //加载网络图片
        Glide.with(context).load(entity.getCardImgUrl())
                .apply(cardIcOptions)
                .transition(new DrawableTransitionOptions().crossFade(400))
                .into(img_card_ic);
      }
      txt_card_dept.setText(entity.getCardDeptName());
      txt_card_name.setText(entity.getCardName());
      String actName = "";
      String[] acts = entity.getCardActs();
      // The actions are joined the same way as in MineCardAcAdapter, so {"a","b"} becomes ".a
      // .b" after trim.
      for (String act : acts){
        actName += "."+act+"   ";
      }
      txt_card_acts.setText(actName.trim());
      txt_card_isrele.setText("证照详情");
    }
  }

  /**
   * Holds the one row. The constructor binds the views, then sizes and configures the banner once;
   * setData refills the dots and pages on every bind.
   */
  class CardHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_my_card)
    TextView tv_my_card;
    @BindView(R.id.item_card)
    MZCardBannerView banner;
    @BindView(R.id.card_indicator_container)
    LinearLayout indicatorLl;
    @BindView(R.id.more_arraw_iv)
    TextView more_arraw_iv;

    public CardHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The banner height is a third of the screen width minus 45 dp. For example, a width of 1080
      // with 45 dp at 135 px gives (1080 - 135) / 3 = 315.
      int itemHeight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(45))/3;
      banner.getLayoutParams().height = itemHeight;
      banner.setIndicatorVisible(false);
      banner.setDelayedTime(BaseConfig.BANNER_INTERVAL);
      banner.setViewMargin(0, DensityUtils.dp2px(15));
      more_arraw_iv.setOnClickListener(v -> {
        // Taps that DoubleClickUtils reports as repeated are ignored.
        if (DoubleClickUtils.isDoubleClick()){
          return;
        }
        mListener.OnShowMore();
      });
      tv_my_card.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setData() {
      // Clearing both containers first keeps exactly one dot per card when setData runs again
      // after notifyRefresh.
      indicatorLl.removeAllViews();
      mIndicators.clear();
      for (int i = 0; i < cardList.size(); i++) {
          ImageView indicator = new ImageView(banner.getContext());
          indicator.setPadding(6,0,6,0);
          // The first dot starts selected; onPageSelected moves the selection afterwards.
          if (i == 0) {
              indicator.setImageResource(R.drawable.mine_card_indicator_selected);
          } else {
              indicator.setImageResource(R.drawable.mine_card_indicator_normal);
          }
          mIndicators.add(indicator);
          indicatorLl.addView(indicator);
      }
      // setPages runs before start, so the banner holds the current list when it starts. Each page
      // gets its own BannerViewHolder from the factory.
      banner.setPages(cardList, () -> new BannerViewHolder());
      banner.start();
      banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // The listener reads mIndicators when the event fires, so it uses the dots built by the
          // latest setData.
          for (int i = 0; i < mIndicators.size(); i++) {
            // The page position is compared directly with the dot index. A position outside 0 to
            // size minus 1 leaves every dot in the normal state.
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
    }
  }

  /**
   * OnBannerClick receives the page position of the tapped card. OnShowMore comes from the more
   * button after the double-click filter.
   */
  public interface OnBannerClickListener {
    void OnBannerClick(int position);
    void OnShowMore();
  }
}
