package app.videostatus.ui;

import android.util.Log;

import org.json.JSONObject;

/**
 * Appends a later page of popular videos to the fragment's existing list, then refreshes the
 * adapter the first page created.
 */
public class PopularMorePageListener implements c.b.f.f_2 {
    public final PopularVideoFragment fragment;

    public PopularMorePageListener(PopularVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.d.a anError) {
        //handle error
        Log.d("error", anError.toString());
        // The failed page is asked for again on the next scroll to the end.
        PageCounter.page = PageCounter.page - 1;
        fragment.canLoadMore = true;
    }

    @Override
    public void b(JSONObject response) {
        //handle response
        try {
            fragment.videoList = response.getJSONArray("list");
            for (int j = 0; j < fragment.videoList.length(); j++) {
                fragment.currentItem = new VideoItem();

                JSONObject actor = fragment.videoList.getJSONObject(j);
                fragment.currentItem.id = actor.getInt(fragment.idKey);
                fragment.currentItem.name = actor.getString(fragment.nameKey);
                fragment.currentItem.viewCount = actor.getString(fragment.viewCountKey);
                // The value is not kept, but getString throws if the key is missing. That ends
                // this page after the entries already added.
                actor.getString(fragment.categoryKey);
                fragment.currentItem.language = actor.getString(fragment.languageKey);

                // null entries are placeholder rows between the items
                if (j % 5 == 0) {
                    fragment.items.add(null);
                }
                fragment.items.add(fragment.currentItem);
            }

            fragment.adapter.items = fragment.items;
            fragment.adapter.notifyDataSetChanged();
            fragment.recyclerView.scrollToPosition(fragment.lastVisibleItem);
            // Set back to true when the whole page parsed, or in a() when the request failed, so
            // scrolling can request the next one.
            fragment.canLoadMore = true;

        } catch (Exception e) {
            Log.d("aaaa", e.toString());
        }
    }
}
