package com.eldero.hnzwfw.android.activity.launcher.business.model;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 证照请求参数
 */
public class CardReq extends RpcReqBody {

	/**
	 * 认证通过后分配给客户端的验证信息
	 */
	public String token;
	/**
	 * 法人统一社会信用代码
	 */
	public String uscc;
	/**
	 * 用户类型
	 */
	public String userType;
	/**
	 * 应用平台
	 */
	public String appPlatform;
}
