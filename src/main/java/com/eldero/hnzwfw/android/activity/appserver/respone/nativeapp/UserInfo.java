/*
 * Extends BaseParams with public account and identity fields, an Extend holding token and
 * expireDate, and three lists of nested cert, address and contact records.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.galteno.baselib.myokhttp.model.BaseParams;

import java.util.List;

public class UserInfo extends BaseParams {

    public String accId;
    public String accountId;
    /**
     * The int fields accountType and realnameLevel read 0 when never set, and the booleans read
     * false.
     */
    public int accountType;
    public boolean fromFamilyMember;
    public String name;
    public String gender;
    public String nationality;
    public String birthday;
    public String id;
    public boolean needSetPwd;
    public int realnameLevel;
    public UserInfo.Extend extend;
    /**
     * Each list is null when never set, so callers check it before looping.
     */
    public List<CertInfo> certInfos;
    public List<AddressInfo> addressInfos;
    public List<ContactInfo> contactInfos;

    public static class Extend {
        public String token;
        public String expireDate;
    }

    public static class CertInfo {

        public String userId;
        public String issuingUnit;
        public String expireDate;
        public String certNo;
        public String certType;
        /**
         * master is a String here and in AddressInfo but a boolean in ContactInfo, so each needs
         * its own kind of check.
         */
        public String master;
    }

    public static class AddressInfo {

        public String locationId;
        public String userId;
        public String detailAddress;
        public String postcode;
        public String master;
    }

    public static class ContactInfo {

        public String userId;
        public String phone;
        public String email;
        public String areaCode;
        public boolean master;
    }
}
