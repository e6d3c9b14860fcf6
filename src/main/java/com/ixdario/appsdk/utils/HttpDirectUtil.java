/*
 * Sends one blocking HTTP POST and returns the response body, or null on any failure. doTlsPost
 * writes the body, checks the status, then reads the whole response into memory; finally
 * disconnects the connection on every path.
 */
package com.ixdario.appsdk.utils;

import com.ixdario.appsdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步POST（在SDK的后台线程调用）
 */
public class HttpDirectUtil {
    private static final String TAG = "HttpDirectUtil";

    /**
     * @return 2xx 时的响应体；失败返回 null
     */
    public static String doTlsPost(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait up to 30 seconds. A stalled server makes the call return
            // null after the timeout instead of hanging.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            // A null body is sent as an empty body, and the text is encoded as UTF-8.
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status outside 200 to 299, for example 404, is logged and returns null without
            // reading the body.
            if (code < 200 || code >= 300) {
                Logger.e(TAG, "post " + url + " failed: " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            Logger.e(TAG, "post " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
