/*
 * Renders a template group with one fixed layout: a banner carousel above four grid shortcut
 * cells. onInitView collects the four GridItem cells and attaches click handlers. setDataToUI then
 * splits the group's styleInfoList into banner pages and grid products and fills both; it walks
 * gridItemList, so onInitView must run first. Each cell's product is stored as its tag, and the
 * click handler passes it to PushUtil.push with the group's floor and style types.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.banner.BannerView;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.custom.view.GridItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateBannerGrid02Adapter extends TemplateGroupAdapter {
    private List<TemplateChildInfo> bannerItemDatas;
    private List<TemplateProductInfo> gridItemDatas;

    /**
     * Set by onInitView and read by the grid click handlers only when a click happens, so a click
     * uses the group most recently initialised.
     */
    private TemplateGroupInfo groupInfo;
    private List<GridItem> gridItemList;

    public TemplateBannerGrid02Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        return R.layout.template_banner_grid_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        groupInfo = item;

        gridItemList = new ArrayList<>();
        GridItem gridItem01 = holder.getView(R.id.grid_item_01);
        GridItem gridItem02 = holder.getView(R.id.grid_item_02);
        GridItem gridItem03 = holder.getView(R.id.grid_item_03);
        GridItem gridItem04 = holder.getView(R.id.grid_item_04);
        gridItemList.add(gridItem01);
        gridItemList.add(gridItem02);
        gridItemList.add(gridItem03);
        gridItemList.add(gridItem04);

        for (GridItem gridItem : gridItemList) {
            gridItem.setItemHeight(82.6f);
            gridItem.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    PushUtil.push(mContext, groupInfo.floorType, groupInfo.styleType, (TemplateProductInfo) view.getTag());
                }
            });
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        gridItemDatas = new ArrayList<>();
        bannerItemDatas = new ArrayList<>();
        // Entries with contentType '1' become banner pages; only the first '2' entry with a
        // non-null productList supplies grid products, and later '2' entries are ignored.
        for (int i = 0; i < item.styleInfoList.size(); i++) {
            TemplateChildInfo childInfo = item.styleInfoList.get(i);
            if (childInfo.contentType.equals("1")) {
                bannerItemDatas.add(childInfo);
            } else if (childInfo.contentType.equals("2")) {
                if (gridItemDatas.size() == 0 && childInfo.productList != null) {
                    gridItemDatas.addAll(childInfo.productList);
                }
            }
        }
        // Each of the four cells takes the product at its index; with two products, cells three
        // and four keep their earlier content and tag. Names are drawn in a fixed dark grey.
        for (int i = 0; i < gridItemList.size(); i++) {
            if (gridItemDatas != null && gridItemDatas.size() > i && gridItemDatas.get(i) != null) {
                TemplateProductInfo productInfo = gridItemDatas.get(i);
                if (!TextUtils.isEmpty(productInfo.IconX2)) {
                    ImageUtil.loadImage(gridItemList.get(i).getIv(), "", productInfo.IconX2);
                }
                if (!TextUtils.isEmpty(productInfo.menuName)) {
                    gridItemList.get(i).setTvText(productInfo.menuName, Color.parseColor("#FF333333"));
                }
                // The cell's click handler reads this product back with getTag().
                holder.setTag(gridItemList.get(i).getId(), productInfo);
            }
        }
        BannerView bannerView = holder.getView(R.id.banner);
        // The indicator is hidden and the height fixed at 184.3, whatever the number of pages.
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerHeight(184.3f);
        // Pages and the click listener are set only when there is at least one banner entry; the
        // click handler maps the page position into bannerItemDatas.
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    PushUtil.push(mContext, item.floorType, item.styleType, bannerItemDatas.get(position));
                }
            });
            bannerView.setPages(bannerItemDatas, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
        }
    }

    /**
     * One banner page: createView inflates the image view that onBind later loads picUrl into, so
     * createView must run first.
     */
    public static class BannerViewHolder implements MZViewHolder<TemplateChildInfo> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }
}
