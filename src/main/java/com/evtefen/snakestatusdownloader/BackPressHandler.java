package com.evtefen.snakestatusdownloader;

import android.app.Activity;

/**
 * The plain back action of the video screen: it closes the screen that holds the video view, as a
 * back press closes a screen.
 */
public class BackPressHandler {
    public static void handle() {
        ((Activity) SnakeVideoClass.videoView.getContext()).finish();
    }
}
