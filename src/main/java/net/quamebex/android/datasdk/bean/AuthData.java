/*
 * Holds one authorization record as strings that default to empty, and turns the status code into
 * a bracketed display label.
 */
package net.quamebex.android.datasdk.bean;

public class AuthData {
    public String id = "";
    public String sceneName = "";
    public String fullName = "";
    public String authTime = "";
    //授权到期类型
    public String termOfValidityStr = "";
    //是否到期
    public String isExpire = "";
    public String status = "";//0:待授权,1:生效中,2:已失效,3:取消授权

    /**
     * Reads only status and ignores isExpire. Calling equals on the literal lets a null status
     * fall through to "". For example, "2" gives "（已失效）", and any unknown code gives "".
     */
    public String getExpireStr() {
        if("0".equals(status)) {
            return "（待授权）";
        }else if ("1".equals(status)){
            return "（生效中）";
        }else if ("2".equals(status)){
            return "（已失效）";
        }else if ("3".equals(status)){
            return "（取消授权）";
        }else {
            return "";
        }
    }
}
