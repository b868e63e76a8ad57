package com.eu.sdk.utils;

import android.content.Context;

import com.eu.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking HTTP calls to the SDK's server. Each answers the response body, or an empty body on any
 * failure (a null url, an error, a non-2xx answer). Call them off the main thread.
 */
public class EUHttpUtils {
    private static final int TIMEOUT_MS = 10 * 1000;

    /** params (may be null) go URL-encoded in the query. */
    public static String httpGet(String url, Map<String, String> params) {
        return request("GET", url, params, null);
    }

    /**
     * The same GET, with the context's languages as Accept-Language. The ids already travel in
     * params.
     */
    public static String httpGet(String url, Map<String, String> params, Context context, Integer appId,
                                 Integer channelId, Integer subChannelId) {
        return request("GET", url, params, LanguageUtils.getLanguageTags(context));
    }

    /** params (may be null) go as a URL-encoded form body. */
    public static String httpPost(String url, Map<String, String> params) {
        return request("POST", url, params, null);
    }

    private static String request(String method, String url, Map<String, String> params, String language) {
        if (url == null) {
            return "";
        }
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            boolean post = "POST".equals(method);
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (language != null) {
                conn.setRequestProperty("Accept-Language", language);
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e("EUSDK", method + " " + url + " answered " + code);
                return "";
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Log.e("EUSDK", method + " " + url + " failed", e);
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** key=value pairs joined with "&"; a null value is sent empty. */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = e.getValue() == null ? "" : e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }
}
