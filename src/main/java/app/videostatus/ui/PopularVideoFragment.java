package app.videostatus.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtefen.snakestatusdownloader.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lists popular videos and loads further pages as the user scrolls down. The current page lives in
 * the static PageCounter.page; each new view starts it again at page 1.
 */
public class PopularVideoFragment extends Fragment {

    public ArrayList<Object> items;
    public VideoGridAdapter adapter;
    public ProgressBar progressBar;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public JSONArray videoList;
    public int lastVisibleItem;
    public int visibleCount, totalCount, firstVisibleItem;
    public String categoryKey = "cat";
    public VideoItem currentItem;
    public String idKey = "id";
    public String languageKey = "lan";
    public String currentPage;
    public int totalPages;
    public boolean canLoadMore = true;
    public String nameKey = "nm";
    public String viewCountKey = "vc";
    /**
     * Static, so it holds whichever activity last created this view, until that view is
     * destroyed. PopularFirstPageListener casts it to Activity when it builds the adapter.
     */
    public static Context hostContext;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.snakefragment_fourth, container, false);
        // Keeps the screen on and makes the host window fullscreen while this view exists.
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = rootView.findViewById(R.id.popular);
        progressBar = rootView.findViewById(R.id.progress);
        hostContext = this.getActivity();

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        items = new ArrayList<Object>();

        // The list above is new and empty, so paging starts at page 1.
        PageCounter.page=1;
        currentPage = String.valueOf(1);

        String path = AppConstants.baseUrl + PathConstants.scriptPath + "/appGetPopularVideoList.php";

        c.b.b.e_2.e_3 builder = new c.b.b.e_2.e_3<>(path);

        builder.j.put("pwd", "YOUR_API_PASSWORD");
        builder.j.put("pkg", "com.pkg.id.here");

        builder.j.put("pn", currentPage);
        builder.d = "test";
        builder.a= c.b.b.i.MEDIUM;

        c.b.b.e_2 request = new c.b.b.e_2<>(builder);

        // The first response creates the adapter. Later pages append to it through
        // PopularMorePageListener, so the first response has to arrive before any more-page
        // response can update the list.
        request.g(new PopularFirstPageListener(this));

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can start a load.
                if(dy > 0) {

                    visibleCount =  layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if(canLoadMore && visibleCount + firstVisibleItem >= totalCount){
                        // Cleared before the request so repeated scroll events cannot queue
                        // duplicate loads. A response that parses, or a failed request, sets it
                        // back to true.
                        canLoadMore = false;
                        Log.v("...", "Last Item Wow !");
                        // With totalPages 3, requests go out for pages 2 and 3. The next
                        // end-of-list scroll after that takes the else branch.
                        if(PageCounter.page < totalPages) {
                            PageCounter.page += 1;
                            currentPage = String.valueOf(PageCounter.page);
                            // Runs 200 ms later on a Handler for the current thread. It reads
                            // currentPage when it runs, not when it is posted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("haint", "Load More 2");
                                    String path = AppConstants.baseUrl + PathConstants.scriptPath + "/appGetPopularVideoList.php";

                                    c.b.b.e_2.e_3 builder = new c.b.b.e_2.e_3<>(path);

                                    builder.j.put("pwd", "YOUR_API_PASSWORD");
                                    builder.j.put("pkg", "com.pkg.id.here");

                                    builder.j.put("pn", currentPage);
                                    builder.d = "test";
                                    builder.a= c.b.b.i.MEDIUM;

                                    c.b.b.e_2 request = new c.b.b.e_2<>(builder);
                                    request.g(new PopularMorePageListener(PopularVideoFragment.this));
                                }
                            }, 200);
                        } else {
                            // Going back to 0 marks that paging has finished. canLoadMore stays
                            // false, so this view loads no more pages.
                            PageCounter.page = 0;
                            Toast.makeText(getActivity(), "Loading data completed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        return  rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hostContext == getActivity()) {
            hostContext = null;
        }
    }
}
