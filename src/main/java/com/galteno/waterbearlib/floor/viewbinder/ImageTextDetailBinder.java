/*
 * Draws an image-text detail floor as a one-column list of rows. The outer binder takes an
 * ImageTextDetailBean and may first send its items to a data-source endpoint to be transformed. It
 * then builds a new adapter whose inner binder draws each item row. The item view is tagged with
 * its model, so an async reply that arrives after the view was rebound to another model is
 * dropped. The inner binder keeps the parent bean for its shared config and pageCode. A row click
 * goes to the ItemEvent when one is given, and otherwise is posted on the event bus.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.model.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

public class ImageTextDetailBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int position, Object model) {
        // Matches only the exact class, so a subclass of ImageTextDetailBean is not accepted.
        return model.getClass() == ImageTextDetailBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, final Object model, final ItemEvent itemEvent) {
        final ImageTextDetailBean mMianImageTextDetailBean = (ImageTextDetailBean) model;
        // The model stored here is compared by identity in both network callbacks to detect that
        // the holder has since been rebound to another model.
        holder.getItemView().setTag(R.id.rv, model);
        // The remote path runs only when dataSource is both enabled and non-null; otherwise the
        // bean's own items are drawn at once.
        if (mMianImageTextDetailBean.dataSourceEnable && mMianImageTextDetailBean.dataSource != null) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            // Without a NetworkService the method returns before drawing anything, so this row is
            // not bound at all.
            if (networkService == null) {
                return;
            }
            // The body carries the component code, the data source, the current items and, only
            // when a UserTagService exists, the user's tags.
            JSONObject body = new JSONObject();
            body.put("compCode", mMianImageTextDetailBean.code);
            body.put("dataSource", mMianImageTextDetailBean.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                body.put("inputTags", userTagService.getUserTags());
            }
            body.put("items", mMianImageTextDetailBean.items);
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"),
                    "Post", body, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object data) {
                    // Expects data to be a JSONObject with a "transformed" array and parses that
                    // array into item objects.
                    List<ImageTextDetailBean.ImageTextDetaillItem> resultlist = JSONUtil.json2List(((JSONObject) data).getJSONArray("transformed").toJSONString(), ImageTextDetailBean.ImageTextDetaillItem.class);
                    ImageTextDetailBean mResultImageTextDetailBean = mMianImageTextDetailBean;
                    // mResultImageTextDetailBean is the same object as the model, so the
                    // transformed list replaces items on the model itself, and a later bind of
                    // this model sends these transformed items in its request.
                    mResultImageTextDetailBean.items = resultlist;
                    // Drawing is skipped when the holder now shows another model, so a late reply
                    // cannot overwrite a recycled row.
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextDetailData(context, holder, mResultImageTextDetailBean, itemEvent);

                }

                // On failure the bean's own items are drawn, and nothing is retried.
                @Override
                public void onFailed(String code, String error) {
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextDetailData(context, holder, mMianImageTextDetailBean, itemEvent);
                }
            });
        } else {
            setImageTextDetailData(context, holder, mMianImageTextDetailBean, itemEvent);

        }
    }

    /**
     * Sets the list's layout and padding from config, then attaches a fresh adapter on each call;
     * it is reached directly or from either network callback.
     */
    private void setImageTextDetailData(final Context context, final QUIAdapterHolder holder, ImageTextDetailBean mResultImageTextDetailBean, final ItemEvent itemEvent) {

        final ImageTextDetailBean.Config config = mResultImageTextDetailBean.config;
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        // Turning nested scrolling off keeps the inner list from taking part in the outer list's
        // nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // With a null config no layout manager or padding is set here, so the view keeps whatever
        // it had before.
        if (config != null) {
            // A span count of 1 makes the grid a single vertical column; the padding values are
            // config units converted with spx2Lpx.
            GridLayoutManager manager = new GridLayoutManager(context, 1);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(manager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }

        // An empty list leaves the RecyclerView without an adapter. items must not be null.
        if (mResultImageTextDetailBean.items.size() > 0) {
            // The adapter gets the caller's ItemEvent and one binder that holds the whole bean, so
            // each row can read config and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
            adapter.getAdapterAttacher().addBinder(new ImageTextDetailDataBinder(mResultImageTextDetailBean));
            List<Object> datas = FloorListUtils.convert2ObjectList(mResultImageTextDetailBean.items);
            // The adapter is attached first and its data list filled afterwards.
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            // Clearing the adapter removes the rows a recycled view may still hold from an earlier
            // model.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Binds one ImageTextDetaillItem to a row; shared styling comes from the parent bean given to
     * the constructor.
     */
    public static class ImageTextDetailDataBinder implements QUIAdapterBinder {
        /**
         * Shared by every row of one adapter; only config and pageCode are read from it.
         */
        private ImageTextDetailBean parentBean;

        public ImageTextDetailDataBinder(ImageTextDetailBean BeanParent) {
            this.parentBean = BeanParent;
        }

        @Override
        public boolean accept(int position, Object model) {
            return model.getClass() == ImageTextDetailBean.ImageTextDetaillItem.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, final Object model, final ItemEvent itemEvent) {
            final ImageTextDetailBean.ImageTextDetaillItem item = (ImageTextDetailBean.ImageTextDetaillItem) model;
            BorderRelativeLayout borderRelativeLayout = (BorderRelativeLayout) holder.findView(R.id.rl_border_layout);
            RelativeLayout rlItemContent = (RelativeLayout) holder.findView(R.id.rl_item_content);
            FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
            FloorTextView tvSubTitle = (FloorTextView) holder.findView(R.id.tv_sub_title);
            FloorTextView detile = (FloorTextView) holder.findView(R.id.tv_detile);

            // The title is always set; the subtitle and detail lines are hidden when their text is
            // null or empty.
            tvTitle.setText(item.text);
            if (!TextUtils.isEmpty(item.subText)) {
                tvSubTitle.setText(item.subText);
                tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.detail)) {
                detile.setText(item.detail);
                detile.setVisibility(View.VISIBLE);
            } else {
                detile.setVisibility(View.GONE);
            }
            // Each bind replaces the listener, so the click reports the item and position bound
            // last.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    ComponentData data = new ComponentData();
                    data.sourceName = item.$sourceName;
                    data.sourceType = item.$sourceType;
                    data.linkConfig = item.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    // With no ItemEvent the click data is posted on the event bus; otherwise
                    // onItemClick is called with type 1 and the row position.
                    if (itemEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK, data));
                    } else {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });
            // Without config only texts and the click are bound; margins, styles, border and icons
            // are left unchanged.
            final ImageTextDetailBean.Config config = parentBean.config;
            if (config == null) {
                return;
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Half of verticalSpace is used on each side, with integer halving before conversion:
            // verticalSpace 15 gives 7 per side.
            params.setMargins(FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), 0, FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), 0);
            holder.getItemView().setLayoutParams(params);

            TextStyle subTextStyle = config.subTextStyle;
            TextStyle textStyle = config.textStyle;
            TextStyle detailStyle = config.detailStyle;
            Border borderbottom = config.borderBottom;

            // A null border turns the bottom border off; "dashed" and "dotted" select those
            // styles, "unset" turns it off, and any other style draws a plain bottom border.
            if (borderbottom == null) {
                borderRelativeLayout.setNeedBottomBorder(false);
            } else {
                if ("dashed".equals(borderbottom.style)) {
                    borderRelativeLayout.setNeedBottomDashBorder(true);
                } else if ("dotted".equals(config.borderBottom.style)) {
                    borderRelativeLayout.setNeedBottomDotBorder(true);
                } else if ("unset".equals(config.borderBottom.style)) {
                    borderRelativeLayout.setNeedBottomBorder(false);
                } else {
                    borderRelativeLayout.setNeedBottomBorder(true);
                }

                // The stroke is 1 dp; Color.parseColor throws IllegalArgumentException for a color
                // string it cannot parse.
                borderRelativeLayout.setBorderStrokeWidth(UIUtil.dip2px(borderRelativeLayout.getContext(), 1));
                borderRelativeLayout.setBorderColor(Color.parseColor(config.borderBottom.color));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlItemContent.getLayoutParams();
                // The content gets lineSpace above and borderBottom.space below, and this happens
                // only when a bottom border config exists.
                layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, config.lineSpace), 0, FloorScreenUtil.spx2Lpx(context, config.borderBottom.space));
                rlItemContent.setLayoutParams(layoutParams);
            }
            //title/字体的类型。
            tvTitle.setTextStyle(textStyle);
            // Padding below the title sets the gap before the subtitle from textSpace; the detail
            // line gets detailSpace above it.
            tvTitle.setPadding(0, 0, 0, FloorScreenUtil.spx2Lpx(context, config.textSpace));
            //subTitle/字体的类型。
            tvSubTitle.setTextStyle(subTextStyle);

            detile.setTextStyle(detailStyle);
            detile.setPadding(0, FloorScreenUtil.spx2Lpx(context, config.detailSpace), 0, 0);

            // The right icon's size and image both come from config, so it is the same on every
            // row.
            if (config.rightIcon != null) {
                ImageView imageView = (ImageView) holder.findView(R.id.iv_right_arrow);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams2.height = FloorScreenUtil.spx2Lpx(imageView.getContext(), config.rightIcon.height);
                layoutParams2.width = FloorScreenUtil.spx2Lpx(imageView.getContext(), config.rightIcon.width);
                ImageUtil.loadImage(imageView, config.rightIcon.url);
                imageView.setLayoutParams(layoutParams2);
            }
            // The left icon's size and right-hand gap come from config, but its image is the
            // item's own image.
            if (config.leftIcon != null) {
                ImageView leftIconImg = (ImageView) holder.findView(R.id.iv_left_icon);
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) leftIconImg.getLayoutParams();
                layoutParams3.height = FloorScreenUtil.spx2Lpx(leftIconImg.getContext(), config.leftIcon.height);
                layoutParams3.width = FloorScreenUtil.spx2Lpx(leftIconImg.getContext(), config.leftIcon.width);
                layoutParams3.setMargins(0, 0, FloorScreenUtil.spx2Lpx(leftIconImg.getContext(), config.space), 0);
                leftIconImg.setLayoutParams(layoutParams3);
                ImageUtil.loadImage(leftIconImg, item.image);
            }
        }

        @Override
        public int getBinderContentView() {
            // Row layout holding the border container, texts and the two icons found above.
            return R.layout.floor_imagetext_detaile_data_item;
        }
    }
}
