/*
 * Robolectric tests of the sliding-menu, tab, grid and view-pager main screens against AppTest's
 * stub server. Each test builds its activity with setup, so the activity has been created, started
 * and resumed. It then drives views and the main looper and checks which fragment fills
 * R.id.content, which requests reached the server and what is shown. Most tests also expect
 * exactly one UmengUpdateAgent log line, that is, one update check per screen start.
 */
package com.dalberix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;
import com.dalberix.gallery.activity.GridActivity;
import com.dalberix.gallery.activity.SlideMenuMainActivity;
import com.dalberix.gallery.activity.TabMainActivity;
import com.dalberix.gallery.activity.ViewPagerMainActivity;
import com.dalberix.gallery.fragment.AboutUsFragment;
import com.dalberix.gallery.fragment.NewsFragment;
import com.dalberix.gallery.fragment.ProductShowFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainScreensTest extends AppTest {

    /**
     * Menu labels in the order of R.array.menus, which is also the order of the
     * BaseActivity.getInstance positions.
     */
    private static final List<String> MENUS = Arrays.asList("产品展示", "产品资讯", "公司简介", "联系我们");

    /**
     * Returns the resource id the ImageView's current drawable came from, so a test can tell which
     * icon or dot is showing.
     */
    private static int drawable(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slideMenuOpensWithHomeAndSwapsThePage() {
        SlideMenuMainActivity activity = Robolectric.buildActivity(SlideMenuMainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.content) instanceof ProductShowFragment);
        View news = activity.findViewById(R.id.news);
        assertFalse(news.isShown());
        // The home button opens the slide menu. Before that, the news entry exists but is hidden.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(news.isShown());

        news.performClick();
        // The click's fragment transaction is committed asynchronously, so the looper must run
        // before R.id.content is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentById(R.id.content) instanceof NewsFragment);
        assertEquals("产品资讯", activity.getSupportActionBar().getTitle());
        assertFalse(news.isShown());
        assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
    }

    @Test
    public void tabScreenShowsFourTabsAndGivesTheThirdGongsi() throws Exception {
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        TabHost host = activity.findViewById(android.R.id.tabhost);
        // Under Robolectric's TabHost the four indicators are the host's last children.
        List<String> texts = texts(host);
        assertEquals(MENUS, texts.subList(texts.size() - 4, texts.size()));
        View indicator = host.getChildAt(host.getChildCount() - 1);
        assertEquals(R.drawable.icon_send_bottom_tab, drawable(indicator.findViewById(R.id.icon)));
        ColorStateList colors = ((TextView) indicator.findViewById(R.id.title)).getTextColors();
        // The title colour must differ when the tab is selected, which shows that a state selector
        // is set rather than a single colour.
        assertNotEquals(colors.getDefaultColor(), colors.getColorForState(new int[]{android.R.attr.state_selected}, 0));

        host.setCurrentTab(2);
        // Tab 2 is the company-info page, which asks for type gongsi for site 16. await keeps
        // running the looper until the stub server has logged that request.
        assertTrue(await(() -> !requests("/info?Type=gongsi&SiteId=16").isEmpty()));
        assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
    }

    @Test
    public void tabScreenLoginToastsTheFailureOrTheSummary() throws Exception {
        final TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The options menu only exists once the activity has built it, so the test waits before
        // looking up the login item.
        assertTrue(await(() -> shadowOf(activity).getOptionsMenu() != null));
        MenuItem login = shadowOf(activity).getOptionsMenu().findItem(R.id.login);
        activity.onOptionsItemSelected(login);
        // With no session handed to LoginService, the login ends as cancelled, and the toast shows
        // the cancel code.
        assertEquals("授权取消10", ShadowToast.getTextOfLatestToast());

        LoginService.handSession(new Session("42", new User("buyer", "http://images.example/avatar.jpg"), true,
                Collections.singletonMap("http://taobao.example", new String[]{"sid=42"})));
        activity.onOptionsItemSelected(login);
        // Cleared straight after use so that no later test sees this session.
        LoginService.handSession(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权成功，用户ID:42\n用户昵称：buyer\n是否登陆：true"));
        // A successful login also copies the session's cookie map into the WebView cookie store.
        assertEquals("sid=42", CookieManager.getInstance().getCookie("http://taobao.example"));
    }

    @Test
    public void gridCellsOpenTheirPagesOnTheBackStackUnderTheAdsHeader() throws Exception {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.grid_view);
        // The grid's six cells appear only after its adapter is filled.
        assertTrue(await(() -> grid.getChildCount() == 6));
        // The second tap comes after the first. The checks below show that the second page
        // replaced the first while the back stack still holds only one entry.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.content) instanceof AboutUsFragment);
        assertEquals(1, fragments.getBackStackEntryCount());
        assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
    }

    @Test
    public void adsHeaderShowsTheSitesAdsWithADotAPage() throws Exception {
        GridActivity activity = Robolectric.buildActivity(GridActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.ads_pager);
        LinearLayout dots = activity.findViewById(R.id.ads_indicator);
        // The adapter is set only inside the ads callback, so a non-null adapter means the stub's
        // ads have arrived.
        assertTrue(await(() -> pager.getAdapter() != null));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.dot_selected, drawable(dots.getChildAt(0)));
        // setCurrentItem fires onPageSelected right away, which moves the selected dot from 0 to
        // 2.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.dot_normal, drawable(dots.getChildAt(0)));
        assertEquals(R.drawable.dot_selected, drawable(dots.getChildAt(2)));
    }

    @Test
    public void viewPagerScreenHasScrollableTabsOverTheFourPages() throws Exception {
        ViewPagerMainActivity activity = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        for (int i = 0; i < MENUS.size(); i++) {
            // Tab i must read MENUS[i], so the tab order follows the getInstance positions.
            assertEquals(MENUS.get(i), tabs.getTabAt(i).getText());
        }
        tabs.getTabAt(3).select();
        // Tab 3 is the contact page, and its first load shows up as a /contact request.
        assertTrue(await(() -> !requests("/contact").isEmpty()));
        assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
    }
}
