/*
 * Detailed view of one authorization: its string fields default to empty, getExpireStr labels the
 * status code, and three inner classes carry the nested record, event and API entries.
 */
package net.quamebex.android.datasdk.bean;

import java.util.ArrayList;

public class AuthDetailData {
    public String id  = "";
    public String sceneName  = "";
    public String fullName  = "";
    public String authTime  = "";
    public String appName  = "";
    //授权到期类型
    public String termOfValidityStr  = "";
    //是否到期
    public String isExpire  = "";
    public String status  = "";//0:待授权,1:生效中,2:已失效,3:取消授权

    /**
     * Same codes as AuthData's labels but without brackets, and again only status is read. For
     * example, "1" gives "生效中", while null or any other code gives "".
     */
    public String getExpireStr() {
        if("0".equals(status)) {
            return "待授权";
        }else if ("1".equals(status)){
            return "生效中";
        }else if ("2".equals(status)){
            return "已失效";
        }else if ("3".equals(status)){
            return "取消授权";
        }else {
            return "";
        }
    }

   public String protocolName  = "";
    //    哈希文件名
    public String hashProtocolFile  = "";
    public String proofNumber  = "";
    /**
     * These three start null, so readers must check them before use.
     */
    public RecentRecord recentSuccessApplyRecord = null;
    public SceneAccessEvent sceneAccessEvent = null;
    public ArrayList<AuthDetail> authorizationDetails = null;

    /**
     * The inner classes are non-static, so each instance needs an enclosing AuthDetailData.
     */
    public class RecentRecord {
        public String applyTime  = "";
    }

    public class SceneAccessEvent {
        public String proofNumber = "";
        public String gmtCreate = "";
    }
    public class AuthDetail {
        public String apiName  = "";
        public String apiNote  = "";
    }
}
