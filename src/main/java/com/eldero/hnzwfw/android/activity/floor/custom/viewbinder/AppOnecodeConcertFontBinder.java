/*
 * Binds a row whose text and style come partly from a server call and partly from the row's
 * config. Each bind stores the bean and two views in fields and then starts the request. The
 * success callback reads those fields when it runs, so it styles whichever row was bound last.
 * Margins and corner radius come from the config, while the text, font size, text colour and
 * background colour come from the first element of the response body.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetConCertFontResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeConcertFontBean;

import java.util.List;

public class AppOnecodeConcertFontBinder extends LifeCycleQUIRecyclerViewIBinder {

    private AppOneCodeConcertFontBean mAppOneCodeConcertFontBean;
    private Context mContext;
    private IBaseModel model;

    private RelativeLayout root;
    private TextView mTvContent;

    @Override
    public boolean accept(int itemType, Object item) {
        return item.getClass() == AppOneCodeConcertFontBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_concertfont_items;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {
        this.mContext = context;
        model = new IBaseModel(this);
        mAppOneCodeConcertFontBean = (AppOneCodeConcertFontBean) item;
        root = viewHolder.findView(R.id.rl_root);
        mTvContent = viewHolder.findView(R.id.tv_content);

        getConcertFont();
    }

    /**
     * A failed request is ignored, so the views keep what the layout or an earlier response set.
     */
    private void getConcertFont() {
        User user = new User();
        user.newYearGigNucleic(new GetAppServerByStringData() {
            @Override
            public void success(String body) {
                GetConCertFontResponse getconcertfontresponse = JSON.parseObject(body, GetConCertFontResponse.class);
                // With no config nothing is applied, not even the fetched text.
                if (mAppOneCodeConcertFontBean.config != null) {
                    RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mTvContent.getLayoutParams();
                    // The config paddings are applied as margins of the text view inside the root,
                    // each one converted by FloorScreenUtil.spx2Lpx.
                    lp1.setMargins(FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.innerPaddingLeft),
                            FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.innerPaddingTop),
                            FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.innerPaddingRight),
                            FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.innerPaddingBottom));
                    mTvContent.setLayoutParams(lp1);

                    GradientDrawable gradientDrawableMain = new GradientDrawable();   //圆角背景
                    List<GetConCertFontResponse.BodyBean> mBody = getconcertfontresponse.body;
                    // Only the first body element is used. With a null or empty body the drawable
                    // gets no colour, but it still receives the radii and becomes the background.
                    if (mBody != null && mBody.size() > 0) {
                        gradientDrawableMain.setColor(ColorUtil.parseColor(getconcertfontresponse.body.get(0).background, "#00000000"));

                        mTvContent.setText(getconcertfontresponse.body.get(0).text);
                        // fontSize is a numeric string that is halved with integer division and
                        // passed as sp; for example, "28" gives 14 and "27" gives 13. A
                        // non-numeric value throws NumberFormatException.
                        mTvContent.setTextSize(Integer.parseInt(getconcertfontresponse.body.get(0).fontSize) / 2);
                        // Color.parseColor throws IllegalArgumentException on a missing or
                        // malformed colour, because unlike the ColorUtil call above it has no
                        // alternative value.
                        mTvContent.setTextColor(Color.parseColor(getconcertfontresponse.body.get(0).fontColor));
                    }
                    // The eight values form x/y radius pairs for the four corners, and all are set
                    // to the same converted borderRadius.
                    gradientDrawableMain.setCornerRadii(
                            new float[]{
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius),
                                    FloorScreenUtil.spx2Lpx(mContext, mAppOneCodeConcertFontBean.config.borderRadius)
                            }   //左上右上右下左下
                    );
                    root.setBackground(gradientDrawableMain);
                }
            }

            @Override
            public void error(String body) {
            }
        });
    }

}
