/*
 * Renders a horizontally scrolling strip of images. bindDataToView tags the item view with its
 * model. When a data source is configured, it posts the model to the data-source renderer endpoint
 * and replaces its items with the returned "transformed" list before calling setImageSlideData;
 * otherwise it calls that method directly. setImageSlideData builds a horizontal list whose fresh
 * adapter holds a nested binder for the items. The nested binder loads each image and sends clicks
 * to the ItemEvent or the event bus. It sizes, rounds and spaces each image from the parent
 * model's config, using its position to treat the first and last items differently.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.ImageSlideBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageSlideBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int pos, Object itemData) {
        return itemData.getClass() == ImageSlideBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder holder, int position, Object itemData, final ItemEvent itemEvent) {
        final ImageSlideBean model = (ImageSlideBean) itemData;
        // The tag records which model this view currently shows. The callbacks below compare it
        // with their own model so a recycled, rebound view is not redrawn with another item's
        // data.
        holder.getItemView().setTag(R.id.rv, model);
        // When a data source is set, the strip stays empty until the server's "transformed" list
        // arrives. It also stays empty when no NetworkService is registered; a failed request
        // shows the model's own items.
        if (model.dataSourceEnable && null != model.dataSource) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (null == networkService) {
                return;
            }
            // Request body: component code, data source, the user's tags when a UserTagService is
            // registered, and the model's current items.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("compCode",model.code);
            jsonObject.put("dataSource",model.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (null != userTagService) {
                jsonObject.put("inputTags",userTagService.getUserTags());
            }
            jsonObject.put("items",model.items);
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"), "Post",
                    jsonObject, "", new NetworkService.callback() {
                        @Override
                        public void onSuccess(Object data) {
                            // A null response returns without drawing, so the strip stays empty.
                            if (null == data) {
                                return;
                            }
                            // The returned list replaces the model's items before the tag check,
                            // so the model keeps it even if the view now shows another item.
                            model.items = JSONUtil.json2List(((JSONObject) data).getJSONArray("transformed").toJSONString(), ImageSlideBean.ItemsBean.class);
                            if (holder.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageSlideData(context, holder, model, itemEvent);
                        }

                        @Override
                        public void onFailed(String url, String errorMsg) {
                            if (holder.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageSlideData(context, holder, model, itemEvent);
                        }
                    });
        } else {
            setImageSlideData(context, holder, model, itemEvent);
        }

    }

    private void setImageSlideData(Context context, QUIAdapterHolder holder, ImageSlideBean model, ItemEvent itemEvent) {
        // The items are copied into a List<Object> for the adapter. A null items list yields an
        // empty strip.
        List<Object> items = new ArrayList<>();
        if (null != model.items) {
            for (int i = 0; i < model.items.size(); i++) {
                items.add(model.items.get(i));
            }
        }
        RecyclerView rv = (RecyclerView) holder.findView(R.id.rv);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        // Config padding goes on the list itself, around the whole strip, rather than on each
        // item.
        if (null != model.config) {
            rv.setPadding(FloorScreenUtil.spx2Lpx(context, model.config.paddingLeft), FloorScreenUtil.spx2Lpx(context, model.config.paddingTop), FloorScreenUtil.spx2Lpx(context, model.config.paddingRight), FloorScreenUtil.spx2Lpx(context, model.config.paddingBottom));
        }
        // A new adapter and binder are created on every bind, so nothing carries over from the
        // model this view showed before.
        QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(context, itemEvent);
        quiRecyclerAdapter.getAdapterAttacher().addBinder(new ImageSlideDataBinder(model));
        rv.setAdapter(quiRecyclerAdapter);
        quiRecyclerAdapter.getAdapterDatas().setDatas(items);
    }

    /**
     * Binds one image of the strip. It reads sizing, corners and spacing from the parent model's
     * config, and uses the parent's item count to spot the last position.
     */
    static class ImageSlideDataBinder implements QUIAdapterBinder {
        private ImageSlideBean parentBean;

        public ImageSlideDataBinder(ImageSlideBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imag_slide_item;
        }

        @Override
        public boolean accept(int pos, Object itemData) {
            return itemData.getClass() == ImageSlideBean.ItemsBean.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, Object itemData, final ItemEvent itemEvent) {
            final ImageSlideBean.ItemsBean item = (ImageSlideBean.ItemsBean) itemData;
            SelectableRoundedImageView ivImage = (SelectableRoundedImageView) holder.findView(R.id.iv_image);
            ImageUtil.loadImage(ivImage, item.image);

            // The click payload takes source name, type and link config from the item and the page
            // code from the parent. Without an ItemEvent it is posted as EVENT_IMAGE_CLICK on the
            // event bus; otherwise it goes to onItemClick with type 1 and the position.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = item.$sourceName;
                    componentData.sourceType = item.$sourceType;
                    componentData.linkConfig = item.linkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    if (null == itemEvent) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_CLICK, componentData));
                    } else {
                        itemEvent.onItemClick(1, position, componentData);
                    }
                }
            });
            // The click listener is already set, so without config images remain clickable and
            // only the sizing and spacing below are skipped.
            ImageSlideBean.ConfigBean bean = parentBean.config;
            if (null == bean) {
                return;
            }
            // Every image gets the same fixed size from config, converted by spx2Lpx, whatever the
            // loaded image's own size.
            ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.imageHeight);
            layoutParams.width = FloorScreenUtil.spx2Lpx(context, bean.imageWidth);
            ivImage.setLayoutParams(layoutParams);
            // Radii are passed in the order left-top, right-top, left-bottom, right-bottom.
            if (null != bean.border) {
                ivImage.setCornerRadius(FloorScreenUtil.spx2Lpx(context, bean.border.leftTopRadius), FloorScreenUtil.spx2Lpx(context, bean.border.rightTopRadius)
                        , FloorScreenUtil.spx2Lpx(context, bean.border.leftBottomRadius), FloorScreenUtil.spx2Lpx(context, bean.border.rightBottomRadius));

            }
            // The item view's layout params are replaced with wrap-content FrameLayout params.
            // Only the first item gets a left margin and only the last gets a right margin, so
            // innerPadding adds space at the strip's two ends. A single item counts as first, so
            // it gets only the left margin.
            if (null != bean.innerPadding) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    params.setMargins(FloorScreenUtil.spx2Lpx(context, bean.innerPadding.left), 0, 0, 0);
                } else if ((parentBean.items.size() - 1) == position) {
                    params.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, bean.innerPadding.right), 0);
                }
                holder.getItemView().setLayoutParams(params);
            }

            // The converted verticalSpace is halved between neighbours. For example, 20 px gives
            // the first item 10 on its right, middle items 10 on both sides and the last item 10
            // on its left, so adjacent images are 20 apart. A single item takes the first-item
            // branch.
            if (position == 0) {
                holder.getItemView().setPadding(0, 0, FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0);
            } else if ((parentBean.items.size() - 1) == position) {
                holder.getItemView().setPadding(FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0, 0, 0);
            } else {
                holder.getItemView().setPadding(FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0, FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0);
            }
        }
    }
}
