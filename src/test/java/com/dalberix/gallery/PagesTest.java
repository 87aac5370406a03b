/*
 * Each test starts from a fresh sliding-menu activity made in setUp. open clicks a menu entry and
 * returns the view of the page that now fills R.id.content. The checks use AppTest's await,
 * requests, texts, titles and pull helpers against the stub data. Images are checked by the URI
 * the image loader was asked for, not by any loaded pixels.
 */
package com.dalberix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalberix.gallery.activity.SlideMenuMainActivity;
import com.dalberix.gallery.activity.WebViewActivity;
import com.dalberix.gallery.constant.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The news, company info and contact pages, opened from the sliding menu.
 */
public class PagesTest extends AppTest {

    private SlideMenuMainActivity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(SlideMenuMainActivity.class).setup().get();
    }

    /**
     * Idling the looper commits the fragment transaction the menu started, so findFragmentById
     * returns the page just chosen.
     */
    private View open(int menuButton) {
        mActivity.findViewById(menuButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }

    /**
     * The loader's key for the view is the image URI followed by '_' and a size, which is why the
     * checks below use startsWith.
     */
    private static String loading(View imageView) {
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) imageView);
    }

    @Test
    public void newsPagesLoadWithImagesBehindTheHostUnlessAbsolute() throws Exception {
        final RecyclerView list = open(R.id.news).findViewById(R.id.recyclerview);
        // Each step scrolls far down, so the scroll listener reaches the bottom and loads another
        // page, until page 3 has been requested.
        assertTrue(await(() -> {
            list.scrollBy(0, 5000);
            return !requests("/news?Type=1&page=3").isEmpty();
        }));
        assertTrue(await(() -> titles(list).size() == 6));
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        // Row 0's image URL is absolute and used as it is. Row 1's is a path joined behind the
        // image host.
        assertTrue(loading(holder.itemView.findViewById(R.id.img)).startsWith("http://images.example/n1.jpg_"));
        list.getAdapter().bindViewHolder(holder, 1);
        assertTrue(loading(holder.itemView.findViewById(R.id.img)).startsWith("http://images.example/news/n2.jpg_"));
        assertEquals(View.GONE, mActivity.findViewById(R.id.empty).getVisibility());

        pull((SwipeRefreshLayout) mActivity.findViewById(R.id.swipe));
        // The pull sends one more news request, which makes four in all.
        assertTrue(await(() -> requests("/news").size() == 4));
    }

    @Test
    public void newsEmptyViewSaysSoWhenThereIsNoNews() throws Exception {
        // Changing every news Type in the data to 2 leaves nothing for Type 1, the type this page
        // requests.
        serve(data().replace("\"Type\": \"1\"", "\"Type\": \"2\""));
        final View page = open(R.id.news);
        // The progress bar hides once the empty reply has been handled, and after that the empty
        // message is the only text shown.
        assertTrue(await(() -> page.findViewById(R.id.pb).getVisibility() == View.GONE));
        assertEquals(Arrays.asList("暂无数据"), texts(page));
    }

    @Test
    public void newsTapOpensItsArticleUnderItsTitle() throws Exception {
        final RecyclerView list = open(R.id.news).findViewById(R.id.recyclerview);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The tap starts WebViewActivity with the row's title and id. Building it from that same
        // intent checks that both arrive.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        WebViewActivity detail = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("参加医疗器械博览会", detail.getTitle());
        WebView web = (WebView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Constant.SERVER + "article?Id=102", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void companyInfoShowsTheServersImagesOneARowBehindTheHost() throws Exception {
        View page = open(R.id.jianjie);
        final ListView list = (ListView) ((ViewGroup) page).getChildAt(1); // after the refresh circle
        assertTrue(await(() -> list.getAdapter() != null));
        assertEquals(3, list.getAdapter().getCount());
        // Row 1's image path is relative, so it is joined behind the image host.
        assertTrue(loading(list.getAdapter().getView(1, null, list)).startsWith("http://images.example/info/company2.jpg_"));

        pull((SwipeRefreshLayout) page);
        assertTrue(await(() -> requests("/info?Type=gongsi&SiteId=16").size() == 2));
        // An empty /info body still arrives as data, and it must clear the list rather than leave
        // the old rows in place.
        serve("info", "");
        pull((SwipeRefreshLayout) page);
        assertTrue(await(() -> list.getAdapter().getCount() == 0));
    }

    @Test
    public void contactShowsDetailsAndMapAndRedrawsWithoutANewRequest() throws Exception {
        // The second visit must redraw the details and the map from the first reply, because the
        // test allows only one /contact request.
        for (int visit = 1; visit <= 2; visit++) {
            final View page = open(R.id.contact_us);
            assertTrue(await(() -> texts(page).size() == 3));
            assertEquals(Arrays.asList("电话：0755-26881234", "网址：www.dalberix.example", "地址：深圳市南山区科技园"), texts(page));
            open(R.id.news);
        }
        assertEquals(1, requests("/contact").size());
        StringBuilder map = new StringBuilder();
        // The map's calls are collected from the BaiduMap log tag. A second addOverlay shows that
        // the marker was drawn again on the second visit.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMap")) {
            map.append(item.msg).append('\n');
        }
        // The camera moves to the contact's coordinates at zoom 14 before the marker is placed
        // there.
        assertTrue(map.toString().contains("animateMapStatus LatLng(22.5405, 113.9534) zoom 14.0\naddOverlay Marker at LatLng(22.5405, 113.9534)\n"));
        assertEquals(2, map.toString().split("addOverlay").length - 1);
    }
}
