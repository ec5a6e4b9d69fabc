package app.videostatus.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evtefen.snakestatusdownloader.SnakeLanguageList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds SnakeLanguageList's first page, creates its LanguageAdapter, hides the progress bar and
 * reads the page count.
 */
public class LanguageFirstPageListener implements c.b.f.f_2 {
    public final SnakeLanguageList list;

    public LanguageFirstPageListener(SnakeLanguageList list) {
        this.list = list;
    }

    @Override
    public void a(c.b.d.a anError) {
        //handle error
        Log.d("error", anError.toString());
        // The spinner stops, and the user is told why the list stays empty.
        list.progressBar.setVisibility(View.GONE);
        Toast.makeText(list, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void b(JSONObject response) {
        //handle response
        try {
            // When "list" is missing, the exception is printed and the page is taken as empty.
            list.videoList = response.getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
            list.videoList = new JSONArray();
        }
        for (int j = 0; j < list.videoList.length(); j++) {
            list.currentItem = new VideoItem();

            JSONObject actor = null;
            try {
                actor = list.videoList.getJSONObject(j);
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }
            // Each field has its own try. A missing key leaves that field at its default, and the
            // entry is still added. An entry that is not an object is skipped.
            try {
                list.currentItem.id = actor.getInt(list.idKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                list.currentItem.name = actor.getString(list.nameKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                list.currentItem.viewCount = actor.getString(list.viewCountKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                list.currentItem.language = actor.getString(list.languageKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // No null goes before entry 0; one goes before entries 5, 10 … For example, 6 entries
            // give 7 rows.
            if (j % 5 != 0) {
                list.items.add(list.currentItem);
            } else {
                if (j == 0) {
                    list.items.add(list.currentItem);
                } else {
                    // null entries are placeholder rows between the items
                    list.items.add(null);
                    list.items.add(list.currentItem);
                }
            }
        }
        // The adapter gets the application context, with the list activity passed as a separate
        // argument.
        list.adapter = new LanguageAdapter(list.getApplicationContext(), list.items, list);
        list.adapter.notifyDataSetChanged();
        list.recyclerView.setAdapter(list.adapter);
        list.recyclerView.scrollToPosition(list.lastVisibleItem);
        list.canLoadMore = true;
        // Because failures are caught per field, this point is reached even when some entries
        // lacked keys.
        list.progressBar.setVisibility(View.GONE);

        // A missing "tpage" leaves totalPages at its previous value.
        try {
            list.totalPages = response.getInt("tpage");
        } catch (Exception e) {
            Log.d("fdsf", e.toString());
        }
    }
}
