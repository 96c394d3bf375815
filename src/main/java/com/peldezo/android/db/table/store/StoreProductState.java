/*
 * A LitePal row holding one product's download and purchase state, keyed by productId, along with
 * the goodId it belongs to. Every field has a plain getter and setter; downloadState and payState
 * are stored as raw ints whose meanings are set by callers.
 */
package com.peldezo.android.db.table.store;

import org.litepal.crud.LitePalSupport;

/**
 * 商品下载/购买状态ORM, one row per productId. md5 is the version that was downloaded.
 */
public class StoreProductState extends LitePalSupport {
    private int productId;
    private int goodId;
    private String md5;
    private int downloadState;
    private int payState;

    /**
     * LitePal needs a public no-argument constructor to create objects for rows read from the
     * database.
     */
    public StoreProductState() {
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
