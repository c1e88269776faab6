/*
 * Shows the entries of one category one at a time, loaded from the database as SozObj items. It
 * offers next, previous, random, jump-to-number, an answer dialog, favorite toggling, copy and
 * share. The zero-based index `current` drives every view update. After each action it is saved
 * under the category key, and it is restored in onCreate when the "devam" setting is on. Clicks go
 * through islemYap, which counts them in MyApp; every twelfth one is deferred behind an
 * interstitial ad. The button id is parked in idForAds, and the ad callbacks replay it through
 * doIslemler once the ad closes or fails to show.
 */
package com.evnera.kapaksozler;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evnera.kapaksozler.dbworks.DatabaseAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BilmeceActivity extends AppCompatActivity{
    //yapı gereği
    SharedPreferences sharedpreferences;
    /**
     * Holds the "kategori" int extra as a string; it is both the preferences key for the saved
     * position and the selector, where "-99" means the favorites list.
     */
    String kategori = "";
    /**
     * Zero-based index into sozObjs; the screen shows it as current + 1.
     */
    int current = 0;
    TextView bilmeceTxt;
    EditText siraTxt;
    TextView sira2Txt;
    Random random = new Random();
    ProgressDialog progress;
    TextView kategoriTxt;
    TextView fav;
    ClipboardManager clipboardManager;

    //reklamlar
    InterstitialAd mInterstitialAd;
    /**
     * Button id of the click waiting behind an interstitial, read later by the ad's dismiss and
     * show-failure callbacks.
     */
    private int idForAds;
    AdView mAdView;
    Handler handler;
    Handler interstitialHandler;

    long adDelay = 200;
    /**
     * Milliseconds after onCreate before the first interstitial load starts.
     */
    long interstitialDelay = 750;
    private boolean isRunning;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };
    private Runnable interstitialRunnable = new Runnable() {
        @Override
        public void run() {
            loadInterstitialAd();
        }
    };

    /**
     * Loaded once in onCreate; favorite changes update the items in place rather than reloading.
     */
    ArrayList<SozObj> sozObjs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilmece);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clipboardManager =  (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        sharedpreferences = getSharedPreferences("bilmece", Context.MODE_PRIVATE);

        siraTxt = findViewById(R.id.siraTxt);
        sira2Txt = findViewById(R.id.sira2Txt);

        siraTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the cursor to the end after every change, including the setText calls made
                // while navigating.
                siraTxt.setSelection(siraTxt.getText().length());
            }
        });

        // Requires an extras bundle; a missing "kategori" key reads as 0 and becomes "0".
        kategori = Integer.toString(getIntent().getExtras().getInt("kategori"));

        boolean devam = sharedpreferences.getBoolean("devam", false);
        String baslik = getIntent().getExtras().getString("baslik");
        setTitle(baslik);


        if (devam) {
            // The saved index can be past the end if the list has shrunk, for example after
            // favorites were removed; the size check below resets it to 0.
            current = sharedpreferences.getInt(kategori, 0);
        }

        sozObjs = doDbWork();
        // The list must be non-empty, since the lines below call get(current) right away.
        if (current >= sozObjs.size()) current = 0;
        fav = findViewById(R.id.fav);
        kategoriTxt = findViewById(R.id.kategoriTxt);
        bilmeceTxt = findViewById(R.id.bilmeceTxt);

        bilmeceTxt.setText("" + sozObjs.get(current).getMetin());

        siraTxt.setText(Integer.toString(current + 1));
        sira2Txt.setText("/ " + Integer.toString(sozObjs.size()));


        // Only the favorites list mixes categories, so only it shows each entry's category name.
        if (kategori.equals("-99")) {
            kategoriTxt.setVisibility(View.VISIBLE);
            kategoriTxt.setText("Kategori : " + sozObjs.get(current).getKategoriAdi().toUpperCase());
        }

        // A fav value of 0 gives the yellow icon; any other value gives the red one.
        if (sozObjs.get(current).getFav() == 0) {
            fav.setBackgroundResource(R.drawable.favsari);
        } else {
            fav.setBackgroundResource(R.drawable.favkirmizi);
        }

        //reklam
        handler = new Handler();
        LinearLayout lin = findViewById(R.id.banner_container);
        lin.setVisibility(View.GONE);


        mAdView = findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialHandler = new Handler();
        // The first interstitial is loaded 750 ms after creation; later ones are loaded from the
        // ad callbacks.
        interstitialHandler.postDelayed(interstitialRunnable, interstitialDelay);
    }

    private void loadAd() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads an interstitial into mInterstitialAd. When the ad is dismissed or fails to show, the
     * reference is cleared, the deferred click is run and the next ad is requested, so one ad is
     * normally ready for the next twelfth click. A load failure leaves the reference null, and
     * showInterstitial then runs the action directly.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;

                                // Performs the click that triggered the ad, which was deferred in
                                // islemYap.
                                doIslemler(idForAds);
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;

                                doIslemler(idForAds);
                                loadInterstitialAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Opens the database, queries either the favorites or the given category, and closes it again
     * before returning.
     */
    private ArrayList<SozObj> doDbWork() {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(BilmeceActivity.this);
        databaseAccess.open();

        ArrayList<SozObj> ss;

        if(kategori.equals("-99")){
            ss = databaseAccess.getBilmeceFav();
        }else {
            ss = databaseAccess.getBilmece(kategori);
        }

        databaseAccess.close();
        return ss;
    }

    /**
     * Toggles the entry's favorite state in the database; favori_ekle returns 1 when it was added
     * and 2 when it was removed, and any other value shows an error toast.
     */
    private void doDbWorkFav(int id) {
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(BilmeceActivity.this);
        databaseAccess.open();
        int flag = databaseAccess.favori_ekle(id);
        databaseAccess.close();

        if (flag == 1) {
            Toast.makeText(this, "Favorilere eklendi.", Toast.LENGTH_SHORT).show();
        } else if (flag == 2) {
            Toast.makeText(this, "Favorilerden çıkarıldı.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Hata.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shared handler for the action buttons, dispatching on the view id. The counter lives in
     * MyApp, not in this activity; for example, when it goes from 11 to 12, 12 % 12 == 0 and the
     * ad path is taken.
     */
    public void islemYap(View view) {
        int id = view.getId();
        idForAds = id;

        MyApp.plusCounter();

        // every 12th action shows an interstitial first
        if (MyApp.getCounter() % 12 == 0) {
            showInterstitial(id);
        } else {
            doIslemler(id);
        }
    }

    /**
     * When an ad is loaded, it shows a wait dialog. A background thread then steps the progress by
     * 10 every 60 ms up to 250, which is 25 steps or about 1.5 s. After that it closes the dialog
     * and, on the UI thread, either shows the ad or runs the action directly. Without a loaded ad,
     * the action runs at once.
     */
    private void showInterstitial(final int id) {

        if (mInterstitialAd != null) {
            progress = new ProgressDialog(this);
            progress.setMessage("Lütfen Bekleyin..");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setIndeterminate(true);
            progress.setProgress(0);
            progress.show();
            final int totalProgressTime = 250;
            final Thread t = new Thread() {
                @Override
                public void run() {
                    int jumpTime = 0;
                    try {
                        while (jumpTime < totalProgressTime) {
                            sleep(60);
                            jumpTime += 10;
                            progress.setProgress(jumpTime);
                        }
                        progress.cancel();
                        BilmeceActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                // The action itself is not run here when the ad is shown; the ad's
                                // dismiss or show-failure callback runs it with idForAds.
                                if(isAppOnForeground(BilmeceActivity.this)){
                                    mInterstitialAd.show(BilmeceActivity.this);
                                }else{
                                    doIslemler(id);
                                }

                            }
                        });
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            t.start();
        } else {
            doIslemler(id);
        }
    }

    private void doIslemler(int id) {
        if (id == R.id.ileriBtn) {
            // Stops at the last entry: with 10 items and current 9, 10 > 9 returns early. Like
            // every early return here, it also skips the refresh and save at the end.
            if (current + 1 > sozObjs.size() - 1) {
                return;
            }

            current += 1;

            bilmeceTxt.setText("" + sozObjs.get(current).getMetin());

            siraTxt.setText(Integer.toString(current + 1));

        } else if (id == R.id.geriBtn) {

            // Stops at the first entry.
            if (current - 1 < 0) {
                return;
            }

            current -= 1;

            bilmeceTxt.setText("" + sozObjs.get(current).getMetin());

            siraTxt.setText(Integer.toString(current + 1));
        } else if (id == R.id.cevapBtn) {
            cevapGoster();
        } else if (id == R.id.rastgele) {
            // Any index from 0 to size - 1, possibly the same one.
            current = random.nextInt(sozObjs.size());
            bilmeceTxt.setText("" + sozObjs.get(current).getMetin());

            siraTxt.setText(Integer.toString(current + 1));
        } else if (id == R.id.git) {
            // The typed number is one-based, and empty or out-of-range input is ignored; with 20
            // items, typing "5" sets current to 4.
            if (siraTxt.getText().length() == 0 || Integer.parseInt(siraTxt.getText().toString()) > sozObjs.size()
                    || Integer.parseInt(siraTxt.getText().toString()) < 1)
                return;
            current = Integer.parseInt(siraTxt.getText().toString()) - 1;
            bilmeceTxt.setText("" + sozObjs.get(current).getMetin());

            siraTxt.setText(Integer.toString(current + 1));

        }else if(id == R.id.favBtn){
            // Toggles in the database, then flips the local flag so the icon refresh below matches
            // without reloading the list.
            doDbWorkFav(sozObjs.get(current).getId());

            if(sozObjs.get(current).getFav() == 0){
                sozObjs.get(current).setFav(1);
            }else{
                sozObjs.get(current).setFav(0);
            }
        }
        else if(id == R.id.kopyala){
            ClipData clip = ClipData.newPlainText("Source Text", sozObjs.get(current).getMetin());
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this,"Panoya Kopyalandı.", Toast.LENGTH_SHORT).show();
        }

        // Common tail for every action that did not return early: it refreshes the category label
        // and favorite icon, then saves the position.
        if (kategori.equals("-99")) {
            kategoriTxt.setVisibility(View.VISIBLE);
            kategoriTxt.setText("Kategori : " + sozObjs.get(current).getKategoriAdi().toUpperCase());
        }

        if(sozObjs.get(current).getFav() == 0){
            fav.setBackgroundResource(R.drawable.favsari);
        }else{
            fav.setBackgroundResource(R.drawable.favkirmizi);
        }

        SharedPreferences.Editor editor = sharedpreferences.edit();

        // Stored under the category key and read back in onCreate when "devam" is on; commit()
        // writes it synchronously.
        editor.putInt(kategori, current);

        editor.commit();
    }

    /**
     * Shows the current entry's answer in a dialog that its "kapat" text closes.
     */
    public void cevapGoster() {
        final Dialog dialog = new Dialog(BilmeceActivity.this);
        dialog.setContentView(R.layout.dialog);

        TextView dogruCevapTxt = dialog.findViewById(R.id.dogruCevap);
        TextView kapatTxt = dialog.findViewById(R.id.kapat);

        // The answer comes from the entry at the current index at the moment the dialog opens.
        dogruCevapTxt.setText(sozObjs.get(current).getCevap());

        kapatTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shares the text, then two newlines, then the answer, through the system chooser.
     */
    public void paylas(View view) {
        SozObj sozObj = sozObjs.get(current);

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_SUBJECT, "Kapak Sözler");

        intent.putExtra(Intent.EXTRA_TEXT, sozObj.getMetin()+"\n\n"+sozObj.getCevap());

        startActivity(Intent.createChooser(intent, "Paylaş"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The favorite menu action only toggles the database entry; every other item, including
        // the up arrow, closes the activity.
        if (id == R.id.action_fav) {
            doDbWorkFav(sozObjs.get(current).getId());
        } else {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when some running process carries this package's name and has foreground
     * importance; a null process list counts as not in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The process name is compared with the package name, so only the app's default
            // process can match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isRunning is true from onStart or onResume until onPause or onStop.
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }
}
