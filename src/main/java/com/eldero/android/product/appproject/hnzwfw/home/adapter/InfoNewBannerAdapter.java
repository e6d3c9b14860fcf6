/*
 * Feeds a vlayout DelegateAdapter with a single row that shows an image carousel, in one of two
 * styles picked by the type string given to the constructor. The page sets notifyRefresh with
 * image URLs and titles, and notifyNoticesChange with notices; each call rebinds the row. The
 * plain style, BannerHolder, uses the Banner widget and can add a flipper of notice titles under
 * it. The MZ style, BannerMzHolder, uses MZBannerView with a BannerViewHolder per page. When the
 * data-saving preference is on, both styles swap every URL for one local placeholder drawable.
 * Clicks go to OnBannerClickListener with the page index, or to MyView.OnItemViewClickListener
 * with a notice.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.zhh.MyView;
import com.eldero.android.product.component.zhh.view.MarqueTextView;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class InfoNewBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;

    /**
     * Starts empty, not null, so binding before the first notifyRefresh has a list to hand the
     * banner.
     */
    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Shared by both holders. It is cleared and refilled on each bind in data-saving mode, so it
     * always holds one entry per current URL.
     */
    private List<Integer> defaultImgs = new ArrayList<>();

    /**
     * Read once here from preferences, with a default of false. A later change to the setting only
     * takes effect in a newly built adapter.
     */
    private Boolean issaveflowopen;

    private MyView.OnItemViewClickListener onItemViewClickListener;
    /**
     * Null until notifyNoticesChange is called. The holders check for null before they use it.
     */
    private List<InfoBean> noticeInfos;
    private String type;

    public InfoNewBannerAdapter(LayoutHelper layoutHelper,  String type) {
        this.mLayoutHelper = layoutHelper;
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        this.type = type;
    }

    public void setOnItemViewClickListener(MyView.OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Keeps the caller's own list objects, not copies. Changes the caller makes to them later show
     * up on the next bind.
     */
    public void notifyRefresh(List<String> newImgUrlList, List<String> newTitleList) {
        this.imageUrls = newImgUrlList;
        this.titles = newTitleList;
        notifyDataSetChanged();
    }

    public void notifyNoticesChange(List<InfoBean> infoBeanList) {
        noticeInfos = infoBeanList;
        notifyDataSetChanged();
    }

    /**
     * The two view types. getItemViewType picks one of them from type, and onCreateViewHolder
     * inflates the matching layout.
     */
    private final int NORMAL_TYPE = 0;

    private final int MZ_TYPE = 1;

    private OnBannerClickListener mListener;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than MZ_TYPE falls back to the plain banner layout and holder.
        if (viewType == NORMAL_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tlj_infolist_item_banner, parent, false);
            return new BannerHolder(view);
        } else if (viewType == MZ_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner_mz, parent, false);
            return new BannerMzHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tlj_infolist_item_banner, parent, false);
            return new BannerHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both styles get the same URL and title lists. The position is ignored because the
        // adapter has only one item.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).setData(imageUrls, titles);
        } else if (holder instanceof BannerMzHolder) {
            ((BannerMzHolder) holder).setData(imageUrls, titles);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // "8" selects the MZ style. "7", null and every other value select the plain style, so the
        // result is the same for every position.
        if ("7".equals(type)) {
            return NORMAL_TYPE;
        } else if ("8".equals(type)) {
            return MZ_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The whole carousel is a single row in the parent list, however many images there are.
        return 1;
    }

    /**
     * Shows the images as an MZBannerView carousel with no indicator. Each page is built by a
     * BannerViewHolder.
     */
    class BannerMzHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_banner)
        MZBannerView banner;

        public BannerMzHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            int screenWidth = ScreenUtils.getScreenWidth();
            int dp60 = DensityUtils.dp2px(60);
            // With a 1080 px wide screen and 60 dp equal to 180 px, the height is (1080 - 180) / 2
            // = 450 px.
            int bannerHeight = (screenWidth - dp60) / 2;
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            // This changes the existing LayoutParams object in place, so the new height is used
            // when the view is next laid out.
            params.height = bannerHeight;
            banner.setIndicatorVisible(false);
        }

        public void setData(List<String> list, List<String> titles) {
            if (!issaveflowopen) {
                // The factory makes a new BannerViewHolder for each page. Those holders call back
                // through mListener.
                banner.setPages(list, () -> new BannerViewHolder());
            } else {
                // Data-saving mode: show placeholder images instead of loading the real ones
                defaultImgs.clear();
                // One placeholder per URL keeps the page count, and with it the click positions,
                // the same as with the real images.
                for (int i = 0; i < list.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                JLog.v("=" + defaultImgs.size());
                banner.setPages(defaultImgs, () -> new BannerViewHolder());
            }
            // start() runs after setPages on each bind, so autoplay resumes with the new pages.
            banner.start();
        }
    }

    /**
     * Shows the plain Banner carousel with titles and a circle indicator on the right. It also
     * fills the ViewFlipper with notice titles when there are any.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_banner)
        Banner banner;

        @BindView(R.id.vf_parent)
        ViewFlipper viewFlipper;

        @BindView(R.id.rl_wrapper)
        RelativeLayout rl_wrapper;

        @BindView(R.id.rl_goto)
        RelativeLayout rl_goto;

        private View parent;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.parent = itemView;
            int screenWidth = ScreenUtils.getScreenWidth();
            int halfScreenWidth = screenWidth / 2;
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            // This is the starting height before any image loads. With a 1080 px screen it is
            // (int)(1080 * 0.62) = 669 px. setData may change it later to match the first image.
            int height = (int) (ScreenUtils.getScreenWidth() * 0.62);
            params.height = height;

            //设置样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置轮播的动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置轮播是否自动播放
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(BaseConfig.BANNER_INTERVAL);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.RIGHT);
        }

        /**
         * Removes all children first, so rebinding does not stack duplicates. It then adds one row
         * per notice, in list order, so a child's index equals its notice's index.
         */
        private void setViewFlipper() {
            viewFlipper.removeAllViews();
            if (noticeInfos == null) {
                return;
            }
            for (int i = 0; i < noticeInfos.size(); i++) {
                // Inflated with no parent because addView attaches the row to the flipper right
                // after.
                View inflate = LayoutInflater.from(itemView.getContext()).inflate(R.layout.hn_message_dongtai_item, null);
                final RelativeLayout rl_vp_root = inflate.findViewById(R.id.rl_vp_root);
                final MarqueTextView tv_title = inflate.findViewById(R.id.tv_title);
                tv_title.setText(noticeInfos.get(i).getInfotitle());
                viewFlipper.addView(inflate);
                // The listener is replaced on every pass, so the one kept comes from the last
                // pass. It passes the last row's root view, but picks the notice by the child on
                // screen.
                viewFlipper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Child index and list index line up because the rows were added in list
                        // order.
                        int displayedChild = viewFlipper.getDisplayedChild();
                        if (onItemViewClickListener != null) {
                            onItemViewClickListener.onItemClick(noticeInfos.get(displayedChild), rl_vp_root, displayedChild);
                        }
                        JLog.i("zhh", "curIndex===" + displayedChild);
                    }
                });
            }
        }

        /**
         * Only the first URL is used for sizing, and only when it is non-empty. Every URL (or its
         * placeholder) becomes a banner page.
         */
        public void setData(List<String> list, List<String> titles) {
            if (list != null && list.size() > 0) {
                String s = list.get(0);
                if (s != null && !TextUtils.isEmpty(s)) {
                    // Size the banner to the first image's aspect ratio
                    Glide.with(UtilsInit.getApp().getBaseContext()).asBitmap().load(s).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            float width = resource.getWidth();
                            float height = resource.getHeight();
                            // For example, a 1000 x 500 image gives a ratio of 0.5. On a 1080 px
                            // screen the banner becomes (int)(1080 * 0.5) = 540 px tall.
                            float aspectRatio = height / width;
                            int screenWidth = ScreenUtils.getScreenWidth();
                            banner.getLayoutParams().height = (int) (screenWidth * aspectRatio);
                            // The load finishes asynchronously, after the view has been laid out.
                            // Without requestLayout the new height would not be applied.
                            banner.requestLayout();
                        }
                    });
                }
            }

            if (!issaveflowopen) {
                banner.setImages(list);
            } else {
                defaultImgs.clear();
                for (int i = 0; i < list.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                banner.setImages(defaultImgs);
            }

            // Titles are matched to pages by index, so they should line up with the URL list.
            banner.setBannerTitles(titles);
            banner.start();
            // The position is the page index. In data-saving mode it still matches the URL index,
            // because there is one placeholder per URL.
            banner.setOnBannerListener((position) -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }

            });

            // With no notices the flipper and the "go to" listener are left untouched.
            if (noticeInfos != null && noticeInfos.size() > 0) {
                setViewFlipper();
                rl_goto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemViewClickListener != null) {
                            // The "go to" area always reports the first notice at position 0,
                            // whatever the flipper is showing.
                            onItemViewClickListener.onItemClick(noticeInfos.get(0), v, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds one MZBannerView page. createView must run before onBind, because onBind uses the
     * ImageView that createView stored.
     */
    class BannerViewHolder implements MZViewHolder<Object> {

        private ImageView mImageView;

        public BannerViewHolder() {
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // 数据绑定
            mImageView.setOnClickListener((v) -> {
                if (mListener != null)
                    mListener.OnBannerClick(position);
            });

            // The image is center-cropped first and then given 20 px rounded corners. On error the
            // placeholder drawable is shown. DiskCacheStrategy.RESOURCE caches the transformed
            // result, not the source.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))
                    .error(R.drawable.general_default_imagebg2_1).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // An Integer is a drawable resource ID from defaultImgs in data-saving mode. Any other
            // value is cast to a URL string.
            if (data instanceof Integer) {
                Glide.with(context).load(((Integer) data).intValue()).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            } else {
                Glide.with(context).load(((String) data)).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            }
        }
    }

    /**
     * Receives the index of the banner page that was tapped.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);
    }

}
