// Stand-in for the ad service's AdListener: the ads stand-ins call it as a real ad would.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
