/*
 * Hosts a debug screen of buttons, each routed through one shared click handler to a single
 * feature: location lookup, device details, login, fingerprint and gesture screens, a home-tab
 * broadcast, an authorization dialog, a floor click and an Alipay account authorization. On
 * creation it binds and wires the buttons, asks for coarse location permission and loads every
 * native library found in a private app directory. A denied permission opens one of two dialogs:
 * one asks again directly, the other sends the user to the app's system settings page. Returning
 * from that page, under request code NOT_NOTICE, runs the permission check again.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.OpenAuthTask;
import com.amap.api.location.AMapLocation;
import com.galteno.baselib.Log.LoggerFactory;
import com.galteno.hyb.app.login.HybLoginActivity;
import com.google.zxing.MultiFormatWriter;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrintActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock.GestureEditActivity;
import com.eldero.hnzwfw.android.activity.launcher.dialog.AuthDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.launcher.util.LocationHelper;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for opening the app details settings screen. onActivityResult matches it to
     * re-check the location permission. It differs from the permission request code 1, so the two
     * callbacks never confuse each other.
     */
    private static final int NOT_NOTICE = 2;
    private View btn_test_shebaoka;
    private View btnTinyAppOpen;
    private View btnTinyAppOpen2;
    private View btnH5Open;
    private Button btnDeviceInfo;
    private Button btnTestIndex;
    private View btnLogin;
    private View btnLocate;
    private TextView tvDeviceInfo;
    private Context mContext;
    /**
     * Holds the dialog that asks for the permission again. It is replaced each time a new one is
     * built, and only the latest one is dismissed from its own button.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the dialog that leads to the settings page. Like alertDialog, it is overwritten on
     * each denial, so only the most recent instance is tracked.
     */
    private AlertDialog mDialog;
    private View btnRpc;
    private View tvRpcResult;
    /**
     * Both values are in milliseconds: 30 seconds gives 30000, and 31 seconds gives 31000.
     */
    private static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    private static final long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(31);
    private Button btnFace;
    private Button btnFaceResult;
    private String orderId;
    private Button btnTestBroadCast;
    private Button btnFingerPrint;
    private Button btnGesture;
    private Button btnTestPayAli;
    private Button btnTestCheckPayResult;
    private Button btnTestPayCloud;
    private Button btnTestPayWx;
    private Button btnTestSync;
    private Button btnAliPayAuth;
    /**
     * Assigned in onClick just before openAuthScheme runs, because openAuthScheme hands this field
     * to the task. Calling openAuthScheme from anywhere else first needs this field set.
     */
    private OpenAuthTask.Callback openAuthCallback;
    private Button btnH5UrlInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        btn_test_shebaoka = findViewById(R.id.btn_test_shebaoka);
        btnTinyAppOpen = findViewById(R.id.btn_test_tiny_app);
        btnTinyAppOpen2 = findViewById(R.id.btn_test_tiny_app_2);
        btnH5Open = findViewById(R.id.btn_test_h5);
        btnDeviceInfo = (Button) findViewById(R.id.btn_get_device_info);
        tvDeviceInfo = (TextView) findViewById(R.id.tv_device_info);
        btnLogin = findViewById(R.id.btn_login);
        btnLocate = findViewById(R.id.btn_location);
        btnRpc = findViewById(R.id.btn_open_dialog);
        tvRpcResult = findViewById(R.id.tv_rpc_result);
        btnTestIndex = (Button) findViewById(R.id.btn_test_index);
        btnFace = (Button) findViewById(R.id.btn_face);
        btnFaceResult = (Button) findViewById(R.id.btn_face_result);
        btnTestBroadCast = (Button) findViewById(R.id.btn_test_broadcast);
        btnFingerPrint = (Button) findViewById(R.id.btn_test_finger_print);
        btnGesture = (Button) findViewById(R.id.btn_gesture);
        btnTestPayAli = (Button)findViewById(R.id.btn_test_pay_ali);
        btnTestPayCloud = (Button)findViewById(R.id.btn_test_pay_cloud);
        btnTestCheckPayResult = (Button)findViewById(R.id.btn_test_check_pay_result);
        btnTestPayWx = (Button)findViewById(R.id.btn_test_pay_wx);
        btnH5UrlInfo = (Button)findViewById(R.id.btn_h5_url_info);
        btnAliPayAuth = (Button) findViewById(R.id.btn_alipay_auth);
        // Every listener is this activity, so onClick dispatches on the view id. A button needs
        // both a listener here and a matching case there to do anything.
        btn_test_shebaoka.setOnClickListener(this);
        btnTinyAppOpen.setOnClickListener(this);
        btnTinyAppOpen2.setOnClickListener(this);
        btnH5Open.setOnClickListener(this);
        btnDeviceInfo.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLocate.setOnClickListener(this);
        btnRpc.setOnClickListener(this);
        btnTestIndex.setOnClickListener(this);
        btnFace.setOnClickListener(this);
        btnFaceResult.setOnClickListener(this);
        btnTestBroadCast.setOnClickListener(this);
        btnFingerPrint.setOnClickListener(this);
        btnGesture.setOnClickListener(this);
        btnTestPayAli.setOnClickListener(this);
        btnTestPayCloud.setOnClickListener(this);
        btnTestPayWx.setOnClickListener(this);
        btnTestCheckPayResult.setOnClickListener(this);
        btnH5UrlInfo.setOnClickListener(this);
        btnAliPayAuth.setOnClickListener(this);

        // Asks for the permission before the native libraries are loaded. mContext is assigned
        // last, after both calls.
        myRequetPermission();
        loadSo();
        mContext = this;

    }

    private void loadSo(){
        // getDir creates the named directory under the app's private storage if it does not exist
        // yet. The name is used exactly as written.
        File file = getApplicationContext().getDir("l  ibs", Context.MODE_PRIVATE);
        File[] files = file.listFiles();
        // Loads each file in the order listFiles returns them, with no filtering by name or type.
        // System.load throws UnsatisfiedLinkError for a file it cannot load as a library, and that
        // error is not caught, so it leaves onCreate.
        for(int i=0;i<files.length;i++){
            System.load(files[i].getAbsolutePath());
        }


    }


    private void jumpToTestIndex() {
    }


    /**
     * 检测是否有人脸识别结果
     */
    private void checkFaceResult() {
        openFace();
    }

    /**
     * 人脸识别
     */
    private void openFace() {
    }

    private void testToHomeByIndex() {

        // Sends a broadcast with action "BackToHome" and puts the index in as a String, so a
        // receiver must read it as a string extra. finish then closes this screen.
        Intent intent = new Intent("BackToHome");
        intent.putExtra("index", "1");
        sendBroadcast(intent);
        finish();
    }




    private Bitmap createQrCode(String code) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only NOT_NOTICE is handled, and resultCode is not inspected. The permission state is
        // read again instead.
        switch (requestCode) {
            case NOT_NOTICE:
                // back from the app details settings screen
                myRequetPermission();
                break;
        }
    }

    /**
     * 权限
     */
    private void myRequetPermission() {
        // Only ACCESS_COARSE_LOCATION is checked. Request code 1 must match the check in
        // onRequestPermissionsResult. When the permission is already granted, a toast is shown and
        // no request is made.
        int checkPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            Toast.makeText(this, ResourceUtil.getString(R.string.you_have_request_permission), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_test_index:
                jumpToTestIndex();
                break;
            case R.id.btn_face:
                openFace();
                break;
            case R.id.btn_face_result:
                checkFaceResult();
                break;
            case R.id.btn_test_broadcast:
                testToHomeByIndex();
                break;
            case R.id.btn_test_shebaoka:
                try {
                    StringBuilder data = new StringBuilder("dNngxwRJpPHnYtgSIBOKcDLXoy/ynCIW8wyOMPNLuYDYJ4/JlplXEPeral9/N4s5TGePvZsza96i2J5iTZtvg3kYc0mkFgubekiexEiSCz1GnqA6i6Ec7XT0QFo+njh8xP7xEJcgLgGjzyx1YoPGeFWDJxjVojr5aZkCQfoOGltwCRYV7Mhhqo1W9fxHi08GFO3pjg4OeXuHNtugIyXo1GpkL055+tuo7d/8k87NC1P3BEWPWtWc//mA9Q/CrWO7vpqEWxyumiQVCbywGBPGeRqKjc7pDWyK8e3kT3DpAUpsfcNUMxCLbsxHT0O+vQHc6vXAvmrXaLQZ86kgt+QU5nv+7cIOwqo0mr4WSfGy5ySUrBxNwCBfiSsn8i6KlQ3xcXnB9RnqjtvCtg5I/0XlxRs2Qc221G2K/spwTIddvKv7Aejy06HIZedxJJOjMYmR2Iga7dd0+O6lzpw94eJWWrTraN7/qDXuv4Xic7ooUHVPw9qeCBFavfZxlVdPpyMn0Hwx4Q6vbf43+gcYQnrvFlKwsUhIjhYnyOnpA1XPrh9S+H6xWckwYMIFy9jEuRnnnc6lxRG5H6aHNb/Bp9A8s7GwsccT9zNvIt+C4F6FaejfO/+Tsg+M5pgiV5h6AUi959cZOWpnYHNjbz2Y7YNUT+g69j//JJS4NzGlYvxSa76jKQeALNp24=");
                    // The guard keeps the first delete's start index non-negative. For a length of
                    // exactly 10 or less, nothing is removed. Any exception is caught and printed,
                    // so the click never crashes the screen.
                    if(data.length()>10){
                        // data.length() is evaluated before either delete runs. The tail range
                        // [len-10, len-5) is removed first, then [5, 10). For a length of 20, this
                        // first drops positions 10 to 14, then 5 to 9, leaving original positions
                        // 0 to 4 and 15 to 19.
                        data.delete(data.length()-10,data.length()-5).delete(5,10);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.btn_test_tiny_app:
                try {
                    StringBuilder data = new StringBuilder("eaQFBoXMKAuXRMBFmjz7tApDz03iRBtqWMcDIC4GgFo29P37rdrnFYAH44dBIMHhsKiNHp4s93ekD4YP9CQHQ0AFrYj2YG6Z/9jy4WNj1ELI5HI9G/klNZpm98arC6iXqoX048aZ+jT+Ewsv3DrOiVA/1PWO17EPDTQ26hTCbcGsttakVj8x8YGx+hJwVJzJdOnfpjJK96BXShXitt6emEnXDQcIPuP+cVbN0tbnOi++oONhYafPoOW48pGQRPUs5/azVcpFyhygta44jodPLS4toKVPKwArxe/Gp/hFj1bO0KQnApIAT+UjZOskMsPla2HqnyONs4oGyPMDJ+KoUtkytMW9LsqM2O2A1s/RW2I14CxdBcMMUElRG+Nu7fSRjrK46LA+PJi+Jl8lnqaeDrfJCCiPYubvEf8+I/GC24/zSTulb0Gm5TWWcoIN7tD8QpVLd1dMZNTRLbidQS4O+7/p11dm3+XB3PhChZcdeKWBFggTkySEMesGexIH4PgbXkv5mByFHQ1ErfeCP0ib4bqTmeaT6rxnWR6JgguWucz7PttuchcmtX8KrfHAfYznKUBn8Q+Ge+42BrgZnntPJ5bzF3iwlytdhIST3/5TYJjRzYhnbJp8+dkjqfdY59APrI7JctWU6DHzgGfDjWc5VKXXvcGgHpcwVZ/uktH3eTGqgaAsu9RqQ=");
                    // Same trimming as the previous case: five characters go from near the end,
                    // then five from index 5. This only happens when the length is over 10.
                    if(data.length()>10){
                        data.delete(data.length()-10,data.length()-5).delete(5,10);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.btn_location:
                // The lookup runs asynchronously, and the result arrives through the listener's
                // two callbacks.
                LocationHelper.getInstance().initLoacation(true,new LocationHelper.LocationHelperListener() {
                    @Override
                    public void loadDataFailed() {
                        Toast.makeText(TestActivity.this,ResourceUtil.getString(R.string.get_location_failed),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void loadDataSucceed(AMapLocation aMapLocation) {
                        // Concatenating with "" means a null address is shown as the text "null"
                        // rather than throwing.
                        Toast.makeText(TestActivity.this,""+aMapLocation.getAddress(),Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.btn_open_dialog:
                showDialog();
                break;
            case R.id.btn_gesture:
                startActivity(new Intent(TestActivity.this, GestureEditActivity.class));
                break;
            case R.id.btn_get_device_info:
                // Builds a pipe-separated line of model, system version, utdid and screen height.
                // For example, "ModelX|10|abc|screenHeight:2340". getUtdid is called twice, once
                // for display and once for the log.
                String deviceInfo = LauncherUtils.getModel() + "|" + LauncherUtils.getSysVersion() + "|" + LauncherUtils.getUtdid(TestActivity.this)+"|screenHeight:"+ DensityUtil.getScreenHeight(TestActivity.this);
                tvDeviceInfo.setText(deviceInfo);
                LoggerFactory.getTraceLogger().debug("deviceId", LauncherUtils.getUtdid(TestActivity.this));
                break;
            case R.id.btn_login:
                Intent intent = new Intent(this, HybLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_test_finger_print:
                Intent fingerPrintIntent = new Intent(TestActivity.this, FingerPrintActivity.class);
                startActivity(fingerPrintIntent);
                break;
            case R.id.btn_test_check_pay_result:
                checkPayResult();
                break;
            case R.id.btn_h5_url_info:
                FloorClickUtil.Click("myHonor", null);
                break;
            case R.id.btn_alipay_auth:
                // The callback only logs the result code, the result text and every extra entry
                // through bundleToString. The screen itself does not change.
                openAuthCallback = new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String result, Bundle extraInfo) {
                        LoggerFactory.getTraceLogger().debug("AliPayAuthResult:", "结果码: " + resultCode + "\n结果信息:" + result + bundleToString(extraInfo));
                    }
                };

                openAuthScheme();
                break;
            default:
                break;
        }
    }

    private void testPay(String payType) {
    }

    private void checkPayResult() {
    }


    private void showDialog() {

        // The dialog is built with an empty QueryInfoResponse. Both buttons only dismiss it.
        AuthDialog.Builder builder = new AuthDialog.Builder(TestActivity.this, new QueryInfoResponse());
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.build().show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. Results for any other code are ignored here.
        if (requestCode == 1) {
            // permissions and grantResults are parallel arrays indexed together. If they are
            // empty, the loop does nothing.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, ResourceUtil.getString(R.string.x_permission_succeed, permissions[i]), Toast.LENGTH_SHORT).show();
                } else {
                    // 用户选择了拒绝并勾选不再提示
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                        // This dialog cannot ask for the permission again, so it opens the app
                        // details page with NOT_NOTICE. Coming back to this screen then triggers
                        // myRequetPermission through onActivityResult.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setTitle("permission").setMessage(ResourceUtil.getString(R.string.click_allow_to_use)).setPositiveButton(ResourceUtil.getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Closes the tracked dialog before leaving for the settings
                                // screen.
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                //跳转到应用详情界面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI built from this app's package name selects its
                                // own details page.
                                Uri uri = Uri.fromParts("package",TestActivity.this.getPackageName(),null);
                                intent.setData(uri);
                                startActivityForResult(intent,NOT_NOTICE);

                            }
                        });
                        mDialog = dialogBuilder.create();
                        // Because the dialog cannot be dismissed by an outside tap, the button is
                        // the only way out. Nothing else sends the user to settings.
                        mDialog.setCanceledOnTouchOutside(false);//dialog点击窗口外部不会dismiss掉
                        mDialog.show();

                    }else{
                        // The user denied without choosing to stop further prompts. This dialog
                        // asks again with code 1, so this handler runs once more. The cycle
                        // repeats until the permission is granted or further prompts are blocked.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                        dialogBuilder.setTitle("permission").setMessage(ResourceUtil.getString(R.string.click_allow_can_use_app)).setPositiveButton(ResourceUtil.getString(R.string.to_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // Uses the same code 1 and the same single permission as
                                // myRequetPermission, so the result is handled by this same
                                // method.
                                ActivityCompat.requestPermissions(TestActivity.this,
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                            }
                        });
                        alertDialog = dialogBuilder.create();
                        alertDialog.setCanceledOnTouchOutside(false);//dialog点击窗口外部不会dismiss掉
                        alertDialog.show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar is set up in onResume rather than onCreate, so the transparent bar and
        // black text are applied again each time the screen returns to the foreground.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
    }

    /**
     * Posts the toast to the UI thread, so it can be called from a background thread, such as an
     * SDK callback.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TestActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wraps one URL under the "url" key and runs the auth task with the stored callback.
     * openAuthCallback must be assigned before this call.
     */
    public void openAuthScheme() {
        Map<String, String> bizExt = new HashMap<String, String>();
        bizExt.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        OpenAuthTask openAuthTask = new OpenAuthTask(TestActivity.this);
        // The result is delivered later through openAuthCallback, not returned from this method.
        openAuthTask.execute("yss_scheme", OpenAuthTask.BizType.AccountAuth, bizExt, openAuthCallback, false);
    }

    /**
     * Returns "null" for a null bundle and "" for an empty one. Otherwise it writes one
     * "key=>value" line per entry. For example, a bundle holding code=9000 yields "code=>9000\n".
     * The entry order follows keySet and is not sorted.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }
}
