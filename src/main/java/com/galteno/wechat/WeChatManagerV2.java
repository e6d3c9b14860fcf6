/*
 * Singleton sharing links and mini-program cards. Each share method builds a WXMediaMessage and
 * compresses the thumbnail to JPEG. send then creates and registers a new IWXAPI for the given
 * appId on every call, using the TopActivityManager context. Each method returns sendReq's result.
 */
package com.galteno.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.galteno.baselib.application.TopActivityManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：网页链接和小程序卡片
 */
public class WeChatManagerV2 {

    /**
     * 微信要求缩略图不超过 128KB（小程序卡片）
     */
    private static final int MAX_THUMB_BYTES = 128 * 1024;

    private static final WeChatManagerV2 INSTANCE = new WeChatManagerV2();

    public static WeChatManagerV2 getInstance() {
        return INSTANCE;
    }

    private WeChatManagerV2() {
    }

    private IWXAPI api(String appId) {
        Context context = TopActivityManager.getContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration happens before every send, so no separate setup call is needed for any
        // appId.
        api.registerApp(appId);
        return api;
    }

    /**
     * 分享小程序卡片到会话；低版本微信打开 webpageUrl
     *
     * @param miniProgramType 0 正式版，1 开发版，2 体验版
     */
    public boolean shareMiniWithUserName(String appId, String webpageUrl, int miniProgramType, String userName, String path,
                                         String title, String description, Bitmap thumb) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.miniprogramType = miniProgramType;
        miniProgram.userName = userName;
        miniProgram.path = path;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = description;
        message.thumbData = compress(thumb);
        // Mini-program cards always go to the chat session scene, whatever the caller wants.
        return send(appId, message, SendMessageToWX.Req.WXSceneSession, "miniProgram");
    }

    /**
     * 分享网页链接
     *
     * @param scene 0 会话，1 朋友圈，2 收藏
     */
    public boolean shareUrlWithAppId(String appId, String url, int scene, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        message.thumbData = compress(thumb);
        // The scene is passed through unchecked.
        return send(appId, message, scene, "webpage");
    }

    private boolean send(String appId, WXMediaMessage message, int scene, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type plus the current milliseconds tags the request, for example "webpage" followed
        // by the time.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api(appId).sendReq(req);
    }

    /**
     * Tries JPEG quality 90, 80 and so on down to 20, eight passes at most, stopping once the
     * result fits in MAX_THUMB_BYTES. If quality 20 is still over the limit, those bytes are
     * returned. A null bitmap gives null thumbData.
     */
    private static byte[] compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int quality = 90;
        byte[] bytes;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each pass compresses the original bitmap, not the previous output, so quality loss
            // does not stack.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > MAX_THUMB_BYTES && quality > 10);
        return bytes;
    }
}
