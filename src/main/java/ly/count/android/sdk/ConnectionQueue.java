/*
 * Turns each payload into a full request string carrying the app key, time fields, SDK identity,
 * device id and an optional user id, and keeps it in CountlyStore. add stores the request and then
 * calls tick. tick submits one pass to a single worker that sends stored requests in store order
 * and removes each after a 2xx answer. The pass stops at the first failure or when agree turns
 * false. send appends an optional salted SHA-256 checksum and switches from GET to POST for long
 * or forced requests.
 */
package ly.count.android.sdk;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the SDK's requests, stores them, and sends the stored ones in order to serverURL + "/i" on one
 * background thread. A request leaves the store only when the server answered 2xx; sending waits while the
 * user has not agreed.
 */
class ConnectionQueue {
    /**
     * Sent as sdk_version and sdk_name in every request built by add.
     */
    static final String SDK_VERSION = "20.11.8-fork";
    static final String SDK_NAME = "java-native-android";

    private final Countly cly;
    private final CountlyStore store;
    /**
     * One worker thread, so passes run one after another and never send stored requests
     * concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    ConnectionQueue(Countly cly, CountlyStore store) {
        this.cly = cly;
        this.store = store;
    }

    private static String enc(String s) {
        try {
            // Null becomes an empty value; URLEncoder turns spaces into + and escapes other
            // reserved characters.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Stores one request with the common parameters in front of data (already URL-encoded key=value pairs).
     */
    void add(String data) {
        CountlyConfig c = cly.config;
        UtilsTime.Instant instant = UtilsTime.getCurrentInstant();
        // Fields are joined in a fixed order before data; the common values are encoded here,
        // while data is appended as given. tz is the current offset in minutes, so 28800000 ms at
        // UTC+8 gives 480.
        String request = "app_key=" + enc(c.appKey)
                + "&timestamp=" + instant.timestampMs
                + "&hour=" + instant.hour
                + "&dow=" + instant.dow
                + "&tz=" + TimeZone.getDefault().getOffset(instant.timestampMs) / 60000
                + "&sdk_version=" + SDK_VERSION
                + "&sdk_name=" + SDK_NAME
                + "&device_id=" + enc(cly.deviceId)
                + (cly.userId == null || cly.userId.length() == 0 ? "" : "&user_id=" + enc(cly.userId))
                + "&" + data;
        // The request is stored before any sending, so it survives a failed send and waits for a
        // later tick.
        store.addConnection(request);
        tick();
    }

    void tick() {
        // Nothing is scheduled while agree is false or after the executor is shut down; stored
        // requests stay until a later tick finds agreement.
        if (!cly.agree || executor.isShutdown()) return;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                for (String request : store.connections()) {
                    // Stopping at the first failure keeps later requests from overtaking it, and
                    // agree is checked again before each send.
                    if (!cly.agree || !send(request)) return;
                    // A request is removed only after a 2xx answer, so a failed request is retried
                    // on the next pass.
                    store.removeConnection(request);
                }
            }
        });
    }

    private boolean send(String request) {
        CountlyConfig c = cly.config;
        HttpURLConnection conn = null;
        try {
            String body = request;
            if (c.salt != null && c.salt.length() > 0) {
                // The checksum hashes the request text followed by the salt and is then appended;
                // the salt itself is not sent.
                body = body + "&checksum256=" + sha256(request + c.salt);
            }
            // Bodies of 2048 characters or more, or any body when httpPostForced is set, go as a
            // form POST; shorter ones are appended to the URL after ?.
            boolean post = c.httpPostForced || body.length() >= 2048;
            URL url = new URL(c.serverURL + "/i" + (post ? "" : "?" + body));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // The response stream is opened and closed without being read; codes of 400 and above
            // use the error stream, which may be null.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) in.close();
            cly.L.d("[ConnectionQueue] sent, response " + code);
            // Codes outside 200 to 299 return false, so the request stays stored.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            cly.L.w("[ConnectionQueue] request failed", e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String sha256(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        // Formats each byte as two lowercase hex characters; %02x on a byte prints negative values
        // in their unsigned form.
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
