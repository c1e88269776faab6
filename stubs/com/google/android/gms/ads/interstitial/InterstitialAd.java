// Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): only what the app calls.
// Every load succeeds; a shown ad is closed at once, as if the user closed it, unless a test has
// set showError, which makes the next show fail with that error.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    public static AdError showError;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // Ignores unit id and request, which the SDK uses to fetch the ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        // Ignores activity; the SDK shows the ad over it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdError error = showError;
                showError = null;
                if (fullScreenContentCallback != null) {
                    if (error != null) {
                        fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
                    } else {
                        fullScreenContentCallback.onAdShowedFullScreenContent();
                        fullScreenContentCallback.onAdDismissedFullScreenContent();
                    }
                }
            }
        });
    }
}
