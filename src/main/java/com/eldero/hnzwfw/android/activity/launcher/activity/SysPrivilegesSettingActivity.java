/*
 * Shows the grant state of several device permissions and lets the user change them.
 * checkPermission reads each permission, or for sport data the StepService authorisation, sets a
 * row label and colour, and records the result in a matching boolean flag. onResume calls it, so
 * the rows refresh whenever the user returns from system settings. onClick reads those flags: a
 * granted row opens the app's system detail settings, while a missing one requests the permission
 * through RxPermissions, whose callback runs checkPermission again. init decides which optional
 * rows are visible from login state, a channel property and an app-status service.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.StepService;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.AppUtil;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.hyb.waterbearservice.service.AppStatusService;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class SysPrivilegesSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    /**
     * Tappable rows, one per permission group, each handled by its own case in onClick.
     */
    private RelativeLayout rlLocaion;
    private RelativeLayout rlMicroPhone;
    private RelativeLayout rlCamera;
    private RelativeLayout rlPhotoAlbum;
    private RelativeLayout rlSportData;
    private RelativeLayout rlPhoneCall;

    /**
     * Per-row status labels that checkPermission rewrites with text and colour.
     */
    private TextView locaionIsagree;
    private TextView microphoneIsagree;
    private TextView cameraIsagree;
    private TextView photoAlbumIsagree;
    private TextView sportDataIsagree;
    private TextView phoneCallIsagree;

    /**
     * Each flag starts false and is set only by checkPermission or by the sport-data click branch.
     * onClick uses them to choose between opening system settings and requesting the permission,
     * so they are only as current as the last check.
     */
    boolean locaionHasAllow = false;
    boolean microphoneHasAllow = false;
    boolean cameraHasAllow = false;
    boolean photoAlbumHasAllow = false;
    boolean sportDataHasAllow = false;
    boolean phoneCallHasAllow = false;


    /**
     * Granted rows get the has_allowed text in one fixed colour; missing ones get the
     * go_to_settings text in another. Location and storage each pass two permissions in a single
     * PermissionUtils.checkPermissions call.
     */
    private void checkPermission(){
        if (!PermissionUtils.checkPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)) {
            locaionIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            locaionIsagree.setTextColor(Color.parseColor("#2270FF"));
            locaionHasAllow = false;
        } else {
            locaionIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            locaionIsagree.setTextColor(Color.parseColor("#333333"));
            locaionHasAllow = true;
        }

        if (!PermissionUtils.checkPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            microphoneIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            microphoneIsagree.setTextColor(Color.parseColor("#2270FF"));
            microphoneHasAllow = false;
        } else {
            microphoneIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            microphoneIsagree.setTextColor(Color.parseColor("#333333"));
            microphoneHasAllow = true;
        }

        if (!PermissionUtils.checkPermissions(this, Manifest.permission.CAMERA)) {
            cameraIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            cameraIsagree.setTextColor(Color.parseColor("#2270FF"));
            cameraHasAllow = false;
        } else {
            cameraIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            cameraIsagree.setTextColor(Color.parseColor("#333333"));
            cameraHasAllow = true;
        }
        if (!PermissionUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            photoAlbumIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            photoAlbumIsagree.setTextColor(Color.parseColor("#2270FF"));
            photoAlbumHasAllow = false;
        } else {
            photoAlbumIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            photoAlbumIsagree.setTextColor(Color.parseColor("#333333"));
            photoAlbumHasAllow = true;
        }

        final StepService stepService = ObjectionModule.getInstance(StepService.class);
        // Sport data counts as not allowed both when no StepService is registered and when the
        // service reports no authorisation.
        if (stepService == null || !stepService.isAuth()) {
            sportDataIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            sportDataIsagree.setTextColor(Color.parseColor("#2270FF"));
            sportDataHasAllow = false;
        } else {
            sportDataIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            sportDataIsagree.setTextColor(Color.parseColor("#333333"));
            sportDataHasAllow = true;
        }
        if (!PermissionUtils.checkPermissions(this, Manifest.permission.CALL_PHONE)) {
            phoneCallIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
            phoneCallIsagree.setTextColor(Color.parseColor("#2270FF"));
            phoneCallHasAllow = false;
        } else {
            phoneCallIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
            phoneCallIsagree.setTextColor(Color.parseColor("#333333"));
            phoneCallHasAllow = true;
        }
    }

    /**
     * RxPermissions emits one Boolean, which is true only when every requested permission is
     * granted. On false the app detail settings screen is opened so the user can grant it there.
     * Either way checkPermission then refreshes all rows, not just the one tapped.
     */
    private void requestPermission(String... permissions) {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            PermissionUtils.startAppDetailSettingIntent(getBaseContext(), 1, getPackageName());
                        }
                        checkPermission();
                    }
                });
    }

    @Override
    protected void init() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlLocaion = findViewById(R.id.rl_locaion);
        rlMicroPhone = findViewById(R.id.rl_microphone);
        rlCamera = findViewById(R.id.rl_camera);
        rlPhotoAlbum = findViewById(R.id.rl_photo_album);
        rlSportData = findViewById(R.id.rl_sport_data);
        rlPhoneCall = findViewById(R.id.rl_phone_call);

        locaionIsagree = findViewById(R.id.locaion_isagree);
        microphoneIsagree = findViewById(R.id.microphone_isagree);
        cameraIsagree = findViewById(R.id.camera_isagree);
        photoAlbumIsagree = findViewById(R.id.photo_album_isagree);
        sportDataIsagree = findViewById(R.id.sport_data_isagree);
        phoneCallIsagree = findViewById(R.id.phone_call_isagree);

        final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);

        // The sport data row is made visible only for a logged-in user whose CHANNEL app property
        // equals one fixed value. Otherwise it keeps its layout visibility.
        if (userLogInService != null && userLogInService.isLogin()) {
            if (AppUtil.getAppProperty(this, "CHANNEL").equals("huawei")) {
                rlSportData.setVisibility(View.VISIBLE);
            }
        }

        ivBack.setOnClickListener(this);
        rlLocaion.setOnClickListener(this);
        rlMicroPhone.setOnClickListener(this);
        rlCamera.setOnClickListener(this);
        rlPhotoAlbum.setOnClickListener(this);
        // The listener is attached even when the sport data row stays hidden.
        rlSportData.setOnClickListener(this);
        rlPhoneCall.setOnClickListener(this);

        final AppStatusService appStatusService = ObjectionModule.getInstance(AppStatusService.class);
        // When an AppStatusService exists and reports itself disabled, fifteen informational rows
        // are hidden. With no service registered they keep their layout visibility.
        if (appStatusService != null && !appStatusService.isEnable()) {
            findViewById(R.id.rl_media_volume).setVisibility(View.GONE);
            findViewById(R.id.rl_send_mms).setVisibility(View.GONE);
            findViewById(R.id.rl_get_phone_info).setVisibility(View.GONE);
            findViewById(R.id.rl_get_app_list).setVisibility(View.GONE);
            findViewById(R.id.rl_get_phone_account).setVisibility(View.GONE);
            findViewById(R.id.rl_get_clipboard).setVisibility(View.GONE);
            findViewById(R.id.rl_set_sys_settings).setVisibility(View.GONE);
            findViewById(R.id.rl_wifi).setVisibility(View.GONE);
            findViewById(R.id.rl_bluetooth).setVisibility(View.GONE);
            findViewById(R.id.rl_nfc).setVisibility(View.GONE);
            findViewById(R.id.rl_desktop_shortcut).setVisibility(View.GONE);
            findViewById(R.id.rl_show_on_lock).setVisibility(View.GONE);
            findViewById(R.id.rl_background_popup).setVisibility(View.GONE);
            findViewById(R.id.rl_display_floating).setVisibility(View.GONE);
            findViewById(R.id.rl_resident_notification).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap is dropped when ClickUtil.canClick() returns false.
        if (!ClickUtil.canClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_locaion:
                // Example: if the last check found location granted, locaionHasAllow is true and
                // the tap opens system settings, where access can be revoked. If the last check
                // found it not granted, the tap requests both location permissions, and the
                // callback re-checks every row.
                if (locaionHasAllow) {
                    PermissionUtils.startAppDetailSettingIntent(this, 1, getPackageName());
                } else {
                    requestPermission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    );
                }
                break;
            case R.id.rl_microphone:
                if (microphoneHasAllow) {
                    PermissionUtils.startAppDetailSettingIntent(this, 1, getPackageName());
                } else {
                    requestPermission(
                            Manifest.permission.RECORD_AUDIO
                    );
                }
                break;
            case R.id.rl_camera:
                if (cameraHasAllow) {
                    PermissionUtils.startAppDetailSettingIntent(this, 1, getPackageName());
                } else {
                    requestPermission(
                            Manifest.permission.CAMERA
                    );
                }
                break;
            case R.id.rl_photo_album:
                if (photoAlbumHasAllow) {
                    PermissionUtils.startAppDetailSettingIntent(this, 1, getPackageName());
                } else {
                    requestPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
                    );
                }
                break;
            case R.id.rl_sport_data:
                // Sport data uses StepService instead of a runtime permission. Without a
                // registered service the tap does nothing, and the return skips the break.
                final StepService stepService = ObjectionModule.getInstance(StepService.class);
                if (stepService == null) {
                    return;
                }
                if (sportDataHasAllow) {
                    // A granted state is revoked through cancelAuth, and the label is refreshed at
                    // once from isAuth. It therefore still shows allowed if the revocation did not
                    // take effect.
                    stepService.cancelAuth();
                    if (!stepService.isAuth()) {
                        sportDataIsagree.setText(ResourceUtil.getString(R.string.go_to_settings));
                        sportDataIsagree.setTextColor(Color.parseColor("#2270FF"));
                        sportDataHasAllow = false;
                    } else {
                        sportDataIsagree.setText(ResourceUtil.getString(R.string.has_allowed));
                        sportDataIsagree.setTextColor(Color.parseColor("#333333"));
                        sportDataHasAllow = true;
                    }
                } else {
                    // auth(null) passes no callback, so the row is not refreshed here. It updates
                    // at the next checkPermission, which runs on resume.
                    stepService.auth(null);
                }
                break;
            case R.id.rl_phone_call:
                if (phoneCallHasAllow) {
                    PermissionUtils.startAppDetailSettingIntent(this, 1, getPackageName());
                } else {
                    requestPermission(
                            Manifest.permission.CALL_PHONE
                    );
                }
                break;
                default:
                    break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_privilege_setting_layout;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page view begun in onResume.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // The page-show event reuses the settings screen's title and code, while the page-view log
        // below uses its own page name.
        BaseConfig.PAGETITLE = "设置页";
        BaseConfig.PAGECODE = "setting";
        AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.pageShow)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", null != userLogInService ? userLogInService.userId()  : "")
                .addPageShowPageDetail(BaseConfig.PAGETITLE, BaseConfig.PAGECODE)
                .build();
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("权限管理页","");
        // Resets the shared WB_PAGE_* fields to empty on each resume.
        BaseConfig.WB_PAGE_TAGS = "";
        BaseConfig.WB_PAGE_CODE = "";
        BaseConfig.WB_PAGE_VERSION = "";
        // Re-checked on every resume, so the rows reflect changes made in system settings or
        // granted in a request dialog.
        checkPermission();
    }
}
