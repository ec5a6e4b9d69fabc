package com.facebook.ads;

/** Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): an ad. */
public interface Ad {
}
