/*
 * Lays a full-screen ad layer over the activity's content view: the ad's cached image file plus a
 * skip label that counts down. The skip label, the end of the countdown and a tap on the image all
 * go through close(), which removes the layer and all pending ticks at most once. Only the path
 * that actually closed the ad reports to AdvManager, either as finished or as a link click. Ticks
 * run on a main-looper handler owned by this object.
 */
package com.eldero.hnzwfw.android.activity.advert.view.android;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.advert.AdvManager;
import com.eldero.hnzwfw.android.activity.advert.view.showLaunchAdv;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.FileCacheUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

import java.io.File;

/**
 * 启动页广告：在启动页上盖一层全屏广告图（已下载到本地的物料），右上角“跳过 N”按 closeTime 秒倒计时（缺省 3 秒）。
 * 点图片通知 AdvManager 点击了广告的跳转配置，点跳过或倒计时结束通知展示结束，AdvManager 再转给启动页
 */
public class AdvLaunchView implements showLaunchAdv {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdvLaunchView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showLaunchAdv(GetAdvInfoResponse.BodyBean bean) {
        GetAdvInfoResponse.BodyBean.ContentBean content = bean.content;
        String image = content.image;
        LinkConfig link = content.linkConfig;
        // When the top-level image is empty, the first item's image and link are used together, so
        // image and link always come from the same entry.
        if (TextUtils.isEmpty(image) && content.items != null && !content.items.isEmpty()) {
            image = content.items.get(0).image;
            link = content.items.get(0).linkConfig;
        }
        final LinkConfig linkConfig = link;
        final String advertId = String.valueOf(bean.id);
        final long beginTime = System.currentTimeMillis();
        // The layer is added last to android.R.id.content, so it sits above the launch page.
        final ViewGroup root = activity.findViewById(android.R.id.content);
        final FrameLayout layer = new FrameLayout(activity);
        ImageView ivAdv = new ImageView(activity);
        ivAdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File file = FileCacheUtil.getFileWithUrl(image);
        // Without a cached file the image stays empty, but the countdown and skip still work.
        if (file != null) {
            ivAdv.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        layer.addView(ivAdv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView tvSkip = new TextView(activity);
        tvSkip.setTextColor(Color.WHITE);
        tvSkip.setBackgroundColor(Color.parseColor("#99000000"));
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tvSkip.setPadding(2 * padding, padding, 2 * padding, padding);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 5 * padding, 2 * padding, 0);
        layer.addView(tvSkip, skipParams);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A one-element array lets the anonymous classes share and flip the closed flag.
        final boolean[] closed = new boolean[1];
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                // Only the first close reports finish, so a skip tap that coincides with the last
                // tick is reported once.
                if (close(closed, root, layer)) {
                    AdvManager.getInstance().AdvLaunchViewDidFinish(advertId, beginTime);
                }
            }
        };
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish.run();
            }
        });
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when there is no link config, and the countdown then carries
                // on.
                if (linkConfig != null && close(closed, root, layer)) {
                    AdvManager.getInstance().AdvLaunchViewDidClickLinkConfig(linkConfig, advertId, beginTime);
                }
            }
        });
        // A closeTime of 0 or less falls back to 3 seconds.
        final int seconds = content.closeTime > 0 ? content.closeTime : 3;
        tvSkip.setText("跳过 " + seconds);
        // One tick is posted per second: with 3 seconds the label reads 3, then 2 at 1s and 1 at
        // 2s, and finish runs at 3s.
        for (int i = 1; i <= seconds; i++) {
            final int left = seconds - i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (left == 0) {
                        finish.run();
                    } else {
                        tvSkip.setText("跳过 " + left);
                    }
                }
            }, i * 1000L);
        }
    }

    /**
     * 只关一次：移除广告层和倒计时，返回这次是否真的关了
     */
    private boolean close(boolean[] closed, ViewGroup root, View layer) {
        if (closed[0]) {
            return false;
        }
        closed[0] = true;
        // Clears every pending tick on this object's handler, so no countdown step runs after the
        // layer is gone.
        handler.removeCallbacksAndMessages(null);
        root.removeView(layer);
        return true;
    }
}
