/*
 * Sends HTTP requests to the event API and wraps the status code and parsed JSON body in a
 * ConfitResult. get and post build the URL from the base address and an action name, getByUrl
 * takes a full URL, and post also URL-encodes its parameters as a form body. All three go through
 * request, which opens the connection, writes the body if there is one, reads the reply, and
 * closes the stream and connection on every path.
 */
package jp.qualevel.procguide.confit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.qualevel.procguide.confit.model.ConfitParameter;
import jp.qualevel.procguide.confit.model.ConfitResult;
import jp.qualevel.procguide.util.Logger;
import jp.qualevel.procguide.util.StreamUtils;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confit APIの呼び出し
 */
public final class ConfitApi {

    /** イベントAPIのベースURL */
    private static final String BASE_URL = "https://confit.vendor.example/guide/api/";

    /** タイムアウト(ミリ秒) */
    private static final int TIMEOUT = 30000;

    /**
     * Static helper only; no instances are created.
     */
    private ConfitApi() {
    }

    public static ConfitResult get(String action) {
        return request(BASE_URL + action, null);
    }

    public static ConfitResult getByUrl(String url) {
        return request(url, null);
    }

    public static ConfitResult post(ConfitParameter param) {
        // Example: the pairs id="a b" and password=null give "id=a+b&password=". URLEncoder turns
        // a space into +, and a null value keeps the name with an empty value.
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : param.getNameValuePairs()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // UnsupportedEncodingException is an IOException, so this catch returns FATAL_ERROR
            // without sending any request.
            return new ConfitResult(ConfitResult.FATAL_ERROR, null);
        }
        // A non-null form, even an empty one, makes request use POST.
        return request(BASE_URL + param.getAction(), form.toString());
    }

    /**
     * URLを呼び出し、HTTPステータスとJSONの本文を返す。応答がなければFATAL_ERROR。
     */
    private static ConfitResult request(String url, String form) {
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // A null form means GET. The body is written and closed before getResponseCode, which
            // is the call that sends the request.
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = connection.getOutputStream();
                os.write(form.getBytes("UTF-8"));
                os.close();
            }
            int responseCode = connection.getResponseCode();
            is = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            // A status of 400 or above reads the error stream, so a JSON error body is still
            // returned. getErrorStream can be null, which leaves the body empty.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (is != null) {
                StreamUtils.copy(is, body);
            }
            JSONObject data = null;
            try {
                // An empty or non-JSON body leaves data null but keeps the real status code, so
                // callers must check getData for null even on RESPONSE_OK.
                data = new JSONObject(body.toString("UTF-8"));
            } catch (JSONException e) {
                Logger.error("ConfitApi#request, not JSON: " + url);
            }
            return new ConfitResult(responseCode, data);
        } catch (IOException e) {
            Logger.error("ConfitApi#request, error=" + e);
            // Any I/O failure, including a timeout or a refused connection, is reported as
            // FATAL_ERROR with no data instead of a status code.
            return new ConfitResult(ConfitResult.FATAL_ERROR, null);
        } finally {
            // This runs on every path, including the early returns above.
            StreamUtils.close(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
