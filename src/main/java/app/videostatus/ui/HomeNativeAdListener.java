/*
 * Renders a full native ad, with media, body text and icon, into SnakeHomeActivity once the ad
 * network reports that it has loaded. The activity holds the ad and the view fields. onAdLoaded
 * checks that the callback belongs to that ad, inflates the native layout into the activity's
 * container, fills the text views from the ad's metadata and registers the media, icon and
 * clickable views with the ad. Errors, clicks and impressions get no handling beyond the
 * callbacks' empty bodies.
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
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class HomeNativeAdListener implements NativeAdListener {
    /**
     * Both read and written: the current ad comes from this activity, and the container and
     * inflated view are stored back into its fields.
     */
    public final SnakeHomeActivity activity;

    public HomeNativeAdListener(SnakeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    /**
     * Empty, so a failed load leaves the container unchanged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // A callback for any ad object other than the one stored on the activity ends here, by
        // identity, so an earlier load that finishes late does not draw over the current one.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            // Ignore ads other than the current one
            return;
        }
        // Unregister last ad
        activity.nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        activity.adView = (LinearLayout) inflater.inflate(R.layout.vigonativeads, activity.nativeAdLayout, false);
        // Inflation used the container only for layout parameters, without attaching, so the view
        // is added to the container here.
        activity.nativeAdLayout.addView(activity.adView);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout);
        // Removing earlier children keeps a single options view when ads load repeatedly.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = activity.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adView.findViewById(R.id.native_ad_title);
        // Unlike the banner layouts, this one has a media view, which is handed to
        // registerViewForInteraction below.
        MediaView nativeAdMedia = activity.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        // Body text is filled only in this full layout. The banner listeners have no body view.
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's place in the layout when the ad has no call to action, so
        // the other views do not shift.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The title and call-to-action are the clickable views. Media and icon are passed to the
        // registration separately.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        activity.nativeAd.registerViewForInteraction(
                activity.adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
