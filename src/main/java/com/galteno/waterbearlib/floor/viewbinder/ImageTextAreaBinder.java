/*
 * Renders a grid row of image-and-text cells from an ImageTextAreaBean. bindDataToView follows the
 * carousel binder's flow: it tags the item view with the bean, optionally fetches transformed
 * items from the data-source render endpoint, and checks the tag before drawing.
 * setImageTextAreaData sets up a GridLayoutManager with the configured column count and padding.
 * It then fills an inner QUIRecyclerAdapter whose one binder, ImageTextAreaDataBinder, holds the
 * parent bean so each cell can read the shared config. The cell binder sets icons, titles and
 * click handling, per-cell margins derived from grid position, and the background, border and icon
 * sizes.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.galteno.waterbearlib.floor.customize.common.Padding;
import com.galteno.waterbearlib.floor.model.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * The binder has no fields: per-row state sits on the bean and on the tag stored under R.id.rv.
 */
public class ImageTextAreaBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int type, Object object) {
        // The check is an exact class match, so subclasses of ImageTextAreaBean are not accepted.
        return object.getClass() == ImageTextAreaBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object object, ItemEvent itemEvent) {
        ImageTextAreaBean model = (ImageTextAreaBean) object;
        // The bean is saved under the grid's id, and the async callbacks compare against it so
        // they skip drawing into a holder that has since been rebound.
        holder.getItemView().setTag(R.id.rv, model);
        if (model.dataSourceEnable && model.dataSource != null) {
            // 调用接口获取 dataSource　渲染结果
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            // With no network service, nothing is drawn for this row.
            if (null == networkService) {
                return;
            }
            // The request body carries the component code, the data source, user tags when a tag
            // service exists, and the current items.
            JSONObject requestParams = new JSONObject();
            requestParams.put("compCode", model.code);
            requestParams.put("dataSource", model.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                requestParams.put("inputTags", userTagService.getUserTags());
            }
            requestParams.put("items", model.items);

            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"),
                    "Post", requestParams, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object result) {
                    if (null == result) {
                        return;
                    }
                    JSONObject returnObject = (JSONObject) result;
                    // Items are replaced on the bean from the response's "transformed" array
                    // before the tag check, so the bean keeps them even when the view has moved
                    // on.
                    model.items = JSONUtil.json2List(returnObject.getJSONArray("transformed").toJSONString(), ImageTextAreaBean.Item.class);
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextAreaData(context, holder, model, itemEvent);
                }

                @Override
                public void onFailed(String failReason, String type) {
                    // On failure the grid is still drawn from the bean's existing items, provided
                    // the holder still shows this bean.
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextAreaData(context, holder, model, itemEvent);
                }
            });
        } else {
            setImageTextAreaData(context, holder, model, itemEvent);
        }
    }

    /**
     * Builds the inner grid for one row; when config is null the layout block is skipped, and the
     * recycled view keeps whatever layout manager and padding it had.
     */
    private void setImageTextAreaData(Context context, QUIAdapterHolder holder, ImageTextAreaBean bean, ItemEvent itemEvent) {
        ImageTextAreaBean.ConfigBean configBean = bean.config;
        RecyclerView imagetextRecyclerView = (RecyclerView) holder.findView(R.id.rv);
        // Nested scrolling is turned off, so the inner grid does not take part in the outer list's
        // scrolling.
        imagetextRecyclerView.setNestedScrollingEnabled(false);
        if (null != configBean) {
            int columns = configBean.columns;
            GridLayoutManager gridLayoutManager;
            // A zero or negative column count falls back to a single column.
            if (columns <= 0) {
                gridLayoutManager = new GridLayoutManager(context, 1);
            } else {
                gridLayoutManager = new GridLayoutManager(context, columns);
            }
            imagetextRecyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, configBean.paddingBottom));
            imagetextRecyclerView.setLayoutManager(gridLayoutManager);
            imagetextRecyclerView.setPadding(FloorScreenUtil.spx2Lpx(imagetextRecyclerView.getContext(), configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(imagetextRecyclerView.getContext(), configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(imagetextRecyclerView.getContext(), configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(imagetextRecyclerView.getContext(), configBean.paddingBottom));
        }
        // With no items, the list is left without an adapter.
        if (bean.items.size() > 0) {
            // A new adapter and a new cell binder are made on every bind, and the binder holds
            // this bean for its config and its item count.
            QUIRecyclerAdapter mAdapter = new QUIRecyclerAdapter(context, itemEvent);
            mAdapter.getAdapterAttacher().addBinder(new ImageTextAreaDataBinder(bean));
            List data = FloorListUtils.convert2ObjectList(bean.items);
            imagetextRecyclerView.setAdapter(mAdapter);
            mAdapter.getAdapterDatas().setDatas(data);
        } else {
            imagetextRecyclerView.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Binds one grid cell from parentBean.config and parentBean.items.size(), so it must be given
     * the same bean whose items fill the adapter.
     */
    public static class ImageTextAreaDataBinder implements QUIAdapterBinder {
        private ImageTextAreaBean parentBean;

        public ImageTextAreaDataBinder(ImageTextAreaBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int type, Object object) {
            // Only exact ImageTextAreaBean.Item instances are taken.
            return object.getClass() == ImageTextAreaBean.Item.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object object, ItemEvent itemEvent) {
            ImageTextAreaBean.Item item = (ImageTextAreaBean.Item) object;

            // NoDoubleClickListener filters repeated taps. The click carries the item's source
            // name, source type and link config plus the parent page code, and goes to the event
            // bus when there is no ItemEvent or to the ItemEvent otherwise.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = item.$sourceName;
                    data.sourceType = item.$sourceType;
                    data.linkConfig = item.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    if (null == itemEvent) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK, data));
                    } else {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });

            RelativeLayout rlTitle = (RelativeLayout) holder.findView(R.id.rl_title);
            RelativeLayout rlImagetextArea = (BorderRelativeLayout) holder.findView(R.id.rl_iamgetext_area_layout);
            ImageView ivLeftIcon = (ImageView) holder.findView(R.id.iv_left_icon);
            ImageView ivRightIcon = (ImageView) holder.findView(R.id.iv_right_icon);
            ImageView ivBg = (ImageView) holder.findView(R.id.iv_bg);
            FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
            FloorTextView tvSubTitle = (FloorTextView) holder.findView(R.id.tv_sub_title);

            // Each icon is shown and loaded only when its URL is non-empty; otherwise it is set to
            // gone so it takes no space.
            if (!TextUtils.isEmpty(item.leftIcon)) {
                ivLeftIcon.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivLeftIcon, item.leftIcon);
            } else {
                ivLeftIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.rightIcon)) {
                ivRightIcon.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivRightIcon, item.rightIcon);
            } else {
                ivRightIcon.setVisibility(View.GONE);
            }

            ImageUtil.loadImage(ivBg, item.backgroundImage);

            // Title and subtitle follow the same rule: empty text hides the view, and otherwise
            // the text is set and aligned, with a missing config passing null alignment, which
            // means left.
            if (TextUtils.isEmpty(item.subText)) {
                tvSubTitle.setVisibility(View.GONE);
            } else {
                tvSubTitle.setText(item.subText);
                tvSubTitle.setVisibility(View.VISIBLE);
                setTextAlignType(tvSubTitle, null == parentBean.config ? null : parentBean.config.textAlign);
            }

            if (TextUtils.isEmpty(item.text)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(item.text);
                tvTitle.setVisibility(View.VISIBLE);
                setTextAlignType(tvTitle, null == parentBean.config ? null : parentBean.config.textAlign);
            }

            ImageTextAreaBean.ConfigBean configBean = parentBean.config;
            // Without config only the content and the click are bound, and the sizes, margins,
            // background, border and icon sizes are left as the view had them.
            if (null == configBean) {
                return;
            }

            // The gap between title and subtitle is the title's bottom padding, set to textSpace
            // only when a subtitle exists and reset to zero otherwise, so a reused cell drops it.
            if (!TextUtils.isEmpty(item.subText)) {
                tvTitle.setPadding(0, 0, 0, FloorScreenUtil.spx2Lpx(context, configBean.textSpace));
            } else {
                tvTitle.setPadding(0, 0, 0, 0);
            }

            // 总行数
            int columns = configBean.columns > 0 ? configBean.columns : 1;
            // The row count is the item count divided by columns, rounded up, and currentLine is
            // this cell's 1-based row; with 7 items in 3 columns, lines is 3 and position 4 sits
            // on row ceil(5/3) = 2.
            double lines = Math.ceil(Float.parseFloat(parentBean.items.size() + "") / columns);
            // 当前行数
            double currentLine = Math.ceil(Float.parseFloat((position + 1) + "") / columns);
            // Rows split horizontalSpace into half above and half below, so neighbouring rows end
            // up a full space apart, while the first row gets no top margin and the last row no
            // bottom margin; horizontalSpace 20 gives 10 and 10, and 15 gives 7 each by integer
            // division.
            int marginBottom = currentLine < lines ? parentBean.config.horizontalSpace / 2 : 0;
            int marginTop = currentLine != 1 ? parentBean.config.horizontalSpace / 2 : 0;
            ImageTextAreaBean.ConfigBean parentConfigBean = parentBean.config;
            // currentColumn is the 1-based column, with 0 meaning the last column: with 3 columns,
            // position 0 gives 1 and position 2 gives 0. The last column gets no right margin and
            // the first column no left margin, and each other side takes half of verticalSpace.
            // With a single column the modulo is always 0, so both side margins are 0.
            int currentColumn = (position + 1) % columns;
            int marginRight = currentColumn != 0 ? parentConfigBean.verticalSpace / 2 : 0;
            int marginLeft = 1 != currentColumn && (columns != 1) ? parentConfigBean.verticalSpace / 2 : 0;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The cell fills the width and takes the configured areaHeight, and the margins worked
            // out above in config units are converted here through spx2Lpx.
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, configBean.areaHeight);
            layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, marginLeft),
                    FloorScreenUtil.spx2Lpx(context, marginTop),
                    FloorScreenUtil.spx2Lpx(context, marginRight),
                    FloorScreenUtil.spx2Lpx(context, marginBottom));
            holder.getItemView().setLayoutParams(layoutParams);

            // The plain background color is parsed with a fully transparent ARGB string as the
            // second argument, and a configured border below replaces this background.
            holder.getItemView().setBackgroundColor(ColorUtil.parseColor(configBean.backgroundColor, "#00000000"));

            Padding padding = configBean.inner;

            // Inner padding sets left and right on the area layout and top on the title row.
            if (null != padding) {
                rlImagetextArea.setPadding(FloorScreenUtil.spx2Lpx(context, padding.paddingLeft),
                        0,
                        FloorScreenUtil.spx2Lpx(context, configBean.inner.paddingRight),
                        0);
                rlTitle.setPadding(0,
                        FloorScreenUtil.spx2Lpx(context, configBean.inner.paddingTop),
                        0,
                        0);
            }

            // With a border, a GradientDrawable filled with the same background color replaces the
            // plain color and adds per-corner radii, which setCornerRadii takes as x and y pairs
            // starting at top-left and going clockwise.
            if (null != configBean.border) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(ColorUtil.parseColor(configBean.backgroundColor, "#00000000"));
                float[] radii = {
                        FloorScreenUtil.spx2Lpx(context, configBean.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.leftBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, configBean.border.leftBottomRadius)
                };
                gd.setCornerRadii(radii);
                // The stroke is 0.5 dp wide: "dashed" uses 3 dp dashes with 2 dp gaps, and
                // "dotted" uses 0.5 dp dashes and gaps. Any other style draws no stroke but keeps
                // the rounded fill.
                if ("solid".equals(configBean.border.style)) {
                    gd.setStroke(UIUtil.dip2px(context, 0.5),
                            ColorUtil.parseColor(configBean.border.color, "#00000000"));
                } else if ("dashed".equals(configBean.border.style)) {
                    gd.setStroke(UIUtil.dip2px(context, 0.5),
                            ColorUtil.parseColor(configBean.border.color, "#00000000"),
                            DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if ("dotted".equals(configBean.border.style)) {
                    gd.setStroke(UIUtil.dip2px(context, 0.5),
                            ColorUtil.parseColor(configBean.border.color, "#00000000"),
                            UIUtil.dip2px(context, 0.5),
                            UIUtil.dip2px(context, 0.5));
                }
                holder.getItemView().setBackground(gd);
            }

            // Icon width and height come from config, and space becomes the left icon's right
            // margin and the right icon's left margin.
            ImageTextAreaBean.ConfigBean.Icon leftIcon = configBean.leftIcon;
            if (null != leftIcon) {
                RelativeLayout.LayoutParams leftIconLayoutparms = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
                leftIconLayoutparms.width = FloorScreenUtil.spx2Lpx(context, leftIcon.width);
                leftIconLayoutparms.height = FloorScreenUtil.spx2Lpx(context, leftIcon.height);
                leftIconLayoutparms.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, leftIcon.space), 0);
                ivLeftIcon.setLayoutParams(leftIconLayoutparms);
            }

            ImageTextAreaBean.ConfigBean.Icon rightIcon = configBean.rightIcon;
            if (null != rightIcon) {
                RelativeLayout.LayoutParams rightIconLayoutparms = (RelativeLayout.LayoutParams) ivRightIcon.getLayoutParams();
                rightIconLayoutparms.width = FloorScreenUtil.spx2Lpx(context, rightIcon.width);
                rightIconLayoutparms.height = FloorScreenUtil.spx2Lpx(context, rightIcon.height);
                rightIconLayoutparms.setMargins(FloorScreenUtil.spx2Lpx(context, rightIcon.space), 0, 0, 0);
                ivRightIcon.setLayoutParams(rightIconLayoutparms);
            }

            // Text styles from config are applied last, after the text, visibility and alignment
            // set above.
            tvTitle.setTextStyle(configBean.textStyle);
            tvSubTitle.setTextStyle(configBean.subTextStyle);
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imagetext_area_data_item;
        }

        /**
         * 设置文字对齐类型
         */
        void setTextAlignType(FloorTextView textView, String alignType) {
            // "center" adds a horizontal-centering rule with center gravity and "right" a
            // parent-right rule with right gravity, while any other value, null included, aligns
            // left; the rule is added to the view's existing layout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            if ("center".equals(alignType)) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textView.setGravity(Gravity.CENTER);
            } else if ("right".equals(alignType)) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textView.setGravity(Gravity.RIGHT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                textView.setGravity(Gravity.LEFT);
            }
            textView.setLayoutParams(layoutParams);
        }
    }
}
