/*
 * Plain holder for five values, all set once by the constructor and read as package-private
 * fields.
 */
package com.evnera.kapaksozler;

public class BaseObj {

    int id;
    String name;
    int tur;
    String uzun;
    int sayi;

    public BaseObj(int id, String name,int tur,String uzun,int sayi) {
        this.id = id;
        this.name = name;
        this.tur = tur;
        this.uzun = uzun;
        this.sayi = sayi;
    }

}
