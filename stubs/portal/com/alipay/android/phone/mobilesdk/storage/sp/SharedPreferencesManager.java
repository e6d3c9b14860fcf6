package com.alipay.android.phone.mobilesdk.storage.sp;

import android.content.Context;

/**
 * Stand-in for the mPaaS preferences manager: the app's preferences file of that name.
 */
public class SharedPreferencesManager {

    public static APSharedPreferences getInstance(Context context, String name) {
        return new APSharedPreferences(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
