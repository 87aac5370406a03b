// Stand-in for the Alibaba SDK's login session: made by a test and handed to LoginService.
package com.alibaba.sdk.android.session.model;

import java.util.Map;

public class Session {
    private String mUserId;
    private User mUser;
    private boolean mLogin;
    private Map<String, String[]> mCookies;

    public Session(String userId, User user, boolean login, Map<String, String[]> cookies) {
        mUserId = userId;
        mUser = user;
        mLogin = login;
        mCookies = cookies;
    }

    public String getUserId() {
        return mUserId;
    }

    public User getUser() {
        return mUser;
    }

    public boolean isLogin() {
        return mLogin;
    }

    public Map<String, String[]> getCookies() {
        return mCookies;
    }
}
