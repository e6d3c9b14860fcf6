/*
 * Renders a title-bar floor with a divider, a title, a subtitle, a left marker, and a right-hand
 * "more" area that can open a second page. setDataToUI scans styleInfoList. A child with ordernNum
 * "3" sets the title, subtitle and left marker. A child with ordernNum "4" sets the right side
 * (text, icon or nothing) and is stored for the click. The rl_more listener pushes that stored
 * child through PushUtil, but only while the right side shows something. Views live in fields
 * filled by onInitView, so setDataToUI relies on onInitView having run for the same holder first.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

public class TemplateTitle2Adapter extends TemplateGroupAdapter {
    private RelativeLayout rl_root;
    private View v_colorArea;
    private ImageView im_icon1;
    private TextView tv_title;
    private TextView tv_des;
    private RelativeLayout rl_more;
    private ImageView im_icon2;
    private TextView tv_more;
    private View v_dividerHor;
    /**
     * Holds the ordernNum "4" child found by the latest setDataToUI call. The rl_more listener
     * reads this field at click time rather than capturing it, so it gets the value stored by that
     * latest call.
     */
    private TemplateChildInfo childItem_push;


    public TemplateTitle2Adapter(Context mContext, String styleType) {
        super(mContext, styleType);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo groupItem) {
        return R.layout.template_title_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_title_root);
        v_colorArea = holder.getView(R.id.v_colorArea);
        im_icon1 = (ImageView) holder.getView(R.id.im_template_title_ic1);
        tv_title = (TextView) holder.getView(R.id.tv_template_title);
        tv_des = (TextView) holder.getView(R.id.tv_template_des);
        rl_more = (RelativeLayout) holder.getView(R.id.rl_template_more);
        im_icon2 = (ImageView) holder.getView(R.id.im_template_title_ic2);
        tv_more = (TextView) holder.getView(R.id.tv_template_more);
        v_dividerHor = holder.getView(R.id.v_template_title_dividerHor);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Pixel left margin, from dp15_5, given to the title when no marker is shown.
        int  img_margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        if (groupItem != null) {
            // The divider shows only when isShowLine is "1", colored from divlineColor with
            // #dde0e4 as the fallback.
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                v_dividerHor.setVisibility(View.VISIBLE);
                v_dividerHor.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#dde0e4"));
            } else {
                v_dividerHor.setVisibility(View.GONE);
            }

            if (groupItem.styleInfoList != null) {
                // All children are scanned; a later child with the same ordernNum overwrites what
                // an earlier one set.
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    TemplateChildInfo childItem = groupItem.styleInfoList.get(i);
                    if (!TextUtils.isEmpty(childItem.ordernNum) && "3".equals(childItem.ordernNum)) {
                        //显示标题
                        tv_title.setText(TextUtils.isEmpty(childItem.title) ? "" : childItem.title);
                        //显示副标题
                        tv_des.setText(TextUtils.isEmpty(childItem.instructions) ? "" : childItem.instructions);
                        //标题面板显示:0-默认adv背景，1-色标，3-图片(需要取图标)
                        if (!TextUtils.isEmpty(childItem.contentType) && "0".equals(childItem.contentType)) {
                            // In case "0" there is no marker, so the title is pushed right by
                            // img_margin.
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.GONE);
                            LinearLayout.LayoutParams title_height_params = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                            title_height_params.setMargins(img_margin, 0, 0, 0);
                            tv_title.setLayoutParams(title_height_params);
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "1".equals(childItem.contentType)) {
                            v_colorArea.setVisibility(View.VISIBLE);
                            im_icon1.setVisibility(View.GONE);
                            // The bar color comes from childItem.color, with #4d5dc6 as the
                            // fallback.
                            v_colorArea.setBackgroundColor(ColorUtil.parseColor(childItem.color, "#4d5dc6"));
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "3".equals(childItem.contentType)) {
                            v_colorArea.setVisibility(View.GONE);
                            im_icon1.setVisibility(View.VISIBLE);
                            // An empty picUrl is passed to ImageUtil as "" rather than null.
                            ImageUtil.loadImage(im_icon1, "", TextUtils.isEmpty(childItem.picUrl) ? "" : childItem.picUrl);
                        }
                    }
                    // This is a separate if, not an else-if, so one pass can handle both the "3"
                    // and "4" children. A child with any other ordernNum is ignored.
                    if (!TextUtils.isEmpty(childItem.ordernNum) && "4".equals(childItem.ordernNum)) {
                        //显示标题右侧内容，包括图标
                        childItem_push = childItem;
                        // Right side by contentType: "0" hides both views, "2" shows only the
                        // icon, and "4" shows only the text from content. Any other value leaves
                        // both views as they were.
                        if (!TextUtils.isEmpty(childItem.contentType) && "0".equals(childItem.contentType)) {
                            tv_more.setVisibility(View.GONE);
                            im_icon2.setVisibility(View.GONE);
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "2".equals(childItem.contentType)) {
                            tv_more.setVisibility(View.GONE);
                            im_icon2.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(childItem.contentType) && "4".equals(childItem.contentType)) {
                            tv_more.setVisibility(View.VISIBLE);
                            im_icon2.setVisibility(View.GONE);
                            tv_more.setText(TextUtils.isEmpty(childItem.content) ? "" : childItem.content);
                        }
                    }
                }

                //打开第二页按钮
                rl_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Pushes only while the right side currently shows its text or icon. If
                        // the right side is hidden, for example after contentType "0", a tap does
                        // nothing.
                        if (tv_more.getVisibility() == View.VISIBLE || im_icon2.getVisibility() == View.VISIBLE) {
                            // groupItem is a final parameter, so floorType and styleType come from
                            // the bound group, while the child comes from the childItem_push
                            // field.
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childItem_push);
                        }
                    }
                });

            }
        }
    }

}
