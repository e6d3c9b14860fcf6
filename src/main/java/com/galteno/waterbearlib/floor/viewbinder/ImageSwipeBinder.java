/*
 * Renders an image carousel row in a list adapter from an ImageSwiperBean. bindDataToView tags the
 * item view with the bean. When the bean has an enabled data source, it first posts the bean's
 * code, data source, user tags and items to the render endpoint, replaces the items with the
 * returned "transformed" array, and then draws. Otherwise it draws at once. setImageSwipeData
 * sizes and pads the BannerView, routes page clicks to an event or to the ItemEvent, and gives the
 * items to the banner. The banner builds one BannerCardViewHolder per page, and every holder
 * shares the same bean for sizing.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.NetworkService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.widget.RoundImageView;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.image.holder.MZHolderCreator;
import com.galteno.waterbearlib.floor.image.holder.MZViewHolder;
import com.galteno.waterbearlib.floor.model.ImageSwiperBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.banner.BannerView;

import java.util.List;

/**
 * The binder has no fields: all per-row state lives on the bean and on the item view's tag, so one
 * instance can serve every carousel row.
 */
public class ImageSwipeBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int type, Object object) {
        // The check is an exact class match, so a subclass of ImageSwiperBean is not accepted.
        return object.getClass() == ImageSwiperBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object object, ItemEvent itemEvent) {
        ImageSwiperBean bean = (ImageSwiperBean) object;
        // The bean is stored under the banner id as the row's current owner, and the network
        // callbacks compare against it later to tell whether this holder has since been rebound to
        // another row.
        holder.getItemView().setTag(R.id.template_banner, bean);
        if (bean.dataSourceEnable && bean.dataSource != null) {
            // 调用接口获取 dataSource渲染结果
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            // Without a network service the row is left undrawn and is not rendered from its local
            // items either.
            if(null==networkService){
                return;
            }
            // The request body carries the component code, the data source, the user's tags when a
            // tag service exists, and the current items.
            JSONObject requestParams = new JSONObject();
            requestParams.put("compCode", bean.code);
            requestParams.put("dataSource", bean.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                requestParams.put("inputTags", userTagService.getUserTags());
            }
            requestParams.put("items", bean.items);

            // The request is posted to the data-source render endpoint built by serviceHost, and
            // the result comes back later through the callback, so the holder may have been reused
            // by then.
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"),
                    "Post", requestParams, "", new NetworkService.callback() {
                        @Override
                        public void onSuccess(Object result) {
                            if (null == result) {
                                return;
                            }
                            JSONObject returnObject = (JSONObject) result;
                            // The bean's items are replaced before the tag check, so the bean
                            // keeps the transformed items even when the view has moved on to
                            // another row.
                            bean.items = JSONUtil.json2List(returnObject.getJSONArray("transformed").toJSONString(), ImageSwiperBean.ImageSwiperItem.class);
                            // Drawing stops here when the holder was rebound to a different bean
                            // while the request was in flight.
                            if (holder.getItemView().getTag(R.id.template_banner) != bean) {
                                return;
                            }
                            setImageSwipeData(context, holder, bean, itemEvent);
                        }

                        @Override
                        public void onFailed(String failReason, String type) {
                            // On failure the row is still drawn from the items the bean already
                            // had, as long as the holder still shows this bean.
                            if (holder.getItemView().getTag(R.id.template_banner) != bean) {
                                return;
                            }
                            setImageSwipeData(context, holder, bean, itemEvent);
                        }
                    });
        } else {
            //无dataSource渲染，走本位渲染逻辑
            setImageSwipeData(context, holder, bean, itemEvent);
        }
    }

    /**
     * Lays out the banner from bean.config and loads bean.items as pages, returning early and
     * leaving the view untouched for an empty item list or a missing config.
     */
    private void setImageSwipeData(Context context, QUIAdapterHolder holder, ImageSwiperBean bean, ItemEvent itemEvent) {
        List<ImageSwiperBean.ImageSwiperItem> mImageSwiperItem = bean.items;
        // Only a non-null empty list stops here.
        if (null != mImageSwiperItem && mImageSwiperItem.size() <= 0) {
            return;
        }
        BannerView banner = (BannerView) holder.findView(R.id.template_banner);
        LinearLayout bannerParentLayout = (LinearLayout) holder.findView(R.id.template_banner_parent);
        ImageSwiperBean.ConfigBean configBean = bean.config;
        if (null == configBean) {
            return;
        }
        int height = configBean.height;
        // A configured height is converted through FloorScreenUtil.spx2Lpx and set in pixels,
        // while zero falls back to a fixed 130 through the other setter.
        if (height != 0) {
            banner.setBannerHeightPx(FloorScreenUtil.spx2Lpx(context, height));
        } else {
            banner.setBannerHeight(130);
        }
        banner.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));
        banner.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        // The listener reads the list captured above, so position indexes the same items the
        // banner was given.
        banner.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                ComponentData data = new ComponentData();
                data.sourceName = mImageSwiperItem.get(position).$sourceName;
                data.sourceType = mImageSwiperItem.get(position).$sourceType;
                data.linkConfig = mImageSwiperItem.get(position).linkConfig;
                data.pageCode = bean.pageCode;
                // Without an ItemEvent the click goes out on the event bus as an image-click
                // event; otherwise the row's handler receives it along with the page position.
                if (null == itemEvent) {
                    EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_CLICK, data));
                } else {
                    itemEvent.onItemClick(1, position, data);

                }
            }
        });

        // Every page holder gets the same bean and reads it only for width and height config.
        banner.setPages(mImageSwiperItem, new MZHolderCreator<BannerCardViewHolder>() {
            @Override
            public BannerCardViewHolder createViewHolder() {
                return new BannerCardViewHolder(bean);
            }
        });
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_img_banner;
    }

    /**
     * Builds and fills one carousel page; createView runs before onBind, which depends on the
     * views it stored.
     */
    public static class BannerCardViewHolder implements MZViewHolder<ImageSwiperBean.ImageSwiperItem> {
        private ImageView mImageView;
        private LinearLayout llImageRoot;
        private ImageSwiperBean bean;

        public BannerCardViewHolder(ImageSwiperBean bean) {
            this.bean = bean;
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.floor_img_banner_item_card, null);
            mImageView = view.findViewById(R.id.banner_image);
            if (null != bean.config) {
                ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
                // The card image takes the configured height only when it is non-zero, but it
                // takes the configured width whenever config exists; both values are converted
                // through spx2Lpx.
                if (bean.config.height != 0) {
                    layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.height);
                }
                layoutParams.width = FloorScreenUtil.spx2Lpx(context, bean.config.width);
                mImageView.setLayoutParams(layoutParams);
            }
            llImageRoot = view.findViewById(R.id.ll_img_root);
            // The layout's banner_image must be a RoundImageView for this cast, and its corners
            // get radius 5.
            RoundImageView mImage = (RoundImageView) mImageView;
            mImage.setRadius(5);
            return view;
        }

        @Override
        public void onBind(Context context, int i, ImageSwiperBean.ImageSwiperItem items) {
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // New LinearLayout params have zero margins, so the width comes out as the full
            // display width, and the height keeps a 343:160 ratio to it; a 1080 px display gives
            // 1080 / 343 * 160 ≈ 503.8, truncated to 503.
            llParams.width = ScreenUtil.getDisplayWidth(context) - llParams.leftMargin - llParams.rightMargin;
            // 高是按比例的
            llParams.height = (int) (llParams.width / 343f * 160);
            llImageRoot.setLayoutParams(llParams);

            ImageUtil.loadImage(mImageView, items.image);
        }
    }
}
