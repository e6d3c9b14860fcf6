/*
 * Drives the two login flows for the view. Each flow first calls a login endpoint through
 * HNUserModel. Only when that JSON reply has code 90000 does it chain a second request for the
 * user's details, using the reply's uuid and its URL-decoded tokenSon. A user-info reply with a
 * blank msg is parsed into HNUserInfoBean, saved locally, passed to ElderoJSSDKUtil as a JSON
 * token string, posted on RxBus as "login", and reported to the view as success; the other handled
 * outcomes call view.failed with a message. Both requests are bound to the activity lifecycle
 * until DESTROY, and each view call is guarded because the view can detach while a request is
 * pending.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class HNUserPresenter extends BasePresenter<HNUserContract.View, ActivityEvent> implements HNUserContract.Presenter{

    /**
     * One model instance serves both the network calls and local user persistence; it is built in
     * the constructor, so it exists before either request method runs.
     */
    private HNUserModel mUserModel;

    public HNUserPresenter() {
        mUserModel = new HNUserModel();
    }

    @Override
    public void requestLogin(final String type, String account, final String password) {

        // Returns before any network call when no view is attached, so a detached presenter sends
        // no login request.
        if (getView() == null) return;

        // The model takes the arguments in a different order from this method: account, password,
        // then type. ActivityEvent.DESTROY ties the request to the activity lifecycle.
        mUserModel.requestLogin(account, password, type).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code defaults to 0, so only an explicit 90000 counts as success.
                    // msg falls back to a generic failure text, which is shown when the check
                    // below fails.
                    int code = jsonObject.optInt("code", 0);
                    String msg = jsonObject.optString("msg", "登录失败！请稍后再试");
                    String data = jsonObject.optString("data", "");
                    if (code == 90000 && !StringUtils.isEmpty(data)) {
                        JSONObject dataObj = new JSONObject(data);
                        // tokenSon arrives URL-encoded. The decoded form is used both for the
                        // user-info request and in the token payload; for example, an encoded
                        // "%2B" becomes "+".
                        String tokenSon = URLDecoder.decode(dataObj.optString("tokenSon", ""),"utf-8");
                        String ticketSNO = dataObj.optString("ticketSNO", "");
                        // 从返回的报文中获取登录的基本信息 uuid
                        String uuid = dataObj.optString("uuid", "");

                        // The second request needs the uuid and the decoded token from the first
                        // reply. It is issued only inside this success branch, so the two calls
                        // always run in this order.
                        mUserModel.requestUserInfo(uuid, tokenSon).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String msg1 = object.optString("msg", "");
                                    // A blank msg in the user-info reply is the success signal.
                                    // Any non-blank msg is passed straight to the view as the
                                    // failure text.
                                    if (StringUtils.isTrimEmpty(msg1)) {
                                        // 请求用户基本信息成功， 然后解析用户详细信息,并保存到本地
                                        SPUtils.init().putString("loginPassword", password);

                                        HNUserInfoBean userInfo = mUserModel.parserUserInfo(response, type, tokenSon);
                                        // Builds the payload handed to the JS SDK. Its uuid comes
                                        // from the reply's accid field, not from the uuid used to
                                        // make the request.
                                        JSONObject tranmitUserInfo = new JSONObject();
                                        tranmitUserInfo.put("uuid", object.optString("accid", ""));
                                        tranmitUserInfo.put("userType", type);
                                        tranmitUserInfo.put("tokenSNO", tokenSon);
                                        tranmitUserInfo.put("ticketSNO", ticketSNO);
                                        String tokenInfo = tranmitUserInfo.toString();

                                        if (userInfo != null) {
                                            mUserModel.saveUserInfo(userInfo);
                                            // type must be a numeric string such as "1", because
                                            // it is parsed as the SDK's integer user type.
                                            ElderoJSSDKUtil.TransmittingUserInfo(tokenInfo, Integer.parseInt(type));
                                            // Subscribers to the "login" event hear of the new
                                            // session only after the user info has been saved and
                                            // passed to the SDK.
                                            RxBus.getInstace().post("login", null);
                                            if (getView() != null) getView().successed();
                                        } else {
                                            if (getView() != null) getView().failed(msg1);
                                        }
                                    } else {
                                        if (getView() != null) getView().failed(msg1);
                                    }
                                } catch (JSONException e) {
                                    // Reports the msg from the first login reply, not from the
                                    // user-info reply.
                                    if (getView() != null) getView().failed(msg);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (getView() != null) getView().failed("服务器错误！请稍后再试！");
                            }
                        });
                    } else {
                        if (getView() != null) getView().failed(msg);
                    }
                } catch (Exception e) {
                    if (getView() != null) getView().failed("登录失败！请稍后再试！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) getView().failed("服务器错误！请稍后再试！");
            }
        });
    }

    @Override
    public void requestFastLogin(String authCode) {
        // Takes an auth code instead of credentials and has no attached-view check at the start.
        // Otherwise it follows the same two-step flow, with the user type fixed at "1".
        mUserModel.requestZFBLogin(authCode).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code", 0);
                    String msg = jsonObject.optString("msg", "登录失败！请稍后再试");
                    if (code == 90000) {
                        // data is read here as a nested object, whereas requestLogin re-parses it
                        // from a string. A code of 90000 alone is enough to enter this branch.
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        String tokenSon = URLDecoder.decode(dataObj.optString("tokenSon", ""),"utf-8");
                        String uuid = dataObj.optString("uuid", "");
                        String ticketSNO = dataObj.optString("ticketSNO", "");
                        mUserModel.requestUserInfo(uuid, tokenSon).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String msg = object.optString("msg", "");
                                    if (StringUtils.isTrimEmpty(msg)) {
                                        // 请求用户基本信息成功， 然后解析用户详细信息,并保存到本地
                                        HNUserInfoBean userInfo = mUserModel.parserUserInfo(response, "1", tokenSon);
                                        JSONObject tranmitUserInfo = new JSONObject();
                                        tranmitUserInfo.put("uuid", object.optString("accid", ""));
                                        tranmitUserInfo.put("userType", "1");
                                        tranmitUserInfo.put("tokenSNO", tokenSon);
                                        tranmitUserInfo.put("ticketSNO", ticketSNO);
                                        String tokenInfo = tranmitUserInfo.toString();

                                        if (userInfo != null) {
                                            mUserModel.saveUserInfo(userInfo);
                                            // Parses to 1, matching the userType written into the
                                            // payload above.
                                            ElderoJSSDKUtil.TransmittingUserInfo(tokenInfo, Integer.parseInt("1"));
                                            RxBus.getInstace().post("login", null);
                                            if (getView() != null) getView().successed();
                                        } else {
                                            if (getView() != null) getView().failed(msg);
                                        }
                                    } else {
                                        if (getView() != null) getView().failed(msg);
                                    }
                                } catch (Exception e) {
                                    // This handler catches any exception, unlike the inner handler
                                    // in requestLogin, and shows the generic failure text.
                                    if (getView() != null) getView().failed("登录失败！请稍后再试");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (getView() != null) getView().failed("服务器错误！请稍后再试！");
                            }
                        });
                    } else {
                        if (getView() != null) getView().failed(msg);
                    }

                } catch (Exception e) {
                    if (getView() != null) getView().failed("登录失败！请稍后再试！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) getView().failed("服务器错误！请稍后再试！");
            }
        });
    }
}
