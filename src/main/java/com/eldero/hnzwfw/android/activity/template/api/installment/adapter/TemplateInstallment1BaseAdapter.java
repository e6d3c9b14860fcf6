/*
 * Base adapter for the cells of the horizontal installment list. On each bind it sizes the icon
 * and the cell root from the screen width, wires a click for type "02" only, then hands the child
 * at that position to the subclass's setDataToUI. setData supplies the type, the group and the
 * child list, and it must run before any cell is bound because the bind reads mDataList by
 * position.
 */
package com.eldero.hnzwfw.android.activity.template.api.installment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.common.api.utils.WindowUtils;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;

import java.math.BigDecimal;
import java.util.List;

public abstract class TemplateInstallment1BaseAdapter extends BaseRecyclerViewAdapter {
    private Context mContext;
    private int mLayoutId;

    protected String mType;
    /**
     * Set only in setData, always to the group's own styleInfoList.
     */
    private List<TemplateChildInfo> mDataList;
    protected TemplateGroupInfo mGroupItem;

    protected OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public TemplateInstallment1BaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // The icon side is two sevenths of the screen width minus four margins. With a 1080-pixel
        // screen and a margin of 46 pixels: (1080 - 184) / 7 = 128.000, times 2 gives 256, so the
        // icon is 256 by 256.
        BigDecimal imageHalfWid = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - leftMargin * 4)).divide(new BigDecimal(String.valueOf(7)), 3, BigDecimal.ROUND_HALF_UP);
        int imageWid = imageHalfWid.multiply(new BigDecimal(String.valueOf(2))).intValue();
        ImageView iconIv = holder.getView(R.id.iv_template_installment_item_icon);
        ViewGroup.LayoutParams params = iconIv.getLayoutParams();
        params.width=imageWid;
        params.height=imageWid;
        iconIv.setLayoutParams(params);

        // The cell root is a square two sevenths of the full screen width: 1080 / 7 = 154.286
        // after rounding to three places, times 2 is 308.572, and intValue truncates that to 308.
        BigDecimal halfWid = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext))).divide(new BigDecimal(String.valueOf(7)), 3, BigDecimal.ROUND_HALF_UP);
        int wid = halfWid.multiply(new BigDecimal(String.valueOf(2))).intValue();
        LinearLayout llRoot = holder.getView(R.id.ll_template_installment_item_root);
        ViewGroup.LayoutParams llParams = llRoot.getLayoutParams();
        llParams.width = wid;
        llParams.height = wid;
        llRoot.setLayoutParams(llParams);

        // Cells of any other type get no click listener from this adapter.
        if (!TextUtils.isEmpty(mType) && "02".equals(mType)) {
            LinearLayout rootll = holder.getView(R.id.ll_template_installment_item_root);
            rootll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    if (onItemClickListener != null) {
                        // position is the value captured when the cell was bound, not looked up at
                        // tap time.
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        setDataToUI(holder, mDataList.get(position), position, mGroupItem);

    }

    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem);

    public void setData(String type, TemplateGroupInfo item) {
        this.mType = type;
        this.mGroupItem = item;
        this.mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
