/*
 * Robolectric tests of the launcher screen. The first checks that the manifest's launcher entry is
 * SnakeHomeActivity, that both ad views end up in their containers, and that Start opens the main
 * screen. The second removes the active network to check the offline dialog and its retry button.
 */
package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ServerTestBase {

    @Test
    public void launcherShowsBothAdUnitsAndStartOpensMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher intent through the package manager, so this checks the manifest
        // and not just the class.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SnakeHomeActivity.class.getName(), info.activityInfo.name);

        SnakeHomeActivity home = Robolectric.buildActivity(SnakeHomeActivity.class, launcher).setup().get();
        // Ad loading is asynchronous, so the looper is pumped until both listeners have set their
        // views.
        idleUntil(() -> home.adView != null && home.bannerAdView != null);
        assertSame(home.findViewById(R.id.native_ad_container), home.adView.getParent());
        assertSame(home.findViewById(R.id.native_ad_containerbanner), home.bannerAdView.getParent());

        home.findViewById(R.id.start).performClick();
        assertEquals(SnakeMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectionDialogStaysWhileOfflineAndClosesOnceOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Saves the real active network so it can be restored later, then clears it so
        // isInternetAvailable reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Robolectric.buildActivity(SnakeHomeActivity.class).setup();
        Dialog dialog = SnakeHomeActivity.connectionDialog;
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        // Retry while still offline shows the toast and leaves the dialog up.
        dialog.findViewById(R.id.retry).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // With the network back, the same retry closes the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.retry).performClick();
        assertFalse(dialog.isShowing());
    }
}
