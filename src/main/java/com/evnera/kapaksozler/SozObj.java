/*
 * Holds one saying row with its id, text, category, favourite flag and category name, each with
 * plain getters and setters. cevap has only a getter and keeps its "" default.
 */
package com.evnera.kapaksozler;

public class SozObj {

    int id;
    String metin;
    String kategori;
    int fav;
    String kategoriAdi;
    // No query reads an answer, so it stays empty.
    String cevap = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMetin() {
        return metin;
    }

    public void setMetin(String metin) {
        this.metin = metin;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public String getKategoriAdi() {
        return kategoriAdi;
    }

    public void setKategoriAdi(String kategoriAdi) {
        this.kategoriAdi = kategoriAdi;
    }

    public String getCevap() {
        return cevap;
    }
}
