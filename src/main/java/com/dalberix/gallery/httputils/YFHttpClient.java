/*
 * Client for the server API. Each public method builds a path relative to Constant.SERVER with
 * URL-encoded query values and passes it to get. get runs the request on one shared cached thread
 * pool and posts the outcome to the main looper. The callback gets onReceiveData only when a 200
 * body was read. Any other status, or an I/O failure reported as code -1, goes to onReceiveError.
 */
package com.dalberix.gallery.httputils;

import android.os.Handler;
import android.os.Looper;

import com.dalberix.gallery.constant.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Summary 网络请求: every call is a GET to Constant.SERVER, made off the main thread and answered
 * on the main thread.
 */
public class YFHttpClient {

    private static YFHttpClient sInstance;
    /**
     * A cached pool makes a new thread when none is idle, so requests running at the same time
     * don't wait for each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized YFHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new YFHttpClient();
        }
        return sInstance;
    }

    public void getTemplate(String appId, YFAjaxCallBack callBack) {
        get("template?AppId=" + encode(appId), callBack);
    }

    public void getProductTypes(String siteId, YFAjaxCallBack callBack) {
        get("productTypes?SiteId=" + encode(siteId), callBack);
    }

    /**
     * page is appended as a plain number. For example, siteId 16, typeId 3, an empty search and
     * page 2 give products?SiteId=16&TypeId=3&search=&page=2.
     */
    public void getProductShow(String siteId, String typeId, String search, int page, YFAjaxCallBack callBack) {
        get("products?SiteId=" + encode(siteId) + "&TypeId=" + encode(typeId) + "&search=" + encode(search) + "&page=" + page, callBack);
    }

    public void getContactUs(YFAjaxCallBack callBack) {
        get("contact", callBack);
    }

    public void getInfoOrAboutUs(String type, String siteId, YFAjaxCallBack callBack) {
        get("info?Type=" + encode(type) + "&SiteId=" + encode(siteId), callBack);
    }

    public void getNews(String type, int page, YFAjaxCallBack callBack) {
        get("news?Type=" + encode(type) + "&page=" + page, callBack);
    }

    public void getAds(String siteId, YFAjaxCallBack callBack) {
        get("ads?SiteId=" + encode(siteId), callBack);
    }

    /**
     * Encoding keeps spaces, '&' and '=' inside a value from breaking the query. UTF-8 is always
     * supported, so the checked exception is only rethrown unchecked.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void get(final String path, final YFAjaxCallBack callBack) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String data = null;
                String msg;
                int code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER + path).openConnection();
                    code = connection.getResponseCode();
                    msg = connection.getResponseMessage();
                    // Only a 200 response reads the body. For any other status data stays null,
                    // and that sends the callback to onReceiveError with the server's code and
                    // message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        data = read(connection.getInputStream());
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // -1 is not an HTTP status, so it marks a request that failed before or during
                    // the exchange. msg holds the exception text.
                    code = -1;
                    msg = e.toString();
                }
                final String finalData = data;
                final String finalMsg = msg;
                final int finalCode = code;
                // Callbacks update views, so they must run on the main thread. The final copies
                // exist because the inner Runnable can only capture effectively final locals.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty 200 body is still non-null, so it counts as data.
                        if (finalData != null) {
                            callBack.onReceiveData(finalData, finalMsg, finalCode);
                        } else {
                            callBack.onReceiveError(finalMsg, finalCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the stream in 4 KB chunks and decodes the whole body as UTF-8 only at the end, so a
     * multi-byte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
