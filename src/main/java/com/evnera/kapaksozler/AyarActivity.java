/*
 * Settings screen with two switches whose on/off state is kept as booleans "devam" and "liste" in
 * the private "bilmece" preferences file. On create, each switch is set from its stored value,
 * which defaults to false. After that, every toggle is written straight back. BilmeceActivity
 * reads "devam" from the same file to decide whether to reopen a category at its saved position.
 * The screen also requests a banner ad, and selecting any menu item closes it.
 */
package com.evnera.kapaksozler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AyarActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; both listeners write through this instance.
     */
    SharedPreferences sharedpreferences;
    Switch switchDevam;
    Switch switchListe;

    //reklam değişkenleri
    AdView mAdView;
    Handler handler;

    long adDelay = 200;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The file name and keys must match the ones BilmeceActivity reads, or the setting will
        // have no effect there.
        sharedpreferences = getSharedPreferences("bilmece", Context.MODE_PRIVATE);

        switchDevam = findViewById(R.id.switchDevam);
        switchListe = findViewById(R.id.switchListe);

        // A key that has never been written reads as false, so both switches start off on first
        // launch.
        boolean devam = sharedpreferences.getBoolean("devam", false);
        switchDevam.setChecked(devam);

        boolean liste = sharedpreferences.getBoolean("liste", false);
        switchListe.setChecked(liste);

        switchDevam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor=sharedpreferences.edit();
                editor.putBoolean("devam",isChecked);
                // commit() writes synchronously, so the new value is stored before the user can
                // return to another screen that reads it; the SuppressLint annotation silences the
                // lint hint to use apply().
                editor.commit();

                switchDevam.setChecked(isChecked);
            }
        });

        switchListe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor=sharedpreferences.edit();
                editor.putBoolean("liste",isChecked);
                editor.commit();

                switchListe.setChecked(isChecked);
            }
        });

        //reklam
        handler = new Handler();
        LinearLayout lin = findViewById(R.id.banner_container);
        // The banner container is hidden while the AdView itself is made visible and loaded
        // directly.
        lin.setVisibility(View.GONE);

        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Looks up the AdView again and sends a fresh request; this is what the runnable calls.
     */
    private void loadAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the action-bar up arrow enabled in onCreate, just closes this
        // screen.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
