/*
 * Renders a template group as a banner carousel above a four-column RecyclerView grid of products.
 * It does not filter by contentType: every styleInfoList entry becomes a banner page, and the grid
 * shows the product list of the last entry that has one. onInitView gathers this data into fields
 * and builds the grid adapter. setDataToUI reads bannerItemDatas as onInitView left it, so it must
 * run afterwards. Grid clicks and banner clicks both go to PushUtil.push with the group's floor
 * and style types.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.banner.BannerView;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZHolderCreator;
import com.eldero.hnzwfw.android.activity.template.api.banner.holder.MZViewHolder;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.util.ArrayList;
import java.util.List;

public class TemplateBannerGrid03Adapter extends TemplateGroupAdapter {
    private List<TemplateChildInfo> bannerItemDatas;
    private List<TemplateChildInfo> childInfoList;
    private List<TemplateProductInfo> productInfoList;
    private TemplateGroupInfo groupInfo;

    public TemplateBannerGrid03Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        return R.layout.template_banner_grid_03;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        bannerItemDatas = new ArrayList<>();
        childInfoList = new ArrayList<>();
        productInfoList = new ArrayList<>();
        groupInfo = item;
        // Both fields point at the group's own styleInfoList, so every entry, whatever its
        // contentType, is a banner page.
        bannerItemDatas = item.styleInfoList;
        childInfoList = item.styleInfoList;
        // Each pass with a product list replaces productInfoList, so the grid shows the last such
        // entry's products.
        // An empty styleInfoList leaves the empty list from above in place.
        for (int i = 0; i < childInfoList.size(); i++) {
            if (childInfoList.get(i).productList != null) {
                productInfoList = childInfoList.get(i).productList;
            }
        }
        RecyclerView rvTemplate = holder.getView(R.id.rv_template_grid);
        // A new grid adapter is built on each onInitView call, bound to the product list chosen
        // above.
        TemplateBannerGrid3BaseAdapter baseAdapter = new TemplateBannerGrid3BaseAdapter(mContext, productInfoList);
        // Four columns laid out vertically, so e.g. six products fill one full row and two cells
        // of a second.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4, GridLayoutManager.VERTICAL, false);
        rvTemplate.setLayoutManager(layoutManager);
        rvTemplate.setAdapter(baseAdapter);

        baseAdapter.setOnItemClickListener(new TemplateBannerGrid3BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The grid adapter tags each clicked layout with its product, which this handler
                // reads back.
                PushUtil.push(mContext, groupInfo.floorType, groupInfo.styleType, (TemplateProductInfo) view.getTag());
            }
        });
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, TemplateGroupInfo item) throws Exception {
        BannerView bannerView = holder.getView(R.id.banner_view);
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerHeight(184.3f);
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Position indexes item.styleInfoList, the list bannerItemDatas was set to in
                    // onInitView for the same group, so the page and the entry line up.
                    PushUtil.push(mContext, item.floorType, item.styleType, item.styleInfoList.get(position));
                }
            });
            bannerView.setPages(bannerItemDatas, new MZHolderCreator<TemplateBannerGrid03Adapter.BannerViewHolder>() {
                @Override
                public TemplateBannerGrid03Adapter.BannerViewHolder createViewHolder() {
                    return new TemplateBannerGrid03Adapter.BannerViewHolder();
                }
            });
        }
    }

    /**
     * One banner page; an empty picUrl skips loading and leaves the image view as it was.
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
            if (!TextUtils.isEmpty(data.picUrl)) {
                ImageUtil.loadImage(mImageView, "", data.picUrl);
            }
        }
    }
}
