/*
 * Plays one video from the server, lists its related videos in pages below it, and lets the user
 * download the video to shared storage, share the downloaded copy or report the video. onCreate
 * reads the video's id, name, views and language from the launching intent and builds both the
 * download URL and the local file path from them. It then sends the id to the counter script,
 * starts playback and requests page 1 of the related list. Scrolling to the end of the list calls
 * loadRelatedVideos for the next page; each reply is appended to videoItems and shown through a
 * new VideoAdapter. DownloadTask streams the file in the background, and every share handler
 * checks the same videoPath before it sends the file. The video views, progress bars and the page
 * counter in PageCounter are static and shared between screens, so onResume points them back at
 * the screen in front.
 */
package com.evtefen.snakestatusdownloader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.b.e_2;
import c.b.b.i;
import c.b.f.f_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.videostatus.ui.AppConstants;
import app.videostatus.ui.AdLoadListener;
import app.videostatus.ui.CounterResponseHandler;
import app.videostatus.ui.LayoutReadyRunnable;
import app.videostatus.ui.PageCounter;
import app.videostatus.ui.PathConstants;
import app.videostatus.ui.VideoItem;
import app.videostatus.ui.VideoItemClickListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each opened video gets its own instance. The rate-dialog counter, the page counter and several
 * views live in static fields, so state left by one instance reaches the next one.
 */
public class SnakeVideoClass extends AppCompatActivity implements UniversalVideoView.h {
    public ImageView cancelButton;
    public EditText descriptionEdit;
    public ImageView downButton;
    public TextView popupNameText;
    public ImageView sendButton;
    public TextView spinnerValue;
    /**
     * Decimal text of videoId. It is sent as vId in every request and is put in front of the name
     * in a report.
     */
    public String videoIdString;
    /**
     * Grows across pages: each reply appends to it, and each adapter is built over this same list,
     * so rows from earlier pages stay in view.
     */
    public ArrayList<VideoItem> videoItems;
    // JSON keys of a related video entry
    public String categoryKey = "cat";
    public String idKey = "id";
    public String languageKey = "lan";
    public String nameKey = "nm";
    public String viewsKey = "vc";
    public ImageView whatsappButton;
    public ImageView fbButton;
    public ImageView instaButton;
    public ImageView moreButton;
    /**
     * Entries of the most recent reply's list array. Each reply replaces it, and a reply without a
     * list leaves it empty.
     */
    public JSONArray relatedVideos;
    public ImageView rateButton;
    public ImageView notNowButton;
    /**
     * Preference file that records the rate dialog's FIRST_RUN choice. The back-press counter is
     * kept in a different file, which onBackPressed opens.
     */
    public SharedPreferences prefs;
    public Toolbar toolbar;

    public ImageView shareButton;
    /**
     * Taken from the launching intent's video extra, or 0 when the extra is missing. It names the
     * remote .mp4 and is sent with every request.
     */
    public int videoId;
    public boolean isFullscreen;
    public ImageView backButton;
    /**
     * Counts taps on this screen's own back icon only. It is per instance and is not saved, unlike
     * the shared counter that onBackPressed stores.
     */
    public int backClickCount = 0;
    /**
     * Shown in the report dialog's spinner. The chosen text is sent unchanged as the report
     * subject.
     */
    public String[] reportReasons = {
            "Copyright Issue",
            "Sexual Issue",
            "Other Issue"
    };
    public TextView titleText;
    /**
     * Page count read from the last reply's tpage. It stays 0 until a reply carries it, and while
     * it is 0 the scroll listener requests no further page.
     */
    public int totalPages;
    /**
     * Page this screen last asked for, as text. It is sent as pn, and onResume copies it back into
     * the shared counter.
     */
    public String pageNumber;

    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    public NativeAd nativeAd;
    /**
     * Scratch item reused by the reply loop. After a reply it holds the last entry that was
     * parsed.
     */
    public VideoItem currentItem;

	/**
	 * Shows the rate dialog. Each of its two buttons records the choice under FIRST_RUN in prefs,
	 * closes the dialog and finishes the screen. Rate stores true and Not now stores false.
	 */
	public void showRateDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.rateus);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		notNowButton = dialog.findViewById(R.id.notnow);
		rateButton = dialog.findViewById(R.id.rate);

		rateButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				// The store app's URI scheme is tried first. When no activity handles it,
				// startActivity throws ActivityNotFoundException and the web page for the same
				// package is opened instead.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id="
							+ getPackageName()));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName()));
					startActivity(i);
				}
                SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("FIRST_RUN", true);
				// commit writes the value synchronously, so it is on disk before finish runs.
				editor.commit();

				dialog.dismiss();

				finish();

			}
		});
		
		notNowButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
                SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("FIRST_RUN", false);
				editor.commit();
				
				dialog.dismiss();
				
				finish();
			
			}
		});
		
		dialog.show();

	}

	@Override
	public void onBackPressed() {

		// The shared static counter is increased, saved under SNOW_DENSITY and read back, and the
		// read value decides the branch. Starting from 5, the next press stores 6, shows the rate
		// dialog and resets both the field and the key to 0; any other value goes to
		// BackPressHandler.handle. The back icon's handler checks for that reset to 0.
		PageCounter.backPressCount++;
		
		SharedPreferences pref = getSharedPreferences("YOUR_PREF_NAME",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("SNOW_DENSITY", PageCounter.backPressCount);
		edit.commit();
        Log.e("Ddddddddddd", PageCounter.backPressCount+"");
		int storedCount = pref.getInt("SNOW_DENSITY", 0);

		if (storedCount == 6) {
			showRateDialog();
			PageCounter.backPressCount = 0;
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("SNOW_DENSITY", 0);
			editor.commit();
		} else {
			BackPressHandler.handle();
		}

		// Fullscreen is left through the shared static video view, which onResume keeps pointed at
		// the screen in front.
		if (isFullscreen) {
			videoView.setFullscreen(false);
		}
		// The shared counter and this screen's copy both go back to page 1. The screen shown next
		// restores its own page in onResume.
		PageCounter.currentPage = 1;
		pageNumber = String.valueOf(1);
	}

	/**
	 * The video view's layout parameters, saved when the screen turns to landscape and put back
	 * when it turns to portrait.
	 */
	public RelativeLayout.LayoutParams portraitLayoutParams;

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);

		try {
			if (paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				portraitLayoutParams = (RelativeLayout.LayoutParams) videoView
						.getLayoutParams();
				int bottomMargin = 0;
				int rightMargin = 0;

				RelativeLayout.LayoutParams layoutParams = null;
				// The constructor that copies a RelativeLayout.LayoutParams exists from API 19, so
				// the copy is made only from that level up.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					layoutParams = new RelativeLayout.LayoutParams(portraitLayoutParams);
				}

				int leftMargin = 0;
				int topMargin = 0;

				layoutParams.setMargins(leftMargin, topMargin, rightMargin,
						bottomMargin);

				layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
				layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoView.setLayoutParams(layoutParams);
			} else if (paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {

				videoView.setLayoutParams(portraitLayoutParams);
			}

		} catch (Exception localException) {
		}
	}

	/**
	 * Requests one page of related videos for this screen's video. The page sent is whatever
	 * pageNumber holds when the call is made, so callers set it first, as the scroll listener
	 * does. The request carries the id and page together with the pwd and pkg fields. The reply
	 * arrives later, so the list has not grown when this returns. Both callbacks set canLoadMore
	 * again.
	 */
	public void loadRelatedVideos() {
        Log.e("ddd",""+videoIdString);
        String url = AppConstants.baseUrl + PathConstants.scriptPath+ "/appRelatedVideoList.php";
        e_2.e_3 builder = new e_2.e_3<>(url);
        builder.j.put("pwd", "YOUR_API_PASSWORD");
        builder.j.put("pkg", "com.pkg.id.here");
        builder.j.put("vId", videoIdString);
        builder.j.put("pn", pageNumber);
        builder.d = "test";
        builder.a = i.MEDIUM;
        e_2 request = new e_2<>(builder);
        request.g(new f_2() {
            @Override
            @SuppressLint("WrongConstant")
            public void b(JSONObject response) {
                try {
                    relatedVideos = response.getJSONArray("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a list is taken as an empty page.
                    relatedVideos = new JSONArray();
                }

                // A field missing from an entry is logged and skipped, and the item keeps that
                // field's default value. An entry that is not an object is skipped.
                for (int i = 0; i < relatedVideos.length(); i++) {
                    currentItem = new VideoItem();
                    JSONObject videoObject;

                    try {
                        videoObject = relatedVideos.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }

                    try {
                        currentItem.id = videoObject.getInt(idKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        currentItem.name = videoObject.getString(nameKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        currentItem.viewCount = videoObject.getString(viewsKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        videoObject.getString(categoryKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        currentItem.language = videoObject.getString(languageKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    videoItems.add(currentItem);
                }

                adapter = new VideoAdapter(getApplicationContext(), videoItems);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
                // lastVisiblePosition is set only by downward scrolls. It is 0 before the first
                // one, so the first page shows from the top.
                recyclerView.scrollToPosition(lastVisiblePosition);
                listProgressBar.setVisibility(View.GONE);
                // Set again only after the page is in the list, so one scroll to the end sends at
                // most one request.
                canLoadMore = true;

                try {
                    // Example: a tpage of 3 lets the scroll listener ask for pages 2 and 3. At the
                    // end of page 3 the counter is marked finished.
                    totalPages = response.getInt("tpage");
                } catch (Exception ex) {
                    Log.d("fdsf", ex.toString());
                }
            }

            @Override
            public void a(c.b.d.a error) {
                // The failed page is asked for again on the next scroll to the end.
                PageCounter.currentPage = PageCounter.currentPage - 1;
                // Example: a failed request for page 3 puts the counter back to 2. The next scroll
                // to the end adds one and asks for page 3 again.
                pageNumber = String.valueOf(PageCounter.currentPage);
                listProgressBar.setVisibility(View.GONE);
                canLoadMore = true;
            }
        });

    }

    /**
     * Position in ms that onCreate seeks to. A nonzero value starts playback there; 0 leaves the
     * video at 1 ms without starting it and hides the spinner.
     */
    public int initialSeekPosition = 1;

    @Override
    @SuppressLint("WrongConstant")
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.snakeactivity_videoview);

        // Keeps the display on during playback and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The native ad loads asynchronously, and AdLoadListener is given this screen.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new AdLoadListener(this));
        nativeAd.loadAd();

		prefs = getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);

		// An empty VM policy replaces any earlier one and turns off VM checks for the process.
		// Together with the reflective call further down, this lets the share handlers pass file
		// URIs from Uri.fromFile to other apps.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		this.toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setTitle(null);
		this.fbButton = findViewById(R.id.fb);
		this.instaButton = findViewById(R.id.insta);
		this.moreButton = findViewById(R.id.more);
        downloadTask = new DownloadTask();
		this.whatsappButton = findViewById(R.id.wp);

		this.shareButton = findViewById(R.id.share);
		this.downloadButton = findViewById(R.id.download);

		listProgressBar = findViewById(R.id.progress);
		videoProgressBar = findViewById(R.id.progress1);
		videoProgressBar.setVisibility(View.VISIBLE);

		backButton = findViewById(R.id.back);
		titleText = findViewById(R.id.txt);
		titleText.setText("Trending");
		titleText.setTypeface(PageCounter.typeface);
		// A missing video extra gives id 0. Missing name, views or language extras give null,
		// which string concatenation turns into the text null in the path and in the labels.
		this.videoId = getIntent().getIntExtra("video", 0);
		videoIdString = String.valueOf(videoId);
        videoItems= new ArrayList<VideoItem>();
		videoName = getIntent().getStringExtra("name");
		videoViews = getIntent().getStringExtra("views");
		videoLanguage = getIntent().getStringExtra("lan");
        // Local path of the downloaded copy: the Video Status folder on external storage, then
        // name, a pipe, views, a pipe and .mp4. Example: name Cobra and views 120 give .../Video
        // Status/Cobra|120|.mp4. DownloadTask rebuilds the same string, so both places must change
        // together.
        videoPath = Environment.getExternalStorageDirectory()
                + File.separator + "Video Status"
                + File.separator + videoName
                + "|" + videoViews +"|"+ ".mp4";
        // The id is sent to the counter script each time the screen is created, and
        // CounterResponseHandler receives the reply together with this screen.
        String url= AppConstants.baseUrl + PathConstants.scriptPath + "/appIncrementVideoCounterById.php";
        e_2.e_3 builder = new e_2.e_3<>(url);
        builder.j.put("pwd", "YOUR_API_PASSWORD");
        builder.j.put("pkg", "com.pkg.id.here");
        builder.j.put("vId", videoIdString);
        builder.d = "test";
        builder.a = i.MEDIUM;
        e_2 request = new e_2<>(builder);
        request.g(new CounterResponseHandler(this));
        videoLayout = findViewById(R.id.video_layout);

        videoView = findViewById(R.id.videoView);
        mediaController = findViewById(R.id.media_controller);
        mediaController.setVisibility(View.GONE);

        videoProgressBar.setVisibility(View.VISIBLE);
        // Queued on the layout's message queue, so it runs only after onCreate has returned.
        videoLayout.post(new LayoutReadyRunnable(this));
        videoView.setVideoViewCallback(this);

        // At the end the video goes back to 1 ms. start is not called again, so playback stops
        // there.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(1);
            }
        });
        // With the field's starting value of 1, this seeks to 1 ms and starts playback.
        if(initialSeekPosition!=0) {
            videoView.seekTo(initialSeekPosition);
            videoView.start();
        }
        else {
            videoView.seekTo(1);
            videoProgressBar.setVisibility(View.GONE);
        }
        // A new screen lists the related videos of its own video, so paging starts at page 1.
        PageCounter.currentPage=1;
        pageNumber = String.valueOf(1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClickCount++;
                // The rate dialog appears on the seventh click of this screen's own counter. Every
                // other click goes through onBackPressed, which also advances the shared counter,
                // and then finishes unless that showed the rate dialog.
                if(backClickCount==7) {
                    showRateDialog();
                }
               // A count back at 0 means onBackPressed has just shown the rate dialog, whose
               // buttons close the screen.
               else{onBackPressed();if(PageCounter.backPressCount!=0){finish();}}
                }
        });

		recyclerView = findViewById(R.id.recycle);
		this.layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
		this.recyclerView.setLayoutManager(this.layoutManager);
		// Remote file URL: base URL, resource path, video/, the id and .mp4. Example: id 42 ends
		// in video/42.mp4. DownloadTask reads this field when it opens its connection.
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(AppConstants.baseUrl);
        localStringBuilder.append(PathConstants.getResourcePath());
		localStringBuilder.append("video/");
		localStringBuilder.append(this.videoId);
		localStringBuilder.append(".mp4");
		videoUrl = localStringBuilder.toString();
		// The icon set shows whether a local copy already exists. onPostExecute switches to the
		// second set after a successful download.
		this.videoFile = new File(this.videoPath);
		if (!this.videoFile.exists()) {
			this.whatsappButton.setImageResource(R.drawable.what);
			this.fbButton.setImageResource(R.drawable.fb);
			this.instaButton.setImageResource(R.drawable.ista);
			this.shareButton.setImageResource(R.drawable.share);
		}else{
			this.whatsappButton.setImageResource(R.drawable.whatsapp);
			this.fbButton.setImageResource(R.drawable.fbis);
			this.instaButton.setImageResource(R.drawable.insta);
			 this.shareButton.setImageResource(R.drawable.sharet);
		}
		nameText = findViewById(R.id.nm);
		viewsText = findViewById(R.id.vc);
		nameText.setText(videoName);
		// Reads as views, then " Views | ", then the language, for example 120 Views | en.
		viewsText.setText(new StringBuilder(String.valueOf(videoViews)).append(" Views | ").append(videoLanguage));
		nameText.setTypeface(PageCounter.typeface);
		viewsText.setTypeface(PageCounter.typeface);
		// On API 24 and up, the StrictMode method is called by reflection so that file URIs in the
		// share intents do not throw FileUriExposedException. If the call fails, the stack trace
		// is printed and setup continues.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
			try{
				Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				method.invoke(null);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// First page request. The shared counter and pageNumber were set to 1 above.
		loadRelatedVideos();

		this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Only downward scrolls are checked. The end is in view when the rows on screen
				// plus the first visible index reach the item count: for example, 10 items with
				// the first visible at 6 and 4 on screen give 10 >= 10. canLoadMore is cleared at
				// once, so the following scroll events send no second request before the reply.
				if (dy > 0) {
					visibleItemCount = layoutManager.getChildCount();
					totalItemCount = layoutManager.getItemCount();
					firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
					lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

					if (canLoadMore) {
						if ((visibleItemCount + firstVisiblePosition) >= totalItemCount) {
							canLoadMore = false;

							Log.v("...", "Last Item Wow !");
							// Do pagination, i.e. fetch the next page

							if (PageCounter.currentPage < totalPages) {
                                PageCounter.currentPage =  PageCounter.currentPage+ 1;
                                pageNumber = String.valueOf(PageCounter.currentPage);
                                loadRelatedVideos();
                            }
                            // currentPage 0 marks that paging has finished. When no request is made
                            // here, canLoadMore stays false, so no further page is requested from
                            // this screen.
                            else {
                                PageCounter.currentPage = 0;
                                Toast.makeText(getApplicationContext(), "Loading data completed", Toast.LENGTH_SHORT).show();
                                listProgressBar.setVisibility(View.GONE);
                            }
                            }
                        }
                    }
				}

		});
        // Opens a two-choice alert. Choosing report builds a new popup every time, so the popup
        // fields always point at the latest dialog.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(SnakeVideoClass.this, R.style.Alert);
                builder1.setTitle("video status");
                builder1.setMessage("What do you want with this ?");
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Report this video",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                final Dialog dialog1 = new Dialog(SnakeVideoClass.this);
                                dialog1.setContentView(R.layout.snakepopup_menu);
                                dialog1.getWindow().setBackgroundDrawableResource(
                                        android.R.color.transparent);
                                popupNameText = dialog1.findViewById(R.id.nam);
                                downButton = dialog1.findViewById(R.id.down);
                                sendButton = dialog1.findViewById(R.id.send);
                                cancelButton = dialog1.findViewById(R.id.cancel);
                                popupNameText.setText(videoName);
                                popupNameText.setTypeface(PageCounter.typeface);
                                descriptionEdit = dialog1.findViewById(R.id.edit);

                                final Spinner spinner = dialog1.findViewById(R.id.pioedittxt5);
                                spinner.setSelection(0);
                                // Each reason in the spinner is drawn by SpinnerAdapter from
                                // reportReasons.
                                spinner.setAdapter(
                                  new SpinnerAdapter(
                                       SnakeVideoClass.this,
                                         R.layout.spinner_text,
                                         reportReasons
                                   )
                              );
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        dialog1.dismiss();
                                                                    }
                                                                }
                                );
                                downButton.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      // Tapping the down icon installs a listener that
                                                                      // copies each later selection into
                                                                      // PageCounter.reportSubject. The send handler reads
                                                                      // the selection again on its own.
                                                                      spinner.setOnItemSelectedListener(
                                                                              new AdapterView.OnItemSelectedListener() {

                                                                                  @Override
                                                                                  public void onItemSelected(
                                                                                          AdapterView<?> parent, View view,
                                                                                          int position, long id
                                                                                  ) {
                                                                                      String selectedItemText = (String) parent.getItemAtPosition(position);
                                                                                      PageCounter.reportSubject = selectedItemText;

                                                                                  }

                                                                                  @Override
                                                                                  public void onNothingSelected(AdapterView<?> adapterView) {


                                                                                  }
                                                                              }
                                                                      );
                                                                  }
                                                              }
                                );
                                sendButton.setOnClickListener(new View.OnClickListener() {
                                                                  @Override
                                                                  public void onClick(View view) {
                                                                      // The text and the reason are read at send time. A description that
                                                                      // is blank after trimming is refused with a toast,
                                                                      // and no request is sent.
                                                                      PageCounter.reportMessage = descriptionEdit.getText().toString();
                                                                      PageCounter.reportSubject = (String) spinner.getSelectedItem();

                                                                      if (PageCounter.reportMessage.trim().equals("")) {
                                                                          Toast.makeText(getApplicationContext(), "Add the description", Toast.LENGTH_SHORT).show();
                                                                      } else {
                                                                          // Send the report to the server
                                                                          String url = AppConstants.baseUrl + PathConstants.scriptPath + "/appReportingVideo.php";
                                                                          e_2.e_3 builder = new e_2.e_3<>(url);
                                                                          builder.j.put("pwd", "YOUR_API_PASSWORD");
                                                                          builder.j.put("pkg", "com.pkg.id.here");
                                                                          builder.j.put("sub", PageCounter.reportSubject);
                                                                          builder.j.put("msg", PageCounter.reportMessage);
                                                                          // viddetail joins id and name with no separator: id
                                                                          // 42 and name Cobra give 42Cobra.
                                                                          builder.j.put("viddetail", videoIdString+videoName);
                                                                          builder.d = "test";
                                                                          builder.a = i.MEDIUM;
                                                                          e_2 request = new e_2<>(builder);
                                                                          // The reply is ignored and an error is only logged.
                                                                          // The popup closes and the success toast appears
                                                                          // straight after sending, before any reply arrives.
                                                                          request.g(new f_2() {
                                                                              @Override
                                                                              public void b(JSONObject response) {
                                                                              }
                                                                              @Override public void a(c.b.d.a error) {
                                                                                  Log.d("eroorrrr",error.toString());
                                                                              }
                                                                          });

                                                                          dialog1.dismiss();
                                                                          Toast.makeText(getApplicationContext(), "successfully Completed", Toast.LENGTH_SHORT).show();

                                                                      }
                                                                  }
                                                              }
                                );
                                dialog1.show();
                            }
                        }
                );
                builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.show();
            }
        });



		// A file already at videoPath counts as downloaded, and no request is made. Otherwise a
		// new DownloadTask starts and the share buttons are made clickable again, because tapping
		// any of them while the file was missing made that button unclickable.
		this.downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

                videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    Toast.makeText(getApplicationContext(), "Downloaded", Toast.LENGTH_SHORT).show();
				} else {
					// Matches the id for which onCreateDialog builds its progress dialog.
					downloadDialogId = 0;
					new DownloadTask().execute(new String[0]);
					SnakeVideoClass.this.whatsappButton.setClickable(true);
					fbButton.setClickable(true);
                    instaButton.setClickable(true);
					shareButton.setClickable(true);
				}
			}
		});
		// Shares the local file directly with the messaging app's contact picker, named by package
		// and class, as video/mp4. Without the file, the button becomes unclickable until the
		// download button turns it back on. If the package is missing, the toast shows and the
		// launch is still attempted; any exception from it is caught and dropped.
		this.whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
                try {

                    videoFile = new File(videoPath);
                    if (!videoFile.exists()) {
                        whatsappButton.setClickable(false);
                    } else {
                        whatsappButton.setClickable(true);
                        boolean installed = false;
                        // getApplicationInfo throws NameNotFoundException for a package that is
                        // not installed, which leaves installed false.
                        try {
                            getApplicationContext().getPackageManager()
                                    .getApplicationInfo("com.whatsapp", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException notFound) {
                        }
                        if (!installed) {
                            Toast.makeText(getApplicationContext(), "whatsapp is not installed", Toast.LENGTH_SHORT).show();
                        }
                        Intent shareIntent = new Intent(
                                Intent.ACTION_SEND);

                        Uri ImageUri = Uri.fromFile(videoFile);

                        shareIntent.setComponent(new ComponentName(
                                "com.whatsapp",
                                "com.whatsapp.ContactPicker"));
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        SnakeVideoClass.this.startActivity(shareIntent);
                    }

                } catch (Exception e) {

                }
            }
        });



		// Same flow as the previous handler, but it targets the app only through setPackage, so
		// the system picks that package's ACTION_SEND activity. Exceptions are logged.
		this.fbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {

					videoFile = new File(videoPath);
					if (!videoFile.exists()) {
						fbButton.setClickable(false);
					} else {

						fbButton.setClickable(true);
                        boolean installed = false;
                        try {
                            getApplicationContext().getPackageManager()
                                    .getApplicationInfo("com.facebook.katana", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException notFound) {
                        }
						if (!installed) {

							Toast.makeText(getApplicationContext(),
									"facebook is not installed", Toast.LENGTH_SHORT)
									.show();
						}
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						Uri ImageUri = Uri.fromFile(videoFile);
						shareIntent.setPackage("com.facebook.katana");
						shareIntent.setType("video/mp4");
						shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						SnakeVideoClass.this.startActivity(shareIntent);
					}

				} catch (Exception e) {

					Log.e("dfgfgfg", e.toString());

				}

			}
		});
		// Unlike the other two targeted shares, a missing package makes this handler return after
		// the toast without attempting the launch.
		this.instaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				try {

					videoFile = new File(videoPath);
					if (!videoFile.exists()) {
						instaButton.setClickable(false);
					} else {

						instaButton.setClickable(true);
                        boolean installed = false;
                        try {
                            getApplicationContext().getPackageManager()
                                    .getApplicationInfo("com.instagram.android", 0);
                            installed = true;
                        } catch (PackageManager.NameNotFoundException notFound) {
                        }
						if (installed == false) {

							Toast.makeText(getApplicationContext(),
                                    "Instagram is not installed", Toast.LENGTH_SHORT)
									.show();
							return;
						} else {

							Intent shareIntent = new Intent(Intent.ACTION_SEND);
							Uri ImageUri = Uri.fromFile(videoFile);
							shareIntent.setPackage("com.instagram.android");
							shareIntent.setType("video/mp4");
							shareIntent.putExtra(Intent.EXTRA_STREAM, ImageUri);
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            SnakeVideoClass.this.startActivity(shareIntent);
						}

					}

				} catch (Exception e) {

				}

			}
		});
		this.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {



				videoFile = new File(videoPath);
				if (!videoFile.exists()) {
					shareButton.setClickable(false);
				} else {


					shareButton.setClickable(true);
					Uri myUri= Uri.fromFile(videoFile);
                    Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_STREAM, myUri);
					sendIntent.setType("video/*");
					sendIntent.putExtra(Intent.EXTRA_TEXT,"get it on:  https://play.google.com/store/apps/details?id=com.example.snakestatusdownloader");
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(sendIntent,"send"));


				}
			}
		});
	}




	@Override
	public Dialog onCreateDialog(int paramInt) {
        if (downloadDialogId != paramInt)
            return null;
        this.progressDialog = new ProgressDialog(this,
     R.style.AppCompatAlertDialogStyle);
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);

        return this.progressDialog;

    }

	public ImageView downloadButton;
	public DownloadTask downloadTask = null;
	public ProgressDialog progressDialog = null;
	/**
	 * Static, and set to 0 before each download. onCreateDialog compares the requested id with it.
	 */
	public static int downloadDialogId;
	public File videoFile;
	public String videoPath;
	public String videoUrl;
	public VideoAdapter adapter;
	public RecyclerView recyclerView;
	/**
	 * Set on downward scrolls and used after each reply to scroll back to where the user was.
	 */
	public int lastVisiblePosition;
	public int visibleItemCount;
	public int firstVisiblePosition;
	public int totalItemCount;
	public LinearLayoutManager layoutManager;
	/**
	 * Prevents overlapping page requests. It is cleared just before a request is sent and set
	 * again when that request's reply or error arrives.
	 */
	public boolean canLoadMore = true;
	/**
	 * Static, so these fields hold the views of the most recently created screen; onResume points
	 * videoView, and the shared related page, back at the screen in front. onBackPressed and
	 * onPause read it from there.
	 */
	public static UniversalMediaController mediaController;
	public View videoLayout;
	public static UniversalVideoView videoView;
	/**
	 * Playback position in ms taken by the last onPause that found the video playing. It is saved
	 * and restored with the instance state.
	 */
	public int seekPosition;

    /**
     * Downloads videoUrl into the local folder on a background thread. onPreExecute shows the
     * progress dialog on the UI thread, doInBackground streams the bytes and publishes a
     * percentage, onProgressUpdate draws it, and onPostExecute closes the dialog. A cancel sets
     * the task's cancelled flag, which the read loop checks between chunks, and AsyncTask then
     * calls onCancelled instead of onPostExecute. An AsyncTask runs only once, which is why the
     * download button creates a new one on each click.
     */
    public class DownloadTask extends AsyncTask {
        public Button cancelButton;
        public Dialog dialog;
        /**
         * Set only after the output stream is open. The catch below and the cancel button delete
         * it.
         */
        public File downloadedFile;
        public ProgressBar progressBar;
        public TextView progressText;

        @Override
        public Object doInBackground(Object[] paramArrayOfObject) {

            // Rebuilt here from the same name and views, in the same format as in onCreate.
            videoPath = Environment.getExternalStorageDirectory() +
                    File.separator + "Video Status" +
                    File.separator + videoName
                    + "|" + videoViews +"|" + ".mp4";
            try {

                StringBuilder sdCardPath = new StringBuilder();
                sdCardPath.append(Environment.getExternalStorageDirectory());
                sdCardPath.append(File.separator);
                sdCardPath.append("Video Status");
                String str = sdCardPath.toString();
                File folder = new File(str);
                folder.mkdir();
                File file = new File(folder, videoName
                        +"|" + videoViews +"|" + ".mp4");
                // videoName comes from the launching intent and becomes part of the file name. A
                // name that resolves outside the folder throws here, before any connection is
                // opened. The catch below then logs it, so nothing is written.
                if (!isInsideFolder(folder, file)) {
                    throw new IOException("Invalid video file name");
                }
                URL localURL = new URL(SnakeVideoClass.this.videoUrl);
                HttpURLConnection httpURLConnection = (HttpURLConnection) localURL
                        .openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.connect();
                int contentLength = httpURLConnection.getContentLength();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                this.downloadedFile = new File(videoPath);
                InputStream inputStream = httpURLConnection.getInputStream();
                long total = 0L;
                byte[] arrayOfByte = new byte[1024];
                while (true) {
                    // A cancelled download stops here, and the catch below deletes its file.
                    if (isCancelled())
                        throw new IOException("Download cancelled");
                    int bytesRead = inputStream.read(arrayOfByte);
                    if (bytesRead == -1)
                        break;
                    total += bytesRead;
                    // Share of the bytes received so far. The long arithmetic before the division
                    // keeps large files from overflowing int: 512000 of 2048000 bytes gives 25.
                    int percent = (int) (100L * total / contentLength);
                    String[] arrayOfStrings = { String.valueOf(percent) };

                    // publishProgress passes the value to onProgressUpdate on the UI thread. It is
                    // sent as text and parsed back to a number there.
                    publishProgress(arrayOfStrings);
                    fileOutputStream.write(arrayOfByte, 0, bytesRead);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();

            } catch (Exception exception) {
                Log.e("Error: ", exception.getMessage());
                // A partly written file is not a download.
                if (this.downloadedFile != null)
                    this.downloadedFile.delete();
            }
            return null;
        }


        @Override
        public void onPostExecute(Object paramObject) {
            super.onPostExecute(paramObject);
            if (this.dialog != null)
                this.dialog.dismiss();

            if (this.downloadedFile != null && this.downloadedFile.exists()) {
                whatsappButton.setImageResource(R.drawable.whatsapp);
                shareButton.setImageResource(R.drawable.sharet);
                instaButton.setImageResource(R.drawable.insta);
                fbButton.setImageResource(R.drawable.fbis);
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {

            SnakeVideoClass.downloadDialogId = 0;
            this.dialog = new Dialog(SnakeVideoClass.this);
            this.dialog.setCancelable(false);
            this.dialog.setContentView(R.layout.snakeprogress_dialog);
            this.progressText = this.dialog.findViewById(R.id.t12);
            this.cancelButton = this.dialog.findViewById(R.id.b11);
            this.progressBar = this.dialog.findViewById(R.id.pb);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(0);
            this.dialog.show();

            // Deletes any partly written file, then cancels this running task. downloadedFile is
            // null until doInBackground has opened the output stream.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.cancel();
                        if ((downloadedFile != null) && (downloadedFile.exists())) {
                            downloadedFile.delete();
                        }
                        DownloadTask.this.cancel(true);
                    }
                }
            });
        }

        @Override
        public void onProgressUpdate(Object[] paramArrayOfObject) {

            String[] arrayOfStrings = (String[]) paramArrayOfObject;

            int percentComplete = Integer.parseInt(arrayOfStrings[0]);

            this.progressBar.setProgress(percentComplete);
            this.progressText.setText(arrayOfStrings[0] + "% Downloading");
        }
    }

    /**
     * Binds related videos to rows of snakelist_videoview. It keeps the list reference it is
     * given, so items appended to that list later appear once the adapter is notified or rebuilt.
     */
    public class VideoAdapter extends RecyclerView.Adapter {

		public ArrayList<VideoItem> items;
		public Context context;

		public VideoAdapter(Context context,ArrayList<VideoItem> items) {
            this.items = items;
			this.context = context;

		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

			VideoViewHolder holder = (VideoViewHolder) viewHolder;
			VideoItem item = items.get(position);
			holder.nameText.setText(item.name);
			// The view count is the server's text followed by views, for example 120 views.
			holder.viewsText.setText(item.viewCount + " views");
            holder.nameText.setTypeface(PageCounter.typeface);
            holder.viewsText.setTypeface(PageCounter.typeface);
			try {
				// The thumbnail URL follows the video URL but uses videothum/ and .jpg: id 42
				// gives .../videothum/42.jpg. Glide gets the context passed to the adapter, and
				// the placeholder shows until the load finishes. An exception while setting up the
				// load is dropped and leaves the row without a thumbnail.
				RequestManager glide = Glide.with(this.context);
				StringBuilder localStringBuilder = new StringBuilder();
				localStringBuilder.append(AppConstants.baseUrl);
                localStringBuilder.append(PathConstants.getResourcePath());
				localStringBuilder.append("videothum/");
				localStringBuilder.append(item.id);
				localStringBuilder.append(".jpg");
                String str = localStringBuilder.toString();
				glide.load(str).placeholder(R.drawable.placeholder).into(holder.thumbnail);
			}
			catch (Exception ex)
			{

			}
			// A tap on the row goes to VideoItemClickListener, which gets this adapter and the
			// bound item.
			holder.itemLayout.setOnClickListener(new VideoItemClickListener(this,item));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


			Context context =  this.context;
			int layoutResId = R.layout.snakelist_videoview;
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// Inflated against the parent without attaching, so the parent's layout params apply
			// and the RecyclerView adds the view itself.
			View view = layoutInflater.inflate(layoutResId,parent,false);
			return new VideoViewHolder(view);
		}
        /**
         * Looks up a row's views once, so binding does not search for them again.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public LinearLayout itemLayout;
            public ImageView moreButton;
            public TextView nameText;
            public TextView viewsText;

            @SuppressLint("WrongConstant")
            public VideoViewHolder(View paramView) {
                super(paramView);
                this.nameText = paramView.findViewById(R.id.name);
                this.viewsText = paramView.findViewById(R.id.views);
                this.itemLayout = paramView.findViewById(R.id.linear);
                this.moreButton = paramView.findViewById(R.id.more);
                this.thumbnail = paramView.findViewById(R.id.imageview);
                // Hidden, the button still takes its space in the row layout.
                this.moreButton.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Static, so a reply to an earlier screen's request updates whichever bar this field points
     * at, which is the one from the most recent creation.
     */
    public static ProgressBar listProgressBar;
    public static TextView viewsText, nameText;
	public static ProgressBar videoProgressBar;
    public String videoViews;
    public String videoLanguage;
    public String videoName;

	/**
	 * Compares canonical paths, which resolve . and .. segments and symbolic links. The trailing
	 * separator keeps a sibling folder such as Video Status2 from passing the prefix test.
	 * Example: name ../x with views 5 resolves to x|5|.mp4 at the storage root, which does not
	 * start with .../Video Status/, so the result is false.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	@Override
	public void onResume() {
		super.onResume();
		videoView = findViewById(R.id.videoView);
		PageCounter.currentPage = Integer.parseInt(pageNumber);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		// Saves the position recorded by the last onPause that found the video playing. The live
		// position is only logged.
		super.onSaveInstanceState(outState);
		Log.d("SnakeVideoClass", "onSaveInstanceState Position=" + videoView.getCurrentPosition());
		outState.putInt("SEEK_POSITION_KEY", seekPosition);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key gives 0.
		seekPosition = savedInstanceState.getInt("SEEK_POSITION_KEY");
		Log.d("SnakeVideoClass", "onRestoreInstanceState Position=" + seekPosition);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("SnakeVideoClass", "onPause ");
		// The position is recorded only while the video plays, so a paused or unset view keeps the
		// previous seekPosition.
		if (videoView != null && videoView.isPlaying()) {
			seekPosition = videoView.getCurrentPosition();
			Log.d("SnakeVideoClass", "onPause mSeekPosition=" + seekPosition);
			videoView.pause();
		}
	}

	/**
	 * Draws each reason with the spinner_text layout, both in the closed spinner and in its
	 * drop-down. createView inflates a new row on every call and ignores convertView, so rows are
	 * never reused.
	 */
	public class SpinnerAdapter extends ArrayAdapter<String> {
		public String[] items;

		public SpinnerAdapter(Context context, int resource, String[] items) {
			super(context, resource, items);

			this.items = items;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createView(position, parent);
		}

		public final View createView(int position, ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.spinner_text, parent, false);

			// The outer spinnerValue field ends up pointing at the text view of the most recently
			// built row.
			spinnerValue = view.findViewById(R.id.tv_spinnervalue);
			spinnerValue.setText(items[position]);

			return view;
		}
	}
}
