// Stand-in for the Alibaba SDK's login service: nobody can sign in here, unless a test hands it a
// session with handSession first.
package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

public class LoginService {
    private static Session sSession;

    // Test hook: showLogin answers onSuccess with this session; null takes it back.
    public static void handSession(Session session) {
        sSession = session;
    }

    public static Session handedSession() {
        return sSession;
    }

    public void showLogin(Activity activity, LoginCallback callback) {
        Log.i("AlibabaSDK", "showLogin " + (sSession != null ? "handed session" : "no sign-in"));
        if (sSession != null) {
            callback.onSuccess(sSession);
        } else {
            callback.onFailure(10, "nobody can sign in here");
        }
    }
}
