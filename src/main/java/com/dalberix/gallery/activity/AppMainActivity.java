/*
 * Serves as a launch screen that, on first creation, asks the server for a template id, waits two
 * seconds, then opens the layout activity mapped to that id and finishes itself. A static
 * SparseArray maps both the three style-button view ids and template numbers 1 to 3 to the three
 * layout activities, so clicks and the server reply use one lookup. A reported error or an
 * unparseable reply falls back to TabMainActivity. The auth button opens the login screen instead;
 * on success the avatar is shown and the login cookies are copied into the WebView cookie store.
 */
package com.dalberix.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.dalberix.gallery.R;
import com.dalberix.gallery.app.AppContext;
import com.dalberix.gallery.httputils.YFAjaxCallBack;
import com.dalberix.gallery.httputils.YFHttpClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMainActivity extends Activity {
    /**
     * Milliseconds to wait before leaving, applied the same way to a data reply and an error
     * reply.
     */
    public static final int DELAY_MILLIS = 2000;
    /**
     * View ids and server template ids share one key space here, so a style button's id must
     * differ from 1, 2 and 3 or the later puts would replace its entry.
     */
    public static final SparseArray<Class<? extends Activity>> ACTIVITIES = new SparseArray<>();
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, and the delayed redirects run on that thread.
     */
    private Handler mHandler;

    public AppMainActivity() {
        mHandler = new Handler();
    }

    static {
        ACTIVITIES.put(R.id.style1, SlideMenuMainActivity.class);
        ACTIVITIES.put(R.id.style2, TabMainActivity.class);
        ACTIVITIES.put(R.id.style3, GridActivity.class);


        // Server template numbers: 1 opens the tabbed layout, 2 the grid, 3 the sliding menu.
        ACTIVITIES.put(3, SlideMenuMainActivity.class);
        ACTIVITIES.put(1, TabMainActivity.class);
        ACTIVITIES.put(2, GridActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // Only a fresh start sends the request; a recreated activity with saved state sends none.
        if (savedInstanceState == null) {
            YFHttpClient.getInstance().getTemplate("1", new YFAjaxCallBack() {
                @Override
                public void onReceiveData(final String data, String msg, int code) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The first and last characters are dropped, so `[{"Temid":2}]`
                                // becomes `{"Temid":2}`; a shorter reply is parsed as it is. When no
                                // template id can be read, the tabbed layout opens as on an error.
                                JSONObject jsonObject = new JSONObject(data.length() > 1 ? data.substring(1, data.length() - 1) : data);
                                int templateId = jsonObject.getInt("Temid");
                                // get falls back to TabMainActivity for an unmapped id, so a reply
                                // with Temid 7 still opens the tabbed layout.
                                startActivity(new Intent(AppMainActivity.this, ACTIVITIES.get(templateId, TabMainActivity.class)));
                                // Finishing removes the launch screen from the back stack, so Back
                                // from the next screen does not return here.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                startActivity(new Intent(AppMainActivity.this, TabMainActivity.class));
                                finish();
                            }
                        }
                    }, DELAY_MILLIS);
                }

                @Override
                public void onReceiveError(String msg, int code) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(AppMainActivity.this, TabMainActivity.class));
                            finish();
                        }
                    }, DELAY_MILLIS);
                }
            });
        }
    }

    /**
     * Back is swallowed so the user cannot leave before the delayed redirect fires.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * For any view other than auth, the view's id must be one of the three style ids registered in
     * ACTIVITIES for the lookup to find an activity.
     */
    public void onClick(View view) {
        if (view.getId() != R.id.auth) {
            startActivity(new Intent(this, ACTIVITIES.get(view.getId())));
        } else {
            AlibabaSDK.getService(LoginService.class).showLogin(this, new InternalLoginCallback());
        }
    }

    /**
     * Receives the result of the login screen opened from the auth button.
     */
    private class InternalLoginCallback implements LoginCallback {

        @Override
        public void onSuccess(Session session) {
            // 展示头像
            AppContext.displayImage(findViewById(R.id.avatar), session.getUser().avatarUrl);
            // 同步Cookie
            CookieManager cookieManager = CookieManager.getInstance();
            // Existing cookies are cleared and flushed first, so only the cookies held by the
            // login SDK remain afterwards.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            Map<String, String[]> cookies = WebViewActivitySupport.getInstance().getCookies();
            // Each key may carry several cookie strings, and each one is set separately under the
            // same key.
            for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
                for (String cookie : entry.getValue()) {
                    CookieManager.getInstance().setCookie(entry.getKey(), cookie);
                    System.out.println("key: " + entry.getKey());
                }
            }
            CookieSyncManager.getInstance().sync();
        }

        /**
         * A failed or cancelled login is ignored here.
         */
        @Override
        public void onFailure(final int code, final String msg) {
        }
    }

}
