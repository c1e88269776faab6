/*
 * Checks AyarActivity's two switches from end to end. It confirms that their states persist when
 * the screen is reopened, that switchDevam makes a category reopen at the position the user
 * reached, and that switchListe changes MainActivity's grid columns on the next resume. Each
 * screen is reached by clicking through from MainActivity.
 */
package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class AyarTest extends UygulamaTesti {

    /** Opens the settings from the main screen, as a user does. */
    static AyarActivity ayarlar(MainActivity main) {
        main.findViewById(R.id.ayarlar).performClick();
        return sonraki(main, AyarActivity.class).get();
    }

    @Test
    public void switchesAreStoredAndShownAgainAndUpClosesTheScreen() {
        MainActivity main = anaEkran().get();
        AyarActivity ayar = ayarlar(main);
        assertFalse(ayar.switchDevam.isChecked());
        ayar.switchDevam.performClick();
        ayar.switchListe.performClick();
        // Pressing the Up item must finish the settings screen.
        shadowOf(ayar).clickMenuItem(android.R.id.home);
        assertTrue(ayar.isFinishing());

        // A freshly opened AyarActivity has to show the stored states, so both switches read as
        // checked.
        AyarActivity yine = ayarlar(main);
        assertTrue(yine.switchDevam.isChecked());
        assertTrue(yine.switchListe.isChecked());
    }

    @Test
    public void devamReopensACategoryWhereTheUserLeftItOnlyWhenOn() {
        MainActivity main = anaEkran().get();
        BilmeceActivity hayat = kategoriAc(main, 0);
        hayat.findViewById(R.id.ileriBtn).performClick();
        hayat.findViewById(R.id.ileriBtn).performClick();
        // While devam is off, reopening starts at 1 even after two forward steps.
        assertEquals("1", kategoriAc(main, 0).siraTxt.getText().toString());

        ayarlar(main).switchDevam.performClick();
        BilmeceActivity yine = kategoriAc(main, 0);
        // Once devam is on, the position 3 that the first screen reached with its two steps is
        // restored, together with the third saying.
        assertEquals("3", yine.siraTxt.getText().toString());
        assertEquals(BilmeceActivityTest.HAYAT.get(2), yine.bilmeceTxt.getText().toString());
    }

    @Test
    public void listeShowsTheCategoriesInOneColumnWhenOnAndTwoWhenOff() {
        ActivityController<MainActivity> main = anaEkran();
        GridView grid = main.get().findViewById(R.id.kategoriGrid);
        // Runs posted main-thread work before the grid is checked.
        bekle(0);
        assertEquals(2, grid.getNumColumns());

        Switch liste = ayarlar(main.get()).switchListe;
        liste.performClick();
        // Pausing and resuming calls MainActivity.onResume, which reads liste again. The same
        // Switch is clicked again later because the settings screen stays open.
        main.pause().resume();
        bekle(0);
        assertEquals(1, grid.getNumColumns());

        liste.performClick();
        main.pause().resume();
        bekle(0);
        assertEquals(2, grid.getNumColumns());
    }
}
