/*
 * Shows a skippable splash ad from a saved ad record passed as JSON under "advsavebean" and a list
 * of image URLs under "imagUrlList". With no record or no URLs, it posts event 591364 and
 * dismisses at once. One URL is shown as a single image sized to cover the screen at the ad's
 * aspect ratio; more URLs go into a banner whose pages map by index to the record's content items.
 * The skip label posts 591364 then 591365, and an ad tap posts 591364 then 591363 with the tapped
 * ad's link data, each followed by dismiss.
 */
package com.galteno.waterbearlib.adv.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.AccessibleUtil;
import com.galteno.baselib.utils.BitmapUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.WindowUtils;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.adv.adapter.ImageSplashAdapter;
import com.galteno.waterbearlib.adv.db.dao.AdvSaveBean;
import com.galteno.waterbearlib.adv.model.AdvMaiDianBean;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PreAdvPopDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 启动页广告轮播
     */
    private Banner mBanner;
    /**
     * view 初始化的数据
     */
    private Bundle bundle;
    /**
     * 背景图
     */
    private ImageView mIvBg;
    /**
     * 跳过按钮
     */
    private TextView mTvFinish;

    /**
     * 图片链接
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    /**
     * 保存的广告数据
     */
    private AdvSaveBean advSaveBean;
    /**
     * 埋点数据
     */
    private AdvMaiDianBean mAdvMaiDianClickBean;
    /**
     * 进入时候的时间
     */
    private long advStartTime;
    /**
     * 点击路径跳转的时间
     */
    private long advClickEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_preadv;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialogNoFloating;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        advStartTime = System.currentTimeMillis();
        mBanner = (Banner) mRootView.findViewById(R.id.bnner_bg);
        mIvBg = (ImageView) mRootView.findViewById(R.id.iv_bg);
        mTvFinish = (TextView) mRootView.findViewById(R.id.tv_finish);

        // 获取参数
        bundle = getArguments();
        // If the bundle is null, imageUrlList keeps its empty initial list and advSaveBean stays
        // null, so the check below dismisses. A bundle lacking "imagUrlList" leaves the list null
        // instead, so callers must supply that key.
        if (bundle != null) {
            advSaveBean = JSONUtil.json2Bean(bundle.getString("advsavebean"), AdvSaveBean.class);
            imageUrlList = bundle.getStringArrayList("imagUrlList");
        }

        // Posts the same 591364 as skip and ad tap do, and the return keeps the views from being
        // set up.
        if (advSaveBean == null || imageUrlList.size() == 0) {
            EventBusUtil.post(Event.create(591364));
            dismiss();
            return;
        }

        // Set only after the ad passed the check above. This listener, not onClick below, is what
        // the skip label uses, and it adds 591365 after 591364.
        mTvFinish.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBusUtil.post(Event.create(591364));
                EventBusUtil.post(Event.create(591365));
                dismiss();
            }
        });

        mTvFinish.setVisibility(View.VISIBLE);

        // One URL shows the image itself, but the record's content width and height, not the
        // loaded bitmap, decide the view size.
        if (imageUrlList.size() == 1) {
            ImageUtil.loadImage(mIvBg, imageUrlList.get(0));
            int displayWidth = WindowUtils.getScreenWidth(getContext());
            int displayHeight = BitmapUtil.getScreenHeight(getContext());
            // Both ratios use floating-point division. For example, a 1080x2340 screen gives
            // about 2.17 and a 750x1334 image gives about 1.78. Since 2.17 > 1.78, the width
            // becomes 750*2340/1334 = 1315 and the height stays 2340. The image width and height
            // must be non-zero integer strings.
            float ratioWindow = (float) displayHeight / displayWidth;
            float ratioBitmap = (float) Integer.parseInt(advSaveBean.advBean.content.height) / Integer.parseInt(advSaveBean.advBean.content.width);
            // The else branch is the wider-screen case. A 1080x1920 screen (about 1.78) with a
            // 750x1500 image (2.0) keeps width 1080 and sets height to 1500*1080/750 = 2160.
            // Integer multiplication runs before division, so results are truncated, not rounded.
            if (ratioWindow > ratioBitmap) {
                displayWidth = Integer.parseInt(advSaveBean.advBean.content.width) * displayHeight / Integer.parseInt(advSaveBean.advBean.content.height);
            } else {
                displayHeight = Integer.parseInt(advSaveBean.advBean.content.height) * displayWidth / Integer.parseInt(advSaveBean.advBean.content.width);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
            mIvBg.setLayoutParams(params);

            mIvBg.setVisibility(View.VISIBLE);
            mBanner.setVisibility(View.GONE);
            // Sends the top-level content's link settings with page code "adv", posting 591364
            // before 591363 and dismissing last.
            mIvBg.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = advSaveBean.advBean.content.$sourceName;
                    componentData.sourceType = advSaveBean.advBean.content.$sourceType;
                    componentData.linkConfig = advSaveBean.advBean.content.linkConfig;
                    componentData.pageCode = "adv";
                    EventBusUtil.post(Event.create(591364));
                    EventBusUtil.post(Event.create(591363, componentData));
                    dismiss();
                }
            });
        } else if (imageUrlList.size() > 0) {
            mIvBg.setVisibility(View.GONE);
            mBanner.setVisibility(View.VISIBLE);
            // The adapter is built from the URL list while link data comes from content.items, so
            // the two lists are matched by index.
            ImageSplashAdapter imageSplashAdapter = new ImageSplashAdapter(imageUrlList);
            imageSplashAdapter.setImgClickListener(new ImageSplashAdapter.OnImgClickListener() {
                @Override
                public void onClick(int pos) {
                    // Taps on pages past the end of content.items are ignored. If the URL list is
                    // longer than the item list, the extra pages show but do nothing when tapped.
                    if (pos < advSaveBean.advBean.content.items.size()) {
                        ComponentData componentData = new ComponentData();
                        componentData.sourceName = advSaveBean.advBean.content.items.get(pos).$sourceName;
                        componentData.sourceType = advSaveBean.advBean.content.items.get(pos).$sourceType;
                        componentData.linkConfig = advSaveBean.advBean.content.items.get(pos).linkConfig;
                        componentData.pageCode = "adv";
                        EventBusUtil.post(Event.create(591364));
                        EventBusUtil.post(Event.create(591363, componentData));
                        dismiss();
                    }
                }
            });
            mBanner.setAdapter(imageSplashAdapter);
            mBanner.setIndicator(new CircleIndicator(getActivity()));
            mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        } else {
            mIvBg.setVisibility(View.GONE);
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Posts only 591364 and dismisses for a view with id tv_finish. In this file, the skip label
     * is wired to the listener above instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            EventBusUtil.post(Event.create(591364));
            dismiss();
        }
    }

    /**
     * Same reset as the base class: both private DialogFragment fields are set to false on this
     * instance, and reflection errors are printed and skipped. The add is committed allowing state
     * loss, so a saved host state does not make it throw IllegalStateException.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Object obj = this;
            Field mDismissedField = clazz.getDeclaredField("mDismissed");
            AccessibleUtil.setAcs(mDismissedField, true);
            mDismissedField.set(obj, false);
            Field mShownByMeField = clazz.getDeclaredField("mShownByMe");
            AccessibleUtil.setAcs(mShownByMeField, true);
            mShownByMeField.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
