/*
 * Reply shape for a user profile request. The top level keeps status fields plus a Body and a
 * Header, both of which also have getters and setters. Body holds the person's identity and
 * account details and three lists of contacts, addresses and certificates. Each list entry carries
 * a userId and a master flag. Header carries channel and transaction fields with an error code and
 * message.
 */
package com.eldero.hnzwfw.android.activity.template.api.rpc.response;

import java.util.List;

public class UserInfoResponse {
    public String code;
    public String message;
    public boolean success;
    public Body body;
    public Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        public int realnameLevel;//实名级别 1001一级  1002二级 1003三级
        public String id;
        public String name;
        public String gender;
        /**
         * An int, so a reply that never sets it reads as 0, which is neither account type.
         */
        public int accountType;//账号类型 1:个人账号，2:企业账号
        public String accountId;
        public String birthday;
        public String nationality;
        /**
         * Primitive booleans, so a reply that leaves them unset reads as false, not null.
         */
        public boolean fromFamilyMember;
        public boolean needSetPwd;

        public List<ContactInfo> contactInfos;
        public List<AddressInfo> addressInfos;
        public List<CertInfo> certInfos;
    }

    public static class Header {
        public String type;
        public String encry;
        public String eCIFID;
        public String transId;
        public String iCIFID;
        public String channel;
        public String transCode;
        public String channelFlow;
        public String channelDate;
        public String channelTime;
        public String errorCode;
        public String errorMsg;
    }

    public static class ContactInfo {
        public String userId;
        public String phone;
        public String email;
        public String areaCode;
        /**
         * master is a String in all three list types, unlike the Boolean master in
         * HaveUserCertsInfo, so compare it as text.
         */
        public String master;
    }

    //证件信息
    public static class CertInfo {
        public String userId;
        public String certType;
        public String certNo;
        public String expireDate;
        public String issuingUnit;
        public String master;
    }

    public static class AddressInfo {
        public String userId;
        public String detailAddress;
        public String locationId;
        public String postcode;
        public String master;
    }
}
