/*
 * Handles the result of a request for a further page of the SnakeLanguageList list. Parsed entries
 * are appended to the screen's shared items list, and the adapter is refreshed in place.
 */
package app.videostatus.ui;

import android.util.Log;

import com.evtefen.snakestatusdownloader.SnakeLanguageList;

import org.json.JSONObject;

public class LanguageMorePageListener implements c.b.f.f_2 {
    public final SnakeLanguageList list;

    public LanguageMorePageListener(SnakeLanguageList list) {
        this.list = list;
    }

    @Override
    public void a(c.b.d.a anError) {
        //handle error
        Log.d("error", anError.toString());
        // The failed page is asked for again on the next scroll to the end.
        list.currentPage = list.currentPage - 1;
        // Loading is allowed again even though this page failed.
        list.canLoadMore = true;
    }

    @Override
    public void b(JSONObject response) {
        //handle response
        try {
            list.videoList = response.getJSONArray("list");
            // One try covers the whole page, so an exception anywhere stops the loop. Items
            // appended before it stay in the list, but the adapter is not refreshed.
            for (int j = 0; j < list.videoList.length(); j++) {
                list.currentItem = new VideoItem();
                JSONObject actor = list.videoList.getJSONObject(j);
                list.currentItem.id = actor.getInt(list.idKey);
                list.currentItem.name = actor.getString(list.nameKey);
                list.currentItem.viewCount = actor.getString(list.viewCountKey);
                list.currentItem.language = actor.getString(list.languageKey);

                // null entries are placeholder rows between the items
                if (j % 5 == 0) {
                    // A placeholder goes before every fifth entry, including the first. For 7
                    // entries the list gains null, 0, 1, 2, 3, 4, null, 5, 6.
                    list.items.add(null);
                }
                list.items.add(list.currentItem);
            }
            list.adapter.updateItems(list.items);
            list.recyclerView.scrollToPosition(list.lastVisibleItem);
            list.canLoadMore = true;

        } catch (Exception e) {

        }

    }
}
