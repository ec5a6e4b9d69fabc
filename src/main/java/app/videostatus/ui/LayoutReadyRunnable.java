package app.videostatus.ui;

import android.view.ViewGroup;

import com.evtefen.snakestatusdownloader.SnakeVideoClass;

/**
 * Runs once SnakeVideoClass's content is laid out: gives the video area a 16:9 height from its
 * width, then hands the video URL to the player.
 */
public class LayoutReadyRunnable implements Runnable {
    public final SnakeVideoClass activity;

    public LayoutReadyRunnable(SnakeVideoClass activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = activity.videoLayout.getLayoutParams();
        params.height = activity.videoLayout.getWidth() * 9 / 16;
        activity.videoLayout.setLayoutParams(params);
        SnakeVideoClass.videoView.setVideoPath(activity.videoUrl);
    }
}
