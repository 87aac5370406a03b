/*
 * Checks where the start screen AppMainActivity sends the user. It covers the main screen picked
 * by the template reply and the fall-back to tabs when the request fails or the reply can't be
 * used. It also covers the three style buttons and sign-in. start builds and resumes a fresh start
 * screen, and landsOn waits for it to finish and reads which activity it started.
 */
package com.dalberix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;
import com.dalberix.gallery.activity.AppMainActivity;
import com.dalberix.gallery.activity.GridActivity;
import com.dalberix.gallery.activity.SlideMenuMainActivity;
import com.dalberix.gallery.activity.TabMainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class StartScreenTest extends AppTest {

    /**
     * Gives null if the start screen never finishes, so a missing hand-off fails the equality
     * check instead of throwing.
     */
    private static String landsOn(final Activity start) throws Exception {
        return await(() -> start.isFinishing()) ? shadowOf(start).getNextStartedActivity().getComponent().getClassName() : null;
    }

    private static Activity start() {
        return Robolectric.buildActivity(AppMainActivity.class).setup().get();
    }

    @Test
    public void templateIdsOpenTheirMainScreens() throws Exception {
        // The data as served has Temid 1, which opens tabs. Ids 2, 3 and 9 are patched into the
        // same text in turn, and 9 gives tabs as 1 does.
        assertEquals(TabMainActivity.class.getName(), landsOn(start()));
        int[] ids = {2, 3, 9};
        Class<?>[] screens = {GridActivity.class, SlideMenuMainActivity.class, TabMainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            serve(data().replace("\"Temid\": 1", "\"Temid\": " + ids[i]));
            assertEquals(screens[i].getName(), landsOn(start()));
        }
    }

    @Test
    public void requestErrorAndUnreadableRepliesOpenTabsWhateverBackSays() throws Exception {
        stopServer();
        assertEquals(TabMainActivity.class.getName(), landsOn(start()));
        startServer();
        // With the item's AppId changed to 2, StubServer's matching finds nothing for AppId=1 and
        // replies with an empty array.
        serve(data().replace("\"AppId\": \"1\"", "\"AppId\": \"2\""));
        Activity start = start();
        // Pressing back while the request is under way does not stop the hand-off to tabs.
        start.onBackPressed();
        assertEquals(TabMainActivity.class.getName(), landsOn(start));
        // One request only, still for AppId 1, whatever the served item says.
        assertEquals(1, requests("/template?AppId=1").size());
        // An empty template reply cannot be read either, and it also leads to tabs.
        serve("template", "");
        assertEquals(TabMainActivity.class.getName(), landsOn(start()));
    }

    @Test
    public void styleButtonsOpenTheirMainScreens() {
        Activity start = start();
        int[] buttons = {R.id.style1, R.id.style2, R.id.style3};
        Class<?>[] screens = {SlideMenuMainActivity.class, TabMainActivity.class, GridActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the next started intent off Robolectric's queue, so
            // each check sees its own click.
            assertEquals(screens[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void authShowsTheAvatarAndReplacesTheCookies() {
        CookieManager.getInstance().setCookie("http://old.example", "old=1");
        // LoginService.showLogin calls onSuccess at once with this session, and the page cookies
        // come from the session's cookie map.
        LoginService.handSession(new Session("42", new User("buyer", "http://images.example/avatar.jpg"), true,
                Collections.singletonMap("http://taobao.example", new String[]{"sid=42", "nick=buyer"})));
        Activity start = start();
        start.findViewById(R.id.auth).performClick();
        // The session has been delivered during the click. Clearing the static field keeps it from
        // reaching any later test.
        LoginService.handSession(null);
        // Universal Image Loader appends the target size to the URI it keys a view's load by,
        // hence startsWith.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) start.findViewById(R.id.avatar)).startsWith("http://images.example/avatar.jpg"));
        // Signing in removes the cookies set before it.
        assertNull(CookieManager.getInstance().getCookie("http://old.example"));
        // CookieManager joins the two values of the session's cookie entry with "; ".
        assertEquals("sid=42; nick=buyer", CookieManager.getInstance().getCookie("http://taobao.example"));
        // Signing in keeps the start screen open.
        assertFalse(start.isFinishing());
    }
}
