/*
 * Shows a group as a banner of cards, each with an image and three text fields taken from one
 * child entry. onInitView puts the banner and its parent layout into fields and styles the
 * indicator and padding from the group's settings. setDataToUI then reads those fields to set the
 * height and pages, so it relies on onInitView having run first for the same row. Tapping a page
 * hands the matching child entry to PushUtil.
 */
package com.eldero.hnzwfw.android.activity.template.api.banner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.banner.BannerView;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateEloan1Adapter extends TemplateGroupAdapter {

    public TemplateEloan1Adapter(Context mContext,String mType) {
        super(mContext,mType);
    }
    private BannerView bannerView;
    private LinearLayout parent;
    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_banner_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        bannerView=null;
        switch (mType){
            case "01":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                bannerView.setmIsIndicatorCover(false);
                bannerView.setCanLoop(false);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                break;
        }
        // topMargin is parsed as a whole number of dp, so "10" becomes dip2px(10) pixels of top
        // indicator padding; a non-numeric value throws NumberFormatException out of this method.
        if(!TextUtils.isEmpty(item.topMargin)){
            bannerView.setIndicatorPadding(0,bannerView.dip2px(Integer.parseInt(item.topMargin)),0,0);
        }
        // cycleType must be non-null: "0" picks dot indicators, and any other value, even an empty
        // one, picks a line.
        if(item.cycleType.equals("0")){
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        }else{
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        }
        if(!TextUtils.isEmpty(item.color)){
            bannerView.setIndicatorColor(item.color);
        }else{
            bannerView.setIndicatorColor("#FFFFFF");
        }
        // The parent is padded only when both margins are present; for example, "8" and "12" give
        // dip2px(8) on top and dip2px(12) below.
        if(!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)){
            parent.setPadding(0,bannerView.dip2px(Integer.parseInt(item.topMargin)),0,bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
        }
        //设置页面点击事件
        bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the child list of the item captured here, so pages must line up
                // one-to-one with styleInfoList as passed to setPages.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        if(item.styleInfoList != null && item.styleInfoList.size() > 0){
            // Only the first child's picHeight sets the height for all pages; it is parsed as an
            // int, and 135 is used when it is empty.
            if(!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)){
                bannerView.setBannerHeight(Integer.parseInt(item.styleInfoList.get(0).picHeight));
            }else{
                bannerView.setBannerHeight(135.0F);
            }
            switch (mType){
                case "01":
                    // The creator returns a new BannerEloanViewHolder on each call, and BannerView
                    // uses it to build pages for styleInfoList.
                    bannerView.setPages(item.styleInfoList, new MZHolderCreator<BannerEloanViewHolder>() {
                        @Override
                        public BannerEloanViewHolder createViewHolder() {
                            return new BannerEloanViewHolder();
                        }
                    });
                    break;
            }
        }

    }
    /**
     * createView inflates the card and keeps its four views in fields, and onBind fills them, so
     * onBind needs createView to have run on the same instance.
     */
    public static class BannerEloanViewHolder implements MZViewHolder<TemplateChildInfo>{
        private ImageView mImageView;
        private TextView mTvTitle;
        private TextView mTvMoney;
        private TextView mBtn;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_yned1_new,null);
            mImageView = (ImageView) view.findViewById(R.id.img_bg);
            mTvTitle=(TextView) view.findViewById(R.id.tv_title);
            mTvMoney=(TextView) view.findViewById(R.id.tv_money);
            mBtn=(TextView) view.findViewById(R.id.tv_yned_btn);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            // 数据绑定
            ImageUtil.loadImage(mImageView,"",data.picUrl);
            // fieldset1, fieldset2 and fieldset3 go to tv_title, tv_money and tv_yned_btn, in that
            // order.
            mTvTitle.setText(data.fieldset1);
            mTvMoney.setText(data.fieldset2);
            mBtn.setText(data.fieldset3);
        }
    }
}
