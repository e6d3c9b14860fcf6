/*
 * Body of the login response, as typed by UserBean: user identity, certificate, contact, login and
 * device state, and two account lists. Both nested types keep every value, flags included, as
 * strings.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

import java.util.List;

public class UserBodyBean {
	public String mp_sId;
	public String errorCode;
	public String errorMsg;
	public String userId;
	public String userNo;
	public String ecifNo;
	public String ecifId;
	public String headImg;
	public String userAlias;
	public String custSex;
	public String accountNo;
	public String customerSex;
	public String certType;
	public String certNo;
	public String name;
	public String custName;
	public String address;
	public String telephone;
	public String surplusTime;
	public String lastLogonTime;
	public String custDevLockStatus;
	public String pauseType;
	public String userLogonType;
	public String customerLevel;
	public String deviceStatus;
	public String customerName;
	public String mobileNo;
	public String count;

	public List<OAccInfoListBean> oAccInfoList;
	public List<IAccInfoListBean> iAccInfoList;

	public static class OAccInfoListBean {
		public String recAccountType;
		public String recAcctIssName;
		public String recAcctIssRid;
		public String issInsCode;
		public String issInsName;
		public String accountNo;
		public String accountAlias;
		public String accountAttr;
		public String mobileNo;
		public String scanFlag;
		public String token;
		/**
		 * Flags such as consumerFlag and financialFlag are strings, so checks must compare text,
		 * not booleans.
		 */
		public String consumerFlag;//消费标志
		public String financialFlag;//理财标志
	}

	public static class IAccInfoListBean {
		public String accountNo;
		public String currencyType;
		public String accountType;
		public String newAccountNo;
		public String subAccountNo;
		public String openBranch;
		public String isDeftRecAcc;
		public String isMbsnTransfer;
		public String isMbfoTransfer;
		public String isMbPay;
		public String isDeftPayAcc;
		public String isNew;
		public String openNode;
		public String accountAlias;
		public String scanFlag;
		public String financialFlag;
		public String consumerFlag;
		public String accountName;//账户名称
		public String locationNo;//账户地址
	}
}
