/*
 * Activity hosting UPAccessPartFragment for a URL and params JSON read from the intent extras
 * "upWapUrl" and "upWapParams". Its BaseActivity2 hooks set the content view, find the back
 * button, read the intent and build the fragment. findViews has to run before initUI, since initUI
 * uses mIvBack straight away. Once the fragment reports its bridge is ready, page-level handlers
 * are added on top of the fragment's own: back-button visibility, screenshot blocking, closing the
 * page, and opening another http URL in a new instance of this activity. finish is overridden so
 * every exit plays the slide-out animation.
 */
package com.veldevia;

import base.activity.BaseActivity2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.unionpaysdk.R;
import com.utils.DeviceInfoHelper;
import com.web.UPWebViewJavascriptBridge;

import org.json.JSONObject;

public class UPAccessPartyActivity extends BaseActivity2 {

    private FragmentManager mFragmentManager;
    private UPAccessPartFragment mFragment;
    private ImageView mIvBack;
    private String mUrl;
    private String mParamsJsonStr = "";

    View.OnClickListener onBackButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            finish();
        }
    };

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
     * Runs from the fragment's onReady, which fires right after the bridge is built, so getBridge
     * is normally non-null here.
     */
    private void registerHandle() {
        UPWebViewJavascriptBridge bridge = mFragment.getBridge();
        if(bridge == null) {
            return;
        }
        // 页面是否可以返回
        bridge.registerHandler("setPageBackEnable", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                // Only "1", in any case, shows the back button; anything else, null included,
                // hides it.
                boolean back = "1".equalsIgnoreCase(data);
                setPageBackEnable(back);

                // call back to web
                if (jsCallback != null) {
                    jsCallback.respond(getRespStr("0", "success", null));
                }
            }
        });

        bridge.registerHandler("setPageScreenshotDisable", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing key gives "", which counts as allowing screenshots. Parse errors
                    // are only printed, leaving the window flags as they were, and this handler
                    // never replies to the page.
                    String disableScreenShot = json.optString("setScreenshotDisable");
                    setScreenshotState(disableScreenShot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // close this page
        bridge.registerHandler("closePage", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                // Closes without replying to the page.
                finish();
            }
        });

        // 打开新的网页
        bridge.registerHandler("openNewPage", new UPWebViewJavascriptBridge.BridgeHandler() {
            @Override
            public void handle(String data, UPWebViewJavascriptBridge.ResponseCallback jsCallback) {
                try {

                    JSONObject json = new JSONObject(data);
                    String url = null;
                    try {
                        // A missing "url" key makes get throw, and a non-string value makes the
                        // cast throw; both are answered with code "1".
                        url = (String) json.get("url");
                    } catch (Exception e) {
                        if (jsCallback != null) {
                            jsCallback.respond(getRespStr("1", e.getMessage(), null));
                        }
                        return;
                    }
                    if (!DeviceInfoHelper.isHttpUrl(url)) {
                        if (jsCallback != null) {
                            jsCallback.respond(getRespStr("1", "URL非法", null));
                        }
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // Only the URL is passed on, so the new instance reads null for "upWapParams"
                    // and its getQRCodeParam replies code "1".
                    bundle.putString("upWapUrl", url);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);// 把Bundle塞入Intent里面
                    intent.setClass(UPAccessPartyActivity.this, UPAccessPartyActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.up_metro_slide_right_in, R.anim.up_metro_slide_left_out);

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


    }

    private void setPageBackEnable(boolean back) {
        if(mIvBack != null) {
            mIvBack.setVisibility(back ? View.VISIBLE : View.GONE);
        }
    }

    private void setScreenshotState(String disableScreenShot) {
        if ("0".equalsIgnoreCase(disableScreenShot)) { // 禁止截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else { // 恢复
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();

        mIvBack = findViewById(R.id.iv_paysdk_back);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation applies to back clicks, closePage and
        // intent failures alike.
        overridePendingTransition(R.anim.up_metro_slide_left_in, R.anim.up_metro_slide_right_out);
    }

    @Override
    protected void initIntent(Intent paramIntent) {
        super.initIntent(paramIntent);

        // Without an intent or extras there is no URL to load, so the activity closes at once.
        if (paramIntent == null) {
            finish();
            return;
        }

        Bundle bundle = paramIntent.getExtras();

        if (bundle == null) {
            finish();
            return;
        }

        mUrl = bundle.getString("upWapUrl");
        // getString returns null when the key is absent, replacing the "" default.
        mParamsJsonStr = bundle.getString("upWapParams");
    }

    @Override
    public void initUI() {
        super.initUI();

        mFragmentManager = getSupportFragmentManager();
        mFragment = UPAccessPartFragment.newInstance(mUrl, mParamsJsonStr);
        // commit is scheduled rather than immediate, so the ready callback set below is still in
        // place before the fragment's onCreateView fires onReady.
        mFragmentManager.beginTransaction().replace(R.id.fragment, mFragment).commit();

        mIvBack.setImageResource(R.drawable.back);
        mIvBack.setOnClickListener(onBackButtonClicked);
        mIvBack.setVisibility(View.VISIBLE);

        mFragment.setJsBridgeHandlerReadyCallback(new UPAccessPartFragment.UPJSBridgeHandlerReadyCallback() {
            @Override
            public void onReady() {
                registerHandle();
            }
        });
    }

    @Override
    protected void onCreateAfterSuper(Bundle savedInstanceState) {
        super.onCreateAfterSuper(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        super.setContentView();

        // The window feature has to be requested before setContentView; the support library
        // rejects such requests once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_paysdk_access_pary);
    }
}
