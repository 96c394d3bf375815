/*
 * A LitePal model that pairs a person's name with a list of Book records. The list starts empty,
 * so books can be added before saving.
 */
package com.peldezo.android.test.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class DbTestBean extends LitePalSupport {
    public String person;
    public List<Book> books = new ArrayList<>();

    @Override
    public String toString() {
        return "[ DbTestBean  person:" + person + ",books=" + books + " ]";
    }
}
