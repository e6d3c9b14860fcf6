// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served by Maven Central/Google). The Huawei Health app
// and its cloud are not here. Grants live in the stand-in's own preferences: HealthKitAuthActivity (the stand-in's
// consent screen) records them, the data controller answers today's step total from the steps recorded on this
// device, and reading without a grant fails with status 50005 as Health Kit does.
package com.huawei.hms.hihealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class HuaweiHiHealth {
    static final String PREFS = "huawei_hihealth_standin";
    static final String KEY_SCOPES = "scopes";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_GRANTED = "granted";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 记录本机今日新增步数（由计步来源写入）
     */
    public static void recordSteps(Context context, int steps) {
        SharedPreferences sp = prefs(context);
        String key = "steps_" + today();
        sp.edit().putInt(key, sp.getInt(key, 0) + steps).apply();
    }

    public static com.huawei.hms.hihealth.SettingController getSettingController(Context context) {
        return new com.huawei.hms.hihealth.SettingController(context);
    }

    public static DataController getDataController(Context context) {
        return new DataController(context);
    }

    public static ConsentsController getConsentsController(Context context) {
        return new ConsentsController(context);
    }

    public static class SettingController {
        private final Context context;

        protected SettingController(Context context) {
            this.context = context;
        }

        /**
         * enableHealthAuth is ignored, and the stub's own consent screen always opens; in Health
         * Kit this flag decides whether the Huawei Health app's authorisation step is shown.
         */
        public Intent requestAuthorizationIntent(String[] scopes, boolean enableHealthAuth) {
            Intent intent = new Intent(context, HealthKitAuthActivity.class);
            intent.putExtra(EXTRA_SCOPES, scopes);
            return intent;
        }

        public HealthKitAuthResult parseHealthKitAuthResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            String[] scopes = data.getStringArrayExtra(EXTRA_SCOPES);
            boolean granted = data.getBooleanExtra(EXTRA_GRANTED, false);
            List<String> list = scopes == null ? new ArrayList<String>() : Arrays.asList(scopes);
            if (granted) {
                Set<String> stored = new HashSet<>(prefs(context).getStringSet(KEY_SCOPES, Collections.<String>emptySet()));
                stored.addAll(list);
                prefs(context).edit().putStringSet(KEY_SCOPES, stored).apply();
            }
            return new HealthKitAuthResult(granted, list);
        }
    }

    public static class DataController {
        private final Context context;

        DataController(Context context) {
            this.context = context;
        }

        public Task<SampleSet> readTodaySummation(DataType dataType) {
            if (context == null) {
                return Task.forException(new Exception(String.valueOf(HiHealthStatusCodes.HEALTH_APP_NOT_AUTHORISED)));
            }
            // Any stored scope counts as a grant here, whatever the data type, while Health Kit
            // checks the scope for the type being read.
            Set<String> scopes = prefs(context).getStringSet(KEY_SCOPES, Collections.<String>emptySet());
            if (scopes.isEmpty()) {
                return Task.forException(new Exception(String.valueOf(HiHealthStatusCodes.HEALTH_APP_NOT_AUTHORISED)));
            }
            int steps = prefs(context).getInt("steps_" + today(), 0);
            List<SamplePoint> points = new ArrayList<>();
            points.add(new SamplePoint(dataType, steps));
            return Task.forResult(new SampleSet(points));
        }
    }

    public static class ConsentsController {
        private final Context context;

        ConsentsController(Context context) {
            this.context = context;
        }

        /**
         * deleteData is ignored, so only the stored grants are removed, while Health Kit also
         * deletes the user's data when it is true.
         */
        public Task<Void> cancelAuthorization(boolean deleteData) {
            if (context != null) {
                prefs(context).edit().remove(KEY_SCOPES).apply();
            }
            return Task.forResult(null);
        }
    }
}
