/*
 * Binds a column floor, a ColumnBean, into a nested vertical RecyclerView whose adapter is built
 * from the binders passed to the constructor. The column's config sets the list's padding and
 * margins, and a colour layer and an image layer share those margins so the three line up. With a
 * border, a rounded GradientDrawable on the list draws the stroke. A background image also adds a
 * one-shot layout listener that resizes both layers to the list's measured size. Without a border,
 * the list only gets a plain background colour.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.common.Shadow;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.SelectableRoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ColumnBinder implements QUIAdapterBinder {
    /**
     * Binders for the column's child components, kept as given and handed to a new nested adapter
     * on every bind.
     */
    private List<QUIAdapterBinder> customViewBinders;

    public ColumnBinder(List<QUIAdapterBinder> customViewBinders) {
        this.customViewBinders = customViewBinders;
    }

    @Override
    public boolean accept(int type, Object data) {
        // Compares the exact runtime class, so a subclass of ColumnBean is not accepted, and a
        // null data object throws here.
        return data.getClass() == ColumnBean.class;
    }

    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder holder, int type, Object data, ItemEvent itemEvent) {
        final ColumnBean bean = (ColumnBean) data;

        FrameLayout rl = (FrameLayout) holder.findView(R.id.rl);

        final RecyclerView rv = (RecyclerView) holder.findView(R.id.rv);
        // Turns off nested scrolling, so the inner list does not take scroll gestures and the
        // enclosing scrolling parent scrolls the column.
        rv.setNestedScrollingEnabled(false);
        final SelectableRoundedImageView ivBg = (SelectableRoundedImageView) holder.findView(R.id.iv_bg);

        final RelativeLayout rlBg = (RelativeLayout) holder.findView(R.id.rl_bg);
        final RelativeLayout rlBgColour = (RelativeLayout) holder.findView(R.id.rl_bgcolour);


        // Config values go through spx2Lpx before use. The same four padding values are applied to
        // the colour layer below, so its content area matches the list's.
        rv.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));

        // The cast holds only while the list's parent in floor_item_rv is a FrameLayout.
        final FrameLayout.LayoutParams recyclerViewLayoutParams = (FrameLayout.LayoutParams) rv.getLayoutParams();
        recyclerViewLayoutParams.setMargins(
                FloorScreenUtil.spx2Lpx(context, bean.config.marginLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginBottom));
        rv.setLayoutParams(recyclerViewLayoutParams);

        // The colour layer receives the very same LayoutParams object, so both views share its
        // margins.
        rlBgColour.setLayoutParams(recyclerViewLayoutParams);

        rlBgColour.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));

        Shadow shadow = bean.config.shadow;
        // 阴影
        if (shadow != null) {
            int opacity = shadow.opacity;
        }

        // The default LinearLayoutManager is vertical, so the column's components stack top to
        // bottom.
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The nested list gets a new adapter on each bind, built from the customViewBinders
        // passed to the constructor, whether or not the column has a border.
        final QUIRecyclerAdapter containerAdapter = FloorAdapterHelper.containerAdapter(context, customViewBinders, itemEvent);
        rv.setAdapter(containerAdapter);
        // The column's components become the rows of the nested list, and each row is bound by
        // whichever of customViewBinders accepts it.
        containerAdapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(bean.components));

        // The image and colour layers start hidden on each bind, so a reused holder does not keep
        // the previous column's background; the border branch below shows the ones it needs.
        rlBg.setVisibility(View.GONE);
        rlBgColour.setVisibility(View.GONE);

        // With a border, two rounded drawables are built: one for the list and one for the colour
        // layer. Without one, only the plain colour at the end is set.
        if (bean.config.border != null) {
            final GradientDrawable gradientDrawable = new GradientDrawable();

            // setCornerRadii takes eight values, an x and a y radius per corner, in the order
            // top-left, top-right, bottom-right, bottom-left. Each corner gets its value twice,
            // for circular corners; for example, leftTopRadius 20 fills slots 0 and 1 with
            // spx2Lpx(20).
            float radius[] = new float[8];
            radius[0] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius);
            radius[1] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius);
            radius[2] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius);
            radius[3] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius);
            radius[4] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius);
            radius[5] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius);
            radius[6] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius);
            radius[7] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius);

            gradientDrawable.setCornerRadii(radius);

            // A style other than solid, dashed or dotted leaves the drawable without any stroke.
            if (bean.config.border.style.equals("solid")) {
                // The stroke is 0.5dp wide, converted to pixels, in every style.
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"));
            } else if (bean.config.border.style.equals("dashed")) {
                //虚线
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"),
                        DensityUtil.dp2px(3), DensityUtil.dp2px(2));
            } else if (bean.config.border.style.equals("dotted")) {
                // Dotted uses border.space for both the dash length and the gap, so they are
                // equal. Dashed instead uses a fixed 3dp dash and a 2dp gap.
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.space),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.space));
            }

            // A separate drawable with the same corners and stroke, because the two get different
            // fills: the colour layer's gets the background colour, while the list's gets the
            // colour at the image branch.
            final GradientDrawable gradientDrawableBgColor = new GradientDrawable();

            float radiusBgColor[] = new float[8];
            radiusBgColor[0] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius);
            radiusBgColor[1] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius);
            radiusBgColor[2] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius);
            radiusBgColor[3] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius);
            radiusBgColor[4] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius);
            radiusBgColor[5] = FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius);
            radiusBgColor[6] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius);
            radiusBgColor[7] = FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius);


            gradientDrawableBgColor.setCornerRadii(radiusBgColor);

            if (bean.config.border.style.equals("solid")) {
                gradientDrawableBgColor.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"));
            } else if (bean.config.border.style.equals("dashed")) {
                // 虚线
                gradientDrawableBgColor.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"),
                        DensityUtil.dp2px(3), DensityUtil.dp2px(2));
            } else if (bean.config.border.style.equals("dotted")) {
                gradientDrawableBgColor.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color,"#00000000"),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.space),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.space));
            }

            // With a background image, the fill colour moves to the colour layer and the list's
            // drawable carries only the stroke. Without an image, the list's drawable is filled
            // with backgroundColor directly.
            if (!TextUtils.isEmpty(bean.config.backgroundImage)) {
                if (!TextUtils.isEmpty(bean.config.backgroundColor)) {
                    rlBgColour.setVisibility(View.VISIBLE);
                    gradientDrawableBgColor.setColor(ColorUtil.parseColor(bean.config.backgroundColor,"#00000000"));
                    rlBgColour.setBackground(gradientDrawableBgColor);
                }
                rlBg.setVisibility(View.VISIBLE);
                // Fills the list's drawable with the transparent colour string, so it paints only
                // its stroke over the layers.
                gradientDrawable.setColor(ColorUtil.parseColor("#00000000","#00000000"));


                // Rounds the image with the border radii. Note the argument order here is
                // left-top, right-top, left-bottom, right-bottom, unlike the array order above.
                ivBg.setCornerRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius));

                // Loads the image now, and loads it again after layout once the layers have their
                // final size.
                ImageUtil.loadImage(ivBg,bean.config.backgroundImage);

                // The image layer can only match the list's size once layout has run, so it copies
                // the measured width and height. The listener removes itself after its first run,
                // since the layers it resizes would otherwise set off a new layout pass each time.
                rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = rv.getHeight();
                        int width = rv.getWidth();

                        // A copy of the list's LayoutParams, so the image and colour layers get
                        // these fixed pixel sizes while the list itself keeps wrapping its content.
                        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(recyclerViewLayoutParams);
                        bgParams.height = height;
                        bgParams.width = width;

                        rlBg.setLayoutParams(bgParams);
                        rlBgColour.setLayoutParams(bgParams);

                        // After the layers take their new size, the corners and the image are
                        // applied again.
                        ivBg.setCornerRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius),
                                FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius),
                                FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius),
                                FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius));

                        ImageUtil.loadImage(ivBg,bean.config.backgroundImage);
                    }
                });
            } else {
                gradientDrawable.setColor(ColorUtil.parseColor(bean.config.backgroundColor,"#00000000"));

            }


            // Both the image and no-image cases end with the border drawable as the list's
            // background.
            rv.setBackground(gradientDrawable);
        } else {
            // Without a border, the colour replaces any earlier drawable background, so a reused
            // holder drops its old corners and stroke.
            rv.setBackgroundColor(ColorUtil.parseColor(bean.config.backgroundColor,"#00000000"));
        }


    }


    @Override
    public int getBinderContentView() {
        // The layout must provide rl, rv, iv_bg, rl_bg and rl_bgcolour, which are the ids read in
        // bindDataToView.
        return R.layout.floor_item_rv;
    }
}
