// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served by Maven Central/Google): the settings controller
// type the app names.
package com.huawei.hms.hihealth;

import android.content.Context;

public class SettingController extends HuaweiHiHealth.SettingController {
    SettingController(Context context) {
        super(context);
    }
}
