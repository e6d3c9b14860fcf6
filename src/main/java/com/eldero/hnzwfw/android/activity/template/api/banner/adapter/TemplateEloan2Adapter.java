/*
 * Fills a banner row with cards, each showing an image and three text fields from one child entry,
 * for types "01" and "02". onInitView stores the banner and its parent layout in fields and
 * applies the indicator style, colour and padding from the group's settings. setDataToUI then uses
 * those fields to set the banner height and pages, so it depends on onInitView having run first
 * for the same row. A page tap passes the child entry at that index to PushUtil.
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

public class TemplateEloan2Adapter extends TemplateGroupAdapter {

    public TemplateEloan2Adapter(Context mContext,String mType) {
        super(mContext,mType);
    }

    /**
     * Shared by onInitView, setDataToUI and the click listener; because it is a field, it holds
     * the banner of the row initialised most recently.
     */
    private BannerView bannerView;
    private LinearLayout parent;

    @Override
    protected int getItemLayoutId(TemplateGroupInfo item) {
        return R.layout.template_banner_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        bannerView = null;
        switch (mType){
            case "01":
            case "02":
                bannerView = (BannerView) holder.getView(R.id.template_banner);
                parent = (LinearLayout) holder.getView(R.id.template_banner_parent);
                bannerView.setmIsIndicatorCover(false);
                bannerView.setCanLoop(false);
                break;
        }
        // A topMargin of "6" gives dip2px(6) pixels of top indicator padding; text that is not an
        // integer makes parseInt throw, and the method's throws clause passes that on.
        if(!TextUtils.isEmpty(item.topMargin)){
            bannerView.setIndicatorPadding(0,bannerView.dip2px(Integer.parseInt(item.topMargin)),0,0);
        }
        // A null cycleType throws here; "0" selects dots, and anything else selects the line
        // indicator.
        if(item.cycleType.equals("0")){
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.DOTS);
        }else{
            bannerView.setIndicatorStyle(BannerView.IndicatorStyle.LINE);
        }
        // A null or empty colour falls back to white.
        if(!TextUtils.isEmpty(item.color)){
            bannerView.setIndicatorColor(item.color);
        }else{
            bannerView.setIndicatorColor("#FFFFFF");
        }
        // A top margin alone pads only the indicator, not the parent layout; both margins must be
        // set for the parent to be padded.
        if(!TextUtils.isEmpty(item.topMargin) && !TextUtils.isEmpty(item.bottomMargin)){
            parent.setPadding(0,bannerView.dip2px(Integer.parseInt(item.topMargin)),0,bannerView.dip2px(Integer.parseInt(item.bottomMargin)));
        }
        //设置页面点击事件
        bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The listener keeps the final item, so a page index maps to the same list that
                // setDataToUI handed to setPages.
                PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
            }
        });

    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        // With a null or empty child list the height and pages are left as they were.
        if(item.styleInfoList != null && item.styleInfoList.size() > 0){
            // The height comes from the first child only and applies to every page; 135 is the
            // fallback.
            if(!TextUtils.isEmpty(item.styleInfoList.get(0).picHeight)){
                bannerView.setBannerHeight(Integer.parseInt(item.styleInfoList.get(0).picHeight));
            }else{
                bannerView.setBannerHeight(135.0F);
            }
            switch (mType){
                case "01":
                case "02":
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
     * Holds one card page: createView inflates item_yned_new and caches its views, and onBind
     * later writes one child's picture and three text fields into them.
     */
    public static class BannerEloanViewHolder implements MZViewHolder<TemplateChildInfo>{
        private ImageView mImageView;
        private TextView mTvTitle;
        private TextView mTvMoney;
        private TextView mBtn;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_yned_new,null);
            mImageView = (ImageView) view.findViewById(R.id.img_bg);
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
            // fieldset1, fieldset2 and fieldset3 fill tv_title, tv_money and tv_yned_btn, in that
            // order.
            mTvTitle.setText(data.fieldset1);
            mTvMoney.setText(data.fieldset2);
            mBtn.setText(data.fieldset3);
        }
    }
}
