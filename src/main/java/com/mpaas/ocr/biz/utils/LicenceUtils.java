/*
 * Checks the OCR licence in the app's mpaas_licence.properties asset and returns one of the
 * LICENSE_CHECK_ codes. An MD5 is taken of the package name, the SHA-1 fingerprint of the app's
 * first signing certificate and the licence's expiry, version and trial fields. That hash must
 * equal the text recovered by RSA-decrypting OCR.Key with the embedded public key. Only then are
 * the version and expiry checked, and a trial licence passes with a logged notice. Any exception
 * ends as LICENSE_CHECK_INVALID.
 */
package com.mpaas.ocr.biz.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.R;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

public class LicenceUtils {

    /**
     * Result codes of licenceValid; the default before any check is LICENSE_CHECK_INVALID.
     */
    public static final int LICENSE_CHECK_VALID = 0;
    public static final int LICENSE_CHECK_INVALID_FILEFORMAT = 1;
    public static final int LICENSE_CHECK_INVALID_OVERDUE = 2;
    public static final int LICENSE_CHECK_INVALID_VERSION = 3;
    public static final int LICENSE_CHECK_INVALID_EXCEPTION = 4;
    public static final int LICENSE_CHECK_INVALID = 5;

    /**
     * Synchronized on the class, so concurrent calls run one at a time.
     */
    public static synchronized int licenceValid(Context mContext) {
        int result = LICENSE_CHECK_INVALID;
        // Base64 text of an RSA public key in X.509 encoding, parsed below into the key that
        // decrypts OCR.Key.
        String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
                "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
                "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
                "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
                "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
                "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
                "kwIDAQAB";
        InputStream is = null;
        // A missing asset or an unreadable properties file throws and is reported as
        // LICENSE_CHECK_INVALID by the catch below.
        try {


            is = mContext.getAssets().open("mpaas_licence.properties");
            Properties pps = new Properties();
            pps.load(is);

            // A file that loads but holds no properties is reported as
            // LICENSE_CHECK_INVALID_FILEFORMAT instead.
            if (pps.size() > 0) {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                byte[] cert = packageInfo.signatures[0].toByteArray();
                MessageDigest md = MessageDigest.getInstance("SHA1");
                byte[] publicKey1 = md.digest(cert);
                StringBuffer hexString = new StringBuffer();
                // Formats each digest byte as two uppercase hex digits joined by colons; for bytes
                // 0x0A and 0xFF, toHexString gives a and ff, which become 0A:FF after upper-casing
                // and zero padding.
                for (int i = 0; i < publicKey1.length; i++) {
                    String appendString = Integer.toHexString(0xFF & publicKey1[i])
                            .toUpperCase(Locale.US);
                    if (appendString.length() == 1)
                        hexString.append("0");
                    hexString.append(appendString);
                    if (i != publicKey1.length - 1)
                        hexString.append(":");
                }
                String mDev_key = hexString.toString();
                // Field order matters because the hash must match the licence's; a missing
                // property is appended as the text null.
                String license = mContext.getApplicationContext().getPackageName() + mDev_key + "OCR" + pps.getProperty("OCR.ExpireDate") + pps.getProperty("OCR.Version") + pps.getProperty("OCR.Trial");
                byte[] md2 = MessageDigest.getInstance("MD5").digest(license.getBytes());
                // BigInteger drops leading zero digits, so the loop pads to 32 characters; a
                // digest starting with byte 0x0F yields 31 hex digits and gets one 0 in front.
                String md5Str2 = new BigInteger(1, md2).toString(16);
                while (md5Str2.length() < 32) {
                    md5Str2 = "0" + md5Str2;
                }
                byte[] publicKeyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
                X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publicKeyObject = keyFactory.generatePublic(publicKeySpec);

                // Decrypting with the public key recovers text produced with the matching private
                // key; any decoding, padding or key error throws into the catch.
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                c.init(Cipher.DECRYPT_MODE, publicKeyObject);
                byte[] srcByte = Base64.decode(pps.getProperty("OCR.Key"), Base64.NO_WRAP);
                byte[] destByte = c.doFinal(srcByte);
                String md5Str = new String(destByte, "utf-8");

                // Exact, case-sensitive comparison, so the recovered text must be the 32-character
                // lowercase MD5.
                if (md5Str2.equals(md5Str)) {

                    // Version must be exactly the string 1; anything else, including a missing
                    // value, gives LICENSE_CHECK_INVALID_VERSION.
                    if (!"1".equals(pps.getProperty("OCR.Version"))) {
                        result = LICENSE_CHECK_INVALID_VERSION;
                    } else {
                        // Formatting and re-parsing the current time cuts it to the start of the
                        // day, so the licence stays valid through its expiry date and fails from
                        // the next day; an unparseable ExpireDate throws into the catch.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // 授权到期时间
                        Date expireDate = sdf.parse(pps.getProperty("OCR.ExpireDate"));
                        // 当前时间
                        long lts = (new Date()).getTime();
                        String currentDate = sdf.format(new Date(lts));
                        Date currentDate_ = sdf.parse(currentDate);
                        if (expireDate.getTime() - currentDate_.getTime() < 0) {
                            String license_tip_illegal_overdue = mContext.getResources().getString(R.string.license_tip_illegal_overdue);
                            LoggerFactory.getTraceLogger().error("mpaas_ocr", license_tip_illegal_overdue);
                            result = LICENSE_CHECK_INVALID_OVERDUE;
                        } else {
                            result = LICENSE_CHECK_VALID;
                            // A trial licence still returns LICENSE_CHECK_VALID; the trial only
                            // adds a logged notice ending with the expiry date.
                            if ("1".equals(pps.getProperty("OCR.Trial"))) {
                                String license_tip_illegal_trial = mContext.getResources().getString(R.string.license_tip_illegal_trial);
                                license_tip_illegal_trial += pps.getProperty("OCR.ExpireDate");
                                LoggerFactory.getTraceLogger().error("mpaas_ocr", license_tip_illegal_trial);
                            }
                        }
                    }
                } else {
                    String license_tip_illegal = mContext.getResources().getString(R.string.license_tip_illegal);
                    LoggerFactory.getTraceLogger().error("mpaas_ocr", license_tip_illegal);
                    result = LICENSE_CHECK_INVALID;
                }
            } else {
                LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license exception : properties null");
                result = LICENSE_CHECK_INVALID_FILEFORMAT;
            }
        } catch (Throwable throwable) {
            LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license exception : " + throwable.toString());
            String license_tip_illegal = mContext.getResources().getString(R.string.license_tip_illegal);
            LoggerFactory.getTraceLogger().error("mpaas_ocr", license_tip_illegal);
            result = LICENSE_CHECK_INVALID;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error("mpaas_ocr", "verify license io exception : " + e.toString());
                }
            }
        }
        return result;
    }
}
