// Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): only what the app calls.
// The banner is a plain view: the layout gives it its band's colour and height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing here, unlike the SDK, which requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
