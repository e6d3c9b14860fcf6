/*
 * Holds one process-wide SDK adapter and forwards auth, mini-program launch, share, result
 * delivery and listener registration to it. Each forwarding method does nothing while no adapter
 * has been chosen. An adapter is picked either from a PlatformKit's type string or passed in
 * directly, and each choice replaces the previous one. A listener therefore has to be registered
 * after the adapter it belongs to is set.
 */
package com.galteno.platform;

import android.content.Intent;

import com.galteno.common.platformModule.AuthReq;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionListener;
import com.galteno.platform.sdk.AliDDSdk;
import com.galteno.platform.sdk.AliPayAuthSdk;
import com.galteno.platform.sdk.AliPaySdk;
import com.galteno.platform.sdk.SdkBase;
import com.galteno.platform.sdk.SinaWeiBoSdk;
import com.galteno.platform.sdk.TencentQQSdk;
import com.galteno.platform.sdk.TencentWeiXinSdk;

public class PlatformManage {

    private static PlatformManage sInstance;
    /**
     * The active adapter is null until setSdk runs, and every caller of getInstance shares it.
     */
    private SdkBase sdkBase = null;

    private PlatformManage(){

    }

    public static PlatformManage getInstance(){
        if(sInstance == null){
            sInstance = new PlatformManage();
        }
        return sInstance;
    }

    public void auth(AuthReq req){
        if(sdkBase == null){
            return;
        }
        sdkBase.auth(req);
    }

    public void launchMiniProgram(LaunchMiniProgramReq req){
        if(sdkBase == null){
            return;
        }
        sdkBase.launchMiniProgram(req);
    }

    public void receive(int requestCode, int resultCode, Intent data) {
        if(sdkBase == null){
            return;
        }
        sdkBase.receive(requestCode,resultCode,data);
    }

    /**
     * The listener is stored on the current adapter, not here. It is lost when setSdk later
     * installs a new adapter, and it is ignored if no adapter exists yet.
     */
    public void setActionListener(actionListener actionListener){
        if(sdkBase == null){
            return;
        }
        sdkBase.setReceive(actionListener);
    }

    /**
     * Matches the kit's type string exactly and case-sensitively, so an unrecognised type such as
     * "Wechat" leaves the previous adapter in place. The three Ali-family adapters get false as
     * their third argument.
     */
    public void setSdk(PlatformKit kit) {
        if("QQ".equals(kit.getShareType())){
            sdkBase = new TencentQQSdk(kit.getActivity(), kit.getAppId());
        }else if ("AliPay".equals(kit.getShareType())){
            sdkBase = new AliPaySdk(kit.getActivity(),kit.getAppId(),false);
        }else if("WeiBo".equals(kit.getShareType())){
            sdkBase = new SinaWeiBoSdk(kit.getActivity(),kit.getAppId());
        }else if("WeiXin".equals(kit.getShareType())){
            sdkBase = new TencentWeiXinSdk(kit.getActivity(), kit.getAppId());
        }else if("DD".equals(kit.getShareType())){
            sdkBase = new AliDDSdk(kit.getActivity(), kit.getAppId(), false);
        }else if("AliPayAuth".equals(kit.getShareType())){
            sdkBase = new AliPayAuthSdk(kit.getActivity(), kit.getAppId(), false);
        }
    }

    public void share(ShareContent shareContent) {
        if(sdkBase == null){
            return;
        }
        sdkBase.share(shareContent);
    }

    /**
     * Replaces the adapter unconditionally; passing null switches off every forwarding method.
     */
    public void setSdk(SdkBase sdkBase) {
        this.sdkBase = sdkBase;
    }
}
