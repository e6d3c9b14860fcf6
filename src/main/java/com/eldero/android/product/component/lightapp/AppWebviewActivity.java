/*
 * Shows a light app's web page in the shared WebviewActivity and adds a favorite toggle icon for
 * that app. The static launchers pack the page and share options, plus the app id, name and
 * collect flag, into an Intent. initView reads the app extras back and sets the icon's selected
 * state, either from the caller's flag or from a server lookup. Taps send a collect or cancel
 * request through FavoriteModel. Only a confirmed server result changes the icon and posts a
 * "collect" event on RxBus. Every request needs a stored user with a non-empty accid.
 */
package com.eldero.android.product.component.lightapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.utils.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebviewActivity extends WebviewActivity {

    /**
     * appId and appName come from the launching Intent and name the favorite target in every
     * request.
     */
    private String appId;
    private String appName;
    /**
     * Raw flag from the caller; only the exact string "true" marks the app as favorited without
     * asking the server.
     */
    private String isCollect;
    /**
     * The icon's selected state is the only record of whether the app is currently favorited, and
     * the click handler reads it to choose the action.
     */
    private ImageView collectIv;

    public static final String IS_COLLECT = "isCollect";
    public static final String APP_NAME = "app_name";
    public static final String APP_ID = "app_id";

    public static void intentActivity(
            Activity mActivity,
            String url,
            String title,
            String isGoBack,
            String topType,
            String appId,
            String appName,
            String isCollect) {
        // Short form for pages without sharing: it passes hasShare false and empty strings for all
        // share fields.
        intentActivity(mActivity, url, title, isGoBack, topType, false, "", "", "", "", "", appId, appName, isCollect);
    }

    /**
     * The base-page extras use literal keys, while the three app extras use this class's
     * constants, which initView reads back under the same names.
     */
    public static void intentActivity(
            Activity mActivity,
            String url,
            String title,
            String isGoBack,
            String topType,
            boolean hasShare,
            String shareTitle,
            String shareText,
            String shareUrl,
            String imagePath,
            String imageUrl,
            String appId,
            String appName,
            String isCollect) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AppWebviewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isGoBack);
        intent.putExtra("TOP_TYOE", topType);
        intent.putExtra("HAS_SHARE", hasShare);
        intent.putExtra("SHARE_TITLE", shareTitle);
        intent.putExtra("SHARE_TEXT", shareText);
        intent.putExtra("SHARE_URL", shareUrl);
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtra("IMAGE_URL", imageUrl);
        intent.putExtra(APP_ID, appId);
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(IS_COLLECT, isCollect);
        mActivity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // With no Intent, all three fields stay null, so the flag check below falls through to a
        // server lookup with a null appId.
        if (intent != null) {
            appId = intent.getStringExtra(APP_ID);
            appName = intent.getStringExtra(APP_NAME);
            isCollect = intent.getStringExtra(IS_COLLECT);
        }
        collectIv = findViewById(R.id.top_collect_iv);
        // Any value other than "true", including null, triggers isCollect(), which can only select
        // the icon and never clears it.
        if ("true".equals(isCollect)) {
            collectIv.setSelected(true);
        } else {
            isCollect();
        }
        // The icon is not toggled here; it changes only after the server confirms, so a failed
        // request leaves it as it was.
        collectIv.setOnClickListener(v -> {
            if (collectIv.isSelected()) {
                cancelCollect();
            } else {
                collect();
            }
        });
    }

    // 是否收藏过
    private void isCollect() {
        // A new model and a fresh user read are made on each call. Without a user or an accid, no
        // request is sent and the icon stays unselected.
        FavoriteModel favoriteModel = new FavoriteModel();
        HNUserInfoBean userInfoBean = new HNUserModel().getUserInfo();
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getAccid())) {
            favoriteModel.requestIsCollect(userInfoBean.getAccid(), appId, "1")
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                // A body without "result" defaults to "false", so the icon is left
                                // unchanged.
                                String result = object.optString("result", "false");
                                if ("true".equals(result)) {
                                    collectIv.setSelected(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
        }
    }

    private void collect() {
        FavoriteModel favoriteModel = new FavoriteModel();
        HNUserInfoBean userInfoBean = new HNUserModel().getUserInfo();
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getAccid())) {
            // Unlike the lookup and cancel requests, collect also sends the login name and app
            // name. The same trailing "1" is passed in all three requests.
            favoriteModel.requestCollect(userInfoBean.getAccid(), userInfoBean.getLoginname(), appId, appName, "1")
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String result = object.optString("result", "false");
                                String message = object.optString("message", "");
                                if ("true".equals(result)) {
                                    collectIv.setSelected(true);
                                    // Collect and cancel both post the same "collect" event with
                                    // no payload, so subscribers can refresh whatever state they
                                    // hold.
                                    RxBus.getInstace().post("collect", null);
                                } else {
                                    // The server's message is shown when present; otherwise a
                                    // fixed failure text is shown.
                                    ToastUtils.showShort(StringUtils.isEmpty(message) ? "收藏失败" : message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("收藏失败");
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // Transport failures show the callback's message unchanged.
                            ToastUtils.showShort(msg);
                        }
                    });
        } else {
            // A logged-out tap opens the login screen and leaves the icon unselected, so the user
            // must tap again after logging in.
            intentLogin();
        }
    }

    private void cancelCollect() {
        FavoriteModel favoriteModel = new FavoriteModel();
        HNUserInfoBean userInfoBean = new HNUserModel().getUserInfo();
        // Here a missing user or accid does nothing at all; there is no login redirect as in
        // collect().
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getAccid())) {
            favoriteModel.requestCancelCollect(userInfoBean.getAccid(), appId, "1")
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject object = new JSONObject(data);
                                String result = object.optString("result", "false");
                                String message = object.optString("message", "");
                                if ("true".equals(result)) {
                                    // Deselecting only after a true result keeps the icon in step
                                    // with the server.
                                    collectIv.setSelected(false);
                                    RxBus.getInstace().post("collect", null);
                                } else {
                                    ToastUtils.showShort(StringUtils.isEmpty(message) ? "取消收藏失败" : message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("取消收藏失败");
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
        }
    }

    private void intentLogin() {
        // Opens the login screen with this activity as the launching context.
        HNLoginActivity.intentActivity(this);
    }
}
