/*
 * Shows a news brief block: an icon next to a ViewFlipper that cycles through headlines fetched
 * over RPC. onInitView binds the views and sets up the flipper, and setDataToUI sends the
 * "yss.life.msgs" request on every bind. When the response has errorCode "0" and the success flag,
 * the callback rebuilds the flipper with one inflated row per news body, and each row opens its
 * url through PushUtil. Flipping starts only with two or more rows, and an empty or missing body
 * hides the whole block. A failed call is only logged, so the views keep what they already showed.
 */
package com.eldero.hnzwfw.android.activity.template.api.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.NewsReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.NewsResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcNewsClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻简报
 */
public class TemplateNews04Adapter extends TemplateNewsBaseAdapter {

    /**
     * Flip interval in milliseconds, so each headline stays on screen for three seconds before the
     * marquee animation swaps it.
     */
    private static final int FLIP_INTERVAL=3000;
    protected LinearLayout ll_root_4;
    private ImageView ic_icon;
    private ViewFlipper vfNews;
    /**
     * Reset to an empty list on each bind, then replaced by the response body when it arrives; the
     * callback reads these fields as they are at that moment, i.e. the views from the latest
     * onInitView.
     */
    private List<NewsResponse.Body> newsBodyList;

    public TemplateNews04Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(TemplateGroupInfo info) {
        return R.layout.template_news_item_4;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo mGroupItem) {
        ll_root_4 = (LinearLayout) holder.getView(R.id.rl_template_news_item_root_4);
        ic_icon = (ImageView) holder.getView(R.id.im_template_news_item_icon);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news);
        // The interval and the marquee in/out animations are set once per view. The callback below
        // only replaces child rows and starts the flipping.
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation rInAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation rOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(rInAnim);
        vfNews.setOutAnimation(rOutAnim);
    }

    @Override
    protected void setDataToUI(final CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // Cleared before the request is sent, so no rows from an earlier response remain while
        // this call is pending.
        newsBodyList = new ArrayList<>();
        RpcTool rpcTool = RpcTool.getInstance();
        // The news client is registered with the shared RpcTool instance before the call is made.
        rpcTool.addRpcClient(RpcNewsClient.class);
        NewsReq newsReq = new NewsReq();
        rpcTool.rpc("yss.life.msgs", newsReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("NewsResponse:", response.toJSONString());
                NewsResponse newsResponse = JSONObject.parseObject(response.toJSONString(), NewsResponse.class);
                String errorCode = newsResponse.header.errorCode;
                // Both the "0" error code and the success flag must hold; otherwise nothing on
                // screen changes, not even the icon.
                if (errorCode.equals("0") && newsResponse.success) {
                    newsBodyList = newsResponse.body;
                    // A missing picUrl is passed on as "" rather than null.
                    ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);
                    if (newsBodyList != null&&newsBodyList.size()>0) {
                        // Drops the rows of an earlier bind, so repeated binds do not stack
                        // duplicate headlines in the flipper.
                        vfNews.removeAllViews();
                        for (int i = 0; i < newsBodyList.size(); i++) {
                            // Inflated without a parent, so the row root's own layout params are
                            // not applied and the flipper's default params are used when it is
                            // added.
                            View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_4_1, null);
                            TextView tvContent = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                            tvContent.setText(TextUtils.isEmpty(newsBodyList.get(i).content) ? "" : newsBodyList.get(i).content);
                            // Copied into a final local on each pass, so every row's listener
                            // opens its own url and not the one from the last pass.
                            final String url = newsBodyList.get(i).url;
                            llItem.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    PushUtil.openView(url);
                                }
                            });
                            vfNews.addView(llItem);
                        }
                        // With exactly one row there is nothing to cycle, so that headline stays
                        // still; with 3 rows the flipper shows rows 0, 1, 2 and then 0 again,
                        // every 3000 ms.
                        if (newsBodyList.size()>1){
                            vfNews.setAutoStart(true);
                            vfNews.startFlipping();
                        }
                    }else{
                        // A null or empty body hides the whole block; this is the only place in
                        // the class that changes the root's visibility.
                        ll_root_4.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // Failure is only logged: the flipper keeps the rows it already had and the block
                // stays visible.
                LoggerFactory.getTraceLogger().debug("NewsResponse:", error.getMessage());
            }
        });
    }
}
