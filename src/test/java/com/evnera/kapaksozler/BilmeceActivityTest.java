/*
 * Drives BilmeceActivity on the first category, whose four sayings are HAYAT in order. It checks
 * moving forward and back, the random pick, jumping to a typed number, copying, sharing, the
 * answer dialog, the banner and the interstitial on the twelfth action. gosterilen checks the
 * shown saying and its 1-based number together. The interstitial cases set MyApp.counter to 11 so
 * that the next click is the twelfth action, and they use bekle so that posted ad callbacks can
 * run.
 */
package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BilmeceActivityTest extends UygulamaTesti {

    /**
     * The expected order of the first category's sayings, where index i is saying number i + 1.
     */
    static final List<String> HAYAT = Arrays.asList(
            "Yolun uzunluğu değil, yürüyenin kararlılığı önemlidir.",
            "Düşmek ayıp değil, kalkmamak ayıptır.",
            "Her gün yeni bir sayfa, kalem senin elinde.",
            "Gülmeyi bilen, yükünü yarıya indirir.");

    BilmeceActivity hayat() {
        return kategoriAc(anaEkran().get(), 0);
    }

    static void tikla(BilmeceActivity bilmece, int id) {
        bilmece.findViewById(id).performClick();
    }

    /**
     * sira is 1-based, so gosterilen(b, 1) checks HAYAT.get(0) and the number "1".
     */
    static void gosterilen(BilmeceActivity bilmece, int sira) {
        assertEquals(HAYAT.get(sira - 1), bilmece.bilmeceTxt.getText().toString());
        assertEquals(Integer.toString(sira), bilmece.siraTxt.getText().toString());
    }

    @Test
    public void ileriAndGeriMoveOneAndStopAtTheEnds() {
        BilmeceActivity bilmece = hayat();
        // Pressing geri on the first saying stays at 1, and four ileri presses starting from 1
        // stop at 4, the last saying.
        tikla(bilmece, R.id.geriBtn);
        gosterilen(bilmece, 1);
        for (int i = 0; i < 4; i++) {
            tikla(bilmece, R.id.ileriBtn);
        }
        gosterilen(bilmece, 4);
        tikla(bilmece, R.id.geriBtn);
        gosterilen(bilmece, 3);
    }

    @Test
    public void rastgeleShowsASayingOfTheCategoryWithItsNumber() {
        BilmeceActivity bilmece = hayat();
        tikla(bilmece, R.id.rastgele);
        // Whatever saying rastgele picks, its shown number must equal its HAYAT index plus 1.
        gosterilen(bilmece, HAYAT.indexOf(bilmece.bilmeceTxt.getText().toString()) + 1);
    }

    @Test
    public void gitGoesToTheTypedNumberAndIgnoresEmptyZeroAndPastTheEnd() {
        BilmeceActivity bilmece = hayat();
        bilmece.siraTxt.setText("3");
        tikla(bilmece, R.id.git);
        gosterilen(bilmece, 3);
        // Empty text, 0, and 5 (past the last of the four sayings) each leave saying 3 on screen
        // and the typed text untouched.
        for (String yazilan : new String[]{"", "0", "5"}) {
            bilmece.siraTxt.setText(yazilan);
            tikla(bilmece, R.id.git);
            assertEquals(HAYAT.get(2), bilmece.bilmeceTxt.getText().toString());
            assertEquals(yazilan, bilmece.siraTxt.getText().toString());
        }
    }

    @Test
    public void kopyalaPutsTheSayingOnTheClipboard() {
        BilmeceActivity bilmece = hayat();
        tikla(bilmece, R.id.kopyala);
        ClipboardManager pano = (ClipboardManager) bilmece.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(HAYAT.get(0), pano.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Panoya Kopyalandı.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paylasStartsASendChooserWithTheSaying() {
        BilmeceActivity bilmece = hayat();
        tikla(bilmece, R.id.paylas);
        Intent chooser = shadowOf(bilmece).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent gonder = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, gonder.getAction());
        assertEquals("text/plain", gonder.getType());
        // The shared text is the saying followed by two newlines.
        assertEquals(HAYAT.get(0) + "\n\n", gonder.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(gonder.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
    }

    @Test
    public void cevapOpensTheDialogAndKapatClosesIt() {
        BilmeceActivity bilmece = hayat();
        tikla(bilmece, R.id.cevapBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The answer is expected to be empty, matching the "" that SozObj.cevap holds by default.
        assertEquals("", ((TextView) dialog.findViewById(R.id.dogruCevap)).getText().toString());
        dialog.findViewById(R.id.kapat).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsAsAPlainBand() {
        BilmeceActivity bilmece = hayat();
        // Advancing 100 ms of looper time lets the banner be laid out so that it has a height.
        bekle(100);
        View band = bilmece.findViewById(R.id.adView);
        assertTrue(band.isShown());
        assertTrue(band.getHeight() > 0);
        assertNotNull(band.getBackground());
    }

    @Test
    public void twelfthActionShowsTheLoadedInterstitialThenCarriesOutTheAction() throws Exception {
        BilmeceActivity bilmece = hayat();
        // Advancing 800 ms lets the posted interstitial load finish, so mInterstitialAd is set.
        bekle(800);
        InterstitialAd ilk = bilmece.mInterstitialAd;
        assertNotNull(ilk);

        // With the counter at 11 this click is the twelfth action: a ProgressDialog appears and
        // the move to saying 2 is held back.
        MyApp.counter = 11;
        tikla(bilmece, R.id.ileriBtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        gosterilen(bilmece, 1);

        // Polls for up to 100 × 50 ms of real time, idling the main looper on each pass, until the
        // held-back move shows number 2.
        for (int i = 0; i < 100 && !"2".equals(bilmece.siraTxt.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        gosterilen(bilmece, 2);
        assertNotNull(bilmece.mInterstitialAd);
        // After the ad closes a new interstitial is loaded, so the field holds a different object.
        assertNotSame(ilk, bilmece.mInterstitialAd);
    }

    @Test
    public void twelfthActionWithoutALoadedInterstitialIsCarriedOutAtOnce() {
        BilmeceActivity bilmece = hayat();
        // There is no bekle here, so the posted load has not run yet, and the twelfth click moves
        // at once with no dialog.
        MyApp.counter = 11;
        tikla(bilmece, R.id.ileriBtn);
        gosterilen(bilmece, 2);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
