/*
 * Wraps the WeChat open SDK for WeChat login, webpage sharing and mini-program launch. One IWXAPI
 * instance is shared by every call. Requests are sent to WeChat, and WeChat's answers come back
 * through receive. receive passes each response to handleShare, which reports only successful ones
 * to the listener stored by setReceive. Sharing with only an image URL downloads and scales the
 * thumbnail on a background thread before the message is sent.
 */
package com.galteno.platform.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.baselib.utils.Utils;
import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.galteno.platform.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TencentWeiXinSdk extends SdkBase {

    /**
     * Listener set through setReceive; the auth, share and receive paths read it at the time they
     * run, so it must be set before a response is expected.
     */
    private actionListener mActionListener;
    private String mAppid;
    /**
     * Created in the constructor without registerApp; the lazy paths in auth and receive create
     * and register it when it is null.
     */
    private IWXAPI wxApi;
    private Context mContext;
    /**
     * Side length in pixels of the square thumbnail a downloaded share image is scaled to.
     */
    private static final int THUMB_SIZE = 150;

    public TencentWeiXinSdk(Context context, String appid) {
        wxApi = WXAPIFactory.createWXAPI(context, appid, false);
        mAppid = appid;
        mContext = context;
    }

    /**
     * Calls the listener only for ERR_OK, so cancelled, denied or failed responses produce no
     * callback. A login response supplies its SendAuth code as the result; any other successful
     * type completes with null.
     */
    private void handleShare(BaseResp baseResp, actionListener actionListener) {
        logShare(baseResp);
        if (actionListener != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String authCode = ((SendAuth.Resp) baseResp).code;
                    actionListener.onComplete(CODE_COMPLETE, authCode);
                } else {
                    actionListener.onComplete(CODE_COMPLETE, null);
                }
            }
        }
    }

    private void logShare(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;

            case BaseResp.ErrCode.ERR_COMM:
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;

            case BaseResp.ErrCode.ERR_BAN:
                break;

            case BaseResp.ErrCode.ERR_SENT_FAILED:
                break;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;
        }

    }

    /**
     * Builds a webpage message from shareContent and sends it. This may run on the worker thread
     * started by share.
     */
    private void shareWXWebpage(final ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDesc();
        Bitmap thumb = shareContent.getBitmap();
        if (thumb != null) {
            // A thumbnail is attached only when a bitmap is present; without one the webpage is
            // still shared.
            msg.thumbData = Utils.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // A nonzero scene sends to a chat session and zero posts to Timeline; for example, scene 1
        // gives WXSceneSession.
        req.scene = (shareContent.getScene() != 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        // The bitmap is recycled right after sendReq, so the bitmap held by shareContent cannot be
        // drawn or shared again afterwards.
        if (thumb != null) {
            thumb.recycle();
        }
    }

    @Override
    public void auth(AuthReq authReq) {
        // When WeChat is missing, the listener gets code 8 and no request is sent.
        if (!isInstall()) {
            if (mActionListener != null) {
                mActionListener.onException(8, new actionException("未安装微信"));
            }
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Scope and state are copied from the caller unchanged; the same state should come back in
        // WeChat's response.
        req.scope = authReq.getScope();
        req.state = authReq.getState();
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, mAppid, false);
            wxApi.registerApp(mAppid);
        }
        wxApi.sendReq(req);
    }

    @Override
    public boolean isInstall() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean isSdkInit() {
        return wxApi != null;
    }

    @Override
    public void launchMiniProgram(LaunchMiniProgramReq launchMiniProgramReq) {
        // Instead of reporting an error, a missing WeChat shows a confirm dialog over the current
        // top activity that offers to open the store page.
        if (!isInstall()) {
            Confirm.Builder customBuilder = new Confirm.Builder(TopActivityManager.getTopActivity());
            customBuilder.setResourceLayout(R.layout.download_app_dialog);
            customBuilder.setPositiveColor(Color.parseColor("#0075FF"));
            customBuilder.setContent(ResourceUtil.getString(R.string.this_services_need_to_open_wechat_app));
            customBuilder.setNegativeOnclickListener("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            customBuilder.setPositiveOnclickListener("去下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Builds a market: link for the WeChat package id; it is opened with
                    // ACTION_VIEW from the top activity.
                    Uri uri = Uri.parse("market://details?id=" + "com.tencent.mm");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
                    TopActivityManager.getTopActivity().startActivity(mIntent);
                }
            });
            // Showing a dialog on an activity that is finishing would fail on a window token that
            // is going away, so the dialog is skipped in that case.
            if (!TopActivityManager.getTopActivity().isFinishing()) {
                customBuilder.build().show();
            }
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = launchMiniProgramReq.getUserName();
        req.path = launchMiniProgramReq.getAuthPath();
        // Type 0 maps to release, 1 to test and 2 to preview; any other value leaves
        // miniprogramType as the SDK set it.
        if (launchMiniProgramReq.getMiniProgramType() == 0) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        } else if (launchMiniProgramReq.getMiniProgramType() == 1) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        } else if (launchMiniProgramReq.getMiniProgramType() == 2) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        }
        wxApi.sendReq(req);
    }

    @Override
    public void receive(int requestCode, int resultCode, Intent data) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, mAppid, false);
            wxApi.registerApp(mAppid);
        }
        wxApi.handleIntent(data, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                if (baseResp != null) {
                    handleShare(baseResp, mActionListener);
                }
            }
        });
    }

    @Override
    public void setReceive(actionListener actionListener) {
        this.mActionListener = actionListener;
    }


    @Override
    public void share(final ShareContent shareContent) {
        // The two checks report separate codes: 40502 when the API is null and 40501 when WeChat
        // is not installed.
        if (!isSdkInit()) {
            if (mActionListener != null) {
                mActionListener.onException(40502, new actionException("未初始化微信"));
            }
            return;
        }
        if (!isInstall()) {
            if (mActionListener != null) {
                mActionListener.onException(40501, new actionException("未安装微信"));
            }
            return;
        }
        // A URL is fetched only when no bitmap was supplied; a supplied bitmap is shared directly
        // on the caller's thread.
        if (shareContent.getBitmap() == null && !TextUtils.isEmpty(shareContent.getImgUrl())) {
            new Thread(new Runnable() {
                public void run() {
                    InputStream in = null;
                    try {
                        in = new URL(shareContent.getImgUrl()).openStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            // Scales to 150x150 without keeping the aspect ratio. The original is
                            // recycled only when createScaledBitmap returned a new object, because
                            // it may return the same instance.
                            Bitmap wechatBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                            if (wechatBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            shareContent.setBitmap(wechatBitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Runs even after a failed download or decode, in which case the share goes
                    // out without a thumbnail.
                    shareWXWebpage(shareContent);
                }
            }).start();

        } else {
            shareWXWebpage(shareContent);
        }
    }
}
