/*
 * Binds a grid of text cells for TextAreaBean items, where each cell shows text, an optional
 * corner badge and an optional click link. bindDataToView tags the item view with its model. It
 * then binds at once or, when a data source is enabled, first posts the items to a server that
 * returns transformed items. setTextAreaData sets up a nested RecyclerView with a column grid and
 * hands the items to a new adapter holding a TextAreaDataBinder. That binder styles each cell from
 * the parent's shared config and sends taps to the item event or the event bus.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.TextAreaBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class TextAreaBinder implements QUIAdapterBinder {
    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public boolean accept(int position, Object item) {
        return item.getClass() == TextAreaBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, Object item, final ItemEvent itemEvent) {
        final TextAreaBean model = (TextAreaBean) item;
        // The tag records which model this holder currently shows, so the async callbacks below
        // can tell whether the holder was rebound meanwhile.
        holder.getItemView().setTag(R.id.rv, model);
        if (model.dataSourceEnable && (model.dataSource != null)) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            // Without a network service the method returns before binding anything, leaving the
            // list as it was.
            if (networkService == null) return;

            JSONObject params = new JSONObject();
            params.put("compCode", model.code);
            params.put("dataSource", model.dataSource);
            // User tags are optional. When the service is absent the request is sent without
            // inputTags.
            UserTagService userTagService = ObjectionModule.getInstance(UserTagService.class);

            if (userTagService != null) {
                params.put("inputTags", userTagService.getUserTags());
            }
            // The current items go with the request, and the response field transformed replaces
            // them.
            params.put("items", model.items);
            // On failure the grid is bound with the items as they are.
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"), "Post", params, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object response) {
                    // A null response ends here without binding the grid.
                    if (response == null) return;

                    JSONObject jsonObject = (JSONObject) response;
                    JSONArray items = jsonObject.getJSONArray("transformed");
                    // The transformed items are stored on the model even when the holder has moved
                    // on, so the model keeps the server's version.
                    model.items = JSONUtil.json2List(items.toJSONString(), TextAreaBean.TextAreaItem.class);
                    // A recycled holder may now show another model, and binding this one would
                    // overwrite that row.
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setTextAreaData(context, holder, model, itemEvent);
                }

                @Override
                public void onFailed(String code, String message) {
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setTextAreaData(context, holder, model, itemEvent);
                }
            });

        } else {
            // Without an enabled data source, the items are bound straight away.
            setTextAreaData(context, holder, model, itemEvent);
        }
    }

    /**
     * Configures the nested list from the model's config and fills it with the model's items
     * through a fresh adapter.
     */
    private void setTextAreaData(Context context, QUIAdapterHolder holder, TextAreaBean model, final ItemEvent itemEvent) {
        TextAreaBean.ConfigBean config = model.config;

        RecyclerView rv = holder.findView(R.id.rv);
        // Turned off so this inner grid does not take part in nested scrolling with the outer
        // list.
        rv.setNestedScrollingEnabled(false);
        if (config != null) {
            // config.columns sets the number of grid columns. With no config the existing layout
            // manager and padding are kept.
            GridLayoutManager layoutManager = new GridLayoutManager(context, config.columns);
            rv.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            rv.setLayoutManager(layoutManager);
            rv.setPadding(FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingTop), FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingBottom));
        }

        // model.items must be non-null. An empty list leaves the list without an adapter.
        if (model.items.size() > 0) {
            // A new adapter is built on every bind. Its binder is given the model so each cell can
            // read the shared config and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
            adapter.getAdapterAttacher().addBinder(new TextAreaDataBinder(model));
            List<Object> objects = FloorListUtils.convert2ObjectList(model.items);
            rv.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(objects);
        } else {
            rv.setAdapter(null);
        }
    }

    /**
     * Binds one cell of the text grid. It holds the parent bean because styling and pageCode come
     * from the parent, not from the cell item.
     */
    public static class TextAreaDataBinder implements QUIAdapterBinder {

        private TextAreaBean parentBean;

        public TextAreaDataBinder(TextAreaBean bean) {
            parentBean = bean;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_text_list_data_item;
        }

        @Override
        public boolean accept(int position, Object item) {
            // Exact class match on TextAreaItem, so only the cell items of this model are
            // accepted.
            return item.getClass() == TextAreaBean.TextAreaItem.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, final int position, Object item, final ItemEvent itemEvent) {
            final TextAreaBean.TextAreaItem entity = (TextAreaBean.TextAreaItem) item;
            BorderRelativeLayout borderRelativeLayout = holder.findView(R.id.rl_border_layout);
            FloorTextView text = holder.findView(R.id.tv_title);
            text.setText(entity.text);
            // Only cells with a linkConfig get a listener. NoDoubleClickListener is used so a
            // repeated tap is not delivered twice.
            if (entity.linkConfig != null) {
                holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ComponentData componentData = new ComponentData();
                        componentData.sourceName = entity.$sourceName;
                        componentData.sourceType = entity.$sourceType;
                        componentData.linkConfig = entity.linkConfig;
                        componentData.pageCode = parentBean.pageCode;
                        // With no ItemEvent the click is posted on the event bus as
                        // EVENT_TEXT_CLICK. Otherwise it goes to onItemClick with type 1 and the
                        // cell position.
                        if (itemEvent == null) {
                            EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TEXT_CLICK, componentData));
                        } else {
                            itemEvent.onItemClick(1, position, componentData);
                        }
                    }
                });
            } else {
                // Clears any listener left by an earlier cell on this recycled view.
                holder.getItemView().setOnClickListener(null);
            }
            TextAreaBean.ConfigBean config = parentBean.config;
            TextView tv = holder.findView(R.id.tv_tag);
            ImageView iv = holder.findView(R.id.iv_tag);
            // Both badge views are hidden first, so a recycled cell shows at most the badge chosen
            // below.
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
            if (entity.angle != null) {
                // Badge text takes priority over a badge icon when both are set.
                if (!TextUtils.isEmpty(entity.angle.text)) {
                    tv.setText(entity.angle.text);
                    tv.setTextColor(Color.parseColor(entity.angle.config.color));
                    // Halves the configured font size, so a fontSize of 28 becomes 14.
                    tv.setTextSize(entity.angle.config.fontSize / 2);
                    GradientDrawable textViewBackground = new GradientDrawable();
                    textViewBackground.setColor(Color.parseColor(entity.angle.config.background));
                    // A fixed corner radius of 20 px is used for the badge background, whatever
                    // the config.
                    textViewBackground.setCornerRadius(20.0f);
                    tv.setBackground(textViewBackground);
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(entity.angle.icon)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                    layoutParams.height = FloorScreenUtil.spx2Lpx(iv.getContext(), entity.angle.config.height);
                    layoutParams.width = FloorScreenUtil.spx2Lpx(iv.getContext(), entity.angle.config.width);
                    // The badge icon is offset by the configured top and right margins, each
                    // converted through spx2Lpx.
                    layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(iv.getContext(), entity.angle.config.top), FloorScreenUtil.spx2Lpx(iv.getContext(), entity.angle.config.right), 0);
                    iv.setLayoutParams(layoutParams);
                    tv.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(iv, entity.angle.icon);
                } else {
                    // An angle with neither text nor icon hides the right arrow view.
                    holder.findView(R.id.iv_right_arrow).setVisibility(View.GONE);
                }
            }
                // Everything below runs only for items that have a non-null parent config.
                if (config == null) return;

                if (config.innerPadding != null) {
                    text.setPadding(FloorScreenUtil.spx2Lpx(text.getContext(), config.innerPadding.left), 0, FloorScreenUtil.spx2Lpx(text.getContext(), config.innerPadding.right), 0);
                }
                // Cell spacing is split evenly between neighbours. For example, a converted
                // horizontalSpace of 20 gives 10 px on each side, so two adjacent cells end up 20
                // px apart. verticalSpace is halved the same way between top and bottom.
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeLayoutParams.height = FloorScreenUtil.spx2Lpx(context, config.itemHeight);
                int pxSpace = FloorScreenUtil.spx2Lpx(context, config.verticalSpace);
                int pxSpaceHorizontal = FloorScreenUtil.spx2Lpx(context, config.horizontalSpace) / 2;
                relativeLayoutParams.setMargins(pxSpaceHorizontal, pxSpace / 2, pxSpaceHorizontal, pxSpace / 2);
                holder.getItemView().setLayoutParams(relativeLayoutParams);

                if (config.background != null) {
                    borderRelativeLayout.setBackgroundColor(ColorUtil.parseColor(config.background.color, "#00000000"));
                }
                if (config.border != null) {
                    // Eight radius values, two per corner, in the order left-top, right-top,
                    // right-bottom and left-bottom, with each corner's value repeated.
                    float[] radius = {
                            FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius), FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                            FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius), FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                            FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius), FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                            FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius), FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius)
                    };
                    // The dashed style passes two extra lengths of 3 dp and 2 dp. The dotted style
                    // passes 0.5 dp for both lengths.
                    if ("dashed".equals(config.border.style)) {
                        borderRelativeLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), radius, ColorUtil.parseColor(config.background.color, "#00000000"), config.border.color, DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                    } else if ("dotted".equals(config.border.style)) {
                        borderRelativeLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), radius, ColorUtil.parseColor(config.background.color, "#00000000"), config.border.color, UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                    } else if ("solid".equals(config.border.style)) {
                        // The solid style uses the shorter overload with the border color. Any
                        // other style passes the background color in that position instead.
                        borderRelativeLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), radius, config.border.color, ColorUtil.parseColor(config.background.color, "#00000000"));
                    } else {
                        borderRelativeLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), radius, config.background.color, ColorUtil.parseColor(config.background.color, "#00000000"));
                    }
                }
                // As with the badge, the configured font size is halved before use.
                text.setTextSize(config.fontSize / 2);
                text.setMaxLines(config.textLines);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setTextAlign(config.textAlign);
                text.setTextColor(ColorUtil.parseColor(config.color, "#333333"));
                text.setTextFontWeight(config.fontWeight);
                // Font height and natural spacing are measured at the same halved size as the
                // text.
                int height = FloorTextUtil.getFontHeight(config.fontSize / 2);
                int spaceHeight = FloorTextUtil.getTextSpaceHeight(config.fontSize / 2);
                // Extra line spacing is added only when it exceeds the font's own spacing. For
                // example, a lineHeight of 40 with a font height of 30 and spacing of 5 adds 10.
                if (config.lineHeight - height > spaceHeight) {
                    text.setLineSpacing(config.lineHeight - height, 1.0f);
                }
        }
    }
}
