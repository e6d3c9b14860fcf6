/*
 * Hosts one FlagShipFragmentInstance built from the intent extras pageCode, flagshipCode,
 * sourceType and sourceName, and closes at once if either of the first two is empty. Analytics
 * page views bracket visibility: onResume looks up the stored floor info for pageCode and begins a
 * view titled from it, while onPause ends it. Closing plays a slide-down exit animation.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.text.TextUtils;

import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.eldero.hnzwfw.android.activity.launcher.fragment.FlagShipFragmentInstance;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

public class FlagShipShowActivity extends BaseActivity {
    /**
     * Kept for the floor-info lookup in onResume; stays empty if init closed early.
     */
    String pageCode = "";
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit plays the bottom-out animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.activity_push_bottom_out);
    }

    @Override
    protected void init() {
        String pageCodeStr = getIntent().getStringExtra("pageCode");
        String flagshipCodeStr = getIntent().getStringExtra("flagshipCode");
        String sourceName = getIntent().getStringExtra("sourceName");
        String sourceType = getIntent().getStringExtra("sourceType");

        if(TextUtils.isEmpty(pageCodeStr)||TextUtils.isEmpty(flagshipCodeStr)){
            finish();
            return;
        }
        pageCode = pageCodeStr;

        FlagShipFragmentInstance rootFragment = FlagShipFragmentInstance.newInstance(pageCodeStr, flagshipCodeStr,sourceType,sourceName);
        // The fragment is loaded as the only root in frame_flagment and then shown.
        loadMultipleRootFragment(R.id.frame_flagment, new ISupportFragment[]{rootFragment});
        showHideFragment(rootFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);

        // A page view begins only if the floor info loads; onPause still ends one either way.
        WaterComponentRepository.getInstance(getBaseContext()).getLocalFloorInfo(pageCode, new WaterComponentRepository.FloorInfoCallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse floorInfoResponse) {
                ServiceFactory.getInstance().getCountlyService().beginLogPageView(floorInfoResponse.body.getTitle(), "");
            }

            @Override
            public void loadDataFailed() {

            }
        });

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_waterbear_layout;
    }

}
