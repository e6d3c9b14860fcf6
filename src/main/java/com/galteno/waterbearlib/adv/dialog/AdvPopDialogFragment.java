/*
 * Shows a cancelable pop-up ad built from an AdvBean passed in the arguments under "advbean". The
 * display type picks either a centered box sized from the bean's width and height or a full-screen
 * box, and the ad type picks either one clickable image or a banner of items. Views are looked up
 * in onActivityCreated from mRootView, which BaseDialogFragment inflates when the dialog is
 * created. Tapping an ad posts event 591361 with a ComponentData holding that ad's source and link
 * settings, and tapping either close button posts 591362; both then dismiss.
 */
package com.galteno.waterbearlib.adv.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.AccessibleUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.adv.adapter.ImageAdapter;
import com.galteno.waterbearlib.adv.model.AdvBean;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;

public class AdvPopDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 内容布局
     */
    private RelativeLayout rlContent;
    /**
     * 关闭按钮
     */
    private ImageView btnCancel;
    /**
     * 全屏时的关闭按钮
     */
    private ImageView ivCancel;

    /**
     * view 初始化的数据
     */
    private Bundle bundle;

    /**
     * 单个广告
     */
    private ImageView ivAdv;
    /**
     * 多个广告
     */
    private Banner mBnner;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_adv;
    }

    /**
     * Returning true lets the base class's onCreateDialog make the dialog closable by back press
     * and by touching outside it. Such a close does not go through onClick, so no close event is
     * posted for it here.
     */
    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Left empty, so the window keeps whatever the dialogNoFloating style gives it.
     */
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
        // mRootView is already inflated here because the base class builds it in onCreateDialog,
        // which runs before this callback.
        rlContent = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
        btnCancel = (ImageView) mRootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        ivCancel = (ImageView) mRootView.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        ivAdv = (ImageView) mRootView.findViewById(R.id.iv_adv);
        mBnner = (Banner)mRootView.findViewById(R.id.banner);
        // Without arguments, or without an "advbean" entry, the views keep their layout defaults
        // and no ad listener is set, though the close buttons still work.
        bundle = getArguments();
        if (bundle != null) {
            final AdvBean advBean = (AdvBean) bundle.getSerializable("advbean");
            if (advBean!=null){
                // A switch on a String throws NullPointerException when displayType is null, so
                // the bean must carry one.
                switch (advBean.content.displayType){
                    // Full screen swaps to the in-content close icon and replaces rlContent's
                    // params with new MATCH_PARENT ones, which drops any rules the layout file
                    // set.
                    case "FullScreen":
                        btnCancel.setVisibility(View.GONE);
                        ivCancel.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        rlContent.setLayoutParams(layoutParams2);
                        break;
                    // default sits above "Normal" with no break, so every value other than
                    // "FullScreen" falls through to the centered-box layout.
                    default:
                    case "Normal":
                        // Reuses the params from the layout file, so rlContent's parent must be a
                        // RelativeLayout. Width and height must be integer strings or parseInt
                        // throws NumberFormatException, and each is passed through
                        // FloorScreenUtil.spx2Lpx before being applied.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
                        layoutParams.height = FloorScreenUtil.spx2Lpx(rlContent.getContext(), Integer.parseInt(advBean.content.height));
                        layoutParams.width = FloorScreenUtil.spx2Lpx(rlContent.getContext(), Integer.parseInt(advBean.content.width));
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        rlContent.setLayoutParams(layoutParams);
                        btnCancel.setVisibility(View.VISIBLE);
                        ivCancel.setVisibility(View.GONE);
                        break;
                }
                // type is compared with equals on the bean's field, so it must be non-null. Any
                // value other than "IMAGE" or "MULTIPLE_IMAGE" leaves ivAdv and the banner as the
                // layout has them, with no click handling.
                if (advBean.type.equals("IMAGE")){
                    ivAdv.setVisibility(View.VISIBLE);
                    mBnner.setVisibility(View.GONE);
                    ImageUtil.loadImage(ivAdv,advBean.content.image);
                    ivAdv.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Hands the ad's link settings, tagged with page code "adv", to
                            // listeners of event 591361, and dismisses only after posting.
                            ComponentData componentData = new ComponentData();
                            componentData.sourceName = advBean.content.$sourceName;
                            componentData.sourceType = advBean.content.$sourceType;
                            componentData.linkConfig = advBean.content.linkConfig;
                            componentData.pageCode = "adv";
                            EventBusUtil.post(Event.create(591361, componentData));
                            dismiss();
                        }
                    });
                }else if (advBean.type.equals("MULTIPLE_IMAGE")){
                    ivAdv.setVisibility(View.GONE);
                    mBnner.setVisibility(View.VISIBLE);
                    // The adapter and the click handler both read content.items, so a banner
                    // position maps straight to the item whose link is sent.
                    mBnner.setAdapter(new ImageAdapter(advBean.content.items));
                    mBnner.setIndicator(new CircleIndicator(rlContent.getContext()));
                    mBnner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
                    mBnner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            ComponentData componentData = new ComponentData();
                            componentData.sourceName = advBean.content.items.get(position).$sourceName;
                            componentData.sourceType = advBean.content.items.get(position).$sourceType;
                            componentData.linkConfig = advBean.content.items.get(position).linkConfig;
                            componentData.pageCode = "adv";
                            EventBusUtil.post(Event.create(591361, componentData));
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Either close button posts 591362 and dismisses. Only one of them is visible at a time,
        // chosen by the display-type switch above.
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            EventBusUtil.post(Event.create(591362));
            dismiss();
        } else if (id == R.id.iv_cancel) {
            EventBusUtil.post(Event.create(591362));
            dismiss();
        }
    }

    /**
     * Writes false into DialogFragment's private mDismissed and mShownByMe fields by name before
     * adding itself. If reflection fails, the exception is only printed and the fragment is still
     * added. commitAllowingStateLoss lets the add go through after the host's state is saved,
     * where commit would throw IllegalStateException.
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
