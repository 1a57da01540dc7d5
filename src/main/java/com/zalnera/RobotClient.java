/*
 * Sends HTTP requests to a robot service on background threads and hands each outcome to a
 * ResultCallback. uploadFile streams one file as a multipart body. sendRequest either appends the
 * parameters to the URL or posts them as a JSON body, depending on the method constant. Both paths
 * read the whole response, parse it as JSON, treat a response_code of "000000" as success and pass
 * response_data on, and otherwise build a ZalneRaError. dispatch is the single exit for results,
 * so callbacks run on the worker thread, except for uploadFile's empty-path check, which reports
 * on the caller's thread.
 */
package com.zalnera;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RobotClient {
    /**
     * Prefixes the given path with a fixed file-service base URL, appended as is with no encoding
     * or slash handling, so "a/b.png" becomes the base followed by "a/b.png".
     */
    public static String toFileUrl(String url) {
        return "http://file.service.example/" + url;
    }

    public static void uploadFile(final String filePath, final String url, final ResultCallback callback) {
        // A null or empty path is rejected with code -1 synchronously on the calling thread,
        // before any thread is started.
        if (filePath == null || filePath.isEmpty()) {
            dispatch(null, new ZalneRaError("文件路径为空", -1), callback);
            return;
        }
        // Each call starts its own new thread for all file and network work, and the callback is
        // invoked from that thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting may take up to 5 s and each read up to 30 s; a timeout throws and
                    // ends in the -3 error below.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(30000);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
                    // The boundary declared in this header must be the same string written before
                    // the part and in the closing delimiter; changing one without the others
                    // breaks the multipart body.
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------123821742118716");
                    OutputStream out = new DataOutputStream(conn.getOutputStream());
                    File file = new File(filePath);
                    String filename = file.getName();
                    StringBuffer sb = new StringBuffer();
                    sb.append("\r\n");
                    sb.append("--");
                    sb.append("---------------------------123821742118716");
                    sb.append("\r\n");
                    // The file's own name is used both as the form field name and as the filename.
                    sb.append("Content-Disposition: form-data; " + "name=\"" + filename + "\";" + " filename=\"" + filename + "\"\r\n");
                    sb.append("Content-Type:application/octet-stream\r\n\r\n");
                    byte[] data = sb.toString().getBytes();
                    out.write(data);
                    DataInputStream is = new DataInputStream(new FileInputStream(file));
                    int bytes = 0;
                    byte[] bufferOut = new byte[1024];
                    // Copies the file in 1024-byte chunks until read returns -1, so an empty file
                    // sends only the part headers and the closing delimiter.
                    while ((bytes = is.read(bufferOut)) != -1) {
                        out.write(bufferOut, 0, bytes);
                    }
                    is.close();
                    // The boundary followed by "--" marks the end of the multipart body.
                    byte[] end = ("\r\n--" + "---------------------------123821742118716" + "--\r\n").getBytes();
                    out.write(end);
                    out.flush();
                    out.close();

                    // Any status other than 200, including other 2xx codes, fails here, with the
                    // HTTP status used as the error code.
                    if (conn.getResponseCode() != 200) {
                        dispatch(null, new ZalneRaError("失败," + conn.getResponseCode(), conn.getResponseCode()), callback);
                        return;
                    }
                    StringBuffer buffer = new StringBuffer();
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String temp;
                    while ((temp = br.readLine()) != null) {
                        buffer.append(temp);
                        // A newline is re-added after each line, so any non-empty response gives a
                        // non-zero length.
                        buffer.append("\n");
                    }
                    br.close();
                    if (buffer.length() == 0) {
                        dispatch(null, new ZalneRaError("失败（无返回数据）", -2), callback);
                    } else {
                        JSONObject result = new JSONObject(buffer.toString());
                        // A body without a response_code key makes getString throw, so it ends in
                        // the catch as -3 rather than as a server error.
                        boolean success = "000000".equals(result.getString("response_code"));
                        if (!success) {
                            String msg = result.getString("response_code_desc");
                            // Here the error code is the server's response_code parsed as an int,
                            // so "000123" becomes 123; a non-numeric code throws
                            // NumberFormatException and also ends as -3.
                            dispatch(null, new ZalneRaError("失败（" + msg + "）", Integer.parseInt(result.getString("response_code"))), callback);
                        } else {
                            dispatch(result.getJSONObject("response_data"), null, callback);
                        }
                    }
                } catch (Exception e) {
                    // Every failure after the thread starts (I/O, JSON parsing, number parsing)
                    // collapses into the same -3 error, and the exception is only printed.
                    e.printStackTrace();
                    dispatch(null, new ZalneRaError("失败（异常）", -3), callback);
                }
            }
        }.start();
    }

    /**
     * Shared worker for sendGet and fetchWelcome. Its error codes differ from uploadFile's: -2 for
     * a non-200 status, -3 for an empty body, -4 for a failing server code and -5 for any
     * exception.
     */
    private static void sendRequest(final String urlString, final Map<String, Object> params, final int method, final ResultCallback callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String finalUrlString = urlString;
                    // parameters go into the query string; the request itself is still sent as POST
                    if (method == METHOD_GET) {
                        String paramString = "";
                        // Builds "k1=v1&k2=v2" in the map's iteration order, URL-encoding values
                        // as UTF-8 but not keys; a List value is comma-joined first, so
                        // tags=["a","b"] becomes tags=a%2Cb, and a null value becomes the text
                        // "null".
                        for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
                            String key = it.next();
                            Object value = params.get(key);
                            if (paramString.length() > 0) {
                                paramString += "&";
                            }
                            String text = value instanceof List<?> ? TextUtils.join(",", (List<?>) value) : String.valueOf(value);
                            paramString += key + "=" + URLEncoder.encode(text, "UTF-8");
                        }
                        // An empty map still appends a lone "?".
                        finalUrlString += "?" + paramString;
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(finalUrlString).openConnection();
                    conn.setRequestMethod("POST");
                    // Only METHOD_POST writes a body: params serialised to JSON by Gson, with
                    // Content-Length taken from the same default-charset bytes that are then
                    // written.
                    if (method == METHOD_POST) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Connection", "Keep-Alive");
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        String jsonString = new Gson().toJson(params);
                        conn.setRequestProperty("Content-Length", String.valueOf(jsonString.getBytes().length));
                        OutputStream outputStream = conn.getOutputStream();
                        outputStream.write(jsonString.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    // getResponseCode sends the request if nothing has been written yet and blocks
                    // until the status arrives.
                    int code = conn.getResponseCode();
                    if (code != 200) {
                        // The HTTP status appears only in the message; the error code is fixed at
                        // -2.
                        dispatch(null, new ZalneRaError("失败," + conn.getResponseCode(), -2), callback);
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    int length = -1;
                    byte[] bytes = new byte[1024];
                    InputStream inputStream = conn.getInputStream();
                    // Reads the raw stream in 1024-byte chunks, decoding each chunk as UTF-8
                    // before appending it.
                    while ((length = inputStream.read(bytes)) != -1) {
                        sb.append(new String(bytes, 0, length, StandardCharsets.UTF_8));
                    }
                    inputStream.close();
                    if (sb.length() == 0) {
                        dispatch(null, new ZalneRaError("失败（无返回数据）", -3), callback);
                    } else {
                        JSONObject result = new JSONObject(sb.toString());
                        boolean success = "000000".equals(result.getString("response_code"));
                        if (!success) {
                            String msg = result.getString("response_code_desc");
                            // The server's response_code_desc goes into the message, but the error
                            // code is -4 whatever the server code was.
                            dispatch(null, new ZalneRaError("失败（" + msg + "）", -4), callback);
                        } else {
                            dispatch(result.getJSONObject("response_data"), null, callback);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatch(null, new ZalneRaError("失败（异常）", -5), callback);
                }
            }
        }.start();
    }

    /**
     * params must be non-null, because sendRequest iterates it for METHOD_GET; a null map throws
     * inside the thread and is reported as -5.
     */
    public static void sendGet(String urlString, Map<String, Object> params, ResultCallback callback) {
        sendRequest(urlString, params, METHOD_GET, callback);
    }

    public static void fetchWelcome(String botId, String userId, ResultCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("botId", botId);
        params.put("userId", userId);
        // Posts a JSON object holding botId and userId to a fixed welcome endpoint.
        sendRequest("https://robot.service.example/robot-cag/getFirstWelCome", params, METHOD_POST, callback);
    }

    /**
     * In every call made in this class exactly one of response and error is non-null; a null
     * callback silently drops the result.
     */
    private static void dispatch(JSONObject response, ZalneRaError error, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(response, error);
        }
    }

    /**
     * These selectors are public and non-final, so reassigning either one changes how every later
     * sendRequest call branches.
     */
    public static int METHOD_GET = 1;
    public static int METHOD_POST = 2;

    public interface ResultCallback {
        void onResult(JSONObject response, ZalneRaError error);
    }
}
