package com.peldezo.android.module.store.bean.product;

/**
 * 子商品：one downloadable resource. url points at a zip whose entries unpack to
 * <productId>/... under the category's resource dir; res.md5 identifies its version.
 */
public class Product {
    private int productId;
    private String productName;
    private int resourceType;
    private String originalName;
    private String url;
    private String productLogo;
    private String productLogo_webp;
    private Res res;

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

    public String getProductLogo() {
        return productLogo;
    }

    public String getProductLogo_webp() {
        return productLogo_webp;
    }

    public Res getRes() {
        return res;
    }

    public static class Res {
        private String md5;

        public String getMd5() {
            return md5;
        }
    }
}
