package ly.count.android.sdk;

public interface CrashFilterCallback {
    /**
     * @return true to drop the crash
     */
    boolean filterCrash(String crash);
}
