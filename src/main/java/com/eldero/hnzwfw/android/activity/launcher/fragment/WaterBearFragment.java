/*
 * Floor page with a title bar and back button. After each data load, afterGetData shows the title
 * and copies title and page code into BaseConfig globals. It then reads the locally stored floor
 * info for the page to publish its version, code and tags. It records one page-show analytics
 * event per fragment instance. init must run before afterGetData, because it binds tvTitle.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * 带标题栏和返回按钮的楼层化页面
 */
public abstract class WaterBearFragment extends WaterBearBaseFragment {

    private static final String TAG = "WaterBearFragment";
    private TextView tvTitle;
    /**
     * Becomes true after the first page-show event, so later reloads don't record it again.
     */
    private boolean isRecord = false;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_waterbear_layout;
    }

    @Override
    protected boolean isAppTab() {
        return false;
    }

    @Override
    protected void afterGetData() {
        // tvTitle is bound in init, so this relies on init having run.
        tvTitle.setText(mPageTitle);
        BaseConfig.PAGETITLE = mPageTitle;
        BaseConfig.PAGECODE = getPageCode();

        // Reads the stored floor info for this page. On failure the previous WB_ values stay
        // unchanged.
        WaterComponentRepository.getInstance(getActivity()).getLocalFloorInfo(getPageCode(), new WaterComponentRepository.FloorInfoCallBack() {
            @Override
            public void loadDataFailed() {

            }

            @Override
            public void loadDataSucceed(FloorInfoResponse response) {
                BaseConfig.WB_PAGE_VERSION = String.valueOf(response.body.getVersion());
                BaseConfig.WB_PAGE_CODE = response.body.getCode();
                // Missing or empty tags publish an empty string. Otherwise the tags are serialized
                // and reparsed with fastjson into a JSON array string.
                if (response.body.tags == null || response.body.tags.size() == 0) {
                    BaseConfig.WB_PAGE_TAGS = "";
                } else {
                    //获取返回标签数据
                    JSONArray tag = JSON.parseArray(JSON.toJSONString(response.body.tags));
                    BaseConfig.WB_PAGE_TAGS = tag.toJSONString();
                }

            }
        });

        if (!isRecord) {
            // The user id is empty when no UserLogInService is registered. The event uses the
            // title and code just written to BaseConfig.
            UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
            AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", userLogInService != null ? userLogInService.userId() : "")
                    .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE)
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
            isRecord = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        // Both views must exist in fragment_waterbear_layout, which getContentLayout supplies.
        tvTitle = (TextView) findViewById(R.id.tv_waterbear_name);
        View ivBack = findViewById(R.id.iv_main_back);
        // The back button finishes the hosting activity. NoDoubleClickListener filters out rapid
        // repeated taps.
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getActivity().finish();
            }
        });
    }
}
