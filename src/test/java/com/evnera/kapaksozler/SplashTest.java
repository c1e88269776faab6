/*
 * Checks Splash as the launcher activity. The main screen must open only after the wait and the
 * ad, a back press must cancel it, and an ad that fails to show must still lead to MainActivity.
 * Time is advanced on the main looper with bekle, and the show failure is set through
 * InterstitialAd.showError.
 */
package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends UygulamaTesti {

    @Test
    public void launcherOpensMainScreenAfterSplashTimeAndAd() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evnera.kapaksozler");
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();

        // Nothing has started after 3000 ms, and by 4000 ms Splash has finished and started
        // MainActivity.
        bekle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        bekle(1000);
        assertTrue(splash.isFinishing());
        MainActivity main = sonraki(splash, MainActivity.class).get();
        GridView grid = main.findViewById(R.id.kategoriGrid);
        assertEquals(3, grid.getAdapter().getCount());
        // The first row shows four sayings, the same as HAYAT's length.
        assertEquals("Hayat (4)", grid.getAdapter().getItem(0));
    }

    @Test
    public void backPressOnSplashOpensNothingLaterAndNextSplashOpensMainScreenAtOnce() {
        Splash first = Robolectric.buildActivity(Splash.class).setup().get();
        // The back press finishes this splash, and 4000 ms later still nothing has started, so the
        // pending launch was dropped.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        bekle(4000);
        assertNull(shadowOf(first).getNextStartedActivity());

        // A later Splash finishes during setup and starts MainActivity without waiting.
        Splash next = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(next.isFinishing());
        sonraki(next, MainActivity.class);
    }

    @Test
    public void adThatFailsToShowStillOpensMainScreen() {
        // The next show call fails with this error, which is then cleared.
        InterstitialAd.showError = new AdError(0, "gösterilemedi", "test");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        bekle(4000);
        assertTrue(splash.isFinishing());
        sonraki(splash, MainActivity.class);
    }
}
