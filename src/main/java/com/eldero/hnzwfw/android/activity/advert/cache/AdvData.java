/*
 * Stores advert definitions and per-advert display records as JSON strings in the "App_Adv"
 * preferences file, and chooses which advert to show. The list sits under key "adv" and each
 * record under "adv_record_" plus the advert id; both are written with Gson and read back with
 * fastjson. getLaunchInfo and getAdvInfoWithPageCode reread the list on each call and filter by
 * trigger, view type, active period and frequency limits. They then return the highest-priority
 * advert left. recordDisplayWithID adds the current timestamp, which numberOfAdvCanDisplay later
 * counts against the daily and total limits.
 */
package com.eldero.hnzwfw.android.activity.advert.cache;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdvData {

    // 判断当前时间是否在广告有效期内
    private static boolean betweenBegin(String begin, String end) {
        // An advert with either bound null or empty is never active.
        if (begin == null || begin.equals("") || end == null || end.equals("")) {
            return false;
        }

        // API 26 and above use java.time; older devices use SimpleDateFormat with the same
        // pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");
            LocalDateTime ldtBegin = LocalDateTime.parse(begin, formatter);

            LocalDateTime ldtEnd = LocalDateTime.parse(end, formatter);
            LocalDateTime now = LocalDateTime.now();
            // Both bounds are exclusive: a current time equal to begin or end falls outside the
            // period.
            if (now.isAfter(ldtBegin) && now.isBefore(ldtEnd)) {
                return true;
            }
        } else {

            SimpleDateFormat formatterForJDK = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dtBegin = new Date();
            Date dtEnd = new Date();
            try {
                dtBegin = formatterForJDK.parse(begin);
                dtEnd = formatterForJDK.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
                // On this path, bounds that cannot be parsed make the advert inactive.
                return false;
            }

            // Formatting and then parsing again drops milliseconds, so the current time is
            // compared to whole seconds, like the bounds.
            String formatNow = formatterForJDK.format(new Date(System.currentTimeMillis()));
            Date nowDate = new Date();
            try {
                nowDate = formatterForJDK.parse(formatNow);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(nowDate);
            Calendar beginCal = Calendar.getInstance();
            beginCal.setTime(dtBegin);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(dtEnd);
            if (calendarNow.after(beginCal) && calendarNow.before(endCal)) {
                return true;
            }
        }
        return false;
    }

    //广告缓存数据请求
    private static List<GetAdvInfoResponse.BodyBean> getAdvSource() {
        Context context = Utils.getContext();
        APSharedPreferences preferences = SharedPreferencesManager.getInstance(context, "App_Adv");
        String adv = preferences.getString("adv", "");
        // An empty string, as saveAdvSource writes for an empty list, means no adverts, and
        // callers get null.
        if (adv == null || adv.equals("")) {
            return null;
        }
        return JSON.parseObject(adv, new TypeToken<List<GetAdvInfoResponse.BodyBean>>() {
        }.getType());
    }

    //广告存储
    public static void saveAdvSource(List<GetAdvInfoResponse.BodyBean> modelList) {
        // Null or empty input clears the cache to an empty string, so each later lookup returns
        // null.
        if (modelList == null || modelList.size() == 0) {
            APSharedPreferences preferences = SharedPreferencesManager.getInstance(Utils.getContext(), "App_Adv");
            preferences.putString("adv", "");
            preferences.apply();
            return;
        }

        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        // Overwrites the previous list in full; display records under their own keys are kept.
        String json = gson.toJson(modelList);
        Type type = new TypeToken<List<GetAdvInfoResponse.BodyBean>>() {
        }.getType();

        APSharedPreferences preferences = SharedPreferencesManager.getInstance(Utils.getContext(), "App_Adv");
        preferences.putString("adv", json);
        preferences.apply();
    }


    // 根据页面pageCode匹配广告数据（数据筛选）
    public static GetAdvInfoResponse.BodyBean getAdvInfoWithPageCode(String pageCode) {
        // The list is read again and parsed from preferences on each call.
        List<GetAdvInfoResponse.BodyBean> advSource = getAdvSource();
        if (advSource == null) {
            return null;
        }

        GetAdvInfoResponse.BodyBean bestBean = null;
        for (int i = 0; i < advSource.size(); i++) {
            GetAdvInfoResponse.BodyBean model = advSource.get(i);

            String type = model.type;
            if (model.active != true) {
                continue;
            }
            // trigger.value must equal pageCode exactly; ON_NATIVE_PAGE and ON_LINK triggers are
            // both matched this way.
            String trigger = model.trigger.type;
            String value = model.trigger.value;

            if (model.active != true) {
                continue;
            } else if (!trigger.equals("ON_NATIVE_PAGE") && !trigger.equals("ON_LINK")) {  //页面类型
                continue;
            } else if (!value.equals(pageCode)) { //页面id
                continue;
            } else if (!type.equals("IMAGE") && !type.equals("MULTIPLE_IMAGE")) { //广告视图类型
                continue;
            } else if (!betweenBegin(model.activeFrom, model.activeTo)) {//广告时间
                continue;
            } else if (!numberOfAdvCanDisplay(model)) {  //广告限制展示频率
                continue;
            } else if (!(bestBean == null || bestBean.priority <= model.priority)) {//广告优先级
                continue;
            } else {
                bestBean = model;
            }
        }
        return bestBean;
    }

    //启动页广告匹配
    public static GetAdvInfoResponse.BodyBean getLaunchInfo() {
        // Same selection as the page lookup, but only ON_LAUNCH triggers count and trigger.value
        // is not compared.
        List<GetAdvInfoResponse.BodyBean> advSource = getAdvSource();
        if (advSource == null) {
            return null;
        }
        GetAdvInfoResponse.BodyBean bestBean = null;
        for (int i = 0; i < advSource.size(); i++) {
            GetAdvInfoResponse.BodyBean model = advSource.get(i);

            String type = model.type;
            if (model.active != true) {
                continue;
            }
            String trigger = model.trigger.type;

            if (model.active != true) {
                continue;
            } else if (!trigger.equals("ON_LAUNCH")) {                  //页面类型
                continue;
            } else if (!type.equals("IMAGE") && !type.equals("MULTIPLE_IMAGE")) {     //广告视图类型
                continue;
            } else if (!betweenBegin(model.activeFrom, model.activeTo)) {//广告时间
                continue;
            } else if (!numberOfAdvCanDisplay(model)) {             //广告限制展示频率
                continue;
            } else if (!(bestBean == null || bestBean.priority <= model.priority)) {  //广告优先级
                continue;
            } else {
                bestBean = model;
            }
        }
        return bestBean;
    }


    // 广告次数限制判断, 超过广告可展示次数不可展示
    private static boolean numberOfAdvCanDisplay(GetAdvInfoResponse.BodyBean model) {

        // An advert with no stored record has never been shown, so it passes without its frequency
        // settings being read.
        AdvShowRecord advDisplayRecordsWithID = getAdvDisplayRecordsWithID(model.id);
        if (advDisplayRecordsWithID == null) {
            return true;
        } else {
            GetAdvInfoResponse.BodyBean.FrequencyBean frequencyBean = model.frequency;
            int total = frequencyBean.total;
            int perDay = frequencyBean.perDay;

            // A zero limit means no limit, stood for by one million.
            if (total == 0) {
                total = 1000000;
            }
            if (perDay == 0) {
                perDay = 1000000;
            }
            int totalShowed = advDisplayRecordsWithID.total;
            List<String> perDayList = advDisplayRecordsWithID.perDayList;

            // Counts stored timestamps strictly between 00:00:00 and 23:59:59 today; one at
            // exactly either second is not counted.
            int todayShowed = 0;   //每日展示次数统计
            if (perDayList != null && perDayList.size() > 0) {
                for (int i = 0; i < perDayList.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");

                        LocalDateTime showedDate = LocalDateTime.parse(perDayList.get(i), formatter);
                        LocalDateTime ldtBegin  = LocalDate.now().atTime(00,00,00);
                        LocalDateTime ldtEnd = LocalDate.now().atTime(23,59,59);

                        if (showedDate.isAfter(ldtBegin) && showedDate.isBefore(ldtEnd)) {
                            todayShowed++;
                        }
                    } else {
                        SimpleDateFormat formatterForJDK = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date showedDate = new Date();
                        try {
                            showedDate = formatterForJDK.parse(perDayList.get(i));
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // On older devices, any timestamp that cannot be parsed blocks the
                            // advert.
                            return false;
                        }

                        String formatNow = formatterForJDK.format(new Date(System.currentTimeMillis()));
                        // The first 10 characters are the yyyy-MM-dd part, used to build today's
                        // bounds.
                        formatNow = formatNow.substring(0, 10);
                        String begin = formatNow.concat(" 00:00:00");
                        String end = formatNow.concat(" 23:59:59");
                        Date dtBegin = new Date();
                        Date dtEnd = new Date();
                        try {
                            dtBegin = formatterForJDK.parse(begin);
                            dtEnd = formatterForJDK.parse(end);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return false;
                        }
                        if (showedDate.after(dtBegin) && showedDate.before(dtEnd)) {
                            todayShowed++;
                        }
                    }
                }
            }
            // With total 5 and perDay 2, a record with total 3 and 2 timestamps today gives
            // todayShowed 2, which is not below 2, so the result is false.
            if (totalShowed < total && todayShowed < perDay) {
                return true;
            }
        }
        return false;
    }


    //根据广告ID 获取广告展示次数
    public static AdvShowRecord getAdvDisplayRecordsWithID(int id) {
        APSharedPreferences preferences = SharedPreferencesManager.getInstance(Utils.getContext(), "App_Adv");
        // Returns null when nothing has been recorded for this id.
        String adv_record = preferences.getString("adv_record_" + id, "");
        if (adv_record == null || adv_record.equals("")) {
            return null;
        }
        Type type = new TypeToken<AdvShowRecord>() {
        }.getType();
        return JSON.parseObject(adv_record, type);
    }

    // 存储广告展示次数
    public static void recordDisplayWithID(int id) {
        // Starts a new record on the first display; perDayList may be null in the stored JSON, so
        // it is created before anything is added.
        AdvShowRecord advDisplayRecordsWithID = getAdvDisplayRecordsWithID(id);
        if (advDisplayRecordsWithID == null) {
            advDisplayRecordsWithID = new AdvShowRecord();
        }
        if (advDisplayRecordsWithID.perDayList == null) {
            advDisplayRecordsWithID.perDayList = new ArrayList<>();
        }
        advDisplayRecordsWithID.total++;

        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        // Each display adds a timestamp in the pattern numberOfAdvCanDisplay parses; older entries
        // are kept, so the list grows with total.
        advDisplayRecordsWithID.perDayList.add(dateString);
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String json = gson.toJson(advDisplayRecordsWithID);

        Type type = new TypeToken<AdvShowRecord>() {
        }.getType();
        APSharedPreferences preferences = SharedPreferencesManager.getInstance(Utils.getContext(), "App_Adv");
        preferences.putString("adv_record_" + id, json);
        preferences.apply();
    }
}
