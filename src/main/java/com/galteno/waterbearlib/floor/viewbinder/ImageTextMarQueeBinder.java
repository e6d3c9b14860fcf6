/*
 * Shows a flipping marquee of image-text entries, with an optional icon to its right. Like the
 * horizontal flow binder, it can first refresh the items from a remote data source, using a view
 * tag to drop replies for recycled views. Drawing copies the left-icon spacing and text style from
 * config onto every item, then hands the list to a ComplexViewMF. Taps go to the ItemEvent or the
 * event bus. Flipping starts only when there is more than one item.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.NetworkService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.ComplexViewMF;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * The three view fields are reassigned from the holder on every draw, so they refer to the views
 * of the most recently drawn holder.
 */
public class ImageTextMarQueeBinder implements QUIAdapterBinder {
    private RelativeLayout rlContent;
    private MarqueeView<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> marqueeView;
    private ImageView ivRightIcon;

    @Override
    public boolean accept(int itemType, Object data) {
        return data.getClass() == ImageTextMarQueeBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, Object data, final ItemEvent event) {
        final ImageTextMarQueeBean model = (ImageTextMarQueeBean) data;
        // The tag records the model this view shows; the callbacks compare it by identity before
        // drawing.
        holder.getItemView().setTag(R.id.marqueeView, model);
        if (model.dataSourceEnable && model.dataSource != null) {
            NetworkService service = ObjectionModule.getInstance(NetworkService.class);
            if (service == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("compCode", model.code);
            params.put("dataSource", model.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                params.put("inputTags", userTagService.getUserTags());
            }
            params.put("items", model.items);
            service.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"), "Post", params, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object response) {
                    if (response == null) {
                        return;
                    }
                    // The items are replaced with the "transformed" array before the stale-view
                    // check, so the model keeps the refreshed list even when the view was rebound.
                    model.items = JSONUtil.json2List(((JSONObject) response).getJSONArray("transformed").toJSONString(), ImageTextMarQueeBean.ImageTextMarQueeItem.class);
                    if (holder.getItemView().getTag(R.id.marqueeView) != model) {
                        return;
                    }
                    setMarqueeData(holder, model, event);
                }

                @Override
                public void onFailed(String code, String message) {
                    if (holder.getItemView().getTag(R.id.marqueeView) != model) {
                        return;
                    }
                    setMarqueeData(holder, model, event);
                }
            });
        } else {
            setMarqueeData(holder, model, event);
        }
    }

    /**
     * Applies padding, marquee height and the optional right icon from config, then builds and
     * starts the marquee when there are items.
     */
    private void setMarqueeData(final QUIAdapterHolder holder, final ImageTextMarQueeBean model, final ItemEvent event) {
        ImageTextMarQueeBean.Config config = model.config;
        rlContent = (RelativeLayout) holder.findView(R.id.rl_content);
        marqueeView = (MarqueeView<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem>) holder.findView(R.id.marqueeView);
        ivRightIcon = (ImageView) holder.findView(R.id.iv_right_icon);
        if (config != null) {
            rlContent.setPadding(FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingBottom));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marqueeView.getLayoutParams();
            params.height = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.height);
            // The right icon is sized and loaded only when its URL is non-empty. In that case the
            // marquee gets a right margin equal to the icon's space.
            if (!TextUtils.isEmpty(config.rightIcon.url)) {
                params.setMargins(0, 0, FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.rightIcon.space),0);
                marqueeView.setLayoutParams(params);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRightIcon.getLayoutParams();
                layoutParams.width = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.rightIcon.width);
                layoutParams.height = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.rightIcon.height);
                ivRightIcon.setLayoutParams(layoutParams);
                ImageUtil.loadImage(ivRightIcon, config.rightIcon.url);
            }
        }
        List<ImageTextMarQueeBean.ImageTextMarQueeItem> itemList = model.items;
        // With a null or empty list no factory, click listener or flipping is set up.
        if (itemList != null && itemList.size() > 0) {
            if (config != null) {
                // Each item receives the config's leftIconSpace and textStyle, which lets the
                // factory's views style entries from the item alone.
                for (int i = 0; i < model.items.size(); i++) {
                    model.items.get(i).leftIconSpace = model.config.leftIconSpace;
                    model.items.get(i).textStyle =model.config.textStyle;
                }
            }
            itemList = model.items;
            MarqueeFactory<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> marqueeFactory = new ComplexViewMF(marqueeView.getContext());
            marqueeFactory.setData(itemList);
            marqueeView.setOnItemClickListener(new OnItemClickListener<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem>() {
                @Override
                public void onItemClickListener(RelativeLayout viewOne, ImageTextMarQueeBean.ImageTextMarQueeItem data, int position) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = model.items.get(position).$sourceName;
                    componentData.sourceType = model.items.get(position).$sourceType;
                    componentData.linkConfig = model.items.get(position).linkConfig;
                    componentData.pageCode = "";
                    if (event == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK, componentData));
                    } else {
                        event.onItemClick(1, position, componentData);
                    }
                }
            });
            marqueeView.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
            marqueeView.setMarqueeFactory(marqueeFactory);
            if (config != null) {
                // config.interval is in seconds. For example, 3 gives a flip every 3000 ms and an
                // animation of 2500 ms, so each animation ends 500 ms before the next flip.
                marqueeView.setFlipInterval(config.interval * 1000);
                marqueeView.setAnimDuration(config.interval * 1000 - 500);
            }
            // A single entry is shown without flipping.
            if (model.items != null && model.items.size() > 1) {
                marqueeView.startFlipping();
            }
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_imagetext_marquee;
    }
}
