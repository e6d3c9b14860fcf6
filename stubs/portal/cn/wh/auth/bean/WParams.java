// Stand-in for the NCIDAS (网证) authentication SDK's request parameters (cn.wh.auth, not served by any registry).
package cn.wh.auth.bean;

public class WParams {
    private String appId;
    private String appKey;
    private String bizSeq;
    private int bizType;
    private String extras;

    public WParams(String appId, String appKey, String bizSeq, int bizType) {
        this.appId = appId;
        this.appKey = appKey;
        this.bizSeq = bizSeq;
        this.bizType = bizType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBizSeq() {
        return bizSeq;
    }

    public void setBizSeq(String bizSeq) {
        this.bizSeq = bizSeq;
    }

    public int getBizType() {
        return bizType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
