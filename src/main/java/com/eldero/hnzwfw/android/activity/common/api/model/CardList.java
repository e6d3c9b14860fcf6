/*
 * Plain data holder for one card or account entry, with every field, even the balance, kept as a
 * string; LoginResponseBody carries a list of these.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

public class CardList {

	public String openBank;//开户行
	public String openDate;
	public String accType;
	public String accStatus;
	public String accountNo;
	public String balance;//余额
	public String firstFlg;
	public String cardNo_mask;
	public String cardNo_sequence;
	public String institution;
	public String faceType;
	public String cardActvFlg;
	public String institutionNo;
	public String institutionName;
	public String cardIssueOrgLegalBrchNo;

}
