/*
 * Starts the WeChat mini program used for electronic business licence login. The page supplies a
 * token, which is packed with a fixed system name into a JSON parameter appended to the mini
 * program's auth path. The launch goes through the platform service using the current top
 * activity. The page gets an immediate reply: an empty JSON object once the launch is requested,
 * or an errorMessage object when the token is missing.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.platformModule.LaunchMiniProgramReq;
import com.galteno.common.platformModule.sdkkit.TencentWeiXinKit;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子营业执照登录
 *
 */

public class WebElectronicLegalLoginPlugin extends WebSimplePlugin {

    public static final String h5Even = "electronicLegalLogin";

    private static final String authpath = "pages/main-company/company/company";
    
    private static final String userName_dev = "YOUR_MINI_PROGRAM_DEV_ID";
    
    private static final String userName_prod ="YOUR_MINI_PROGRAM_PROD_ID";

    @Override
    public void handleEvent(final Activity context, String param, final CallBackFunction function) {
        JSONObject pojo = GSONUtil.json2Object(param, JSONObject.class);
        // The top activity, not the activity passed in, is handed to the launch kit.
        Activity topActivity = TopActivityManager.getInstance().getTopActivity();
        String token = pojo.getString("token");
        // Only a null token is rejected; any other value goes on to launch.
        if (null != token) {
    		Map<String,String> map = new HashMap<String,String>();
			map.put("random", token);
			map.put("sysName", "yssApp");
			String stringJson = JSON.toJSONString(map);
            TencentWeiXinKit weiXinKit = new TencentWeiXinKit();
            weiXinKit.setActivity(topActivity);
            LaunchMiniProgramReq req = new LaunchMiniProgramReq();
            // Example: token abc gives the auth path followed by ?parm= and a JSON object holding
            // random abc and sysName yssApp, appended without URL encoding.
            req.setAuthPath(authpath.concat("?parm=").concat(stringJson));
            req.setMiniProgramType(0);
    		String versionName = OnecodeApplication.getInstance().getResources().getString(R.string.app_name);
            // Picks the production mini program id only when the app_name resource equals this
            // exact literal, and any other build uses the development id.
            if("海易办".equals(versionName)) {
            	req.setUserName(userName_prod);
            }else {
            	req.setUserName(userName_dev);
            }
            ServiceFactory.getInstance().getPlatformService().launchMiniProgram(weiXinKit, req);
        } else {
        	JSONObject result = new JSONObject();
			result.put("errorMessage", "get random fail");
			function.onCallBack(result.toString(),false);
			return;
        }
		JSONObject result = new JSONObject();
		// This reply does not wait for the mini program and only confirms that the launch was
		// requested.
		function.onCallBack(result.toString(),false);
    }

}
