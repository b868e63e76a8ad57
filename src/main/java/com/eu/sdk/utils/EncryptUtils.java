package com.eu.sdk.utils;

import com.eu.sdk.EUSDK;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncryptUtils {

    /**
     * MD5, as lowercase hex, of the params sorted by key and joined as key=value with "&" (a null
     * value counts as empty), followed directly by the app key.
     */
    public static String md5Sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            sb.append(key).append('=').append(value == null ? "" : value);
        }
        sb.append(EUSDK.getInstance().getAppKey());
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
