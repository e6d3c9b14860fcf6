/*
 * Fragment hosting a WebView whose JavaScript bridge exposes native handlers to the loaded page:
 * device info, encrypted key/value save and read, key removal from a private preferences file, the
 * params JSON given at creation, pay-result forwarding to the host, and an encrypted password
 * dialog. newInstance stores the URL and params. onCreateView then builds the bridge, fires the
 * ready callback, registers these handlers and loads the URL, in that order. The host must set
 * callback and jsBridgeHandlerReadyCallback before the view is created, or they miss that pass.
 * Every handler replies through getRespStr with code "0" for success, "1" for error or "2" for
 * user cancel.
 */
package com.veldevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.password.UPPayPasswordDialog;
import com.unionpaysdk.R;
import com.up.ui.listener.OnPasswordListener;
import com.utils.DeviceInfoHelper;
import com.web.UPWebViewJavascriptBridge;

import java.util.Iterator;

import org.json.JSONObject;

public class UPAccessPartFragment extends Fragment {

    private View mRootView;
    private WebView mWebView;
    private UPWebViewJavascriptBridge mBridge;
    private String mUrl;
    /**
     * Replaced by whatever newInstance receives, which may be null; getQRCodeParam treats null and
     * empty alike.
     */
    private String mParamsJsonStr = "";
    private UPJSBridgeHandlerReadyCallback jsBridgeHandlerReadyCallback;
    private UPAuthStart.UPPayResultCallback callback;

    /**
     * Starts from a code "0"/"success" template and overrides only the non-null arguments; "value"
     * is added only when given. For example, ("1", "x", null) yields {"code":"1","msg":"x"}. The
     * value is stored as a string, so JSON passed here ends up escaped inside the string, not
     * nested. If building fails, the result is "".
     */
    private String getRespStr(String code, String msg, String value) {
        String result = "";
        try {
            JSONObject json = new JSONObject("{\"code\":\"0\",\"msg\":\"success\"}");
            if (code != null) {
                json.put("code", code);
            }
            if (msg != null) {
                json.put("msg", msg);
            }
            if (value != null) {
                json.put("value", value);
            }
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载url
     */
    private void loadUserClient(String url) {
        if ((mWebView != null) && (url != null)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Sets fields directly rather than through arguments, so the URL and params are not restored
     * if the system recreates the fragment.
     */
    public static UPAccessPartFragment newInstance(String paramWapUrl, String paramParamsJsonStr) {
        UPAccessPartFragment fragment = new UPAccessPartFragment();
        fragment.mUrl = paramWapUrl;
        fragment.mParamsJsonStr = paramParamsJsonStr;
        return fragment;
    }


    /**
     * Does nothing when the bridge was not built in onCreateView, which happens if the activity
     * was already finishing.
     */
    private void registerHandle() {
        if(mBridge == null) {
            return;
        }
        // 获取设备信息
        mBridge.registerHandler("getDeviceInfo", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                // Each Activity-dependent handler first checks that the Activity is present and
                // not finishing, and otherwise replies code "1" without touching storage.
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", "参数错误", null));
                    }
                    return;
                }

                String deviceinfo = DeviceInfoHelper.getDeviceInfo(getActivity());

                // call back to web
                if (jsCallback != null) {
                    jsCallback.respond(getRespStr("0", "success", deviceinfo));
                }
            }
        });

        // 存储数据
        mBridge.registerHandler("saveData", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", "参数错误", null));
                    }
                    return;
                }

                try {
                    // data must be a JSON object whose keys become storage keys; getString coerces
                    // non-string values to text.
                    JSONObject json = new JSONObject(data);
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = json.getString(key);
                        // Arguments go value first, then key. If a later entry fails, entries
                        // stored earlier stay stored, and the catch reports code "1".
                        DeviceInfoHelper.putEncryptedString(getActivity(), value, key);
                    }

                    // call back to web
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("0", "success", null));
                    }
                } catch (Exception e) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", e.getMessage(), null));
                    }
                }
            }
        });

        // 恢复数据
        mBridge.registerHandler("getData", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", "参数错误", null));
                    }
                    return;
                }

                // data is used directly as the key; if the helper returns null, the reply carries
                // no "value" field.
                String value = DeviceInfoHelper.getEncryptedString(getActivity(), data);

                // call back to web
                if (jsCallback != null) {
                    jsCallback.respond(getRespStr("0", "success", value));
                }
            }
        });

        // 清除数据
        mBridge.registerHandler("removeData", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                if ((getActivity() == null) || getActivity().isFinishing()) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", "参数错误", null));
                    }
                    return;
                }

                Context context = getActivity();
                if (context != null) {
                    SharedPreferences prefs = context.getSharedPreferences("UnionPayMetroPlugin.pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    // Works on the preferences file directly instead of going through
                    // DeviceInfoHelper; commit writes synchronously before the reply below.
                    edit.remove(data);
                    edit.commit();
                }

                if (jsCallback != null) {
                    jsCallback.respond(getRespStr("0", "success", null));
                }
            }
        });

        //获取二维码传入参数
        mBridge.registerHandler("getQRCodeParam", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                // With nowhere to send a reply there is nothing to do, so the handler returns
                // early.
                if(jsCallback == null) {
                    return;
                }

                if(!TextUtils.isEmpty(mParamsJsonStr)) {
                    jsCallback.respond(getRespStr("0", "success", mParamsJsonStr));
                } else {
                    jsCallback.respond(getRespStr("1", "未找到数据", null));
                }
            }
        });

        //付款结果
        mBridge.registerHandler("sendPayResult", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                // Forwards the page's raw payload to the host unchanged and replies success
                // whether or not a host callback is set.
                if(callback != null) {
                    callback.onResult(data);
                }

                // call back to web
                if (jsCallback != null) {
                    jsCallback.respond(getRespStr("0", "success", null));
                }
            }
        });

        //获取加密支付密码
        mBridge.registerHandler("getPassword", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                if(TextUtils.isEmpty(data)) {
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", "参数错误", null));
                    }
                    return;
                }

                try {
                    JSONObject json = new JSONObject(data);
                    String payPubKey = json.optString("payPubKey");
                    String qrPubKey = json.optString("qrPubKey");
                    String voucherNum = json.optString("voucherNum");

                    // All three fields are required; optString returns "" for a missing key, so
                    // any absent field leads to a code "1" reply.
                    if(TextUtils.isEmpty(payPubKey) || TextUtils.isEmpty(qrPubKey) || TextUtils.isEmpty(voucherNum)) {
                        if (jsCallback != null) {
                            jsCallback.respond(getRespStr("1", "参数错误", null));
                        }
                        return;
                    }

                    if ((getActivity() == null) || getActivity().isFinishing()) {
                        if (jsCallback != null) {
                            jsCallback.respond(getRespStr("1", "参数错误", null));
                        }
                        return;
                    }

                    // The reply is deferred until the dialog reports back: once with the password
                    // when the maximum length is reached, or with code "2" on cancel. Neither
                    // event means the page gets no answer.
                    UPPayPasswordDialog payPasswordDialog = new UPPayPasswordDialog(getActivity(), new OnPasswordListener() {
                        @Override
                        public void onMaxInput(String password, boolean currentPasswordVibrcate) {
                            // 最大长度输入
                            // call back to web
                            if (jsCallback != null) {
                                jsCallback.respond(getRespStr("0", "success", password));
                            }
                        }

                        @Override
                        public void onInputAccept(String in, int beforeTextLength, boolean currentPasswordVibrcate) {
                            // 输入密码的时候触发
                        }

                        @Override
                        public void onCancel() {
                            // 点击取消
                            // call back to web
                            if (jsCallback != null) {
                                jsCallback.respond(getRespStr("2", "用户取消", null));
                            }
                        }
                    });
                    payPasswordDialog.setParam(payPubKey, qrPubKey, voucherNum);
                    payPasswordDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (jsCallback != null) {
                        jsCallback.respond(getRespStr("1", e.getMessage(), null));
                    }
                }
            }
        });
    }

    public UPWebViewJavascriptBridge getBridge() {
        return mBridge;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * mRootView and mWebView are reused if the view is created again, but a new bridge is built on
     * each pass while the Activity is alive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.layout_access_part_fragment, container, false);
        }

        if (mWebView == null) {
            mWebView = mRootView.findViewById(R.id.wv_paysdk_access_fragment);
        }

        if(getActivity() != null && !getActivity().isFinishing()) {
            mBridge = new UPWebViewJavascriptBridge(getActivity(), mWebView, null);
            mBridge.setAllowScheme(true);

            // Fires before this fragment's own registerHandle and before the URL loads, so
            // handlers the host adds here exist before the page starts.
            if(this.jsBridgeHandlerReadyCallback != null) {
                this.jsBridgeHandlerReadyCallback.onReady();
            }
        }

        registerHandle();
        // Loads even when the bridge was not built, in which case the page gets no native
        // handlers.
        loadUserClient(mUrl);

        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // The field still points at the destroyed WebView afterwards.
            mWebView.destroy();
        }
    }

    public void setCallback(UPAuthStart.UPPayResultCallback callback) {
        this.callback = callback;
    }

    public void setJsBridgeHandlerReadyCallback(UPJSBridgeHandlerReadyCallback jsBridgeHandlerReadyCallback) {
        this.jsBridgeHandlerReadyCallback = jsBridgeHandlerReadyCallback;
    }

    public interface UPJSBridgeHandlerReadyCallback {
        void onReady();
    }
}
