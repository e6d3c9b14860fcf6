/*
 * Renders a template group as a banner carousel and, in two of its three layouts, a row of four
 * grid shortcut cells. getItemLayoutId picks the layout from groupInfo.noteType and stores a local
 * style code in the noteType field: '1' gives '02', '0' gives '03', and anything else, including
 * empty, gives '01'. onInitView and setDataToUI both branch on that field, so they depend on
 * getItemLayoutId having run first for the same group. onInitView wires the grid cells and their
 * click handlers. setDataToUI then splits styleInfoList into banner pages and grid products and
 * fills both, with pages drawn by BannerPaddingViewHolder using the same style code.
 */
package com.eldero.hnzwfw.android.activity.template.api.custom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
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

public class TemplateBannerGrid01Adapter extends TemplateGroupAdapter {
    private Context mContext;
    /**
     * Rebuilt on each setDataToUI call; the banner click handler indexes into this list by page
     * position.
     */
    private List<TemplateChildInfo> bannerItemDatas;
    private List<TemplateProductInfo> gridItemDatas;

    private TemplateGroupInfo groupInfo;
    /**
     * The four grid cells collected in onInitView for styles '01' and '03'; setDataToUI fills them
     * in order, so for those styles it expects this list to be already built.
     */
    private List<GridItem> gridItemList;
    /**
     * Style code read by onInitView, setDataToUI and the banner page holder; every path through
     * getItemLayoutId overwrites it.
     */
    private String noteType = "01";

    public TemplateBannerGrid01Adapter(Context context, String type) {
        super(context, type);
        this.mContext = context;
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupInfo) {
        if (!TextUtils.isEmpty(groupInfo.noteType)) {
            if (groupInfo.noteType.equals("1")) {
                noteType = "02";
                return R.layout.template_banner_grid_1_01;
            } else if (groupInfo.noteType.equals("0")) {
                noteType = "03";
                return R.layout.template_banner_grid_1_02;
            }
        }
        noteType = "01";
        return R.layout.template_banner_grid_1;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        groupInfo = item;

        ImageView gridParent = holder.getView(R.id.iv_img);
        // An empty picUrl first shows the bundled background drawable, and loadImage is still
        // called with the URL either way.
        if (TextUtils.isEmpty(item.picUrl)) {
            gridParent.setImageResource(R.drawable.bg_banner_grid_01);
        }
        ImageUtil.loadImage(gridParent, "", item.picUrl);

        // Only styles '01' and '03' set up the four-cell grid; style '02' skips this block and
        // leaves gridItemList as it was.
        if (noteType.equals("01") || noteType.equals("03")) {
            LinearLayout gridView = holder.getView(R.id.grid_view);
            // On notched screens the header image height and the grid's top padding each grow by
            // half the status bar height; e.g. a 101 px status bar adds 50 px (integer division)
            // to both.
            if (WindowUtils.isConcaveScreens(mContext)) {
                gridParent.getLayoutParams().height = DensityUtil.dp2px(mContext, 275) + WindowUtils.getStatusBarHeight(mContext) / 2;
                gridView.setPadding(0, DensityUtil.dp2px(mContext, 69.2f) + WindowUtils.getStatusBarHeight(mContext) / 2, 0, gridView.getPaddingBottom());
            }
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
                gridItem.setItemHeight(75);
                gridItem.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // The product comes from the cell's tag set in setDataToUI, and groupInfo
                        // is read from the field at click time, so it is the group last passed to
                        // onInitView.
                        PushUtil.push(mContext, groupInfo.floorType, groupInfo.styleType, (TemplateProductInfo) view.getTag());
                    }
                });
            }
        }
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) throws Exception {
        gridItemDatas = new ArrayList<>();
        bannerItemDatas = new ArrayList<>();
        // Entries with contentType '1' become banner pages; of the '2' entries, only the first
        // with a non-null productList supplies grid products. E.g. [1, 2 with 3 products, 2 with 5
        // products] yields one banner page and three grid products.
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
        if (noteType.equals("01") || noteType.equals("03")) {
            // Fills at most the four cells; a cell with no product at its index keeps its earlier
            // icon, text and tag, and an empty icon or name leaves that part of the cell
            // unchanged.
            for (int i = 0; i < gridItemList.size(); i++) {
                if (gridItemDatas != null && gridItemDatas.size() > i && gridItemDatas.get(i) != null) {
                    TemplateProductInfo productInfo = gridItemDatas.get(i);
                    if (!TextUtils.isEmpty(productInfo.IconX2)) {
                        ImageUtil.loadImage(gridItemList.get(i).getIv(), "", productInfo.IconX2);
                    }
                    if (!TextUtils.isEmpty(productInfo.menuName)) {
                        gridItemList.get(i).setTvText(productInfo.menuName);
                    }
                    // Stores the product on the cell so its click handler can read it back with
                    // getTag().
                    holder.setTag(gridItemList.get(i).getId(), productInfo);
                }
            }
        }
        BannerView bannerView = holder.getView(R.id.banner);
        // Style '01' uses height 96.2, and style '02' uses 130 with a white indicator; style '03'
        // keeps the banner's own height.
        if (noteType.equals("01")) {
            bannerView.setBannerHeight(96.2f);
        } else if (noteType.equals("02")) {
            bannerView.setBannerHeight(130f);
            bannerView.setIndicatorColor("#FFFFFF");
        }
        // With no banner entries no listener or pages are set, so the banner keeps whatever it was
        // given before.
        if (bannerItemDatas != null && bannerItemDatas.size() > 0) {
            bannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    PushUtil.push(mContext, item.floorType, item.styleType, bannerItemDatas.get(position));
                }
            });
            bannerView.setPages(bannerItemDatas, new MZHolderCreator<BannerPaddingViewHolder>() {
                @Override
                public BannerPaddingViewHolder createViewHolder() {
                    return new BannerPaddingViewHolder(noteType);
                }
            });
        }
    }

    /**
     * Builds one banner page: createView sets the ImageView that onBind later loads into, so
     * createView must come first. Style '02' adds 24 dp side margins, and the cast in createView
     * requires the image's parent to be a LinearLayout.
     */
    public static class BannerPaddingViewHolder implements MZViewHolder<TemplateChildInfo> {
        private ImageView mImageView;
        private String noteType;

        public BannerPaddingViewHolder(String noteType) {
            this.noteType = noteType;
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            if (!TextUtils.isEmpty(noteType) && noteType.equals("02")) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                lp.setMargins(DensityUtil.dp2px(context, 24), 0, DensityUtil.dp2px(context, 24), 0);
            }
            return view;
        }

        @Override
        public void onBind(Context context, int position, TemplateChildInfo data) {
            ImageUtil.loadImage(mImageView, "", data.picUrl);
        }
    }
}
