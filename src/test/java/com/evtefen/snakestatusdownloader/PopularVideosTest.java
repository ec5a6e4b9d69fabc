package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import app.videostatus.ui.PageCounter;
import app.videostatus.ui.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        assertEquals(1, ((VideoItem) popular.items.get(0)).id);
        assertNull(popular.items.get(5));
        assertEquals(6, ((VideoItem) popular.items.get(6)).id);
        assertNull(popular.items.get(11));
        assertEquals(View.GONE, popular.progressBar.getVisibility());
        View row = popular.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Video 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("999 Views | Hindi", ((TextView) row.findViewById(R.id.views)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsNextPageThenCompletes() throws Exception {
        startServer(23);
        openPopular();

        scrollToEnd(popular.recyclerView);
        idleUntil(() -> popular.items.size() == 28);
        assertNull(popular.items.get(14));
        assertEquals(13, ((VideoItem) popular.items.get(15)).id);
        assertEquals(2, PageCounter.page);

        // page 3 is past the end: an empty list
        scrollToEnd(popular.recyclerView);
        idleUntil(() -> PageCounter.page == 3 && popular.canLoadMore);
        assertEquals(28, popular.items.size());

        scrollToEnd(popular.recyclerView);
        assertEquals("Loading data completed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PageCounter.page);
    }
}
