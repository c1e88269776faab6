package com.evnera.kapaksozler;

import android.app.Application;

public class MyApp extends Application {

    // Actions done in BilmeceActivity since the app started; every 12th shows an interstitial.
    static int counter = 0;

    /**
     * Never reset here; tests write counter directly to reach a given action number.
     */
    public static void plusCounter() {
        counter++;
    }

    public static int getCounter() {
        return counter;
    }
}
