/*
 * Handles the "appShare" web bridge event by sharing to WeChat, either as a mini program card
 * (type 5) or as a web page link (type 0); any other provider or type is ignored. Each branch
 * checks its required fields and returns without a callback when one is null or empty.
 * getPromotionPre then supplies a URL prefix, which is joined with linkCode and with the query
 * parameters built by getParamString. decodeThumb fetches and shrinks the thumbnail on a new
 * thread, and the result is handed to WeChatManagerV2 and then recycled. The bridge callback is
 * never invoked, so the page gets no result either way.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.WeChatService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.hyb.waterbearservice.config.ConfigCenter;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.wechat.WeChatManagerV2;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class WebAppSharePlugin extends WebSimplePlugin {

    /**
     * 用作标识
     */
    public static String h5Even = "appShare";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction function) {
        JSONObject jsonObject = GSONUtil.json2Object(data, JSONObject.class);
        final String provider = jsonObject.getString("provider");
        if (provider == null || ("").equals(provider)) {
            return;
        }

        if ("weixin".equals(provider)) { //微信

            // getIntValue yields 0 for a missing type, so a request without a type takes the web
            // page branch.
            int type = jsonObject.getIntValue("type");
            if (type == 5) { //小程序分享

                final String imageUrl = jsonObject.getString("imageUrl");

                final String title = jsonObject.getString("title");
                final JSONObject query;

                final JSONObject miniProgram = jsonObject.getJSONObject("miniProgram");

                if (imageUrl == null || ("").equals(imageUrl)) {
                    return;
                }

                if (title == null || ("").equals(title)) {
                    return;
                }

                if (miniProgram == null) {
                    return;
                }

                final int miniType  = miniProgram.getIntValue("type");
                final String description = miniProgram.getString("description");
                final String linkCode = miniProgram.getString("linkCode");

                if (description == null || ("").equals(description)) {
                    return;
                }

                if (linkCode == null || ("").equals(linkCode)) {
                    return;
                }

                // query is optional; when it is missing, nothing is added to either link.
                query = miniProgram.getJSONObject("query");

                // With linkCode "abc" and query {"id":"7"}, finalPath becomes
                // "pages/index/index?linkCode=abc&id=7".
                String miniPath = "pages/index/index?linkCode=" + linkCode;
                final String finalPath = miniPath + getParamString(query);


                // The prefix may only arrive after a config sync, so everything that needs it runs
                // inside this callback; an empty prefix drops the share silently.
                getPromotionPre(new CompletionWithOne() {
                    @Override
                    public void completion(Object object) {

                        String prefix = (String) object;

                        if (prefix == null || ("").equals(prefix)) {
                            return;
                        }

                        // The query string is appended directly after linkCode with a leading '&',
                        // for example prefix + "abc" + "&id=7".
                        String webpageUrl = prefix + linkCode;

                        final String finalWebpageUrl = webpageUrl + getParamString(query);

                        // The thumbnail is read over the network through a blocking stream, which
                        // Android forbids on the main thread, so decoding and sharing run on a new
                        // thread.
                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap thumb;
                                try {
                                    // A URL whose content cannot be decoded as an image yields
                                    // null and ends the share; an unreachable URL throws
                                    // IOException, which is only printed.
                                    thumb = decodeThumb(imageUrl);
                                    if (thumb == null) {
                                        return;
                                    }
                                    WeChatManagerV2.getInstance().shareMiniWithUserName("YOUR_WECHAT_APP_ID", finalWebpageUrl, miniType, "YOUR_MINI_PROGRAM_USER_NAME", finalPath, title, description, thumb);
                                    thumb.recycle();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                });


            } else if (type == 0) { //图文分享

                final String imageUrl = jsonObject.getString("imageUrl");
                final String title = jsonObject.getString("title");
                final JSONObject query;

                final JSONObject url = jsonObject.getJSONObject("url");

                if (imageUrl == null || ("").equals(imageUrl)) {
                    return;
                }

                if (title == null || ("").equals(title)) {
                    return;
                }

                if (url == null) {
                    return;
                }


                // shareType stays 0 when scene is missing or is neither of the two recognised
                // names; otherwise it is the ordinal of the matching WeChatService.shareType
                // constant.
                int shareType = 0;

                String scene = jsonObject.getString("scene");

                if ("WXSceneTimeline".equals(scene)) {
                    shareType = WeChatService.shareType.WXSceneTimeline.ordinal();
                } else if ("WXSceneSession".equals(scene)) {
                    shareType = WeChatService.shareType.WXSceneSession.ordinal();
                }

                final int finalSceneType = shareType;

                final String description = url.getString("description");
                final String linkCode = url.getString("linkCode");

                if (description == null || ("").equals(description)) {
                    return;
                }

                if (linkCode == null || ("").equals(linkCode)) {
                    return;
                }

                query = url.getJSONObject("query");

                getPromotionPre(new CompletionWithOne() {
                    @Override
                    public void completion(Object object) {

                        String prefix = (String) object;

                        if (prefix == null || ("").equals(prefix)) {
                            return;
                        }

                        String webpageUrl = prefix + linkCode;

                        final String finalWebpageUrl = webpageUrl + getParamString(query);

                        final Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap thumb;
                                try {
                                    thumb = decodeThumb(imageUrl);
                                    if (thumb == null) {
                                        return;
                                    }
                                    WeChatManagerV2.getInstance().shareUrlWithAppId("YOUR_WECHAT_APP_ID", finalWebpageUrl, finalSceneType, title,
                                            description, thumb);
                                    thumb.recycle();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                });
            }
        }
    }

    /**
     * Returns the image at the URL with its longer side at most 1000 px, or null if it cannot be
     * decoded. A 2000x1500 image gets factor 0.5 and becomes 1000x750, while an 800x600 image is
     * returned as decoded. The original is recycled only when scaling produced a new bitmap, since
     * createScaledBitmap may return the same instance.
     */
    private Bitmap decodeThumb(final String thumb) throws IOException {
        Bitmap decodeStream;
        URL url = new URL(thumb);
        InputStream stream = url.openStream();
        try {
            // The stream is closed in finally, so a decode error does not leave it open.
            decodeStream = BitmapFactory.decodeStream(stream);
        } finally {
            stream.close();
        }
        if (decodeStream == null) {
            return null;
        }

        int width = decodeStream.getWidth();
        int height = decodeStream.getHeight();
        int max = Math.max(width, height);
        if (max > 1000) {
            float fixFactor = 1000 / (float) max;
            width = Math.round(width * fixFactor);
            height = Math.round(height * fixFactor);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(decodeStream, width, height, true);
            if (scaledBitmap != decodeStream) {
                decodeStream.recycle();
            }
            return scaledBitmap;
        } else {
            return decodeStream;
        }
    }

    /**
     * Each entry becomes "&key=value" with the value URL-encoded, e.g. {"id":"a b"} gives
     * "&id=a+b". A null query gives "". A non-string value is encoded from its string form, e.g.
     * {"n":1} gives "&n=1".
     */
    private String getParamString(JSONObject query) {
        String paramString = "";

        if (query != null) {
            Set<String> keys = query.keySet();


            //遍历
            for (String key : keys) {
                Object value = query.get(key);
                try {
                    String param = "";
                    // UTF-8 is a charset every Java platform must support, so the empty catch is
                    // not expected to run.
                    param = "&" + key + "=" + URLEncoder.encode(String.valueOf(value), "utf-8");
                    paramString += param;
                } catch (UnsupportedEncodingException e) {
                    //捕捉异常
                }
            }
        }

        return paramString;
    }

    /**
     * Calls back at once with the cached "promotion_prefix" value when it is non-empty. Otherwise
     * it starts a config sync and afterwards calls back with whatever the lookup returns, which
     * callers still check for null or empty. The second argument to stringValueForKey is the
     * default passed to that lookup.
     */
    private void getPromotionPre(final CompletionWithOne completionWithOne) {
        //从缓存中获取配置文件,如果存在直接返回
        String promotionPrefix = ConfigCenter.getInstance().stringValueForKey("promotion_prefix", "default_promotion_prefix");
        if (promotionPrefix != null && !promotionPrefix.equals("")) {
            completionWithOne.completion(promotionPrefix);
            return;
        }
        //如果不存在再次同步配置文件的数据
        ConfigCenter.getInstance().startSyncDic(new Completion() {
            @Override
            public void completion() {
                //获取配置文件数据
                String promotionPrefix = ConfigCenter.getInstance().stringValueForKey("promotion_prefix", "default_promotion_prefix");
                completionWithOne.completion(promotionPrefix);
            }
        });
    }
}
