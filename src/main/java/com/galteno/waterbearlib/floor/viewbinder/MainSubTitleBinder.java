/*
 * Binds a title row made of a main title with an optional left icon, an optional right-hand
 * sub-title and an optional right icon, all driven by the item's config. The adapter calls accept
 * to route MainSubTitleBean items here, and bindDataToView then sets text, styles, visibility,
 * sizes and padding. Holders are recycled, so most optional parts are set in both branches, and
 * the sub-title's layout rule is switched between the right icon and the parent's right edge. A
 * tap on the sub-title goes to the item event, or to the event bus when there is none.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

public class MainSubTitleBinder implements QUIAdapterBinder {

    @Override
    public int getBinderContentView() {
        return R.layout.floor_main_sub_title_item;
    }

    @Override
    public boolean accept(int position, Object item) {
        // Exact class match, so subclasses of MainSubTitleBean are not accepted.
        return item.getClass() == MainSubTitleBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item, ItemEvent itemEvent) {
        final MainSubTitleBean parentBean = (MainSubTitleBean) item;
        final BorderRelativeLayout layout = holder.findView(R.id.rl_border_layout);
        final RelativeLayout rlArea = holder.findView(R.id.rl_area);
        final MainSubTitleBean.ConfigBean config = parentBean.config;
        final FloorTextView tvTitle = holder.findView(R.id.tv_title);
        final FloorTextView tvSubTitle = holder.findView(R.id.tv_sub_title);
        final ImageView icon = holder.findView(R.id.iv_tag);
        final ImageView ivRight = holder.findView(R.id.iv_right);
        // The views are looked up first, but with no config the method returns before binding
        // anything.
        if (config == null) return;
        // The listener prefers linkConfig and falls back to titleRightLinkConfig, and with neither
        // a tap does nothing. Both branches build the same ComponentData, carrying the row's
        // pageCode.
        tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.linkConfig != null){
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = config.$sourceName;
                    componentData.sourceType = config.$sourceType;
                    componentData.linkConfig = config.linkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    // With no ItemEvent the click is posted on the event bus as EVENT_TITLE_CLICK.
                    // Otherwise it goes to onItemClick with type 1 and this row's position.
                    if (itemEvent == null){
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TITLE_CLICK, componentData));
                    }else {
                        itemEvent.onItemClick(1,position,componentData);
                    }
                }else if (config.titleRightLinkConfig != null){
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = config.$sourceName;
                    componentData.sourceType = config.$sourceType;
                    componentData.linkConfig = config.titleRightLinkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    if (itemEvent == null){
                        EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TITLE_CLICK, componentData));
                    }else {
                        itemEvent.onItemClick(1,position,componentData);
                    }
                }
            }
        });
        tvTitle.setText(config.title);
        // A null or empty titleRight hides the sub-title, but its style is still applied below.
        if (TextUtils.isEmpty(config.titleRight)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(config.titleRight);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        tvSubTitle.setTextStyle(config.titleRightStyle);
        tvTitle.setTextStyle(config.titleStyle);
        if (TextUtils.isEmpty(config.icon)) {
            icon.setVisibility(View.GONE);
            // Clears the gap left for the icon, since a recycled title may still carry padding
            // from an earlier row.
            tvTitle.setPadding(0, 0, 0, 0);
        } else {
            icon.setVisibility(View.VISIBLE);
            // The icon size changes only when iconStyle exists. Otherwise the current layout size
            // stays.
            if (config.iconStyle != null) {
                RelativeLayout.LayoutParams sizeLayoutParamsParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                sizeLayoutParamsParams.width = FloorScreenUtil.spx2Lpx(layout.getContext(), config.iconStyle.width);
                sizeLayoutParamsParams.height = FloorScreenUtil.spx2Lpx(layout.getContext(), config.iconStyle.height);
                icon.setLayoutParams(sizeLayoutParamsParams);
            }
            // The space between icon and title is applied only when there is title text.
            if(!TextUtils.isEmpty(config.title)){
                tvTitle.setPadding(FloorScreenUtil.spx2Lpx(layout.getContext(), config.space), 0, 0, 0);
            }
            ImageUtil.loadImage(icon, config.icon);

        }
        // A right icon with a non-empty URL is loaded at its configured size and gap. The
        // sub-title is then re-anchored to sit left of it instead of at the parent's right edge.
        if (parentBean.config.rightIcon != null && !parentBean.config.rightIcon.icon.equals("")){
            ImageUtil.loadImage(ivRight,parentBean.config.rightIcon.icon);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
            // Height, width and gap are used as given, with no spx2Lpx conversion, unlike the
            // other sizes in this method.
            layoutParams.height = parentBean.config.rightIcon.height;
            layoutParams.width = parentBean.config.rightIcon.width;
            layoutParams.setMargins(parentBean.config.rightIcon.gap,0,0,0);
            ivRight.setLayoutParams(layoutParams);
            ivRight.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams subTitleParams = (RelativeLayout.LayoutParams) tvSubTitle.getLayoutParams();
            subTitleParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            subTitleParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_right);
            tvSubTitle.setLayoutParams(subTitleParams);
        }else {
            // Without a right icon the rules are swapped back so the sub-title aligns to the
            // parent's right edge.
            ivRight.setVisibility(View.GONE);
            FloorTextView tvSubTitle1 = holder.findView(R.id.tv_sub_title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSubTitle1.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Row padding comes from config, with each side converted through spx2Lpx.
        holder.getItemView().setPadding(FloorScreenUtil.spx2Lpx(layout.getContext(), config.paddingLeft),
                FloorScreenUtil.spx2Lpx(layout.getContext(), config.paddingTop),
                FloorScreenUtil.spx2Lpx(layout.getContext(), config.paddingRight),
                FloorScreenUtil.spx2Lpx(layout.getContext(), config.paddingBottom));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlArea.getLayoutParams();
        // The area height is the larger of the two line heights. For example, a title lineHeight
        // of 36 and a sub-title lineHeight of 28 give spx2Lpx(36). With only one style, its line
        // height is used. With neither, the height from the layout or an earlier bind stays.
        if (config.titleStyle != null && config.titleRightStyle != null) {
            layoutParams.height =
                    config.titleStyle.lineHeight > config.titleRightStyle.lineHeight ?
                            FloorScreenUtil.spx2Lpx(context, config.titleStyle.lineHeight) :
                            FloorScreenUtil.spx2Lpx(context, config.titleRightStyle.lineHeight);
        } else if (config.titleStyle != null && config.titleRightStyle == null) {
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, config.titleStyle.lineHeight);
        } else if (config.titleStyle == null && config.titleRightStyle != null) {
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, config.titleRightStyle.lineHeight);
        }
        rlArea.setLayoutParams(layoutParams);
    }
}
