package com.evtefen.snakestatusdownloader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.videostatus.ui.AppConstants;
import app.videostatus.ui.PageCounter;
import app.videostatus.ui.PopularVideoFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import statusserver.StatusServer;

/** Starts the server replacement for a test and waits on the main looper for its replies. */
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    public StatusServer server;
    public HttpServer bare;
    public volatile String bareReply;
    public SnakeMainActivity main;
    public PopularVideoFragment popular;

    /** Video i: views 1000 - i, category "c" + i % 3, Hindi when i is odd, else English. */
    public void startServer(int count) throws Exception {
        StringBuilder lines = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            lines.append(i).append(",Video ").append(i).append(',').append(1000 - i)
                    .append(",c").append(i % 3).append(i % 2 == 1 ? ",Hindi\n" : ",English\n");
        }
        File data = temp.newFile("videos.txt");
        Files.write(data.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
        server = new StatusServer(data, temp.newFolder("media"));
        AppConstants.baseUrl = server.start(0);
        PageCounter.page = 0;
        PageCounter.currentPage = 0;
        PageCounter.backPressCount = 0;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        if (bare != null) {
            bare.stop(0);
        }
    }

    /** Points the app at a back end that answers every request with reply, however malformed. */
    public void serveOnly(String reply) throws IOException {
        bareReply = reply;
        if (bare == null) {
            bare = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            bare.createContext("/", exchange -> {
                byte[] body = bareReply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            bare.start();
            AppConstants.baseUrl = "http://localhost:" + bare.getAddress().getPort() + "/";
        }
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A short scroll up, then down to the end, as a finger does at the end of a list. */
    public static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /** Opens the main screen and waits for the first page of popular videos. */
    public ActivityController<SnakeMainActivity> openPopular() throws InterruptedException {
        ActivityController<SnakeMainActivity> controller = Robolectric.buildActivity(SnakeMainActivity.class).setup();
        main = controller.get();
        popular = (PopularVideoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        idleUntil(() -> popular.adapter != null && popular.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return controller;
    }

    /** Opens the video screen from the first popular row, as its click does. */
    public ActivityController<SnakeVideoClass> openVideo() throws InterruptedException {
        openPopular();
        popular.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SnakeVideoClass.class, intent).setup();
    }
}
