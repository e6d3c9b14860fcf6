/*
 * Message header fields as public strings: transaction code, date and time, device and client
 * environment, error code and message, and system and channel identifiers. BaseResponseBean holds
 * one as its header.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

/**
 * 通讯头 所需数据
 */
public class HeaderBean {
	public String type;
	public String mp_sId;
	public String transCode;
	public String transDate;
	public String transTime;
	public String deviceId;
	public String locationInfo;
	public String mobileType;
	public String platform;
	public String netWorkType;
	public String osVersion;
	public String resolution;
	public String appVersion;
	public String floorVersion;
	public String srcIP;
	public String userOS;
	public String errorCode;
	public String errorMsg;
	public String systemID;
	public String srcSystemID;
	public String channelScene;
	public String bizChannel;
	public String macValue;
	public String channelSort;

}
