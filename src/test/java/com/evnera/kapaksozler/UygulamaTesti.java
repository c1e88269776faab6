package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.evnera.kapaksozler.dbworks.DatabaseAccess;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps: the app's static state reset, and the screens opened the way a user opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class UygulamaTesti {

    /**
     * Static fields outlive a test, so each is reset before the next one.
     */
    @Before
    public void sifirla() throws Exception {
        // Cleared through reflection, so getInstance builds a new one for this test's application.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MyApp.counter = 0;
        Splash.adCancelled = false;
        InterstitialAd.showError = null;
    }

    static void bekle(long ms) {
        // Moves the paused main looper's clock by ms and runs what falls due; 0 runs only what is
        // due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static ActivityController<MainActivity> anaEkran() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Opens the activity that from started last, checking that it is of the given class. */
    static <T extends Activity> ActivityController<T> sonraki(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Throws if nothing was started, as intent is then null.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Taps the category at position on the main screen and opens the reading screen it starts. */
    static BilmeceActivity kategoriAc(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.kategoriGrid);
        // performItemClick needs a row view, built here with nothing to reuse; the id passed is
        // just the position.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return sonraki(main, BilmeceActivity.class).get();
    }
}
