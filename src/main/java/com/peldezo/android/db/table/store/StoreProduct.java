/*
 * Maps one store product to a LitePal table row. Rows are built by createStoreProduct, which
 * copies a Product bean into a new row field by field. The getters then read those fields back;
 * productLogo has a setter but no getter.
 */
package com.peldezo.android.db.table.store;

import com.peldezo.android.module.store.bean.product.Product;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 子商品ORM. download is worked out on each query (StoreProductsManager) and is not stored.
 */
public class StoreProduct extends LitePalSupport {
    private int productId;
    private String productName;
    private int resourceType;
    private String originalName;
    private String url;
    private String md5;
    private String productLogo;
    private String productLogo_webp;
    @Column(ignore = true)
    private boolean download;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getProductLogo_webp() {
        return productLogo_webp;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    /**
     * Package-private, so only code in this package builds rows. The download flag keeps its
     * default false, and the caller must set it after a query.
     */
    static StoreProduct createStoreProduct(Product product) {
        StoreProduct storeProduct = new StoreProduct();
        storeProduct.productId = product.getProductId();
        storeProduct.productName = product.getProductName();
        storeProduct.resourceType = product.getResourceType();
        storeProduct.originalName = product.getOriginalName();
        storeProduct.url = product.getUrl();
        storeProduct.productLogo = product.getProductLogo();
        storeProduct.productLogo_webp = product.getProductLogo_webp();
        // A product without res gets a null md5 instead of throwing a NullPointerException.
        storeProduct.md5 = product.getRes() != null ? product.getRes().getMd5() : null;
        return storeProduct;
    }
}
