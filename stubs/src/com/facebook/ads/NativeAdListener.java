package com.facebook.ads;

/** Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): load callbacks. */
public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
