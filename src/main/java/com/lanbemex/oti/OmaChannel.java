/*
 * Opens a logical channel to a secure element applet through the Open Mobile API, selects the
 * applet with a fixed APDU, and relays APDUs over it. The constructor binds SEService, and its
 * serviceConnected callback starts a worker thread. That thread tries a fixed AID and then the
 * caller's AID on each reader, selects the applet and posts the outcome to handler, which calls
 * OmaCallback and closes the channel first on failure. omaChannel holds the session and logical
 * channel shared by transmitApdu and closeChannel, and the opened AID is stored under omaAid in
 * the OTI preferences. OtiManager.debugMode keeps the session and service across closes so
 * transmitApdu can reopen the channel.
 */
package com.lanbemex.oti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class OmaChannel implements SEService.CallBack {
	/**
	 * Message codes for handler: success is 0 and failure 1.
	 */
	public static final int MSG_SUCCESS = 0;
	public static final int MSG_FAILURE = 1;
	private static final String PREFS_NAME = "OTI";
	private Context context;
	private String aid;
	private OmaCallback callback;
	private ChannelInfo responseHolder;
	/**
	 * Session and logical channel from the latest open; null before the worker thread assigns it
	 * and after a close outside debug mode.
	 */
	private SessionChannel omaChannel = null;
	private SEService seService = null;

	public interface OmaCallback {
		public void onResult(boolean result);
	}

	public OmaChannel(Context context, String aid, OmaCallback callback) {

		this.context = context;
		this.callback = callback;
		this.aid = aid;
		this.omaChannel = null;
		this.seService = null;
		responseHolder = new ChannelInfo();

		initService();
	}

	/**
	 * Binding is asynchronous: success arrives later in serviceConnected, while an exception from
	 * the SEService constructor is reported at once as a failure message.
	 */
	private void initService() {
		boolean isCreate = true;
		ApduUtils.log("init Smartcard Service");
		try {
			seService = new SEService(context, this);
		} catch (SecurityException e) {
			isCreate = false;
			ApduUtils.logStackTrace(e.getStackTrace());
		} catch (Exception e) {
			isCreate = false;
			ApduUtils.logStackTrace(e.getStackTrace());
		}

		if (!isCreate) {
			notifyFailure();
		}
	}

    /**
     * Created without a Looper, so callback runs on the thread that built this object. A failure
     * closes the channel first, which outside debug mode also shuts down the service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    break;
                case MSG_FAILURE:
                    closeChannel();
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
	 * Posting instead of calling callback directly means a failure raised during construction
	 * reaches the caller only after the constructor returns.
	 */
	private void notifyFailure() {
		Message.obtain(handler, MSG_FAILURE).sendToTarget();
	}

	/**
	 * Success needs a 9000 reply to ApduUtils.DEFAULT_BYTES and a ChannelInfo status other than
	 * -1.
	 */
	private boolean selectOmaApplet() {
		boolean result = false;
		byte[] resData = getResponseData(transmitApdu(ApduUtils.DEFAULT_BYTES));
		if (resData != null) {
			responseHolder.setResponse(resData);
			if (responseHolder.getStatus() != -1) {
				result = true;
			}

		}
		return result;
	}

	/**
	 * Get the status
	 * 
	 * @return the status
	 */
	public int getStatus() {
		return responseHolder.getStatus();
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
	 * Get the saved AID.
	 * 
	 * @return the saved Aid
	 */
	public String getSavedAid() {
		SharedPreferences shardPreference = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		return shardPreference.getString("omaAid", null);
	}

	@Override
	public void serviceConnected(SEService service) {
		// Keeps the connected service so closeChannel can check it and shut it down.
		seService = service;

		boolean isReady = false;
		if (service != null) {
			isReady = true;
			new OpenOmaThread(handler, service, aid).start();
		}

		if (!isReady) {
			notifyFailure();
		}
	}

	/**
	 * Close SE channel
	 */
	public void closeChannel() {
		ApduUtils.log("OMA close channel");

		try {
			// Does nothing unless the service is connected. The logical channel is closed if open
			// and then dropped; outside debug mode the session is dropped, the service shut down
			// and both fields cleared.
			if ((seService != null) && (seService.isConnected())) {
				if (omaChannel != null) {
					if (!isChannelClosed()) {
						omaChannel.channel.close();
					}
					if (!OtiManager.debugMode) {
						omaChannel.session = null;
					}
					omaChannel.channel = null;
				}
				if (!OtiManager.debugMode) {
					seService.shutdown();
				}
			}
		} catch (Exception e) {
			ApduUtils.logStackTrace(e.getStackTrace());
			omaChannel.channel = null;
			if (!OtiManager.debugMode) {
				omaChannel.session = null;
				seService.shutdown();
			}
		}

		if (!OtiManager.debugMode) {
			omaChannel = null;
			seService = null;
		}
	}

	/**
	 * Returns true when there is no holder or no logical channel, so callers need no separate null
	 * checks.
	 */
	public boolean isChannelClosed() {
		if ((omaChannel != null) && (omaChannel.channel != null)) {
			return omaChannel.channel.isClosed();
		} else {
			return true;
		}
	}

	/**
	 * Errors from one reader are swallowed so the remaining readers still get their sessions
	 * closed.
	 */
	private void closeSessions(Reader[] readers) {
		if (readers != null) {
			ApduUtils.log("OMA close session");
			for (Reader reader : readers) {
				try {
					reader.closeSessions();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * Open Secure Element session
	 * 
	 * @param service
	 *            the SEService
	 * @param aid
	 *            the specified application
	 * @return the session channel, or null if no reader is available
	 */
	private SessionChannel openChannel(SEService service, String aid) {
		ApduUtils.log("OMA Open AID=" + aid);
		Reader[] readers = null;
		SessionChannel channel = null;
		try {
			readers = service.getReaders();
		} catch (NullPointerException e) {
			ApduUtils.logStackTrace(e.getStackTrace());
		} catch (IllegalArgumentException e) {
			ApduUtils.logStackTrace(e.getStackTrace());
		} catch (Exception ex) {
			ApduUtils.logStackTrace(ex.getStackTrace());
		}

		// Closes existing sessions on every reader before opening new ones. Readers are tried in
		// order for up to two full passes, and the first whose logical channel opens has its AID
		// saved and ends both loops. Each reader gets a new SessionChannel, so after a complete
		// failure the returned holder is the last reader's, with a null channel. Null comes back
		// only when no reader list was obtained or it was empty.
		closeSessions(readers);
		if ((readers != null) && (readers.length > 0)) {
			for (int i = 0; i < 2; i++) {
				ApduUtils.log("open channel round " + i);
				for (Reader reader : readers) {
					channel = new SessionChannel();
					String readerName = reader.getName();
					try {
						ApduUtils
								.log(reader.getName() + " open session");
						channel.session = reader.openSession();
						if (channel.session != null) {
							ApduUtils
									.log(readerName + " open logic channel");
							ApduUtils.log("ATR="
									+ ApduUtils.bytesToHex(channel.session
											.getATR()));
							channel.channel = channel.session
									.openLogicalChannel(ApduUtils.hexToBytes(aid));

							if (channel.channel != null) {
								ApduUtils.log(readerName
										+ " open logic channel success");
								saveAid(aid);
								break;
							} else {
								ApduUtils.log(readerName
										+ " logic channel closed!!");
								checkAtr(channel, readerName);
								closeSession(channel);
							}
						}
					} catch (Exception ex) {
						// A failure inside the try still checks the ATR and releases this reader's
						// channel and session before the next reader is tried.
						checkAtr(channel, readerName);
						ApduUtils.log(readerName + " open fail");
						if (channel.channel != null) {
							channel.channel.close();
						}
						closeSession(channel);
						ApduUtils.logStackTrace(ex.getStackTrace());
					}
				}

				// Stops the second pass once a reader succeeded in the first.
				if (channel.channel != null) {
					break;
				}
			}
		}

		return channel;
	}

	/**
	 * Close errors are ignored, and the session reference is cleared either way.
	 */
	private void closeSession(SessionChannel channel) {
		if (channel.session != null) {
			try {
				channel.session.close();
			} catch (Exception ex) {
			}
			channel.session = null;
		}
	}

	/**
	 * Pairs a session with the logical channel opened on it; channel stays null when that open
	 * failed.
	 */
	private class SessionChannel {
		Session session = null;
		Channel channel = null;

		public SessionChannel() {
			this.session = null;
			this.channel = null;
		}
	}

	/**
	 * Send the APDU to the SE
	 * 
	 * @param apducmd
	 *            the APDU to send
	 * @return the response data
	 */
	public byte[] transmitApdu(byte[] apducmd) {
		byte[] response = null;
		try {
			// In debug mode a channel dropped by an earlier closeChannel is reopened on the kept
			// session with the stored aid; if that fails, the method returns null.
			if (OtiManager.debugMode) {
				if ((omaChannel != null) && (omaChannel.channel == null)) {
					omaChannel.channel = omaChannel.session
							.openLogicalChannel(ApduUtils.hexToBytes(aid));

					if (omaChannel.channel == null) {
						return null;
					}
					saveAid(aid);
				}
			}

			if ((omaChannel != null) && (omaChannel.channel != null)) {
				response = omaChannel.channel.transmit(apducmd);

				// In debug mode the channel is closed after each reply unless its first byte is
				// 0x61.
				if (OtiManager.debugMode) {
					if (response == null) {
						closeChannel();
					} else if (response != null && (int) response[0] != 0x61) {
						closeChannel();
					}
				}
			}
		} catch (IOException e) {
			ApduUtils.logStackTrace(e.getStackTrace());
		} catch (IllegalArgumentException e) {
			ApduUtils.logStackTrace(e.getStackTrace());
		} catch (Exception e) {
			ApduUtils.logStackTrace(e.getStackTrace());
		}

		// Any exception leaves response null, so callers see null both for transport errors and
		// for a missing channel.
		return response;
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

		String statusWord = ApduUtils.getStatusWord(responseData);
		// Returns the reply minus its last two bytes only for status word 9000, so an 18-byte
		// reply gives 16 bytes; any other status gives null.
		if (statusWord.equals("9000")) {
			int len = responseData.length - 2;
			retval = new byte[len];
			System.arraycopy(responseData, 0, retval, 0, len);
		}
		return retval;
	}

	private void saveAid(String aid) {
		SharedPreferences shardPreference = context.getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
		shardPreference.edit().putString("omaAid", aid).commit();
	}

	/**
	 * Only readers whose name contains SIM are checked. An ATR starting with 3B that matches none
	 * of the listed patterns turns off smsEnabled and contactsEnabled when altAdnEnabled is set,
	 * and any other ATR clears altAdnEnabled. A missing session or any other error is only logged.
	 */
	private void checkAtr(SessionChannel channel, String readerName) {
		try {
			String atr = ApduUtils.bytesToHex(channel.session.getATR());
			atr = atr.toUpperCase();

			if ((atr != null) && (readerName.toUpperCase().indexOf("SIM") >= 0)) {
				ApduUtils.log(readerName + " ATR: " + atr);

				if ((atr.startsWith("3B")) && (atr.indexOf("8031E073FA211B67") < 0)
						&& (atr.indexOf("8031E073FA210067") < 0)
						&& (atr.indexOf("8031E073FA211063") < 0)
						&& (atr.indexOf("8031E073FA211363") < 0)
						&& (atr.indexOf("8031E073FE211363") < 0)) {
					if (OtiManager.altAdnEnabled) {
						OtiManager.smsEnabled = false;
						OtiManager.contactsEnabled = false;
					}
				} else {
					OtiManager.altAdnEnabled = false;
				}
			}
		} catch (Exception ex1) {
			ApduUtils.log(readerName + " get ATR fail");
		}
	}

	private class OpenOmaThread extends Thread {
		private Handler handler;
		private SEService service;
		private String aid;

		public OpenOmaThread(Handler handler, SEService service,
				String aid) {
			this.handler = handler;
			this.service = service;
			this.aid = aid;
		}

		public void run() {
			boolean result = false;
			// Starts as a failure message and becomes success only after an open and a select both
			// succeed, so one message is sent in every case.
			Message msg = Message.obtain(handler, MSG_FAILURE);

			// The fixed AID is tried first; when it opens, it replaces the outer aid, which
			// transmitApdu uses for debug-mode reopens.
			omaChannel = openChannel(service, "A000000701000104000601");
			if ((omaChannel != null) && (omaChannel.channel != null)) {
				OmaChannel.this.aid = "A000000701000104000601";
				result = selectOmaApplet();
			} else {
				omaChannel = openChannel(service, aid);
				if ((omaChannel == null) || (omaChannel.channel == null)) {
					result = false;
				} else {
					result = selectOmaApplet();
				}
			}

			if (result) {
				msg = Message.obtain(handler, MSG_SUCCESS);
			}
			msg.sendToTarget();
		}
	}
}
