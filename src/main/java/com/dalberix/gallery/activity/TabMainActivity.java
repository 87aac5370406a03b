/*
 * Shows four content fragments as bottom tabs, supplying fragment classes, icons, titles and
 * per-tab arguments to its base class by position. An options item whose title is the login label
 * opens the login screen, and onActivityResult forwards results to the login SDK so its callback
 * fires. On login success the callback shows a toast, the avatar and the session details, then
 * copies the SDK's cookies into the WebView cookie store. A failure shows a short toast with the
 * code.
 */
package com.dalberix.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.ly.quickdev.library.activity.BaseFragmentTabActivity;
import com.umeng.update.UmengUpdateAgent;
import com.dalberix.gallery.R;
import com.dalberix.gallery.app.AppContext;
import com.dalberix.gallery.fragment.AboutUsFragment;
import com.dalberix.gallery.fragment.InfoAndAboutUsFragment;
import com.dalberix.gallery.fragment.NewsFragment;
import com.dalberix.gallery.fragment.ProductShowFragment;

import java.util.Map;

public class TabMainActivity extends BaseFragmentTabActivity {
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The login item is matched by its title text, so changing that title stops it from
        // opening the login screen; the base handler still runs in every case.
        if ("登陆".equals(item.getTitle())) {
            AlibabaSDK.getService(LoginService.class).showLogin(this, new InternalLoginCallback());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean showHomeAsUp() {
        return false;
    }

    @Override
    public View getIndicatorView(int position) {
        // Tints the title of each tab with a color state list; the base indicator view must
        // contain a TextView with id title.
        View indicatorView = super.getIndicatorView(position);
        TextView titleTv = (TextView) indicatorView.findViewById(R.id.title);
        titleTv.setTextColor(getResources().getColorStateList(R.color.tab_text));
        return indicatorView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengUpdateAgent.update(this);
    }

    /**
     * Every position other than 2 gets null arguments.
     */
    @Override
    public Bundle getFragmentArguments(int position) {
        Bundle bundle = null;
        // Position 2 is InfoAndAboutUsFragment. It receives the same TYPE_GONGSI value that the
        // sliding-menu layout passes to InfoAndAboutUsFragment.getInstance.
        if (position == 2) {
            bundle = new Bundle();
            bundle.putString("data", InfoAndAboutUsFragment.TYPE_GONGSI);
        }
        return bundle;
    }

    @Override
    public Class[] getFragments() {
        return new Class[]{ProductShowFragment.class, NewsFragment.class, InfoAndAboutUsFragment.class, AboutUsFragment.class};
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{R.drawable.icon_gallery_bg_bottom_tab, R.drawable.icon_note_bottom_tab, R.drawable.icon_gallery_pp_bottom_tab, R.drawable.icon_send_bottom_tab};
    }

    @Override
    public String[] getTabTitles() {
        return getResources().getStringArray(R.array.menus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the login SDK deliver the outcome of its screen to
        // InternalLoginCallback.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    private class InternalLoginCallback implements LoginCallback {

        @Override
        public void onSuccess(Session session) {
            // The same text is shown in the toast and written to the auth_state view.
            StringBuilder builder = new StringBuilder();
            builder.append("授权成功，用户ID:")
                    .append(session.getUserId()).append("\n")
                    .append("用户昵称：").append(session.getUser().nick).append("\n")
                    .append("是否登陆：").append(session.isLogin()).append("\n")
                    .append("头像地址：").append(session.getUser().avatarUrl);
            Toast.makeText(TabMainActivity.this, builder.toString(), Toast.LENGTH_LONG).show();
            // 展示头像
            AppContext.displayImage(findViewById(R.id.avatar), session.getUser().avatarUrl);
            setTextViewText(R.id.auth_state, builder.toString());
            // 同步Cookie
            CookieManager cookieManager = CookieManager.getInstance();
            // Existing cookies are cleared and flushed first, so only the login SDK's cookies
            // remain after the copy loop.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            Map<String, String[]> cookies = WebViewActivitySupport.getInstance().getCookies();
            for (Map.Entry<String, String[]> entry : cookies.entrySet()) {
                for (String cookie : entry.getValue()) {
                    CookieManager.getInstance().setCookie(entry.getKey(), cookie);
                    System.out.println("key: " + entry.getKey());
                }
            }
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public void onFailure(final int code, final String msg) {
            // The failure code is appended to the cancel message.
            Toast.makeText(TabMainActivity.this, "授权取消" + code, Toast.LENGTH_SHORT).show();
        }
    }

}
