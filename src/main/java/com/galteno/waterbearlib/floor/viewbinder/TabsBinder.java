/*
 * Turns a TabsBean floor item into a tabbed block. bindDataToView first applies the item's config:
 * padding, margins, border and background layers, the header's left and right extra texts, the
 * header height and alignment, and a bottom line. It then builds one vertical RecyclerView per tab
 * item, filled with that item's components, and puts them in the AutoHeightViewPager through a
 * TabViewAdapter. A CommonNavigator supplies the title views, which switch between activeTab and
 * generalTab styling as pages change, plus an optional line indicator. ViewPagerHelper.bind links
 * the navigator to the pager, and config.initialTab, counted from 1, picks the starting page.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.baselib.widget.viewpager.AutoHeightViewPager;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.customize.common.ActiveTab;
import com.galteno.waterbearlib.floor.customize.common.Border;
import com.galteno.waterbearlib.floor.customize.common.BorderBase;
import com.galteno.waterbearlib.floor.customize.common.GeneralTab;
import com.galteno.waterbearlib.floor.customize.common.Nav;
import com.galteno.waterbearlib.floor.customize.common.Panel;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorViewUtil;
import com.galteno.waterbearlib.floor.viewbinder.tab.TabViewAdapter;
import com.galteno.widget.MyLinePagerIndicator;
import com.galteno.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

import com.eldero.hnzwfw.android.activity.common.api.magicindicator.MagicIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.ViewPagerHelper;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabsBinder implements QUIAdapterBinder {
    /**
     * Binders handed to every tab page's inner adapter, so the components inside a tab are
     * rendered by the same set of binders this list supplies.
     */
    private List<QUIAdapterBinder> customViewBinders;
    private float indicatorwhit = 0;

    public TabsBinder(List<QUIAdapterBinder> customViewBinders) {
        this.customViewBinders = customViewBinders;
    }

    @Override
    public boolean accept(int typ, Object object) {
        // Compares the exact runtime class, so a subclass of TabsBean is not accepted; the typ
        // argument is ignored.
        return object.getClass() == TabsBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_tabs;
    }

    /**
     * Builds one tab page: a RecyclerView with a default (vertical) LinearLayoutManager and a
     * container adapter from FloorAdapterHelper that is given the shared binders and the item
     * event.
     */
    private RecyclerView createView(Context cxt, TabsBean.TabsItem tabsItem,
                                    List<QUIAdapterBinder> customViewBinders, ItemEvent itemEvent) {
        RecyclerView recyclerView = new RecyclerView(cxt);
        // Nested scrolling is turned off so this inner list does not take part in nested scrolling
        // with the list that hosts the tabs block.
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(cxt);
        recyclerView.setLayoutManager(layoutManager);
        QUIRecyclerAdapter quiRecyclerAdapter = FloorAdapterHelper.containerAdapter(cxt, customViewBinders, itemEvent);
        recyclerView.setAdapter(quiRecyclerAdapter);
        // The tab's components are converted to a plain object list before being set as the
        // adapter data, so each component is matched against the binders like any other row.
        quiRecyclerAdapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(tabsItem.components));
        return recyclerView;
    }


    @Override
    public void bindDataToView(final Context context, QUIAdapterHolder viewHolder, int position, Object data, final ItemEvent itemEvent) {
        // Everything below reads config, nav, border and items from this bean. The listeners
        // created here capture it, so they keep seeing this bean until they are replaced on a
        // later bind.
        final TabsBean parentBean = (TabsBean) data;
        FrameLayout flRoot = (FrameLayout) viewHolder.findView(R.id.fl_root);
        //content view
        RelativeLayout rlcontent = (RelativeLayout) viewHolder.findView(R.id.rl);
        RelativeLayout rlBg = (RelativeLayout) viewHolder.findView(R.id.rl_bg);
        SelectableRoundedImageView ivBg = (SelectableRoundedImageView) viewHolder.findView(R.id.iv_bg);
        RelativeLayout rlBorder = (RelativeLayout) viewHolder.findView(R.id.rl_border);
        MagicIndicator magicIndicator = (MagicIndicator) viewHolder.findView(R.id.magicRecommend);
        RelativeLayout rlMagicRecommend = (RelativeLayout) viewHolder.findView(R.id.rl_magicRecommend);
        ImageView line = (ImageView) viewHolder.findView(R.id.line);
        final AutoHeightViewPager vpRecommend = (AutoHeightViewPager) viewHolder.findView(R.id.vpRecommend);
        final TextView leftName = (TextView) viewHolder.findView(R.id.tv_left);
        final TextView rightName = (TextView) viewHolder.findView(R.id.tv_right);
        // One RecyclerView per tab item, in item order; index i here matches pager page i and
        // title i.
        final List<RecyclerView> recycleViews = new ArrayList<>();


        if (parentBean.config != null) {
            // The same converted padding goes on both the content layer and the border layer, so
            // the border outline lines up with the content it surrounds.
            rlcontent.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingLeft), FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingRight), FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingBottom));
            rlBorder.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingLeft), FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingRight), FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingBottom));
            // The root is cast to RecyclerView.LayoutParams because it is the item view placed
            // directly in the outer RecyclerView; the config margins are set on those params.
            RecyclerView.LayoutParams flParams = (RecyclerView.LayoutParams) flRoot.getLayoutParams();
            flParams.setMargins(FloorScreenUtil.spx2Lpx(context, parentBean.config.marginLeft), FloorScreenUtil.spx2Lpx(context, parentBean.config.marginTop),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.marginRight), FloorScreenUtil.spx2Lpx(context, parentBean.config.marginBottom));
            flRoot.setLayoutParams(flParams);
            if (parentBean.config.border != null) {
                // Each corner takes two equal entries (x and y radius), in the order left-top,
                // right-top, right-bottom, left-bottom, as the comments beside them show.
                float[] borderRadius = new float[8];
                borderRadius[0] = borderRadius[1] = parentBean.config.border.leftTopRadius;// 左上圆角
                borderRadius[2] = borderRadius[3] = parentBean.config.border.rightTopRadius;// 右上圆角
                borderRadius[4] = borderRadius[5] = parentBean.config.border.rightBottomRadius;// 右下圆角
                borderRadius[6] = borderRadius[7] = parentBean.config.border.leftBottomRadius;// 左下圆角
                rlBorder.setVisibility(View.VISIBLE);
                // The border layer gets a drawable with an empty fill plus the border color and
                // style. The background layer below reuses the same radii with only a fill color,
                // so both share one rounded outline.
                rlBorder.setBackground(FloorViewUtil.buildGradientDrawable(context, "", parentBean.config.border.color, parentBean.config.border.style, borderRadius));
                if (!TextUtils.isEmpty(parentBean.config.backgroundColor)) {
                    rlBg.setVisibility(View.VISIBLE);
                    rlBg.setBackground(FloorViewUtil.buildGradientDrawable(context, parentBean.config.backgroundColor, "", "", borderRadius));
                } else {
                    rlBg.setVisibility(View.GONE);
                }

                // When a background image is set, the background layer is shown even if
                // backgroundColor is empty, and the image view is drawn inside it.
                if (parentBean.config.backgroundImageSetter != null && !parentBean.config.backgroundImageSetter.image.equals("")) {
                    //背景图像
                    rlBg.setVisibility(View.VISIBLE);
                    rlBg.setBackground(FloorViewUtil.buildGradientDrawable(context, parentBean.config.backgroundColor, "", "", borderRadius));
                    ivBg.setVisibility(View.VISIBLE);
                    // SelectableRoundedImageView takes its radii in the order left-top, right-top,
                    // left-bottom, right-bottom, which differs from the array order used for the
                    // drawables.
                    ivBg.setCornerRadius(FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftTopRadius),
                            FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightTopRadius),
                            FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftBottomRadius),
                            FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightBottomRadius));
                    ImageUtil.loadImage(ivBg, parentBean.config.backgroundImageSetter.image);
                    RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
                    // The image height comes from backgroundImageSetter.height, converted with
                    // spx2Lpx using the item view's context.
                    bgParams.height = FloorScreenUtil.spx2Lpx(viewHolder.getItemView().getContext(), parentBean.config.backgroundImageSetter.height);
                    ivBg.setLayoutParams(bgParams);
                } else {
                    ivBg.setVisibility(View.GONE);
                }

                // For the panel, the first four entries (both top corners) are set to zero while
                // the bottom corners keep their border radii. The pager background therefore has
                // square top corners and rounded bottom ones.
                if (parentBean.config.panel != null) {
                    //每项内容
                    borderRadius[0] = 0.0f;  // 左上圆角
                    borderRadius[1] = 0.0f;
                    borderRadius[2] = 0.0f; // 右上圆角
                    borderRadius[3] = 0.0f;
                    // The panel drawable uses the panel background color and the border color,
                    // with an empty style argument.
                    vpRecommend.setBackground(FloorViewUtil.buildGradientDrawable(context, parentBean.config.panel.backgroundColor, parentBean.config.border.color, "", borderRadius));
                }
            }


            if (parentBean.config.nav != null) {
                //头部tab
                if (parentBean.config.nav.leftExtra != null && !TextUtils.isEmpty(parentBean.config.nav.leftExtra.content)) {
                    leftName.setVisibility(View.VISIBLE);
                    leftName.setText(parentBean.config.nav.leftExtra.content);
                    // Config font sizes are halved with integer division before use: fontSize 28
                    // gives setTextSize(14), and 27 gives 13.
                    leftName.setTextSize(parentBean.config.nav.leftExtra.fontSize / 2);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so this color must be a valid color string whenever the extra is
                    // shown.
                    leftName.setTextColor(Color.parseColor(parentBean.config.nav.leftExtra.color));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftName.getLayoutParams();
                    // Only a right margin is set, which spaces the left text away from whatever
                    // sits to its right.
                    lp.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.leftExtra.marginRight), 0);
                    leftName.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ComponentData componentData = new ComponentData();
                            componentData.sourceName = parentBean.config.nav.leftExtra.$sourceName;
                            componentData.sourceType = parentBean.config.nav.leftExtra.$sourceType;
                            componentData.linkConfig = parentBean.config.nav.leftExtra.linkConfig;
                            componentData.pageCode = parentBean.pageCode;
                            // The click builds the component data but posts it on the event bus,
                            // with code EVENT_TEXT_CLICK, only when no itemEvent was passed to this bind.
                            if (itemEvent == null) {
                                EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TEXT_CLICK, componentData));
                            }
                        }
                    });
                }
                // Same as the left extra, mirrored: the right extra gets only a left margin, and
                // its click posts the same event code with the right extra's source fields.
                if (parentBean.config.nav.rightExtra != null && !TextUtils.isEmpty(parentBean.config.nav.rightExtra.content)) {
                    rightName.setVisibility(View.VISIBLE);
                    rightName.setText(parentBean.config.nav.rightExtra.content);
                    rightName.setTextSize(parentBean.config.nav.rightExtra.fontSize / 2);
                    rightName.setTextColor(Color.parseColor(parentBean.config.nav.rightExtra.color));
                    RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) rightName.getLayoutParams();
                    rightParams.setMargins(FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.rightExtra.marginLeft), 0, 0, 0);
                    rightName.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            ComponentData componentData = new ComponentData();
                            componentData.sourceName = parentBean.config.nav.rightExtra.$sourceName;
                            componentData.sourceType = parentBean.config.nav.rightExtra.$sourceType;
                            componentData.linkConfig = parentBean.config.nav.rightExtra.linkConfig;
                            componentData.pageCode = parentBean.pageCode;
                            if (itemEvent == null) {
                                EventBusUtil.post(Event.create(NewWaterBearComponent.EVENT_TEXT_CLICK, componentData));
                            }
                        }
                    });
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) magicIndicator.getLayoutParams();
                // The indicator height is the nav height. That same value becomes the top margin
                // of the bottom line below, so the line starts just under the indicator.
                params.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.height);
                // Alignment "between" stretches the indicator to the full width; "center", "right"
                // and "left" wrap its content and place it with gravity. Any other value, or an
                // empty one, leaves the params as they were.
                if (!TextUtils.isEmpty(parentBean.config.nav.align)) {
                    if (parentBean.config.nav.align.equals("between")) {
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else if (parentBean.config.nav.align.equals("center")) {
                        params.gravity = Gravity.CENTER;
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if (parentBean.config.nav.align.equals("right")) {
                        params.gravity = Gravity.RIGHT;
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if (parentBean.config.nav.align.equals("left")) {
                        params.gravity = Gravity.LEFT;
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
                magicIndicator.setLayoutParams(params);
                // Only horizontal padding is applied to the header row; top and bottom stay at
                // zero.
                rlMagicRecommend.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.paddingLeft), 0, FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.paddingRight), 0);
                FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                lineParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.height), 0, 0);
                // The bottom line appears only when borderBottom exists, its style is not "unset"
                // and its size is positive; otherwise it is hidden. Its params are applied in both
                // cases.
                if (parentBean.config.nav.borderBottom != null && !parentBean.config.nav.borderBottom.style.equals("unset") && parentBean.config.nav.borderBottom.size > 0) {
                    line.setVisibility(View.VISIBLE);
                    lineParams.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.borderBottom.size);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    if (parentBean.config.nav.borderBottom.style.equals("dashed")) {
                        // The dashed variant uses a software layer and a LINE-shaped
                        // GradientDrawable. Its stroke width is one less than the converted size,
                        // with dash lengths of 15 on and 5 off.
                        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        gradientDrawable.setShape(GradientDrawable.LINE);
                        // #e5e5e5 is the second argument given to ColorUtil.parseColor for the
                        // line color, in both the dashed and the solid branch.
                        gradientDrawable.setStroke(FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.borderBottom.size) - 1, ColorUtil.parseColor(parentBean.config.nav.borderBottom.color, "#e5e5e5"), 15.0f, 5.0f);
                    } else if (parentBean.config.nav.borderBottom.style.equals("solid")) {
                        // A solid line is simply a filled rectangle whose height is the converted
                        // border size. Any other style leaves a blank drawable.
                        gradientDrawable.setColor(ColorUtil.parseColor(parentBean.config.nav.borderBottom.color, "#e5e5e5"));
                    }
                    line.setBackground(gradientDrawable);
                } else {
                    line.setVisibility(View.GONE);
                }
                line.setLayoutParams(lineParams);
            }


        }

        // A null or empty items list produces no pages at all.
        if (parentBean.items != null && parentBean.items.size() > 0) {
            for (int i = 0; i < parentBean.items.size(); i++) {
                RecyclerView recyclerView = createView(context, parentBean.items.get(i), customViewBinders, itemEvent);
                recycleViews.add(recyclerView);
            }
        }

        // With no pages the bind ends here, so the pager, navigator and initial tab are not set up
        // for this item.
        if (recycleViews.size() <= 0)
            return;
        final TabViewAdapter baseViewPagerAdapter = new TabViewAdapter(recycleViews);
        vpRecommend.setAdapter(baseViewPagerAdapter);
        // The offscreen limit equals the tab count, which keeps every tab page's RecyclerView
        // attached instead of having the pager destroy and rebuild pages away from the current
        // one.
        vpRecommend.setOffscreenPageLimit(parentBean.items.size());

        // Holder views are reused across binds, so listeners from earlier binds are removed first.
        // Otherwise they would pile up and keep reacting with an older bean and adapter.
        vpRecommend.clearOnPageChangeListeners();
        vpRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On selection the pager is told its current index and a new layout is requested.
                // The adapter then refreshes that page's RecyclerView with the selected item's
                // components.
                vpRecommend.setCurrentIndex(position);
                vpRecommend.requestLayout();
                baseViewPagerAdapter.refreshRecyclerView(position, parentBean.items.get(position).components);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode is used only for "between" alignment, where the title views share the width.
        // getTitleWeight returns 1 for each, so they share it equally.
        if (parentBean.config != null && parentBean.config.nav != null && "between".equals(parentBean.config.nav.align)) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        // The indicator is set on top, meaning it is layered over the title views rather than
        // beneath them.
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount repeats the null check even though this code is reached only with at
                // least one item.
                return parentBean.items == null ? 0 : parentBean.items.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.tabs_title_layout);
                final RelativeLayout rlContent = commonPagerTitleView.findViewById(R.id.rl);
                final RelativeLayout rlcontent = commonPagerTitleView.findViewById(R.id.rl_content);
                // The title image view is sized to generalTab.width by the nav height whenever
                // this item has a background image for either state. Whether it is shown is
                // decided later, in onSelected and onDeselected.
                if ((parentBean.items.get(index).activeTab != null && !parentBean.items.get(index).activeTab.backgroundImage.equals("")) || (parentBean.items.get(index).generalTab != null && !parentBean.items.get(index).generalTab.backgroundImage.equals(""))) {
                    ImageView title_iv = commonPagerTitleView.findViewById(R.id.iv_title);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title_iv.getLayoutParams();
                    lp.width = FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.width);
                    lp.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.height);
                    title_iv.setLayoutParams(lp);
                }
                TextView titleTextX = commonPagerTitleView.findViewById(R.id.title_text);
                titleTextX.setText(parentBean.items.get(index).title);
                //获取文字的宽高
                Paint textpaint = new Paint();
                // The text is measured at the larger of the halved generalTab and activeTab font
                // sizes, so the title box fits either state. For example, 28 and 32 give 14 and
                // 16, so 16 is used. When config exists but both sizes are zero, 13 is used. With
                // no config, fontsize stays 0 and the Paint keeps its default text size.
                int fontsize = 0;
                if (parentBean.config != null) {
                    if (parentBean.config.generalTab != null) {
                        if (parentBean.config.generalTab.fontSize > 0) {
                            fontsize = parentBean.config.generalTab.fontSize / 2;
                        }
                    }

                    if (parentBean.config.activeTab != null) {
                        int fontsize1 = 0;
                        if (parentBean.config.activeTab.fontSize > 0) {
                            fontsize1 = parentBean.config.activeTab.fontSize / 2;
                        }
                        if (fontsize < fontsize1) {
                            fontsize = fontsize1;
                        }
                    }

                    if (fontsize == 0) {
                        fontsize = 13;
                    }
                }
                if (fontsize > 0) {
                    DisplayMetrics dm = new DisplayMetrics();
                    float density = titleTextX.getResources().getDisplayMetrics().density;
                    // The size is multiplied by the screen density and truncated to an int. For
                    // example, 16 at density 2.75 gives 44.0.
                    textpaint.setTextSize((int) (fontsize * density));
                }
                float textWidth = textpaint.measureText(parentBean.items.get(index).title);
                Paint.FontMetrics fm = textpaint.getFontMetrics();
                // The height is descent minus ascent (ascent is negative), which is the full line
                // height for this paint.
                float textHeight = fm.descent - fm.ascent;
                RelativeLayout.LayoutParams titleparams = (RelativeLayout.LayoutParams) titleTextX.getLayoutParams();
                // Width and height are rounded to the nearest pixel, so a measured width of 41.6
                // becomes 42.
                titleparams.width = (int) (textWidth + 0.5f);
                titleparams.height = (int) (textHeight + 0.5f);
                titleTextX.setGravity(Gravity.CENTER);
                titleTextX.setLayoutParams(titleparams);
                if (parentBean.config != null && parentBean.config.generalTab != null) {
                    // generalTab padding is applied to the inner content for every title, selected
                    // or not; only the horizontal sides are set.
                    rlcontent.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.paddingLeft), 0, FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.paddingRight), 0);
                }

                if (parentBean.config != null && parentBean.config.nav != null && !TextUtils.isEmpty(parentBean.config.nav.align)) {

                    // Under "between", the inner content fills its title and centers the text.
                    // Under any other alignment, the space rule below applies.
                    if (parentBean.config.nav.align.equals("between")) {
                        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) rlcontent.getLayoutParams();
                        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        rlcontent.setGravity(Gravity.CENTER);
                        rlcontent.setLayoutParams(contentParams);
                    } else {
                        // Spacing is applied to odd-indexed titles, and even-indexed ones get zero
                        // margins. With 4 tabs and space s: title 1 gets s on both sides, title 3
                        // (the last, with an even count) gets s on the left only, and titles 0 and
                        // 2 get none. That gives exactly one s between every pair of neighbours;
                        // with 3 tabs, title 1 alone carries both gaps.
                        if ((parentBean.config.generalTab != null && parentBean.config.generalTab.space > 0)) {
                            FrameLayout.LayoutParams titleContentparams = (FrameLayout.LayoutParams) rlContent.getLayoutParams();
                            if (index % 2 != 0) {
                                titleContentparams.setMargins(FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.space), 0, FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.space), 0);
                                if (parentBean.items.size() % 2 != 0) {

                                    if (index == (parentBean.items.size() - 1)) {
                                        titleContentparams.setMargins(0, 0, 0, 0);
                                    } else if (index == 0) {
                                        titleContentparams.setMargins(0, 0, 0, 0);
                                    }

                                } else {

                                    if (index == (parentBean.items.size() - 1)) {
                                        titleContentparams.setMargins(FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.space), 0, 0, 0);
                                    }

                                }

                            } else {
                                titleContentparams.setMargins(0, 0, 0, 0);
                            }
                            rlContent.setLayoutParams(titleContentparams);
                        }

                    }
                }

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        if (parentBean.config != null && parentBean.config.activeTab != null) {
                            float[] radii = new float[8];
                            // activeTab.border is read without a null check, so any config that
                            // has an activeTab is expected to carry a border.
                            radii[0] = radii[1] = parentBean.config.activeTab.border.leftTopRadius;// 左上圆角
                            radii[2] = radii[3] = parentBean.config.activeTab.border.rightTopRadius;// 右上圆角
                            radii[4] = radii[5] = parentBean.config.activeTab.border.rightBottomRadius;// 右下圆角
                            radii[6] = radii[7] = parentBean.config.activeTab.border.leftBottomRadius;// 左下圆角

                            rlcontent.setBackground(FloorViewUtil.buildGradientDrawable(context, parentBean.config.activeTab.background, parentBean.config.activeTab.border.color, parentBean.config.activeTab.border.style, radii));
                            // #00000000 is passed as the second argument to ColorUtil.parseColor
                            // for the title text color.
                            titleTextX.setTextColor(ColorUtil.parseColor(parentBean.config.activeTab.color, "#00000000"));
                            titleTextX.setTextSize(parentBean.config.activeTab.fontSize / 2);
                            setTextFontWeight(titleTextX, parentBean.config.activeTab.fontWeight);
                            ImageView title_iv = commonPagerTitleView.findViewById(R.id.iv_title);
                            // The per-item active image is shown only when this item has an
                            // activeTab with a non-empty backgroundImage; otherwise the image view
                            // is hidden.
                            if (parentBean.items.get(index).activeTab != null && !parentBean.items.get(index).activeTab.backgroundImage.equals("")) {
                                title_iv.setVisibility(View.VISIBLE);
                                ImageUtil.loadImage(title_iv, parentBean.items.get(index).activeTab.backgroundImage);
                            } else {
                                title_iv.setVisibility(View.GONE);
                            }
                        }
                    }


                    @Override
                    public void onDeselected(int index, int totalCount) {

                        // The unselected state mirrors onSelected but reads the generalTab config
                        // and this item's generalTab image.
                        if (parentBean.config != null && parentBean.config.generalTab != null) {
                            float[] radii = new float[8];
                            radii[0] = radii[1] = parentBean.config.generalTab.border.leftTopRadius;// 左上圆角
                            radii[2] = radii[3] = parentBean.config.generalTab.border.rightTopRadius;// 右上圆角
                            radii[4] = radii[5] = parentBean.config.generalTab.border.rightBottomRadius;// 右下圆角
                            radii[6] = radii[7] = parentBean.config.generalTab.border.leftBottomRadius;// 左下圆角

                            rlcontent.setBackground(FloorViewUtil.buildGradientDrawable(context, parentBean.config.generalTab.background, parentBean.config.generalTab.border.color, parentBean.config.generalTab.border.style, radii));
                            titleTextX.setTextColor(ColorUtil.parseColor(parentBean.config.generalTab.color, "#00000000"));
                            titleTextX.setTextSize(parentBean.config.generalTab.fontSize / 2);
                            setTextFontWeight(titleTextX, parentBean.config.generalTab.fontWeight);
                            ImageView title_iv = commonPagerTitleView.findViewById(R.id.iv_title);
                            if (parentBean.items.get(index).generalTab != null && !parentBean.items.get(index).generalTab.backgroundImage.equals("")) {
                                title_iv.setVisibility(View.VISIBLE);
                                ImageUtil.loadImage(title_iv, parentBean.items.get(index).generalTab.backgroundImage);
                            } else {
                                title_iv.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title only changes the pager page. The styling then follows
                        // through the pager change listener and the navigator's selected and
                        // deselected callbacks.
                        vpRecommend.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // An indicator is built only when activeTab has a non-empty bottom color, a style
                // other than "unset" and a non-zero size. Otherwise null is returned and no
                // indicator is provided.
                if (parentBean.config != null && parentBean.config.activeTab != null && !TextUtils.isEmpty(parentBean.config.activeTab.borderBottom.color) && !parentBean.config.activeTab.borderBottom.style.equals("unset") && parentBean.config.activeTab.borderBottom.size != 0) {
                    MyLinePagerIndicator indicator = new MyLinePagerIndicator(context);

                    // A dashed indicator switches its paint to a stroke with the converted width
                    // and the same 15 on, 5 off dash pattern as the header line.
                    if (parentBean.config.activeTab.borderBottom.style.equals("dashed")) {
                        Paint paint = indicator.getPaint();
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(FloorScreenUtil.spx2Lpx(context, parentBean.config.activeTab.borderBottom.size));
                        paint.setPathEffect(new DashPathEffect(new float[]{15.0f, 5.0f}, 0));
                    }

                    if (parentBean.config.activeTab != null) {
                        // In "fixed" mode the line has an exact converted width. In "adjust" mode
                        // the indicator receives the items and the halved generalTab font size, so
                        // the line can follow each title's text width. Both modes accelerate the
                        // start and decelerate the end of the move.
                        if (parentBean.config.activeTab.borderBottom.mode.equals("fixed")) {
                            indicator.setLineWidth(FloorScreenUtil.spx2Lpx(context, parentBean.config.activeTab.borderBottom.width));
                            // fixed line width
                            indicator.setMode(MyLinePagerIndicator.MODE_EXACTLY);
                            indicator.setStartInterpolator(new AccelerateInterpolator());
                            indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));

                        } else if (parentBean.config.activeTab.borderBottom.mode.equals("adjust")) {
                            // line width follows the title text
                            indicator.setMode(MyLinePagerIndicator.MODE_TEXT_WIDTH);
                            indicator.setDataList(parentBean.items);
                            indicator.setSize(parentBean.config.generalTab.fontSize / 2);
                            indicator.setStartInterpolator(new AccelerateInterpolator());
                            indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                        }
                    }

                    // Height, radius and color are set for every mode. The radius is passed
                    // unconverted, while the height goes through spx2Lpx.
                    indicator.setLineHeight(FloorScreenUtil.spx2Lpx(context, parentBean.config.activeTab.borderBottom.size));
                    indicator.setRoundRadius(parentBean.config.activeTab.borderBottom.radius);
                    // The indicator color uses Color.parseColor, which throws
                    // IllegalArgumentException on a string it cannot parse.
                    indicator.setColors(Color.parseColor(parentBean.config.activeTab.borderBottom.color));
                    return indicator;
                } else {
                    return null;
                }

            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the navigator follow the pager's scrolls and page selections.
        ViewPagerHelper.bind(magicIndicator, vpRecommend);
        if (parentBean.config != null && !TextUtils.isEmpty(parentBean.config.initialTab)) {
            // initialTab is counted from 1, and Integer.parseInt throws NumberFormatException on
            // non-numeric text. With 4 items, "3" selects page 2, while "0" or "5" falls back to
            // page 0.
            int i = Integer.parseInt(parentBean.config.initialTab);
            if (i >= 1 && i <= parentBean.items.size()) {
                vpRecommend.setCurrentItem(i - 1);
            } else {
                vpRecommend.setCurrentItem(0);
            }


        }

    }

    /**
     * Maps a CSS-like weight string onto a sans-serif typeface: "bold" or "bolder" gives bold,
     * "italic" gives italic, and any other non-empty value gives normal. A null or empty value
     * leaves the current typeface as it is, so a reused view keeps its earlier style.
     */
    public void setTextFontWeight(TextView textView, String fontWeight) {
        if (!TextUtils.isEmpty(fontWeight)) {
            if ("bold".equals(fontWeight) || "bolder".equals(fontWeight)) {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else if ("italic".equals(fontWeight)) {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            } else {
                textView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }


    }

}
