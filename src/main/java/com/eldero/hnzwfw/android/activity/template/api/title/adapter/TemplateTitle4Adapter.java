/*
 * Renders a title floor row with a left title area and a clickable "more" area on the right.
 * onInitView stores the row's views in fields, and setDataToUI relies on them, so it must run
 * first on a holder. setDataToUI applies the height and divider settings, then reads each child
 * style: ordernNum "3" fills the title side and ordernNum "4" fills the "more" side. When the
 * title is "我的证照", it calls getHnCard, whose RPC callback later writes a certificate count into
 * the row. That count comes from the callback, so it can land after the bind has returned.
 */
package com.eldero.hnzwfw.android.activity.template.api.title.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.GetCertsInfoReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.GetCertsInfoResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.HaveUserCertsInfo;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcClientCertsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题楼层，右侧“更多”区域可点击
 */
public class TemplateTitle4Adapter extends TemplateGroupAdapter {
    /**
     * These view fields point at the views of whichever holder was last passed to onInitView, so a
     * bind changes that holder's row.
     */
    private RelativeLayout rl_root, rl_more;
    private View v_colorArea, v_dividerHor;
    private ImageView im_icon1, im_icon2;
    private TextView tv_title, tv_des, tv_more, tvCertCardsNum;
    /**
     * Set to the last child with ordernNum "4" in the most recent bind; the click listener reads
     * this field when the click happens, not when it was bound.
     */
    private TemplateChildInfo childInfo_push;
    /**
     * Cleared at the start of each bind and set to true when that bind finds the "我的证照" title,
     * so only that bind requests the certificate count.
     */
    private boolean isMyCertsCards = false;
    /**
     * Replaced by each getHnCard call with the list that call's callback fills.
     */
    private List<HaveUserCertsInfo> haveUserCertsInfoList;
    /**
     * Unfiltered certificate list from the latest successful response.
     */
    private List<GetCertsInfoResponse.UserCerts> userCertsList;
    public TemplateTitle4Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo data) {
        return R.layout.template_title_item_4;
    }

    /**
     * Finds each child view by id; the casts require the layout to use these widget types for
     * those ids.
     */
    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo mData) {
        rl_root = (RelativeLayout) holder.getView(R.id.rl_template_title_root);
        v_colorArea = holder.getView(R.id.v_colorArea);
        im_icon1 = (ImageView) holder.getView(R.id.im_template_title_ic1);
        tv_title = (TextView) holder.getView(R.id.tv_template_title);
        tv_des = (TextView) holder.getView(R.id.tv_template_des);
        rl_more = (RelativeLayout) holder.getView(R.id.rl_template_more);
        im_icon2 = (ImageView) holder.getView(R.id.im_template_title_ic2);
        tv_more = (TextView) holder.getView(R.id.tv_template_more);
        v_dividerHor = holder.getView(R.id.v_template_title_dividerHor);
        tvCertCardsNum = (TextView) holder.getView(R.id.tv_template_title_num);
    }

    /**
     * Applies group-level settings, then child styles. A null groupItem leaves the row unchanged
     * and sets no click listener.
     */
    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Left margin given to the title when the "0" style hides both the color bar and the icon.
        int img_margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp15_5);
        // heightF is a dp value held as a string. For example, "44" becomes 44 dp converted to
        // pixels. An empty value keeps the layout's height; any other must be numeric, because
        // Float.parseFloat throws on anything else.
        if (groupItem != null && !TextUtils.isEmpty(groupItem.heightF)) {
            RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(mContext, Float.parseFloat(groupItem.heightF)));
            rl_root.setLayoutParams(layParams);
        }
        // Resetting the flag here stops an earlier "我的证照" bind from triggering a certificate
        // request for a later, different title.
        if (groupItem != null) {
            isMyCertsCards = false;
            //设置底部分割线
            if (!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)) {
                v_dividerHor.setVisibility(View.VISIBLE);
                v_dividerHor.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#dde0e4"));
            } else {
                v_dividerHor.setVisibility(View.GONE);
            }

            if (groupItem.styleInfoList != null) {
                // Every child is checked for both positions. If several children share a position,
                // each later one overwrites the text set by the earlier ones.
                for (int i = 0; i < groupItem.styleInfoList.size(); i++) {
                    TemplateChildInfo childInfo = groupItem.styleInfoList.get(i);
                    // A contentType other than "0", "1" or "3" sets the title and description but
                    // leaves the color bar and icon as the previous bind left them.
                    if (!TextUtils.isEmpty(childInfo.ordernNum) && "3".equals(childInfo.ordernNum)) {
                        //“我的证照”标题需要额外显示证照数量
                        if ("我的证照".equals(childInfo.title)){
                            isMyCertsCards = true;
                        }
                            //显示标题
                            tv_title.setText(TextUtils.isEmpty(childInfo.title) ? "" : childInfo.title);

                            //显示简介
                            tv_des.setText(TextUtils.isEmpty(childInfo.instructions) ? "" : childInfo.instructions);

                            //类型-无样式
                            if (!TextUtils.isEmpty(childInfo.contentType) && "0".equals(childInfo.contentType)) {
                                v_colorArea.setVisibility(View.GONE);
                                im_icon1.setVisibility(View.GONE);

                                // This cast requires the title's parent to be a LinearLayout; the
                                // margin stands in for the hidden marker.
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_title.getLayoutParams();
                                lp.setMargins(img_margin, 0, 0, 0);
                                tv_title.setLayoutParams(lp);

                                //类型-颜色样式
                            } else if (!TextUtils.isEmpty(childInfo.contentType) && "1".equals(childInfo.contentType)) {
                                v_colorArea.setVisibility(View.VISIBLE);
                                im_icon1.setVisibility(View.GONE);
                                // "#4d5dc6" is passed as the fallback when childInfo.color cannot
                                // be used.
                                v_colorArea.setBackgroundColor(ColorUtil.parseColor(childInfo.color, "#4d5dc6"));

                                //类型-图片样式
                            } else if (!TextUtils.isEmpty(childInfo.contentType) && "3".equals(childInfo.contentType)) {
                                v_colorArea.setVisibility(View.GONE);
                                im_icon1.setVisibility(View.VISIBLE);
                                // A missing picUrl is passed as an empty string instead of null.
                                ImageUtil.loadImage(im_icon1, "", TextUtils.isEmpty(childInfo.picUrl) ? "" : childInfo.picUrl);
                            }
                    }

                    // The right-hand area; a contentType other than "0", "2", "4" or "5" leaves
                    // its visibility unchanged.
                    if (!TextUtils.isEmpty(childInfo.ordernNum) && "4".equals(childInfo.ordernNum)) {
                        childInfo_push = childInfo;
                        //无
                        if (!TextUtils.isEmpty(childInfo.contentType) && "0".equals(childInfo.contentType)) {
                            tv_more.setVisibility(View.GONE);
                            im_icon2.setVisibility(View.GONE);

                            //箭头
                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "2".equals(childInfo.contentType)) {
                            tv_more.setVisibility(View.GONE);
                            im_icon2.setVisibility(View.VISIBLE);

                            //文字
                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "4".equals(childInfo.contentType)) {
                            tv_more.setVisibility(View.VISIBLE);
                            im_icon2.setVisibility(View.GONE);
                            tv_more.setText(TextUtils.isEmpty(childInfo.content) ? "" : childInfo.content);

                            //文字+箭头
                        } else if (!TextUtils.isEmpty(childInfo.contentType) && "5".equals(childInfo.contentType)) {
                            tv_more.setVisibility(View.VISIBLE);
                            im_icon2.setVisibility(View.VISIBLE);
                            tv_more.setText(TextUtils.isEmpty(childInfo.content) ? "" : childInfo.content);
                        }
                    }
                }
                // The request starts after the loop, so at most one request is made per bind.
                if(isMyCertsCards){
                    getHnCard();
                }
                // The listener is replaced on every bind. It checks visibility at click time, so
                // with contentType "0" both views are hidden and a tap does nothing.
                rl_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (tv_more.getVisibility() == View.VISIBLE || im_icon2.getVisibility() == View.VISIBLE) {
                            PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, childInfo_push);
                        }

                    }
                });
            }
        }
    }

    /**
     * Requests the user's certificates with userType "1" and counts those whose status is "0" or
     * "1". For example, statuses "0", "1" and "2" give a count of 2. The count is shown through
     * the my_certs_card_num format string.
     */
    private void getHnCard() {
        // Each request gets its own list so the count reflects only its own response.
        final List<HaveUserCertsInfo> certsInfoList = new ArrayList<>();
        haveUserCertsInfoList = certsInfoList;
        RpcTool rpcTool = RpcTool.getInstance();
        // The certificate RPC client is registered before the call that uses it.
        rpcTool.addRpcClient(RpcClientCertsInfo.class);
        GetCertsInfoReq req = new GetCertsInfoReq();
        req.userType = "1";
        rpcTool.rpc("yss.user.certsInfo", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("authToken", "certsInfo onSuccess");
                // The generic JSON response is serialized back to text and then parsed into the
                // typed response class.
                GetCertsInfoResponse certsInfoResponse = JSONObject.parseObject(response.toJSONString(), GetCertsInfoResponse.class);
                // Any errorCode other than "0" leaves the count view as it was.
                if (TextUtils.equals(certsInfoResponse.getHeader().errorCode, "0")) {
                    userCertsList = certsInfoResponse.getBody().userCerts;
                    //只统计状态为 0 或 1 的证照
                    for(int i=0; i < userCertsList.size();i++){
                        if(userCertsList.get(i).status.equals("0") || userCertsList.get(i).status.equals("1")){
                            HaveUserCertsInfo userCertsInfo = new HaveUserCertsInfo();
                            userCertsInfo.backIconUrl = userCertsList.get(i).backIconUrl;
                            userCertsInfo.certNo = userCertsList.get(i).certNo;
                            userCertsInfo.certType = userCertsList.get(i).certType;
                            userCertsInfo.certTypeName = userCertsList.get(i).certTypeName;
                            userCertsInfo.issuingUnit = userCertsList.get(i).issuingUnit;
                            userCertsInfo.logoIconUrl = userCertsList.get(i).logoIconUrl;
                            userCertsInfo.status = userCertsList.get(i).status;
                            certsInfoList.add(userCertsInfo);
                        }
                    }
                    // The count view is only made visible here and is never hidden again in this
                    // class.
                    tvCertCardsNum.setVisibility(View.VISIBLE);
                    tvCertCardsNum.setText(String.format(mContext.getResources().getString(R.string.my_certs_card_num),certsInfoList.size()));
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("authToken", error.getMessage());
            }
        });
    }


}
