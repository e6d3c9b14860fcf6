/*
 * Binds grid cells inside a RecyclerView, one product per position, and reports taps through an
 * OnItemClickListener. Each bind takes the base adapter's mList as the current list and enlarges
 * the icon for certain type codes. It then fills the icon, title and a dated corner tag, and
 * stores the product on the cell's root so the click handler can pass it on. setData swaps in the
 * first style's product list and redraws. setItemClickListener may be called at any time, since
 * the listener is read when a cell is tapped.
 */
package com.eldero.hnzwfw.android.activity.template.api.grid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.BaseRecyclerViewAdapter;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateProductInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TemplateGridDataAdapter extends BaseRecyclerViewAdapter {
    private Context mContext;
    private int mLayoutId;
    /**
     * Fixed at construction, so the sizing chosen in onBindViewHolderEvent is the same for every
     * cell of this adapter.
     */
    private String mChildType;
    private OnItemClickListener mItemClickListener;
    private List<TemplateProductInfo> mDataList;
    protected TemplateGroupInfo mGroupItem;

    public TemplateGridDataAdapter(Context context, int layoutId, String strType) {
        mContext = context;
        mLayoutId = layoutId;
        mChildType = strType;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        // Each bind replaces mDataList with the base class's mList, so the list in use at bind
        // time is mList, whatever setData stored earlier.
        mDataList = mList;
        RelativeLayout rootRl = holder.getView(R.id.rl_template_grid_item_02_parent);
        ImageView iconIv = holder.getView(R.id.grid_item_iv);
        TextView titleTv = holder.getView(R.id.grid_item_tv);
        TextView iconTag = holder.getView(R.id.grid_tag);
        ViewGroup.LayoutParams layoutParams = iconIv.getLayoutParams();
        // Types 104, 108, 116 and 112 get a 27 dp square icon and a 14 sp title; other types keep
        // the sizes from the layout.
        switch (mChildType) {
            case "104":
            case "108":
            case "116":
            case "112":
                layoutParams.width = DensityUtil.dp2px(mContext, 27);
                layoutParams.height = DensityUtil.dp2px(mContext, 27);
                iconIv.setLayoutParams(layoutParams);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            default:
                break;
        }
        // With a null or empty list, nothing is bound and no click listener is set.
        if (mDataList != null && mDataList.size() > 0) {
            holder.setTag(rootRl.getId(), mDataList.get(position));
            setDataToUI(rootRl, iconIv, titleTv, iconTag, mDataList.get(position));
            rootRl.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Taps before a listener is registered are ignored. The tag read here is the
                    // product stored on this root view during binding.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, v.getTag());
                    }
                }
            });
        }
    }

    protected void setDataToUI(RelativeLayout rootRl, ImageView iconIv, TextView titleTv, TextView iconTag, TemplateProductInfo item) {
        // An empty icon or name skips the update, so a recycled cell can keep the previous
        // product's image or text.
        if (iconIv != null && !TextUtils.isEmpty(item.IconX2)) {
            ImageUtil.loadImage(iconIv, "", item.IconX2);
        }
        if (titleTv != null && !TextUtils.isEmpty(item.menuName)) {
            titleTv.setText(item.menuName);
        }
        // Only a newFlag of "1" changes the tag. The tag shows rightFlag when that value is
        // non-empty and today falls within the date range, and is hidden otherwise. Any other
        // newFlag leaves the tag's visibility as the layout or an earlier bind set it.
        if (iconTag != null && !TextUtils.isEmpty(item.newFlag)) {
            if(item.newFlag.equals("1")) {
                if (!TextUtils.isEmpty(item.rightFlag) && iconTagShowWithTime(item.beginDate, item.endDate)) {
                    iconTag.setVisibility(View.VISIBLE);
                    iconTag.setText(item.rightFlag);
                } else {
                    iconTag.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setData(TemplateGroupInfo item) {
        mGroupItem = item;
        mDataList = item.styleInfoList.get(0).productList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 分栏图标角标显示开关
     *
     * @param strStartTime 角标显示开始时间
     * @param strEndTime   角标显示终止时间
     * @return state       开关状态
     */
    private boolean iconTagShowWithTime(String strStartTime, String strEndTime) {
        // Compares at day precision, with both bounds inclusive. The tag shows from the begin date
        // through the end date. Unparsable or null dates give false.
        boolean state = false;
        if (strStartTime == null || strEndTime == null) {
            return state;
        }
        try {
            Date currentTime = new Date();
            // Formatting today and parsing it back drops the time of day, giving midnight in the
            // default time zone. So a begin date and an end date that both equal today's date
            // compare equal, and the tag shows.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String dateString = formatter.format(currentTime);
            Date nowData = formatter.parse(dateString);
            // parse reads a date from the start of the string and ignores trailing text, so a
            // value with a time after the date still counts as that day.
            Date startDate = formatter.parse(strStartTime);
            Date endDate = formatter.parse(strEndTime);
            if (startDate.getTime() <= nowData.getTime() && endDate.getTime() >= nowData.getTime()) {
                state = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return state;
    }
}
