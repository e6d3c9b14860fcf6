/*
 * Binds a title bar row that shows a title, a subtitle, a background and a QR image from its
 * config, plus a language toggle when the config type is "health". Binding registers the binder
 * with the event bus and keeps the context and the QR view in fields. The three subscriber methods
 * later use those fields to swap the QR image or change its opacity on event codes 771, 769 and
 * 770. Tapping the QR image posts code 791, and tapping a language button stores the new language
 * in shared preferences and then posts code 792.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeCarTitleBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppOneCodeCarTitleBinder extends LifeCycleQUIRecyclerViewIBinder {

    /**
     * Holds the QR view from the latest bind; the event subscribers change its image and alpha.
     */
    private ImageView ivQrcode;
    private AppOneCodeCarTitleBean mAppOneCodeCarTitleBean;
    private IBaseModel model;
    /**
     * Holds the context from the latest bind, which Glide uses in the subscribers.
     */
    private Context mContext;

    @Override
    public boolean accept(int itemType, Object item) {
        return item.getClass() == AppOneCodeCarTitleBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_onecode_titlebar;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {
        // Registration happens here, so the subscribers receive events only after a bind has
        // filled mContext and ivQrcode.
        EventBusUtil.register(this);
        mContext = context;
        mAppOneCodeCarTitleBean = (AppOneCodeCarTitleBean) item;

        TextView tvSubheadTitle = viewHolder.findView(R.id.tv_subhead_title);
        TextView tvMainTitle = viewHolder.findView(R.id.tv_main_title);
        ImageView translate = viewHolder.findView(R.id.iv_translate);
        ImageView translateEnglish = viewHolder.findView(R.id.iv_translate_english);
        ivQrcode = viewHolder.findView(R.id.iv_qrcode);
        ivQrcode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                EventBusUtil.post(Event.create(791));
            }
        });
        ImageView mIvTitleBg = viewHolder.findView(R.id.title_bg);
        if (mAppOneCodeCarTitleBean.config != null) {
            // A null or empty title or subtitle becomes "", so the text views always get a
            // non-null string.
            String title = TextUtils.isEmpty(mAppOneCodeCarTitleBean.config.title) ? "" : mAppOneCodeCarTitleBean.config.title;
            tvMainTitle.setText(title);
            String subTitle = TextUtils.isEmpty(mAppOneCodeCarTitleBean.config.subTitle) ? "" : mAppOneCodeCarTitleBean.config.subTitle;
            tvSubheadTitle.setText(subTitle);

            // type must be non-null here, or equals throws. For any other type, the translate
            // buttons keep their layout visibility and any listeners set earlier.
            if (mAppOneCodeCarTitleBean.config.type.equals("health")) {
                final APSharedPreferences languagePreferences = SharedPreferencesManager.getInstance(Utils.getContext(), "Accept-Language");
                // The language is read from the "Accept-Language" preferences file and defaults to
                // "zh-CN" when it is unset.
                String language = languagePreferences.getString("language", "zh-CN");

                // Only exactly "zh-CN" shows the button that switches to "en-US". Any other stored
                // value, for example "en-US", shows the button that switches back to "zh-CN".
                if (language.equals("zh-CN")) {
                    translate.setVisibility(View.VISIBLE);
                    translateEnglish.setVisibility(View.GONE);
                    translate.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new AnalyticsRecord().onClick();
                            languagePreferences.putString("language", "en-US");
                            // The new value is committed before 792 is posted, so the order is to
                            // store first and then notify.
                            languagePreferences.commit();
                            EventBusUtil.post(Event.create(792));
                        }
                    });
                } else {
                    translate.setVisibility(View.GONE);
                    translateEnglish.setVisibility(View.VISIBLE);
                    translateEnglish.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new AnalyticsRecord().onClick();
                            languagePreferences.putString("language", "zh-CN");
                            languagePreferences.commit();
                            EventBusUtil.post(Event.create(792));
                        }
                    });
                }
            }
            ImageUtil.loadImage(ivQrcode, mAppOneCodeCarTitleBean.config.image);
            ImageUtil.loadImage(mIvTitleBg, mAppOneCodeCarTitleBean.config.background);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlphaQrCode(Event event) {
        if (event != null && 771 == event.getCode()) {

            // Replaces the QR image with the bundled icon_qr_code resource at full opacity.
            // dontAnimate makes the swap immediate, and RESOURCE disk caching stores the decoded
            // resource.
            Glide.with(mContext)
                    .load(R.mipmap.icon_qr_code)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(ivQrcode);
            ivQrcode.setAlpha(1f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpanndQrCode(Event event) {
        if (event != null && 769 == event.getCode()) {
            // Restores the configured QR image, and is skipped while no bean or config has been
            // bound.
            if (mAppOneCodeCarTitleBean != null && mAppOneCodeCarTitleBean.config != null) {
                ImageUtil.loadImage(ivQrcode, mAppOneCodeCarTitleBean.config.image);
                ivQrcode.setAlpha(1f);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowQrCode(Event event) {
        if (event != null && 770 == event.getCode()) {

            Glide.with(mContext)
                    .load(R.mipmap.icon_qr_code)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(ivQrcode);
            // The event payload is cast to float and becomes the alpha, from 0 (transparent) to 1
            // (opaque); for example, 0.5f shows the icon half transparent.
            ivQrcode.setAlpha((float) event.getData());
        }
    }

}
