/*
 * Robolectric tests of the popular list on the main screen against a test server of 23 videos,
 * where video i has 1000 - i views and is Hindi when i is odd. They cover the first page and its
 * banner, paging to the end, a recreate, and failed requests. PageCounter.page is a shared static
 * that startServer resets.
 */
package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import app.videostatus.ui.PageCounter;
import app.videostatus.ui.PopularVideoFragment;
import app.videostatus.ui.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopularVideosTest extends ServerTestBase {

    @Test
    public void firstPageListsMostViewedWithPlaceholderRowsAndBanner() throws Exception {
        startServer(23);
        openPopular();
        idleUntil(() -> main.bannerAdView != null);
        assertSame(main.findViewById(R.id.native_ad_containerbanner), main.bannerAdView.getParent());

        // 12 videos, a blank row before items 5 and 10 and none before item 0
        assertEquals(14, popular.items.size());
        // Video 1 has the most views, 999, so it heads the list; the blank at index 5 shifts video
        // 6 to index 6.
        assertEquals(1, ((VideoItem) popular.items.get(0)).id);
        assertNull(popular.items.get(5));
        assertEquals(6, ((VideoItem) popular.items.get(6)).id);
        assertNull(popular.items.get(11));
        assertEquals(View.GONE, popular.progressBar.getVisibility());
        View row = popular.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Video 1 is odd, so it is Hindi, and it has 1000 - 1 = 999 views.
        assertEquals("999 Views | Hindi", ((TextView) row.findViewById(R.id.views)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsNextPageThenCompletes() throws Exception {
        startServer(23);
        openPopular();

        // scrollToEnd scrolls up first, so the downward scroll moves the list and reports a
        // positive dy even when it already sits at the bottom.
        scrollToEnd(popular.recyclerView);
        // Page 2 brings the remaining 11 videos, 13 to 23, and with 3 blank rows that makes 14 new
        // entries: 14 + 14 = 28.
        idleUntil(() -> popular.items.size() == 28);
        assertNull(popular.items.get(14));
        assertEquals(13, ((VideoItem) popular.items.get(15)).id);
        assertEquals(2, PageCounter.page);

        // page 2 is the last: no page past it is asked for
        scrollToEnd(popular.recyclerView);
        assertEquals("Loading data completed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PageCounter.page);
        assertEquals(28, popular.items.size());
    }

    @Test
    public void aRecreatedScreenListsFromTheFirstPageAgain() throws Exception {
        startServer(23);
        ActivityController<SnakeMainActivity> controller = openPopular();
        scrollToEnd(popular.recyclerView);
        idleUntil(() -> popular.items.size() == 28);

        // The recreated activity's fragment loads page 1 afresh: 14 entries starting at video 1,
        // not the 28 shown before.
        controller.recreate();
        PopularVideoFragment again = (PopularVideoFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> again.adapter != null);
        assertEquals(14, again.items.size());
        assertEquals(1, ((VideoItem) again.items.get(0)).id);
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTheNextScrollAsksAgain() throws Exception {
        startServer(23);
        openPopular();
        server.stop();
        scrollToEnd(popular.recyclerView);
        // The failed page-2 request re-enables loading and leaves the page counter at 1, so the
        // next scroll asks for page 2 again.
        idleUntil(() -> popular.canLoadMore);
        assertEquals(1, PageCounter.page);

        SnakeMainActivity offline = Robolectric.buildActivity(SnakeMainActivity.class).setup().get();
        PopularVideoFragment empty = (PopularVideoFragment) offline.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> empty.progressBar.getVisibility() == View.GONE);
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
