/*
 * LitePal record for one goods group and the products under it. It is built from a Good by
 * createStoreGood, which copies the scalar fields and converts each Product with
 * StoreProduct.createStoreProduct. compareTo orders groups by goodsId so lists of them can be
 * sorted.
 */
package com.peldezo.android.db.table.store;

import com.peldezo.android.module.store.bean.product.Good;
import com.peldezo.android.module.store.bean.product.Product;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 商品ORM: one goods group and its products. Natural order is by goodsId.
 */
public class StoreGood extends LitePalSupport implements Comparable<StoreGood> {
    private int goodsId;
    private String goodsName;
    private String categoryName;
    private String categoryLogo;
    /**
     * Starts as an empty list, so getProducts returns null only after setProducts(null).
     */
    private List<StoreProduct> products = new ArrayList<>();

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

    public List<StoreProduct> getProducts() {
        return products;
    }

    public void setProducts(List<StoreProduct> products) {
        this.products = products;
    }

    @Override
    public int compareTo(StoreGood o) {
        // Integer.compare avoids the overflow that goodsId - o.goodsId could hit. With 3 and 7 it
        // returns a negative value, so 3 sorts first.
        return Integer.compare(goodsId, o.goodsId);
    }

    /**
     * 创建商品ORM. Each Product becomes a new StoreProduct; a null product list gives an empty one.
     */
    public static StoreGood createStoreGood(Good good) {
        // good must not be null, because its getters are called without a check.
        StoreGood storeGood = new StoreGood();
        storeGood.goodsId = good.getGoodsId();
        storeGood.goodsName = good.getGoodsName();
        storeGood.categoryName = good.getCategoryName();
        storeGood.categoryLogo = good.getCategoryLogo();
        // A fresh list, so later changes to the Good's product list never reach this record.
        storeGood.products = new ArrayList<>();
        if (good.getProducts() != null) {
            for (Product product : good.getProducts()) {
                storeGood.products.add(StoreProduct.createStoreProduct(product));
            }
        }
        return storeGood;
    }
}
