/*
 * Fills the video screen's native ad slot once the ad arrives. It inflates the ad layout into the
 * activity's container and adds the ad-choices view. It then copies the ad's texts into the layout
 * and registers the views for clicks. It reads and writes the ad and layout fields held on
 * SnakeVideoClass, so that activity must set nativeAd before the load completes. The other
 * callbacks do nothing, so a failed load leaves the slot empty.
 */
package app.videostatus.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtefen.snakestatusdownloader.R;
import com.evtefen.snakestatusdownloader.SnakeVideoClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the video screen's native ad, as HomeNativeAdListener does on the home screen.
 */
public class AdLoadListener implements NativeAdListener {
    public final SnakeVideoClass activity;

    public AdLoadListener(SnakeVideoClass activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores a callback for any ad other than the one the activity currently holds, including
        // when it holds none.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        // Drops any earlier view registration of this ad before its views are registered again at
        // the end.
        activity.nativeAd.unregisterView();
        activity.nativeAdLayout = activity.findViewById(R.id.native_ad_container);
        // Inflated without attaching, so it gets the container's layout params; it is then added
        // by hand on the next line.
        activity.adContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.vigonativeads, activity.nativeAdLayout, false);
        activity.nativeAdLayout.addView(activity.adContainer);
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // Cleared first so the ad-choices container holds exactly one options view, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(activity, activity.nativeAd, activity.nativeAdLayout), 0);

        AdIconView nativeAdIcon = activity.adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = activity.adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = activity.adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = activity.adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.adContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so a missing call to action still keeps its space in the
        // layout.
        nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

        // Only the title and the button take clicks; the media and icon views are passed to the
        // ads library separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        activity.nativeAd.registerViewForInteraction(activity.adContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
