/*
 * Robolectric tests of the language list against the test server. They cover opening it from a
 * popular row's more button, paging as the user scrolls, and failed requests or malformed replies.
 * Video i is Hindi when i is odd and English when even, with 1000 - i views, so most-viewed first
 * means lowest id first within each language.
 */
package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.videostatus.ui.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageListTest extends ServerTestBase {

    /**
     * Waits for the adapter, the banner ad view and a bound first row, so callers see a fully
     * loaded first page.
     */
    public SnakeLanguageList open(Intent intent) throws Exception {
        SnakeLanguageList list = Robolectric.buildActivity(SnakeLanguageList.class, intent).setup().get();
        idleUntil(() -> list.adapter != null && list.bannerAdView != null
                && list.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    @Test
    public void rowMoreButtonOpensListOfThatLanguageOnly() throws Exception {
        startServer(30);
        openPopular();
        // Position 1 is video 2, the first English video in the popular list.
        popular.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SnakeLanguageList.class.getName(), intent.getComponent().getClassName());
        assertEquals("English", intent.getStringExtra("lan"));

        SnakeLanguageList list = open(intent);
        assertSame(list.findViewById(R.id.native_ad_containerbanner), list.bannerAdView.getParent());
        // 15 English videos: the first 12, a blank row before items 5 and 10
        assertEquals(14, list.items.size());
        assertNull(list.items.get(5));
        assertNull(list.items.get(11));
        for (Object item : list.items) {
            assertTrue(item == null || ((VideoItem) item).language.equals("English"));
        }
        // Video 2 has the most views among English videos, 998, so it comes first.
        assertEquals(2, ((VideoItem) list.items.get(0)).id);
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void scrollingAppendsNextPageInPlaceThenCompletes() throws Exception {
        startServer(30);
        // Hindi has the 15 odd ids: page 1 holds videos 1 to 23 and page 2 the rest.
        SnakeLanguageList list = open(new Intent(RuntimeEnvironment.getApplication(), SnakeLanguageList.class).putExtra("lan", "Hindi"));

        scrollToEnd(list.recyclerView);
        // Page 2 adds 4 entries to the 14: a blank at index 14, then videos 25, 27 and 29.
        idleUntil(() -> list.items.size() == 18);
        assertNull(list.items.get(14));
        assertEquals(25, ((VideoItem) list.items.get(15)).id);
        // the list stays where it was scrolled to, not at a row numbered like the page
        LinearLayoutManager layout = (LinearLayoutManager) list.recyclerView.getLayoutManager();
        assertTrue(layout.findLastVisibleItemPosition() >= list.lastVisibleItem);

        // page 2 is the last: no page past it is asked for
        scrollToEnd(list.recyclerView);
        assertEquals("Loading data completed", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.currentPage);
    }

    @Test
    public void failedRequestsStopTheSpinnerAndMalformedRepliesShowNoRows() throws Exception {
        startServer(30);
        Intent hindi = new Intent(RuntimeEnvironment.getApplication(), SnakeLanguageList.class).putExtra("lan", "Hindi");
        SnakeLanguageList list = open(hindi);
        // With the server stopped, the page-2 request fails; the test waits for canLoadMore to
        // come back and expects currentPage back at 1.
        server.stop();
        scrollToEnd(list.recyclerView);
        idleUntil(() -> list.canLoadMore);
        assertEquals(1, list.currentPage);

        // A fresh screen with no server shows the connection toast and hides the spinner.
        SnakeLanguageList offline = Robolectric.buildActivity(SnakeLanguageList.class, hindi).setup().get();
        idleUntil(() -> offline.progressBar.getVisibility() == View.GONE);
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());

        // A list whose entry is not a video object, and a reply with no list at all, both leave
        // zero rows yet still set the adapter.
        serveOnly("{\"list\":[7],\"tpage\":1}");
        SnakeLanguageList odd = Robolectric.buildActivity(SnakeLanguageList.class, hindi).setup().get();
        idleUntil(() -> odd.adapter != null);
        serveOnly("{\"tpage\":1}");
        SnakeLanguageList empty = Robolectric.buildActivity(SnakeLanguageList.class, hindi).setup().get();
        idleUntil(() -> empty.adapter != null);
        assertEquals(0, odd.items.size());
        assertEquals(0, empty.items.size());
    }
}
