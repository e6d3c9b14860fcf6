/*
 * Renders a component of two side-by-side image lists, each a horizontal grid whose span count
 * sets how many images are stacked in that column. bindDataToView tags the item view with its
 * model. When a data source is set, it posts the model to the data-source renderer endpoint and
 * replaces its items with the returned "transformed" list before drawing.
 * setImageDoubleColumnTillingData then sizes and spaces both lists, fills the left one with the
 * first firstColumnCount items and the right one with up to secondColumnCount of the items after
 * those, and gives each list a nested binder. The nested binder loads each image, sends clicks to
 * the ItemEvent or the event bus, and derives each image's height and margins from the shared
 * config.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galteno.waterbearlib.floor.model.ImageDoubleColumnTilingBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;

import java.util.List;

public class ImageDoubleColumnTillingBinder implements QUIAdapterBinder {

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv_double_column;
    }

    /**
     * Matches by exact class, so a subclass of ImageDoubleColumnTilingBean is not accepted by this
     * binder.
     */
    @Override
    public boolean accept(int pos, Object itemData) {
        return itemData.getClass() == ImageDoubleColumnTilingBean.class;
    }

    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder holder, int position, Object itemData, final ItemEvent itemEvent) {
        final ImageDoubleColumnTilingBean model = (ImageDoubleColumnTilingBean) itemData;
        // The tag records which model this view currently shows. The network callbacks compare it
        // with their own model, so a view that was recycled and rebound meanwhile is not redrawn
        // with another item's data.
        holder.getItemView().setTag(R.id.ll, model);
        // When a data source is set, nothing is drawn until the server returns its "transformed"
        // list. Without a NetworkService the cell stays empty; onFailed draws the model's own items.
        if (model.dataSourceEnable && null != model.dataSource) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (null == networkService) {
                return;
            }
            // Request body: the component code, its data source, the user's tags when a
            // UserTagService is registered, and the model's current items.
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
                        // A null response returns here, so the cell is not drawn at all.
                        if (null == data) {
                            return;
                        }
                        // The returned list is stored on the model before the tag check, so the
                        // model keeps it even when the view has moved on to another item.
                        model.items = JSONUtil.json2List(((JSONObject) data).getJSONArray("transformed").toJSONString(), ImageDoubleColumnTilingBean.ItemsBean.class);
                        if (holder.getItemView().getTag(R.id.ll) != model) {
                            return;
                        }
                        setImageDoubleColumnTillingData(context, holder, model, itemEvent);
                    }

                    @Override
                    public void onFailed(String url, String errorMsg) {
                        if (holder.getItemView().getTag(R.id.ll) != model) {
                            return;
                        }
                        setImageDoubleColumnTillingData(context, holder, model, itemEvent);
                    }
                });
        } else {
            setImageDoubleColumnTillingData(context, holder, model, itemEvent);
        }

    }

    /**
     * 填充加工数据
     */
    private void setImageDoubleColumnTillingData(Context context, QUIAdapterHolder holder, ImageDoubleColumnTilingBean model, ItemEvent itemEvent) {
        // Layout settings apply only when config is present. Without it the lists get no new
        // layout managers, padding or margins, and every item goes to the left list.
        ImageDoubleColumnTilingBean.ConfigBean bean = model.config;
        LinearLayout ll = (LinearLayout) holder.findView(R.id.ll);
        RecyclerView rvLeft = (RecyclerView) holder.findView(R.id.rv_left);
        RecyclerView rvRight = (RecyclerView) holder.findView(R.id.rv_right);
        // Nested scrolling is disabled on both inner lists, so they do not dispatch nested scroll
        // events to a scrolling parent.
        rvLeft.setNestedScrollingEnabled(false);
        rvRight.setNestedScrollingEnabled(false);
        if (null != bean) {
            // With HORIZONTAL orientation the grid's span count is its row count, so
            // firstColumnCount images are stacked vertically in each column of the left list.
            LinearLayoutManager linearLayoutManagerLeft = new GridLayoutManager(context, bean.firstColumnCount);
            linearLayoutManagerLeft.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvLeft.setLayoutManager(linearLayoutManagerLeft);

            LinearLayoutManager linearLayoutManagerRight = new GridLayoutManager(context, bean.secondColumnCount);
            linearLayoutManagerRight.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvRight.setLayoutManager(linearLayoutManagerRight);

            ll.setPadding(FloorScreenUtil.spx2Lpx(context, bean.paddingLeft), FloorScreenUtil.spx2Lpx(context, bean.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, bean.paddingRight), FloorScreenUtil.spx2Lpx(context, bean.paddingBottom));
            // The column gap is split in half: a right margin on the left list and a left margin
            // on the right list. For example, a verticalSpace of 20 gives 10 on each side, 20
            // between the columns before conversion. A zero gap leaves the existing margins
            // untouched.
            if (bean.verticalSpace != 0.0f) {
                LinearLayout.LayoutParams layoutParamsleft = (LinearLayout.LayoutParams) rvLeft.getLayoutParams();
                layoutParamsleft.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, bean.verticalSpace / 2), 0);
                rvLeft.setLayoutParams(layoutParamsleft);

                LinearLayout.LayoutParams layoutParamsRight = (LinearLayout.LayoutParams) rvRight.getLayoutParams();
                layoutParamsRight.setMargins(FloorScreenUtil.spx2Lpx(context, bean.verticalSpace / 2), 0, 0, 0);
                rvRight.setLayoutParams(layoutParamsRight);
            }
        }
        // A list that gets no data below is left without an adapter.
        rvLeft.setAdapter(null);
        rvRight.setAdapter(null);
        if (model.items.size() > 0) {
            QUIRecyclerAdapter quiRecyclerAdapterLeft = new QUIRecyclerAdapter(context, itemEvent);
            List<Object> items = FloorListUtils.convert2ObjectList(model.items);
            rvLeft.setAdapter(quiRecyclerAdapterLeft);
            // The rest of the items is split off to the right list only when the left column
            // cannot take every item. Otherwise, or without config, every item goes to the left
            // list and the right list keeps no adapter.
            if (null != model.config && model.config.firstColumnCount < model.items.size()) {
                List<Object> itemsLeft = items.subList(0, model.config.firstColumnCount);
                QUIRecyclerAdapter quiRecyclerAdapterRight = new QUIRecyclerAdapter(context, itemEvent);
                List<Object> itemsRight;
                // With 5 items, firstColumnCount 2 and secondColumnCount 2, the right list gets
                // items 2 and 3, and item 4 is not shown. With secondColumnCount 3 or more, the
                // right list gets items 2 to 4.
                if (model.config.secondColumnCount >= model.items.size() - model.config.firstColumnCount) {
                    itemsRight = items.subList(model.config.firstColumnCount, model.items.size());
                } else {
                    itemsRight = items.subList(model.config.firstColumnCount, model.config.secondColumnCount + model.config.firstColumnCount);
                }

                rvRight.setAdapter(quiRecyclerAdapterRight);
                quiRecyclerAdapterRight.getAdapterAttacher().addBinder(new ImageDoubleColumnTilingDataBinder(model, itemsRight, false));
                quiRecyclerAdapterRight.getAdapterDatas().setDatas(itemsRight);
                // The left list then binds only its own slice. Both slices are subList views of
                // the same converted list.
                items = itemsLeft;
            }

            // Each binder receives its own column's slice, which the item binder uses to find the
            // last item in the right column.
            quiRecyclerAdapterLeft.getAdapterAttacher().addBinder(new ImageDoubleColumnTilingDataBinder(model, items, true));
            quiRecyclerAdapterLeft.getAdapterDatas().setDatas(items);
        }
    }

    /**
     * Binds one image in either column. isLeft selects which span count from the shared config
     * drives the height and margin math, and itemsBean is that column's slice of items.
     */
    static class ImageDoubleColumnTilingDataBinder implements QUIAdapterBinder {
        private List<Object> itemsBean;
        private boolean isLeft = false;
        private ImageDoubleColumnTilingBean parentBean;

        public ImageDoubleColumnTilingDataBinder(ImageDoubleColumnTilingBean parentBean, List<Object> itemsBean, boolean isLeft) {
            this.parentBean = parentBean;
            this.itemsBean = itemsBean;
            this.isLeft = isLeft;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imag_tilling_item;
        }

        @Override
        public boolean accept(int pos, Object itemData) {
            return itemData.getClass() == ImageDoubleColumnTilingBean.ItemsBean.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, Object itemData, final ItemEvent itemEvent) {
            final ImageDoubleColumnTilingBean.ItemsBean item = (ImageDoubleColumnTilingBean.ItemsBean) itemData;
            ImageView ivImage = (ImageView) holder.findView(R.id.iv_image);
            ImageUtil.loadImage(ivImage, item.image);
            // The click payload takes source name, type and link config from the item and the page
            // code from the parent model. Without an ItemEvent it is posted to the event bus as
            // EVENT_IMAGE_CLICK; otherwise it goes to onItemClick with type 1 and the position
            // within this column's slice.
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
            // The click listener is set before this return, so images stay clickable without
            // config; only sizing and margins are skipped.
            ImageDoubleColumnTilingBean.ConfigBean bean = parentBean.config;
            if (null == bean) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
            //计算图片高度
            if (isLeft) {
                layoutParams.height = FloorScreenUtil.spx2Lpx(context, (bean.height - ((bean.firstColumnCount - 1) * bean.horizontalSpace)) / bean.firstColumnCount);
            } else {
                layoutParams.height = FloorScreenUtil.spx2Lpx(context, (bean.height - ((bean.secondColumnCount - 1) * bean.horizontalSpace)) / bean.secondColumnCount);
            }

            ivImage.setLayoutParams(layoutParams);
            // Margins are set only when at least one column stacks more than one image.
            // currentPosition is the 1-based slot in a column of span count n and wraps to 0 at
            // the last slot. With n = 2, position 0 gives 1 (top 0, bottom half gap) and position
            // 1 gives 0 (top half gap, bottom 0), so two stacked images end up one full
            // horizontalSpace apart.
            if (bean.firstColumnCount > 1 || bean.secondColumnCount > 1) {
                float top;
                float bottom = bean.horizontalSpace / 2;
                int currentPosition;
                if (isLeft) {
                    currentPosition = ((position + 1) % bean.firstColumnCount);
                } else {
                    currentPosition = ((position + 1) % bean.secondColumnCount);
                    // In the right list the last item never gets a bottom margin, whatever its
                    // slot.
                    if (position == (itemsBean.size() - 1)) {
                        bottom = 0.0f;
                    }

                }

                // The first item of a column slot run, and the very first item, get no top margin,
                // so the column starts flush with the list's top.
                if (currentPosition == 1 || position == 0) {
                    top = 0.0f;
                } else {
                    top = bean.horizontalSpace / 2;
                }
                if (currentPosition == 0) {
                    bottom = 0.0f;
                }
                layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, top), 0, FloorScreenUtil.spx2Lpx(context, bottom));
            }

        }
    }
}
