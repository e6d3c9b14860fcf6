/*
 * Saves a UserInfo as JSON through CacheUtils under the key "data_user_info" and reads it back
 * from the same key, so both methods must use that exact key.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;

import net.quamebex.android.datasdk.bean.UserInfo;

public class UserInfoUtils {

    public static void setUserInfo(Context context, UserInfo user) {
        CacheUtils.getInstance(context).putString("data_user_info", JsonUtils.toJson(user));
    }

    public static UserInfo getUserInfo(Context context) {
        String userJson = CacheUtils.getInstance(context).getString("data_user_info");
        return (UserInfo) JsonUtils.toObject(userJson, UserInfo.class);
    }
}
