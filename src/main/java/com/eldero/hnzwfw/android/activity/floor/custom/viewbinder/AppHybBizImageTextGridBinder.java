/*
 * Renders a grid of image-and-title cells. The outer binder sets up the inner RecyclerView with a
 * GridLayoutManager and padding taken from the bean's config. It then fills the view through a
 * nested item binder that holds the same bean. That item binder works out each cell's margins from
 * its position, sizes the image and title from the shared config, and routes clicks to the
 * supplied ItemEvent or, when there is none, to the event bus. For one bizType it also requests a
 * count from a service and, when the count is nonzero, shows a badge over the image's right edge.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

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
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.FloorTextView;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.bizImageTextGrid.AppHybBizImageTextGridBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.bizImageTextGrid.ImageTextGridItem;

import java.util.List;

public class AppHybBizImageTextGridBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int viewType, Object data) {
        // Matching is on the exact class, so a subclass of the bean is not accepted by this
        // binder.
        return data.getClass() == AppHybBizImageTextGridBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object data, ItemEvent itemEvent) {
        // A new adapter and item binder are built on every bind, so a recycled holder never keeps
        // the previous bean's items.
        final AppHybBizImageTextGridBean mImageTextGridBean = (AppHybBizImageTextGridBean) data;
        AppHybBizImageTextGridBean.ConfigBean config = mImageTextGridBean.config;
        RecyclerView view = (RecyclerView) viewHolder.findView(R.id.rv);
        // Nested scrolling is turned off so the grid moves with the outer list instead of
        // scrolling on its own.
        view.setNestedScrollingEnabled(false);
        view.setClipChildren(false); //允许子view超出父view
        // Together with clipChildren(false), this lets cell content draw into the padding area and
        // past the grid's bounds.
        view.setClipToPadding(false);
        // When config is null, the view keeps whatever layout manager and padding it had from an
        // earlier bind.
        if (config != null) {
            // config.columns is the span count; GridLayoutManager throws IllegalArgumentException
            // for a span count below 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.columns);
            view.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            view.setLayoutManager(gridLayoutManager);
            view.setPadding(FloorScreenUtil.spx2Lpx(view.getContext(),config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(view.getContext(),config.paddingTop),
                    FloorScreenUtil.spx2Lpx(view.getContext(),config.paddingRight),
                    FloorScreenUtil.spx2Lpx(view.getContext(),config.paddingBottom));

        }
        // items must be non-null. An empty list detaches the adapter, so no stale cells from a
        // recycled holder stay visible.
        if (mImageTextGridBean.items.size() > 0) {
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
            ImageTextGridDataBinder dataBinder = new ImageTextGridDataBinder(mImageTextGridBean);
            adapter.getAdapterAttacher().addBinder(dataBinder);
            // The items are converted to a List<Object>, the type that setDatas takes.
            List<Object> list = FloorListUtils.convert2ObjectList(mImageTextGridBean.items);
            view.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(list);

        } else {
            view.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Keeps a reference to the parent bean so each cell can read the shared config and the total
     * item count.
     */
    public static class ImageTextGridDataBinder implements QUIAdapterBinder{

        private AppHybBizImageTextGridBean mImageTextGridBean;

        public ImageTextGridDataBinder(AppHybBizImageTextGridBean imageTextGridBean) {
            mImageTextGridBean = imageTextGridBean;
        }

        @Override
        public boolean accept(int viewType, Object data) {
            return data.getClass() == ImageTextGridItem.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder viewHolder,
                                   final int position, Object data, final ItemEvent itemEvent) {
            // The nested binder dereferences config without a null check, so a bean with items
            // must also carry a config.
            final ImageTextGridItem gonggeItem = (ImageTextGridItem) data;
            ImageView itemImage = (ImageView) viewHolder.findView(R.id.grid_item_iv);
            FloorTextView titleTv = (FloorTextView) viewHolder.findView(R.id.grid_item_tv);
            final TextView tvTag = (TextView) viewHolder.findView(R.id.grid_tv_tag);
            final ImageView iconTag = (ImageView) viewHolder.findView(R.id.grid_img_tag);

            // Cell margins: a bottom gap of lineSpace on every row but the last, and half of
            // columnSpace on each inner side. With 3 columns and 7 items, position 4 is column 2
            // (5 % 3 = 2), so it gets both halves, and row ceil(5/3) = 2 < 3, so it gets the gap.
            // Position 6 gives 7 % 3 = 1, so it is in the first column, and it sits in the last
            // row, so it gets only a right half.
            RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // rowCount holds the number of rows. For example, 7 items in 3 columns gives ceil(7 /
            // 3) = 3.
            double rowCount = Math.ceil(Float.parseFloat("" + mImageTextGridBean.items.size()) / mImageTextGridBean.config.columns);
            // 取整，
            int lineSpace = 0;
            // The row of this cell is ceil((position + 1) / columns). It is compared with rowCount
            // so that the last row gets no bottom gap.
            if (Math.ceil(Float.parseFloat("" + (position + 1)) / mImageTextGridBean.config.columns) < rowCount) {
                lineSpace = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.lineSpace);
            }
            int columnLeftSpace = 0;
            // A remainder of 1 marks the first column. With columns = 1 the remainder is always 0,
            // so every cell gets the left half and no right half.
            if (1 != (position + 1) % mImageTextGridBean.config.columns) {
                columnLeftSpace = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 2;
            }
            int columnRightSpace = 0;
            if (0 != (position + 1) % mImageTextGridBean.config.columns) {
                columnRightSpace = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 2;
            }
            layoutParams0.setMargins(columnLeftSpace, 0, columnRightSpace, lineSpace);
            viewHolder.getItemView().setLayoutParams(layoutParams0);

            // The image box comes from config.imageWidth and config.imageHeight. FIT_XY stretches
            // the picture to fill it whatever its aspect ratio.
            ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageHeight);
            layoutParams.width = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageWidth);
            itemImage.setLayoutParams(layoutParams);
            itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.loadImage(itemImage, gonggeItem.image);

            // The title sits below the image and is centred horizontally within the cell.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.grid_item_iv);
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int left=0,right=0;
            // Only cells in the first or last column (remainder 1 or 0) get a quarter of
            // columnSpace on both sides of the title. With 4 columns, position 3 (4 % 4 = 0)
            // qualifies and position 1 (2 % 4 = 2) does not.
            if (0 == (position + 1) % mImageTextGridBean.config.columns || 1 == (position + 1) % mImageTextGridBean.config.columns) {
                right = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 4;
                left = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.columnSpace) / 4;
            }
            // config.space is the gap between image and title. The title height is fixed to one
            // lineHeight.
            layoutParams1.setMargins(left,FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.space), right,0);
            layoutParams1.height = FloorScreenUtil.spx2Lpx(context,mImageTextGridBean.config.lineHeight);
            titleTv.setLayoutParams(layoutParams1);
            titleTv.setText(gonggeItem.title);
            // setLines fixes the title to exactly textLines lines, whatever the text length.
            titleTv.setLines(mImageTextGridBean.config.textLines);
            // config.color must be a colour string that Color.parseColor accepts, such as #RRGGBB,
            // or this call throws.
            titleTv.setTextColor(Color.parseColor(mImageTextGridBean.config.color));
            // Half of config.fontSize is used, and setTextSize(float) reads it as sp; for example,
            // 28 becomes 14sp.
            titleTv.setTextSize(mImageTextGridBean.config.fontSize / 2);
            // The click packs the item's source name, type and link config, plus the bean's page
            // code, into a ComponentData.
            viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    ComponentData data = new ComponentData();
                    data.sourceName = gonggeItem.$sourceName;
                    data.sourceType = gonggeItem.$sourceType;
                    data.linkConfig  = gonggeItem.linkConfig;
                    data.pageCode = mImageTextGridBean.pageCode;



                    // Without an ItemEvent the click is posted on the event bus; otherwise
                    // onItemClick gets action 1 and the adapter position.
                    if (itemEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_GONGGE_CLICK, data));
                    }else{
                        itemEvent.onItemClick(1, position, data);
                    }
                }

            });

            // An empty fontWeight leaves the typeface as it was, which on a recycled view may be
            // an earlier bind's setting. "bold" and "bolder" map to bold, "italic" to italic, and
            // anything else to normal.
            if (!TextUtils.isEmpty(mImageTextGridBean.config.fontWeight)) {
                if ("bold".equals(mImageTextGridBean.config.fontWeight) ||
                        "bolder".equals(mImageTextGridBean.config.fontWeight)) {
                    titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);    // 粗体
                } else if ("normal".equals(mImageTextGridBean.config.fontWeight)) {
                    titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  // 正常字体
                } else if ("italic".equals(mImageTextGridBean.config.fontWeight)) {
                    titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);  // 斜体
                } else {
                    titleTv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);  // 正常字体
                }
            }
            // The line height is set to the same lineHeight value used for the title's height.
            titleTv.setTextLineHeight(FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.lineHeight));

            // Only items with this bizType trigger a network request, and one is sent on every
            // bind of such a cell.
            if ("banjianpingjia".equals(gonggeItem.bizType)) {
                serviceManager.getWithUrl(serviceHost.serviceBuildUrl("gov/evaluate/to-be-evaluated/count"), null,getClass(),new serviceManager.callback() {
                    @Override
                    public void onSuccess(Object result) {

                        // getIntValue returns 0 when "number" is absent, so a missing count shows
                        // no badge.
                        JSONObject obj = (JSONObject) result;
                        if (obj.getIntValue("number") != 0) {
                            setNum(tvTag, iconTag, gonggeItem, obj.getIntValue("number"));
                        }


                    }

                    @Override
                    public void onFailed(String err_code, String err_msg) {

                    }
                });
            }



        }

        /**
         * Turns the text view into a red pill badge and hides the icon tag. The height is 26 spec
         * units, and the width is 26 for one digit, 40 for 10 to 99, or 52 with "99+" above 99. A
         * count of 120 therefore shows "99+" on a 52-unit pill.
         */
        private void setNum(TextView numView, ImageView iconView, ImageTextGridItem item, int num) {


            iconView.setVisibility(View.GONE);
            numView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) numView.getLayoutParams();
            lp.height = FloorScreenUtil.spx2Lpx(numView.getContext(), 26);
            if (num < 10) {
                lp.width = FloorScreenUtil.spx2Lpx(numView.getContext(), 26);
                numView.setText(String.valueOf(num));
            } else if (num >= 10 && num <= 99) {
                lp.width = FloorScreenUtil.spx2Lpx(numView.getContext(), 40);
                numView.setText(String.valueOf(num));
            } else {
                lp.width = FloorScreenUtil.spx2Lpx(numView.getContext(), 52);
                numView.setText("99+");
            }

            lp.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
            // The badge is placed right of the image, and a negative left margin equal to its
            // height pulls it back over the image's right edge.
            lp.setMargins(-lp.height, 0, 0, 0);
            numView.setLayoutParams(lp);


            numView.setTextColor(Color.parseColor("#FFFFFF"));
            numView.setTextSize(11);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#F25643"));
            // A radius of half the height gives fully rounded ends; the integer division drops a
            // half pixel on odd heights.
            gradientDrawable.setCornerRadius(lp.height / 2);
            numView.setBackground(gradientDrawable);


        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_gongge_item;
        }
    }


}
