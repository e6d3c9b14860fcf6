/*
 * Shows a floor as a horizontally scrolling list of images. onInitView pads the root frame, builds
 * a horizontal RecyclerView, creates the child adapter through getAdapterByType, sets the list
 * height with setHeight and routes item taps to PushUtil.push. setDataToUI later takes that same
 * adapter back from the RecyclerView and calls setData, which supplies the data used during
 * binding. So onInitView must run on a holder before setDataToUI, or getAdapter returns null. Type
 * "06" sizes one wide image per row width; other types size each image to half that width.
 */
package com.eldero.hnzwfw.android.activity.template.api.image.adapter;

import android.content.Context;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 横向滑动
 */
public class TemplateImageNAdapter extends TemplateGroupAdapter {

    private FrameLayout root_frame;
    /**
     * Last height computed by setHeight, in pixels.
     */
    private int recyclerHeight = 0;

    public TemplateImageNAdapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_common_item_rv;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, final TemplateGroupInfo item) {
        root_frame = (FrameLayout) holder.getView(R.id.frame_template_common_root);
        // Empty margins count as "0"; non-numeric ones throw NumberFormatException.
        int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.topMargin) ? "0" : item.topMargin));
        int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(item.bottomMargin) ? "0" : item.bottomMargin));
        root_frame.setPadding(0, topPaddidng, 0, bottomPaddidng);

        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_common_item_list);
        // A horizontal LinearLayoutManager makes the items scroll sideways.
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listRv.setLayoutManager(lm);
        listRv.setItemAnimator(new DefaultItemAnimator());
        listRv.setHasFixedSize(true);
        TemplateImageNBaseAdapter adapter = getAdapterByType();
        ArrayList<TemplateChildInfo> styleInfoList;
        // A null or empty styleInfoList is replaced with an empty list, so the adapter and click
        // handler never receive null.
        if (item != null && item.styleInfoList != null && item.styleInfoList.size() > 0) {
            styleInfoList = item.styleInfoList;
        } else {
            styleInfoList = new ArrayList<>();
        }

        // This hands the list to the superclass. The base adapter's own mDataList, which binding
        // reads, is set only by setData.
        adapter.setDateList(styleInfoList);
        setHeight(listRv, item, adapter);
        // Final copy so the anonymous listener can index it.
        final ArrayList<TemplateChildInfo> list = styleInfoList;
        adapter.setOnItemClickListener(new TemplateImageNBaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Uses the group item captured in this onInitView call, with the tapped position
                // as the index into the list.
                PushUtil.push(mContext, item.floorType, item.styleType, list.get(position));
            }
        });
        listRv.setAdapter(adapter);

    }

    /**
     * Computes the RecyclerView height as image width × ratioHeight / ratioWidth, matching the
     * item widths used by TemplateImageNBaseAdapter. A non-numeric ratio string makes the
     * BigDecimal constructor throw NumberFormatException, and a ratioWidth of "0" throws
     * ArithmeticException.
     */
    private void setHeight(RecyclerView listRv, TemplateGroupInfo groupItem, TemplateImageNBaseAdapter adapter) {
        int divideWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        String ratioWidth = "1";
        String ratioHeight = "1";

        BigDecimal mImWidth375;

        // Only an isCustomized of "0" takes the ratio from aspectRatio, for example "16:9".
        // Without a ':', the ratio stays at 1:1.
        if (!TextUtils.isEmpty(groupItem.isCustomized) && "0".equals(groupItem.isCustomized)) {
            if (!TextUtils.isEmpty(groupItem.aspectRatio)) {
                if (groupItem.aspectRatio.contains(":")) {
                    String[] split = groupItem.aspectRatio.split(":");
                    ratioWidth = split[0];
                    ratioHeight = split[1];
                }
            }
        } else {
            if ("06".equals(mType)) {
                // 375 × 288 / 360 = 300.000 at three decimals.
                mImWidth375 = new BigDecimal("375").multiply(new BigDecimal("288")).divide(new BigDecimal("360"), 3, BigDecimal.ROUND_HALF_UP);
            } else {
                // 375 × 136 / 360 = 141.666…, rounded half-up to 141.667.
                mImWidth375 = new BigDecimal("375").multiply(new BigDecimal("136")).divide(new BigDecimal("360"), 3, BigDecimal.ROUND_HALF_UP);
            }
            ratioWidth = mImWidth375.toString();
            // An empty picHeight defaults to "1".
            if (TextUtils.isEmpty(groupItem.picHeight)) {
                ratioHeight = "1";
            } else {
                ratioHeight = groupItem.picHeight;
            }

        }

        if ("06".equals(mType)) {
            // Full item width. For example, with an imWidth of 900, a ratioWidth of 300.000 and a
            // picHeight of "150", the height is 900 × 150 / 300 = 450.
            int imWidth = WindowUtils.getScreenWidth(mContext) - divideWidth * 2 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            BigDecimal bigImageHeight = new BigDecimal(String.valueOf(imWidth)).
                    multiply(new BigDecimal(ratioHeight)).divide(new BigDecimal(ratioWidth), 3, BigDecimal.ROUND_HALF_UP);
            recyclerHeight = bigImageHeight.intValue();
        } else {
            // Half width for non-"06" types. For example, 800 halves to 400. With a picHeight of
            // "100", 400 × 100 / 141.667 = 282.35, which intValue cuts to 282.
            int imWidthDouble = WindowUtils.getScreenWidth(mContext) - divideWidth * 3 - mContext.getResources().getDimensionPixelSize(R.dimen.dp46);
            BigDecimal imWidth = new BigDecimal(String.valueOf(imWidthDouble)).divide(new BigDecimal("2"), 3, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigImageHeight = imWidth.multiply(new BigDecimal(ratioHeight)).divide(new BigDecimal(ratioWidth), 3, BigDecimal.ROUND_HALF_UP);
            recyclerHeight = bigImageHeight.intValue();
        }

        // Width matches the parent and height is the computed recyclerHeight.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, recyclerHeight);
        listRv.setLayoutParams(layoutParams);
    }

    /**
     * Every type, including "06" and "07", gets a TemplateImageN3Adapter with the same layout. A
     * null mType makes the String switch throw NullPointerException.
     */
    private TemplateImageNBaseAdapter getAdapterByType() {
        TemplateImageNBaseAdapter adapter;
        switch (mType) {
            case "06":
            case "07":
            default:
                adapter = new TemplateImageN3Adapter(mContext, R.layout.template_image_item_n_3);
                break;
        }
        return adapter;
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo item) {
        RecyclerView listRv = (RecyclerView) holder.getView(R.id.rv_template_common_item_list);
        TemplateImageNBaseAdapter adapter = (TemplateImageNBaseAdapter) listRv.getAdapter();
        adapter.setData(mType, item);
    }
}
