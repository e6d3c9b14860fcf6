/*
 * Shows a notice card with the count of unconfirmed trade applications when the login is a legal
 * login, and collapses it in any other state. bindDataToView checks the login. getData posts a
 * one-record page request to trade/freeApply/unconfirmed/trade and reads only the total. initView
 * fills the title, icon and click action from the model's config. notShow collapses the card for a
 * non-legal login, a failed request and a zero total.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMSJXNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

public class AppHybMSJxNoticeBinder implements QUIAdapterBinder {
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_msjx_notice;
    }

    /**
     * Compares the exact runtime class, so subclasses of AppHybMSJXNoticeBean are not accepted.
     */
    @Override
    public boolean accept(int viewType, Object item) {
        return item.getClass() == AppHybMSJXNoticeBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int page, final Object item, ItemEvent event) {
        // Only a legal login shows the notice; any other state hides the root before a request is
        // made.
        if (!ObjectionModule.getInstance(UserLogInService.class).isLegalLogin()) {
            notShow(viewHolder);
            return;
        }
        getData(viewHolder, (AppHybMSJXNoticeBean) item);
    }

    private void getData(final QUIAdapterHolder viewHolder, final AppHybMSJXNoticeBean item) {
        JSONObject param = new JSONObject();
        // pageSize 1 keeps the reply small, since only its total field is read.
        param.put("pageNumber", 1);
        param.put("pageSize", 1);
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("trade/freeApply/unconfirmed/trade"), param, getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                notShow(viewHolder);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                // A null reply returns without changing visibility, so the card stays as it was.
                if (jsonObject == null) {
                    return;
                }
                // getIntValue yields 0 for a missing total, so that case hides the card just like
                // a real zero.
                int total = jsonObject.getIntValue("total");
                if (total == 0) {
                    notShow(viewHolder);
                    return;
                }
                initView(viewHolder, item, total);
            }
        });
    }

    private void initView(QUIAdapterHolder viewHolder, final AppHybMSJXNoticeBean item, int total) {
        ImageView ivLeftIcon = (ImageView) viewHolder.findView(R.id.iv_left_icon);
        TextView tvTitle = (TextView) viewHolder.findView(R.id.tv_title);
        // The config title is a template whose {total} placeholder is replaced by the count; for
        // example, "{total} pending" with a total of 3 becomes "3 pending".
        tvTitle.setText(item.config.title.replace("{total}", String.valueOf(total)));
        String imgUrl = item.config.image;
        // With a null or empty image URL, no image is loaded and the icon view keeps its current
        // content.
        if (imgUrl != null && !imgUrl.equals("")) {
            ImageUtil.loadImage(ivLeftIcon, item.config.image);
        }
        RelativeLayout rlRoot = (RelativeLayout) viewHolder.findView(R.id.rl_root);
        rlRoot.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlRoot.setLayoutParams(layoutParams);
        rlRoot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opening by name needs both sourceType and sourceName to be non-empty. Otherwise
                // linkConfig is used, and the tap does nothing if that is null too.
                if (!TextUtils.isEmpty(item.config.$sourceType) && !TextUtils.isEmpty(item.config.$sourceName)) {
                    FloorClickUtil.Click(item.config.$sourceName, item.config.$sourceType, null);
                } else {
                    LinkConfig linkConfig = item.config.linkConfig;
                    if (linkConfig != null) {
                        FloorClickUtil.Click(linkConfig);
                    }
                }
            }
        });
    }

    /**
     * Hides the root and sets its layout width and height to zero so the card takes no space.
     */
    void notShow(QUIAdapterHolder viewHolder) {
        RelativeLayout rlRoot = (RelativeLayout) viewHolder.findView(R.id.rl_root);
        rlRoot.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        rlRoot.setLayoutParams(layoutParams);
    }

}
