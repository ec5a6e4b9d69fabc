package app.videostatus.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtefen.snakestatusdownloader.SnakeVideoClass;

/**
 * Opens SnakeVideoClass for a related row. The adapter's context is the application context, so
 * the screen starts in a new task.
 */
public class VideoItemClickListener implements View.OnClickListener {
    public final SnakeVideoClass.VideoAdapter adapter;
    public final VideoItem item;

    public VideoItemClickListener(SnakeVideoClass.VideoAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /** The intent that opens SnakeVideoClass with the extras it reads. */
    public static Intent intentFor(Context context, VideoItem item) {
        Intent intent = new Intent(context, SnakeVideoClass.class);
        intent.putExtra("video", item.id);
        intent.putExtra("name", item.name);
        intent.putExtra("views", item.viewCount);
        intent.putExtra("lan", item.language);
        return intent;
    }

    @Override
    public void onClick(View view) {
        Intent intent = intentFor(adapter.context, item);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
