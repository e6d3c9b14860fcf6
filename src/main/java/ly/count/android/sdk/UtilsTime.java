/*
 * Time helpers for events: an Instant pairs epoch milliseconds with the local hour and a
 * zero-based weekday, read from a Calendar in the default time zone.
 */
package ly.count.android.sdk;

import java.util.Calendar;

public class UtilsTime {

    public static class Instant {
        public final long timestampMs;
        public final int hour;
        public final int dow;

        protected Instant(long timestampMs, int hour, int dow) {
            this.timestampMs = timestampMs;
            this.hour = hour;
            this.dow = dow;
        }

        public static Instant get(long timestampMs) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timestampMs);
            // Calendar counts Sunday as 1, so subtracting 1 gives Sunday 0 through Saturday 6.
            return new Instant(timestampMs, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.DAY_OF_WEEK) - 1);
        }
    }

    public static Instant getCurrentInstant() {
        return Instant.get(System.currentTimeMillis());
    }

    public static int currentTimestampSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
