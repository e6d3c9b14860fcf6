/*
 * Models a password login reply: an error header, a success flag, and a body that describes the
 * account. The body holds lists of contact, address and certificate records and an extend block
 * with a token and its expiry. These nested types are separate from the same-named ones in
 * UserInfoResponse, so an object of one cannot be assigned to the other even where the fields
 * match.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

import java.util.List;

public class PwdLoginResponse {
    public header header;
    public PwdLoginResponse.body body;
    public boolean success;

    public PwdLoginResponse.header getHeader() {
        return header;
    }
    public void setHeader(PwdLoginResponse.header header) {
        this.header = header;
    }
    public PwdLoginResponse.body getBody() {
        return body;
    }
    public void setBody(PwdLoginResponse.body body) {
        this.body = body;
    }

    public static class header {
        public String errorMsg;
        public String errorCode;
    }

    public static class body {
        public List<ContactInfo> contactInfos;
        public List<AddressInfo> addressInfos;
        public List<CertInfo> certInfos;
        /**
         * realnameLevel and accountType are ints, so a value that is never set reads 0.
         */
        public int realnameLevel;
        public Extend extend;
        public String accountId;
        public String name;
        public boolean needSetPwd;
        public String gender;
        public String nationality;
        public String birthday;
        public int accountType;
        public String id;
        /**
         * fromFamilyMember is a String here but a boolean in UserInfoResponse.Body, so a value
         * copied between the two needs converting.
         */
        public String fromFamilyMember;
    }

    public static class ContactInfo {
        public String email;
        public String phone;
        public String areaCode;
        public String userId;
        public String master;
    }

    public static class AddressInfo {
        public String detailAddress;
        public String locationId;
        public String userId;
        public String master;
        public String postcode;
    }

    public static class CertInfo {
        public String certType;
        public String certNo;
        public String expireDate;
        public String userId;
        public String issuingUnit;
        public String master;
    }

    public static class Extend {
        public String token;
        public String expireDate;
    }
}
