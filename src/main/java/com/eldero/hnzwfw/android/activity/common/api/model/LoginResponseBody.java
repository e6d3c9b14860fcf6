/*
 * Login response body as public string fields: error status, user identity and profile,
 * certificate data, contact and location, account status and validity dates. The user's cards are
 * held as a CardList list, and rights entries use the nested rights type.
 */
package com.eldero.hnzwfw.android.activity.common.api.model;

import java.util.List;

public class LoginResponseBody {
    public String errorCode;
    public String errorMsg;
    public String ecifId;
    public String openId;
    public String userNo;
    public String userType;
    public String nickName;
    public String headImg;
    public String sex;
    public String city;
    public String province;
    public String county;
    public String street;
    public String certName;
    public String certType;
    public String certNo;
    public String certAddress;
    public String mobileNo;
    public String email;
    public String ulcFailCount;
    public String unionId;
    public String lastLoginTime;
    public String loginType;
    public String flag;
    public String startLockTime;
    public String userStatus;
    public String accStatusCode;
    public String accStatusMsg;
    public String effectiveDate;
    public String expiryDate;
    public String result;
    public String empowerStatus;
    public String userAttType;
    public String commonAddress;
    public String location;
    public String loginName;
    public String loginTypeKey;
    public String birthday;
    public String refereeNo;
    public String registerStatus;
    public List<CardList> cardInfoList;
    /**
     * rightsList is private while the other fields are public, so code outside this class cannot
     * read it directly.
     */
    private List<rights> rightsList;
    /**
     * One rights or coupon entry. Ratio and amounts are strings, so callers must parse them before
     * doing arithmetic.
     */
    public static class rights {
        public String rightsType;
        public String couponId;
        public String rightsName;
        public String couponName;
        public String discountRatio;
        public String discountAmount;
        public String maxAmount;
        public String useAmount;
    }

}
