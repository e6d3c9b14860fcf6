/*
 * Opens a link to the card by probing channels in turn, then routes commands over the one that
 * opened. The constructor checks SIM readiness and, if any slot is ready, calls runNextStep, which
 * walks modeOrder by stepIndex; each try method either skips via advanceStep or creates a channel
 * whose callback records currentMode and posts MSG_SUCCESS, or drops it and advances. Exhausting
 * modeOrder or finding no ready SIM posts MSG_FAILURE, and handler turns both into ResultListener
 * calls. Command and status methods dispatch on currentMode, so they apply only after
 * onResult(true); the static enable flags must be set before construction, since probing starts
 * there.
 */
package com.lanbemex.oti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

/**
 * <h2>Entry of SDK</h2>
 * <p>
 * The SDK tries its channels one after another, in the order given by the mode order, and reports
 * success as soon as one of them opens. If all channels fail, failure is reported.
 *
 */
public class OtiManager {

    /**
     * Each channel field is set while that channel is probed and cleared when it reports failure.
     * The one that succeeds stays set and receives every dispatch on currentMode.
     */
    private SmsChannel smsChannel;
    private AdnChannel adnChannel;
    private AdnAltChannel adnAltChannel;
    private OmaChannel smartCardChannel;
    private CarrierChannel externalChannel;
    private String appId;
    private String headerHex;
    private Context context;
    private ResultListener listener;
    /**
     * Stays MODE_NONE until a channel succeeds. Until then the dispatching methods do nothing or
     * return -1 or null.
     */
    private int currentMode = MODE_NONE;
    /**
     * Index into modeOrder of the channel being probed; advanceStep increments it, and runNextStep
     * resets it to 0 once it passes the end.
     */
    private int stepIndex;
    /**
     * Receives sendCommandAsync results for the SMS and ADN modes. Each call replaces it, so
     * overlapping calls deliver every result to the latest callback.
     */
    private DataCallback dataCallback;
    private byte[] pendingBytes;
    /**
     * This is the probe order.
     */
    private int[] modeOrder = new int[]{
            OtiManager.MODE_EXTERNAL,
            OtiManager.MODE_SMARTCARD,
            OtiManager.MODE_SMS,
            OtiManager.MODE_ADN,
            OtiManager.MODE_ADN_ALT
    };
    /**
     * While null, matchesKeyword returns false, so no manufacturer causes the smart card channel
     * to be skipped.
     */
    private String keywordFilter[] = null;
    private Object lock = new Object();

    /**
     * handler acts on SUCCESS and FAILURE through ResultListener and on DATA through dataCallback;
     * any other value is logged and ignored.
     */
    public final static int MSG_SUCCESS = 0;
    public final static int MSG_FAILURE = 1;
    public final static int MSG_DATA = 10;
    public final static int MSG_RETRY = 20;

    /**
     * Mode values identify channels and have no bearing on probe order, which modeOrder sets on
     * its own.
     */
    public final static int MODE_SMARTCARD = 0;
    public final static int MODE_EXTERNAL = 1;
    public final static int MODE_SMS = 2;
    public final static int MODE_ADN = 3;
    public final static int MODE_ADN_ALT = 4;
    public final static int MODE_NONE = -1;


    /**
     * These flags are static, so they affect every instance; each is read only when its try method
     * runs during probing.
     */
    public static boolean smartCardEnabled = true;
    public static boolean externalEnabled = true;
    public static boolean smsEnabled = true;
    /**
     * Checked by both tryAdn and tryAdnAlt.
     */
    public static boolean contactsEnabled = true;
    public static boolean altAdnEnabled = true;
    public static boolean debugMode;
    /**
     * Filled by readDeviceInfo in every constructor; matchesKeyword calls toLowerCase on
     * manufacturer, so it must be set before probing starts.
     */
    public static String manufacturer;
    public static String model;
    public static int sdkVersion;


    /**
     * Constructor
     *
     * @param context  Context
     * @param appId    application id handed to the smart card and carrier channels
     * @param header   header hex handed to the SMS and ADN channels and used as command prefix
     * @param listener Result feedback listener
     */
    public OtiManager(Context context, String appId, String header, ResultListener listener) {
        this.context = context;
        this.appId = appId;
        this.headerHex = header;
        this.listener = listener;
        // cardState is static, so the reset keeps a value set through an earlier instance from
        // carrying over.
        ApduUtils.cardState = ApduUtils.CARD_TYPE_NONE;
        stepIndex = 0;
        // Must come before runNextStep, because matchesKeyword reads manufacturer, which would
        // otherwise still be null on a first construction.
        readDeviceInfo();
        // try each channel in order, moving on when one fails
        if (ApduUtils.getSimStateFlags(context) > 0) {
            runNextStep();
        } else {
            ApduUtils.log("no sim");
            // The handler field is initialized before this constructor body runs, so posting here
            // is valid. The failure reaches the listener later, from the handler's message queue,
            // not during construction.
            handler.sendEmptyMessage(MSG_FAILURE);
        }
    }

    private void runNextStep() {
        // Past the last entry the index goes back to 0, so a further runNextStep call would start
        // the whole probe order again. Failure is posted once per full pass.
        if (stepIndex >= modeOrder.length) {
            stepIndex = 0;
            Message.obtain(handler, MSG_FAILURE).sendToTarget();
            return;
        }

        // Every entry of modeOrder must be one of the five cases below; any other value matches no
        // case, so probing neither advances nor reports.
        int step = modeOrder[stepIndex];

        switch (step) {
            case MODE_EXTERNAL:
                tryExternal();
                break;
            case MODE_SMARTCARD:
                trySmartCard();
                break;
            case MODE_SMS:
                trySms();
                break;
            case MODE_ADN:
                tryAdn();
                break;
            case MODE_ADN_ALT:
                tryAdnAlt();
                break;
        }
    }

    /**
     * Each failure path, whether a skip or a failed callback, moves on the same way. Several skips
     * in a row recurse through runNextStep, up to the length of modeOrder.
     */
    private void advanceStep() {
        ++stepIndex;
        runNextStep();
    }

    @SuppressLint("DefaultLocale")
    private boolean matchesKeyword() {
        // Entries are compared with the lowercased manufacturer, so they must be lowercase
        // themselves to match.
        if (keywordFilter == null) return false;
        for (int i = 0; i < keywordFilter.length; ++i) {
            if (manufacturer.toLowerCase().contains(keywordFilter[i])) return true;
        }
        return false;
    }

    private void trySmartCard() {
        // Skipped when disabled, when none of the smart-card service packages is installed, or
        // when the manufacturer matches keywordFilter.
        if (!smartCardEnabled || !ApduUtils.hasSmartCardService(context) || matchesKeyword()) {
            advanceStep();
            return;
        }
        try {
            smartCardChannel = new OmaChannel(context, appId, new OmaChannel.OmaCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        currentMode = MODE_SMARTCARD;
                        Message.obtain(handler, MSG_SUCCESS).sendToTarget();
                    } else {
                        // A failed channel is closed and dropped before advancing, so later calls
                        // cannot reach it.
                        if (smartCardChannel != null) smartCardChannel.closeChannel();
                        smartCardChannel = null;
                        advanceStep();
                    }
                }
            });
        } catch (Exception e) {
            ApduUtils.logStackTrace(e.getStackTrace());
            advanceStep();
        }
    }

    private void tryExternal() {
        if (!externalEnabled) {
            advanceStep();
            return;
        }

        externalChannel = new CarrierChannel(context, appId, new CarrierChannel.CarrierCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    currentMode = MODE_EXTERNAL;
                    Message.obtain(handler, MSG_SUCCESS).sendToTarget();
                } else {
                    externalChannel.closeChannel();
                    externalChannel = null;
                    advanceStep();
                }
            }
        });
    }

    /**
     * The ContextCompat permission checks run only when this finds the androidx class; without it
     * the permission flags stay true and the channel is tried anyway.
     */
    private boolean isCompatAvailable() {
        try {
            Class.forName("androidx.core.app.ActivityCompat");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("NewApi")
    private void trySms() {
        if (!smsEnabled) {
            advanceStep();
            return;
        }
        boolean hasSmsPermission = true;
        // Runtime permission checks apply only from API 23 (M); below that the flag stays true.
        // Each check ANDs into the same flag, so all four SMS permissions must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCompatAvailable()) {
            hasSmsPermission &= (ContextCompat.checkSelfPermission(context, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED);
            hasSmsPermission &= (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_SMS") == PackageManager.PERMISSION_GRANTED);
            hasSmsPermission &= (ContextCompat.checkSelfPermission(context, "android.permission.SEND_SMS") == PackageManager.PERMISSION_GRANTED);
            hasSmsPermission &= (ContextCompat.checkSelfPermission(context, "android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED);
        }
        if (!hasSmsPermission) {
            ApduUtils.log("NO SMS Permission");
            advanceStep();
            return;
        }
        smsChannel = new SmsChannel(context, headerHex, new SmsChannel.SmsResultListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    currentMode = MODE_SMS;
                    Message.obtain(handler, MSG_SUCCESS).sendToTarget();
                } else {
                    smsChannel = null;
                    advanceStep();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void tryAdn() {
        if (!contactsEnabled) {
            advanceStep();
            return;
        }
        boolean flag = true;
        // Uses the same gating as trySms but requires READ_SMS together with read and write
        // contacts permission; any missing permission skips to the next channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCompatAvailable()) {
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED);
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED);
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED);
        }
        if (!flag) {
            ApduUtils.log("NO ADN Permission");
            advanceStep();
            return;
        }
        AdnChannel.setLogLevel(14);
        adnChannel = new AdnChannel(context, headerHex, new AdnChannel.AdnResultListener() {

            @Override
            public void onResult(boolean success) {
                Message.obtain(handler, MSG_FAILURE);
                if (success) {
                    currentMode = MODE_ADN;
                    Message.obtain(handler, MSG_SUCCESS).sendToTarget();
                } else {
                    // The channel is closed before the field is cleared, so closeChannel runs on
                    // the instance that reported the failure.
                    adnChannel.closeChannel();
                    adnChannel = null;
                    advanceStep();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void tryAdnAlt() {
        if (!contactsEnabled) {
            advanceStep();
            return;
        }
        boolean flag = true;
        // Requires the same permissions as tryAdn. ADN_ALT is the last entry of modeOrder, so a
        // skip here reaches the end and posts MSG_FAILURE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isCompatAvailable()) {
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED);
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED);
            flag &= (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED);
        }
        if (!flag) {
            advanceStep();
            return;
        }
        AdnAltChannel.setLogLevel(14);
        adnAltChannel = new AdnAltChannel(context, headerHex, new AdnAltChannel.AdnAltResultListener() {

            @Override
            public void onResult(boolean success) {
                Message.obtain(handler, MSG_FAILURE);
                if (success) {
                    currentMode = MODE_ADN_ALT;
                    Message.obtain(handler, MSG_SUCCESS).sendToTarget();
                } else {
                    adnAltChannel.closeChannel();
                    adnAltChannel = null;
                    advanceStep();
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs OtiManager. All ResultListener and DataCallback calls run on that thread, which
     * must therefore have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ApduUtils.log("Message What=" + msg.what);

            switch (msg.what) {
                case MSG_SUCCESS:
                    if (listener != null) {
                        listener.onResult(true);
                    }
                    break;
                case MSG_FAILURE:
                    if (listener != null) {
                        listener.onResult(false);
                    }
                    break;
                case MSG_DATA:
                    if (dataCallback != null) {
                        // msg.obj is the raw channel response and may be null; it is passed to the
                        // callback unchanged.
                        dataCallback.onData((byte[]) msg.obj);
                    }
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    private void readDeviceInfo() {
        // Stored in static fields, so every instance sees the values written by the most recent
        // constructor.
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        sdkVersion = Build.VERSION.SDK_INT;
        String manufacturerInfo = "Manufacturer=" + manufacturer;
        String modelInfo = "Modal=" + model;
        String sdkInfo = "SDK=" + sdkVersion;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    /**
     * Only the SMS and ADN channels supply response data here; the smart card and carrier modes,
     * and MODE_NONE, return null.
     */
    public byte[] getResponseBytes() {
        byte[] ret = null;

        switch (currentMode) {
            case OtiManager.MODE_SMARTCARD:
                if (smartCardChannel != null) {
                }
                break;
            case OtiManager.MODE_EXTERNAL:
                if (externalChannel != null) {
                    ret = null;
                }
                break;
            case OtiManager.MODE_SMS:
                if (smsChannel != null) {
                    ret = smsChannel.getResponseData();
                }
                break;
            case OtiManager.MODE_ADN:
                if (adnChannel != null) {
                    ret = adnChannel.getResponseData();
                }
                break;
            case OtiManager.MODE_ADN_ALT:
                if (adnAltChannel != null) {
                    ret = adnAltChannel.getResponseData();
                }
                break;
        }
        return ret;
    }

    /**
     * Like the other static setters, this affects only probes that run after the call, since each
     * try method reads its flag at probe time.
     */
    public static void setExternalEnabled(boolean isexternalchannelEnabled) {
        externalEnabled = isexternalchannelEnabled;
    }

    public static void setSmsEnabled(boolean isSmsEnabled) {
        smsEnabled = isSmsEnabled;
    }

    public static void setContactsEnabled(boolean isadnchanneluse) {
        contactsEnabled = isadnchanneluse;
    }

    /**
     * Returns -1 unless an ADN mode is active. The channel field is used without a null check,
     * relying on the successful channel staying set.
     */
    public int getAdnStatus() {
        int ret = -1;
        if (currentMode == MODE_ADN) ret = adnChannel.getStatus();
        else if (currentMode == MODE_ADN_ALT) ret = adnAltChannel.getStatus();
        return ret;
    }

    public int getSmsStatus() {
        int ret = -1;
        if (currentMode == MODE_SMS) ret = smsChannel.getStatus();
        return ret;
    }

    /**
     * The SMS and ADN_ALT channels report through getActiveStatus; plain ADN and every other mode
     * give -1.
     */
    public int getActiveStatus() {
        int ret = -1;
        if (currentMode == MODE_SMS) ret = smsChannel.getActiveStatus();
        else if (currentMode == MODE_ADN_ALT) ret = adnAltChannel.getActiveStatus();
        return ret;
    }

    /**
     * Does nothing unless an ADN mode is active.
     */
    public void cancelAdn() {
        if (currentMode == MODE_ADN) adnChannel.cancelAdn();
        else if (currentMode == MODE_ADN_ALT) adnAltChannel.cancelAdn();
    }

    /**
     * Closes the channels but leaves currentMode and the fields set, so dispatching methods still
     * target the closed channel afterwards.
     */
    public void closeAllChannels() {
        if (smartCardChannel != null) smartCardChannel.closeChannel();
        if (externalChannel != null) externalChannel.closeChannel();
        if (adnChannel != null) adnChannel.closeChannel();
        if (adnAltChannel != null) adnAltChannel.closeChannel();
    }

    /**
     * Returns null while currentMode is MODE_NONE. In any other mode the matching channel field
     * must be non-null, which holds after that channel's success callback.
     */
    public ChannelInfo getActiveInfo() {
        ChannelInfo channelInfo = null;
        switch (currentMode) {
            case OtiManager.MODE_SMARTCARD:
                channelInfo = smartCardChannel.getResponseHolder();
                break;
            case OtiManager.MODE_EXTERNAL:
                channelInfo = externalChannel.getResponseHolder();
                break;
            case OtiManager.MODE_SMS:
                channelInfo = smsChannel.getResponseHolder();
                break;
            case OtiManager.MODE_ADN:
                channelInfo = adnChannel.getResponseHolder();
                break;
            case OtiManager.MODE_ADN_ALT:
                channelInfo = adnAltChannel.getResponseHolder();
                break;
        }
        return channelInfo;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public int getAdnSlot() {
        int ret = -1;
        if (currentMode == MODE_ADN) ret = adnChannel.getSlot();
        else if (currentMode == MODE_ADN_ALT) ret = adnAltChannel.getSlot();
        return ret;
    }

    public void setDebugMode(boolean mode) {
        debugMode = mode;
    }

    public static void setSmartCardEnabled(boolean isOpenmobileapiUse) {
        smartCardEnabled = isOpenmobileapiUse;
    }

    /**
     * Smart card and carrier channels report through getStatus, the others through
     * getChannelState. sendCommand and writeBytes check for the value 1 before wrapping a command.
     */
    public int getChannelStatus() {
        int ret = -1;
        switch (currentMode) {
            case OtiManager.MODE_SMARTCARD:
                ret = smartCardChannel.getStatus();
                break;
            case OtiManager.MODE_EXTERNAL:
                ret = externalChannel.getStatus();
                break;
            case OtiManager.MODE_SMS:
                ret = smsChannel.getChannelState();
                break;
            case OtiManager.MODE_ADN:
                ret = adnChannel.getChannelState();
                break;
            case OtiManager.MODE_ADN_ALT:
                ret = adnAltChannel.getChannelState();
                break;
        }
        return ret;
    }

    public byte[] sendCommand(boolean prefixEnabled, byte[] bytes) {
        byte[] rsp = null;
        // Wrapping happens only when the channel status is 1, prefixEnabled is true and the mode
        // is carrier or smart card; SMS and ADN modes always send the bytes as given.
        if (getChannelStatus() == 1 && prefixEnabled && (getCurrentMode() == MODE_EXTERNAL || getCurrentMode() == MODE_SMARTCARD)) {

            String cmdHex = ApduUtils.bytesToHex(bytes);
            // The length byte counts three bytes for headerHex plus the command, so it is correct
            // only when headerHex holds six hex digits. Example: a 5-byte command gives prefixLen
            // 8, written "08", and the sent command is the fixed four bytes, 08, the header, then
            // the five bytes. hexToBytes accepts intToHexByte's lowercase output. A command over
            // 252 bytes pushes prefixLen past 255, which makes the hex string odd and hexToBytes
            // return null.
            int prefixLen = 3 + cmdHex.length() / 2;
            String tempHex = "90FF0301" + ApduUtils.intToHexByte(prefixLen) + headerHex + cmdHex;
            bytes = ApduUtils.hexToBytes(tempHex);
        }

        switch (currentMode) {
            case OtiManager.MODE_SMARTCARD:
                if (smartCardChannel != null) rsp = smartCardChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_EXTERNAL:
                if (externalChannel != null) rsp = externalChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_SMS:
                if (smsChannel != null) rsp = smsChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_ADN:
                if (adnChannel != null) rsp = adnChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_ADN_ALT:
                if (adnAltChannel != null) rsp = adnAltChannel.transmitApdu(bytes);
                break;
        }
        return rsp;
    }

    public void sendCommandAsync(byte[] bytes, DataCallback callback) {
        // Smart card and carrier modes answer on the calling thread before this returns, with
        // wrapping enabled. The other modes return at once and deliver the result later through
        // handler as MSG_DATA.
        if (currentMode == OtiManager.MODE_SMARTCARD || currentMode == OtiManager.MODE_EXTERNAL) {
            callback.onData(sendCommand(true, bytes));
            return;
        }
        dataCallback = callback;
        // Each call starts its own thread. dataCallback is read when the result message is
        // handled, not when the thread starts.
        AsyncSender sender = new AsyncSender(handler, bytes);
        sender.start();
    }

    public void writeBytes(byte[] bytes) {

        // Wraps commands as sendCommand does with prefixEnabled true. The response is discarded in
        // every mode, and the SMS and ADN channels are sent through writeApdu rather than
        // transmitApdu.
        if (getChannelStatus() == 1 && (getCurrentMode() == MODE_EXTERNAL || getCurrentMode() == MODE_SMARTCARD)) {

            String cmdHex = ApduUtils.bytesToHex(bytes);
            int prefixLen = 3 + cmdHex.length() / 2;
            String tempHex = "90FF0301" + ApduUtils.intToHexByte(prefixLen) + headerHex + cmdHex;
            bytes = ApduUtils.hexToBytes(tempHex);
        }

        switch (currentMode) {
            case OtiManager.MODE_SMARTCARD:
                if (smartCardChannel != null) smartCardChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_EXTERNAL:
                if (externalChannel != null) externalChannel.transmitApdu(bytes);
                break;
            case OtiManager.MODE_SMS:
                if (smsChannel != null) smsChannel.writeApdu(bytes);
                break;
            case OtiManager.MODE_ADN:
                if (adnChannel != null) adnChannel.writeApdu(bytes);
                break;
            case OtiManager.MODE_ADN_ALT:
                if (adnAltChannel != null) adnAltChannel.writeApdu(bytes);
                break;
        }
    }

    /**
     * Background thread for sendCommandAsync: it sends payload over the current SMS or ADN channel
     * off the calling thread and posts the result to replyHandler as MSG_DATA.
     */
    private class AsyncSender extends Thread {
        private Handler replyHandler;
        private byte[] payload;

        public AsyncSender(Handler replyHandler, byte[] payload) {
            this.replyHandler = replyHandler;
            this.payload = payload;
        }

        @Override
        public void run() {
            synchronized (this) {
                Message msg = Message.obtain(replyHandler, MSG_DATA);
                byte[] val = null;
                // currentMode is read when the thread runs. In smart card, carrier or MODE_NONE no
                // channel is called, and a MSG_DATA with a null payload is still posted.
                switch (currentMode) {
                    case MODE_SMS:
                        if (smsChannel != null) {
                            val = smsChannel.transmitApdu(payload);
                        }
                        break;
                    case MODE_ADN:
                        if (adnChannel != null) {
                            val = adnChannel.transmitApdu(payload);
                        }
                        break;
                    case MODE_ADN_ALT:
                        if (adnAltChannel != null) {
                            val = adnAltChannel.transmitApdu(payload);
                        }
                    default:
                        break;
                }
                msg.obj = val;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Receives true once a channel opens, and false when no SIM slot is ready or every channel in
     * modeOrder has failed or been skipped. Calls arrive on handler's thread.
     */
    public interface ResultListener {
        public void onResult(boolean success);
    }

}
