/*
 * Runs a splash screen that loads a full-screen interstitial ad and then opens MainActivity. A
 * 3250 ms lock keeps the ad from showing too early; if the ad loads while still locked,
 * showWhenUnlocked retries every 300 ms. Dismissal, failure to show, load failure and an ad that
 * is not ready all end the same way: MainActivity is started and the Splash held in the static ac
 * is finished. The static adCancelled flag, set by a back press, stops the load callbacks and
 * showInterstitial from opening anything, and makes onResume jump straight to MainActivity
 * instead.
 */
package com.evnera.kapaksozler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class Splash extends AppCompatActivity {
    /**
     * Static, so the loaded ad is reachable from the callbacks; it is set back to null when
     * loading fails.
     */
    static InterstitialAd mInterstitialAd;
    /**
     * The callbacks use this static reference to start MainActivity and finish the splash, so it
     * must point at the current instance, which onCreate sets.
     */
    public static Activity ac;
    /**
     * Stays true until the 3250 ms delay posted in onCreate runs; both onAdLoaded and
     * showWhenUnlocked check it before showing.
     */
    boolean locked=true;
    /**
     * Static, so a back press stays recorded for the rest of the process, even across new Splash
     * instances.
     */
    static boolean adCancelled=false;
    SharedPreferences sharedPref;
    /**
     * Set true in onStart and onResume and false in onPause and onStop, so a paused but visible
     * splash counts as not running and shows no ad.
     */
    private boolean isRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ac=Splash.this;
        sharedPref= this.getApplicationContext().getSharedPreferences("my",0);

        // Example: if the ad loads at 1000 ms, showWhenUnlocked checks at 1000, 1300 and so on,
        // and first finds the lock open at 3400 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                locked=false;
            }
        },3250);

        loadInterstitialAd();
    }

    // Waits until the minimum splash time has passed, then shows the ad.
    private void showWhenUnlocked(){
        if(!locked){
            showInterstitial();
        }else{
            // Each retry posts a new Runnable, and polling stops only once locked is false.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWhenUnlocked();
                }
            },300);
        }
    }
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Stored before showing because showInterstitial reads the static field
                        // and not the callback argument.
                        mInterstitialAd = interstitialAd;
                        if(!locked){
                            showInterstitial();
                        }else{
                            showWhenUnlocked();
                        }

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Intent intent = new Intent(ac,MainActivity.class);
                                // finish() after startActivity removes the splash from the back
                                // stack, so pressing back in MainActivity does not return here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                ac.startActivity(intent);
                                ac.finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Intent intent = new Intent(ac,MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                ac.startActivity(intent);
                                ac.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        // After a back press the load result is ignored; if the user comes back,
                        // onResume handles navigation.
                        if(adCancelled) return;
                        Intent intent = new Intent(ac,MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        ac.startActivity(intent);
                        ac.finish();
                    }
                });
    }


    private void showInterstitial() {
        // Nothing is opened once the user has left with back; show the ad if it's ready,
        // otherwise go straight to the main screen.
        if(adCancelled) return;

        // All three conditions must hold: the activity is running, an ad is loaded, and the
        // process is in the foreground. If any one fails, the user goes straight to MainActivity.
        if (isRunning && mInterstitialAd != null && isAppOnForeground(this)) {
            mInterstitialAd.show(Splash.this);
        }else{
            Intent intent = new Intent(ac,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ac.startActivity(intent);
            ac.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which finishes the activity by default, so pending ad callbacks open
        // nothing.
        adCancelled=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.isRunning=true;
        // A return after a back press skips the ad and goes directly to MainActivity.
        if(adCancelled){
            Intent intent = new Intent(ac,MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ac.startActivity(intent);
            ac.finish();
        }
    }
    /**
     * Scans the running processes for one whose process name equals this package name and whose
     * importance is IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground, so showInterstitial falls back
        // to opening MainActivity.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.isRunning=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isRunning=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isRunning=false;
    }
}
