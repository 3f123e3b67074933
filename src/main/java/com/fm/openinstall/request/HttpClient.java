/*
 * Sends HTTPS POST requests with a 10-second connect timeout and a 10-second read timeout, and
 * turns the outcome into an HttpResult. postForResult has a Map and a HashMap overload with the
 * same steps, and Java picks the HashMap one for a HashMap argument. It puts the encoded
 * parameters in the query string and returns code 0 with the body on status 200, Error.FAILURE
 * with "status : error body" on other statuses, or Error.EXCEPTION with the exception text.
 * postStats sends the same encoding as the request body and ignores the reply.
 */
package com.fm.openinstall.request;

import com.fm.openinstall.model.Error;
import com.fm.openinstall.support.Logger2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * http请求
 */
public final class HttpClient {

    /**
     * post请求，并且json格式返回数据
     *
     * @param urlStr 请求地址
     * @param params 请求参数
     * @return HttpResult
     */
    public static HttpResult postForResult(String urlStr, Map params) {
        HttpsURLConnection conn = null;
        // Every path below replaces this, so the empty default is never what this method returns.
        HttpResult result = new HttpResult();
        try {
            // 封装参数
            String query = buildQuery(params);
            // Parameters travel in the URL although the method is POST; an empty map leaves the
            // URL ending in a bare "?".
            URL url = new URL(urlStr + "?" + query);
            conn = (HttpsURLConnection) url.openConnection();
            SSLSocketFactory factory = createSocketFactory();
            conn.setSSLSocketFactory(factory);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();

            int statusCode = conn.getResponseCode();
            // Only exactly 200 counts as success; e.g. 201 or 404 takes the failure branch with
            // Error.FAILURE.
            if (statusCode == 200) {
                String jsonStr = readStream(conn.getInputStream());
                Logger2.debug("OpenInstall > OpenInstallHttp", "jsonStr : " + jsonStr);
                result = new HttpResult(0, jsonStr);
            } else {
                // getErrorStream may return null when there is no error body, and the resulting
                // exception in readStream is then caught below as Error.EXCEPTION.
                String errorMsg = readStream(conn.getErrorStream());
                Logger2.error("OpenInstall > OpenInstallHttp", "error : " + errorMsg);
                result = new HttpResult(Error.FAILURE, statusCode + " : " + errorMsg);
            }
        } catch (Exception e) {
            String errorText = e.toString();
            Logger2.error(errorText);
            result = new HttpResult(Error.EXCEPTION, errorText);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Same steps as the Map overload; WakeUpTask passes a HashMap and so lands here.
     */
    public static HttpResult postForResult(String urlStr, HashMap params) {
        HttpsURLConnection conn = null;
        HttpResult result = new HttpResult();
        try {
            // 封装参数
            String query = buildQuery(params);
            URL url = new URL(urlStr + "?" + query);
            conn = (HttpsURLConnection) url.openConnection();
            SSLSocketFactory factory = createSocketFactory();
            conn.setSSLSocketFactory(factory);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();

            int statusCode = conn.getResponseCode();
            if (statusCode == 200) {
                String jsonStr = readStream(conn.getInputStream());
                Logger2.debug("OpenInstall > OpenInstallHttp", "jsonStr : " + jsonStr);
                result = new HttpResult(0, jsonStr);
            } else {
                String errorMsg = readStream(conn.getErrorStream());
                Logger2.error("OpenInstall > OpenInstallHttp", "error : " + errorMsg);
                result = new HttpResult(Error.FAILURE, statusCode + " : " + errorMsg);
            }
        } catch (Exception e) {
            String errorText = e.toString();
            Logger2.error(errorText);
            result = new HttpResult(Error.EXCEPTION, errorText);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String readStream(InputStream in) throws IOException {
        // No charset is given, so the platform default decodes the body; line terminators are
        // dropped, so "a\nb" comes back as "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = reader.readLine()) != null) {
            buffer.append(line);
        }
        reader.close();
        return buffer.toString();
    }

    /**
     * URL-encodes key and value in UTF-8 and joins the pairs in map iteration order; e.g.
     * {appKey=k1, pkg=a b} gives "appKey=k1&pkg=a+b" once the trailing '&' is cut. An empty map
     * gives "".
     */
    private static String buildQuery(Map params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        // Unchecked view: a non-String key or value throws ClassCastException, and a null one
        // makes URLEncoder throw.
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            query.append(URLEncoder.encode(entry.getKey(), "utf-8"));
            query.append("=");
            query.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            query.append("&");
        }
        String str = query.toString();
        if (str.length() > 0) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }

    private static SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("TLS");
        // Null key managers, trust managers and random source make the context use the provider's
        // defaults.
        sc.init(null, null, null);
        return sc.getSocketFactory();
    }

    public static HttpResult postStats(String urlStr, HashMap params) {
        HttpsURLConnection conn = null;
        HttpResult result = new HttpResult();
        try {
            // 封装参数
            String query = buildQuery(params);
            // No query on the URL here; the parameters become a form body below.
            URL url = new URL(urlStr);
            conn = (HttpsURLConnection) url.openConnection();
            SSLSocketFactory factory = createSocketFactory();
            conn.setSSLSocketFactory(factory);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, which is enough because URLEncoder
            // output is plain ASCII.
            out.writeBytes(query);
            out.flush();
            out.close();

            int statusCode = conn.getResponseCode();
            if (statusCode == 200) {
                Logger2.debug("OpenInstall > OpenInstallHttp", "统计成功");
            }
        } catch (Exception e) {
            // 统计请求失败时忽略
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Whatever the status or exception, this is the untouched default with code 0 and a null
        // message.
        return result;
    }
}
