/*
 * Base for the RecyclerView adapters behind the horizontal product lists. It inflates the row
 * layout given by the subclass and sizes each row from the screen width. When the type is "01" it
 * attaches a tap handler, then hands the row's entry to the subclass through setDataToUI. Row
 * data, type and group all come from setData, which must run before rows are bound, since
 * mDataList is assigned nowhere else.
 */
package com.eldero.hnzwfw.android.activity.template.api.ecommerce.adapter;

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

/**
 * 消费频道商品列表样式的基类
 */
public abstract class TemplateShoppingBaseAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;
    /**
     * This layout is inflated for every row, whatever the view type.
     */
    private int mLayoutId; // 子类最小条目的布局
    /**
     * This is read by position in onBindViewHolderEvent and assigned only in setData.
     */
    private List<TemplateChildInfo> mDataList; // 数据列表
    /**
     * Rows get a click handler only while this equals "01". It stays null until setData runs.
     */
    protected String mType; // 当前构件的样式类型
    protected TemplateGroupInfo mGroupItem; // 当前构件的一组item

    /**
     * May be null. A tap then does nothing.
     */
    protected OnItemClickListener onItemClickListener;

    public TemplateShoppingBaseAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, final int position) {

        //计算商品图片尺寸
        int leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        int allMargin = leftMargin * 4; //需扣除的总边距
        BigDecimal allWid = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext) - allMargin));
        BigDecimal allDivider = new BigDecimal(String.valueOf(7));
        BigDecimal itemSellWid = allWid.divide(allDivider, 3, BigDecimal.ROUND_HALF_UP);
        // The icon side is two sevenths of the screen width after deducting four margins. For
        // example, a 1080px screen with a 46px margin gives 1080 - 184 = 896, then 896 / 7 =
        // 128.000, then × 2 = 256px. Dividing to three decimals with half-up rounding before
        // doubling keeps the result close, and intValue then drops any fraction.
        int sellWid = itemSellWid.multiply(new BigDecimal(String.valueOf(2))).intValue(); //图片边长

        //设置商品图片尺寸为正方形
        ImageView iconIv = (ImageView) holder.getView(R.id.iv_template_goods_item_icon);
        ViewGroup.LayoutParams params = iconIv.getLayoutParams();
        params.width = sellWid;
        params.height = sellWid;
        // FIT_XY stretches the picture to fill the square, so images that are not square are
        // distorted, not cropped.
        iconIv.setScaleType(ImageView.ScaleType.FIT_XY);
        iconIv.setLayoutParams(params);

        //设置商品外层布局宽度
        BigDecimal itemAllWid = new BigDecimal(String.valueOf(WindowUtils.getScreenWidth(mContext)));
        BigDecimal itemAllDivider = new BigDecimal(String.valueOf(7));
        BigDecimal itemSellWidDiv = itemAllWid.divide(itemAllDivider, 3, BigDecimal.ROUND_HALF_UP);
        // The whole row is two sevenths of the full screen width, with no margins deducted. For
        // example, 1080 / 7 = 154.286, × 2 = 308.572, and intValue gives 308px, so about three and
        // a half rows fit across the screen.
        int sellWidDiv = itemSellWidDiv.multiply(new BigDecimal(String.valueOf(2))).intValue(); //一个商品展示的宽度
        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.rl_template_goods_item_root);
        ViewGroup.LayoutParams llParams = llRoot.getLayoutParams();
        llParams.width = sellWidDiv;
        llRoot.setLayoutParams(llParams);

        // The position is captured when the row is bound and passed to the listener unchanged when
        // it is tapped.
        if (!TextUtils.isEmpty(mType) && "01".equals(mType)) {
            //为item添加点击事件
            LinearLayout rootll = (LinearLayout) holder.getView(R.id.rl_template_goods_item_root);
            rootll.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }

        // This runs after sizing and click setup, so subclasses see a row that is already sized.
        // An out-of-range position or a null list fails here.
        setDataToUI(holder, mDataList.get(position), position, mGroupItem);

    }

    /**
     * 设置数据到UI
     */
    protected abstract void setDataToUI(CommonViewHolder holder, TemplateChildInfo item, int position, TemplateGroupInfo groupItem);

    /**
     * 设置数据
     */
    public void setData(String type, TemplateGroupInfo item) {
        mType = type;
        mGroupItem = item;
        // The group is read directly, so item must not be null. The adapter keeps a reference to
        // the group's own list rather than a copy, and notifyDataSetChanged rebinds every visible
        // row.
        mDataList = item.styleInfoList;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The callback receives the row position only, and the caller maps it back to an entry.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
