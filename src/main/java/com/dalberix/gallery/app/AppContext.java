package com.dalberix.gallery.app;

import android.webkit.CookieSyncManager;

import com.ly.quickdev.library.app.BaseAppContext;

/**
 * The application class that the manifest names; BaseAppContext sets up image loading.
 */
public class AppContext extends BaseAppContext {

    @Override
    public void onCreate() {
        super.onCreate();
        // The login callbacks sync WebView cookies, which needs the sync manager created first.
        CookieSyncManager.createInstance(this);
    }
}
