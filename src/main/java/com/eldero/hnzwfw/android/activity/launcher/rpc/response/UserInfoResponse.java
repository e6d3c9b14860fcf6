/*
 * Models a user information reply: top-level status fields, a header, and a body that describes
 * the account. The body nests lists of contact, address and certificate records, plus an extend
 * block that holds a token and its expiry. The public fields and the accessors reach the same two
 * members.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class UserInfoResponse {
    public boolean success;
    public String code;
    public String message;
    public Body body;
    public Header header;

    public UserInfoResponse.Header getHeader() {
        return header;
    }

    public void setHeader(UserInfoResponse.Header header) {
        this.header = header;
    }

    public UserInfoResponse.Body getBody() {
        return body;
    }

    public void setBody(UserInfoResponse.Body body) {
        this.body = body;
    }

    /**
     * These fields match PwdLoginResponse.body except fromFamilyMember, which is a boolean here;
     * ints and booleans read 0 or false when never set.
     */
    public static class Body {
        public String id;
        public boolean needSetPwd;
        public Extend extend;
        public int accountType;
        public String accountId;
        public String nationality;
        public String gender;
        public String name;
        public String birthday;
        public int realnameLevel;
        public boolean fromFamilyMember;
        public List<ContactInfo> contactInfos;
        public List<AddressInfo> addressInfos;
        public List<CertInfo> certInfos;
    }

    public static class Extend {
        public String token;
        public String expireDate;
    }

    public static class ContactInfo {
        public String master;
        public String areaCode;
        public String email;
        public String userId;
        public String phone;
    }

    public static class AddressInfo {
        public String detailAddress;
        public String postcode;
        public String master;
        public String userId;
        public String locationId;
    }

    public static class CertInfo {
        public String expireDate;
        public String certType;
        public String certNo;
        public String userId;
        public String issuingUnit;
        public String master;
    }

    /**
     * This header is wider than the others in this package. Besides the error pair, it carries
     * type, channel, transaction id and code, an encry field, channel date, time and flow, and
     * eCIFID and iCIFID, all as Strings.
     */
    public static class Header {
        public String type;
        public String channel;
        public String errorCode;
        public String errorMsg;
        public String transId;
        public String encry;
        public String channelDate;
        public String channelTime;
        public String channelFlow;
        public String transCode;
        public String eCIFID;
        public String iCIFID;
    }
}
