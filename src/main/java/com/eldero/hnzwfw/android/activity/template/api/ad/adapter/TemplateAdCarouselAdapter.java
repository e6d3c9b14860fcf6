/*
 * Shows a group as an image carousel built from its styleInfoList. onInitView finds the BannerView
 * and its LinearLayout parent in the holder, stores them in fields, and sets the indicator style,
 * indicator colour and vertical padding. setDataToUI then reads the stored bannerView to set the
 * height, the pages and the click handling. It therefore depends on onInitView having run first
 * for the same item. The three nested holders each inflate their own item layout and load picUrl
 * into it, but setPages here uses TemplateBannerAdapter.BannerViewHolder instead.
 */
package com.eldero.hnzwfw.android.activity.template.api.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.banner.BannerView;
import com.eldero.hnzwfw.android.activity.template.api.banner.RoundImageView;
import com.eldero.hnzwfw.android.activity.template.api.banner.adapter.TemplateBannerAdapter;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateAdCarouselAdapter extends TemplateGroupAdapter {

    /**
     * Kept so that the page click listener can pass a Context to PushUtil.push.
     */
    private Context mContext;
    /**
     * There is one field per adapter, not one per holder. If several items are initialised,
     * setDataToUI acts on the view from the most recent onInitView.
     */
    private BannerView bannerView;
    private LinearLayout parent;

    public TemplateAdCarouselAdapter(Context context, String type) {
        super(context, type);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(final TemplateGroupInfo item) {
        // Every item gets the same layout, whatever its content.
        return R.layout.template_banner_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        bannerView = null;
        // The casts assume template_banner is a BannerView and template_banner_parent is a
        // LinearLayout.
        bannerView = (BannerView) holder.getView(R.id.template_banner);
        parent = (LinearLayout) holder.getView(R.id.template_banner_parent);

        // 设置轮播图样式--点/横线
        if (item.cycleType.equals("0")) {
            // A cycleType of "0" selects dots and any other value selects a line. A null cycleType
            // throws a NullPointerException, which leaves onInitView because it declares throws
            // Exception.
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        } else {
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        }

        // 设置轮播图指示器颜色
        if(!TextUtils.isEmpty(item.color)){
            bannerView.setIndicatorColor(item.color);
        }else{
            // A null or empty color falls back to white. A non-empty color is passed to
            // setIndicatorColor unchanged.
            bannerView.setIndicatorColor("#FFFFFF");
        }

        // 设置上下外边距
        if (!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)) {
            // Padding is set only when both margins are non-empty, and each one is converted with
            // dip2px. For example, topMargin "10" becomes dip2px(10). A non-numeric margin throws
            // a NumberFormatException. If either margin is missing, the existing padding stays.
            parent.setPadding(0, bannerView.dip2px(Integer.parseInt(item.topMargin)), 0, bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        if (item.styleInfoList == null || item.styleInfoList.size() <= 0) {
            // A null or empty list returns before the height, pages or listener are set, so the
            // banner keeps whatever state it had before.
            return;
        }

        // 设置轮播图高度
        if(!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)){
            // Only the first child's picHeight decides the height, and a non-numeric value throws.
            // When it is empty, 130 is used.
            bannerView.setBannerHeight(Integer.parseInt(item.styleInfoList.get(0).picHeight));
        }else{
            bannerView.setBannerHeight(130);
        }

        // 给轮播图指定图片播放的数据
        bannerView.setPages(item.styleInfoList, new MZHolderCreator<TemplateBannerAdapter.BannerViewHolder>() {
            @Override
            public TemplateBannerAdapter.BannerViewHolder createViewHolder() {
                // A new holder is created for each page, taken from TemplateBannerAdapter rather
                // than from the nested classes below.
                return new TemplateBannerAdapter.BannerViewHolder();
            }
        });

        // 轮播图图片点击事件
        bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the styleInfoList captured from this item. Position 2, for
                // example, pushes the third child together with the group's floorType and
                // styleType.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });
    }

    /**
     * 默认样式
     */
    public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
        /**
         * createView stores the image view, and onBind writes to it, so createView must come
         * first.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            // 数据绑定
            if(!TextUtils.isEmpty(data.picUrl)){
                // This holder skips loading when picUrl is empty. The padding and card holders
                // load without that check.
                ImageUtil.loadImage(mImageView,"",data.picUrl);
            }
        }
    }

    /**
     * 带内边距的样式
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
            // The cast assumes that banner_image in this layout is a RoundImageView. Its corner
            // radius is set to 5.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);

            ((RoundImageView) mImageView).setRadius(5);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            ImageUtil.loadImage(mImageView,"",data.picUrl);
        }
    }

    /**
     * 卡片样式
     */
    public static class BannerCardViewHolder implements MZViewHolder<TemplateChildInfo> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_card, null);
            // Same as the padding holder, but it inflates the card layout. The cast and the radius
            // of 5 follow the same rule.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);

            ((RoundImageView) mImageView).setRadius(5);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            ImageUtil.loadImage(mImageView,"",data.picUrl);
        }
    }
}
