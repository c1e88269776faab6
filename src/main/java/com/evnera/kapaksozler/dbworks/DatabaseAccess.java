/*
 * Provides one shared SQLite database, opened through DatabaseOpenHelper, for reading categories
 * and items and for toggling favourites. Callers obtain the instance with getInstance, call open()
 * before any query and close() afterwards. Categories come from table kat, each with a count of
 * its rows in table data. Items come from data, filtered by category or by the fav column. Each
 * read walks a cursor from first row to after-last and fills objects column by column in the order
 * of the select list.
 */
package com.evnera.kapaksozler.dbworks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnera.kapaksozler.BaseObj;
import com.evnera.kapaksozler.SozObj;

import java.util.ArrayList;

public class DatabaseAccess {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Built from the first context passed; contexts passed later are ignored.
     */
    private static DatabaseAccess instance;
    private final static String TABLE_NAME="data";
    private final static String TABLE_NAME2="kat";
    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }


    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }
    public void open() {
        // Every query method uses database, so open() must be called first; before that the field
        // is null.
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        // The null check makes close() before open() a no-op.
        if (database != null) {
            this.database.close();
        }
    }
    public ArrayList<BaseObj> getKategoriler() {
        // Lists only kat rows with tur=0. The correlated subquery counts the data rows whose tur
        // equals the category id, and the five columns map in order to the BaseObj constructor
        // arguments.
        String q =" select id,name,tur,uzun, (select count(*) from "+TABLE_NAME+" where tur=k.id ) from "+TABLE_NAME2+" k where tur=0 order by id";
        Cursor cursor = database.rawQuery(q, null);
        // On an empty result the cursor is already after last, so the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();
        ArrayList<BaseObj> list = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            list.add(new BaseObj(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getString(3),
                    cursor.getInt(4)
            ));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    public ArrayList<SozObj> getBilmece(String kategori) {
        // The fifth column takes uzun from the kat row matching the item's tur; SQL yields null
        // when no such row exists.
        String q =" select id,item_text,tur,fav, (select k.uzun from "+TABLE_NAME2+" k where d.tur=k.id ) from "+TABLE_NAME
                +" d where tur=? order by id";

        Cursor cursor = database.rawQuery(q, new String[]{String.valueOf(kategori)});
        cursor.moveToFirst();
        ArrayList<SozObj> list = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            SozObj obj= new SozObj();
            obj.setId(cursor.getInt(0));
            obj.setMetin(cursor.getString(1));
            // The numeric tur column is read as a string for the category.
            obj.setKategori(cursor.getString(2));
            obj.setFav(cursor.getInt(3));
            obj.setKategoriAdi(cursor.getString(4));
            list.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    public ArrayList<SozObj> getBilmeceFav() {
        // Same mapping as getBilmece, filtered on fav=1 instead of category.
        String q =" select id,item_text,tur,fav,(select k.uzun from "+TABLE_NAME2+" k where d.tur=k.id ) from "+TABLE_NAME
                +" d where fav=1 order by id";

        Cursor cursor = database.rawQuery(q, null);
        cursor.moveToFirst();
        ArrayList<SozObj> list = new ArrayList<>();
        while (!cursor.isAfterLast()) {
            SozObj obj= new SozObj();
            obj.setId(cursor.getInt(0));
            obj.setMetin(cursor.getString(1));
            obj.setKategori(cursor.getString(2));
            obj.setFav(cursor.getInt(3));
            obj.setKategoriAdi(cursor.getString(4));
            list.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }
    public int getBilmeceFavSayi() {
        // Returns one row, so the loop runs once; 0 is returned only when the count is zero.
        String q =" select count(*) from "+TABLE_NAME
                +" where fav=1 order by id";
        Cursor cursor = database.rawQuery(q, null);
        cursor.moveToFirst();
        int sayi=0;
        while (!cursor.isAfterLast()) {
            sayi= cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return sayi;
    }
    public int favori_ekle(int id){
        int durum=0;
        String q =" select count(*) from "+TABLE_NAME
                +" where fav>0 and id="+id;

        Cursor cursor = database.rawQuery(q, null);
        cursor.moveToFirst();
        int sayi=0;
        while (!cursor.isAfterLast()) {
            sayi= cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        // Works as a toggle: it returns 2 when an existing favourite is cleared, 1 when the flag
        // is set, and -1 if the update throws.
        if (sayi>0){
            // Already a favourite: toggle it off.
            this.favori_sil(id);
            durum=2;
        }else{
            try{
                ContentValues values = new ContentValues();
                values.put("fav", 1);
                // An id with no matching row changes nothing, yet durum is still 1.
                database.update(TABLE_NAME, values, "id = ?",
                        new String[]{String.valueOf(id)});
                durum=1;
            }catch (Exception e){
                durum=-1;
            }
        }
        return durum;
    }
    public int favori_sil(int id){
        int durum=0;
        try{
            ContentValues values = new ContentValues();
            values.put("fav", 0);
            // Clears the flag for that id and returns 2, or -1 if the update throws.
            database.update(TABLE_NAME, values, "id = ?",
                    new String[]{String.valueOf(id)});
            durum=2;
        }catch (Exception e){
            durum=-1;
        }
        return durum;
    }
}
