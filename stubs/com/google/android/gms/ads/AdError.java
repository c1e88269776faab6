// Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): only what the app calls.
package com.google.android.gms.ads;

public class AdError {

    /**
     * Arguments are dropped here; the SDK's AdError keeps them for getCode, getMessage and
     * getDomain.
     */
    public AdError(int code, String message, String domain) {
    }
}
