/*
 * Renders a floor item that lays out images as a tiled grid. The outer binder stores the bean as a
 * tag on the item view and, when a data source is enabled, POSTs it to the renderer endpoint
 * before drawing. Either way setImageTillingData builds a GridLayoutManager and a fresh adapter
 * holding an ImageTillingDataBinder for the bean. Each cell loads its image, dispatches clicks,
 * and works out its margins from its row and column, so gaps appear only between cells and never
 * on the grid's outer edges.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galteno.waterbearlib.floor.model.ImageTilingBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.util.List;

/**
 * 平铺样式
 */
public class ImageTillingBinder implements QUIAdapterBinder {
    /**
     * 设置组件数据
     *
     * @param context  context
     * @param helper   helper
     * @param bean     bean
     * @param clickEvent 点击事件埋点
     */
    private void setImageTillingData(Context context, final QUIAdapterHolder helper, ImageTilingBean bean, ItemEvent clickEvent) {
        // Null config skips layout manager and padding; items still get an adapter when present.
        ImageTilingBean.ConfigBean config = bean.config;
        RecyclerView recyclerView = helper.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        if (config != null) {
            // config.columns is the span count; it must be positive for the cell margin maths
            // below.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.columns);
            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }
        // With an empty list the list is left without an adapter.
        if (bean.items.size() > 0) {
            // New adapter and cell binder per call, so cells read the bean being drawn now.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, clickEvent);
            adapter.getAdapterAttacher().addBinder(new ImageTillingDataBinder(bean));
            List<Object> datas = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public boolean accept(int position, Object dataModel) {
        // Exact class match on ImageTilingBean; null dataModel throws from getClass.
        return dataModel.getClass() == ImageTilingBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder helper, final int position, Object dataModel, final ItemEvent clickEvent) {
        final ImageTilingBean model = (ImageTilingBean) dataModel;
        // Tag lets the callbacks check that the holder still shows this bean.
        helper.getItemView().setTag(R.id.rv, model);
        // loadData 是否需要再次加载数据
        if (model.dataSourceEnable && model.dataSource != null) {
            // No NetworkService means nothing is bound for this holder.
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (networkService == null) {
                return;
            }
            JSONObject localParams = new JSONObject();
            localParams.put("compCode", model.code);
            localParams.put("dataSource", model.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                localParams.put("inputTags", userTagService.getUserTags());
            }
            localParams.put("items", model.items);
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource")
                    , "Post"
                    , localParams
                    , ""
                    , new NetworkService.callback() {
                        @Override
                        public void onSuccess(Object o) {
                            if (o == null) {
                                return;
                            }
                            JSONObject data = ((JSONObject) o);
                            // Server's "transformed" array replaces the items before the tag
                            // check, so the bean keeps them even when not redrawn here.
                            model.items = JSONUtil.json2List(data.getJSONArray("transformed").toJSONString(), ImageTilingBean.ItemsBean.class);
                            // Holder now shows another bean, so drawing would overwrite it.
                            if (helper.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageTillingData(context, helper, model, clickEvent);
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // On failure the current items are drawn if the holder still shows
                            // this bean.
                            if (helper.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageTillingData(context, helper, model, clickEvent);
                        }
                    });
        } else {
            setImageTillingData(context, helper, model, clickEvent);
        }

    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Cell binder sharing parentBean's config, items count and pageCode across one grid.
     */
    static class ImageTillingDataBinder implements QUIAdapterBinder {
        private ImageTilingBean parentBean;

        public ImageTillingDataBinder(ImageTilingBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int position, Object dataModel) {
            return dataModel.getClass() == ImageTilingBean.ItemsBean.class;
        }

        @Override
        public void bindDataToView(final Context context, QUIAdapterHolder helper, final int position, Object dataModel, final ItemEvent clickEvent) {
            final ImageTilingBean.ItemsBean model = (ImageTilingBean.ItemsBean) dataModel;
            // Image loads before the config check, so it shows even without config.
            ImageView imageView = helper.findView(R.id.iv_image);
            ImageUtil.loadImage(imageView, model.image);
            // A plain click listener with no double-tap filter. Without an ItemEvent, the event
            // bus gets EVENT_IMAGE_CLICK. Otherwise onItemClick gets type 1.
            helper.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click data is built at tap time from the item and the parent's pageCode.
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = model.$sourceName;
                    componentData.sourceType = model.$sourceType;
                    componentData.linkConfig = model.linkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    if (clickEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_CLICK, componentData));
                    } else {
                        clickEvent.onItemClick(1, position, componentData);
                    }
                }
            });

            // Without config the image keeps its XML height and the cell its default params.
            ImageTilingBean.ConfigBean config = parentBean.config;
            if (config == null) {
                return;
            }
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            // Image height is set from config; the width is left as the layout gives it.
            imageParams.height = FloorScreenUtil.spx2Lpx(context, config.imageHeight);
            imageView.setLayoutParams(imageParams);
            // 计算图片间距
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 获取一共分了几行
            double allRow = Math.ceil(Float.parseFloat("" + parentBean.items.size()) / parentBean.config.columns);
            // position加1获取当前行
            double currentRow = Math.ceil(Float.parseFloat("" + (position + 1)) / parentBean.config.columns);
            // horizontalSpace splits between rows: half below unless last row, half above unless
            // first. E.g. 5 items, 2 columns, space 20: allRow is 3; position 0 is row 1 with top
            // 0, bottom 10; position 4 is row 3 with top 10, bottom 0.
            int bottom = currentRow < allRow ? parentBean.config.horizontalSpace / 2 : 0;
            int top = currentRow != 1 ? parentBean.config.horizontalSpace / 2 : 0;
            // 每一行无论几个每行的最后一列没有右边间隔 横向间隔
            int current = (position + 1) % parentBean.config.columns;
            // verticalSpace splits between columns: half on the right unless last column.
            int right = current != 0 ? parentBean.config.verticalSpace / 2 : 0;

            // Left half-gap unless first column (current 1) or a single column; e.g. 3 columns,
            // space 20 give first 0/10, middle 10/10, last 10/0; with 1 column current is always
            // 0, so both sides are 0.
            int leftVertical = 1 != current ? 1 != parentBean.config.columns ? parentBean.config.verticalSpace / 2 : 0 : 0;

            // Margins are halved in config units first, then converted with spx2Lpx.
            layoutParams.setMargins(
                    FloorScreenUtil.spx2Lpx(context, leftVertical),
                    FloorScreenUtil.spx2Lpx(context, top),
                    FloorScreenUtil.spx2Lpx(context, right),
                    FloorScreenUtil.spx2Lpx(context, bottom));
            helper.getItemView().setLayoutParams(layoutParams);
        }

        @Override
        public int getBinderContentView() {
            // Layout inflated for each tiled image cell.
            return R.layout.floor_imag_tilling_item;
        }
    }
}
