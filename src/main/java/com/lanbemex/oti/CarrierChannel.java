/*
 * Opens a logical channel to a card applet through TelephonyManager's ICC channel calls, selects
 * the applet with a fixed APDU, and then relays APDUs over that channel. The constructor starts
 * the open at once on a worker thread. That thread needs carrier privileges on API 22 and up,
 * tries a fixed AID first and the caller's AID second, and reports the outcome through a Handler
 * to the CarrierCallback. The channel number and AID of the latest open attempt are kept in the
 * OTI preferences under csChannel and csAid, so a channel left open earlier is closed before a new
 * one opens. OtiManager.debugMode makes transmitApdu reopen and close the channel around
 * exchanges.
 */
package com.lanbemex.oti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.IccOpenLogicalChannelResponse;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class CarrierChannel {

	/**
	 * Message codes posted to handler; the worker thread starts from NOTIFY_FAILED and switches to
	 * NOTIFY_READY only after both the open and the applet select succeed.
	 */
	private static final int NOTIFY_READY = 1;
	private static final int NOTIFY_FAILED = 0;
	private Context context;
	private String aid;
	/**
	 * Channel number used by transmitApdu; -1 until an open succeeds, set back to -1 by a failed
	 * open, and not reset by closeChannel.
	 */
	private int channelId;
	/**
	 * Holds the select response as parsed by ChannelInfo; its status is what getStatus returns.
	 */
	private ChannelInfo responseHolder;
	private TelephonyManager telephonyManager = null;
	private CarrierCallback callback;

	/**
	 * Receives true once the channel is open and selected, false on any failure; it is called on
	 * the handler's thread.
	 */
	public interface CarrierCallback {
		public void onResult(boolean result);
	}

	public CarrierChannel(Context context, String aid,
			CarrierCallback callback) {
		this.context = context;
		this.aid = aid;
		this.callback = callback;
		this.channelId = -1;
		this.responseHolder = new ChannelInfo();
		this.telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Runs from the constructor, so the result arrives later through callback; the handler
		// field is already set because field initializers run before this body.
		openChannelAsync(aid);
	}

	/**
	 * Looks up the privilege check by reflection, trying checkCarrierPrivilegesForPackage first
	 * and hasCarrierPrivileges(String) second, and calls it with this app's package name. The
	 * status is logged (1 has access, 0 no access, -1 rules not loaded, -2 error loading rules)
	 * and returned. -99 means neither method was found or the reflective call threw one of the
	 * caught exceptions. The worker thread calls it only for the log and ignores the result.
	 */
	private int checkCarrierPrivilege() {
		try {
			Class<?> clazz = Class.forName("android.telephony.TelephonyManager");

			Method checkCarrierPrivilegesForPackage = null;
			try {
				checkCarrierPrivilegesForPackage = clazz.getMethod(
						"checkCarrierPrivilegesForPackage", String.class);
			} catch (NoSuchMethodException e) {
			}
			if (checkCarrierPrivilegesForPackage == null) {
				try {
					checkCarrierPrivilegesForPackage = clazz.getMethod(
							"hasCarrierPrivileges", String.class);
				} catch (NoSuchMethodException e) {
				}
			}
			int status;
			if (checkCarrierPrivilegesForPackage != null) {
				status = (Integer) checkCarrierPrivilegesForPackage.invoke(
						telephonyManager, context.getPackageName());
				ApduUtils.log("Carrier Privilege status=" + status);
				switch (status) {
				case 1:
					ApduUtils.log("CARRIER_PRIVILEGE_STATUS_HAS_ACCESS");
					break;
				case 0:
					ApduUtils.log("CARRIER_PRIVILEGE_STATUS_NO_ACCESS");
					break;
				case -1:
					ApduUtils.log("CARRIER_PRIVILEGE_STATUS_RULES_NOT_LOADED");
					break;
				case -2:
					ApduUtils.log("CARRIER_PRIVILEGE_STATUS_ERROR_LOADING_RULES");
					break;
				default:
					ApduUtils.log("CARRIER_PRIVILEGE_STATUS_UNKNOW_ERROR");
					break;
				}
				return status;
			}
		} catch (ClassNotFoundException e) {

		} catch (IllegalAccessException e) {

		} catch (IllegalArgumentException e) {

		} catch (InvocationTargetException e) {

		}

		return -99;
	}

    /**
     * Created with no Looper, so it belongs to the thread that builds the CarrierChannel; the
     * worker thread's result is delivered there and callback runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFY_READY:
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    break;

                case NOTIFY_FAILED:
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    break;

                default:
                    break;
            }
        }

    };

	/**
	 * Sends ApduUtils.DEFAULT_BYTES over the open channel. Returns true only when getResponseData
	 * strips a 9000 status and ChannelInfo gives the remaining bytes a status other than -1.
	 */
	private boolean selectCsApplet() {
		boolean result = false;
		ApduUtils.log("CS Send Apdu="
				+ ApduUtils.bytesToHex(ApduUtils.DEFAULT_BYTES));
		byte[] resData = getResponseData(transmitApdu(ApduUtils.DEFAULT_BYTES));
		if (resData != null) {
			responseHolder.setResponse(resData);
			if (responseHolder.getStatus() != -1)
				result = true;
		}
		return result;
	}

	/**
	 * Get the saved AID.
	 * 
	 * @return the saved Aid
	 */
	public String getSavedAid() {
		SharedPreferences shardPreference = context.getSharedPreferences(
				"OTI", Context.MODE_PRIVATE);
		// Returns the AID stored by the latest open attempt, or null when none was stored or that
		// attempt failed.
		return shardPreference.getString("csAid", null);
	}

	/**
	 * Get the response data
	 * 
	 * @return the status holder
	 */
	public ChannelInfo getResponseHolder() {
		return responseHolder;
	}

	/**
	 * Close channel
	 */
	public void closeChannel() {
		ApduUtils.log("CarrierService close channel");

		// Uses the persisted channel number rather than channelId, so a channel recorded by an
		// earlier instance can also be closed.
		if (getSavedChannel() != -1) {

			try {
				boolean isClose = telephonyManager
						.iccCloseLogicalChannel(getSavedChannel());
				// Saved values are cleared only when the close is confirmed, so a failed close
				// leaves the number for the next openChannel to close first.
				if (isClose) {
					saveChannel(-1);
					saveAid(null);
				}
			} catch (Exception e) {
				ApduUtils.logStackTrace(e.getStackTrace());
			}
		}
	}

	/**
	 * Get the saved channel id
	 * 
	 * @return the saved channel id, or -1 if none
	 */
	public int getSavedChannel() {
		SharedPreferences shardPreference = context.getSharedPreferences(
				"OTI", Context.MODE_PRIVATE);
		return shardPreference.getInt("csChannel", -1);
	}

	/**
	 * Get the status
	 * 
	 * @return the status
	 */
	public int getStatus() {
		return responseHolder.getStatus();
	}

	private void openChannelAsync(String aid) {
		// Logical channel calls need API 21; older devices get a failure message posted through
		// the handler, so callers still receive the result asynchronously.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            Message.obtain(handler, NOTIFY_FAILED).sendToTarget();
		} else {
			new OpenChannelThread(handler, aid).start();
		}
	}

	/**
	 * Returns the new channel number or -1, and first closes any channel still recorded in
	 * preferences. On failure it closes the channel the response reports and sets the aid
	 * parameter to null. The two saves at the end run on every path, so the preferences always
	 * describe this attempt: a STATUS_NO_SUCH_ELEMENT result, for example, stores -1 and a null
	 * AID.
	 */
	private int openChannel(String aid) {
		int retval = -1;
		ApduUtils.log("CS Open AID=" + aid);

		ApduUtils.log("CS Open Channel");
		IccOpenLogicalChannelResponse openLogicalChannelResponse = null;
		try {
			channelId = getSavedChannel();
			if (channelId >= 0) {
				ApduUtils.log("CS prv no close channel=" + channelId);
				telephonyManager.iccCloseLogicalChannel(channelId);
				saveChannel(-1);
				saveAid(null);
			}

			// API 26 and up take the variant with a P2 argument, passed here as 0.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openLogicalChannelResponse = telephonyManager
                        .iccOpenLogicalChannel(aid, 0);
            } else {
                openLogicalChannelResponse = telephonyManager
						.iccOpenLogicalChannel(aid);
            }

			if (openLogicalChannelResponse != null) {
				ApduUtils.log("Carrier Response Status="
						+ openLogicalChannelResponse.getStatus());
				logStatus(openLogicalChannelResponse.getStatus());
				ApduUtils.log("CS select response="
						+ ApduUtils.bytesToHex(openLogicalChannelResponse
								.getSelectResponse()));
				if (openLogicalChannelResponse.getStatus() == IccOpenLogicalChannelResponse.STATUS_NO_ERROR) {
					retval = openLogicalChannelResponse.getChannel();
					ApduUtils.log("CS Channel=" + retval);
				} else {
					if (openLogicalChannelResponse.getStatus() == 
							IccOpenLogicalChannelResponse.STATUS_NO_SUCH_ELEMENT) {
						// With altAdnEnabled set, an applet that is not found also turns off
						// OtiManager.smsEnabled and contactsEnabled.
						if (OtiManager.altAdnEnabled) {
							OtiManager.smsEnabled = false;
							OtiManager.contactsEnabled = false;
						}
					}

					ApduUtils.log("CS Response="
							+ openLogicalChannelResponse.getStatus());
					telephonyManager
							.iccCloseLogicalChannel(openLogicalChannelResponse
									.getChannel());
					aid = null;
					retval = -1;
				}
			} else {
				ApduUtils.log("Carrier Response Status is NULL");
				aid = null;
				retval = -1;
			}

			// A successful open clears OtiManager.altAdnEnabled, so later NO_SUCH_ELEMENT results
			// leave the SMS and contacts flags alone unless altAdnEnabled is set again.
			if (retval >= 0) {
				OtiManager.altAdnEnabled = false;
			}
		} catch (Exception e) {
			ApduUtils.logStackTrace(e.getStackTrace());
			aid = null;
			retval = -1;
		}

		saveChannel(retval);
		saveAid(aid);
		return retval;
	}

	/**
	 * Only logs the name of a known open-channel status; other values are ignored.
	 */
	private void logStatus(int status) {
		switch (status) {
		case IccOpenLogicalChannelResponse.INVALID_CHANNEL:
			ApduUtils.log("INVALID_CHANNEL");
			break;

		case IccOpenLogicalChannelResponse.STATUS_MISSING_RESOURCE:
			ApduUtils.log("STATUS_MISSING_RESOURCE");
			break;

		case IccOpenLogicalChannelResponse.STATUS_NO_ERROR:
			ApduUtils.log("STATUS_NO_ERROR");
			break;

		case IccOpenLogicalChannelResponse.STATUS_NO_SUCH_ELEMENT:
			ApduUtils.log("STATUS_NO_SUCH_ELEMENT");
			break;

		case IccOpenLogicalChannelResponse.STATUS_UNKNOWN_ERROR:
			ApduUtils.log("STATUS_UNKNOWN_ERROR");
			break;

		default:
			break;
		}
	}

	private void saveAid(String aid) {
		SharedPreferences shardPreference = context.getSharedPreferences(
				"OTI", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before openChannel returns.
		shardPreference.edit().putString("csAid", aid).commit();
	}

	/**
	 * Get the response data form the selected channel
	 * 
	 * @param responseData
	 *            the data to handle
	 * @return the response data
	 */
	public byte[] getResponseData(byte[] responseData) {
		byte[] retval = null;
		if (responseData == null) {
			return null;
		}

		ApduUtils.log("CS Slimduet:" + ApduUtils.bytesToHex(responseData));
		String statusWord = ApduUtils.getStatusWord(responseData);
		// Only a 9000 status word yields data, with the last two bytes dropped: a 6-byte response
		// ending in 90 00 gives 4 bytes. Any other status gives null.
		if (statusWord.equals("9000")) {
			int len = responseData.length - 2;
			retval = new byte[len];
			System.arraycopy(responseData, 0, retval, 0, len);
		}
		return retval;
	}

	private void saveChannel(int channel) {
		SharedPreferences shardPreference = context.getSharedPreferences(
				"OTI", Context.MODE_PRIVATE);
		shardPreference.edit().putInt("csChannel", channel).commit();
	}

	/**
	 * Send the APDU over the carrier logical channel
	 * 
	 * @param apducmd
	 *            the APDU to send
	 * @return the response data
	 */
	public byte[] transmitApdu(byte[] apducmd) {
		byte[] retval = null;

		// Needs at least CLA, INS, P1, P2 and Lc; a shorter command returns null without touching
		// the channel.
		if (apducmd.length < 5) {
			return null;
		}

		int cla = 0xFF & apducmd[0]; // CLA
		int ins = 0xFF & apducmd[1]; // INS
		int p1 = 0xFF & apducmd[2]; // P1
		int p2 = 0xFF & apducmd[3]; // P2
		int lc = 0xFF & apducmd[4]; // Lc
		String dataStr = null;
		// Bytes after the fifth are passed as a hex data string, so a 7-byte command sends two
		// data bytes as four hex digits; with exactly five bytes dataStr stays null.
		if (apducmd.length > 5) {
			byte[] data = new byte[apducmd.length - 5]; // DATA
			System.arraycopy(apducmd, 5, data, 0, apducmd.length - 5);
			dataStr = ApduUtils.bytesToHex(data);
		}

		// In debug mode the channel is opened on demand when no channel number is saved, and a
		// failed open makes the whole transmit return null.
		if (OtiManager.debugMode) {
			if (getSavedChannel() < 0) {
				closeChannel();
				channelId = openChannel(aid);
				if (channelId < 0) {
					return null;
				}
			}
		}

		String responseStr = null;
		try {
			responseStr = telephonyManager.iccTransmitApduLogicalChannel(
					channelId, cla, ins, p1, p2, lc, dataStr);

			if (OtiManager.debugMode) {
				if (responseStr == null) {
					closeChannel();
				} else if (responseStr != null) {
					// Takes the last four hex digits as the status word; the channel stays open
					// only when they begin with 61, which in ISO 7816 means more response bytes
					// are waiting for a follow-up command.
					String statusWord = responseStr.substring(responseStr
							.length() - 4);
					if (!statusWord.startsWith("61")) {
						closeChannel();
					}
				}
			}
		} catch (Exception e) {
			ApduUtils.logStackTrace(e.getStackTrace());
			responseStr = null;
		}

		// Transmit failures are logged and end here as null; otherwise the hex reply, status word
		// included, is converted back to bytes.
		if (responseStr != null) {
			retval = ApduUtils.hexToBytes(responseStr);
		}

		return retval;
	}

	private class OpenChannelThread extends Thread {
		private Handler handler;
		private String aid;

		public OpenChannelThread(Handler handler, String aid) {
			this.handler = handler;
			this.aid = aid;
		}

		public void run() {
			boolean result = false;
			// Starts as a failure message and is replaced only on success, so exactly one message
			// is sent on every path through run.
			Message msg = Message.obtain(handler, NOTIFY_FAILED);
			checkCarrierPrivilege();
			// On API 22 and up the open is skipped when hasCarrierPrivileges reports no
			// privileges.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) &&
					(!telephonyManager.hasCarrierPrivileges())) {
				channelId = -1;
			} else {
				// The fixed AID is tried first and the caller's AID only if it fails. When the
				// fixed one opens, it replaces the outer aid, so debug-mode reopens in
				// transmitApdu use it.
				channelId = openChannel("A000000701000104000601");
				if (channelId >= 0) {
					CarrierChannel.this.aid = "A000000701000104000601";
					result = selectCsApplet();
				} else {
					channelId = openChannel(aid);
					if (channelId >= 0) {
						result = selectCsApplet();
					}
				}
			}

			if (result) {
				msg = Message.obtain(handler, NOTIFY_READY);
			}
			msg.sendToTarget();
		}
	}
}
