/*
 * Checks MainActivity's grid rows and the tap that opens a category at its first saying. It also
 * checks that, with no favourites saved, the favourites button only shows a toast and starts
 * nothing.
 */
package com.evnera.kapaksozler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends UygulamaTesti {

    @Test
    public void categoriesListedWithCountsAndTapOpensFirstSaying() {
        MainActivity main = anaEkran().get();
        GridView grid = main.findViewById(R.id.kategoriGrid);
        // There are three categories, and each row reads "name (count)".
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Dostluk (3)", grid.getAdapter().getItem(1));
        assertEquals("Sabır (3)", grid.getAdapter().getItem(2));

        BilmeceActivity bilmece = kategoriAc(main, 1);
        // Grid position 1 passes category id 2, and the category name becomes the screen title.
        assertEquals(2, bilmece.getIntent().getIntExtra("kategori", 0));
        assertEquals("Dostluk", bilmece.getTitle().toString());
        assertEquals("Dost kara günde belli olur.", bilmece.bilmeceTxt.getText().toString());
        assertEquals("1", bilmece.siraTxt.getText().toString());
        assertEquals("/ 3", bilmece.sira2Txt.getText().toString());
    }

    @Test
    public void favouritesWithNoneSaysSoAndOpensNothing() {
        MainActivity main = anaEkran().get();
        TextView favoriler = main.findViewById(R.id.favoriler);
        assertEquals("Favoriler (0)", favoriler.getText().toString());

        favoriler.performClick();
        assertEquals("Favori sözünüz yok.", ShadowToast.getTextOfLatestToast());
        // No Intent was started, so BilmeceActivity never opens with an empty list.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
