package com.facebook.ads;

/** Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): a load error. */
public class AdError {
}
