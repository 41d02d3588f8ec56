/* Stand-in for the U8 SDK (a sign-in and payment service): its HTTP helper. */
package com.u8.sdk.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class U8HttpUtils {
    /** Posts params as a UTF-8 form (a null value sent as empty); the response body, or null on failure. */
    public static String httpPost(String url, Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String value = param.getValue() == null ? "" : param.getValue();
                form.append(form.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) {
                Log.e("U8HttpUtils", "POST " + url + " answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("U8HttpUtils", "POST " + url + " failed: " + e);
            return null;
        }
    }
}
