/*
 * Provides static helpers for card communication: hex and byte conversion, nibble swapping,
 * status-word checks on card responses, building SELECT and prefixed commands, BCD digits, and
 * device probes for SIM readiness, IMSI card type and installed smart-card service packages. Most
 * byte helpers go through bytesToHex and hexToBytes, so hex strings are the common intermediate
 * form, and every status check goes through getStatusWord. The class also holds mutable static
 * state shared by every caller: cardState, which OtiManager resets to CARD_TYPE_NONE, and
 * cardSerial, which isOtiCard overwrites. No log call produces output, whatever logEnabled holds.
 */
package com.lanbemex.oti;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ApduUtils {

    /**
     * APDU Status Word
     */
    public static final String SW_OK = "9000"; // Success
    public static final String SW_CLA_NOT_SUPPORTED = "6E00";
    public static final String SW_INCORRECT_P1P2 = "6A86";
    public static final String SW_WRONG_LENGTH = "6700";
    public static final String SW_INCORRECT_DATA = "6A80";


    public static final String LOG_TAG = "OTI";

    /**
     * isOtiCard compares the start of a response's hex form against this value.
     */
    public static final String OTI_AID_HEX = "4F5449";

    public static final String JCS_AID_HEX = "4F54492D4A4353";

    public static final String APPLET_AID_HEX = "A000000701000104000601";

    /**
     * Holds one of the CARD_TYPE_* values; because it is static, the reset in OtiManager's
     * constructor affects every caller.
     */
    public static int cardState = 0;
    public static String[] cachedTokens;

    public static final int CARD_TYPE_NONE = 0;
    public static final int CARD_TYPE_SIM = 1;
    public static final int CARD_TYPE_USIM = 2;

    /**
     * The four APDU header bytes that buildSelectCommand places before the length byte and the
     * AID.
     */
    private static final String SELECT_PREFIX = "01A40400";
    /**
     * Selected by selectAdf; its 22 hex digits give a length byte of 0B, so the whole command is
     * 16 bytes.
     */
    private static final String ADF_AID = "A000000018475041432D31";
    /**
     * First byte written by prefixWithAid, ahead of the three prefix bytes.
     */
    private static final byte FILL_BYTE = (byte) 0xFF;
    public static byte[] DEFAULT_BYTES = new byte[]{(byte) 0x90, (byte) 0xB0, (byte) 0x55, (byte) 0xAA, (byte) 0x1A};
    public static boolean logEnabled = false;
    /**
     * Overwritten by isOtiCard only when the response splits into more than three fields;
     * otherwise it keeps its previous value.
     */
    public static String cardSerial = "";

    /**
     * Builds a new array on each call through hex parsing, so callers may change the returned
     * bytes.
     */
    public static byte[] selectAdf() {
        return buildSelectCommand(ADF_AID);
    }

    public static String selectAdfHex() {
        return ApduUtils.bytesToHex(selectAdf());
    }

    /**
     * Returns true only when the last two bytes equal one of these three words; any other word,
     * including SW_WRONG_LENGTH and SW_OK, gives false. Callers must pass a non-null array,
     * because getStatusWord returns null for null input.
     */
    public static boolean isErrorStatus(byte[] status) {
        final String swGroup[] = {
                ApduUtils.SW_CLA_NOT_SUPPORTED,
                ApduUtils.SW_INCORRECT_P1P2,
                ApduUtils.SW_INCORRECT_DATA
        };
        int ret = 0;
        for (int i = 0; i < swGroup.length; i++) {
            if (ApduUtils.getStatusWord(status).equals(swGroup[i])) {
                ret = 1;
                break;
            }
        }
        if (ret == 1) return true;
        return false;
    }

    /**
     * Compares the trailing status word with SW_OK: {0x01, 0x90, 0x00} gives "9000" and so true.
     * It needs the same non-null input as isErrorStatus.
     */
    public static boolean isSuccessStatus(byte[] status) {
        return ApduUtils.getStatusWord(status).equals(ApduUtils.SW_OK);
    }


    /**
     * Conver bytes to Hex string
     *
     * @param bytes source bytes array
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes) {

        if (bytes == null) return null;

        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask turns a negative byte into 0–255 before splitting it. Byte 0x9A is -102 in
            // Java; & 0xFF gives 154, 154 >>> 4 = 9 and 154 & 0x0F = 10, which produces "9A".
            // Output digits are uppercase.
            final int uint8 = (bytes[j] & 0xFF); // uint8: 0 ~ 255
            hexChars[j * 2] = hexArray[uint8 >>> 4]; // Header 4 Bit
            hexChars[j * 2 + 1] = hexArray[uint8 & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 4bit buffer swap
     *
     * @param bytes source bytes array
     * @return target bytes array
     */
    public static byte[] swapNibblesAll(byte[] bytes) {
        // Swaps each byte on its own into a new array of the same length: {0x12, 0x9A} becomes
        // {0x21, 0xA9}. Null input gives null.
        if (bytes == null) return null;
        byte[] swappedBytes = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            swappedBytes[i] = swapNibbles(bytes[i]);
        }
        return swappedBytes;
    }

    /**
     * 8bit buffer swap
     *
     * @param buffer source byte array
     * @return swapped byte array
     */
    public static byte swapNibbles(byte buffer) {
        // The masks drop the bits that sign extension brings in. For 0x9A (-102), buffer << 4 &
        // 0xF0 gives 0xA0, and buffer >> 4 is -7, whose & 0x0F gives 0x09, so the result is 0xA9.
        return (byte) ((buffer << 4 & 0xF0) | (buffer >> 4 & 0x0F));
    }

    /**
     * Convert byte array to Unicode string, for example, str[0] = 0x67, str[1]=0x4e => unicode = 0x674e.
     * An odd length is padded with 0xFF.
     *
     * @param bytes source byte array
     * @return Unicode string
     */
    public static String bytesToUnicodeString(byte[] bytes) {
        // Goes through hex so that padding can be appended as text: {0x67, 0x4E, 0x41} becomes
        // "674E41FF" and then the characters 0x674E and 0x41FF. Input must be non-null, because
        // bytes.length is read after bytesToHex.
        String s = bytesToHex(bytes);
        if (bytes.length % 2 > 0) s += "FF";
        byte[] sb = hexToBytes(s);
        char[] unicode = new char[sb.length / 2];
        for (int i = 0; i < sb.length / 2; i++) {
            unicode[i] = (char) (((sb[i * 2] & 0xFF) << 8) + (sb[i * 2 + 1] & 0xFF));
        }
        return String.valueOf(unicode);
    }

    /**
     * Both values of logEnabled leave this branch empty, so no message is ever written. Callers
     * still build their argument strings before the call.
     */
    public static void log(String str) {
        if (logEnabled) {
            // messages are discarded
        }
    }

    /**
     * Returns whether the response's hex form begins with OTI_AID_HEX; as a side effect it may
     * update cardSerial. statusBytes must be non-null, because its hex form is split and tested
     * directly.
     */
    public static boolean isOtiCard(byte[] statusBytes) {
        log("Card Found=" + bytesToHex(statusBytes));
        log(new String(statusBytes));
        // The split works on the hex text, matching the characters "2D" at any position rather
        // than on byte boundaries, so cardSerial receives hex digits, not raw bytes.
        String[] fields = bytesToHex(statusBytes).split("2D");
        if (fields.length > 3) {
            cardSerial = fields[3];

        }


        if (bytesToHex(statusBytes).startsWith(OTI_AID_HEX)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retrieve last two byte (sw1, sw2) from status bytes
     *
     * @param statusBytes byte array
     * @return hex string
     */
    public static String getStatusWord(byte[] statusBytes) {
        // A null array gives null, and an array shorter than two bytes gives "0000" because sw
        // stays zero-filled. Otherwise only the last two bytes count, so {0x6A, 0x86} and a long
        // response ending in 6A 86 both give "6A86".
        if (statusBytes == null) return null;
        byte[] sw = new byte[2];
        if (statusBytes != null && statusBytes.length >= 2) {
            // Retrieve last two byte (sw1, sw2) from status bytes
            sw[0] = statusBytes[statusBytes.length - 2];
            sw[1] = statusBytes[statusBytes.length - 1];
        }
        return bytesToHex(sw);
    }

    public static String hexToString(String txtInHex) {
        if (txtInHex == null) return null;
        // Spaces are removed before validation, so "41 42" is accepted. Each hex pair becomes one
        // char from 0 to 255, so "4142" yields the characters 0x41 and 0x42. Invalid text or an
        // odd digit count returns null.
        txtInHex = txtInHex.replace(" ", "");
        if (!isHexString(txtInHex)) {
            return null;
        }

        char[] txtInChars = new char[txtInHex.length() / 2];
        int j = 0;
        for (int i = 0; i < txtInHex.length(); i += 2) {
            txtInChars[j++] = (char) ((Character.digit(txtInHex.charAt(i), 16) << 4)
                    + Character.digit(txtInHex.charAt(i + 1), 16));
        }
        return new String(txtInChars);
    }


    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) return null;
        // Parses like hexToString but into bytes: "1a 2B" gives {0x1A, 0x2B}. Both letter cases
        // pass, because isHexString uppercases its own copy and Character.digit accepts lowercase.
        // Any non-hex character or an odd digit count makes the result null.
        hexString = hexString.replace(" ", "");

        if (!isHexString(hexString)) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        int j = 0;
        for (int i = 0; i < hexString.length(); i += 2) {
            bytes[j++] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }


    /**
     * Cuts at the first 'F' wherever it occurs, not only at the end: "1234FFFF" gives "1234", but
     * "12F4" gives "12". Only an uppercase F is matched.
     */
    public static String stripTrailingF(String hex) {
        if (hex.indexOf("F") > -1) {
            hex = hex.substring(0, hex.indexOf("F"));
        }
        return hex;
    }


    /**
     * Cuts at the first "FF" found by character position, so "12FFFF" gives "12" and "1FF2" gives
     * "1". A lowercase "ff" is not matched.
     */
    public static String stripFfPadding(String s) {
        int position = s.indexOf("FF");
        if (position > -1) {
            s = s.substring(0, s.indexOf("FF"));
        }
        return s;
    }

    public static boolean isHexString(String hexString) {
        // Rejects null and odd lengths first. Every remaining character must be 0–9 or A–F after
        // uppercasing, so lowercase digits pass.
        if (hexString == null || hexString.length() % 2 == 1) return false;
        hexString = hexString.toUpperCase();
        for (int i = 0; i < hexString.length(); i++) {
            if (!(hexString.charAt(i) >= '0' && hexString.charAt(i) <= '9'
                    || hexString.charAt(i) >= 'A' && hexString.charAt(i) <= 'F')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Build SELECT apdu command
     *
     * @param hexString AID
     * @return byte array
     */
    public static byte[] buildSelectCommand(String hexString) {
        // The command is SELECT_PREFIX, then one length byte as two uppercase hex digits, then the
        // AID: the 4-byte AID "A0000001" gives "01A4040004A0000001". An odd-length AID makes the
        // whole string odd, so hexToBytes returns null.
        return hexToBytes(SELECT_PREFIX + String.format("%02X", hexString.length() / 2) + hexString);
    }

    public static String intToHexByte(int i) {
        // Negative values are first wrapped into 0–255 (-1 becomes 255, then "ff"). Output is
        // lowercase and zero-padded to two digits, so 5 gives "05". Values above 255 give three or
        // more digits, and values below -256 stay negative.
        if (i < 0) i = 0x100 + i;
        String res = Integer.toString(i, 16);
        if (res.length() < 2)
            res = "0" + res;
        return res;
    }


    public static String shortToHex(short i) {
        int num = i;
        // Does for 16 bits what intToHexByte does for 8: -1 gives 65535 and "ffff", and 10 gives
        // "a", padded to "000a". The loop always pads to exactly four digits, since a wrapped
        // short never needs more.
        if (num < 0) num = 0x10000 + num;
        String res = Integer.toString(num, 16);
        while (res.length() < 4)
            res = "0" + res;
        return res;
    }

    public static String byteToHex(byte i) {
        int num = i;
        // Byte version of intToHexByte: 0x9A (-102) becomes 154 and "9a". A byte spans -128 to
        // 127, so the result is always two lowercase digits.
        if (num < 0) num = 0x100 + num;
        String s = Integer.toString(num, 16);
        if (s.length() < 2) s = "0" + s;
        return s;
    }

    public static int unpackBcd(byte b) {
        // Reads the high nibble as tens and the low nibble as units: 0x42 gives 2 + 4 × 10 = 42.
        // Nibbles above 9 are not rejected, so 0x1F gives 15 + 10 = 25.
        return (b & 0x0F) + ((b & 0xF0) >> 4) * 10;
    }

    public static byte packBcd(byte b) {
        // Writes the units digit into the high nibble and the tens digit into the low nibble: 42
        // gives (2 << 4) | 4 = 0x24. The input must be 0–99 for both digits to fit in a nibble.
        return (byte) (((b % 10) << 4) | b / 10);
    }

    /**
     * Dump the method names of TelephonyManager, for test only
     *
     * @return always false
     */
    public static boolean dumpTelephonyMethods() {
        try {
            Method[] methods = Class.forName("android.telephony.TelephonyManager").getMethods();
            for (int i = 0; i < methods.length; i++) {
                log(methods[i].getName());
            }
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Dump the method of the class, for test only
     *
     * @param c Class to be analize
     */
    public static void dumpMethods(Class<?> c) {
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            log(methods[i].getName());
            Class<?>[] params = methods[i].getParameterTypes();
            for (int j = 0; j < params.length; j++) {
                log("==>" + params[j].getName());
            }
        }
    }

    /**
     * Walk the stack trace elements, for test only; nothing is printed
     *
     * @param stackTraceElements StackTrace Elements
     */
    public static void logStackTrace(StackTraceElement[] stackTraceElements) {
        for (StackTraceElement element : stackTraceElements) {
            element.toString();
        }
    }


    /**
     * Returns a bit mask: bit value 1 when slot 0 reports SIM_STATE_READY and bit value 2 for slot
     * 1, so both ready gives 3 and neither gives 0. OtiManager treats any nonzero result as leave
     * to probe channels.
     */
    public static int getSimStateFlags(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        boolean sim1Ready = false;
        boolean sim2Ready = false;
        if (simState == TelephonyManager.SIM_STATE_READY) {
            sim1Ready = true;
        }
        // The plain getSimState result is only a starting value for slot 0, and a successful
        // reflective call replaces it. "getSimStateGemini" is tried first; if either of its calls
        // throws, both slots are queried again through "getSimState" with an int argument. If that
        // also throws, the flags keep whatever values they held before the failure.
        try {
            sim1Ready = ApduUtils.checkSimStateReflective(context, "getSimStateGemini", 0);
            sim2Ready = ApduUtils.checkSimStateReflective(context, "getSimStateGemini", 1);
        } catch (Exception e1) {
            try {
                sim1Ready = ApduUtils.checkSimStateReflective(context, "getSimState", 0);
                sim2Ready = ApduUtils.checkSimStateReflective(context, "getSimState", 1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        int flags = 0;
        if (sim1Ready) flags = flags | 1;
        if (sim2Ready) flags = flags | 2;
        log("SIM Ready State=" + flags);
        return flags;
    }

    private static String invokeSimStateString(Context context, String methodName, int arg) throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getMethod(methodName, int.class);
            Object r = m.invoke(telephonyManager, arg);
            return (r != null) ? String.valueOf(r) : null;
        } catch (Exception e) {
            throw new Exception(methodName);
        }
    }

    /**
     * Looks up a public method taking one int on the TelephonyManager's runtime class, calls it
     * with the slot index and compares the integer value of its text with SIM_STATE_READY. A null
     * result gives false. A missing method, a failed call or a non-numeric result is rethrown as
     * an Exception carrying the method name, which lets getSimStateFlags fall back.
     */
    private static boolean checkSimStateReflective(Context context, String methodName, int arg) throws Exception {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method m = c.getMethod(methodName, int.class);
            Object r = m.invoke(telephonyManager, arg);
            if (r != null && Integer.parseInt(r.toString()) == TelephonyManager.SIM_STATE_READY) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception(methodName);
        }
    }

    /**
     * Reads the subscriber IMSI: null gives CARD_TYPE_NONE, an IMSI starting with one of the three
     * listed prefixes gives CARD_TYPE_USIM, and any other IMSI gives CARD_TYPE_SIM.
     */
    public static int getImsiCarrierType(Context context) {
        String imsi = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imsi = telephonyManager.getSubscriberId();
        if (imsi == null) return CARD_TYPE_NONE;
        log("imsi: " + imsi);
        if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
            return CARD_TYPE_USIM;
        } else {
            return CARD_TYPE_SIM;
        }
    }


    /**
     * Prefix an APDU with X'FF' and the 3 bytes of a 6-digit hex prefix.
     * If prefix is empty or its length is not 6, a plain copy of the APDU is returned.
     *
     * @param prefix  6-digit hex prefix
     * @param message APDU
     * @return converted bytes
     */
    public static byte[] prefixWithAid(String prefix, byte[] message) {
        // The copy branch still returns a new array, so the result never shares storage with
        // message. The prefix must be six valid hex digits, since hexToBytes returns null for
        // anything else. Example: prefix "A1B2C3" and a 5-byte APDU give 9 bytes, FF A1 B2 C3
        // followed by the APDU.
        if (TextUtils.isEmpty(prefix) || prefix.length() != 6) {
            byte[] ret = new byte[message.length];
            System.arraycopy(message, 0, ret, 0, message.length);
            return ret;
        }

        // Command is prefixed with X'FF' + 3 bytes of the prefix
        byte[] aid = ApduUtils.hexToBytes(prefix);
        byte[] cmd = new byte[message.length + 4];

        cmd[0] = FILL_BYTE;

        cmd[1] = aid[0];
        cmd[2] = aid[1];
        cmd[3] = aid[2];

        System.arraycopy(message, 0, cmd, 4, message.length);
        return cmd;
    }

    /**
     * Checks three package names in a fixed order and returns true as soon as one is installed.
     * The NameNotFoundException for each is swallowed, so false means none is present.
     * trySmartCard uses this result to decide whether to skip the smart-card channel.
     */
    public static boolean hasSmartCardService(Context context) {

        try {
            log("check android.smartcard");
            context.getPackageManager().getPackageInfo("android.smartcard", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        try {
            log("check org.simalliance.openmobileapi.service");
            context.getPackageManager().getPackageInfo("org.simalliance.openmobileapi.service", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        try {
            log("check com.sonyericsson.smartcard");
            context.getPackageManager().getPackageInfo("com.sonyericsson.smartcard", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Returns the text before the first occurrence of separator, or the whole string when it does
     * not occur: ("12-34", "-") gives "12".
     */
    public static String substringBefore(String str, String separator) {
        if (str.indexOf(separator) > -1) {
            return str.substring(0, str.indexOf(separator));
        } else {
            return str;
        }
    }

    public static int placeholderCode(String str) {
        return 0;
    }

}
