/*
 * Binds a floor item holding an ImageTextHorizontalBean into a grid RecyclerView. When a data
 * source is set, the item list is first replaced by the "transformed" list from a POST to the
 * renderer endpoint. bindDataToView tags the item view with its model so that late network
 * callbacks are dropped once a recycled holder shows another model. setImageTextHorizontalData
 * then sets the column count and padding and installs a fresh adapter whose nested
 * ImageTextHorizontalDataBinder draws each entry. That binder reads the parent bean's shared
 * config to work out per-cell margins, borders, text alignment, icons and corner tags, and sends
 * clicks either to the ItemEvent or to the event bus.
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
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

public class ImageTextHorizontalBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int viewType, Object data) {
        // The class must match exactly, so instances of a subclass of ImageTextHorizontalBean are
        // not accepted by this binder.
        return data.getClass()== ImageTextHorizontalBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
        ImageTextHorizontalBean model=(ImageTextHorizontalBean) data;
        // The tag records which model this holder currently shows. Both network callbacks compare
        // against it, so a response that arrives after the holder was rebound to another model
        // cannot overwrite that newer binding.
        holder.getItemView().setTag(R.id.rv, model);
        // The request is sent only when the data source is enabled and set. A failed request binds
        // the model's own items; a missing NetworkService leaves the list as the recycled holder
        // had it.
        if (model.dataSourceEnable && model.dataSource!=null){
            //POST 请求接口
            NetworkService networkService= ObjectionModule.getInstance(NetworkService.class);
            if (networkService==null){
                return;
            }
            // The request body carries the component code, the data source, the user's tags when a
            // UserTagService is registered, and the current items, which the server returns in
            // transformed form.
            JSONObject param=new JSONObject();
            param.put("compCode",model.code);
            param.put("dataSource",model.dataSource);
            UserTagService userTagService=ObjectionModule.getInstance(UserTagService.class);
            if (userTagService!=null){
                param.put("inputTags",userTagService.getUserTags());
            }
            param.put("items",model.items);
            // The request is asynchronous: bindDataToView returns before either callback runs, and
            // the list keeps its previous contents until a callback binds it.
            networkService.sendRequest(serviceHost.waterBearBuildUrl("waterbear/customize/page/renderer/from/datasource"),"Post",param, "", new NetworkService.callback() {
                @Override
                public void onSuccess(Object result) {
                    if (result==null){
                        return;
                    }
                    JSONObject rsp=(JSONObject) result;
                    // The transformed items are stored on the model before the tag check, so the
                    // model keeps them even when this holder has moved on. A later bind of the
                    // same model sends these items as the "items" parameter.
                    model.items = JSONUtil.json2List(rsp.getJSONArray("transformed").toJSONString(), ImageTextHorizontalBean.ImageTextHorizontalItem.class);
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    setImageTextHorizontalData(context,holder,model,itemEvent);
                }

                @Override
                public void onFailed(String failCode, String failedMessage) {
                    if (holder.getItemView().getTag(R.id.rv) != model) {
                        return;
                    }
                    // On failure the model's existing items are drawn unchanged, provided the
                    // holder still shows this model.
                    setImageTextHorizontalData(context,holder,model,itemEvent);
                }
            });
        }else {
            setImageTextHorizontalData(context,holder,model,itemEvent);
        }

    }

    /**
     * Configures the RecyclerView from model.config and fills it with model.items. It runs either
     * directly from bindDataToView or from a network callback, so it may run after the holder was
     * first bound.
     */
    private void setImageTextHorizontalData(Context context, QUIAdapterHolder holder, ImageTextHorizontalBean model, ItemEvent itemEvent) {
        ImageTextHorizontalBean.Config config=model.config;
        RecyclerView rv=(RecyclerView) holder.findView(R.id.rv);
        // With clipping off, cell margins and corner tags drawn outside a cell's bounds stay
        // visible. Nested scrolling is off, so the grid moves with the outer list instead of
        // scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setClipChildren(false);
        rv.setClipToPadding(false);
        if (config!=null){
            //设置列数
            GridLayoutManager gridLayoutManager=new GridLayoutManager(context,config.columns);
            //配置边距
            rv.setPadding(FloorScreenUtil.spx2Lpx(context,config.paddingLeft),FloorScreenUtil.spx2Lpx(context,config.paddingTop)
                    ,FloorScreenUtil.spx2Lpx(context,config.paddingRight),FloorScreenUtil.spx2Lpx(context,config.paddingBottom));

            // config.columns becomes the grid span count; GridLayoutManager rejects a span count
            // below 1, and the nested binder also divides by it.
            rv.setLayoutManager(gridLayoutManager);
            // Padding values come from config in design units and are converted by
            // FloorScreenUtil.spx2Lpx. Because clipToPadding is off, cells can still draw into
            // this padding.
            rv.setPadding(FloorScreenUtil.spx2Lpx(rv.getContext(),config.paddingLeft),FloorScreenUtil.spx2Lpx(rv.getContext(),config.paddingTop)
                    ,FloorScreenUtil.spx2Lpx(rv.getContext(),config.paddingRight),FloorScreenUtil.spx2Lpx(rv.getContext(),config.paddingBottom));


        }
        // An empty list leaves the RecyclerView without an adapter. A new adapter is built on
        // every bind.
        if (model.items.size()>0){
            // The adapter gets the same itemEvent, so clicks inside the grid reach whoever handles
            // this floor. ImageTextHorizontalDataBinder is the only binder registered, so only
            // ImageTextHorizontalItem entries are drawn.
            QUIRecyclerAdapter adapter=new QUIRecyclerAdapter(context,itemEvent);
            adapter.getAdapterAttacher().addBinder(new ImageTextHorizontalDataBinder(model));
            // The items are turned into a plain object list for the adapter; the adapter is
            // attached to the RecyclerView before its data is set.
            List datas= FloorListUtils.convert2ObjectList(model.items);
            rv.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            rv.setAdapter(null);
        }
    }

    @Override
    public int getBinderContentView() {
        // This layout must contain the RecyclerView with id rv that setImageTextHorizontalData
        // looks up.
        return R.layout.floor_item_rv;
    }


    /**
     * Binds one grid cell. It keeps the parent bean because cell layout depends on the shared
     * config, the total item count and the page code, none of which the item itself carries.
     */
    public static class ImageTextHorizontalDataBinder implements QUIAdapterBinder {
        private ImageTextHorizontalBean parentBean;


        public ImageTextHorizontalDataBinder(ImageTextHorizontalBean parentBean) {
            this.parentBean=parentBean;
        }

        @Override
        public boolean accept(int viewType, Object data) {
            return  data.getClass()== ImageTextHorizontalBean.ImageTextHorizontalItem.class;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent itemEvent) {
            ImageTextHorizontalBean.ImageTextHorizontalItem item=(ImageTextHorizontalBean.ImageTextHorizontalItem) data;
            // Clipping is turned off on both containers so that the corner tag and icons can
            // extend past their parent bounds.
            BorderRelativeLayout borderRelativeLayout=(BorderRelativeLayout) holder.findView(R.id.rl_border_layout);
            borderRelativeLayout.setClipChildren(false);
            borderRelativeLayout.setClipToPadding(false);
            RelativeLayout rl_item=(RelativeLayout) holder.findView(R.id.rl_item);
            rl_item.setClipChildren(false);
            rl_item.setClipToPadding(false);
            FloorTextView tv_title=(FloorTextView) holder.findView(R.id.tv_title);
            FloorTextView tv_sub_title=(FloorTextView) holder.findView(R.id.tv_sub_title);
            tv_title.setText(item.text);
            // With no subtitle, the title is centred vertically. That rule stays on the recycled
            // title's params; only the "left" alignment branch below clears it.
            if(!TextUtils.isEmpty(item.subTitle)){
                tv_sub_title.setText(item.subTitle);
                tv_sub_title.setVisibility(View.VISIBLE);
            }else {
                tv_sub_title.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) tv_title.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tv_title.setLayoutParams(layoutParams);
            }
            // The click builds ComponentData from the item's source fields and link config plus
            // the parent's pageCode. With an itemEvent it calls onItemClick with type 1 and the
            // position captured at bind time; without one it posts EVENT_IMAGE_TEXT_CLICK on the
            // event bus.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data=new ComponentData();
                    data.sourceName=item.$sourceName;
                    data.sourceType=item.$sourceType;
                    data.linkConfig=item.linkConfig;
                    data.pageCode=parentBean.pageCode;
                    if (itemEvent==null){
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_IMAGE_TEXT_CLICK,data));
                    }else {
                        itemEvent.onItemClick(1,position,data);
                    }

                }
            });
            ImageTextHorizontalBean.Config config=parentBean.config;
            // Without a config only the texts and the click handler are bound; margins, borders,
            // styles, icons and tags are all skipped.
            if (config==null){
                return;
            }
            //按所在行列计算条目外边距
            double rowCount=Math.ceil(Float.parseFloat(""+parentBean.items.size())/parentBean.config.columns);
            int index=position+1;
            double currentRow=Math.ceil(Float.parseFloat(""+index)/parentBean.config.columns);
            int marginBottom;
            if (currentRow<rowCount){
                marginBottom=parentBean.config.lineSpace/2;
            }else {
                marginBottom=0;
            }
            int marginTop=currentRow!=1?parentBean.config.lineSpace/2:0;
            int columns=parentBean.config.columns;
            // columnIndex is 1 for the first column and 0 for the last. With 2 columns, index 5
            // gives 1, meaning a right margin only, and index 2 gives 0, meaning a left margin
            // only. With 1 column both margins are 0, since index%1 is always 0 and marginLeft
            // also checks columns.
            int columnIndex=index%columns;
            int marginRight=columnIndex!=0?parentBean.config.verticalSpace/2:0;
            int marginLeft=1!=columnIndex&&columns!=1?parentBean.config.verticalSpace/2:0;
            // Fresh params are built on every bind, so margins from a previous position never
            // carry over. The margins are converted from design units.
            RelativeLayout.LayoutParams itemLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),marginLeft),
                    FloorScreenUtil.spx2Lpx(borderRelativeLayout.getContext(),marginTop),
                    FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),marginRight),
                    FloorScreenUtil.spx2Lpx(borderRelativeLayout.getContext(),marginBottom));
            holder.getItemView().setLayoutParams(itemLayoutParams);
            TextStyle subTextStyle=config.subTextStyle;
            TextStyle textStyle=config.textStyle;
            // The bottom border is handled only for single-column grids. The style value "dashed"
            // gives a dashed line, "dotted" a dotted line, "unset" no line, and any other value a
            // solid line.
            if (1== parentBean.config.columns){
                if (config.borderBottom==null){
                    borderRelativeLayout.setNeedBottomBorder(false);
                }else {
                    if ("dashed".equals(config.borderBottom.style)){
                        borderRelativeLayout.setNeedBottomDashBorder(true);
                    }else if ("dotted".equals(config.borderBottom.style)){
                        borderRelativeLayout.setNeedBottomDotBorder(true);
                    }else if ("unset".equals(config.borderBottom.style)){
                        borderRelativeLayout.setNeedBottomBorder(false);
                    } else {
                        borderRelativeLayout.setNeedBottomBorder(true);
                    }
                    // The stroke width is fixed at 1dp whatever the config says; the color comes
                    // from config.borderBottom.color.
                    borderRelativeLayout.setBorderStrokeWidth(UIUtil.dip2px(borderRelativeLayout.getContext(),1));
                    borderRelativeLayout.setBorderColor(ColorUtil.parseColor(config.borderBottom.color,"#00000000"));
                    RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // borderBottom.space becomes the bottom margin of rl_item, which sets the gap
                    // between the item's content and the border line.
                    layoutParams.setMargins(0,0,0,FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),config.borderBottom.space));
                    rl_item.setLayoutParams(layoutParams);
                }
            }
            tv_title.setTextStyle(textStyle);
            int bottomPadding=FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),config.textSpace);
            // The textSpace gap under the title is applied only when a subtitle exists and the
            // alignment is not "between". In "between" mode the subtitle sits to the right of the
            // title, so no vertical gap is needed.
            tv_title.setPadding(0,0,0,"between".equals(config.textAlign)||TextUtils.isEmpty(item.subTitle)?0:bottomPadding);

            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) tv_sub_title.getLayoutParams();

            // "left" stacks the subtitle under the title. Zeroing the CENTER_VERTICAL slot removes
            // that rule, and the title height is set to the sum of both styles' lineHeights, so
            // textStyle and subTextStyle must both be set here.
            if ("left".equals(config.textAlign)){
                RelativeLayout.LayoutParams titleLayoutParams=(RelativeLayout.LayoutParams) tv_title.getLayoutParams();
                titleLayoutParams.getRules()[RelativeLayout.CENTER_VERTICAL]=0;
                titleLayoutParams.height=FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),config.textStyle.lineHeight+config.subTextStyle.lineHeight);
                tv_title.setLayoutParams(titleLayoutParams);

                layoutParams.getRules()[RelativeLayout.CENTER_VERTICAL]=0;
                layoutParams.addRule(RelativeLayout.BELOW,R.id.tv_title);
            }else if("between".equals(config.textAlign)){
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                RelativeLayout rl_title=(RelativeLayout) holder.findView(R.id.rl_title);
                if (config.rightIcon!=null){
                    RelativeLayout.LayoutParams titleLayoutParams=(RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                    titleLayoutParams.removeRule(RelativeLayout.LEFT_OF);
                    titleLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.iv_right_arrow);
                }
            }
            tv_sub_title.setLayoutParams(layoutParams);
            // The right arrow's size, its left margin (spaceRight) and its image all come from
            // config, so every cell shows the same arrow.
            if (config.rightIcon!=null){
                ImageView iv_right_arrow=(ImageView) holder.findView(R.id.iv_right_arrow);
                RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)iv_right_arrow.getLayoutParams();
                layoutParams2.height=FloorScreenUtil.spx2Lpx(iv_right_arrow.getContext(),config.rightIcon.height);
                layoutParams2.width=FloorScreenUtil.spx2Lpx(iv_right_arrow.getContext(),config.rightIcon.width);
                ImageUtil.loadImage(iv_right_arrow,config.rightIcon.url);
                layoutParams2.setMargins(FloorScreenUtil.spx2Lpx(iv_right_arrow.getContext(),config.spaceRight),0,0,0);
                iv_right_arrow.setLayoutParams(layoutParams2);

            }
            // The left icon's size and right margin come from config, but its image is the
            // per-item item.image.
            if (config.leftIcon!=null){
                ImageView iv_left_icon=(ImageView) holder.findView(R.id.iv_left_icon);
                RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams) iv_left_icon.getLayoutParams();
                layoutParams1.height=FloorScreenUtil.spx2Lpx(iv_left_icon.getContext(),config.leftIcon.height);
                layoutParams1.width=FloorScreenUtil.spx2Lpx(iv_left_icon.getContext(),config.leftIcon.width);
                layoutParams1.setMargins(0,0,FloorScreenUtil.spx2Lpx(iv_left_icon.getContext(),config.space),0);
                iv_left_icon.setLayoutParams(layoutParams1);

                ImageUtil.loadImage(iv_left_icon,item.image);
            }
            TextView tv_tag=(TextView) holder.findView(R.id.tv_tag);
            ImageView iv_tag=(ImageView) holder.findView(R.id.iv_tag);
            // Both tag views are hidden first so that a recycled holder does not keep the previous
            // item's tag. Text takes precedence over the icon.
            tv_tag.setVisibility(View.GONE);
            iv_tag.setVisibility(View.GONE);
            if (item.angle!=null){
                //优先显示文字
                if (!TextUtils.isEmpty(item.angle.text)){
                    tv_tag.setText(item.angle.text);
                    tv_tag.setVisibility(View.VISIBLE);
                    iv_tag.setVisibility(View.GONE);
                    // Returning here, as in the icon branch, also skips applying subTextStyle at
                    // the end of this method.
                    if (item.angle.config==null){
                        return;
                    }
                    // color and background go through Color.parseColor, which throws
                    // IllegalArgumentException on strings it cannot parse.
                    tv_tag.setTextColor(Color.parseColor(item.angle.config.color));
                    // Half of the configured fontSize is passed to setTextSize, which takes sp
                    // units.
                    tv_tag.setTextSize(item.angle.config.fontSize/2);
                    GradientDrawable gradientDrawable=new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor(item.angle.config.background));
                    // The corner radius of 20 is in raw pixels and is not converted through
                    // FloorScreenUtil.
                    gradientDrawable.setCornerRadius(20);
                    tv_tag.setBackground(gradientDrawable);
                    RelativeLayout.LayoutParams tagLayoutParams=(RelativeLayout.LayoutParams) tv_tag.getLayoutParams();
                    tagLayoutParams.setMargins(0,FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.right),0);
                    // An explicit size is set only when both height and width are positive;
                    // otherwise the tag keeps the size from its layout.
                    if (item.angle.config.height>0&&item.angle.config.width>0){
                        tagLayoutParams.width=FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.width);
                        tagLayoutParams.height=FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.height);
                    }
                    tagLayoutParams.setMargins(0,FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.right),0);
                    tv_tag.setLayoutParams(tagLayoutParams);


                }else if (!TextUtils.isEmpty(item.angle.icon)){
                    tv_tag.setVisibility(View.GONE);
                    iv_tag.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(iv_tag,item.angle.icon);
                    if (item.angle.config==null){
                        return;
                    }
                    RelativeLayout.LayoutParams tagLayoutParams=(RelativeLayout.LayoutParams) iv_tag.getLayoutParams();
                    tagLayoutParams.height=FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.height);
                    tagLayoutParams.width=FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.width);
                    tagLayoutParams.setMargins(0,FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(iv_tag.getContext(),item.angle.config.right),0);
                    iv_tag.setLayoutParams(tagLayoutParams);

                }else if (TextUtils.isEmpty(item.angle.text)||TextUtils.isEmpty(item.angle.icon)){
                    RelativeLayout rl_title=(RelativeLayout) holder.findView(R.id.rl_title);
                    RelativeLayout.LayoutParams marginParams=(RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                    marginParams.setMargins(0,0,0,0);
                    rl_title.setLayoutParams(marginParams);

                }

            }
            // The subtitle style is applied last, after layout and visibility are settled.
            tv_sub_title.setTextStyle(subTextStyle);
        }

        @Override
        public int getBinderContentView() {
            // This layout must provide every id looked up in bindDataToView: rl_border_layout,
            // rl_item, rl_title, the two text views, both icons and both tag views.
            return R.layout.floor_imagetext_horizontal_data_item;

        }
    }

}
