package com.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in for the video view library's player view: the platform VideoView, whose playback calls
 * the code uses, with fullscreen turning its activity to landscape and back.
 */
public class UniversalVideoView extends VideoView {

    /** The screen's callback; the code implements it and defines no methods. */
    public interface h {
    }

    public h callback;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullscreen(boolean fullscreen) {
        ((Activity) getContext()).setRequestedOrientation(fullscreen
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setVideoViewCallback(h callback) {
        this.callback = callback;
    }
}
