/*
 * Shows a news marquee whose rows come from a server call rather than from the group's own
 * entries. onInitView caches the root, icon and flipper views and sets the flip interval and
 * marquee animations, and setDataToUI then sends a "yss.news.list" request. Only a response with
 * errorCode "0" and success true goes further: its list is stored in newsList, and a one-shot
 * Timer hands a Runnable to UIHandle.post. That Runnable loads the group icon, rebuilds one row
 * per news item and starts flipping, or hides the root when the list is empty. newsList and
 * isTypeVisible are fields written inside these callbacks.
 */
package com.eldero.hnzwfw.android.activity.template.api.news.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.eldero.hnzwfw.android.activity.common.api.utils.UIHandle;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;
import com.eldero.hnzwfw.android.activity.template.api.rpc.request.TitleNewReq;
import com.eldero.hnzwfw.android.activity.template.api.rpc.response.TitleNewResponse;
import com.eldero.hnzwfw.android.activity.template.api.rpc.rpcclient.RpcNewsClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TemplateNews02Adapter extends TemplateNewsBaseAdapter {

    protected LinearLayout ll_root_2;

    protected ImageView ic_icon;

    private ViewFlipper vfNews;
    private static final int FLIP_INTERVAL = 3000;

    /**
     * Replaced by a new empty list at the start of every bind, then by the response's body.list
     * when the call succeeds.
     */
    private List<TitleNewResponse.NewsList> newsList;

    /**
     * Set only inside the posted Runnable, from the group's isGap, just before the rows are built.
     */
    private boolean isTypeVisible = false;

    public TemplateNews02Adapter(Context context, String type) {
        super(context, type);
    }

    @Override
    protected int getItemLayoutId(final TemplateGroupInfo groupItem) {
        return R.layout.template_news_item_2;
    }

    @Override
    protected void onInitView(CommonViewHolder holder, TemplateGroupInfo groupItem) {
        ll_root_2 = (LinearLayout) holder.getView(R.id.ll_template_news_item_root_2);
        ic_icon = (ImageView) holder.getView(R.id.iv_template_news_item_icon);
        vfNews = (ViewFlipper) holder.getView(R.id.vf_news_2);
        vfNews.setFlipInterval(FLIP_INTERVAL);
        Animation rightInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        Animation rightOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        vfNews.setInAnimation(rightInAnimation);
        vfNews.setOutAnimation(rightOutAnimation);
    }

    @Override
    protected void setDataToUI(CommonViewHolder holder, final TemplateGroupInfo groupItem) {
        // A bind whose call fails still leaves this empty list, and the views from the previous
        // bind stay as they were, because no code runs to change them.
        newsList = new ArrayList<>();
        RpcTool rpcTool = RpcTool.getInstance();
        // Each bind passes RpcNewsClient to addRpcClient on the shared RpcTool before it sends the
        // request.
        rpcTool.addRpcClient(RpcNewsClient.class);

        TitleNewReq titleNewReq = new TitleNewReq();
        // Asks for the first page with a page size of 5 and type 1. The rows shown are whatever
        // list the response carries.
        titleNewReq.curPage = 1;
        titleNewReq.pageSize = 5;
        titleNewReq.type = 1;
        // No views change in this method itself; every row is built inside the success path of
        // this callback.
        rpcTool.rpc("yss.news.list", titleNewReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                LoggerFactory.getTraceLogger().debug("titleNewsResponse", result.toJSONString());
                // The response is turned back into JSON text and parsed into TitleNewResponse, so
                // fields are read by name from the header and body.
                TitleNewResponse titleNewResponse = JSONObject.parseObject(result.toJSONString(), TitleNewResponse.class);
                String errorCode = titleNewResponse.header.errorCode;
                boolean success = titleNewResponse.success;
                // Both conditions must hold. Any other result skips the block entirely, so the
                // root is neither rebuilt nor hidden.
                if (errorCode.equals("0") && success) {
                    newsList = titleNewResponse.body.list;
                    // A new Timer is created for each successful response. Its task does not touch
                    // views on the timer's thread; it wraps the view work in a Runnable handed to
                    // UIHandle.post.
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                              UIHandle.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (groupItem != null) {
                                            // Reset on every run so that a group without isGap "1"
                                            // leaves the tags hidden.
                                            isTypeVisible = false;
                                            if (!TextUtils.isEmpty(groupItem.isGap) && "1".equals(groupItem.isGap)) {
                                                isTypeVisible = true;
                                            }
                                            // An empty string is passed when picUrl is missing, so
                                            // the icon load always gets a non-null URL argument.
                                            ImageUtil.loadImage(ic_icon, "", TextUtils.isEmpty(groupItem.picUrl) ? "" : groupItem.picUrl);

                                        }
                                        // An empty or null list hides the root instead of leaving
                                        // a blank flipper.
                                        if (newsList != null && newsList.size() > 0) {
                                            // Clears the rows from any earlier response, so a
                                            // rebind replaces the rows instead of appending to
                                            // them.
                                            vfNews.removeAllViews();
                                            for (int i = 0; i < newsList.size(); i++) {
                                                View llItem = LayoutInflater.from(mContext).inflate(R.layout.template_news_item_2_1, null);
                                                TextView tvContent = (TextView) llItem.findViewById(R.id.iv_template_news_item_desc);
                                                TextView tvType = (TextView) llItem.findViewById(R.id.iv_template_news_item_type);
                                                if (isTypeVisible) {
                                                    tvType.setVisibility(View.VISIBLE);
                                                    tvType.setTextColor(ColorUtil.parseColor(groupItem.color, "#3671FF"));
                                                    // The tag text is read from styleInfoList at the
                                                    // news item's index; an item without a matching
                                                    // entry gets an empty tag.
                                                    tvType.setText(groupItem.styleInfoList == null || i >= groupItem.styleInfoList.size() || TextUtils.isEmpty(groupItem.styleInfoList.get(i).fieldset1) ? "" : groupItem.styleInfoList.get(i).fieldset1);
                                                    GradientDrawable myGrad = (GradientDrawable) tvType.getBackground().mutate();
                                                    myGrad.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.dp0_5), ColorUtil.parseColor(groupItem.color, "#3671FF"));
                                                } else {
                                                    tvType.setVisibility(View.GONE);
                                                }
                                                String content = newsList.get(i).title;
                                                String publishTime = newsList.get(i).published_time;
                                                // The text is shown as "time,title", so a
                                                // published_time of "09:30" and a title of "Notice"
                                                // give "09:30,Notice". A missing field is left
                                                // out of the text.
                                                tvContent.setText((TextUtils.isEmpty(publishTime) ? "" : publishTime + ",") + (TextUtils.isEmpty(content) ? "" : content));
                                                // Captured per row so that each click opens that
                                                // item's own link.
                                                final String h5Url = newsList.get(i).h5Url;

                                                llItem.setOnClickListener(new NoDoubleClickListener() {
                                                    @Override
                                                    public void onNoDoubleClick(View v) {
                                                        PushUtil.openView(h5Url);
                                                    }
                                                });
                                                vfNews.addView(llItem);
                                            }
                                            // Unlike the entry-driven adapters, this one starts
                                            // flipping even with a single row. After
                                            // removeAllViews the flipper is back at child 0, so
                                            // showNext moves to row 1 at once; with one row it
                                            // wraps back to row 0.
                                            vfNews.setAutoStart(true);
                                            vfNews.startFlipping();
                                            vfNews.showNext();
                                        } else {
                                            ll_root_2.setVisibility(View.GONE);
                                        }
                                    }
                                });
                              // Cancels the timer after its single run. The Runnable has already
                              // been handed to UIHandle.post, so it still runs.
                              timer.cancel();
                        }
                    };
                    // Runs the task once immediately; the flipper then pages on its own.
                    timer.schedule(timerTask, 0);

                }
            }

            @Override
            public void onFailure(RpcError error) {
                // A failure is only logged. newsList stays empty and the views are left as they
                // were.
                super.onFailure(error);
                LoggerFactory.getTraceLogger().debug("titleNewsResponse", error.getMessage());
            }
        });
    }
}
