/*
 * Turns each account call into a form post. The public methods name a path and name-value pairs;
 * post URL-encodes them, and send runs request on a new thread and posts the answer back through
 * mainHandler. request reduces the server's JSON to a ResultInfo, so callers never see an
 * exception.
 */
package cn.evmevex.commsdk.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.support.PropertiesUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the SDK server, whose address is the host's setting sdk_server_url in
 * assets/yyxx_game/yyxx_sdk_cfg.properties. Each call posts a form on its own thread; the answer,
 * or code -1 when the server can't be reached, comes back on the main thread.
 */
public class SdkRequest {
    private static SdkRequest instance;

    /**
     * Bound to the main looper, so every callback runs on the main thread whatever thread made the
     * call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SdkRequest getInstance() {
        if (instance == null) {
            instance = new SdkRequest();
        }
        return instance;
    }

    public void accountLogin(Context context, String uname, String pwd, String loginToken, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/login", callback, "uname", uname, "pwd", pwd, "login_token", loginToken);
    }

    public void accountRegister(Context context, String uname, String pwd, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/register", callback, "uname", uname, "pwd", pwd);
    }

    public void getPhoneCaptcha(Context context, String phone, String scene, IRequestCallback<ResultInfo> callback) {
        post(context, "/sms/send", callback, "phone", phone, "scene", scene);
    }

    public void phoneLogin(Context context, String phone, String code, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/sms_login", callback, "phone", phone, "code", code);
    }

    public void setPassword(Context context, String phone, String pwd, String code, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/set_pwd", callback, "phone", phone, "pwd", pwd, "code", code);
    }

    public void resetPassword(Context context, String phone, String pwd, String code, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/reset_pwd", callback, "phone", phone, "pwd", pwd, "code", code);
    }

    /**
     * queryParams is the order's own query string, sent as it is.
     */
    public void queryOrder(Context context, String orderId, String queryParams, IRequestCallback callback) {
        // Goes to send directly and skips post's encoding; callback is raw-typed here.
        send(context, "/order/query", queryParams, callback);
    }

    /**
     * status "2" while the user is online, "0" at logout.
     */
    public void uploadUserOnlineAction(Context context, String status, String rn_si, IRequestCallback<ResultInfo> callback) {
        post(context, "/user/online", callback, "status", status, "rn_si", rn_si);
    }

    private void post(Context context, String path, IRequestCallback callback, String... params) {
        StringBuilder form = new StringBuilder();
        try {
            // params alternate name and value, and an odd count throws
            // ArrayIndexOutOfBoundsException on the last name. Names go in as they are, values are
            // encoded, and null becomes empty: uname "a b" and pwd null give uname=a+b&pwd=.
            for (int i = 0; i < params.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
        send(context, path, form.toString(), callback);
    }

    private void send(Context context, final String path, final String form, final IRequestCallback callback) {
        // Read on the calling thread before the worker starts; path is appended to it unchanged.
        final String server = PropertiesUtils.getValue4Properties(context, "yyxx_sdk_cfg.properties", "yyxx_game", "sdk_server_url");
        // Each request gets a new thread with no pool or queue, so answers may arrive in any
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResultInfo result = request(server + path, form);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        }).start();
    }

    private static ResultInfo request(String url, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after 10 seconds, which ends in the -1 answer below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; the whole body is
                // kept in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body must be one JSON object. A missing code reads as 0 and a missing msg as
            // empty, and data that is absent or not an object becomes an empty string.
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            JSONObject data = answer.optJSONObject("data");
            return new ResultInfo(answer.optInt("code"), answer.optString("msg"), data == null ? "" : data.toString());
        } catch (Exception e) {
            Logger.e(e);
            return new ResultInfo(-1, "网络异常，请稍后重试", "");
        }
    }
}
