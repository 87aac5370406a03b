package com.dalberix.gallery.httputils;

/**
 * Answers one request to the server, on the main thread.
 */
public interface YFAjaxCallBack {

    /**
     * data is the response body, a JSON array.
     */
    void onReceiveData(String data, String msg, int code);

    void onReceiveError(String msg, int code);
}
