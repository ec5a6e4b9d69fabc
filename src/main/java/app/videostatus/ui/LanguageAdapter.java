package app.videostatus.ui;

import android.content.Context;

import com.evtefen.snakestatusdownloader.SnakeLanguageList;

import java.util.ArrayList;

/** The language list's adapter: the popular grid's rows, with the items replaced on each page. */
public class LanguageAdapter extends VideoGridAdapter {
    public LanguageAdapter(Context context, ArrayList<Object> items, SnakeLanguageList list) {
        super(context, items, list);
    }

    public void updateItems(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
