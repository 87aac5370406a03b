// Stand-in for the Alibaba SDK's web view support: gives the handed session's cookies.
package com.alibaba.sdk.android.ui.support;

import android.util.Log;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivitySupport {
    public static WebViewActivitySupport getInstance() {
        return new WebViewActivitySupport();
    }

    public Map<String, String[]> getCookies() {
        Log.i("AlibabaSDK", "getCookies");
        Session session = LoginService.handedSession();
        return session == null ? new HashMap<String, String[]>() : session.getCookies();
    }
}
