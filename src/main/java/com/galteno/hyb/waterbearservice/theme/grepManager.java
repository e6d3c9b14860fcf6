/*
 * Persists a single grey-theme flag under the WATERBEAR_GREY key of the WATERBEAR_THEME
 * preferences store, opened through Utils.getContext(). The two ThemeService methods delegate to
 * static versions, so code without a service instance reads and writes the same flag. An unset
 * flag reads as false, and each write is committed right after the put.
 */
package com.galteno.hyb.waterbearservice.theme;

import com.galteno.baselib.service.ThemeService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

public class grepManager implements ThemeService {
    private static final String WATERBEAR_THEME = "WATERBEAR_THEME";
    private static final String WATERBEAR_GREY = "WATERBEAR_GREY";

    @Override
    public boolean greyTheme() {
        return isGreyThemeInner();
    }

    @Override
    public void setGreyTheme(boolean isGrey) {
        setGreyThemeInner(isGrey);
    }

    public static boolean isGreyThemeInner() {
        APSharedPreferences spm = SharedPreferencesManager.getInstance(
                Utils.getContext(), WATERBEAR_THEME);
        return spm.getBoolean(WATERBEAR_GREY, false);
    }

    public static void setGreyThemeInner(boolean isGrey) {
        APSharedPreferences spm = SharedPreferencesManager.getInstance(
                Utils.getContext(), WATERBEAR_THEME);
        spm.putBoolean(WATERBEAR_GREY, isGrey);
        spm.commit();
    }
}
