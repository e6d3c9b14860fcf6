/*
 * Stores the app's chosen language as an int in a preferences file and applies it to a Context's
 * resources. getLanguageType and putLanguageType read and write that value through ContextHolder's
 * context. getLocaleByType maps the value to a Locale, which setLocale pushes into the resource
 * configuration and isSameLanguage compares with the current one. toRestart relaunches an Activity
 * in a fresh task and then ends the process.
 */
package com.galteno.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.os.Process;
import android.util.DisplayMetrics;

import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;

import java.util.Locale;

public class MultiLanguageUtil {

    private static final String TAG = "MultiLanguageUtil";

    /**
     * 保存在手机里的文件名
     */
    public static final String SYS_LANGUAGE = "sys_language";

    public static final String SAVE_LANGUAGE = "save_language";

    private static Locale thLocale = new Locale("th");

    public static int getLanguageType() {
        APSharedPreferences sh = SharedPreferencesManager.getInstance(ContextHolder.getContext(), SYS_LANGUAGE);
        // With nothing saved, Simplified Chinese (2) is the default.
        return sh.getInt(SAVE_LANGUAGE, LanguageType.LANGUAGE_CHINESE_SIMPLIFIED);
    }

    public static void putLanguageType(Context mContext, int language) {
        APSharedPreferences sh = SharedPreferencesManager.getInstance(ContextHolder.getContext(), SYS_LANGUAGE);
        sh.putInt(SAVE_LANGUAGE, language);
        sh.commit();
    }

    private static Locale getLocaleByType(int languageType){
        Locale myLocale;
        switch (languageType) {
            case 0:
                // 跟随系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    LocaleList locale = LocaleList.getDefault();
                    // When the saved choice is not 0 and the system list holds two or more
                    // locales, the second one is used; otherwise the first. For example, a saved 1
                    // with two system locales picks the second.
                    if (getLanguageType() != 0 && locale.size() > 1) {
                        myLocale = locale.get(1);
                    }
                    else {
                        myLocale = locale.get(0);
                    }
                } else {
                    myLocale = Locale.getDefault();
                }
                break;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                myLocale = Locale.CHINESE;
                break;
            case LanguageType.LANGUAGE_EN:
                myLocale = Locale.ENGLISH;
                break;
            // Any other value, such as 3, maps to Thai.
            default:
                myLocale = thLocale;
                break;
        }
        return myLocale;
    }

    public static boolean isEnglish() {
        return getLanguageType() == LanguageType.LANGUAGE_EN;
    }

    public static boolean isSimpleChinese(){
        return getLanguageType() == LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
    }

    /**
     * 极简多语言设置
     *
     * @param context req
     */
    public static void setLocale(Context context) {
        setLocale(context, getLanguageType());
    }

    public static void setLocale(Context context, int languageType){
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        // Setting config.locale and calling updateConfiguration changes this context's Resources
        // in place; views already inflated keep their old text.
        config.locale = getLocaleByType(languageType);
        StringBuilder sb = new StringBuilder();
        sb.append("setLocale: ").append(config.locale.toString());
        res.updateConfiguration(config, dm);
    }

    /**
     * 重启app
     *
     * @param activity 指定activity
     * @param clz      需要重启的activity
     */
    public static void toRestart(Activity activity, Class clz) {
        Intent intent = new Intent(activity, clz);
        // NEW_TASK with CLEAR_TASK discards the current back stack so clz starts as the only
        // Activity; the process is then killed, so nothing after this call runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    public static boolean isSameLanguage(Context context){
        return isSameLanguage(context, getLanguageType());
    }

    public static boolean isSameLanguage(Context context, int languageType){
        Locale targetLocal = getLocaleByType(languageType);
        Locale currentLocal = context.getResources().getConfiguration().locale;
        // Locale.equals compares language, country and variant, so a current zh_CN does not match
        // Locale.CHINESE (zh) and gives false.
        boolean isSame = currentLocal.equals(targetLocal);
        StringBuilder sb = new StringBuilder();
        sb.append("isSameLanguage: ").append(targetLocal.toString()).append(" / ").append(currentLocal.toString()).append(" / ").append(isSame);
        return isSame;
    }
}
