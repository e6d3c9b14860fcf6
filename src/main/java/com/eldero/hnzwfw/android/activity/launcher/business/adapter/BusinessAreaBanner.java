/*
 * Holds a single row containing an auto-playing image carousel. The holder sizes the carousel and
 * sets its style, image loader, animation and interval once. Each bind hands the current URL and
 * title lists to the carousel and starts it. notifyRefresh swaps both lists and rebinds, and page
 * clicks are forwarded by index to an optional listener.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.hnzwfw.android.activity.common.api.utils.ScreenUtil;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BusinessAreaBanner extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as empty lists so a bind before notifyRefresh passes non-null lists to the carousel.
     */
    private List<String> imageUrls = new ArrayList<String>();
    private List<String> titles = new ArrayList<String>();
    private List<Integer> defaultImgs = new ArrayList<Integer>();
    private LayoutHelper mLayoutHelper;
    private BusinessAreaBanner.OnBannerClickListener mListener;

    public BusinessAreaBanner(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    //设置banner点击监听事件
    public void setOnBannerClickListener(BusinessAreaBanner.OnBannerClickListener listener) {
        this.mListener = listener;
    }

    //定义接口
    public interface OnBannerClickListener {
        void OnBannerClick(int position);
    }

    //刷新banner
    public void notifyRefresh(List<String> imageUrls, List<String> titles) {
        // URLs and titles are paired by index; the titles list also decides whether autoplay runs.
        this.imageUrls = imageUrls;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
        return new BusinessAreaBanner.BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusinessAreaBanner.BannerHolder) {
            ((BusinessAreaBanner.BannerHolder) holder).setData(imageUrls, titles);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // One row even when the lists are empty.
        return 1;
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_banner);
            // Height is a quarter of the screen width, using integer division; a 1080 px wide
            // screen gives 270 px.
            int bigheight = ScreenUtil.getScreenWidth(itemView.getContext()) / 4 * 1;
            ViewGroup.LayoutParams bigparams = banner.getLayoutParams();
            // Changes the existing layout params in place, before the view is first laid out.
            bigparams.height = bigheight;
            //设置banner样式
            banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoader());
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置自动轮播，默认为true
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(BaseConfig.BANNER_INTERVAL);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER);
        }

        public void setData(final List<String> imageUrls, List<String> titles) {
            // Images and titles must be set before start(), which builds the pages from them.
            banner.setImages(imageUrls);
            //设置banner标题集合（与图片对应）
            banner.setBannerTitles(titles);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            // Decided by the title count, not the image count. Zero or one title stops autoplay
            // after start, so three images with one title do not rotate.
            if (titles.size() <= 1) {
                banner.stopAutoPlay(); //停止自动轮播
                banner.isAutoPlay(false); //设置自动轮播，默认为true
            }
            // Replaced on every bind. The null check drops clicks made before
            // setOnBannerClickListener is called.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    if (mListener != null) {
                        mListener.OnBannerClick(i);
                    }
                }
                // 点击了第几张图片
            });
        }

    }
}
