/*
 * Checks favourites across BilmeceActivity and MainActivity. It covers adding and removing with
 * favBtn, the star drawable, the count on MainActivity's favourites button, and the favourites
 * list opened from that button. yildiz reports which drawable resource was used for the fav
 * button's background. favoriler pauses and resumes MainActivity so that its onResume reads the
 * count again before the label is checked.
 */
package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FavoriTest extends UygulamaTesti {

    static int yildiz(BilmeceActivity bilmece) {
        return shadowOf(bilmece.fav.getBackground()).getCreatedFromResId();
    }

    static String favoriler(ActivityController<MainActivity> main) {
        main.pause().resume();
        return ((TextView) main.get().findViewById(R.id.favoriler)).getText().toString();
    }

    @Test
    public void favouritesFromTwoCategoriesAreListedWithTheirCategory() {
        ActivityController<MainActivity> main = anaEkran();
        BilmeceActivity hayat = kategoriAc(main.get(), 0);
        hayat.findViewById(R.id.favBtn).performClick();
        assertEquals("Favorilere eklendi.", ShadowToast.getTextOfLatestToast());
        // favkirmizi is the background expected for a saying that is a favourite.
        assertEquals(R.drawable.favkirmizi, yildiz(hayat));

        // The second saying of the second category is added, so the favourites now come from two
        // categories.
        BilmeceActivity dostluk = kategoriAc(main.get(), 1);
        dostluk.findViewById(R.id.ileriBtn).performClick();
        dostluk.findViewById(R.id.favBtn).performClick();
        assertEquals("Favoriler (2)", favoriler(main));

        main.get().findViewById(R.id.favoriler).performClick();
        BilmeceActivity favori = sonraki(main.get(), BilmeceActivity.class).get();
        assertEquals("Favoriler", favori.getTitle().toString());
        // sira2Txt shows the total as "/ n", and there are two favourites here.
        assertEquals("/ 2", favori.sira2Txt.getText().toString());
        assertEquals(View.VISIBLE, favori.kategoriTxt.getVisibility());
        // In favourites mode the category line is visible and shows the category name in upper
        // case. The first favourite belongs to the first category and the second to the second.
        assertEquals("Kategori : " + "Hayat Üzerine".toUpperCase(), favori.kategoriTxt.getText().toString());
        assertEquals(R.drawable.favkirmizi, yildiz(favori));
        favori.findViewById(R.id.ileriBtn).performClick();
        assertEquals("Gerçek dost, sessizliğini de anlar.", favori.bilmeceTxt.getText().toString());
        assertEquals("Kategori : " + "Dostluk Üzerine".toUpperCase(), favori.kategoriTxt.getText().toString());
    }

    @Test
    public void favBtnPressedAgainRemovesTheFavourite() {
        ActivityController<MainActivity> main = anaEkran();
        BilmeceActivity hayat = kategoriAc(main.get(), 0);
        // favsari is the background expected for a saying that is not a favourite.
        assertEquals(R.drawable.favsari, yildiz(hayat));
        hayat.findViewById(R.id.favBtn).performClick();
        assertEquals("Favoriler (1)", favoriler(main));

        hayat.findViewById(R.id.favBtn).performClick();
        assertEquals("Favorilerden çıkarıldı.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favsari, yildiz(hayat));
        assertEquals("Favoriler (0)", favoriler(main));
        // Reopening the category also shows the plain star, so the removal was stored and did not
        // just change the button.
        assertEquals(R.drawable.favsari, yildiz(kategoriAc(main.get(), 0)));
    }

    @Test
    public void devamReopensFavouritesAfterTheSavedOneWasRemoved() {
        ActivityController<MainActivity> main = anaEkran();
        // With devam on, the favourites screen also reopens at a saved position.
        AyarTest.ayarlar(main.get()).switchDevam.performClick();
        BilmeceActivity hayat = kategoriAc(main.get(), 0);
        hayat.findViewById(R.id.favBtn).performClick();
        hayat.findViewById(R.id.ileriBtn).performClick();
        hayat.findViewById(R.id.favBtn).performClick();
        assertEquals("Favoriler (2)", favoriler(main));

        main.get().findViewById(R.id.favoriler).performClick();
        BilmeceActivity favori = sonraki(main.get(), BilmeceActivity.class).get();
        // Removes the second favourite while it is the one on screen, which leaves only one.
        favori.findViewById(R.id.ileriBtn).performClick();
        favori.findViewById(R.id.favBtn).performClick();
        assertEquals("Favoriler (1)", favoriler(main));

        main.get().findViewById(R.id.favoriler).performClick();
        BilmeceActivity yine = sonraki(main.get(), BilmeceActivity.class).get();
        // The position reached before the removal no longer exists in a list of one, so the screen
        // must open at 1 of 1 on the first saying.
        assertEquals("1", yine.siraTxt.getText().toString());
        assertEquals("/ 1", yine.sira2Txt.getText().toString());
        assertEquals(BilmeceActivityTest.HAYAT.get(0), yine.bilmeceTxt.getText().toString());
    }
}
