// Stand-in for the ad SDK, which no registry serves: why an ad did not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
