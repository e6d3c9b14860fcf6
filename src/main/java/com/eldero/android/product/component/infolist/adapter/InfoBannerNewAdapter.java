/*
 * Shows a single banner row in a vlayout DelegateAdapter, using either a youth Banner or an
 * MZBannerView chosen by the type string. notifyRefresh swaps in new image URL and title lists and
 * rebinds, and each holder's setData pushes them into its banner and starts it. When the save-flow
 * setting is on, every image is replaced by one placeholder drawable, keeping the page count.
 * Clicks from either banner kind go to the one OnBannerClickListener, which is read at click time.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.GlideImageLoader;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InfoBannerNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private OnBannerClickListener mListener;
    protected LayoutHelper mLayoutHelper;
    /**
     * Read once in the constructor, so changing the setting later only affects adapters created
     * afterwards.
     */
    private Boolean issaveflowopen;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Placeholder list shared by both holder types, cleared and refilled on each save-flow bind.
     */
    private List<Integer> defaultImgs = new ArrayList<>();
    private String type;
    private final int NORMAL_TYPE = 0;
    private final int MZ_TYPE = 1;

    public InfoBannerNewAdapter(LayoutHelper layoutHelper, String type) {
        this.mLayoutHelper = layoutHelper;
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        this.type = type;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public void notifyRefresh(List<String> images, List<String> titleList) {
        // The given lists are kept by reference, not copied.
        imageUrls = images;
        titles = titleList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NORMAL_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(itemView);
        } else if (viewType == MZ_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner_mz, parent, false);
            return new BannerMzHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).setData(imageUrls, titles);
        } else if (holder instanceof BannerMzHolder) {
            ((BannerMzHolder) holder).setData(imageUrls, titles);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole banner is a single item.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type "7" and any unrecognised or null type use the plain Banner, while "8" uses the MZ
        // carousel.
        if ("7".equals(type)) {
            return NORMAL_TYPE;
        } else if ("8".equals(type)){
            return MZ_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_banner)
        Banner banner;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 设置banner容器
            int halfScreenWidth = ScreenUtils.getScreenWidth() / 2;
            // The height is half the screen width, giving a 2:1 banner. A 1080px-wide screen gets
            // a 540px height.
            banner.getLayoutParams().height = halfScreenWidth;
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(BaseConfig.BANNER_INTERVAL);
            banner.setIndicatorGravity(BannerConfig.RIGHT);
        }

        public void setData(List<String> imageUrls, List<String> titles) {
            if (!issaveflowopen) {
                banner.setImages(imageUrls);
            } else {
                // One placeholder per URL keeps the page count equal to the number of titles.
                defaultImgs.clear();
                for (int i = 0; i < imageUrls.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                banner.setImages(defaultImgs);
            }
            banner.setBannerTitles(titles);
            banner.start();
            // The listener is re-attached on every bind, and it forwards the page position from
            // the banner.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
        }

    }

    class BannerMzHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_banner)
        MZBannerView banner;

        public BannerMzHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 设置banner容器
            int width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(60);
            int height = width / 2;
            banner.getLayoutParams().height = height;
            banner.setIndicatorVisible(false);
        }

        public void setData(List<String> imageUrls, List<String> titles) {
            if (!issaveflowopen) {
                // 设置数据
                banner.setPages(imageUrls, () -> new BannerViewHolder());
            } else {
                defaultImgs.clear();
                for (int i = 0; i < imageUrls.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                JLog.v("=" + defaultImgs.size());
                // Passes Integer resource ids instead of URL strings, which
                // BannerViewHolder.onBind distinguishes by type.
                banner.setPages(defaultImgs, () -> new BannerViewHolder());
            }
            banner.start();
        }

    }

    /**
     * The MZ banner creates one instance per page through the factory lambda. createView must run
     * before onBind, because onBind uses the ImageView it stores.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            // The click handler is set on each bind so it reports this page's current position.
            mImageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            // Images are center-cropped, then given rounded corners of 20 pixels. The placeholder
            // drawable is shown on error, and only the transformed result is disk-cached.
            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(20)))
                    .error(R.drawable.general_default_imagebg2_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // 通过Glide加载图片
            if (data instanceof Integer) {
                Glide.with(context).load((Integer) data).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            } else {
                Glide.with(context).load((String) data).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            }
        }
    }

    public interface OnBannerClickListener {
        void OnBannerClick(int position);
    }
}
