/*
 * Exercises LitePal storage of people and their books, logging each stage. test() clears both
 * tables and saves one person with two books and one without. It then deletes the second person by
 * name, removes and deletes the first book of the remaining person, and logs what is left in both
 * tables. Each step queries the results of the one before, so the order matters.
 */
package com.peldezo.android.test.db;

import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

import org.litepal.LitePal;

public class DbTestHelper {
    public static void test() {

        // Both tables are cleared first so that repeated runs do not pile up rows, and the later
        // findFirst lookups by name see this run's data.
        LitePal.deleteAll(DbTestBean.class);
        LitePal.deleteAll(Book.class);

        DbTestBean xiaoMing = new DbTestBean();
        xiaoMing.person = "小明";
        Book book1 = new Book();
        book1.name = "Java";
        book1.price = 9;
        book1.save();
        Book book2 = new Book();
        book2.name = "C++";
        book2.price = 19;
        book2.save();
        xiaoMing.books.add(book1);
        xiaoMing.books.add(book2);
        xiaoMing.save();

        DbTestBean xiaoHong = new DbTestBean();
        xiaoHong.person = "小红";
        xiaoHong.save();

        // The true flag asks LitePal to load associated records eagerly, so each person's books
        // list is filled in.
        List<DbTestBean> beans = LitePal.findAll(DbTestBean.class, true);
        for (DbTestBean bean : beans) {
            Logger.LOGE("hero", "  查询的结果 " + bean);
        }
        LitePal.where("person = ?", "小红").findFirst(DbTestBean.class).delete();

        beans = LitePal.findAll(DbTestBean.class, true);
        for (DbTestBean bean : beans) {
            Logger.LOGE("hero", " 删除后的结果 查询的结果 " + bean);
        }


        DbTestBean bean1 = LitePal.where("person = ?", "小明").findFirst(DbTestBean.class, true);
        Logger.LOGE("hero", " 小明的数据 " + bean1);
        // This guards only against an empty book list. bean1 is assumed to have been found, since
        // it is used without a null check.
        if (bean1.books != null && bean1.books.size() > 0) {
            // The book is taken out of the in-memory list and its row is deleted separately,
            // before the person is saved back.
            Book book = bean1.books.remove(0);
            Logger.LOGE("hero", " 小明的book 0 = " + book);
            book.delete();
            Logger.LOGE("hero", " 小明的 当前的数据 " + bean1);
            // saveOrUpdate writes the shortened person back to the row whose person column matches
            // the name.
            bean1.saveOrUpdate("person = ?", "小明");
        }

        beans = LitePal.findAll(DbTestBean.class, true);
        for (DbTestBean bean : beans) {
            Logger.LOGE("hero", " 最后从数据库 查询的结果  " + bean);
        }
        List<Book> books = LitePal.findAll(Book.class, true);
        for (Book book : books) {
            Logger.LOGE("hero", "  剩余的book1  " + book);
        }
    }
}
