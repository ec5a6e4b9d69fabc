/*
 * Lists the videos of one language, taken from the intent extra "lan", and loads further pages as
 * the user scrolls. onCreate requests page 1 through LanguageFirstPageListener. Each downward
 * scroll that brings the last row into view asks for the next page through
 * LanguageMorePageListener, until currentPage reaches totalPages. canLoadMore is cleared before
 * each trigger, so scroll events ask for nothing until it is set true again.
 */
package com.evtefen.snakestatusdownloader;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.videostatus.ui.AppConstants;
import app.videostatus.ui.LanguageAdapter;
import app.videostatus.ui.LanguageBannerAdListener;
import app.videostatus.ui.LanguageFirstPageListener;
import app.videostatus.ui.LanguageMorePageListener;
import app.videostatus.ui.PathConstants;
import app.videostatus.ui.VideoItem;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The videos of the language in the extra "lan", paged as the popular list is, with a native
 * banner ad.
 */
public class SnakeLanguageList extends AppCompatActivity {
    public ArrayList<Object> items = new ArrayList<>();
    public VideoItem currentItem;
    public JSONArray videoList;
    public String idKey = "id";
    public String nameKey = "nm";
    public String viewCountKey = "vc";
    public String languageKey = "lan";
    public LanguageAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Cleared at each end-of-list trigger; while it is false, scrolling requests nothing.
     */
    public boolean canLoadMore = true;
    public int totalPages;
    /**
     * The page that requestPage asks for; it starts at 1 and is raised before each further
     * request.
     */
    public int currentPage = 1;
    /**
     * Position of the last visible row, recorded on each downward scroll.
     */
    public int lastVisibleItem;

    public NativeBannerAd bannerNativeAd;
    public NativeAdLayout bannerNativeAdLayout;
    public LinearLayout bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snakeactivity_language);
        recyclerView = findViewById(R.id.recycle);
        progressBar = findViewById(R.id.progress);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        bannerNativeAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerNativeAd.setAdListener(new LanguageBannerAdListener(this));
        bannerNativeAd.loadAd();

        requestPage(new LanguageFirstPageListener(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls can trigger a load.
                if (dy > 0) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // True once the last row is on screen: for example, 14 entries with first
                    // visible position 6 and 8 children gives 6 + 8 = 14.
                    if (canLoadMore && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                        canLoadMore = false;
                        // With 15 videos and two pages, the first trigger raises currentPage from
                        // 1 to 2 and requests page 2. The next trigger finds 2 < 2 false and only
                        // shows the toast, leaving canLoadMore false.
                        if (currentPage < totalPages) {
                            currentPage += 1;
                            requestPage(new LanguageMorePageListener(SnakeLanguageList.this));
                        } else {
                            Toast.makeText(SnakeLanguageList.this, "Loading data completed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /** Asks for page currentPage of this screen's language and hands the reply to listener. */
    public void requestPage(c.b.f.f_2 listener) {
        c.b.b.e_2.e_3<Object> builder = new c.b.b.e_2.e_3<>(AppConstants.baseUrl + PathConstants.scriptPath + "/appGetLanguageVideoList.php");
        builder.j.put("pwd", "YOUR_API_PASSWORD");
        builder.j.put("pkg", "com.pkg.id.here");
        builder.j.put("lan", getIntent().getStringExtra("lan"));
        // Sent as the decimal string of currentPage at call time, so callers must raise
        // currentPage before calling.
        builder.j.put("pn", String.valueOf(currentPage));
        builder.d = "test";
        builder.a = c.b.b.i.MEDIUM;
        new c.b.b.e_2<>(builder).g(listener);
    }
}
