/*
 * Stand-in for the outside network library nbit.com.networkreauest, which can't be had here:
 * a small HTTP client over HttpURLConnection. Requests run off the main thread and the reply is
 * delivered on the main thread. When the system property portal.url is set, every request goes
 * to that address instead of the scheme and host written in the URL, keeping path and query.
 */
package nbit.com.networkreauest.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nbit.com.networkreauest.util.IResponseListener;

public class NetworkRequests {

    private static final String TAG = "NetworkRequests";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void webRequestPOSTString(Context context, String url, Map params, String progressMsg, boolean showProgress, IResponseListener listener) {
        request(context, url, "POST", encode(params), progressMsg, showProgress, false, listener);
    }

    public void webRequestPOSTString(Context context, String url, String progressMsg, boolean showProgress, IResponseListener listener) {
        webRequestPOSTString(context, url, null, progressMsg, showProgress, listener);
    }

    public void webRequestGETString(Context context, String url, Map params, String progressMsg, boolean showProgress, IResponseListener listener) {
        String query = encode(params);
        if (!query.isEmpty()) {
            url += url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") + query : "?" + query;
        }
        request(context, url, "GET", null, progressMsg, showProgress, false, listener);
    }

    public void webRequestGETString(Context context, String url, String progressMsg, boolean showProgress, IResponseListener listener) {
        webRequestGETString(context, url, null, progressMsg, showProgress, listener);
    }

    public void webRequestGETImage(Context context, String url, String progressMsg, IResponseListener listener) {
        request(context, url, "GET", null, progressMsg, false, true, listener);
    }

    private void request(Context context, final String url, final String method, final String body, String progressMsg,
                         boolean showProgress, final boolean image, final IResponseListener listener) {
        final ProgressDialog dialog = showProgress && context instanceof Activity
                ? ProgressDialog.show(context, null, progressMsg, true, false) : null;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object reply = null;
                try {
                    byte[] bytes = fetch(target(url), method, body);
                    reply = image ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : new String(bytes, "UTF-8");
                } catch (IOException e) {
                    Log.e(TAG, method + " " + url + " failed: " + e);
                }
                final Object response = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (listener != null) {
                            listener.networkResponse(response);
                        }
                    }
                });
            }
        });
    }

    private static byte[] fetch(String url, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The URL to call: the given one, or its path and query on portal.url when that is set. */
    private static String target(String url) throws IOException {
        String portal = System.getProperty("portal.url");
        if (portal == null || portal.isEmpty()) {
            return url;
        }
        URL given = new URL(url);
        String rest = given.getFile();
        return portal.replaceAll("/+$", "") + (rest.startsWith("/") ? rest : "/" + rest);
    }

    private static String encode(Map params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Object entry : params.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(String.valueOf(pair.getKey()), "UTF-8")).append('=')
                        .append(pair.getValue() == null ? "" : URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
