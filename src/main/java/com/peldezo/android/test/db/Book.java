/*
 * A LitePal model for a book with a name and a price, which toString prints in bracketed form.
 */
package com.peldezo.android.test.db;

import org.litepal.crud.LitePalSupport;

public class Book extends LitePalSupport {
    public String name;
    public int price;

    @Override
    public String toString() {
        return "[ Book name=" + name + ", price=" + price + " ]";
    }
}
