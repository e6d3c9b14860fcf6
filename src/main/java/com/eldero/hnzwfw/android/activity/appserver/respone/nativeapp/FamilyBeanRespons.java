/*
 * Family list envelope with private fields behind getters and setters: body holds a members list.
 * Each member carries a name, certificate type and number, relation, user id, numeric id and three
 * flags. Name and certificate number exist both as plain fields and as separately stored encrypted
 * variants. The accessors pass values through unchanged.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import java.util.List;

/**
 * 家庭列表返回
 */
public class FamilyBeanRespons {


    /**
     * Unlike the plain-field envelopes, every field here is private, so callers go through the
     * accessors.
     */
    private String requestId;
    private BodyBean body;
    private String code;
    private String message;
    /**
     * Primitive boolean, so it reads false when never assigned rather than null.
     */
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    public static class BodyBean {
        /**
         * Null until setMembers runs or the payload fills it; getMembers returns the stored list
         * itself, so changes made through it affect this bean.
         */
        private List<MembersBean> members;

        public List<MembersBean> getMembers() {
            return members;
        }

        public void setMembers(List<MembersBean> members) {
            this.members = members;
        }

        /**
         * Static nested, so members can be built without a FamilyBeanRespons instance.
         */
        public static class MembersBean {

            private String memberName;
            private String memberCertType;
            /**
             * memberCertNo and memberCertNoEncrypted are independent fields; setting one leaves
             * the other untouched.
             */
            private String memberCertNo;
            private String relation;
            private String userId;
            /**
             * An int id defaults to 0 when never assigned, so 0 cannot be told apart from a
             * missing id here.
             */
            private int id;
            /**
             * selfFlag, realNameFlag and verifyFlag are primitives that default to false.
             */
            private boolean selfFlag;
            private String memberCertNoEncrypted;
            private String memberNameEncrypted;
            private boolean realNameFlag;
            private boolean verifyFlag;

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getMemberCertType() {
                return memberCertType;
            }

            public void setMemberCertType(String memberCertType) {
                this.memberCertType = memberCertType;
            }

            public String getMemberCertNo() {
                return memberCertNo;
            }

            public void setMemberCertNo(String memberCertNo) {
                this.memberCertNo = memberCertNo;
            }

            public String getRelation() {
                return relation;
            }

            public void setRelation(String relation) {
                this.relation = relation;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isSelfFlag() {
                return selfFlag;
            }

            public void setSelfFlag(boolean selfFlag) {
                this.selfFlag = selfFlag;
            }

            /**
             * Returns the stored encrypted string as is; no decryption happens here.
             */
            public String getMemberCertNoEncrypted() {
                return memberCertNoEncrypted;
            }

            public void setMemberCertNoEncrypted(String memberCertNoEncrypted) {
                this.memberCertNoEncrypted = memberCertNoEncrypted;
            }

            public String getMemberNameEncrypted() {
                return memberNameEncrypted;
            }

            public void setMemberNameEncrypted(String memberNameEncrypted) {
                this.memberNameEncrypted = memberNameEncrypted;
            }

            public boolean isRealNameFlag() {
                return realNameFlag;
            }

            public void setRealNameFlag(boolean realNameFlag) {
                this.realNameFlag = realNameFlag;
            }

            public boolean isVerifyFlag() {
                return verifyFlag;
            }

            public void setVerifyFlag(boolean verifyFlag) {
                this.verifyFlag = verifyFlag;
            }
        }
    }
}
