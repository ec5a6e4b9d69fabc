package app.videostatus.ui;

import android.util.Log;

import org.json.JSONObject;

/**
 * Appends a later page of popular videos to the fragment's existing list, then refreshes the
 * adapter the first page created.
 */
public class PopularMorePageListener implements c.b.f.f_2 {
    public final PopularVideoFragment scriptPath;

    public PopularMorePageListener(PopularVideoFragment scriptPath) {
        this.scriptPath = scriptPath;
    }

    @Override
    public void a(c.b.d.a anError) {
        //handle error
        Log.d("error", anError.toString());
        // The failed page is asked for again on the next scroll to the end.
        PageCounter.page = PageCounter.page - 1;
        scriptPath.canLoadMore = true;
    }

    @Override
    public void b(JSONObject response) {
        //handle response
        try {
            scriptPath.videoList = response.getJSONArray("list");
            for (int j = 0; j < scriptPath.videoList.length(); j++) {
                scriptPath.currentItem = new VideoItem();

                JSONObject actor = scriptPath.videoList.getJSONObject(j);
                scriptPath.currentItem.id = actor.getInt(scriptPath.idKey);
                scriptPath.currentItem.name = actor.getString(scriptPath.nameKey);
                scriptPath.currentItem.viewCount = actor.getString(scriptPath.viewCountKey);
                // The value is not kept, but getString throws if the key is missing. That ends
                // this page after the entries already added.
                actor.getString(scriptPath.categoryKey);
                scriptPath.currentItem.language = actor.getString(scriptPath.languageKey);

                // null entries are placeholder rows between the items
                if (j % 5 == 0) {
                    scriptPath.items.add(null);
                }
                scriptPath.items.add(scriptPath.currentItem);
            }

            scriptPath.adapter.items = scriptPath.items;
            scriptPath.adapter.notifyDataSetChanged();
            scriptPath.recyclerView.scrollToPosition(scriptPath.lastVisibleItem);
            // Set back to true when the whole page parsed, or in a() when the request failed, so
            // scrolling can request the next one.
            scriptPath.canLoadMore = true;

        } catch (Exception e) {
            Log.d("aaaa", e.toString());
        }
    }
}
