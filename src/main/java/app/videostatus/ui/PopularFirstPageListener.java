/*
 * Handles the first-page response for PopularVideoFragment. It parses the "list" array into the
 * fragment's items, builds a new VideoGridAdapter, attaches it, scrolls to the last seen position,
 * allows further loads and hides the spinner. The total page count is read afterwards in its own
 * try.
 */
package app.videostatus.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

public class PopularFirstPageListener implements c.b.f.f_2 {
    public final PopularVideoFragment fragment;

    public PopularFirstPageListener(PopularVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.d.a anError) {
        //handle error
        Log.d("error", anError.toString());
        // The spinner stops, and the user is told why the list stays empty.
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.progressBar.getContext(), "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(JSONObject response) {
        //handle response
        try {
            // One try wraps parsing and adapter setup, so a malformed entry skips the adapter, the
            // scroll and the spinner change, and canLoadMore keeps its value.
            fragment.videoList = response.getJSONArray("list");
            for (int j = 0; j < fragment.videoList.length(); j++) {
                fragment.currentItem = new VideoItem();
                JSONObject actor = fragment.videoList.getJSONObject(j);
                fragment.currentItem.id = actor.getInt(fragment.idKey);
                fragment.currentItem.name = actor.getString(fragment.nameKey);
                fragment.currentItem.viewCount = actor.getString(fragment.viewCountKey);
                // The value is discarded. The call only makes an entry without this key throw,
                // which ends parsing of the page.
                actor.getString(fragment.categoryKey);
                fragment.currentItem.language = actor.getString(fragment.languageKey);

                // A placeholder goes before each fifth entry except the first. For 11 entries the
                // list becomes 0, 1, 2, 3, 4, null, 5, 6, 7, 8, 9, null, 10.
                if (j % 5 != 0) {
                    fragment.items.add(fragment.currentItem);
                } else {
                    if (j == 0) {
                        fragment.items.add(fragment.currentItem);
                    } else {
                        // null entries are placeholder rows between the items
                        fragment.items.add(null);
                        fragment.items.add(fragment.currentItem);
                    }
                }
            }
            // hostContext is cast to Activity, so it must hold an activity when this response
            // arrives.
            fragment.adapter = new VideoGridAdapter(fragment.getActivity(), fragment.items, ((Activity) PopularVideoFragment.hostContext));
            fragment.adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.recyclerView.scrollToPosition(fragment.lastVisibleItem);
            fragment.canLoadMore = true;
            fragment.progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.d("aaaa", e.toString());
        }

        // Read separately, so the page count is set even if the list failed to parse. If "tpage"
        // is missing, totalPages keeps its previous value.
        try {
            fragment.totalPages = response.getInt("tpage");
        } catch (Exception e) {
            Log.d("bbbb", e.toString());
        }

    }
}
