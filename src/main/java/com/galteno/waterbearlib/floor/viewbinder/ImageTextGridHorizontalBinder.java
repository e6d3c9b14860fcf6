/*
 * Renders a horizontally scrolling grid floor of image-and-text cells, and can first refresh its
 * items from a remote data source. The outer binder tags the row view with its bean, then either
 * draws at once or posts a request. The reply replaces the bean's items before drawing, and
 * drawing is skipped if the row was rebound in the meantime. Drawing sets up a horizontal
 * GridLayoutManager whose spans are rows, a SeekBar that follows the scroll position once items
 * spill past one page, and a nested adapter. The inner binder sizes each cell from the bean's
 * width and spacing, trims margins at the grid's edges, and wires clicks and corner tags.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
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
import com.galteno.waterbearlib.floor.model.ImageTextGridHorizontalBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.FloorTextView;

import java.util.List;

/**
 * Binds an ImageTextGridHorizontalBean to the floor_item_rv_horizontal row. config.rows must be at
 * least 1, because the column helpers divide by it and a zero throws ArithmeticException.
 */
public class ImageTextGridHorizontalBinder implements QUIAdapterBinder {

    /**
     * 获取所有需要显示的数据的列数
     *
     * @param imageTextGridHorizontalBean 数据对象
     * @return 列数
     */
    private int getAllDataColumns(ImageTextGridHorizontalBean imageTextGridHorizontalBean) {
        // Ceiling of item count over rows, since a horizontal grid fills each column top to bottom
        // before moving right. For example, 7 items in 2 rows give 3 full columns plus 1 for the
        // remainder, so 4.
        return imageTextGridHorizontalBean.items.size() / imageTextGridHorizontalBean.config.rows + (imageTextGridHorizontalBean.items.size() % imageTextGridHorizontalBean.config.rows == 0 ? 0 : 1);
    }

    /**
     * True only when there are more items than one screen of rows times columns can hold, e.g. 9
     * or more items with 2 rows and 4 columns. This decides whether the scroll indicator and its
     * listener are set up.
     */
    private boolean isExceedOnePage(ImageTextGridHorizontalBean imageTextGridHorizontalBean) {
        return imageTextGridHorizontalBean.items.size() > imageTextGridHorizontalBean.config.rows * imageTextGridHorizontalBean.config.columns;
    }


    /**
     * Lays out one row from the bean in order: indicator styling, grid layout manager, outer
     * padding, scroll tracking, then a fresh nested adapter. It is called directly on bind and
     * again from the network callbacks, so it clears listeners and replaces the adapter on each
     * call.
     */
    private void setImageTextGridHorizontalData(Context context, QUIAdapterHolder view, ImageTextGridHorizontalBean bean, ItemEvent itemEvent) {
        final ImageTextGridHorizontalBean.ConfigBean config = bean.config;

        final LinearLayout ll = (LinearLayout) view.findView(R.id.ll);
        final RecyclerView rv = (RecyclerView) view.findView(R.id.rv);
        final SeekBar seekBar = (SeekBar) view.findView(R.id.sb_indicator);


        // The indicator's track takes the configured scrollbar size and background colour, and its
        // thumb takes the foreground colour. Every size goes through spx2Lpx, like every other
        // dimension here.
        if (isExceedOnePage(bean)) {
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setThumbOffset(0);
            LinearLayout.LayoutParams sbLayoutParams = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
            sbLayoutParams.width = FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.width);
            sbLayoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.height);
            sbLayoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.paddingTop), 0, 0);
            seekBar.setLayoutParams(sbLayoutParams);

            final GradientDrawable seekBarDrawable = (GradientDrawable) seekBar.getProgressDrawable();
            seekBarDrawable.setColor(Color.parseColor(bean.config.scrollbar.backgroundColor));
            seekBarDrawable.setSize(FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.width), FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.height));
            seekBar.setProgressDrawable(seekBarDrawable);

            final GradientDrawable seekBarThumb = (GradientDrawable) seekBar.getThumb();
            // Thumb width is the visible share of the track: scrollbar width times visible columns
            // over total columns. For example, width 100 with 4 of 8 columns visible gives 50.
            seekBarThumb.setSize(FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.width * bean.config.columns / getAllDataColumns(bean)), FloorScreenUtil.spx2Lpx(context, bean.config.scrollbar.height));
            seekBarThumb.setColor(Color.parseColor(bean.config.scrollbar.foregroundColor));
        }

        // Children and padding are not clipped, so cell content may draw past the list's padded
        // bounds.
        rv.setNestedScrollingEnabled(false);
        rv.setClipChildren(false);
        rv.setClipToPadding(false);

        if (config != null) {
            // A horizontal grid's span count is its row count. With no more items than rows, all
            // items share one column. A span count below 1 is rejected, so an empty list still gets
            // one span.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, isExceedOneColumn(bean) ? config.rows : Math.max(1, bean.items.size()));
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ll.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            rv.setLayoutManager(gridLayoutManager);
            // Holders are reused, so listeners from an earlier binding are removed first.
            // Otherwise each rebind would stack another listener driving the same SeekBar.
            rv.clearOnScrollListeners();
            if (isExceedOnePage(bean)) {
                //设置滚动监听
                rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        //滚动宽度
                        int scrollXWidth = rv.computeHorizontalScrollExtent();
                        //滚动条总长度
                        int scrollXLength = rv.computeHorizontalScrollRange();
                        //滑动偏移
                        int scrollXOffset = rv.computeHorizontalScrollOffset();
                        //最大偏移位置
                        int scrollXOffsetMax = scrollXLength - scrollXWidth;
                        String info = scrollXLength + "****" + scrollXWidth + "****" + scrollXOffset;


                        // Max is the furthest offset (range minus extent) and progress is the
                        // current offset, both passed through the same spx2Lpx conversion. For
                        // example, range 2000 and extent 800 give a furthest offset of 1200, so
                        // offset 600 is half way along.
                        seekBar.setMax(FloorScreenUtil.spx2Lpx(context, scrollXOffsetMax));
                        // RecyclerView also calls onScrolled with dx 0 after a layout pass. The
                        // bar then follows the current offset.
                        if (dx == 0) {
                            seekBar.setProgress(FloorScreenUtil.spx2Lpx(context, scrollXOffset));
                        } else if (dx > 0) {
                            seekBar.setProgress(FloorScreenUtil.spx2Lpx(context, scrollXOffset));
                        } else if (dx < 0) {
                            seekBar.setProgress(FloorScreenUtil.spx2Lpx(context, scrollXOffset));

                        }
                    }
                });
            }
        }


        // A new adapter holding only the inner data binder is built on each bind and given the
        // items as a plain object list.
        if (bean.items.size() > 0) {
            final QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(context, itemEvent);
            quiRecyclerAdapter.getAdapterAttacher().addBinder(new ImageTextGridHorizontalDataBinder(bean));
            List itemsList = FloorListUtils.convert2ObjectList(bean.items);
            rv.setAdapter(quiRecyclerAdapter);
            quiRecyclerAdapter.getAdapterDatas().setDatas(itemsList);
        } else {
            // With no items the adapter is removed, so cells from a previous binding of this
            // holder don't stay on screen.
            rv.setAdapter(null);
        }

    }

    @Override
    public boolean accept(int viewType, Object itemData) {
        // Matches the exact class only, so subclasses of the bean are not accepted here.
        return itemData.getClass() == ImageTextGridHorizontalBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder view, final int position, Object itemData, final ItemEvent itemEvent) {
        final ImageTextGridHorizontalBean imageTextGridHorizontalBean = (ImageTextGridHorizontalBean) itemData;
        // The bean is stored on the row view under the rv id. The network callbacks compare
        // against it to tell whether the row still shows this bean when the reply arrives.
        view.getItemView().setTag(R.id.rv, imageTextGridHorizontalBean);


        // Static items are drawn at once; only an enabled, non-null dataSource triggers a request.
        if (!imageTextGridHorizontalBean.dataSourceEnable || imageTextGridHorizontalBean.dataSource == null) {


            setImageTextGridHorizontalData(context, view, imageTextGridHorizontalBean, itemEvent);

        } else {
            //接口数据
            NetworkService service = ObjectionModule.getInstance(NetworkService.class);

            // Without a NetworkService nothing is drawn for this bind, not even the static items.
            if (service == null) {
                return;
            }
            // The request body carries the component code, the data source, the user's tags when a
            // UserTagService exists, and the current items.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("compCode", imageTextGridHorizontalBean.code);
            jsonObject.put("dataSource", imageTextGridHorizontalBean.dataSource);
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);
            if (userTagService != null) {
                jsonObject.put("inputTags", userTagService.getUserTags());
            }
            jsonObject.put("items", imageTextGridHorizontalBean.items);


            service.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"), "Post", jsonObject, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object result) {
                    if (result == null) {
                        return;
                    }
                    JSONObject resp = (JSONObject) result;
                    JSONArray jsonArray = resp.getJSONArray("transformed");
                    // The reply's "transformed" array replaces the bean's items before the
                    // staleness check, so the bean is updated even when the row has since been
                    // rebound to another bean.
                    imageTextGridHorizontalBean.items = JSONUtil.json2List(jsonArray.toJSONString(), ImageTextGridHorizontalBean.GonggeItem.class);
                    // If the view now carries another bean, drawing would overwrite that newer
                    // content, so the reply is not drawn.
                    if (view.getItemView().getTag(R.id.rv) != imageTextGridHorizontalBean) {
                        return;
                    }
                    setImageTextGridHorizontalData(context, view, imageTextGridHorizontalBean, itemEvent);

                }

                @Override
                public void onFailed(String code, String errorMessage) {
                    // On failure the row still draws, using whatever items the bean already had,
                    // provided it is still bound to this bean.
                    if (view.getItemView().getTag(R.id.rv) != imageTextGridHorizontalBean) {
                        return;
                    }
                    setImageTextGridHorizontalData(context, view, imageTextGridHorizontalBean, itemEvent);
                }
            });

        }


    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv_horizontal;
    }

    /**
     * 是否超出一列
     */
    protected boolean isExceedOneColumn(ImageTextGridHorizontalBean bean) {
        // True when the items need more than one column, e.g. 3 items with 2 rows; this picks the
        // span count used above.
        return bean.items.size() > bean.config.rows;
    }

    /**
     * Binds each GonggeItem cell of the nested grid. It holds the parent bean, whose config and
     * width set cell size, spacing, fonts and colours.
     */
    public class ImageTextGridHorizontalDataBinder implements QUIAdapterBinder {
        private ImageTextGridHorizontalBean imageTextGridHorizontalBean;

        public ImageTextGridHorizontalDataBinder(ImageTextGridHorizontalBean imageTextGridHorizontalBean) {
            this.imageTextGridHorizontalBean = imageTextGridHorizontalBean;
        }

        /**
         * 实际显示的总的宽度
         *
         * @param imageTextGridHorizontalBean 数据对象
         * @return 总宽度减去列间距
         */
        private float calcWidth(ImageTextGridHorizontalBean imageTextGridHorizontalBean) {
            // Width left for cells after the gaps between visible columns. For example, width 750
            // with 4 columns and columnSpace 10 gives 750 - 30 = 720.
            return imageTextGridHorizontalBean.width - ((imageTextGridHorizontalBean.config.columns - 1) * imageTextGridHorizontalBean.config.columnSpace);
        }

        @Override
        public boolean accept(int viewType, Object itemData) {
            return itemData.getClass() == ImageTextGridHorizontalBean.GonggeItem.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder view, final int position, Object itemData, final ItemEvent itemEvent) {
            final ImageTextGridHorizontalBean.GonggeItem gonggeItem = (ImageTextGridHorizontalBean.GonggeItem) itemData;

            final ImageView img_icon = (ImageView) view.findView(R.id.grid_item_iv);
            final FloorTextView title = (FloorTextView) view.findView(R.id.grid_item_tv);

            //设置角标
            final TextView tv = (TextView) view.findView(R.id.grid_tv_tag);
            final ImageView img_tag = (ImageView) view.findView(R.id.grid_img_tag);


            // Each cell's width is the converted content width divided by the visible column count
            // (for example, the converted 720 split 4 ways), and its height fills the parent.
            // Margins start at half the line or column spacing on each side, so two neighbours
            // together make one full gap. They are then zeroed on the grid's outer edges.
            float leftMargin;
            float rightMargin;
            float topMargin;
            float bottomMargin;
            //计算外边距
            final RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(FloorScreenUtil.spx2Lpx(context,calcWidth(imageTextGridHorizontalBean)) / imageTextGridHorizontalBean.config.columns, ViewGroup.LayoutParams.MATCH_PARENT);


            //对于行数为1的情况简化处理，line_space无效
            if (imageTextGridHorizontalBean.config.rows == 1) {
                // With one row there is no vertical gap, so top and bottom margins are zero.
                topMargin = 0;
                bottomMargin = 0;
                if (position == imageTextGridHorizontalBean.items.size() - 1) {
                    rightMargin = 0;
                }
            } else {
                topMargin = imageTextGridHorizontalBean.config.lineSpace / 2f;
                bottomMargin = imageTextGridHorizontalBean.config.lineSpace / 2f;
            }
            //如果只有一列，理论操作和行数为1相反，处理逻辑一致
            if (getAllDataColumns(imageTextGridHorizontalBean) == 1) {
                // When all items fit in one column there is no horizontal gap, and the first and
                // last items lose their outer vertical margins.
                leftMargin = 0;
                rightMargin = 0;
                if (position == 0) {
                    topMargin = 0;
                }
                if (position == imageTextGridHorizontalBean.items.size() - 1) {
                    bottomMargin = 0;
                }

            } else {
                leftMargin = imageTextGridHorizontalBean.config.columnSpace / 2f;
                rightMargin = imageTextGridHorizontalBean.config.columnSpace / 2f;
            }
            //计算是否是上下的边界位置，更新内边距
            double rowRemainder = Math.ceil(Float.parseFloat(position + 1 + "") % this.imageTextGridHorizontalBean.config.rows);
            //余1表示是第一行,上间距为0
            if (rowRemainder == 1) {
                // rowRemainder is (position + 1) modulo rows; the ceil changes nothing for a whole
                // number. Because the grid fills columns top to bottom, 1 marks the top row and 0
                // the bottom row. For example, with 3 rows, positions 0, 3 and 6 give 1, and
                // positions 2, 5 and 8 give 0.
                topMargin = 0f;
            }
            if (position == 0) {
                topMargin = 0f;
            }

            //余0表示最后一行，下间距为0
            if (rowRemainder == 0) {
                bottomMargin = 0f;
            }
            // The last item also loses its bottom margin, since in a short final column nothing
            // sits below it.
            if (position == imageTextGridHorizontalBean.items.size() - 1) {
                bottomMargin = 0f;
            }

            //左、右
            //第一列不处理左边间距
            if (position < imageTextGridHorizontalBean.config.rows) {
                // Positions below the row count fill the first column.
                leftMargin = 0;
            }
            //最后一列不处理右边间距
            if (position / imageTextGridHorizontalBean.config.rows == getAllDataColumns(imageTextGridHorizontalBean) - 1) {
                // position / rows is the column index. For example, 7 items in 2 rows make 4
                // columns, and position 6 sits in column 3, the last.
                rightMargin = 0;
            }


            // Margins stay in source units until here and are converted together.
            itemLayoutParams.setMargins(FloorScreenUtil.spx2Lpx(context,leftMargin), FloorScreenUtil.spx2Lpx(context,topMargin), FloorScreenUtil.spx2Lpx(context,rightMargin), FloorScreenUtil.spx2Lpx(context,bottomMargin));
            view.getItemView().setLayoutParams(itemLayoutParams);

            final ViewGroup.LayoutParams layoutParams = img_icon.getLayoutParams();
            // The image takes the configured size, and FIT_XY stretches the loaded picture to fill
            // it whatever its aspect ratio.
            layoutParams.height = FloorScreenUtil.spx2Lpx(context,imageTextGridHorizontalBean.config.imageHeight);
            layoutParams.width = FloorScreenUtil.spx2Lpx(context,imageTextGridHorizontalBean.config.imageWidth);

            img_icon.setLayoutParams(layoutParams);
            img_icon.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.loadImage(img_icon, gonggeItem.image);


            // The title sits below the image, centred, with config.space as the gap.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, R.id.grid_item_iv);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int left = 0;
            int top = FloorScreenUtil.spx2Lpx(context,imageTextGridHorizontalBean.config.space);
            int right = 0;
            int bottom = 0;
            lp.setMargins(left, top, right, bottom);
            title.setLayoutParams(lp);
            title.setText(gonggeItem.text);
            title.setLines(imageTextGridHorizontalBean.config.textLines);
            title.setTextColor(Color.parseColor(imageTextGridHorizontalBean.config.color));
            // Text size is half of config.fontSize, e.g. 28 gives 14.
            title.setTextSize(this.imageTextGridHorizontalBean.config.fontSize / 2);
            // A click passes the item's source name, source type and link config with the page
            // code. A supplied ItemEvent receives them with type 1 and the bound position;
            // otherwise they go out on the event bus as EVENT_GONGGE_CLICK.
            view.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = gonggeItem.$sourceName;
                    componentData.sourceType = gonggeItem.$sourceType;
                    componentData.linkConfig = gonggeItem.linkConfig;
                    componentData.pageCode = imageTextGridHorizontalBean.pageCode;
                    if (itemEvent == null) {
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_GONGGE_CLICK, componentData));
                    } else {
                        itemEvent.onItemClick(1, position, componentData);
                    }
                }
            });

            // Bold and bolder map to bold, italic to italic, and anything else to normal. An empty
            // fontWeight leaves the typeface untouched.
            if (!TextUtils.isEmpty(imageTextGridHorizontalBean.config.fontWeight)) {
                if ("bold".equals(imageTextGridHorizontalBean.config.fontWeight) || "bolder".equals(imageTextGridHorizontalBean.config.fontWeight)) {
                    title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else if ("normal".equals(imageTextGridHorizontalBean.config.fontWeight)) {
                    title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                } else if ("italic".equals(imageTextGridHorizontalBean.config.fontWeight)) {
                    title.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                } else {
                    title.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
            title.setTextLineHeight(FloorScreenUtil.spx2Lpx(context,this.imageTextGridHorizontalBean.config.lineHeight));


            // Items without an angle hide both tag views.
            if (gonggeItem.angle == null) {
                // Hiding them here keeps a recycled holder from showing the tag of an earlier
                // item.
                img_tag.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                return;
            }
            // An icon wins over text; when both are set only the image tag shows.
            if (!TextUtils.isEmpty(gonggeItem.angle.icon)) {
                img_tag.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                RelativeLayout.LayoutParams angleLp = (RelativeLayout.LayoutParams) img_tag.getLayoutParams();

                angleLp.height = FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.height);
                angleLp.width = FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.width);

                angleLp.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
                // RIGHT_OF puts the tag's left edge at the image's right edge. The negative left
                // margin of its own width plus config.right pulls it back over the image. For
                // example, width 20 and right 4 give -24, leaving its right edge 4 inside the
                // image's right edge.
                angleLp.setMargins(-angleLp.width - FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.right), FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.top), 0, 0);
                img_icon.setLayoutParams(layoutParams);
                ImageUtil.loadImage(img_tag, gonggeItem.angle.icon);


            } else if (!TextUtils.isEmpty(gonggeItem.angle.text)) {
                img_tag.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(gonggeItem.angle.text);

                RelativeLayout.LayoutParams angleLp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                // The text tag uses the same size and offset from the image as the icon tag.
                angleLp.height = FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.height);
                angleLp.width = FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.width);
                angleLp.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
                angleLp.setMargins(-angleLp.width - FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.right), FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.top), 0, 0);

                tv.setLayoutParams(angleLp);
                tv.setTextColor(Color.parseColor(gonggeItem.angle.config.color));
                // Tag text is half its configured font size, as with the title.
                tv.setTextSize(gonggeItem.angle.config.fontSize / 2);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor(gonggeItem.angle.config.background));


                //右上角角标设置圆角，半径为height的一半
                float radius = FloorScreenUtil.spx2Lpx(context,gonggeItem.angle.config.height / 2);
                // For example, height 30 becomes a radius of 15 before conversion, so the short
                // ends are fully round.
                gradientDrawable.setCornerRadius(radius);
                tv.setBackground(gradientDrawable);
            }

        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_gongge_item;
        }
    }
}
