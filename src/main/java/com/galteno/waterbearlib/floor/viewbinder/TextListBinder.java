/*
 * Renders a text-list floor as a grid of rows inside one RecyclerView item. The outer binder
 * accepts a TextListBean and may first post it to a remote renderer that replaces its items; then
 * it builds a grid whose adapter uses the nested TextListDataBinder for every TextListItem. The
 * item view's R.id.rv tag holds the model last bound, so a late network answer can tell whether
 * the holder still shows that model. Each row is styled from the parent's shared config: title,
 * row height, corner badge, grid margins, bottom divider and suffix icon. A click goes to the
 * ItemEvent when one is given, or to the event bus otherwise.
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
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.model.TextListBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

/**
 * Outer binder for one TextListBean per adapter position; it owns the network round trip and the
 * inner grid setup.
 */
public class TextListBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int pos, Object item) {
        // The class must match exactly, so a subclass of TextListBean is not accepted by this
        // binder.
        return item.getClass() == TextListBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int pos, Object item, final ItemEvent itemEvent) {
        final TextListBean model = (TextListBean) item;
        // The tag is written before any request so that a callback can compare it with its own
        // model and find out whether the holder has been rebound since.
        holder.getItemView().setTag(R.id.rv, model);
        // With a data source, the list is drawn after the request answers. If NetworkService is
        // absent, nothing new is bound; if the request fails, the model's own items are drawn.
        if (model.dataSourceEnable && model.dataSource != null) {
            NetworkService networkService = ObjectionModule.getInstance(NetworkService.class);
            if (networkService != null) {
                JSONObject requestParam = new JSONObject();
                // The request body carries the component code, the data source, the user tags when
                // a UserTagService exists, and the current items for the server to transform.
                requestParam.put("compCode", model.code);
                requestParam.put("dataSource", model.dataSource);
                UserTagService service = ObjectionModule.getInstance(UserTagService.class);
                if (null != service) {
                    requestParam.put("inputTags", service.getUserTags());
                }
                requestParam.put("items", model.items);
                String url = serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource");

                networkService.sendRequest(url, "Post", requestParam, "", new NetworkService.callback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o == null) {
                            return;
                        }
                        JSONObject jsonObject = (JSONObject) o;
                        // The "transformed" array replaces model.items before the tag check, so
                        // even a holder that was since reused leaves the model updated for its
                        // next bind.
                        String data = jsonObject.getJSONArray("transformed").toJSONString();
                        model.items = JSONUtil.json2List(data, TextListBean.TextListItem.class);
                        // If the holder now shows another model, drawing is skipped so that stale
                        // rows never overwrite the newer content.
                        if (holder.getItemView().getTag(R.id.rv) != model) {
                            return;
                        }
                        setTextListData(context, holder, model, itemEvent);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // On failure the same tag check applies, and the list is drawn from the
                        // items the model already had.
                        if (holder.getItemView().getTag(R.id.rv) != model) {
                            return;
                        }
                        setTextListData(context, holder, model, itemEvent);
                    }
                });
            }
        } else {
            setTextListData(context, holder, model, itemEvent);
        }
    }

    /**
     * Sets up the inner RecyclerView from the shared config and hands the rows to a fresh adapter;
     * both callbacks and the direct path end here.
     */
    private void setTextListData(Context context, QUIAdapterHolder holder, final TextListBean model, final ItemEvent itemEvent) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        TextListBean.ConfigBean config = model.config;
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list, and clipping is off so children may draw past the list's bounds and padding.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        if (config != null) {
            // config.columns becomes the span count; GridLayoutManager throws for a span count
            // below 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.columns);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft), FloorScreenUtil.spx2Lpx(context, config.paddingTop), FloorScreenUtil.spx2Lpx(context, config.paddingRight), FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }
        // With an empty list the RecyclerView is left without an adapter. items must not be
        // null.
        if (model.items.size() > 0) {
            // A new adapter is made on each bind; its TextListDataBinder keeps the parent model so
            // that rows can read the shared config and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
            adapter.getAdapterAttacher().addBinder(new TextListDataBinder(model));
            List list = FloorListUtils.convert2ObjectList(model.items);
            // The adapter is attached before its data is set, so the data arrives on an adapter
            // the RecyclerView already observes.
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(list);
        } else {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Binds one TextListItem row; every styling value except the text, link and badge comes from
     * the parent bean's config.
     */
    public static class TextListDataBinder implements QUIAdapterBinder {
        private TextListBean parentBean;

        public TextListDataBinder(TextListBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int pos, Object item) {
            return item.getClass() == TextListBean.TextListItem.class;
        }

        @Override
        public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int pos, final Object item, final ItemEvent itemEvent) {
            TextListBean.TextListItem data = (TextListBean.TextListItem) item;
            BorderRelativeLayout borderRelativeLayout = (BorderRelativeLayout) holder.findView(R.id.rl_border_layout);
            // The cast needs the border layout to be the row's root inside the RecyclerView; its
            // height is set to the converted config.lineHeight.
            RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) borderRelativeLayout.getLayoutParams();
            if (parentBean.config != null) {
                params1.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.lineHeight);
            }
            borderRelativeLayout.setLayoutParams(params1);
            RelativeLayout textIconLayout = (RelativeLayout) holder.findView(R.id.rl_text_area);
            TextListBean.ConfigBean config = parentBean.config;
            FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
            ImageView imageView = (ImageView) holder.findView(R.id.iv_right_arrow);
            borderRelativeLayout.setClipChildren(false);
            borderRelativeLayout.setClipToPadding(false);
            tvTitle.setText(data.text);
            // Without a config the row keeps the layout's own text style and height.
            if (config != null) {
                // fontSize is halved before use, so a fontSize of 28 gives a text size of 14 (sp
                // by default for setTextSize).
                tvTitle.setTextSize(config.fontSize / 2);
                tvTitle.setMaxLines(config.textLines);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvTitle.setTextColor(ColorUtil.parseColor(config.color, "#333333"));
                tvTitle.setTextFontWeight(config.fontWeight);
                int textHeight = FloorTextUtil.getFontHeight(config.fontSize / 2);
                int spcaceHeight = FloorTextUtil.getTextSpaceHeight(config.fontSize / 2);
                // Extra spacing is added only when the converted row height minus the font height
                // exceeds the font's own spacing height. For example, with a row of 60, a text
                // height of 40 and a spacing of 15, 20 > 15, so the spacing is set to
                // config.lineHeight minus 40.
                if (FloorScreenUtil.spx2Lpx(borderRelativeLayout.getContext(), config.lineHeight) - textHeight > spcaceHeight) {
                    tvTitle.setLineSpacing(config.lineHeight - textHeight, 1f);
                }
            }
            if (data.linkConfig != null) {
                // The listener is either set or cleared (below) on every bind, so a recycled row
                // never keeps the previous row's click.
                holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ComponentData componentData = new ComponentData();
                        // The item is read as a BaseItem for its source name, source type and
                        // link, so TextListItem has to be a BaseItem.
                        componentData.sourceName = ((BaseItem) item).$sourceName;
                        componentData.sourceType = ((BaseItem) item).$sourceType;
                        componentData.linkConfig = ((BaseItem) item).linkConfig;
                        componentData.pageCode = parentBean.pageCode;
                        // With an ItemEvent the click arrives as type 1 with the row position;
                        // without one it is posted as EVENT_TEXT_CLICK on the event bus.
                        if (itemEvent == null) {
                            EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TEXT_CLICK, componentData));
                        } else {
                            itemEvent.onItemClick(1, pos, componentData);
                        }
                    }
                });
            } else {
                holder.getItemView().setOnClickListener(null);
            }
            TextView tagTv = (TextView) holder.findView(R.id.tv_tag);
            ImageView tagIv = (ImageView) holder.findView(R.id.iv_tag);
            // Both badges are hidden first so that a recycled row starts clean; a non-empty badge
            // text takes priority over an icon.
            tagTv.setVisibility(View.GONE);
            tagIv.setVisibility(View.GONE);
            if (data.angle != null) {
                if (!TextUtils.isEmpty(data.angle.text)) {
                    tagTv.setText(data.angle.text);
                    tagTv.setVisibility(View.VISIBLE);
                    // A badge without its own config keeps the layout's style; the rest of the
                    // row is still bound.
                    if (data.angle.config != null) {
                        tagTv.setTextColor(Color.parseColor(data.angle.config.color));
                        tagTv.setTextSize(data.angle.config.fontSize / 2);
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(Color.parseColor(data.angle.config.background));
                        // The text badge gets a filled rounded background with a fixed corner
                        // radius of 20 px.
                        gd.setCornerRadius(20);
                        tagTv.setBackground(gd);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagTv.getLayoutParams();
                        // The badge size is overridden only when both width and height are
                        // positive; otherwise the layout's size stays.
                        if (data.angle.config.height > 0 && data.angle.config.width > 0) {
                            layoutParams.width = FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.width);
                            layoutParams.height = FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.height);
                        }
                        // Only the top and right margins are set, which offsets the badge from the
                        // row's top-right corner.
                        layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.top), FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.right), 0);
                        tagTv.setLayoutParams(layoutParams);
                    }
                } else if (!TextUtils.isEmpty(data.angle.icon)) {
                    tagIv.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(tagIv, data.angle.icon);
                    if (data.angle.config != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagIv.getLayoutParams();
                        // Unlike the text badge, the icon badge takes the config height and width
                        // even when they are zero.
                        layoutParams.height = FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.height);
                        layoutParams.width = FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.width);
                        layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.top), FloorScreenUtil.spx2Lpx(tagIv.getContext(), data.angle.config.right), 0);
                        tagIv.setLayoutParams(layoutParams);
                    }
                }
            }
            // Everything from here on (grid margins, divider, suffix icon) needs the shared
            // config.
            if (config == null) {
                return;
            }
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int top = config.horizontalSpace;
            TextListBean.ConfigBean textListConfig = this.parentBean.config;
            // columnIndex is 1 for the first column and 0 for the last. With 3 columns: pos 0
            // gives 1, so the left margin is 0 and the right is half the gap; pos 1 gives 2, so
            // both are halves; pos 2 gives 0, so the right margin is 0. verticalSpace is the gap
            // between columns, and horizontalSpace becomes the top margin.
            int columnIndex = (pos + 1) % textListConfig.columns;
            int right = columnIndex != 0 ? textListConfig.verticalSpace / 2 : 0;
            int left = 1 != columnIndex ? textListConfig.verticalSpace / 2 : 0;
            // With one column, (pos + 1) % 1 is always 0, which would still leave a half-gap on
            // the left, so both side margins are forced to 0.
            if (config.columns == 1) {
                left = 0;
                right = 0;
            }
            rp.setMargins(left, top, right, 0);
            // New RelativeLayout params replace the item view's params on every bind, so earlier
            // margins do not carry over.
            holder.getItemView().setLayoutParams(rp);

            int lineTopMargin = 0;
            // The divider's distance below the text area comes from borderBottom.space and is 0
            // when no borderBottom is configured.
            if (config.borderBottom != null) {
                lineTopMargin = FloorScreenUtil.spx2Lpx(borderRelativeLayout.getContext(), config.borderBottom.space);
            }
            BorderRelativeLayout bl = (BorderRelativeLayout) holder.findView(R.id.iv_line);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bl.getLayoutParams();
            // The divider is anchored below the text and arrow area, so it follows the text's
            // height.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_text_right_arrow_area);
            layoutParams.setMargins(0, lineTopMargin, 0, 0);
            bl.setLayoutParams(layoutParams);
            if (config.borderBottom == null) {
                bl.setNeedBottomBorder(false);
            } else {
                // "dashed" and "dotted" pick those border kinds, "unset" hides the line, and any
                // other value, null included, draws a solid line.
                if ("dashed".equals(config.borderBottom.style)) {
                    bl.setNeedBottomDashBorder(true);
                } else if ("dotted".equals(config.borderBottom.style)) {
                    bl.setNeedBottomDotBorder(true);
                } else if ("unset".equals(config.borderBottom.style)) {
                    bl.setNeedBottomBorder(false);
                } else {
                    bl.setNeedBottomBorder(true);
                }
                // Every drawn divider uses a stroke width converted from 1 and falls back to
                // #eeeeee when its colour can't be used.
                bl.setBorderStrokeWidth(FloorScreenUtil.spx2Lpx(borderRelativeLayout.getContext(), 1f));
                bl.setBorderColor(ColorUtil.parseColor(config.borderBottom.color, "#eeeeee"));
            }
            // The suffix icon is sized from config and spaced from the text by iconSpace; with no
            // suffixIcon it is hidden so recycled rows drop it.
            if (config.suffixIcon != null) {
                imageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams1.height = FloorScreenUtil.spx2Lpx(imageView.getContext(), config.suffixIcon.height);
                layoutParams1.width = FloorScreenUtil.spx2Lpx(imageView.getContext(), config.suffixIcon.width);
                imageView.setLayoutParams(layoutParams1);
                layoutParams1.setMargins(FloorScreenUtil.spx2Lpx(imageView.getContext(), config.iconSpace), 0, 0, 0);
                ImageUtil.loadImage(imageView, config.suffixIcon.url);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getBinderContentView() {
            // Layout inflated for each inner row; it must contain every view id looked up above.
            return R.layout.floor_text_list_data_item;
        }
    }

}
