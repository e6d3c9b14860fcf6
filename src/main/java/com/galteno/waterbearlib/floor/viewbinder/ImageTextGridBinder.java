/*
 * Draws an image-text grid floor: a RecyclerView with config.columns columns, with one cell per
 * item. The outer binder may first send its items to a data-source endpoint to be transformed, and
 * it tags the item view with its model so a reply for a rebound view is dropped. It then attaches
 * a fresh adapter whose inner binder holds the parent bean. From the cell position and the shared
 * config, the inner binder works out each cell's margins, so gaps appear only between cells. It
 * also sizes the image, styles the title and draws an optional corner tag as an icon or a text
 * badge.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.common.AngleBean;
import com.galteno.waterbearlib.floor.model.ImageTextGridBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.FloorTextView;

import java.util.List;

public class ImageTextGridBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int position, Object model) {
        // Matches only the exact ImageTextGridBean class.
        return model.getClass() == ImageTextGridBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, final Object model, final ItemEvent itemEvent) {
        final ImageTextGridBean mImageTextGridBean = (ImageTextGridBean) model;
        // The model stored here is compared by identity in both callbacks to detect a holder that
        // was rebound in the meantime.
        holder.getItemView().setTag(R.id.rv, model);
        if (mImageTextGridBean.dataSourceEnable && mImageTextGridBean.dataSource != null) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (networkService == null) {
                return;
            }
            JSONObject body = new JSONObject();
            body.put("compCode", mImageTextGridBean.code);
            body.put("dataSource", mImageTextGridBean.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                body.put("inputTags", userTagService.getUserTags());
            }
            body.put("items", mImageTextGridBean.items);
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"),
                    "Post", body, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object data) {

                    // A null reply draws nothing, unlike onFailed, which falls back to the bean's
                    // own items.
                    if (data == null) {
                        return;
                    }
                    // Expects a JSONObject with a "transformed" array, parsed into GonggeItem
                    // objects.
                    List<ImageTextGridBean.GonggeItem> resultlist = JSONUtil.json2List(((JSONObject) data).getJSONArray("transformed").toJSONString(), ImageTextGridBean.GonggeItem.class);
                    ImageTextGridBean mResultImageTextGridBean = mImageTextGridBean;
                    // This is the same object as the model, so the transformed list replaces the
                    // model's items and is sent again on a later bind.
                    mResultImageTextGridBean.items = resultlist;
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextGridData(context, holder, mResultImageTextGridBean, itemEvent);

                }

                // On failure the bean's own items are drawn, and nothing is retried.
                @Override
                public void onFailed(String code, String error) {
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextGridData(context, holder, mImageTextGridBean, itemEvent);
                }
            });
        } else {
            setImageTextGridData(context, holder, mImageTextGridBean, itemEvent);

        }
    }


    /**
     * Configures the grid from config and attaches a new adapter on each call; both the direct
     * path and the callbacks use it.
     */
    private void setImageTextGridData(final Context context, final QUIAdapterHolder holder, ImageTextGridBean mImageTextGridBean, final ItemEvent itemEvent) {
        final ImageTextGridBean.ConfigBean config = mImageTextGridBean.config;
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipChildren(false);
        // Lets cells draw into the list's padding and beyond their own bounds instead of being
        // clipped.
        recyclerView.setClipToPadding(false);
        if (config != null) {
            // GridLayoutManager throws IllegalArgumentException for a span count below 1, so
            // config.columns must be at least 1.
            GridLayoutManager manager = new GridLayoutManager(context, config.columns);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(manager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }

        // An empty list leaves the RecyclerView without an adapter. items must not be null.
        if (mImageTextGridBean.items.size() > 0) {
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
            // The single binder shares the bean, because cell margins depend on the total item
            // count and the column count.
            adapter.getAdapterAttacher().addBinder(new ImageTextGridDataBinder(mImageTextGridBean));
            List<Object> datas = FloorListUtils.convert2ObjectList(mImageTextGridBean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            // A null adapter clears rows left in a recycled view.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Binds one GonggeItem cell; position, the item count and config decide its margins and
     * styling.
     */
    public static class ImageTextGridDataBinder implements QUIAdapterBinder {

        /**
         * Parent bean shared by all cells; its items, config and pageCode are read on every bind.
         */
        private ImageTextGridBean mImageTextGridBean;

        public ImageTextGridDataBinder(ImageTextGridBean GridBeanParent) {
            this.mImageTextGridBean = GridBeanParent;
        }

        @Override
        public boolean accept(int position, Object model) {
            return model.getClass() == ImageTextGridBean.GonggeItem.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, final Object model, final ItemEvent itemEvent) {
            final ImageTextGridBean.GonggeItem gonggeItem = (ImageTextGridBean.GonggeItem) model;
            ImageView imgPic = (ImageView) holder.findView(R.id.grid_item_iv);
            FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.grid_item_tv);
            TextView tvTag = (TextView) holder.findView(R.id.grid_tv_tag);
            ImageView imgTag = (ImageView) holder.findView(R.id.grid_img_tag);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // every row except the last one gets lineSpace below it
            int h = (int) Math.ceil(Float.parseFloat(mImageTextGridBean.items.size() + "") / mImageTextGridBean.config.columns);
            // Example: 7 items and 4 columns give h = 2. Position 3 gives ceil(4/4) = 1 < 2 and
            // gets lineSpace, while position 4 gives 2 and gets 0.
            int bottomMargin = (Math.ceil(Float.parseFloat((position + 1) + "") / mImageTextGridBean.config.columns) < h) ? FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.lineSpace) : 0;

            // mod 1 marks the first column and mod 0 the last; with 4 columns, positions 0 to 3
            // give mod 1, 2, 3, 0.
            int mod = (position + 1) % mImageTextGridBean.config.columns;

            // Inner edges get half of columnSpace, so two neighbouring cells together make one
            // full gap. For example, with a converted columnSpace of 20, the first column gets
            // left 0 and right 10, middle columns get 10 on each side, and the last column gets
            // left 10 and right 0.
            int rightMargin = mod == 0 ? 0 : FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 2;

            int leftMargin = 1 == mod ? 0 : FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 2;
            params.setMargins(leftMargin, 0, rightMargin, bottomMargin);
            holder.getItemView().setLayoutParams(params);

            ViewGroup.LayoutParams lp = imgPic.getLayoutParams();
            // Every cell's image has the same size, taken from config and not from the loaded
            // picture.
            lp.height = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageHeight);
            lp.width = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageWidth);
            imgPic.setLayoutParams(lp);

            // FIT_XY stretches the picture to exactly that size, without keeping its aspect ratio.
            imgPic.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageUtil.loadImage(imgPic, gonggeItem.image);
            // The title sits under the image and is centred horizontally.
            RelativeLayout.LayoutParams paramsName = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int id = R.id.grid_item_iv;
            paramsName.addRule(RelativeLayout.BELOW, id);
            paramsName.addRule(RelativeLayout.CENTER_HORIZONTAL);

            int right = 0;
            int left = 0;
            // Only titles in the first and last columns get a quarter of columnSpace on each side;
            // middle columns get none.
            if (mod == 0 || 1 == mod) {
                right = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 4;
                left = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 4;
            }

            // config.space sets the gap between the image and the title.
            paramsName.setMargins(left, FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.space), right, 0);

            tvTitle.setLayoutParams(paramsName);
            tvTitle.setText(gonggeItem.text);
            // setLines fixes the title's height at textLines lines, so cells line up whatever the
            // text length.
            tvTitle.setLines(mImageTextGridBean.config.textLines);
            tvTitle.setTextColor(Color.parseColor(mImageTextGridBean.config.color));
            // fontSize is halved and passed as an sp size.
            tvTitle.setTextSize(mImageTextGridBean.config.fontSize / 2);
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    ComponentData data = new ComponentData();
                    data.sourceName = gonggeItem.$sourceName;
                    data.sourceType = gonggeItem.$sourceType;
                    data.linkConfig = gonggeItem.linkConfig;
                    data.pageCode = mImageTextGridBean.pageCode;
                    // With no ItemEvent the click goes on the event bus as a grid click; otherwise
                    // onItemClick gets type 1 and the position.
                    if (itemEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_GONGGE_CLICK, data));
                    } else {
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });

            // "bold" and "bolder" map to bold, "italic" to italic, and "normal" or any other value
            // to normal; a null or empty weight leaves the typeface as it is.
            if (!TextUtils.isEmpty(mImageTextGridBean.config.fontWeight)) {
                if ("bold".equals(mImageTextGridBean.config.fontWeight) || "bolder".equals(mImageTextGridBean.config.fontWeight)) {
                    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else if ("normal".equals(mImageTextGridBean.config.fontWeight)) {
                    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                } else if ("italic".equals(mImageTextGridBean.config.fontWeight)) {
                    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                } else {
                    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
            tvTitle.setTextLineHeight(FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.lineHeight));

            AngleBean angle = gonggeItem.angle;

            // With no angle, both tag views are hidden.
            if (angle == null) {
                imgTag.setVisibility(View.GONE);
                tvTag.setVisibility(View.GONE);
                return;
            }

            // An icon wins over text when both are set. When both are empty, neither tag view's
            // visibility is changed here.
            if (!TextUtils.isEmpty(angle.icon)) {
                imgTag.setVisibility(View.VISIBLE);
                tvTag.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) imgTag.getLayoutParams();
                params1.height = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.height);
                params1.width = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.width);
                params1.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
                // The tag is placed right of the image, then pulled back by its own width plus
                // right, so its right edge sits right px inside the image's edge. For example,
                // width 40 and right 10 give a left margin of -50.
                params1.setMargins(-params1.width - FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.right), FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.top), 0, 0);
                imgTag.setLayoutParams(params1);
                ImageUtil.loadImage(imgTag, gonggeItem.angle.icon);
            } else if (!TextUtils.isEmpty(gonggeItem.angle.text)) {
                imgTag.setVisibility(View.GONE);
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(gonggeItem.angle.text);

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
                params2.height = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.height);
                params2.width = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.width);
                params2.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);

                params2.setMargins(-params2.width - FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.right), FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.top), 0, 0);
                tvTag.setLayoutParams(params2);
                tvTag.setTextColor(Color.parseColor(gonggeItem.angle.config.color));
                // The badge font size is halved the same way as the title's.
                tvTag.setTextSize(gonggeItem.angle.config.fontSize / 2);
                GradientDrawable solidDrawable = new GradientDrawable();
                solidDrawable.setColor(Color.parseColor(gonggeItem.angle.config.background));
                // A corner radius of half the height gives the badge rounded ends.
                solidDrawable.setCornerRadius(FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.height / 2));
                tvTag.setBackground(solidDrawable);
            }
        }

        @Override
        public int getBinderContentView() {
            // Cell layout holding the image, the title and the two tag views.
            return R.layout.floor_gongge_item;
        }
    }
}
