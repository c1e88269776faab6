/*
 * Shows the categories from DatabaseAccess as a grid of "name (count)" rows and opens
 * BilmeceActivity for a tapped category, or for the favourites when the button is pressed.
 * onCreate only finds the views and sets the click listeners. onResume fills kategoriler and
 * favSayi, and both listeners read those fields, so they depend on onResume having run before a
 * tap. The grid's column count comes from the "liste" flag in the "bilmece" preferences, which is
 * read again on each resume.
 */
package com.evnera.kapaksozler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evnera.kapaksozler.dbworks.DatabaseAccess;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    GridView kategoriGrid;
    Button favoriler;
    Button ayarlar;
    /**
     * Filled in onResume. Grid position i is kategoriler.get(i) because the adapter rows are built
     * from this list in the same order.
     */
    ArrayList<BaseObj> kategoriler;
    /**
     * Set in onResume. The favourites button refuses to open BilmeceActivity while it is 0.
     */
    int favSayi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The "liste" flag that onResume reads comes from this preference file.
        sharedpreferences = getSharedPreferences("bilmece", Context.MODE_PRIVATE);

        kategoriGrid = findViewById(R.id.kategoriGrid);
        favoriler = findViewById(R.id.favoriler);
        ayarlar = findViewById(R.id.ayarlar);

        kategoriGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes kategoriler directly, so tapping the second cell opens
                // kategoriler.get(1).
                BaseObj kategori = kategoriler.get(position);
                Intent intent = new Intent(MainActivity.this, BilmeceActivity.class);
                // BilmeceActivity receives the category id under "kategori" and the screen title
                // under "baslik".
                intent.putExtra("kategori", kategori.id);
                intent.putExtra("baslik", kategori.name);
                startActivity(intent);
            }
        });

        favoriler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BilmeceActivity can't show an empty list.
                if (favSayi == 0) {
                    Toast.makeText(MainActivity.this, "Favori sözünüz yok.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(MainActivity.this, BilmeceActivity.class);
                // -99 goes in the "kategori" extra in place of a real category id, and
                // BilmeceActivity then shows the favourites.
                intent.putExtra("kategori", -99);
                intent.putExtra("baslik", "Favoriler");
                startActivity(intent);
            }
        });

        ayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AyarActivity.class));
            }
        });
    }

    // Read again on every return, so counts and settings changed elsewhere show at once.
    @Override
    protected void onResume() {
        super.onResume();

        // Both reads must sit between open() and close().
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(MainActivity.this);
        databaseAccess.open();
        kategoriler = databaseAccess.getKategoriler();
        favSayi = databaseAccess.getBilmeceFavSayi();
        databaseAccess.close();

        ArrayList<String> satirlar = new ArrayList<>();
        for (BaseObj kategori : kategoriler) {
            // A category named Dostluk with sayi 3 gives the row "Dostluk (3)".
            satirlar.add(kategori.name + " (" + kategori.sayi + ")");
        }

        boolean liste = sharedpreferences.getBoolean("liste", false);
        // The flag is off by default, which gives two columns; when it is on, the grid shows a
        // single column like a list.
        kategoriGrid.setNumColumns(liste ? 1 : 2);
        // A new adapter on every resume replaces the old rows, so the counts are current.
        kategoriGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, satirlar));

        favoriler.setText("Favoriler (" + favSayi + ")");
    }
}
