/*
 * Main screen: starts loading a native banner ad whose listener fills the banner container, and
 * puts PopularVideoFragment into the container view on first creation.
 */
package com.evtefen.snakestatusdownloader;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.videostatus.ui.MainBannerAdListener;
import app.videostatus.ui.PopularVideoFragment;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/** The main screen: a native banner ad above the popular videos. */
public class SnakeMainActivity extends AppCompatActivity {
    public NativeBannerAd bannerNativeAd;
    public NativeAdLayout bannerNativeAdLayout;
    public LinearLayout bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snakeactivity_main);

        bannerNativeAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerNativeAd.setAdListener(new MainBannerAdListener(this));
        bannerNativeAd.loadAd();

        // On a recreate the fragment manager restores the existing fragment, so adding one only
        // when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PopularVideoFragment())
                    .commit();
        }
    }
}
