/*
 * Plain bean with getters and setters for one goods group: its id, name, category name and logo,
 * and the list of Product entries it offers. It holds no logic. Every field keeps its default, 0
 * or null, until set, so a group without products returns a null list, not an empty one.
 */
package com.peldezo.android.module.store.bean.product;

import java.util.List;

/**
 * 商品：one group of products of one category (filter, effect, transition, mask, split_screen).
 */
public class Good {
    private int goodsId;
    private String goodsName;
    private String categoryName;
    private String categoryLogo;
    private List<Product> products;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
