/*
 * Shows one page pop-up advert as a dialog. onCreateView reads the serialized advert from the
 * arguments, loads its image, and wires the close button, the image click and an optional
 * auto-close timer. Each of these ends in dismissAllowingStateLoss. onDestroyView then cancels any
 * pending timer and reports the end of the showing to the delegate once, passing the advert id and
 * the start time recorded when the view was built. The delegate must be set before the click or
 * the destruction for either report to be sent.
 */
package com.eldero.hnzwfw.android.activity.advert.view.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvPageViewDelegate;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

/**
 * 页面弹窗广告：参数 "advbean" 为 GetAdvInfoResponse.BodyBean。
 * 点图片按广告的跳转配置打开并通知 delegate 点击；关闭（按钮或 closeTime 秒后）通知 delegate 展示结束
 */
public class AdvPopDialogFragment extends DialogFragment {
    /**
     * Optional: every use is null-checked, so without it the dialog still shows and closes but
     * reports nothing.
     */
    private AdvPageViewDelegate advPageViewDelegate;
    private GetAdvInfoResponse.BodyBean bean;
    /**
     * Wall-clock millis taken when the view is built; sent with both the click report and the
     * finish report so the delegate can measure display time.
     */
    private long beginTime;
    /**
     * Guards the finish report so it is sent at most once, even if onDestroyView runs again.
     */
    private boolean finished;
    /**
     * Bound to the main looper so the auto-close runnable runs on the UI thread; its queue is
     * cleared in onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setAdvPageViewDelegate(AdvPageViewDelegate advPageViewDelegate) {
        this.advPageViewDelegate = advPageViewDelegate;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_adv_page, container, false);
        // If the arguments bundle or the key is missing, bean stays null and the dialog shows only
        // the layout with a working close button.
        bean = getArguments() == null ? null : (GetAdvInfoResponse.BodyBean) getArguments().getSerializable("advbean");
        beginTime = System.currentTimeMillis();
        ImageView ivAdv = root.findViewById(R.id.iv_adv);
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // Returning here means empty content leaves the image without a listener and sets no
        // timer.
        if (bean == null || bean.content == null) {
            return root;
        }
        final GetAdvInfoResponse.BodyBean.ContentBean content = bean.content;
        String image = content.image;
        LinkConfig link = content.linkConfig;
        // Falls back to the first item only when the top-level image is empty, and takes the link
        // from that same item so image and target match; e.g. image "" with items [A, B] shows A's
        // image and opens A's link.
        if (TextUtils.isEmpty(image) && content.items != null && !content.items.isEmpty()) {
            image = content.items.get(0).image;
            link = content.items.get(0).linkConfig;
        }
        ImageUtil.loadImage(ivAdv, image);
        final LinkConfig linkConfig = link;
        ivAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before navigation and dismissal; the finish report still
                // follows from onDestroyView.
                if (advPageViewDelegate != null) {
                    advPageViewDelegate.AdvPageViewDidClickLinkConfig(linkConfig, String.valueOf(bean.id), beginTime);
                }
                // A source name and type, when both are present, take priority over the link
                // config; with neither and a null link, the click only dismisses.
                if (!TextUtils.isEmpty(content.$sourceType) && !TextUtils.isEmpty(content.$sourceName)) {
                    FloorClickUtil.Click(content.$sourceName, content.$sourceType, null);
                } else if (linkConfig != null) {
                    FloorClickUtil.Click(linkConfig);
                }
                dismissAllowingStateLoss();
            }
        });
        // closeTime is in seconds; zero or negative keeps the dialog open until it is closed by
        // hand. E.g. 5 posts the dismiss 5000 ms later.
        if (content.closeTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the dismiss if the fragment was already detached when the delay ran
                    // out.
                    if (isAdded()) {
                        dismissAllowingStateLoss();
                    }
                }
            }, content.closeTime * 1000L);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending auto-close so it cannot fire after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (!finished && bean != null && advPageViewDelegate != null) {
            finished = true;
            advPageViewDelegate.AdvPageViewDidFinish(String.valueOf(bean.id), beginTime);
        }
        super.onDestroyView();
    }
}
