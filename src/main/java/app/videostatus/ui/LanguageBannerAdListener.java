/*
 * Renders a native banner ad into the SnakeLanguageList screen once the ad network reports that it
 * has loaded. The screen owns the ad object and the view fields. onAdLoaded takes the ad from it,
 * inflates a banner layout into its banner container, sets the text from the ad's metadata and
 * registers the title and call-to-action for clicks. Errors, clicks and impressions fall through
 * to empty callbacks.
 */
package app.videostatus.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtefen.snakestatusdownloader.R;
import com.evtefen.snakestatusdownloader.SnakeLanguageList;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class LanguageBannerAdListener implements NativeAdListener {
    /**
     * Used both as the source of the current ad and as the holder of the container and inflated
     * view this listener creates.
     */
    public final SnakeLanguageList list;

    public LanguageBannerAdListener(SnakeLanguageList list) {
        this.list = list;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is matched by identity, so a late callback from an ad the screen has replaced, or
        // a callback while no ad is set, changes no views.
        if (list.bannerNativeAd == null || list.bannerNativeAd != ad) {
            // Ignore ads other than the current one
            return;
        }
        // Unregister last ad
        list.bannerNativeAd.unregisterView();
        // Add the Ad view into the ad container.
        list.bannerNativeAdLayout = list.findViewById(R.id.native_ad_containerbanner);
        // The screen itself serves as the context for inflation and for the options view.
        LayoutInflater inflater = LayoutInflater.from(list);
        // Inflate the Ad view.
        list.bannerAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unitmitron, list.bannerNativeAdLayout, false);
        // Inflation did not attach the view, only borrowed the container's layout parameters, so
        // it is attached here.
        list.bannerNativeAdLayout.addView(list.bannerAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = list.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(list, list.bannerNativeAd, list.bannerNativeAdLayout);
        // The container is emptied first so repeated loads leave one options view in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = list.bannerAdView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = list.bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = list.bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = list.bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = list.bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(list.bannerNativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(list.bannerNativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(list.bannerNativeAd.getAdCallToAction());
        // With no call to action the button becomes INVISIBLE, keeping its space instead of
        // collapsing the row.
        nativeAdCallToAction.setVisibility(list.bannerNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(list.bannerNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button are registered as clickable. The other labels are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        list.bannerNativeAd.registerViewForInteraction(
                list.bannerAdView,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
