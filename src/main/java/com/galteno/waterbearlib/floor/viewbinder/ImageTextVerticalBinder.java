/*
 * Renders a floor item that holds a grid of image-and-text cells. The outer binder stores the bean
 * as a tag on the item view and binds at once when no data source is enabled. Otherwise it first
 * POSTs the component's code, data source, user tags and current items to the renderer endpoint.
 * Either path ends in setImageTextVerticalData, which builds a GridLayoutManager from the bean's
 * config and a fresh adapter holding one ImageTextVerticalDataBinder. That inner binder draws each
 * cell from the shared parent bean: its config sets sizes, spacing, border and text styles, and
 * its pageCode goes into click data.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 图文竖排list
 */
public class ImageTextVerticalBinder implements QUIAdapterBinder {
    /**
     * 设置组件数据
     *
     * @param context  context
     * @param helper   helper
     * @param bean     bean
     * @param clickEvent 点击事件埋点
     */
    private void setImageTextVerticalData(final Context context, QUIAdapterHolder helper, ImageTextVerticalBean bean, final ItemEvent clickEvent) {
        // Config may be null, in which case no layout manager or padding is set here, but the
        // items below are still given an adapter.
        ImageTextVerticalBean.ConfigBean config = bean.config;
        RecyclerView recyclerView = helper.findView(R.id.rv);
        // Keeps the inner grid from taking part in nested scrolling with the list that contains
        // it.
        recyclerView.setNestedScrollingEnabled(false);
        if (config != null) {
            // The span count comes straight from config.columns, so a grid of 4 columns lays items
            // out four per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.columns);
            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(gridLayoutManager);
            // Padding is applied again after the layout manager is attached, from the same four
            // config values but converted with the RecyclerView's own context.
            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }
        // With an empty item list the RecyclerView is left without an adapter.
        if (bean.items.size() > 0) {
            // A new adapter and cell binder are built on every call, so the cell binder always
            // holds the bean being drawn now, and clickEvent reaches each cell.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, clickEvent);
            adapter.getAdapterAttacher().addBinder(new ImageTextVerticalBinder.ImageTextVerticalDataBinder(bean));
            // The typed item list is turned into the List<Object> form the adapter's data holder
            // takes; the adapter is attached before its data is set.
            List<Object> datas = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Matches only the exact ImageTextVerticalBean class, so subclasses are not taken; a null
     * dataModel throws NullPointerException from getClass.
     */
    @Override
    public boolean accept(int position, Object dataModel) {
        return dataModel.getClass() == ImageTextVerticalBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder helper, int position, Object dataModel, final ItemEvent clickEvent) {
        final ImageTextVerticalBean model = (ImageTextVerticalBean) dataModel;
        // The model is stored under R.id.rv so the async callbacks below can check by identity
        // that this holder still shows the same bean.
        helper.getItemView().setTag(R.id.rv, model);
        // loadData 是否需要再次加载数据
        if (model.dataSourceEnable && model.dataSource != null) {
            // Without a registered NetworkService the method returns before anything is bound,
            // leaving whatever the recycled holder showed.
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (networkService == null) {
                return;
            }
            // Request body: compCode and dataSource identify the component, and the current items
            // are sent along.
            JSONObject localParams = new JSONObject();
            localParams.put("compCode", model.code);
            localParams.put("dataSource", model.dataSource);
            // inputTags is only added when a UserTagService is registered; otherwise the key is
            // absent.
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
                            // A null response changes neither the model nor the views.
                            if (o == null) {
                                return;
                            }
                            JSONObject data = ((JSONObject) o);
                            // The "transformed" array replaces model.items before the tag check,
                            // so the bean keeps the new items even if the holder has moved on.
                            model.items = JSONUtil.json2List(data.getJSONArray("transformed").toJSONString(), ImageTextVerticalBean.ImageTextVerticalItem.class);
                            // If the holder was rebound to another model while the request ran,
                            // drawing here would overwrite that model's cells, so it stops.
                            if (helper.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageTextVerticalData(context, helper, model, clickEvent);
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // On failure the existing items are drawn, as long as the holder still
                            // shows this model.
                            if (helper.getItemView().getTag(R.id.rv) != model) {
                                return;
                            }
                            setImageTextVerticalData(context, helper, model, clickEvent);
                        }
                    });
        } else {
            // No data source enabled: the items already in the bean are drawn at once.
            setImageTextVerticalData(context, helper, model, clickEvent);
        }

    }

    @Override
    public int getBinderContentView() {
        // Layout holding the RecyclerView found as R.id.rv.
        return R.layout.floor_item_rv;
    }

    /**
     * Cell binder created per outer bind; parentBean is shared by all cells of one grid and
     * supplies config and pageCode.
     */
    public static class ImageTextVerticalDataBinder implements QUIAdapterBinder {
        private ImageTextVerticalBean parentBean;

        public ImageTextVerticalDataBinder(ImageTextVerticalBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int position, Object dataModel) {
            // Exact class match on ImageTextVerticalItem; subclasses are not accepted.
            return dataModel.getClass() == ImageTextVerticalBean.ImageTextVerticalItem.class;
        }

        @Override
        public void bindDataToView(final Context context, QUIAdapterHolder helper, final int position, Object dataModel, final ItemEvent clickEvent) {
            final ImageTextVerticalBean.ImageTextVerticalItem model = (ImageTextVerticalBean.ImageTextVerticalItem) dataModel;
            // R.id.rl_root must be a BorderRelativeLayout in the layout, or this cast throws
            // ClassCastException.
            RelativeLayout rlRoot = (BorderRelativeLayout) helper.findView(R.id.rl_root);

            // Taps go through NoDoubleClickListener. Without an ItemEvent, the ComponentData is
            // posted on the event bus with EVENT_IMAGE_TEXT_CLICK. Otherwise it goes to onItemClick with type 1
            // and the cell position.
            helper.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // ComponentData is built at tap time, so it reads the item's fields and the
                    // parent's pageCode as they are then.
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = model.$sourceName;
                    componentData.sourceType = model.$sourceType;
                    componentData.linkConfig = model.linkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    if (clickEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK, componentData));
                    } else {
                        clickEvent.onItemClick(1, position, componentData);
                    }
                }
            });

            ImageView iconIv = helper.findView(R.id.iv_icon);
            final FloorTextView textTv = helper.findView(R.id.tv_title);
            final FloorTextView subTextTv = helper.findView(R.id.tv_sub_title);

            ImageUtil.loadImage(iconIv, model.image);

            // Both branches set visibility, so a recycled cell never keeps a subtitle or title
            // from an earlier item.
            if (TextUtils.isEmpty(model.subTitle)) {
                subTextTv.setVisibility(View.GONE);
            } else {
                subTextTv.setText(model.subTitle);
                subTextTv.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(model.text)) {
                textTv.setVisibility(View.GONE);
            } else {
                textTv.setText(model.text);
                textTv.setVisibility(View.VISIBLE);
            }

            // Without config the cell keeps its XML layout; image, texts and click were already
            // set above.
            ImageTextVerticalBean.ConfigBean config = parentBean.config;
            if (config == null) {
                return;
            }
            // Fresh params each bind: half of verticalSpace on each side, so two neighbours
            // together leave the full gap, e.g. verticalSpace 20 gives 10 per side and 15 gives 7
            // by integer division; rowSpace is the bottom margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), 0, FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), FloorScreenUtil.spx2Lpx(context, config.rowSpace));
            helper.getItemView().setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
            // rl_root height is config.height, and its margins reuse the same padding values the
            // grid itself was given.
            params.height = FloorScreenUtil.spx2Lpx(context, config.height);
            params.setMargins(
                    FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            rlRoot.setLayoutParams(params);
            // The background drawable is only built when a border config exists; otherwise rl_root
            // keeps its existing background.
            if (config.border != null) {
                GradientDrawable drawable = new GradientDrawable();// 创建drawable
                // Falls back to fully transparent when backgroundColor cannot be parsed by
                // ColorUtil.
                drawable.setColor(ColorUtil.parseColor(config.backgroundColor, "#00000000"));
                // GradientDrawable takes x,y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left; each pair uses one value, so corners are circular.
                drawable.setCornerRadii(new float[]{FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius)});
                // Stroke is 0.5dp for every style: solid plain, dashed as 3dp dashes with 2dp
                // gaps, dotted as 0.5dp dashes and gaps; any other style gets fill and corners but
                // no stroke.
                if ("solid".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), Color.parseColor(config.border.color));
                } else if ("dashed".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), Color.parseColor(config.border.color), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if ("dotted".equals(config.border.style)) {
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), Color.parseColor(config.border.color), UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                }
                // An image-only cell gets a 0.5dp inset on each side, the same width as the
                // stroke; these params are only changed here and kept by the view afterwards.
                if (TextUtils.isEmpty(model.subTitle) && TextUtils.isEmpty(model.text)) {
                    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconIv.getLayoutParams();
                    iconParams.setMargins(UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                    iconIv.setLayoutParams(iconParams);
                }
                rlRoot.setBackground(drawable);
            }
            // Title top margin is config.space and subtitle top margin is config.textSpace; each
            // is set only when that text is shown.
            if (!TextUtils.isEmpty(model.text)) {
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) textTv.getLayoutParams();
                textParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, config.space), 0, 0);
                textTv.setLayoutParams(textParams);
            }

            if (!TextUtils.isEmpty(model.subTitle)) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) subTextTv.getLayoutParams();
                layoutParams2.setMargins(0, FloorScreenUtil.spx2Lpx(context, config.textSpace), 0, 0);
                subTextTv.setLayoutParams(layoutParams2);
            }
            // Styles and alignment are applied to both texts whether or not they are visible.
            subTextTv.setTextStyle(config.subTextStyle);
            textTv.setTextStyle(config.textStyle);
            textTv.setTextAlign(config.align);
            subTextTv.setTextAlign(config.align);
            // Icon size is overridden only when imageStyle is given; otherwise it keeps its
            // current params.
            if (config.imageStyle != null) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconIv.getLayoutParams();
                layoutParams1.height = FloorScreenUtil.spx2Lpx(iconIv.getContext(), config.imageStyle.height);
                layoutParams1.width = FloorScreenUtil.spx2Lpx(iconIv.getContext(), config.imageStyle.width);
                iconIv.setLayoutParams(layoutParams1);
            }
            TextView tagTv = helper.findView(R.id.tv_tag);
            ImageView tagIv = helper.findView(R.id.iv_tag);
            // Both tag views are hidden first so a recycled cell drops the previous item's corner
            // tag.
            tagTv.setVisibility(View.GONE);
            tagIv.setVisibility(View.GONE);
            // A text tag wins over an icon tag; at most one of them is shown.
            if (model.angle != null) {
                if (!TextUtils.isEmpty(model.angle.text)) {
                    tagTv.setText(model.angle.text);
                    tagTv.setVisibility(View.VISIBLE);
                    // Without config the tag text shows with layout defaults; the return ends the
                    // method, and nothing else remains to do.
                    if (model.angle.config == null) {
                        return;
                    }
                    tagTv.setTextColor(Color.parseColor(model.angle.config.color));//设置文字颜色
                    // The config font size is halved and passed to setTextSize, which reads it as
                    // sp, e.g. 24 becomes 12sp.
                    tagTv.setTextSize(model.angle.config.fontSize / 2);//设置文字大小
                    GradientDrawable drawable = new GradientDrawable();//创建drawable
                    drawable.setColor(Color.parseColor(model.angle.config.background));
                    // Fixed corner radius of 20 pixels, not converted by density.
                    drawable.setCornerRadius(20);
                    tagTv.setBackground(drawable);
                    RelativeLayout.LayoutParams angleLayoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                    // Width and height are replaced only when both are positive; otherwise the
                    // layout's size stays and only top and right margins change.
                    if (model.angle.config.height > 0 && model.angle.config.width > 0) {
                        angleLayoutParams.width = FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.width);
                        angleLayoutParams.height = FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.height);
                    }
                    angleLayoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.top),
                            FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.right), 0);
                    tagTv.setLayoutParams(angleLayoutParams);
                } else if (!TextUtils.isEmpty(model.angle.icon)) {
                    tagIv.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(tagIv, model.angle.icon);
                    if (model.angle.config == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams angleLayoutParams = (RelativeLayout.LayoutParams) tagIv.getLayoutParams();
                    // For the icon tag the size always comes from config, even when it is zero.
                    angleLayoutParams.height = FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.height);
                    angleLayoutParams.width = FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.width);
                    // Left margin is minus (width plus right offset), e.g. width 40 and right 10
                    // after conversion give -50, pulling the tag left by its own width plus the
                    // offset.
                    angleLayoutParams.setMargins(-angleLayoutParams.width - FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.right),
                            FloorScreenUtil.spx2Lpx(tagIv.getContext(), model.angle.config.top),
                            0,
                            0);
                    tagIv.setLayoutParams(angleLayoutParams);

                }
            }
        }

        @Override
        public int getBinderContentView() {
            // Layout inflated for each cell.
            return R.layout.floor_imagetext_vertical_data_item;
        }
    }

}
