/*
 * Holds a user's name and ID card string. The two-argument constructor sets both, while the empty
 * constructor and the setters let callers fill them in later, leaving null until then.
 */
package net.quamebex.android.datasdk.bean;

public class UserInfo {

    private String userName;
    private String userIDCard;

    public UserInfo(String userName, String userIDCard) {
        this.userName = userName;
        this.userIDCard = userIDCard;
    }

    public UserInfo() {
    }

    public String getUserIDCard() {
        return userIDCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserIDCard(String userIDCard) {
        this.userIDCard = userIDCard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
