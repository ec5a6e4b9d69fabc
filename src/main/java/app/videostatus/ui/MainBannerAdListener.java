/*
 * Renders a native banner ad into SnakeMainActivity once the ad network reports that it has
 * loaded. The activity holds the ad object and all view fields used. onAdLoaded confirms the
 * callback is for that ad, inflates a banner layout into the activity's banner container, fills
 * its text from the ad's metadata and registers the title and call-to-action for clicks. The
 * error, click, impression and media callbacks are empty.
 */
package app.videostatus.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtefen.snakestatusdownloader.R;
import com.evtefen.snakestatusdownloader.SnakeMainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class MainBannerAdListener implements NativeAdListener {
    /**
     * Shared with the activity: the current ad is read from it, and the container and inflated
     * view are written back to it.
     */
    public final SnakeMainActivity activity;

    public MainBannerAdListener(SnakeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    /**
     * Empty, so nothing is shown or retried when a load fails.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // An identity check, so callbacks from any ad object other than the activity's current
        // one, or arriving while none is set, return without touching views.
        if (activity.bannerNativeAd == null || activity.bannerNativeAd != ad) {
            // Ignore ads other than the current one
            return;
        }
        // Unregister last ad
        activity.bannerNativeAd.unregisterView();
        // Add the Ad view into the ad container.
        activity.bannerNativeAdLayout = activity.findViewById(R.id.native_ad_containerbanner);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, activity.bannerNativeAdLayout, false);
        // The earlier inflate only borrowed the container's layout parameters, with attachToRoot
        // false, so attaching happens here.
        activity.bannerNativeAdLayout.addView(activity.bannerAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.bannerNativeAd, activity.bannerNativeAdLayout);
        // Clearing keeps exactly one options view in the container if an ad loads again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = activity.bannerAdView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = activity.bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = activity.bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = activity.bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(activity.bannerNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(activity.bannerNativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(activity.bannerNativeAd.getAdCallToAction());
        // INVISIBLE, not GONE, so the button still takes up its space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(activity.bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(activity.bannerNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The title and the button are the only views that react to clicks. The social context and
        // sponsored label are left out.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.bannerNativeAd.registerViewForInteraction(
                activity.bannerAdView,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
