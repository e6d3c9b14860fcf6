/*
 * Names the kinds of device id a config can request through setIdMode.
 */
package ly.count.android.sdk;

public class DeviceId {
    public enum Type {
        DEVELOPER_SUPPLIED,
        OPEN_UDID,
        ADVERTISING_ID,
        TEMPORARY_ID
    }
}
