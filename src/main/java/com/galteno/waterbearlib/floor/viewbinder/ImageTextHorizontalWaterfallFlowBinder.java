/*
 * Renders a floor of image-and-text cards in a RecyclerView laid out by a FixedSnakeLayout with a
 * configured number of lines. When a remote data source is enabled, the item list is first
 * refreshed from the server and then drawn. The item view is tagged with its model so that a late
 * reply for a recycled view is dropped. Drawing builds a fresh nested adapter whose only binder is
 * the inner data binder. That binder styles each card from the parent bean's shared config and
 * sends taps either to the ItemEvent or to the event bus.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.NetworkService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalWaterfallFlowBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * @description : 图文横向瀑布流
 */
public class ImageTextHorizontalWaterfallFlowBinder implements QUIAdapterBinder {


    /**
     * Matches on the exact runtime class, so a subclass of the bean is not accepted.
     */
    @Override
    public boolean accept(int itemType, Object data) {
        return data.getClass() == ImageTextHorizontalWaterfallFlowBean.class;
    }

    @Override
    public void bindDataToView(Context context,
                               QUIAdapterHolder floorCustomizeViewHolder,
                               int position,
                               Object data,
                               final ItemEvent event) {
        final ImageTextHorizontalWaterfallFlowBean model = (ImageTextHorizontalWaterfallFlowBean) data;
        // The tag records which model this view now shows; both network callbacks compare against
        // it by identity before drawing.
        floorCustomizeViewHolder.getItemView().setTag(R.id.rv, model);
        // The request is sent only when the flag is on and a data source is present; otherwise the
        // current items are drawn at once.
        if (model.dataSourceEnable && model.dataSource != null) {
            NetworkService service = ObjectionModule.getInstance(NetworkService.class);
            // With no NetworkService registered the method returns without drawing, so the view
            // keeps whatever it showed before.
            if (service == null) {
                return;
            }
            // The request body carries the component code, the data source, the user tags when a
            // UserTagService exists, and the current items.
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
                    // The model's items are replaced with the response's "transformed" array
                    // before the tag check, so the bean keeps the new list even when the view has
                    // moved on to another model.
                    model.items = JSONUtil.json2List(((JSONObject) response).getJSONArray("transformed").toJSONString(), ImageTextHorizontalWaterfallFlowBean.Item.class);
                    // If the holder was rebound to a different model while the request was in
                    // flight, drawing here would overwrite that model's content, so it stops.
                    if (floorCustomizeViewHolder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextHorizontalWaterfallFlowData(context, floorCustomizeViewHolder, model, event);
                }

                @Override
                public void onFailed(String code, String message) {
                    // On failure the floor is still drawn with the items the model already had,
                    // under the same stale-view check.
                    if (floorCustomizeViewHolder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextHorizontalWaterfallFlowData(context, floorCustomizeViewHolder, model, event);
                }
            });
        } else {
            setImageTextHorizontalWaterfallFlowData(context, floorCustomizeViewHolder, model, event);
        }


    }

    /**
     * Applies the container config (lines, spacing, padding, background) and then installs or
     * clears the nested adapter for the model's items.
     */
    private void setImageTextHorizontalWaterfallFlowData(final Context context,
                                      final QUIAdapterHolder holder,
                                      ImageTextHorizontalWaterfallFlowBean model,
                                      ItemEvent event) {
        final ImageTextHorizontalWaterfallFlowBean.ConfigBean config = model.config;
        final RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        // Nested scrolling is turned off on the inner list.
        recyclerView.setNestedScrollingEnabled(false);
        if (config != null) {
            // The layout manager takes config.lines. Column spacing comes from
            // config.verticalSpace and row spacing from config.horizontalSpace, each converted
            // with FloorScreenUtil.spx2Lpx.
            FixedSnakeLayout flLayoutManager = new FixedSnakeLayout(config.lines);
            flLayoutManager.setColumnSpacing(FloorScreenUtil.spx2Lpx(context, config.verticalSpace));
            flLayoutManager.setRowSpacing(FloorScreenUtil.spx2Lpx(context, config.horizontalSpace));
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(flLayoutManager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
            // When the configured background color is missing or cannot be parsed, the container
            // falls back to fully transparent.
            recyclerView.setBackgroundColor(ColorUtil.parseColor(config.backgroundColor, "#00000000"));
        }
        // The adapter is replaced when there are items. With an empty list the RecyclerView is
        // left without an adapter.
        if (model.items.size() > 0) {
            // A new adapter is built on each draw. Its binder captures this model, so every card
            // reads the same parent config and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, event);
            adapter.getAdapterAttacher().addBinder(new ImageTextHorizontalWaterfallFlowDataBinder(model));
            // The typed item list is converted to a plain object list for the adapter's data
            // holder.
            List list = FloorListUtils.convert2ObjectList(model.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(list);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Binds one card per Item. The parent bean is held so each card can read the shared config and
     * the pageCode sent with clicks.
     */
    public static class ImageTextHorizontalWaterfallFlowDataBinder implements QUIAdapterBinder {

        private ImageTextHorizontalWaterfallFlowBean parentBean;

        public ImageTextHorizontalWaterfallFlowDataBinder(ImageTextHorizontalWaterfallFlowBean bean) {
            parentBean = bean;
        }

        @Override
        public boolean accept(int itemType, Object data) {
            return data.getClass() == ImageTextHorizontalWaterfallFlowBean.Item.class;
        }

        /**
         * Sets the click handler, schedules the background image and sets the title text. The
         * config-driven height, padding, border, icons and text style are applied only when the
         * parent config exists.
         */
        @Override
        public void bindDataToView(final Context context,
                                   final QUIAdapterHolder holder,
                                   final int position,
                                   Object data,
                                   final ItemEvent event) {
            final ImageTextHorizontalWaterfallFlowBean.Item item = (ImageTextHorizontalWaterfallFlowBean.Item) data;
            // A tap builds ComponentData from the item's source name, source type and link, plus
            // the parent's pageCode. With no ItemEvent it is posted on the event bus; otherwise it
            // goes to onItemClick with type 1 and this adapter position.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = item.$sourceName;
                    data.sourceType = item.$sourceType;
                    data.linkConfig = item.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    if (event == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK, data));
                    } else {
                        event.onItemClick(1, position, data);
                    }
                }
            });
            RelativeLayout rl_title = (RelativeLayout) holder.findView(R.id.rl_title);
            RelativeLayout rlIntegralAreaLayout = (BorderRelativeLayout) holder.findView(R.id.rl_iamgetext_area_layout);
            // The background load is posted to run after layout, because loadBackgroundImage reads
            // the item view's measured width.
            rlIntegralAreaLayout.post(() -> loadBackgroundImage(holder, item, context));
            FloorTextView title = (FloorTextView) holder.findView(R.id.tv_title);
            // An empty or null text hides the title; otherwise it is shown again, which matters
            // when a recycled view had hidden it.
            if (TextUtils.isEmpty(item.text)) {
                title.setVisibility(View.GONE);
            } else {
                title.setText(item.text);
                title.setVisibility(View.VISIBLE);
            }
            ImageTextHorizontalWaterfallFlowBean.ConfigBean config = parentBean.config;
            // Without a config the card keeps its layout-file height, padding and background, and
            // no icons or text style are applied.
            if (config == null) {
                return;
            }
            // The params are built fresh with wrap-content width and only the height set from
            // config.itemHeight.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, config.itemHeight);
            holder.getItemView().setLayoutParams(layoutParams);
            // Only horizontal inner padding is configurable; top and bottom are forced to zero.
            if (config.inner != null) {
                rlIntegralAreaLayout.setPadding(FloorScreenUtil.spx2Lpx(context, config.inner.paddingLeft), 0, FloorScreenUtil.spx2Lpx(context, config.inner.paddingRight), 0);
            }

            // The card background is replaced only when a border is configured. The fill comes
            // from the item's own backgroundColor, defaulting to transparent.
            if (config.border != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ColorUtil.parseColor(item.backgroundColor, "#00000000"));
                // setCornerRadii takes eight values, as x/y pairs clockwise from top-left. Each
                // corner repeats its radius, so every corner is a circular arc.
                float[] radius = new float[]{
                        FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),

                        FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),

                        FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),

                        FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius),
                };

                drawable.setCornerRadii(radius);
                // Every stroke is 0.5dp wide. "dashed" uses 3dp dashes with 2dp gaps, "dotted"
                // uses 0.5dp dashes and gaps, and any other style draws no stroke.
                if ("solid".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(config.border.color, "#00000000"));
                } else if ("dashed".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5),
                            ColorUtil.parseColor(config.border.color, "#00000000"),
                            DensityUtil.dp2px(3.0F), DensityUtil.dp2px(2.0F));
                } else if ("dotted".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5),
                            ColorUtil.parseColor(config.border.color, "#00000000"),
                            UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                }

                holder.getItemView().setBackground(drawable);
            }
            // Icon size and spacing come from config whenever an icon config exists. The image is
            // loaded only when this item has an icon URL.
            ImageTextHorizontalWaterfallFlowBean.ConfigBean.Icon leftIcon = config.leftIcon;
            if (leftIcon != null) {
                ImageView ivLeftIcon = (ImageView) holder.findView(R.id.iv_left_icon);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
                params.width = FloorScreenUtil.spx2Lpx(context, leftIcon.width);
                params.height = FloorScreenUtil.spx2Lpx(context, leftIcon.height);
                // The left icon's spacing is its right margin, separating it from the text.
                params.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, leftIcon.space), 0);
                ivLeftIcon.setLayoutParams(params);
                if (!TextUtils.isEmpty(item.leftIcon)) {
                    ImageUtil.loadImage(ivLeftIcon, item.leftIcon);
                }
            }

            ImageTextHorizontalWaterfallFlowBean.ConfigBean.Icon rightIcon = config.rightIcon;

            if (rightIcon != null) {
                ImageView ivRightIcon = (ImageView) holder.findView(R.id.iv_right_icon);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRightIcon.getLayoutParams();
                params.width = FloorScreenUtil.spx2Lpx(context, rightIcon.width);
                params.height = FloorScreenUtil.spx2Lpx(context, rightIcon.height);
                // The right icon's spacing is its left margin, mirroring the left icon.
                params.setMargins(FloorScreenUtil.spx2Lpx(context, rightIcon.space), 0, 0, 0);
                ivRightIcon.setLayoutParams(params);
                if (!TextUtils.isEmpty(item.rightIcon)) {
                    ImageUtil.loadImage(ivRightIcon, item.rightIcon);
                }
            }

            title.setTextStyle(config.textStyle);

        }

        /**
         * Sizes the background ImageView to the item view's current width and to config.itemHeight
         * when a config exists. This must run after layout, because before that the width reads
         * zero.
         */
        private void loadBackgroundImage(QUIAdapterHolder holder, ImageTextHorizontalWaterfallFlowBean.Item item, Context context) {
            int width = holder.getItemView().getWidth();
            ImageView imageView = (ImageView) holder.findView(R.id.iv_bg);
            ImageUtil.loadImage(imageView, item.backgroundImage);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            if (parentBean.config != null) {
                layoutParams.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.itemHeight);
            }
            imageView.setLayoutParams(layoutParams);
        }


        @Override
        public int getBinderContentView() {
            return R.layout.floor_imagetext_horizontal_waterfall_flow_data_item;
        }
    }

}
