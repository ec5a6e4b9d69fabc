/*
 * Builds the launcher activity the way a home screen would, by resolving the MAIN/LAUNCHER intent
 * through the package manager rather than naming a class, and draws its window into a PNG. The
 * local server is started first and its address is stored in AppConstants.baseUrl before the
 * activity is built, so requests made during setup already go to it.
 */
package com.evtefen.snakestatusdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.videostatus.ui.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import statusserver.StatusServer;

/**
 * Starts the app as Android does, from the manifest's MAIN/LAUNCHER activity, against the server
 * replacement on its sample data, and saves the home screen to target/home.png. Not a test:
 * run it by name (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StatusServer server = new StatusServer(new File("stubs/server/data/videos.txt"), new File("stubs/server/data/media"));
        // Port 0 lets the system pick a free port, and the returned URL ends in a slash.
        AppConstants.baseUrl = server.start(0);

        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo home = app.getPackageManager().resolveActivity(launcher, 0);
        // An explicit class name gives the activity the same intent a launcher sends.
        launcher.setClassName(app, home.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(home.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        // Runs work already posted to the main thread, such as replies handed back to the screen,
        // before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels, and a zero-sized decor view would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
