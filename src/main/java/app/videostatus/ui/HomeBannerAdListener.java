/*
 * Renders a native banner ad into SnakeHomeActivity once the ad network reports that it has
 * loaded. The activity owns the ad object and every view field used here. onAdLoaded reads the ad
 * from the activity, inflates a banner layout into the activity's banner container, fills its text
 * from the ad's metadata and registers the title and call-to-action for clicks. The other
 * callbacks are empty, so a load error leaves the container as it was.
 */
package app.videostatus.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtefen.snakestatusdownloader.R;
import com.evtefen.snakestatusdownloader.SnakeHomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdListener implements NativeAdListener {
    /**
     * Shared state: onAdLoaded reads the current ad from this activity and writes the container
     * and the inflated view back into its fields.
     */
    public final SnakeHomeActivity activity;

    public HomeBannerAdListener(SnakeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // Compared by identity, so a callback from an ad object the activity no longer holds, such
        // as an earlier request that finished late, returns before any view is touched. A null
        // field also returns here.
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
        // The inflate above passes the container only for its layout parameters, with attachToRoot
        // false, so the view has to be attached explicitly here.
        activity.bannerNativeAdLayout.addView(activity.bannerAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and to the banner container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.bannerNativeAd, activity.bannerNativeAdLayout);
        // Clearing first leaves a single options view in the container when onAdLoaded runs more
        // than once.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(activity.bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(activity.bannerNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action respond to clicks. The social context and
        // sponsored labels are left out of this list.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.bannerNativeAd.registerViewForInteraction(
                activity.bannerAdView,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Clicks and impressions get no extra handling in this class.
     */
    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
