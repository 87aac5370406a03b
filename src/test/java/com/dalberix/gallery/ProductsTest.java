/*
 * Drives the product list of SlideMenuMainActivity under Robolectric through paging as the list
 * scrolls, pull to refresh, recreation, the category panel, search and a tap on a product. setUp
 * builds and resumes the activity and waits for the first page. Each test therefore starts with
 * four products on screen. Request checks match the exact query text, so the tests also pin what
 * the screen sends.
 */
package com.dalberix.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.dalberix.gallery.activity.SlideMenuMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class ProductsTest extends AppTest {

    private ActivityController<SlideMenuMainActivity> mController;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        mController = Robolectric.buildActivity(SlideMenuMainActivity.class).setup();
        mList = mController.get().findViewById(R.id.recyclerview);
        // Four titles is one page, the same number as StubServer.PAGE_SIZE.
        assertTrue(await(() -> titles(mList).size() == 4));
    }

    @Test
    public void pagesAppendUnderTheAdsHeaderUntilAnEmptyPage() throws Exception {
        // Row 0 has view type 0, the header above the products. With products at rows 1 to 4, row
        // 5 is an extra row of type 2 after the last product.
        assertEquals(0, mList.getAdapter().getItemViewType(0));
        assertEquals(2, mList.getAdapter().getItemViewType(5));
        // The six titles asserted below fill page 1 with four and page 2 with two. Page 3
        // therefore comes back empty, which is what stops the paging.
        for (int page = 2; page <= 3; page++) {
            final String request = "/products?SiteId=16&TypeId=&search=&page=" + page;
            assertTrue(await(() -> {
                // The scroll is part of the condition, so every check pushes the list toward its
                // end again until that page is requested.
                mList.scrollBy(0, 5000);
                return !requests(request).isEmpty();
            }));
        }
        // Seven rows are the header plus six products. The type-2 row is gone once the empty page
        // has arrived.
        assertTrue(await(() -> mList.getAdapter().getItemCount() == 7));
        assertEquals(Arrays.asList("锁定接骨板", "空心加压螺钉", "髓内钉", "医用护腰", "折叠轮椅", "医用拐杖"), titles(mList));

        mList.scrollToPosition(0);
        pull((SwipeRefreshLayout) mController.get().findViewById(R.id.swipe));
        // The refresh drops the later pages: four products again, and six rows because the type-2
        // row is back.
        assertTrue(await(() -> titles(mList).size() == 4));
        assertEquals(6, mList.getAdapter().getItemCount());
    }

    @Test
    public void listIsKeptAcrossRecreationWithoutANewRequest() throws Exception {
        mController.recreate();
        RecyclerView list = mController.get().findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("锁定接骨板", "空心加压螺钉", "髓内钉", "医用护腰"), titles(list));
        // The single request is the one setUp made, so the recreated screen shows its four
        // products without asking again.
        assertEquals(1, requests("/products").size());
    }

    @Test
    public void categoryPanelSlidesAndATapLoadsThatCategoryFromPageOne() throws Exception {
        SlideMenuMainActivity activity = mController.get();
        View panel = activity.findViewById(R.id.type_area);
        shadowOf(activity).clickMenuItem(R.id.product_type);
        assertEquals(View.VISIBLE, panel.getVisibility());
        final GridView grid = activity.findViewById(R.id.grid_view);
        assertTrue(await(() -> grid.getChildCount() == 3));
        assertEquals(Arrays.asList("全部", "骨科器械", "康复护理"), texts(grid));

        // Grid position 2 is the third entry, and it leads to the request below with TypeId=2 and
        // page=1.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(await(() -> titles(mList).equals(Arrays.asList("医用护腰", "折叠轮椅", "医用拐杖"))));
        assertEquals(1, requests("/products?SiteId=16&TypeId=2&search=&page=1").size());

        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_grid));
        // The grid's own refresh asks for the types again, two requests in all.
        assertTrue(await(() -> requests("/productTypes").size() == 2));
        serve("productTypes", "");
        pull((SwipeRefreshLayout) activity.findViewById(R.id.swipe_grid));
        // After an empty reply the grid keeps one entry, where it had three.
        assertTrue(await(() -> grid.getAdapter().getCount() == 1));
    }

    @Test
    public void searchShowsMatchesAndClosingShowsAll() throws Exception {
        MenuItem item = shadowOf(mController.get()).getOptionsMenu().findItem(R.id.search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Passing true submits the query as well as setting it.
        search.setQuery("医用", true);
        assertTrue(await(() -> titles(mList).equals(Arrays.asList("医用护腰", "医用拐杖"))));

        Thread.sleep(300); // the next page's reply now waits on the main looper
        // Because the query is already empty, the close button closes the search instead of only
        // clearing the text.
        search.setQuery("", false);
        search.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertTrue(await(() -> titles(mList).size() == 4));
        // The second page-1 request with an empty search is the one made on closing. Row 5 is the
        // type-2 row again.
        assertEquals(2, requests("/products?SiteId=16&TypeId=&search=&page=1").size());
        assertEquals(2, mList.getAdapter().getItemViewType(5));
        assertTrue(item.collapseActionView());
        assertFalse(item.isActionViewExpanded());
    }

    @Test
    public void tapOnAProductOpensItsItemPage() throws Exception {
        // Position 2 is the second product, since row 0 is the header.
        assertTrue(await(() -> mList.findViewHolderForAdapterPosition(2) != null));
        mList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // AlibabaSDK.getService logs its own line under the same tag before handing out the
        // ItemService. ItemService.showItemDetailByOpenItemId then logs this one, so it is entry
        // 1.
        assertEquals("showItemDetailByOpenItemId AAGkpT-9AAeGwJedwSnHktBI", ShadowLog.getLogsForTag("AlibabaSDK").get(1).msg);
    }
}
