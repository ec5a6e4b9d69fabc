/*
 * Launcher screen. On create it starts loading a native ad and a native banner ad, each with a
 * listener that fills its own container. It also wires the Start button to SnakeMainActivity. With
 * no connected network it shows a dialog that back or outside taps cannot dismiss;
 * InternetCheckClickListener handles its retry button.
 */
package com.evtefen.snakestatusdownloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.videostatus.ui.HomeBannerAdListener;
import app.videostatus.ui.HomeNativeAdListener;
import app.videostatus.ui.InternetCheckClickListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/**
 * The launcher: a native ad and a native banner ad, the connection dialog when offline, and a
 * Start button that opens SnakeMainActivity.
 */
public class SnakeHomeActivity extends AppCompatActivity {
    /**
     * Static, and set only when the screen starts offline; a later start while online leaves the
     * last value in place.
     */
    public static Dialog connectionDialog;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adView;
    public NativeBannerAd bannerNativeAd;
    public NativeAdLayout bannerNativeAdLayout;
    public LinearLayout bannerAdView;

    /**
     * Online means an active network exists and reports itself connected; no active network counts
     * as offline.
     */
    public static boolean isInternetAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snakeactivity_home);

        // The ads are requested before the offline check, so loading starts even when the dialog
        // then appears.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new HomeNativeAdListener(this));
        nativeAd.loadAd();
        bannerNativeAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerNativeAd.setAdListener(new HomeBannerAdListener(this));
        bannerNativeAd.loadAd();

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SnakeHomeActivity.this, SnakeMainActivity.class));
            }
        });

        if (!isInternetAvailable(this)) {
            connectionDialog = new Dialog(this);
            connectionDialog.setContentView(R.layout.snakeconnection_dialog);
            // Not cancelable, so only the retry button can close it.
            connectionDialog.setCancelable(false);
            connectionDialog.findViewById(R.id.retry).setOnClickListener(new InternetCheckClickListener(this));
            connectionDialog.show();
        }
    }
}
