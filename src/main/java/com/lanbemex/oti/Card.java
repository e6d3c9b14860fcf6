package com.lanbemex.oti;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Card manager API which sends APDU commands to the secure element through
 * the OTI channel.
 */
public class Card {
	/*******************************************************************************
	 **
	 ** CONSTANTS
	 **
	 *******************************************************************************
	 */
	/**
	 * Using normal mode or using OTI mode constants.
	 */
	public static final int MODE_MANAGE = 0;
	public static final int MODE_OTI 	= 1;

	/*
	 * OTI types returned by getOtiType
	 */
	public static final int OTI_TYPE_HIGH_SPEED_1 	= 0;
	public static final int OTI_TYPE_HIGH_SPEED_2 	= 1;
	public static final int OTI_TYPE_LOW_SPEED_1 	= 2;
	public static final int OTI_TYPE_LOW_SPEED_2_1 	= 3;
	public static final int OTI_TYPE_LOW_SPEED_2_2 	= 4;
	public static final int OTI_TYPE_NOT_SUPPORT 	= -1;
	
	/**
	 * Define the return result for the functions of this SDK. <BR>
	 * 
	 */
	/**
	 * -100, Unknown error
	 */
	public static final String RES_UNKNOWN = "-100";
	/**
	 * -99, Command not supported
	 */
	public static final String RES_NOT_SUPPORT = "-99";
	/**
	 * -5, Error with DataIn or Lc
	 */
	public static final String RES_DATAIN_SIZE = "-5";
	/**
	 * -3, Unexpected response data
	 */
	public static final String RES_BACK_DATA = "-3";
	/**
	 * -18, File already exists
	 */
	public static final String RES_FILE_EXIST = "-18";
	/**
	 * -15, File doesn't exist
	 */
	public static final String RES_FILE_NOT_EXIST = "-15";
	/**
	 * -14, Data parameter error
	 */
	public static final String RES_DATA_PARAMETE = "-14";
	/**
	 * -12, Access not allowed
	 */
	public static final String RES_NO_POWER = "-12";
	/**
	 * -10, Input parameter error
	 */
	public static final String RES_PARAMETER ="-10";
	/**
	 * -1, Send APDU failed
	 */
	public static final String RES_IO_FAILED ="-1";
	/**
	 * 0, Success
	 */
	public static final String RES_OK = "0";
	/**
	 * -25, MAC is wrong
	 */
	public static final String RES_WRONG_MAC = "-25";
	/**
	 * -21, Card is locked
	 */
	public static final String RES_CARD_LOCKED = "-21";
	
	/**
	 * The following values stand for the generating RSA key size parameter.
	 */
	public static final int RSA_BITS_1024 	= 1024;
	public static final int RSA_BITS_2048 	= 2048;

	/**
	 * The following values stand for the algorithm field of file data
	 * structure. The Binary value is General, will access with offset
	 */
	public static final byte FILE_TYPE_BINARY 	= (byte) 0x01;
	public static final byte FILE_TYPE_RSA_PUB 	= (byte) 0x02;
	public static final byte FILE_TYPE_RSA_PRI 	= (byte) 0x03;
	public static final byte FILE_TYPE_SM4	 	= (byte) 0x06;
	public static final byte FILE_TYPE_SM2_PUB	= (byte) 0x04;
	public static final byte FILE_TYPE_SM2_PRI 	= (byte) 0x05;
	public static final byte FILE_TYPE_DES 		= (byte) 0x07;
	public static final byte FILE_TYPE_TRIPLE_DES 	= (byte) 0x08;
	public static final byte FILE_TYPE_AES 		= (byte) 0x09;
	public static final byte FILE_TYPE_SM1		= (byte) 0x0A;

	/**
	 * The following values stand for the access rules of file data structure.
	 * The value of ACCESS can be the bitwise OR of ACCESS flags described
	 * below. Example : ACC_PIN1_ALLOW | ACC_PIN2_ALLOW
	 */
	public static final byte ACC_ALWAYS 	= (byte) 0x00;
	public static final byte ACC_PIN1_ALLOW = (byte) 0x01;
	public static final byte ACC_PIN2_ALLOW = (byte) 0x02;
	public static final byte ACC_PIN3_ALLOW = (byte) 0x04;
	public static final byte ACC_PIN4_ALLOW = (byte) 0x08;
	public static final byte ACC_NEVER 		= (byte) 0x80;

	/**
	 * The following values stand for the text type of SM2 signing.
	 */
	public static final byte SM2_TEXT_ORIGINAL 	= (byte) 0x00;
	public static final byte SM2_TEXT_HASH 		= (byte) 0x01;

	/*******************************************************************************
	 ** Preset constants
	 *******************************************************************************/
	private static boolean secureMode 	= true;
	private static boolean macIncluded 	= true;
	private static boolean isJavaCard 	= true;

	private static int headerLength 	= 5;
	private static int macLength 		= 4;
	private static int checkLength 		= 4;
	private static int statusLength 	= 2;
	private static int lcOffset 		= 8;
	private static int leOffset 		= 10;

	private static final int MSG_SUCCESS	= 30;
	private static final int MSG_FAILURE	= 31;

	private static int maxApduLength 		= 247;
	private static int responseChunkSize 	= 256;

	private static int maxChunkSize 	= (maxApduLength - macLength - checkLength);
	private static final SecureRandom random = new SecureRandom();
	private static int halfKeyLength 		= 16 * 2; // 32
	private static int fullKeyLength 		= 32 * 2; // 64

	/**
	 * Private Data fields.
	 */
	private Context context;
	private byte[] pendingRandom = null;
	private String sessionKey 	 	= "00000000000000000000000000000000";
	private String macKey 		 	= "00000000000000000000000000000000";
	private boolean connected;
	private DataCallback callback 	= null;
	private SCSupported supportListener;
	private OtiManager seService;
	private final int msgReaderRun;
	private final int msgReaderStop;

	public static final String DATA_FMT_BIG_ENDIAN 			= "00";
	public static final String DATA_FMT_LIT_ENDIAN_INS_U32 	= "82";
	public static final String DATA_FMT_LIT_ENDIAN_OTS_U32 	= "C2";
	
	public static final byte CMD_IMPORT_KEY = (byte) 0x01;

	private String seSerial;
	private String aid;

	/**
	 * Constructor, The constructor of card manager.
	 */
	public Card() {
		msgReaderRun = 0;
		msgReaderStop = 1;
	}

	/**
	 * Handler for the reader state and asynchronous response messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // reader running
				if (supportListener != null) {
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							supportListener.isSupported(true);
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
					}).start();
				}
				break;
			case 1: // reader stopped
				if (supportListener != null) {
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							supportListener.isSupported(false);
							Looper.myLooper().quitSafely();
							Looper.loop();
						}
					}).start();
				}			
				break;
			case MSG_SUCCESS:
				if (callback != null) {
					callback.onData((byte[]) msg.obj);
				} 
				break;
			case MSG_FAILURE:
				if (callback != null) {
					callback.onData((byte[]) msg.obj);					
				}
				break;
			}
		}
	};

	/*******************************************************************************
	 **
	 ** PUBLIC FUNCTIONS
	 **
	 *******************************************************************************/
	/**
	 * @return Return a string stands for the SDK version of this library.
	 **/
	public String getSDKVersion() {
		return "Android SDK v2.1.8";
	}

	/**
	 * AES decryption in CBC mode.
	 * 
	 * @param data
	 *            The data to be decrypted in hex formatted.
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file.
	 * @param keyIdx
	 *            The key index of a key file for decryption.
	 * @param iv
	 *            The initialization vector in hex formatted.
	 * @return Result for the result value(0 if success), and plaintext<BR>
	 */
	public String[] AESDecryptCBC(String data, String key, int keyIdx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, iv, "1E");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, iv, "1F");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * AES decryption in ECB mode.
	 * 
	 * @param data
	 *            The data to be decrypted in hex formatted.
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file.
	 * @param keyIdx
	 *            The key index of a key file for decryption.
	 * @return Result for the result value(0 if success), and plaintext<BR>
	 */
	public String[] AESDecryptECB(String data, String key, int keyIdx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, "", "1A");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, "", "1B");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * AES encryption in CBC mode.
	 * 
	 * @param data
	 *            The data to be encrypted in hex formatted.
	 * @param key
	 *            The key for encryption in hex formatted, or null to use a
	 *            key file.
	 * @param keyIdx
	 *            The key index of a key file for encryption.
	 * @param iv
	 *            The initialization vector in hex formatted.
	 * @return Result for the result value(0 if success), and ciphertext<BR>
	 */
	public String[] AESEncryptCBC(String data, String key, int keyIdx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, iv, "1C");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, iv, "1D");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * AES encryption in ECB mode.
	 * 
	 * @param data
	 *            The data to be encrypted in hex formatted.
	 * @param key
	 *            The key for encryption in hex formatted, or null to use a
	 *            key file.
	 * @param keyIdx
	 *            The key index of a key file for encryption.
	 * @return Result for the result value(0 if success), and ciphertext<BR>
	 */
	public String[] AESEncryptECB(String data, String key, int keyIdx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, "", "18");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, "", "19");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * Change PIN code according to the PIN index.
	 * 
	 * @param pinIdx
	 *            PIN index.
	 * @param oldPIN
	 *            old PIN to be changed in hex decimal format.
	 * @param newPIN
	 *            new PIN in hex decimal format.
	 * @return Return 0 if change PIN successfully. Refer to the constant table
	 *         definitions at the top of this file for error codes.
	 **/
	public String ChangePIN(int pinIdx, String oldPIN, String newPIN) {
		String resultPIN;
		byte[] oldBuffer = ApduUtils.hexToBytes(oldPIN);
		byte[] newBuffer = ApduUtils.hexToBytes(newPIN);
		byte[] pinBuffer;
		if (oldBuffer == null || newBuffer == null) {
			return null;
		}

		pinBuffer = new byte[2 + oldBuffer.length + newBuffer.length];
		pinBuffer[0] = (byte) oldBuffer.length;
		System.arraycopy(oldBuffer, 0, pinBuffer, 1, oldBuffer.length);
		pinBuffer[1 + oldBuffer.length] = (byte) newBuffer.length;
		System.arraycopy(newBuffer, 0, pinBuffer, 2 + oldBuffer.length,
				newBuffer.length);

		if (secureMode) {
			pendingRandom = randomBytes(4);
			resultPIN = encryptPinBlock(pinBuffer, pendingRandom);
		} else {
			resultPIN = ApduUtils.bytesToHex(pinBuffer);
		}

		if (resultPIN == null) {
			return null;
		}

		String pinLen = ApduUtils.intToHexByte(resultPIN.length() / 2);
		String apduOldPIN = "B02400" + ApduUtils.intToHexByte(pinIdx) + pinLen
				+ resultPIN;
		apduOldPIN = sendApdu(apduOldPIN);
		// ChangePIN Result
		return toResultCode(apduOldPIN);
	}

	/**
	 * Change PUK code according the index of PUK.
	 * 
	 * @param pukIdx
	 *            PUK index.
	 * @param oldPUK
	 *            old PUK in hex decimal format.
	 * @param newPUK
	 *            new PUK in hex decimal format.
	 * @return Return 0 if change PUK successfully
	 */
	public String ChangePUK(int pukIdx, String oldPUK, String newPUK) {
		String resultPUK;
		byte[] oldBuffer = ApduUtils.hexToBytes(oldPUK);
		byte[] newBuffer = ApduUtils.hexToBytes(newPUK);
		byte[] pukBuffer;
		if (oldBuffer == null || newBuffer == null) {
			return null;
		}

		pukBuffer = new byte[oldBuffer.length + newBuffer.length + 2];
		pukBuffer[0] = (byte) oldBuffer.length;
		System.arraycopy(oldBuffer, 0, pukBuffer, 1, oldBuffer.length);
		pukBuffer[1 + oldBuffer.length] = (byte) newBuffer.length;
		System.arraycopy(newBuffer, 0, pukBuffer, 2 + oldBuffer.length,
				newBuffer.length);

		if (secureMode) {
			pendingRandom = randomBytes(4);
			resultPUK = encryptPinBlock(pukBuffer, pendingRandom);
		} else {
			resultPUK = ApduUtils.bytesToHex(pukBuffer);
		}

		if (resultPUK == null) {
			return null;
		}

		String pukLen = ApduUtils.intToHexByte(resultPUK.length() / 2);
		String apduOldPUK = "B02401" + ApduUtils.intToHexByte(pukIdx) + pukLen
				+ resultPUK;
		apduOldPUK = sendApdu(apduOldPUK);
		// ChangePUK Result
		return toResultCode(apduOldPUK);
	}

	/**
	 * Close SmartCard service.
	 * 
	 */
	public void CloseSEService() {
		if (seService != null)
			seService.closeAllChannels();
		connected = false;
	}

	/**
	 * Create a new file with the file ID.
	 * 
	 * @param fileIdx
	 *            The index of file to be created.
	 * @param fileType
	 *            The file data structure type, see the FILE_TYPE_ constants.
	 * @param fileSize
	 *            The file capacity.
	 * @param ACR
	 *            The access rule flags, see the ACC_ constants.
	 * @param ACU
	 *            The access rule flags, see the ACC_ constants.
	 * @param ACD
	 *            The access rule flags, see the ACC_ constants.
	 * @return Return 0 if create a file successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String CreateFile(int fileIdx, byte fileType, int fileSize,
			byte ACR, byte ACU, byte ACD) {
		String strFileIdx = ApduUtils.shortToHex((short) fileIdx);
		String strApduCmd = "B0E000" + "00" + "08" + strFileIdx;
		strApduCmd += ApduUtils.byteToHex(fileType);
		strApduCmd += ApduUtils.shortToHex((short) fileSize);
		strApduCmd += ApduUtils.byteToHex(ACR);
		strApduCmd += ApduUtils.byteToHex(ACU);
		strApduCmd += ApduUtils.byteToHex(ACD);
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Execute a customized function with TLV encoded parameters. <BR>
	 * 
	 * @param subCommand
	 *            subCommand
	 * @param TLVArray
	 *            The values, the array index is used as the tag.<BR>
	 * @return String[2] Result for the result value(0 if success), and the
	 *         response data<BR>
	 */
	public String[] CustomizedFunc(byte subCommand, String[] TLVArray) {
		String[] strArray = new String[2];
		String sCmd = "";
		String TLVCmd = "B0F5" + ApduUtils.intToHexByte(subCommand);
		String tlvTmp = "";
		if (TLVArray != null) {
			for (int i = 0; i < TLVArray.length; i++) {
				if (TLVArray[i] != null && !TLVArray[i].isEmpty()) {
					tlvTmp += ApduUtils.intToHexByte(i);
					if (TLVArray[i].length() / 2 >= 256) {
						tlvTmp += DATA_FMT_LIT_ENDIAN_INS_U32;
						tlvTmp += ApduUtils
								.shortToHex((short) (TLVArray[i].length() / 2));
					} else if (TLVArray[i].length() / 2 >= 128
							&& TLVArray[i].length() / 2 < 256) {
						tlvTmp += "81";
						tlvTmp += ApduUtils
								.intToHexByte(TLVArray[i].length() / 2);
					} else {
						tlvTmp += ApduUtils
								.intToHexByte(TLVArray[i].length() / 2);
					}
					tlvTmp += TLVArray[i];
				}
			}
		}

		sCmd = TLVCmd;
		if ((tlvTmp.length() / 2) > maxChunkSize) {
			int iRemLen = tlvTmp.length() / 2;
			strArray[1] = sendApdu(sCmd + "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ tlvTmp.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				tlvTmp = tlvTmp.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu(sCmd
							+ "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ tlvTmp.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						tlvTmp = tlvTmp.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strArray[1] = sendApdu(sCmd
						+ "03"
						+ ApduUtils.intToHexByte(tlvTmp.length() / 2)
						+ tlvTmp);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strArray[1] = sendApdu(sCmd
					+ "00"
					+ ApduUtils.intToHexByte(tlvTmp.length() / 2) + tlvTmp);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * DES decryption in CBC mode. <BR>
	 * 
	 * @param data
	 *            The data to be decrypted in hex formatted. <BR>
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param keyIdx
	 *            The key index of a key file for decryption.
	 * @param iv
	 *            The initialization vector in hex formatted. <BR>
	 * @return Result for the result value(0 if success), Others failed<BR>
	 * 
	 */
	public String[] DESDecryptCBC(String data, String key, int keyIdx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, iv, "0E");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, iv, "0F");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * DES decryption in ECB mode. <BR>
	 * 
	 * @param data
	 *            The data to be decrypted in hex formatted. <BR>
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param keyIdx
	 *            The key index of a key file for decryption.
	 * @return Result for the result value(0 if success), Others failed<BR>
	 * 
	 */
	public String[] DESDecryptECB(String data, String key, int keyIdx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, "", "0A");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, "", "0B");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * DES encryption in CBC mode. <BR>
	 * 
	 * @param data
	 *            The data to be encrypted in hex formatted. <BR>
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param keyIdx
	 *            The key index of a key file for encryption.
	 * @param iv
	 *            The initialization vector in hex formatted. <BR>
	 * @return Result for the result value(0 if success), encrypted data<BR>
	 * 
	 */
	public String[] DESEncryptCBC(String data, String key, int keyIdx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, iv, "0C");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, iv, "0D");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * DES encryption in ECB mode. <BR>
	 * 
	 * @param data
	 *            The data to be encrypted in hex formatted. <BR>
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param keyIdx
	 *            The key index of a key file for encryption.
	 * @return Result for the result value(0 if success), Others failed, encrypted data<BR>
	 * 
	 */
	public String[] DESEncryptECB(String data, String key, int keyIdx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(data, key, keyIdx, "", "08");
		else if (keyIdx != 0)
			return sendCipherCommand(data, key, keyIdx, "", "09");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * Delete file according to the file index.
	 * 
	 * @param fileIdx
	 *            file index to be deleted
	 * @return Return 0 if successfully.
	 **/
	public String DeleteFile(int fileIdx) {
		String strApduCmd = "B0040000" + "02" + ApduUtils.shortToHex((short) fileIdx);
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Generate AES key in the specific file of card by given file index.
	 * 
	 * @param keyIdx
	 *            The file index of the AES key file in the card.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String GenAESKey(int keyIdx) {
		return GenSymmetricKey(keyIdx, "07");
	}

	/**
	 * Generate DES key in the specific file of card by given file index.
	 * 
	 * @param keyIdx
	 *            The file index of the DES key file in the card.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String GenDESKey(int keyIdx) {
		return GenSymmetricKey(keyIdx, "05");
	}

	/**
	 * Generate RSA key pair in the specific files of card with the given file
	 * indexes and key size. <BR>
	 * 
	 * @param keySize
	 *            The size of RSA Key. <BR>
	 *            Please refer to the related constants:<BR>
	 *            RSA_BITS_1024 for 1024 bits. <BR>
	 *            RSA_BITS_2048 for 2048 bits. <BR>
	 * @param pubIdx
	 *            The file index for public key file.
	 * @param priIdx
	 *            The file index for private key file.
	 * @return Return 0 if generate a key pair successfully. Refer to the
	 *         constant table definitions at the top of this file for error
	 *         codes.
	 **/
	public String GenRSAKeyPair(int keySize, int pubIdx, int priIdx) {
		String keyType = "";
		String pubKeyIdx = ApduUtils.shortToHex((short) pubIdx);
		String priKeyIdx = ApduUtils.shortToHex((short) priIdx);
		if (keySize == RSA_BITS_1024) {
			keyType = "01";
		} else if (keySize == RSA_BITS_2048) {
			keyType = "02";
		} else {
			// Parameter Error Return: -10
			return RES_PARAMETER;
		}

		String strApduCmd = "B0FB" + keyType + "00" + "04" + pubKeyIdx + priKeyIdx;
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Generate some random bytes.
	 * 
	 * @param randomLen
	 *            The random length desired
	 * @return String [] The String array includes the Result 1 random value
	 *         generated<BR>
	 *         Result for the result value(0 if success), Others failed<BR>
	 * 
	 **/
	public String[] GenRandom(int randomLen) {
		String strLen;
		String strApduCmd;
		String strArray[] = new String[2];
		strLen = ApduUtils.intToHexByte(randomLen);
		strApduCmd = "B0FE" + "0000" + strLen;

		strArray[1] = sendApdu(strApduCmd);
		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK)) {
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		} else {
			strArray[1] = null;
		}

		return strArray;
	}

	/**
	 * Generate SM1 key in the specific file of card by given file index.
	 * 
	 * @param keyIdx
	 *            The file index of the key file in the card.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String GenSM1Key(int keyIdx) {
		return GenSymmetricKey(keyIdx, "08");
	}
	
	/**
	 * Generate SM2 key pair in the specific files of card by given file
	 * indexes.
	 * 
	 * @param pubIdx
	 *            The file index for public key file.
	 * @param priIdx
	 *            The file index for private key file.
	 * @return Return 0 if generate a key pair successfully. Refer to the
	 *         constant table definitions at the top of this file for error
	 *         codes.
	 **/
	public String GenSM2KeyPair(int pubIdx, int priIdx) {
		String type = "03";
		String pubKeyIdx = ApduUtils.shortToHex((short) pubIdx);
		String priKeyIdx = ApduUtils.shortToHex((short) priIdx);
		String strApduCmd = "B0FB" + type + "00" + "04" + pubKeyIdx
				+ priKeyIdx;
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Generate SM4 key in the specific file of card by given file index.
	 * 
	 * @param keyIdx
	 *            The file index of the key file in the card.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String GenSM4Key(int keyIdx) {
		return GenSymmetricKey(keyIdx, "04");
	}

	/**
	 * Generate symmetric key according to the type and file index.
	 * 
	 * @param keyIdx
	 *            The file index of the symmetric key file in the card.
	 * @param type
	 *            The type of symmetric key.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 */
	public String GenSymmetricKey(int keyIdx, String type) {
		String lc = "02";
		String strKeyIdx = ApduUtils.shortToHex((short) keyIdx);
		String strApduCmd = "B0FB" + type + "00" + lc + strKeyIdx;
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Generate TDES key in the specific file of card by given file index.
	 * 
	 * @param keyIdx
	 *            The file index of the TDES key file in the card.
	 * @return Return 0 if generate a key successfully. Refer to the constant
	 *         table definitions at the top of this file for error codes.
	 **/
	public String GenTripleDESKey(int keyIdx) {
		return GenSymmetricKey(keyIdx, "06");
	}

	/**
	 * Get the card information. In secure mode the session key and MAC key
	 * are taken from the front of the response.
	 * 
	 * @return String[] Result for the result value(0 if success), and the
	 *         card information<BR>
	 */
	public String[] GetCardInfo() {
		String[] strArray = new String[2];
		macIncluded = false;
		strArray[1] = sendApdu("B0FF000000");
		macIncluded = true;
		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_DATAIN_SIZE)) {
			// Resend with the length given in SW2
			String strApduCmd = "B0FF0000" + strArray[1].substring(statusLength, statusLength * 2);
			macIncluded = false;
			strArray[1] = sendApdu(strApduCmd);
			macIncluded = true;
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				if (secureMode) {
					if (strArray[1].length() > fullKeyLength) {
						sessionKey = strArray[1].substring(0, halfKeyLength);
						macKey = strArray[1].substring(halfKeyLength, fullKeyLength);
						strArray[1] = strArray[1].substring(fullKeyLength, (strArray[1].length() - statusLength * 2));
					} else {
						strArray[0] = RES_BACK_DATA;
						strArray[1] = null;
					}
				} else {
					strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
				}
			} else {
				strArray[1] = null;
			}
		} else if (strArray[0].equals(RES_OK)) {
			if (secureMode) {
				if (strArray[1].length() > fullKeyLength) {
					sessionKey = strArray[1].substring(0, halfKeyLength);
					macKey = strArray[1].substring(halfKeyLength, fullKeyLength);
					strArray[1] = strArray[1].substring(fullKeyLength, (strArray[1].length() - statusLength * 2));
				} else {
					strArray[0] = RES_BACK_DATA;
					strArray[1] = null;
				}
			} else {
				strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
			}
		} else {
			strArray[1] = null;
		}

		return strArray;
	}

	/**
	 * Read file information
	 * 
	 * @param fileIdx
	 *            The file index
	 * @return String [] The String array includes the Result 1 file information
	 *         <BR>
	 *         Result for the result value(0 if success), Others failed<BR>
	 **/
	public String[] GetFileInfo(int fileIdx) {
		String strApduCmd = "B0B1" + ApduUtils.shortToHex((short) fileIdx) + "08";
		String strArray[] = new String[2];
		strArray[1] = sendApdu(strApduCmd);
		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK)) {
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		} else {
			strArray[1] = null;
		}

		return strArray;
	}

	/**
	 * Get PIN try counter.
	 * 
	 * @param pinIdx
	 *            PIN index
	 * @return Return the try count, or an error code.
	 **/
	public String GetPINTryCount(int pinIdx) {
		String strApduCmd = "B02001" + ApduUtils.intToHexByte(pinIdx)
				+ "00";
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Get PUK try counter.
	 * 
	 * @param pukIdx
	 *            PUK index
	 * @return Return the try count, or an error code.
	 */
	public String GetPUKTryCount(int pukIdx) {
		String strApduCmd = "B02C01" + ApduUtils.intToHexByte(pukIdx)
				+ "00";
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Get SM2 ID
	 * 
	 * @return String [] The String array includes the Result 1 SM2 ID<BR>
	 *         Result for the result value(0 if success), Others failed<BR>
	 **/
	public String[] GetSM2Id() {
		String[] strArray = new String[2];
		String strApduCmd = "B0F80101" + "00";

		strArray[1] = sendApdu(strApduCmd);
		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK)) {
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		} else {
			strArray[1] = null;
		}
		return strArray;
	}

	/**
	 * Get SM2 parameters.
	 * 
	 * @return result code followed by the parameter list: A, B, Xg, Yg, P, N
	 **/
	public String[] GetSM2Param() {
		String[] strArray = new String[7];
		String strApduCmd = "B0F80102" + "C0";

		String result = sendApdu(strApduCmd);
		strArray[0] = toResultCode(result);

		String a, b, xG, yG, p, n;

		if (strArray[0].equals(RES_OK)) {
			try {
				a = result.substring(0 * 64, 1 * 64);
				b = result.substring(1 * 64, 2 * 64);
				xG = result.substring(2 * 64, 3 * 64);
				yG = result.substring(3 * 64, 4 * 64);
				p = result.substring(4 * 64, 5 * 64);
				n = result.substring(5 * 64, 6 * 64);
				strArray[1] = a;
				strArray[2] = b;
				strArray[3] = xG;
				strArray[4] = yG;
				strArray[5] = p;
				strArray[6] = n;
			} catch (Exception e) {
				strArray[0] = RES_BACK_DATA;
				strArray[1] = null;
				strArray[2] = null;
				strArray[3] = null;
				strArray[4] = null;
				strArray[5] = null;
				strArray[6] = null;
			}
		} else {
			strArray[1] = null;
			strArray[2] = null;
			strArray[3] = null;
			strArray[4] = null;
			strArray[5] = null;
			strArray[6] = null;
		}
		return strArray;
	}

	/**
	 * 
	 * Open the secure element service. <BR>
	 * 
	 * @param context
	 *            the application context
	 * @param aid
	 *            the AID (hex) of the card applet, opened as a logical channel
	 * @param serial
	 *            serial used in OTI mode; its first 6 characters (spaces
	 *            removed) are used.<BR>
	 * @param mode
	 *            MODE_MANAGE or MODE_OTI. <BR>
	 * @param listener
	 *            receives whether the secure element is supported
	 */
	public void OpenSEService(Context context, String aid, String serial,
			int mode, SCSupported listener) {
		this.context = context;
		this.aid = aid;
		this.seSerial = serial;
		this.supportListener = listener;
		

		// Mode detection
		if (mode == MODE_MANAGE) {
			seSerial = "000000";
		} else if (serial == null || serial.replace(" ", "").length() < 6) {
			seSerial = "000000";
		} else {
			seSerial = serial.replace(" ", "").substring(0, 6);
		}
		getSDKVersion();
		initReader();
	}

	/**
	 * Calculate with the RSA private key
	 * 
	 * @param cipherText
	 *            input data in hex format
	 * @param priKeyFlag
	 *            selects P1 "00" when true, "01" when false.
	 * @param priKeyIdx
	 *            The file index for private key file.
	 * @return Result for the result value(0 if success), and the output data<BR>
	 */
	public String[] RSAPriKeyCalc(String cipherText, boolean priKeyFlag, int priKeyIdx) {
		String[] strArray = new String[2];

		cipherText = ApduUtils.shortToHex((short) priKeyIdx) + cipherText;
		String flag = priKeyFlag == true ? "00" : "01";

		if ((cipherText.length() / 2) > maxChunkSize) {
			int iRemLen = cipherText.length() / 2;
			strArray[1] = sendApdu("B0F9"
					+ flag
					+ "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ cipherText.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				cipherText = cipherText.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0F9"
							+ flag
							+ "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ cipherText.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						cipherText = cipherText.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strArray[1] = sendApdu("B0F9"
						+ flag
						+ "03"
						+ ApduUtils.intToHexByte(cipherText.length() / 2)
						+ cipherText);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strArray[1] = sendApdu("B0F9"
					+ flag
					+ "00"
					+ ApduUtils.intToHexByte(cipherText.length() / 2)
					+ cipherText);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * Calculate with the RSA public key
	 * 
	 * @param plainText
	 *            input data in hex format.
	 * @param pubKeyIdx
	 *            public key file index
	 * @return [0]: result code, [1]: output data
	 */
	public String[] RSAPubKeyCalc(String plainText, int pubKeyIdx) {
		String[] strArray = new String[2];
		plainText = ApduUtils.shortToHex((short) pubKeyIdx) + plainText;
		if ((plainText.length() / 2) > maxChunkSize) {
			int iRemLen = plainText.length() / 2;
			strArray[1] = sendApdu("B0F90001"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ plainText.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				plainText = plainText.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0F90002"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ plainText.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						plainText = plainText.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strArray[1] = sendApdu("B0F90003"
						+ ApduUtils.intToHexByte(plainText.length() / 2)
						+ plainText);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strArray[1] = sendApdu("B0F90000"
					+ ApduUtils.intToHexByte(plainText.length() / 2)
					+ plainText);
		}

		strArray[0] = toResultCode(strArray[1]);

		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * Read data from the file at the given offset. <BR>
	 * 
	 * @param fileIdx
	 *            The file index
	 * @param offset
	 *            The start position of read, unit in byte.
	 * @param readLen
	 *            Length , the length of data to be read, unit in byte.
	 * @return String [] The String array includes 1 .return value 2 . file
	 *         data value read <BR>
	 *         Result for the result value(0 if success), Others failed<BR>
	 */
	public String[] ReadFile(int fileIdx, int offset, int readLen) {
		String strApduCmd = "B0A4000C" + "02"
				+ ApduUtils.shortToHex((short) fileIdx);
		String[] strArray = new String[2];
		String strTemp = "";

		strArray[1] = sendApdu(strApduCmd);
		strArray[0] = toResultCode(strArray[1]);
		if (!strArray[0].equals(RES_OK)) {
			strArray[1] = null;
			return strArray;
		}

		while (readLen > maxChunkSize) {
			strArray[1] = sendApdu("B0B0" + ApduUtils.shortToHex((short) offset)
					+ ApduUtils.intToHexByte(maxChunkSize));
			strArray[0] = toResultCode(strArray[1]);
			if (!strArray[0].equals(RES_OK)) {
				strArray[1] = null;
				return strArray;
			}

			strTemp += strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
			readLen = readLen - maxChunkSize;
			offset = offset + maxChunkSize;
		}

		strArray[1] = sendApdu("B0B0" + ApduUtils.shortToHex((short) offset)
				+ ApduUtils.intToHexByte(readLen));

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK)) {
			strArray[1] = strTemp +  strArray[1].substring(0, strArray[1].length() - statusLength * 2);
		} else {
			strArray[1] = null;
		}
		return strArray;
	}

	/**
	 * Calculate the SHA-1 hash value.
	 * 
	 * @param data
	 *            The data to be hashed in hex decimal format.
	 * @return Result for the result value(0 if success), and the hash value<BR>
	 */
	public String[] SHA1Calc(String data) {
		return sendHashCommand(data, "01");
	}

	/**
	 * Calculate the SHA-256 hash value.
	 * 
	 * @param data
	 *            The data to be hashed in hex decimal format.
	 * @return Result for the result value(0 if success), and the hash value<BR>
	 */
	public String[] SHA256Calc(String data) {
		return sendHashCommand(data, "02");
	}

	/**
	 * SM1 decryption in CBC mode.
	 * 
	 * @param cipherText
	 *            The cipherText which is a hex decimal string.
	 * @param key
	 *            Decryption key, or null to use a key file
	 * @param idx
	 *            index of keyfile store in the card
	 * @param iv
	 *            The initialization vector which is a hex decimal string. <BR>
	 * @return Result Result code (0 if success), and plaintext if successfully
	 */
	public String[] SM1DecryptCBC(String cipherText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, iv, "26");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, iv, "27");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * SM1 decryption in ECB mode. <BR>
	 * 
	 * @param cipherText
	 *            The ciphertext which is a hex decimal string.
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param idx
	 *            The key index of a key file for decryption. <BR>
	 * @return Result Result code (0 if success), and plaintext if success <BR>
	 */
	public String[] SM1DecryptECB(String cipherText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, "", "22");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, "", "23");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * SM1 encryption in CBC mode. <BR>
	 * 
	 * @param plainText
	 *            The plaintext which is a hex decimal string.
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption. <BR>
	 * @param iv
	 *            The initialization vector which is a hex decimal string. <BR>
	 * @return Result Result code (0 if success), and ciphertext if success <BR>
	 */
	public String[] SM1EncryptCBC(String plainText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, iv, "24");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, iv, "25");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * SM1 encryption in ECB mode.
	 * <BR>
	 * 
	 * @param plainText
	 *            The plaintext which is a hex decimal string.
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption. <BR>
	 * @return Result Result code (0 if success), and ciphertext if success <BR>
	 */
	public String[] SM1EncryptECB(String plainText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, "", "20");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, "", "21");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * The SDK SM2 Decrypt Function:<br>
	 * 
	 * @param cipherText
	 *            the hex string needed decrypt.
	 * @param keyIndex
	 *            the key index of a key file for decryption in the card.
	 * @return Result Result code (0 if success), and the decrypted data <BR>
	 */
	public String[] SM2Decrypt(String cipherText, int keyIndex) {
		String[] strArray = new String[2];
		cipherText = ApduUtils.shortToHex((short) keyIndex) + cipherText;

		String strApduCmd;
		if ((cipherText.length() / 2) > maxChunkSize) {
			int iRemLen = cipherText.length() / 2;
			strArray[1] = sendApdu("B0F702" + "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ cipherText.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				cipherText = cipherText.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0F702" + "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ cipherText.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						cipherText = cipherText.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strApduCmd = "B0F702" + "03"
						+ ApduUtils.intToHexByte(cipherText.length() / 2)
						+ cipherText;
				strArray[1] = sendApdu(strApduCmd);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strApduCmd = "B0F702" + "00"
					+ ApduUtils.intToHexByte(cipherText.length() / 2) + cipherText;
			strArray[1] = sendApdu(strApduCmd);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * The SDK SM2 Encrypt Function:<br>
	 * 
	 * @param plainText
	 *            the string needed encrypt
	 * @param keyIndex
	 *            the key index of a key file for encryption in the card.
	 * @return Result Result code (0 if success), and the encrypted data <BR>
	 */
	public String[] SM2Encrypt(String plainText, int keyIndex) {
		String[] strArray = new String[2];
		plainText = ApduUtils.shortToHex((short) keyIndex) + plainText;

		String strApduCmd;
		if ((plainText.length() / 2) > maxChunkSize) {
			int iRemLen = plainText.length() / 2;
			strArray[1] = sendApdu("B0F701" + "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ plainText.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				plainText = plainText.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0F701" + "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ plainText.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						plainText = plainText.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strApduCmd = "B0F701" + "03"
						+ ApduUtils.intToHexByte(plainText.length() / 2)
						+ plainText;
				strArray[1] = sendApdu(strApduCmd);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strApduCmd = "B0F701" + "00"
					+ ApduUtils.intToHexByte(plainText.length() / 2) + plainText;
			strArray[1] = sendApdu(strApduCmd);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * The SDK SM2 Sign Function:<br>
	 * 
	 * @param plainText
	 *            message to be sign.
	 * @param textType
	 *            0 means original text signing 1 indicates the original text
	 *            has been hashed
	 * @param priKeyIndex
	 *            private key index.
	 * @return Result Result code (0 if success), and the signature <BR>
	 */
	public String[] SM2Sign(String plainText, byte textType, int priKeyIndex) {
		String[] strArray = new String[2];
		plainText = ApduUtils.shortToHex((short) priKeyIndex) + plainText;

		String strApduCmd;
		if (textType == SM2_TEXT_HASH) {
			if ((plainText.length() / 2) != 34) {
				strArray[0] = RES_BACK_DATA;
				strArray[1] = null;
				return strArray;
			}
			strApduCmd = "B0F703" + "00" + "22" + plainText;
			strArray[1] = sendApdu(strApduCmd);
		} else if (textType == SM2_TEXT_ORIGINAL) {
			if ((plainText.length() / 2) > maxChunkSize) {
				int iRemLen = plainText.length() / 2;
				strArray[1] = sendApdu("B0F704" + "01"
						+ ApduUtils.intToHexByte(maxChunkSize)
						+ plainText.substring(0, maxChunkSize * 2));
				strArray[0] = toResultCode(strArray[1]);
				if (strArray[0].equals(RES_OK)) {
					iRemLen -= maxChunkSize;
					plainText = plainText.substring(maxChunkSize * 2);
					while (iRemLen > maxChunkSize) {
						strArray[1] = sendApdu("B0F704" + "02"
								+ ApduUtils.intToHexByte(maxChunkSize)
								+ plainText.substring(0, maxChunkSize * 2));
						strArray[0] = toResultCode(strArray[1]);
						if (strArray[0].equals(RES_OK)) {
							iRemLen -= maxChunkSize;
							plainText = plainText.substring(maxChunkSize * 2);
						} else {
							strArray[1] = null;
							return strArray;
						}
					}
					strArray[1] = sendApdu("B0F704" + "03"
							+ ApduUtils.intToHexByte(plainText.length() / 2)
							+ plainText);
				} else {
					strArray[1] = null;
					return strArray;
				}
			} else {
				strApduCmd = "B0F704" + "00"
						+ ApduUtils.intToHexByte(plainText.length() / 2)
						+ plainText;
				strArray[1] = sendApdu(strApduCmd);
			}
		} else {
			strArray[0] = RES_PARAMETER;
			strArray[1] = null;
			return strArray;
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * SDK SM2 Sign Verify function:<br>
	 * 
	 * @param signature
	 *            the signature to be verified
	 * @param textType
	 *            0 means original text signing 1 indicates the original text
	 *            has been hashed
	 * @param plainText
	 *            the signed text
	 * @param pubKeyIndex
	 *            the public key index.
	 * @return return the verify result, 0 verify success, others verify failed<BR>
	 */
	public String SM2SignVerify(String signature, byte textType, String plainText, int pubKeyIndex) {

		plainText = ApduUtils.shortToHex((short) pubKeyIndex) + plainText
				+ signature;

		String strApduCmd;
		if (textType == SM2_TEXT_HASH) {
			if ((plainText.length() / 2) != 98) {
				return RES_BACK_DATA;
			}
			strApduCmd = "B0F705" + "00" + "62" + plainText;
			strApduCmd = sendApdu(strApduCmd);
		} else if (textType == SM2_TEXT_ORIGINAL) {
			if ((plainText.length() / 2) > maxChunkSize) {
				int iRemLen = plainText.length() / 2;
				strApduCmd = "B0F706" + "01"
						+ ApduUtils.intToHexByte(maxChunkSize)
						+ plainText.substring(0, maxChunkSize * 2);
				String strResultCode = toResultCode(sendApdu(strApduCmd));
				if (strResultCode.equals(RES_OK)) {
					iRemLen -= maxChunkSize;
					plainText = plainText.substring(maxChunkSize * 2);
					while (iRemLen > maxChunkSize) {
						strApduCmd = "B0F706" + "02"
								+ ApduUtils.intToHexByte(maxChunkSize)
								+ plainText.substring(0, maxChunkSize * 2);
						strResultCode = toResultCode(sendApdu(strApduCmd));
						if (strResultCode.equals(RES_OK)) {
							iRemLen -= maxChunkSize;
							plainText = plainText.substring(maxChunkSize * 2);
						} else {
							return strResultCode;
						}
					}
					strApduCmd = "B0F706" + "03"
							+ ApduUtils.intToHexByte(plainText.length() / 2)
							+ plainText;
					strApduCmd = sendApdu(strApduCmd);
				} else {
					return strResultCode;
				}
			} else {
				strApduCmd = "B0F706" + "00"
						+ ApduUtils.intToHexByte(plainText.length() / 2)
						+ plainText;
				strApduCmd = sendApdu(strApduCmd);
			}
		} else {
			return RES_PARAMETER;
		}

		return toResultCode(strApduCmd);
	}

	/**
	 * Calculate the SM3 hash value.
	 * 
	 * @param data
	 *            The data to be hashed in hex decimal format.
	 * @return Result for the result value(0 if success), and the hash value<BR>
	 */
	public String[] SM3Calc(String data) {
		return sendHashCommand(data, "03");
	}

	/**
	 * SM4 decryption in CBC mode.
	 * 
	 * @param cipherText
	 *            The ciphertext which is a hex decimal string.
	 * @param key
	 *            Decryption key, or null to use a key file
	 * @param idx
	 *            index of keyfile store in the card
	 * @param iv
	 *            The initialization vector which is a hex decimal string. <BR>
	 * @return Result Result code (0 if success), and plaintext if successfully
	 */
	public String[] SM4DecryptCBC(String cipherText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, iv, "06");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, iv, "07");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * SM4 decryption in ECB mode. <BR>
	 * 
	 * @param cipherText
	 *            The ciphertext which is a hex decimal string.
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param idx
	 *            The key index of a key file for decryption. <BR>
	 * @return Result Result code (0 if success), and plaintext if success <BR>
	 */
	public String[] SM4DecryptECB(String cipherText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, "", "02");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, "", "03");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * SM4 encryption in CBC mode. <BR>
	 * 
	 * @param plainText
	 *            The plaintext which is a hex decimal string.
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption. <BR>
	 * @param iv
	 *            The initialization vector which is a hex decimal string. <BR>
	 * @return Result Result code (0 if success), and ciphertext if success <BR>
	 */
	public String[] SM4EncryptCBC(String plainText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, iv, "04");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, iv, "05");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * SM4 encryption in ECB mode.
	 * <BR>
	 * 
	 * @param plainText
	 *            The plaintext which is a hex decimal string.
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption. <BR>
	 * @return Result Result code (0 if success), and ciphertext if success <BR>
	 */
	public String[] SM4EncryptECB(String plainText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, "", "00");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, "", "01");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * Select file according to the input file index .
	 * 
	 * @param fileIdx
	 *            The file index.
	 * @return Return 0 if select file successfully.
	 **/
	public String SelectFile(int fileIdx) {
		String strFileIdx = ApduUtils.shortToHex((short) fileIdx);
		String strApduCmd = "B0A4000C" + "02" + strFileIdx;
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Send APDU. The APDU command can't be larger than 247 bytes. <BR>
	 * 
	 * @return The return for the card response string value is in hex format.
	 * @exception Exception
	 *                if the channel is not a Java card or the command is too
	 *                long
	 */
	public String SendAPDU(String strCommand) throws Exception {
		if (seService.getChannelStatus() == 1) {
			strCommand = strCommand.toUpperCase();
			strCommand = strCommand.replace(" ", "");
			if ((strCommand.length() / 2) > maxApduLength)
				throw new Exception("The Lc of APDU command can not be larger "
						+ "than " + maxApduLength);
			return sendApdu(strCommand);
		}
		throw new Exception("Only Java card supported");
	}

	/**
	 * Set SM2 ID.
	 * 
	 * @param id
	 *            SM2 ID in hex format
	 * @return Return 0 if set SM2 ID successfully. Refer to the constant table
	 *         definitions at the top of this file for error codes.
	 **/
	public String SetSM2Id(String id) {
		return toResultCode(sendApdu("B0F800" + "01" + ApduUtils.intToHexByte(id.length()/2) + id));
	}

	/**
	 * Set parameter of SM2.
	 * 
	 * @param A
	 *            A parameter
	 * @param B
	 *            B parameter
	 * @param Xg
	 *            Xg parameter
	 * @param Yg
	 *            Yg parameter
	 * @param P
	 *            P parameter
	 * @param N
	 *            N parameter
	 * @return Return 0 if set the parameters successfully. Refer to the
	 *         constant table definitions at the top of this file for error
	 *         codes.
	 **/
	public String SetSM2Param(String A, String B, String Xg, String Yg, String P, String N) {

		String arg = A + B + Xg + Yg + P + N;
		if (arg.length() / 2 != 192) {
			return RES_BACK_DATA;
		}

		return toResultCode(sendApdu("B0F800" + "02" + "C0" + arg));
	}

	/**
	 * Triple DES decryption in CBC mode. <BR>
	 * 
	 * @param cipherText
	 *            The data to be decrypted in hex formatted. <BR>
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param idx
	 *            The key index of a key file for decryption.
	 * @param iv
	 *            The initialization vector in hex formatted. <BR>
	 * @return Result for the result value(0 if success), Others failed<BR>
	 * 
	 */
	public String[] TripleDESDecryptCBC(String cipherText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, iv, "16");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, iv, "17");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * Triple DES decryption in ECB mode. <BR>
	 * 
	 * @param cipherText
	 *            The data to be decrypted in hex formatted. <BR>
	 * @param key
	 *            The key for decryption in hex formatted, or null to use a
	 *            key file. <BR>
	 * @param idx
	 *            The key index of a key file for decryption.
	 * @return Result <BR>
	 * 
	 */
	public String[] TripleDESDecryptECB(String cipherText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(cipherText, key, idx, "", "12");
		else if (idx != 0)
			return sendCipherCommand(cipherText, key, idx, "", "13");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * 
	 * Triple DES encryption in CBC mode. <BR>
	 * 
	 * @param plainText
	 *            The data to be encrypted in hex formatted. <BR>
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption.
	 * @param iv
	 *            The initialization vector in hex formatted. <BR>
	 * @return Result <BR>
	 * 
	 */
	public String[] TripleDESEncryptCBC(String plainText, String key, int idx, String iv) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, iv, "14");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, iv, "15");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}


	/**
	 * 
	 * Triple DES encryption in ECB mode. <BR>
	 * 
	 * @param plainText
	 *            The data to be encrypted in hex formatted. <BR>
	 * @param key
	 *            The key to be used encryption in hex formatted, or null to
	 *            use a key file. <BR>
	 * @param idx
	 *            The key index of a key file for encryption.
	 * @return Result <BR>
	 * 
	 */
	public String[] TripleDESEncryptECB(String plainText, String key, int idx) {
		String[] strArray = new String[2];
		if (key != null)
			return sendCipherCommand(plainText, key, idx, "", "10");
		else if (idx != 0)
			return sendCipherCommand(plainText, key, idx, "", "11");

		strArray[0] = RES_PARAMETER;
		strArray[1] = null;
		return strArray;
	}

	/**
	 * Unlock PIN counter and set PIN value.
	 * 
	 * @param pukIdx
	 *            index.
	 * @param puk
	 *            PUK value in hex decimal format.
	 * @param pin
	 *            PIN value in hex decimal format.
	 * @return Return 0 if unlock PIN successfully. Refer to the constant table
	*			definitions at the top of this file for error codes.
	 **/
	public String UnlockPIN(int pukIdx, String puk, String pin) {
		String resultPIN;
		byte[] oldBuffer = ApduUtils.hexToBytes(puk);
		byte[] newBuffer = ApduUtils.hexToBytes(pin);
		byte[] pinBuffer;
		if (oldBuffer == null || newBuffer == null) {
			return null;
		}

		pinBuffer = new byte[2 + oldBuffer.length + newBuffer.length];
		pinBuffer[0] = (byte) oldBuffer.length;
		System.arraycopy(oldBuffer, 0, pinBuffer, 1, oldBuffer.length);
		pinBuffer[1 + oldBuffer.length] = (byte) newBuffer.length;
		System.arraycopy(newBuffer, 0, pinBuffer, 2 + oldBuffer.length,
				newBuffer.length);

		if (secureMode) {
			pendingRandom = randomBytes(4);
			resultPIN = encryptPinBlock(pinBuffer, pendingRandom);
		} else {
			resultPIN = ApduUtils.bytesToHex(pinBuffer);
		}

		if (resultPIN == null) {
			return null;
		}

		String pinLen = ApduUtils.intToHexByte(resultPIN.length() / 2);
		String cmd = "B02C00" + ApduUtils.intToHexByte(pukIdx) + pinLen + resultPIN;
		cmd = sendApdu(cmd);
		return toResultCode(cmd);
	}

	/**
	 * Verify specific PIN.
	 * 
	 * @param pinIdx
	 *            PIN index.
	 * @param pin
	 *            PIN value in hex decimal format.
	 * @return Return 0 if verify PIN successfully. Refer to the constant table
	*			definitions at the top of this file for error codes.
	 **/
	public String VerifyPIN(int pinIdx, String pin) {
		byte[] bPin = ApduUtils.hexToBytes(pin);
		byte[] pinBuffer;
		if (bPin == null) {
			return null;
		}

		pinBuffer = new byte[bPin.length + 1];
		pinBuffer[0] = (byte) bPin.length;
		System.arraycopy(bPin, 0, pinBuffer, 1, bPin.length);

		String strApduCmd;
		if (secureMode) {
			pendingRandom = randomBytes(4);
			String resultPIN = encryptPinBlock(pinBuffer, pendingRandom);
			String pinLen = ApduUtils.intToHexByte(resultPIN.length() / 2);
			strApduCmd = "B02000" + ApduUtils.intToHexByte(pinIdx) + pinLen + resultPIN;
		} else {
			String pinLen = ApduUtils.intToHexByte(pin.length() / 2);
			strApduCmd = "B02000" + ApduUtils.intToHexByte(pinIdx) + pinLen + pin;
		}

		// VerifyPIN Result
		return toResultCode(sendApdu(strApduCmd));
	}

	/**
	 * Write data to the file.
	 * 
	 * @param fileIdx
	 *            The index of the file to be written.
	 * @param offset
	 *            The start position of write, unit of bytes.
	 * @param data
	 *            The data to be written in hex formatted.
	 * @return Return 0 if write data successfully. Refer to the constant table
	*			definitions at the top of this file for error codes.
	 **/
	public String WriteFile(int fileIdx, int offset, String data) {

		String strFileIdx = ApduUtils.shortToHex((short) fileIdx);

		// Select File
		String strApduCmd = "B0A4000C" + "02" + strFileIdx;
		String strResultCode = toResultCode(sendApdu(strApduCmd));
		if (!strResultCode.equals(RES_OK)) // Error: Return error
			return strResultCode;

		while (data.length() / 2 > maxChunkSize) {
			strApduCmd = "B0D6"
					+ ApduUtils.shortToHex((short) offset)
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ data.substring(0, maxChunkSize * 2);
			strResultCode = toResultCode(sendApdu(strApduCmd));
			if (!strResultCode.equals(RES_OK)) // Error: Return error
				return strResultCode;
			offset += maxChunkSize;
			data = data.substring(maxChunkSize * 2);
		}

		strApduCmd = "B0D6" + ApduUtils.shortToHex((short) offset)
				+ ApduUtils.intToHexByte(data.length() / 2) + data;
		return toResultCode(sendApdu(strApduCmd));
	}
	
	/**
	 * @return The OTI type of the card. Please refer to the OTI_TYPE_
	 * 			constants.
	 */
	public int getOtiType() {
		return seService.getCurrentMode();
	}

	public void setHighSpeed1Used(boolean used) {
		OtiManager.setSmartCardEnabled(used);
	}

	public void setHighSpeed2Used(boolean used) {
		OtiManager.setExternalEnabled(used);
	}

	public void setLowSpeed1Used(boolean used) {
		OtiManager.setSmsEnabled(used);
	}

	public void setLowSpeed2Used(boolean used) {
		OtiManager.setContactsEnabled(used);
	}

	public void setPrintLog(boolean enable) {
		ApduUtils.logEnabled = enable;
	}

	/**
	 * Map the status word of a card response to a result code.
	 */
	private String toResultCode(String strResponse) {
		if (strResponse == null || strResponse.length() < statusLength * 2) {
			return RES_IO_FAILED;
		}
		if (strResponse.endsWith("9000")) {
			return RES_OK;
		}
		if (strResponse.startsWith("63C")) {
			// remaining try count
			return strResponse.substring(statusLength * 2 - 1, statusLength * 2);
		}
		if (strResponse.equalsIgnoreCase("6700") || strResponse.startsWith("6C")) {
			return RES_DATAIN_SIZE;
		}
		if (strResponse.equalsIgnoreCase("6982") || strResponse.equalsIgnoreCase("9804")
				|| strResponse.equalsIgnoreCase("698F")) {
			return RES_NO_POWER;
		}
		if (strResponse.equalsIgnoreCase("6A87") || strResponse.equalsIgnoreCase("6A86")
				|| strResponse.equalsIgnoreCase("6989")) {
			return RES_DATA_PARAMETE;
		}
		if (strResponse.equalsIgnoreCase("6A82")) {
			return RES_FILE_NOT_EXIST;
		}
		if (strResponse.equalsIgnoreCase("6F88")) {
			return RES_FILE_EXIST;
		}
		if (strResponse.equalsIgnoreCase("6983")) {
			return RES_CARD_LOCKED;
		}
		if (strResponse.equalsIgnoreCase("6A83")) {
			return RES_NOT_SUPPORT;
		}
		if (strResponse.equalsIgnoreCase("6988")) {
			return RES_WRONG_MAC;
		}
		if (strResponse.equalsIgnoreCase("6F00") || strResponse.equalsIgnoreCase("6F01")) {
			return RES_UNKNOWN;
		}
		return RES_BACK_DATA;
	}

	/**
	 * Send a symmetric cipher command, split into chunks when the data is
	 * too long for one APDU.
	 */
	private String[] sendCipherCommand(String data, String key, int keyIdx, String iv, String type) {
		String[] strArray = new String[2];
		String cmdData;
		if (key != null) {
			cmdData = key + iv + data;
		} else {
			if (keyIdx == 0) {
				strArray[0] = RES_PARAMETER;
				strArray[1] = null;
				return strArray;
			}
			cmdData = ApduUtils.shortToHex((short) keyIdx) + iv + data;
		}

		if ((cmdData.length() / 2) > maxChunkSize) {
			int iRemLen = cmdData.length() / 2;
			strArray[1] = sendApdu("B0FD" + type + "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ cmdData.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				cmdData = cmdData.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0FD" + type + "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ cmdData.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						cmdData = cmdData.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strArray[1] = sendApdu("B0FD" + type + "03"
						+ ApduUtils.intToHexByte(cmdData.length() / 2)
						+ cmdData);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strArray[1] = sendApdu("B0FD" + type + "00"
					+ ApduUtils.intToHexByte(cmdData.length() / 2) + cmdData);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * Send a hash command, split into chunks when the data is too long for
	 * one APDU.
	 */
	private String[] sendHashCommand(String data, String type) {
		String[] strArray = new String[2];
		if ((data.length() / 2) > maxChunkSize) {
			int iRemLen = data.length() / 2;
			strArray[1] = sendApdu("B0FC" + type + "01"
					+ ApduUtils.intToHexByte(maxChunkSize)
					+ data.substring(0, maxChunkSize * 2));
			strArray[0] = toResultCode(strArray[1]);
			if (strArray[0].equals(RES_OK)) {
				iRemLen -= maxChunkSize;
				data = data.substring(maxChunkSize * 2);
				while (iRemLen > maxChunkSize) {
					strArray[1] = sendApdu("B0FC" + type + "02"
							+ ApduUtils.intToHexByte(maxChunkSize)
							+ data.substring(0, maxChunkSize * 2));
					strArray[0] = toResultCode(strArray[1]);
					if (strArray[0].equals(RES_OK)) {
						iRemLen -= maxChunkSize;
						data = data.substring(maxChunkSize * 2);
					} else {
						strArray[1] = null;
						return strArray;
					}
				}
				strArray[1] = sendApdu("B0FC" + type + "03"
						+ ApduUtils.intToHexByte(data.length() / 2)
						+ data);
			} else {
				strArray[1] = null;
				return strArray;
			}
		} else {
			strArray[1] = sendApdu("B0FC" + type + "00"
					+ ApduUtils.intToHexByte(data.length() / 2) + data);
		}

		strArray[0] = toResultCode(strArray[1]);
		if (strArray[0].equals(RES_OK))
			strArray[1] = strArray[1].substring(0, (strArray[1].length() - statusLength * 2));
		else
			strArray[1] = null;
		return strArray;
	}

	/**
	 * Adjust the length byte and append the random value and MAC to the
	 * command.
	 */
	private String wrapApdu(String apdu) {
		int lc = Integer.valueOf(apdu.substring(lcOffset, leOffset), 16);

		if (apdu.length() / 2 == headerLength && lc > 0) {
			lc += (checkLength + macLength);
			apdu = apdu.substring(0, lcOffset) + ApduUtils.intToHexByte(lc);
		}

		// compute MAC
		String rawApdu = apdu.substring(headerLength * 2);
		String data;
		int len = rawApdu.length();
		if (len == 0) {
			return apdu;
		} else {
			if ((len / 2) % 8 != 0) {
				data = rawApdu + "80";
				len += 2;
				while ((len / 2) % 8 != 0) {
					data += "00";
					len += 2;
				}
			} else {
				data = rawApdu + "8000000000000000";
			}
		}

		byte[] ranData = new byte[8];
		ranData[0] = 0x00;
		ranData[1] = 0x00;
		ranData[2] = 0x00;
		ranData[3] = 0x00;

		// random number for MAC calculation
		if (pendingRandom == null) {
			System.arraycopy(randomBytes(4), 0, ranData, 4, 4);
		} else {
			System.arraycopy(pendingRandom, 0, ranData, 4, 4);
			pendingRandom = null;
		}

		String ranStr = DesCrypto.bytesToHex(ranData)
				+ DesCrypto.bytesToHex(invertBytes(ranData));

		try {
			String mac = DesCrypto.tripleDesEncrypt(sessionKey, ranStr);
			mac = mac.substring(0, 16);
			mac = DesCrypto.encrypt(mac, data, "0000000000000000",
					"DES/CBC/NoPadding");
			mac = mac.substring(mac.length() - 16, mac.length() - 8);
			mac = ranStr.substring(8, 16) + mac;
			String checkStr = Integer.toString(apdu.substring(leOffset).length() / 2 + macLength
					+ checkLength, 16).toUpperCase();
			if (checkStr.length() < 2) {
				checkStr = "0" + checkStr;
			}
			apdu = apdu.substring(0, lcOffset) + checkStr
					+ apdu.substring(leOffset) + mac;

		} catch (Exception ex) {
			return null;
		}
		// end of MAC calculation

		return apdu;
	}

	private String sendApdu(String strCommand) {
		byte[] bApdu = null;

		bApdu = ApduUtils.hexToBytes(strCommand);

		byte[] bReturn = handleCommand(bApdu);
		String strReturn = ApduUtils.bytesToHex(bReturn);
		if(strReturn != null){
			strReturn = strReturn.toUpperCase();
		}
		return strReturn;
	}

	private class SendThread extends Thread {
		private Handler handler;
		private byte[] data;

		public SendThread(Handler handler, byte[] data) {
			this.handler = handler;
			this.data = data;
		}

		@Override
		public void run() {
			Message msg = Message.obtain(handler, MSG_FAILURE);
			byte[] response = null;
			if(!secureMode){
				response = sendPlain(data);

				if(response == null){
					msg = Message.obtain(handler, MSG_FAILURE, response);
					msg.sendToTarget();
					return;
				}
			} else {
				try {
					response = sendSecure(data);
				} catch (Exception e) {
					msg = Message.obtain(handler, MSG_FAILURE, null);
					msg.sendToTarget();
					return;
				}
			}
			msg = Message.obtain(handler, MSG_SUCCESS, response);

			msg.sendToTarget();
		}
	}

	/**
	 * Receives whether the secure element is supported.
	 */
	public interface SCSupported {
		public void isSupported(boolean isSupport);
	}

	private void initReader() {
		seService = new OtiManager(context, aid, seSerial, new OtiManager.ResultListener() {
			@Override
			public void onResult(boolean success) {
				// 1: reader stopped, 0: reader running
				Message msg = Message.obtain(handler, msgReaderStop);
				if (success) {
					msg = Message.obtain(handler, msgReaderRun);
					connected = success;
				}
				msg.sendToTarget();
				isJavaCard = seService.getChannelStatus() == 1;
				int otiType = getOtiType();
				String str = "OTI Type: ";
				
				switch (otiType) {
				case OTI_TYPE_HIGH_SPEED_1:
					str += "High Speed 1";
					break;
				
				case OTI_TYPE_HIGH_SPEED_2:					
					str += "High Speed 2";
					break;

				case OTI_TYPE_LOW_SPEED_1:
					str += "Low Speed 1";
					break;

				case OTI_TYPE_LOW_SPEED_2_1:
				case OTI_TYPE_LOW_SPEED_2_2:
					str += "Low Speed 2";
					break;
				
				case OTI_TYPE_NOT_SUPPORT:
				default:
					str += "Not Support";
					break;
				}
			}		
		});
	}

	private byte[] handleCommand(byte[] bApdu) {

		if (bApdu == null || !connected) {
			return null;
		}

		// On a Java card the proprietary class byte is replaced, any other
		// command is sent without secure mode
		boolean secure = secureMode;
		if (seService != null && seService.getChannelStatus() == 1) {
            if ((bApdu[0] & 0xB0) == 0xB0)
                bApdu[0] = (byte) 0x80;
            else
                secure = false;
        }

		if (!connected) {
			return null;
		} else if (!secure) {
			return sendPlain(bApdu);
		} else {
			try {
				return sendSecure(bApdu);
			} catch (Exception e) {
				return null;
			}
		}

	}

	// *********************************************************************
	// **** Crypto / byte type handlers
	// *********************************************************************

	private byte[] invertBytes(byte[] bData) {

		byte[] bResult = new byte[bData.length];

		for (int i = 0; i < bData.length; i++) {
			bResult[i] = (byte) (bData[i] ^ 0xFF);
		}

		return bResult;
	}

	private byte[] randomBytes(int len) {
		byte[] bResult = new byte[len];
		random.nextBytes(bResult);
		return bResult;
	}

	private String getFirstByte(String strCommand) {
		if (strCommand.length() < headerLength * 2) {
			return "";
		}
		return strCommand.substring(0, 2);
	}

	private String getSw1(String strResponse) {
		if (strResponse.length() < statusLength * 2) {
			// Error: Wrong response
			return "";
		}
		return strResponse.substring(strResponse.length() - statusLength * 2,
				strResponse.length() - statusLength * 2 + 2);
	}

	private String getSw2(String strResponse) {
		if (strResponse.length() < statusLength * 2) {
			// Error: Wrong response
			return "";
		}
		return strResponse.substring(strResponse.length() - statusLength * 2
				+ 2);
	}

	/**
	 * Get final status
	 * 
	 * @param strResponse
	 *            response from card
	 * @return 2 byte status word in hex decimal string
	 */
	private String getStatusWord(String strResponse) {
		if (strResponse.length() < statusLength * 2) {
			// Error: Wrong response
			return "";
		}
		return strResponse.substring(strResponse.length() - statusLength * 2);
	}

	/**
	 * Strip status
	 * 
	 * @param strResponse
	 *            response from card
	 * @return response data without the status word
	 */
	private String stripStatus(String strResponse) {
		if (strResponse.length() < statusLength * 2) {
			// Error: Wrong response
			return "";
		}
		return strResponse.substring(0, strResponse.length() - statusLength * 2);
	}

	/**
	 * Strip MAC
	 * 
	 * @param strResponse
	 *            response from card
	 * @return response data without the MAC fields and the status word
	 */
	private String stripMac(String strResponse) {
		if (strResponse.length() < (macLength + checkLength + statusLength) * 2) {
			// Error: Wrong response
			return "";
		}
		return strResponse.substring(0, strResponse.length()
				- (macLength + checkLength + statusLength) * 2);
	}

	private void sendAsync(byte[] bApdu, DataCallback listener) {
		if (connected) {
			callback = listener;
			
			SendThread sendThread = new SendThread(handler, bApdu);
			sendThread.start();
		}
	}

	/**
	 * Send a command with MAC and verify the MAC of the responses.
	 */
	private byte[] sendSecure(byte[] bApdu) throws Exception {
		if (bApdu == null) {
			return null;
		}
		String strCommand = ApduUtils.bytesToHex(bApdu);

		if (strCommand.length() / 2 > headerLength + maxChunkSize) {
			throw new Exception("APDU command Lc can't be larger than 247!");
		}

		if (strCommand.length() / 2 < headerLength) {
			// APDU command must be at least 5 bytes
			throw new Exception("APDU command can't be less than "
							+ (headerLength) + " bytes!");
		}

		if (strCommand.length() % 2 > 0) {
			// APDU must be integral number of bytes
			throw new Exception("APDU command format error!");
		}

		int le = Integer.valueOf(strCommand.substring(lcOffset, leOffset), 16);

		if (le > maxChunkSize) {
			throw new Exception("APDU command Le can't be larger than 247!");
		}

		String firstByte;
		String strResponse;

		if (seService.getChannelStatus() == 1) {
			firstByte = "00";
		} else {
			firstByte = getFirstByte(strCommand);
		}

		strResponse = ApduUtils.bytesToHex(seService.sendCommand(true, ApduUtils.hexToBytes(wrapApdu(strCommand))));
		if (strResponse == null)
			// Error: Card response error!
			throw new Exception("Card response error!");

		String strNormal = "";

		if (strResponse.length() > (responseChunkSize + statusLength) * 2) {
			// Long response: every chunk carries its own MAC
			for (int i = 0; i < strResponse.length() - statusLength * 2; i += responseChunkSize * 2) {
				String str;
				if (i + responseChunkSize * 2 <= strResponse.length() - statusLength * 2) {
					str = strResponse.substring(i, i + responseChunkSize * 2)
							+ "9000";
				} else {
					str = strResponse.substring(i);
				}
				if (!verifyMac(str)) {
					// Mac verify failed!
					throw new Exception("Verify Mac failed!");
				}

				strNormal += str.substring(0, str.length() - (macLength + checkLength + statusLength) * 2);
			}
			strResponse = getStatusWord(strResponse);
			return ApduUtils.hexToBytes(strNormal + strResponse);
		} else {
			if (!verifyMac(strResponse)) {
				// Mac verify failed!
				throw new Exception("Verify Mac failed!");
			}

			if (macIncluded) {
				strNormal += stripMac(strResponse);
			} else {
				strNormal += stripStatus(strResponse);
			}

			if (!getSw1(strResponse).equals("90") && !getSw1(strResponse).equals("6C")
					&& !getSw1(strResponse).equals("61") && !getSw1(strResponse).equals("62")) {
				return ApduUtils.hexToBytes(strNormal + getStatusWord(strResponse));
			}

			String lastStatus = getStatusWord(strResponse);
			String getResponseIns = "C0";
			// Fetch the remaining response data
			while (getSw1(strResponse).equals("90") || getSw1(strResponse).equals("6C") || getSw1(strResponse).equals("61") || getSw1( strResponse).equals("62")) {
				lastStatus = getStatusWord(strResponse);

				if (getSw1(strResponse).equals("90")) {
					if (seService.getCurrentMode() != OtiManager.MODE_SMARTCARD && seService.getCurrentMode() != OtiManager.MODE_EXTERNAL) {
						break;
					}
					strResponse = ApduUtils.bytesToHex(seService.sendCommand(false, ApduUtils.hexToBytes(firstByte + getResponseIns + "000000")));
					if (strResponse == null) {
						break;
					}
				} else if (getSw1(strResponse).equals("6C")) {
					strResponse = ApduUtils.bytesToHex(seService.sendCommand(true, ApduUtils.hexToBytes(strCommand.substring(0, lcOffset) + getSw2(strResponse))));
					if (strResponse == null) {
						throw new Exception("Card response error!");
					}
				} else if (getSw1(strResponse).equals("61")) {
					strResponse = ApduUtils.bytesToHex(seService.sendCommand(false, ApduUtils.hexToBytes(firstByte + "C0" + "0000" + getSw2(strResponse))));
					if (strResponse == null) {
						break;
					}
					getResponseIns = "C0";
				} else if (getSw1(strResponse).equals("62")) {
					getResponseIns = "C1";
					strResponse = ApduUtils.bytesToHex(seService.sendCommand(true, ApduUtils.hexToBytes(firstByte + "C1" + "0000" + getSw2(strResponse))));
					if (strResponse == null) {
						break;
					}
				}

				// Verify Mac
				if (!verifyMac(strResponse)) {
					// Mac verify failed!
					throw new Exception("Verify Mac failed!");
				}

				if (macIncluded) {
					strNormal += stripMac(strResponse);
				} else {
					strNormal += stripStatus(strResponse);
				}
			}

			if (lastStatus.equals("9000")) {
				strNormal += getStatusWord("9000");
			} else if (strResponse != null) {
				strNormal += getStatusWord(strResponse);
			} else {
				strNormal += getStatusWord(lastStatus);
			}
			return ApduUtils.hexToBytes(strNormal);
		}
	}

	/**
	 * Send a command without MAC.
	 */
	private byte[] sendPlain(byte[] bApdu) {
		if (bApdu == null) {
			return null;
		}

		String firstByte;
		String strCommand = ApduUtils.bytesToHex(bApdu);

		if (seService.getChannelStatus() == 1) {
			firstByte = "00";
		} else {
			firstByte = getFirstByte(strCommand);
		}
		String tmpRes = ApduUtils.bytesToHex(seService.sendCommand(true, bApdu));
		if (tmpRes != null) {
			if (!getSw1(tmpRes).equals("90") && !getSw1(tmpRes).equals("6C")
					&& !getSw1(tmpRes).equals("61") && !getSw1(tmpRes).equals("62")) {
				// Return result
				return ApduUtils.hexToBytes(tmpRes);
			}

			String strNormal = stripStatus(tmpRes);
			String lastStatus = getStatusWord(tmpRes);
			String getResponseIns = "C0";
			// Fetch the remaining response data
			while (getSw1(tmpRes).equals("90") || getSw1(tmpRes).equals("6C") ||
					getSw1(tmpRes).equals("61") || getSw1(tmpRes).equals("62")) {
				lastStatus = getStatusWord(tmpRes);

				if (getSw1(tmpRes).equals("90")) {
					if (seService.getCurrentMode() != OtiManager.MODE_SMARTCARD && seService.getCurrentMode() != OtiManager.MODE_EXTERNAL) {
						break;
					}
					tmpRes = ApduUtils.bytesToHex(seService.sendCommand(false, ApduUtils.hexToBytes(firstByte + getResponseIns + "000000")));
					if (tmpRes == null)
						break;
				} else if (getSw1(tmpRes).equals("6C")) {
					tmpRes = ApduUtils.bytesToHex(seService.sendCommand(true, ApduUtils.hexToBytes(strCommand.substring(0, lcOffset) + getSw2(tmpRes))));
					if (tmpRes == null) {
						return null;
					}

				} else if (getSw1(tmpRes).equals("61")) {
					tmpRes = ApduUtils.bytesToHex(seService.sendCommand(false, ApduUtils.hexToBytes(firstByte + "C0" + "0000" + getSw2(tmpRes))));
					if (tmpRes == null) {
						break;
					}
					getResponseIns = "C0";
				} else if (getSw1(tmpRes).equals("62")) {
					getResponseIns = "C1";
					tmpRes = ApduUtils.bytesToHex(seService.sendCommand(true, ApduUtils.hexToBytes(firstByte + "C1" + "0000" + getSw2(tmpRes))));
					if (tmpRes == null) {
						break;
					}
				}
				strNormal += stripStatus(tmpRes);
			}

			if (lastStatus.equals("9000")) {
				strNormal += getStatusWord("9000");
			} else if (tmpRes != null) {
				strNormal += getStatusWord(tmpRes);
			} else {
				strNormal += getStatusWord(lastStatus);
			}
			return ApduUtils.hexToBytes(strNormal);
		} else {
			// Error
			return null;
		}
	}

	/**
	 * Verify the MAC of a card response.
	 */
	private boolean verifyMac(String strResponse) {
		String temp = strResponse;
		if (temp.length() < (macLength + checkLength + statusLength) * 2) {
			return macIncluded == false || !getSw1(temp).equalsIgnoreCase("90");
		}

		if (macIncluded == false) {
			return true;
		}

		temp = stripMac(temp);

		// pad data to a multiple of 8 bytes
		String data;
		int len = temp.length();
		if ((len / 2) % 8 != 0) {
			data = temp + "80";
			len += 2;
			while ((len / 2) % 8 != 0) {
				data += "00";
				len += 2;
			}
		} else {
			data = temp + "8000000000000000";
		}
		temp = ("00000000" + strResponse.substring(strResponse.length()
				- (macLength + checkLength + statusLength) * 2, strResponse.length()
				- (checkLength + statusLength) * 2));
		byte[] bTemp = DesCrypto.hexToBytes(temp);
		temp += DesCrypto.bytesToHex(invertBytes(bTemp));

		try {
			String encryStr = DesCrypto.tripleDesEncrypt(sessionKey, temp);
			encryStr = encryStr.substring(0, 16);
			encryStr = DesCrypto.encrypt(encryStr, data, "0000000000000000",
					"DES/CBC/NoPadding");
			if (encryStr != null && encryStr.substring(encryStr.length() - 16,
					encryStr.length() - (16 - checkLength * 2)).equalsIgnoreCase(
					strResponse.substring(strResponse.length() - (checkLength + statusLength) * 2,
							strResponse.length() - statusLength * 2))) {
				return true;
			}
		} catch (Exception ex) {
		}

		return false;
	}


	/*
	 * The PIN block is padded with 0xFF to a multiple of 8 bytes (at most 40
	 * bytes) and encrypted with a key derived from the MAC key and the random
	 * value.
	 */
	private String encryptPinBlock(byte[] data, byte[] ranData) {
		byte[] pinData = new byte[40];
		Arrays.fill(pinData, (byte) 0xFF);
		System.arraycopy(data, 0, pinData, 0, data.length);
		int checkLenByte = (data.length + 7) / 8 * 8;
		String pinDataStr = DesCrypto.bytesToHex(pinData).substring(0,
				checkLenByte * 2);

		byte[] ranData2 = new byte[8];
		ranData2[0] = 0x00;
		ranData2[1] = 0x00;
		ranData2[2] = 0x00;
		ranData2[3] = 0x00;
		System.arraycopy(ranData, 0, ranData2, 4, 4);
		String ranStr = DesCrypto.bytesToHex(ranData2)
				+ DesCrypto.bytesToHex(invertBytes(ranData2));

		try {
			String key = DesCrypto.tripleDesEncrypt(macKey, ranStr);
			return DesCrypto.tripleDesEncrypt(key, pinDataStr);
		} catch (Exception ex) {
			return null;
		}
	}
}
