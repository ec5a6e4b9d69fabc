/*
 * Drives the single-video screen, SnakeVideoClass, through Robolectric against the local status
 * server that each test starts with startServer. Each test builds the screen with openVideo and
 * waits on background replies with idleUntil. It then checks views, started intents, toasts,
 * dialogs, server state and saved files. The screen keeps values in static fields such as
 * videoView, listProgressBar, PageCounter.currentPage and PageCounter.backPressCount. Tests that
 * open a second screen therefore pause and stop the first before building the second, as the
 * system would.
 */
package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.videostatus.ui.AppConstants;
import app.videostatus.ui.PageCounter;
import app.videostatus.ui.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A fixed screen size keeps the layout, and so which related rows are bound, the same on every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class VideoScreenTest extends ServerTestBase {

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call sees the
     * next start, and null means nothing was started since the last call.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the resource id the button's drawable was created from, so tests can tell which icon
     * is shown by comparing with R.drawable ids.
     */
    public static int icon(ImageView button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void popularRowOpensVideoCountsViewAndShowsAd() throws Exception {
        startServer(30);
        SnakeVideoClass video = openVideo().get();
        assertEquals("Video 1", ((TextView) video.findViewById(R.id.nm)).getText().toString());
        assertEquals("999 Views | Hindi", ((TextView) video.findViewById(R.id.vc)).getText().toString());
        // The view counter reply, the ad and the video path all arrive after setup, so the three
        // are polled together; the server's 999 views become 1000 once the screen's increment
        // request is handled.
        idleUntil(() -> server.video(1).views == 1000 && video.adContainer != null
                && shadowOf(SnakeVideoClass.videoView).getVideoPath() != null);
        // The played file is the server's res path for video 1, which StatusServer serves from its
        // media folder.
        assertEquals(AppConstants.baseUrl + "app/VideoStatus/res/video/1.mp4",
                shadowOf(SnakeVideoClass.videoView).getVideoPath());
        assertSame(video.findViewById(R.id.native_ad_container), video.adContainer.getParent());
    }

    @Test
    public void relatedVideosAreTheCategoryPagedAndARowOpensItsVideo() throws Exception {
        startServer(60);
        SnakeVideoClass video = openVideo().get();
        idleUntil(() -> video.adapter != null && video.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // 19 other videos of category c1, 12 a page
        assertEquals(12, video.videoItems.size());
        // Video 1 itself is left out and every row shares its category, which in this data is the
        // ids with id % 3 == 1.
        for (VideoItem item : video.videoItems) {
            assertTrue(item.id != 1 && item.id % 3 == 1);
        }
        TextView views = video.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.views);
        // Video 4 is the first related row, and its count of 996 is shown with a lowercase label,
        // unlike the screen's own header.
        assertEquals("996 views", views.getText().toString());

        video.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent related = nextStarted();
        assertEquals(SnakeVideoClass.class.getName(), related.getComponent().getClassName());
        assertEquals(4, related.getIntExtra("video", 0));
        assertEquals("Video 4", related.getStringExtra("name"));
        assertEquals("996", related.getStringExtra("views"));
        assertEquals("English", related.getStringExtra("lan"));

        // Worked example: 19 related videos at 12 a page give (19 + 11) / 12 = 2 pages, so page 2
        // adds the last 7 rows and the list reaches 19.
        scrollToEnd(video.recyclerView);
        idleUntil(() -> video.videoItems.size() == 19);
        assertEquals(2, PageCounter.currentPage);

        // page 2 is the last: no page past it is asked for, and paging ends
        scrollToEnd(video.recyclerView);
        assertEquals("Loading data completed", ShadowToast.getTextOfLatestToast());
        assertEquals("2", video.pageNumber);
        assertFalse(video.canLoadMore);
    }

    @Test
    public void eachVideoScreenPagesItsOwnRelatedList() throws Exception {
        startServer(90);
        ActivityController<SnakeVideoClass> first = openVideo();
        SnakeVideoClass a = first.get();
        idleUntil(() -> a.recyclerView.findViewHolderForAdapterPosition(0) != null);
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent related = nextStarted();
        scrollToEnd(a.recyclerView);
        // With 90 videos there are 29 related ones, split 12 + 12 + 5 over three pages: two pages
        // give 24 here, and the third gives 29, ending with id 88.
        idleUntil(() -> a.videoItems.size() == 24);

        // the related video's screen starts at its own first page
        first.pause().stop();
        ActivityController<SnakeVideoClass> second = Robolectric.buildActivity(SnakeVideoClass.class, related).setup();
        SnakeVideoClass b = second.get();
        // The related screen's list leaves out video 4 itself, so its first row is video 1, and 12
        // items show it began at page 1, not at the first screen's page 2.
        idleUntil(() -> b.videoItems.size() == 12);
        assertEquals(1, b.videoItems.get(0).id);

        // back on the first screen, paging goes on with its third page
        b.onBackPressed();
        second.pause().stop();
        // Back in the foreground, the first screen's next scroll must fetch page 3, not page 2
        // again, despite the second screen's paging.
        first.restart().resume();
        scrollToEnd(a.recyclerView);
        idleUntil(() -> a.videoItems.size() == 29);
        assertEquals(88, a.videoItems.get(28).id);
    }

    @Test
    public void relatedListGoesOnAfterAFailedPageAndMalformedReplies() throws Exception {
        startServer(60);
        SnakeVideoClass video = openVideo().get();
        idleUntil(() -> video.recyclerView.findViewHolderForAdapterPosition(0) != null);
        // With the server stopped, the page 2 request fails; canLoadMore turning true again while
        // currentPage stays 1 shows the next scroll would retry page 2.
        server.stop();
        scrollToEnd(video.recyclerView);
        idleUntil(() -> video.canLoadMore);
        assertEquals(1, PageCounter.currentPage);

        // These are two replies the list cannot use, one with no list and one whose list holds a
        // number instead of a video object; each fresh screen must end with the progress bar
        // hidden and no items.
        for (String reply : new String[] {"{\"tpage\":1}", "{\"list\":[7],\"tpage\":1}"}) {
            serveOnly(reply);
            SnakeVideoClass.listProgressBar.setVisibility(View.VISIBLE);
            SnakeVideoClass odd = Robolectric.buildActivity(SnakeVideoClass.class, video.getIntent()).setup().get();
            idleUntil(() -> SnakeVideoClass.listProgressBar.getVisibility() == View.GONE);
            assertEquals(0, odd.videoItems.size());
        }
    }

    @Test
    public void downloadSavesTheFileAndSwitchesIcons() throws Exception {
        startServer(30);
        byte[] bytes = new byte[5000];
        // A fixed seed makes the same 5000 bytes on each run, so the saved file can be compared
        // byte for byte.
        new Random(1).nextBytes(bytes);
        new File(server.media, "video").mkdirs();
        // The media folder maps to the res part of the URL, so this is the file the screen
        // downloads for video 1.
        Files.write(new File(server.media, "video/1.mp4").toPath(), bytes);
        SnakeVideoClass video = openVideo().get();
        // The plain icon marks a video that is not yet downloaded.
        assertEquals(R.drawable.what, icon(video.whatsappButton));
        File file = new File(video.videoPath);

        // a failed download leaves no file that would count as downloaded
        Files.delete(new File(server.media, "video/1.mp4").toPath());
        video.downloadButton.performClick();
        // Without the file the server answers 404, and waiting for the progress dialog to close
        // waits for the download to end.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(file.exists());
        Files.write(new File(server.media, "video/1.mp4").toPath(), bytes);

        // Cancel stops the task that was started, before it has begun
        List<Runnable> queued = new ArrayList<>();
        // Queuing the task's runnable instead of running it lets Cancel (b11) be pressed before
        // the download starts; the executor is restored before the captured runnable is run by
        // hand.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        video.downloadButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b11).performClick();
        ShadowPausedAsyncTask.overrideExecutor(null);
        queued.get(0).run();
        // Idling delivers anything the cancelled task posted to the main thread before the file
        // and icon are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(R.drawable.what, icon(video.whatsappButton));

        video.downloadButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The downloaded set of icons appears only once the file is saved.
        idleUntil(() -> icon(video.whatsappButton) == R.drawable.whatsapp);
        assertEquals("Video Status", file.getParentFile().getName());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(R.drawable.fbis, icon(video.fbButton));
        assertEquals(R.drawable.insta, icon(video.instaButton));
        assertEquals(R.drawable.sharet, icon(video.shareButton));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A second click on a video that is already downloaded only shows a toast.
        video.downloadButton.performClick();
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonsSendTheDownloadedFile() throws Exception {
        startServer(30);
        SnakeVideoClass video = openVideo().get();
        // Before the file exists, sharing starts nothing and leaves the button unclickable.
        video.whatsappButton.performClick();
        assertFalse(video.whatsappButton.isClickable());
        assertNull(nextStarted());

        File file = new File(video.videoPath);
        // The file is written where the screen expects the download, so the share buttons treat
        // the video as downloaded.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[10]);
        Uri uri = Uri.fromFile(file);
        for (String app : new String[] {"com.whatsapp", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Only WhatsApp and Facebook are registered as installed, so Instagram takes the
            // not-installed path below.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        video.whatsappButton.performClick();
        Intent whatsapp = nextStarted();
        assertEquals("com.whatsapp.ContactPicker", whatsapp.getComponent().getClassName());
        assertEquals(uri, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        video.fbButton.performClick();
        Intent facebook = nextStarted();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(uri, facebook.getParcelableExtra(Intent.EXTRA_STREAM));

        video.instaButton.performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        video.shareButton.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The generic share goes through a system chooser, with the file's Uri inside the wrapped
        // intent.
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void reportNeedsADescriptionThenReachesTheServer() throws Exception {
        startServer(30);
        SnakeVideoClass video = openVideo().get();
        video.moreButton.performClick();
        // The first dialog's positive button opens the report dialog, and idling lets it show
        // before it is looked up.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog report = ShadowDialog.getLatestDialog();

        // Sending with an empty description only shows a toast; the single report counted at the
        // end shows that this attempt never reached the server.
        report.findViewById(R.id.send).performClick();
        assertEquals("Add the description", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.edit)).setText("Wrong title");
        ((Spinner) report.findViewById(R.id.pioedittxt5)).setSelection(2);
        report.findViewById(R.id.send).performClick();
        assertEquals("successfully Completed", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> !server.reports.isEmpty());
        Map<String, String> sent = server.reports.get(0);
        assertEquals("Wrong title", sent.get("msg"));
        assertEquals("Other Issue", sent.get("sub"));
        // viddetail is the video id followed directly by its name, so id 1 and Video 1 give 1Video
        // 1.
        assertEquals("1Video 1", sent.get("viddetail"));
        assertEquals(1, server.reports.size());
    }

    @Test
    public void backClosesTheScreenAndTheSixthPressAcrossScreensAsksForARating() throws Exception {
        startServer(30);
        ActivityController<SnakeVideoClass> first = openVideo();
        idleUntil(() -> first.get().recyclerView.findViewHolderForAdapterPosition(0) != null);
        first.get().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<SnakeVideoClass> related = Robolectric.buildActivity(SnakeVideoClass.class, nextStarted());
        first.pause().stop();
        related.setup();
        // currentPage is set to 2 so the test can see that back on the related screen resets it to
        // 1.
        PageCounter.currentPage = 2;
        related.get().onBackPressed();
        assertTrue(related.get().isFinishing());
        assertEquals(1, PageCounter.currentPage);
        related.pause();
        first.restart().resume();
        // This is the second back press; presses three to five follow on the same finishing
        // screen, since the count lives in PageCounter rather than in each screen.
        first.get().onBackPressed();
        assertTrue(first.get().isFinishing());
        for (int press = 3; press <= 5; press++) {
            first.get().onBackPressed();
        }

        // The sixth press, on a fresh screen, shows the rating dialog instead of finishing.
        SnakeVideoClass second = Robolectric.buildActivity(SnakeVideoClass.class, first.getIntent()).setup().get();
        second.onBackPressed();
        assertFalse(second.isFinishing());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.evtefen.snakestatusdownloader", nextStarted().getDataString());
        // Rating stores FIRST_RUN true in PREFS_NAME and then finishes the screen.
        assertTrue(second.getSharedPreferences("PREFS_NAME", 0).getBoolean("FIRST_RUN", false));
        assertTrue(second.isFinishing());
    }

    @Test
    public void notNowStoresFalseAndCloses() throws Exception {
        startServer(30);
        SnakeVideoClass video = openVideo().get();
        // FIRST_RUN is set true first, so the assert below shows Not now writing false; a
        // backPressCount of 5 makes the next press the sixth.
        video.prefs.edit().putBoolean("FIRST_RUN", true).commit();
        PageCounter.backPressCount = 5;
        video.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.notnow).performClick();
        assertFalse(video.prefs.getBoolean("FIRST_RUN", true));
        assertTrue(video.isFinishing());
    }

    @Test
    public void landscapeFillsTheScreenAndPortraitRestores() throws Exception {
        startServer(30);
        ActivityController<SnakeVideoClass> controller = openVideo();
        // The portrait params object is kept so that the end can check the very same object is put
        // back.
        RelativeLayout.LayoutParams portrait = (RelativeLayout.LayoutParams) SnakeVideoClass.videoView.getLayoutParams();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the video fills its parent and is centred in it.
        controller.configurationChange(config);
        RelativeLayout.LayoutParams landscape = (RelativeLayout.LayoutParams) SnakeVideoClass.videoView.getLayoutParams();
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, landscape.width);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, landscape.height);
        assertEquals(RelativeLayout.TRUE, landscape.getRule(RelativeLayout.CENTER_IN_PARENT));

        config = new Configuration(config);
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertSame(portrait, SnakeVideoClass.videoView.getLayoutParams());
    }

    @Test
    public void pauseKeepsThePlaybackPositionForTheRestoredScreen() throws Exception {
        startServer(30);
        ActivityController<SnakeVideoClass> controller = openVideo();
        // The 5000 ms position is set before pause so it can be traced into the saved bundle under
        // SEEK_POSITION_KEY.
        SnakeVideoClass.videoView.seekTo(5000);
        controller.pause();
        assertFalse(SnakeVideoClass.videoView.isPlaying());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(5000, state.getInt("SEEK_POSITION_KEY"));

        // The restored screen gets the bundle both in onCreate and through restoreInstanceState,
        // and seekPosition is read back from it.
        SnakeVideoClass restored = Robolectric.buildActivity(SnakeVideoClass.class, controller.getIntent())
                .create(state).start().restoreInstanceState(state).get();
        assertEquals(5000, restored.seekPosition);
    }
}
