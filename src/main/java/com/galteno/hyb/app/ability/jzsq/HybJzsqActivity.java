/*
 * Runs an authorization screen for a logged-in user and returns a JSON "result" extra when it
 * closes. checkLogin sets userId and then calls initView, which reads the "orgData" extra and
 * lists its "dataDes" entries. A button tap calls startAuth: with no name stored for userId, it
 * runs face verification and then registers an authentication way with setupAuthWay; otherwise it
 * goes straight to getAuthIdWithUserName. That path fetches an unsigned digital pass, passes it to
 * authOperation, and exchanges the returned value for an authId via getTemporaryAuth. setCurStatus
 * switches the visible panels after each outcome, and authFinish closes the activity.
 */
package com.galteno.hyb.app.ability.jzsq;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.ComfirmDialog;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.AliveFidoService;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.PermissionUtils;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class HybJzsqActivity extends BaseActivity {

    /**
     * Raw JSON text from the "orgData" intent extra, set by initView. getAuthIdWithUserName parses
     * it again and posts it as the request body for the unsigned digital pass.
     */
    String orgData = "";
    /**
     * Cache of the unsigned digital pass. Once it is non-empty, getUnsignedDigitalPass returns it
     * without a request, so every retry in this activity reuses the same pass. Empty means it was
     * never fetched or the last fetch failed.
     */
    String transactionText = "";

    /**
     * Last status given to setCurStatus. It starts at the first state, matching the panels
     * initView shows.
     */
    PreciseAuthViewStatus preciseAuthViewStatus = PreciseAuthViewStatus.PreciseAuthViewStatusFirst;
    AliveFidoService.DirectFidoStatus directFidoStatus = null;
    /**
     * Key under which ApSharePreferenceManager stores the registered name. It is filled from
     * UserLogInService before initView runs, so startAuth always reads the store with the
     * logged-in user's id.
     */
    String userId = "";

    /**
     * A null result (back arrow or back key) finishes without calling setResult. A non-null result
     * is sent as a JSON string under "result" with RESULT_CANCELED in every case, so success or
     * failure travels only in the JSON "success" field.
     */
    private void authFinish(JSONObject result) {


        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("result", result.toJSONString());
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * Gate before anything is shown. If UserLogInService cannot be obtained, it returns without
     * calling initView, so no extras are read and no button listeners are attached.
     */
    private void checkLogin() {

        UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
        if (userService == null) {
            return;
        }
        // Either check passing counts as logged in, and the flow continues at once without waiting
        // for the login callback.
        if (userService.isLogin() == true || userService.isLegalLogin()) {
            userId = userService.userId();
            initView();
            return;
        }
        // The callback path ends the same way as the direct path on success. On failure, it closes
        // the screen with success false and a login message.
        userService.allLoginCompletion(new UserLogInService.allLoginCompletion() {
            @Override
            public void completion(boolean bSuccess) {

                if (bSuccess) {
                    userId = userService.userId();
                    initView();
                } else {

                    JSONObject msg = new JSONObject();
                    msg.put("success", false);
                    msg.put("message", "请先登录");
                    authFinish(msg);
                }
            }
        });
    }

    /**
     * Authentication chain. It fetches the pass, hands it with authName to authOperation, then
     * maps the returned status to a panel or to finishing. Every failure that keeps the screen
     * open leaves a button that calls startAuth again.
     */
    private void getAuthIdWithUserName(String authName) {

        AliveFidoService aliveFidoService = ObjectionModule.getInstance(AliveFidoService.class);
        if (aliveFidoService == null) {
            return;
        }

        getUnsignedDigitalPass(GSONUtil.json2Object(orgData, JSONObject.class), new CompletionWithOne() {
            @Override
            public void completion(Object data) {

                String digitalStr = (String) data;
                // An empty pass means the backend request failed. Showing the Valid panel exposes
                // btn_verify, which retries, and the retry requests the pass again because the
                // cache stayed empty.
                if (digitalStr.equals("")) {

                    setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusValid);

                } else {

                    aliveFidoService.authOperation(authName, digitalStr, new CompletionWithTwo() {
                        @Override
                        public void completion(Object data, Object data2) {

                            AliveFidoService.DirectFidoStatus status = (AliveFidoService.DirectFidoStatus) data;
                            if (status == AliveFidoService.DirectFidoStatus.SUCCESS) {

                                // On success, the second callback value is taken to be a String
                                // and is exchanged for the temporary authId. Only a non-empty
                                // authId closes the screen with success true.
                                getTemporaryAuth((String) data2, new CompletionWithOne() {
                                    @Override
                                    public void completion(Object resultStr) {

                                        JSONObject msg = new JSONObject();
                                        if (((String) resultStr).equals("")) {

                                            setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusValid);

                                        } else {
                                            msg.put("success", true);
                                            msg.put("authId", resultStr);
                                            authFinish(msg);
                                        }
                                    }
                                });

                            } else if (status == AliveFidoService.DirectFidoStatus.NO_MATCH) {

                                // The registered way no longer matches, so registration is run
                                // again under the same name. If it succeeds, setupAuthWay comes
                                // back here.
                                setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain);
                                setupAuthWay(authName);

                            } else if (status == AliveFidoService.DirectFidoStatus.GESTURE_ISLOCKED) {

                                setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayError);
                                // Clearing the stored name makes the next startAuth go through
                                // face verification and registration instead of authenticating
                                // directly.
                                ApSharePreferenceManager.setJzsqUserName(userId, "");

                            } else if (status == AliveFidoService.DirectFidoStatus.FAILED || status == AliveFidoService.DirectFidoStatus.BIOID_CHANGED || status == AliveFidoService.DirectFidoStatus.FINGER_NOT_PERMISSION) {

                                // These three statuses share one panel and the message about the
                                // system fingerprint or face being invalid. The stored name is
                                // cleared so the user must register again.
                                setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusValidDidChanged);
                                ApSharePreferenceManager.setJzsqUserName(userId, "");

                            } else {

                                // Any other status, including CANCELED, gets a dialog from
                                // handleErrorWithStatus, which shows nothing for CANCELED. The
                                // panel then returns to Valid so the user can retry.
                                handleErrorWithStatus(status);

                                setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusValid);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows the loading dialog before the post and hides it in both callbacks. The caller always
     * gets a String and never null: the "authId" field on success, or "" when the field is absent
     * or the request fails.
     */
    private void getTemporaryAuth(String authId, CompletionWithOne completionWithOne) {

        showLoadingDialog();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", authId);

        serviceManager.postWithUrl(servicesHost.serviceBuildUrl("ability-api/precise/auth/getTemporaryAuth"), jsonObject, this.getClass(), new serviceManager.callback() {

            @Override
            public void onSuccess(Object obj) {

                hideLoadingDialog();

                JSONObject jsonObject = (JSONObject) obj;
                String digitalPass = jsonObject.getString("authId");
                completionWithOne.completion(digitalPass == null ? "" : digitalPass);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                hideLoadingDialog();

                JSONObject msg = new JSONObject();
                msg.put("message", errorMsg);
                msg.put("code", errorCode);

                // The failure is reported only as "". The error code and message are not passed to
                // the caller.
                completionWithOne.completion("");
            }
        });
    }

    /**
     * Returns the cached transactionText if there is one. Otherwise it posts orginInfo unchanged
     * and caches the "data" field on success, so later calls skip the network.
     */
    private void getUnsignedDigitalPass(JSONObject orginInfo, CompletionWithOne completionWithOne) {

        if (transactionText.equals("") == false) {

            completionWithOne.completion(transactionText);

        } else {

            showLoadingDialog();

            serviceManager.postWithUrl(servicesHost.serviceBuildUrl("ability-api/precise/auth/getUnsignedDigitalPass"), orginInfo, this.getClass(), new serviceManager.callback() {

                @Override
                public void onSuccess(Object obj) {

                    hideLoadingDialog();

                    JSONObject jsonObject = (JSONObject) obj;
                    transactionText = jsonObject.getString("data");
                    completionWithOne.completion(transactionText);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {

                    hideLoadingDialog();

                    JSONObject msg = new JSONObject();
                    msg.put("message", errorMsg);
                    msg.put("code", errorCode);

                    // The cache is left untouched on failure, so the next call makes a fresh
                    // request.
                    completionWithOne.completion("");
                }
            });
        }
    }

    // The user name is the part before "_jzsq_" in the face verification result
    private String getUserName(String authName) {

        // Example: "abc_jzsq_9" gives "abc". "_jzsq_9" gives "" because the marker is at index 0,
        // and input without the marker also gives "". A null authName would throw on equals.
        if (authName.equals("")) return "";

        int index = authName.indexOf("_jzsq_");
        if (index != -1) {
            return authName.substring(0, index);
        } else {
            return "";
        }
    }

    /**
     * SUCCESS and CANCELED produce no dialog. Only FINGER_NOT_PERMISSION passes true, which offers
     * the button that opens app settings. Statuses without a dedicated message use the enum's own
     * DirectFidoStatusDesc text.
     */
    private void handleErrorWithStatus(AliveFidoService.DirectFidoStatus directFidoStatus) {

        if (directFidoStatus != AliveFidoService.DirectFidoStatus.SUCCESS && directFidoStatus != AliveFidoService.DirectFidoStatus.CANCELED) {

            if (directFidoStatus == AliveFidoService.DirectFidoStatus.FAILED) {
                showNotPermissionViewWithMessage("验证失败", false);
            } else if (directFidoStatus == AliveFidoService.DirectFidoStatus.FINGER_NOT_PERMISSION) {

                showNotPermissionViewWithMessage("指纹权限不足，请前往设置中心设置", true);
            } else if (directFidoStatus == AliveFidoService.DirectFidoStatus.BIO_NOTSUPPORT) {

                showNotPermissionViewWithMessage("设备不支持", false);
            } else if (directFidoStatus == AliveFidoService.DirectFidoStatus.GESTURE_ISLOCKED) {

                showNotPermissionViewWithMessage("手势验证错误次数过多", false);
            } else {
                showNotPermissionViewWithMessage(directFidoStatus.DirectFidoStatusDesc(), false);
            }
        }
    }

    /**
     * Shows the same panel layout as the first state in setCurStatus, without updating
     * preciseAuthViewStatus. All four action buttons call startAuth, so the next step depends on
     * whether a name is stored, not on which button was tapped.
     */
    private void initView() {

        findViewById(R.id.rl_auth_init_status).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
        findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
        findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
        findViewById(R.id.btn_verify).setVisibility(View.GONE);
        findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        findViewById(R.id.btn_auth).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                startAuth();
            }
        });

        findViewById(R.id.btn_auth_retry).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                startAuth();
            }
        });

        findViewById(R.id.btn_set_verify).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                startAuth();
            }
        });

        findViewById(R.id.btn_verify).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                startAuth();
            }
        });

        // The listeners are already attached when a missing bundle or an empty orgData closes the
        // screen with success false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            orgData = bundle.getString("orgData");
            if (orgData == null || orgData.equals("")) {

                JSONObject msg = new JSONObject();
                msg.put("success", false);
                msg.put("message", "businessInfo、systemName、data不能为空");
                authFinish(msg);
                return;
            }
        } else {

            JSONObject msg = new JSONObject();
            msg.put("success", false);
            msg.put("message", "未知错误");
            authFinish(msg);
            return;
        }

        // orgData is parsed here only for the optional "dataDes" array of strings. When the array
        // is absent, the list view is hidden and not left empty.
        JSONObject info = GSONUtil.json2Object(orgData, JSONObject.class);
        JSONArray dataDes = info.getJSONArray("dataDes");
        if (dataDes != null) {

            List<String> list = dataDes == null ? new ArrayList<>() : dataDes.toJavaList(String.class);
            RecyclerView recyclerView = findViewById(R.id.rv_auth_data_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            AuthDataAdapter adapter = new AuthDataAdapter(this, list);
            recyclerView.setAdapter(adapter);
        } else {

            ((RecyclerView) findViewById(R.id.rv_auth_data_list)).setVisibility(View.GONE);
        }

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                authFinish(null);
            }
        });
    }

    /**
     * Records the status, then sets the visibility of the same six views for each state. A status
     * with no matching branch updates the field but leaves the views as they were. The two error
     * states share one panel and one text view and differ only in the message.
     */
    private void setCurStatus(PreciseAuthViewStatus status) {

        this.preciseAuthViewStatus = status;
        if (status == PreciseAuthViewStatus.PreciseAuthViewStatusFirst) {

            findViewById(R.id.rl_auth_init_status).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusSetWay) {

            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain) {

            // Same as SetWay, plus btn_set_verify, which lets the user retry registration after a
            // cancel, a mismatch or an error.
            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_set_verify).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusSetWayOk) {

            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusValid) {

            // Same panel as SetWayOk, plus btn_verify, which is the retry point after a failed
            // pass fetch, an empty authId or an unhandled authentication status.
            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_verify).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.GONE);

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusSetWayError) {

            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.VISIBLE);

            TextView textView = findViewById(R.id.tv_hyb_auth_verify_error_one);
            textView.setText("多次验证错误");

        } else if (status == PreciseAuthViewStatus.PreciseAuthViewStatusValidDidChanged) {

            findViewById(R.id.rl_auth_init_status).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_status).setVisibility(View.GONE);
            findViewById(R.id.btn_set_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_set_verify_finish_status).setVisibility(View.GONE);
            findViewById(R.id.btn_verify).setVisibility(View.GONE);
            findViewById(R.id.rl_auth_verify_error_status).setVisibility(View.VISIBLE);

            TextView textView = findViewById(R.id.tv_hyb_auth_verify_error_one);
            textView.setText("手机系统指纹或面容已失效");
        }
    }

    /**
     * Registers an authentication way under authName. Every non-success status falls back to
     * SetWayAgain so a retry button is visible. If AliveFidoService cannot be obtained, it returns
     * and leaves the current panel in place.
     */
    private void setupAuthWay(String authName) {

        AliveFidoService aliveFidoService = ObjectionModule.getInstance(AliveFidoService.class);
        if (aliveFidoService == null) {
            return;
        }

        aliveFidoService.regOperation(authName, new CompletionWithTwo() {
            @Override
            public void completion(Object data, Object data2) {

                AliveFidoService.DirectFidoStatus status = (AliveFidoService.DirectFidoStatus) data;
                if (status == AliveFidoService.DirectFidoStatus.CANCELED) {

                    setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain);

                } else if (status == AliveFidoService.DirectFidoStatus.NO_MATCH) {

                    setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain);

                } else {

                    if (status == AliveFidoService.DirectFidoStatus.FAILED) {

                        setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain);

                    } else if (status == AliveFidoService.DirectFidoStatus.SUCCESS) {

                        // Registration success stores authName for this userId, so later startAuth
                        // calls skip face verification. It then moves straight into authentication
                        // without another tap.
                        setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayOk);

                        ApSharePreferenceManager.setJzsqUserName(userId, authName);

                        getAuthIdWithUserName(authName);

                    } else {

                        setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWayAgain);
                        // Statuses other than CANCELED, NO_MATCH, FAILED and SUCCESS, such as
                        // missing permission or no device support, also get an explanatory dialog.
                        handleErrorWithStatus(status);
                    }
                }
            }
        });
    }

    /**
     * With bshowSetView true, it builds a two-button Confirm whose negative button opens this
     * app's settings page through PermissionUtils. Otherwise it builds a single-button
     * ComfirmDialog. Both skip showing the dialog while the activity is finishing.
     */
    private void showNotPermissionViewWithMessage(String message, boolean bshowSetView) {

        if (bshowSetView) {

            Confirm.Builder builder;
            builder = new Confirm.Builder(this);
            builder.setTitle("温馨提示");
            builder.setContent(message);
            builder.setNegativeColor(Color.parseColor("#0075FF"));
            builder.setNegativeOnclickListener("立即前往", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PermissionUtils.startAppDetailSettingIntent(getBaseContext(), 0x01, getApplication().getPackageName());
                }
            });
            builder.setPositiveColor(Color.parseColor("#0075FF"));
            builder.setPositiveOnclickListener("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            if (!isFinishing()) {
                builder.build().show();
            }
        } else {

            ComfirmDialog.Builder builder = new ComfirmDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setContent(message);
            builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            if (!isFinishing()) {
                builder.build().show();
            }
        }
    }

    /**
     * Chooses between the two entry paths. With no stored name, it runs face verification (not
     * registration mode, fixed channel and scene) to get a name and then registers it. With a
     * stored name, it authenticates directly.
     */
    private void startAuth() {

        String userName = ApSharePreferenceManager.getJzsqUserName(userId);
        if (userName.equals("")) {

            FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);
            // If the face service cannot be obtained, the tap does nothing. The loading dialog has
            // not been shown yet, so nothing is left on screen.
            if (faceVerify == null) {
                return;
            }
            FaceParameters faceParameters = new FaceParameters();
            faceParameters.identityType = FaceParameters.IdentityType.jzsq;
            faceParameters.isRegister = false;
            faceParameters.channel = "hnymt";
            faceParameters.scene = "AppJzsqFace";

            showLoadingDialog();

            faceVerify.verifyFace(faceParameters, new FaceCompletion() {
                @Override
                public void onSuccess(String result, boolean isStealthMode) {

                    hideLoadingDialog();

                    // The success toast is skipped in stealth mode. It is shown on the activity
                    // TopActivityManager reports as topmost, and skipped if there is none.
                    if (!isStealthMode) {
                        Activity activity = TopActivityManager.getTopActivity();
                        if (activity != null) {
                            Toast.makeText(activity, ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                        }
                    }

                    String userName = getUserName(result);
                    // A result without the "_jzsq_" marker ends the attempt silently. The loading
                    // dialog is already hidden and the panel is unchanged.
                    if (userName.equals("")) return;

                    setCurStatus(PreciseAuthViewStatus.PreciseAuthViewStatusSetWay);
                    setupAuthWay(userName);
                }

                // Failure shows the service's message as a toast. Denial and cancel only hide the
                // loading dialog, leaving the panel unchanged so the same button can be tapped
                // again.
                @Override
                public void onFailed(String code, String message) {

                    hideLoadingDialog();
                    ToastUtils.show(TopActivityManager.getTopActivity(), message, Toast.LENGTH_SHORT);
                }

                @Override
                public void onDenyAuth() {
                    hideLoadingDialog();
                }

                @Override
                public void onCancel() {
                    hideLoadingDialog();
                }
            });
        } else {

            getAuthIdWithUserName(userName);
        }
    }

    /**
     * Layout that holds all six panel views and buttons that setCurStatus and initView look up.
     */
    @Override
    protected int getContentLayout() {

        return R.layout.hyb_jzsq;
    }

    /**
     * Starts the flow with the login check. initView, and with it every button listener, is set up
     * only after login is confirmed.
     */
    @Override
    protected void init() {
        checkLogin();
    }

    /**
     * The back key closes the screen with a null result, so no result extra is set. The key is
     * still passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            authFinish(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the page-view log opened in onResume, so each visible period is logged as one view.
     */
    @Override
    protected void onPause() {

        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    /**
     * Reapplies the transparent status bar with black text and begins the page-view log each time
     * the screen returns to the foreground.
     */
    @Override
    protected void onResume() {

        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("精准授权页", "");
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * Displays each "dataDes" string as a row using hyb_jzsq_data_item. The list is fixed at
     * construction, so the item count never changes while the adapter is in use.
     */
    public class AuthDataAdapter extends RecyclerView.Adapter<AuthDataAdapter.ViewHolder> {


        private final Context context;
        private final List<String> dataDes;

        public AuthDataAdapter(Context context, List<String> dataDes) {
            this.context = context;
            this.dataDes = dataDes;
        }

        @Override
        public int getItemCount() {

            return dataDes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            String text = dataDes.get(position);
            holder.textView.setText(text);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.hyb_jzsq_data_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Looks up tv_item once when the row is created, so binding only sets the text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public ViewHolder(@NonNull View itemView) {

                super(itemView);
                textView = itemView.findViewById(R.id.tv_item);
            }
        }
    }
}
