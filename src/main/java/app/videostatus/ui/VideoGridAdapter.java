/*
 * Binds a list of videos to RecyclerView rows. Each null entry becomes a short empty spacer, and
 * every other entry must be a VideoItem. A row shows name, view count and language, with a
 * thumbnail loaded from the back end. Tapping a row starts the video screen with the item's
 * extras, and the more icon starts the language list for that item's language. The items field is
 * read on every count and bind, so a subclass can swap it and then notify.
 */
package app.videostatus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtefen.snakestatusdownloader.R;
import com.evtefen.snakestatusdownloader.SnakeLanguageList;

import java.util.ArrayList;

/**
 * The popular list's rows; the language list reuses it. A null item is a blank placeholder row.
 * A row opens SnakeVideoClass from the activity passed in, and its more button opens the list of
 * the row's language.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and to load images; screens are started from activity instead.
     */
    public Context context;
    public ArrayList<Object> items;
    public Activity activity;

    public VideoGridAdapter(Context context, ArrayList<Object> items, Activity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the spacer for a null entry and type 1 a video row; onCreateViewHolder builds
        // its holder by this type.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View blank = new View(parent.getContext());
            // Full width and 24 pixels tall; the spacer binds nothing.
            blank.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 24));
            return new RecyclerView.ViewHolder(blank) {
            };
        }
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.snakelist_videoview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Spacers carry no data, so binding stops here for them.
        if (!(viewHolder instanceof RowHolder)) {
            return;
        }
        RowHolder holder = (RowHolder) viewHolder;
        // Any non-null entry that is not a VideoItem would fail this cast.
        final VideoItem item = (VideoItem) items.get(position);
        holder.name.setText(item.name);
        // For example, viewCount 999 and language Hindi read "999 Views | Hindi".
        holder.views.setText(item.viewCount + " Views | " + item.language);
        holder.name.setTypeface(PageCounter.typeface);
        holder.views.setTypeface(PageCounter.typeface);
        // Joins base URL, resource path, "videothum/" and the id, so id 7 ends in videothum/7.jpg;
        // the placeholder shows until the image loads.
        Glide.with(context)
                .load(AppConstants.baseUrl + PathConstants.getResourcePath() + "videothum/" + item.id + ".jpg")
                .placeholder(R.drawable.placeholder)
                .into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(VideoItemClickListener.intentFor(activity, item));
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SnakeLanguageList.class).putExtra("lan", item.language));
            }
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView more;
        public TextView name;
        public TextView views;

        public RowHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageview);
            more = view.findViewById(R.id.more);
            name = view.findViewById(R.id.name);
            views = view.findViewById(R.id.views);
        }
    }
}
