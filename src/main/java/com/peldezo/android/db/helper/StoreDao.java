/*
 * Plain LitePal lookups for store goods, products and product states; unlike the other DAOs here,
 * this class does not extend BaseDao.
 */
package com.peldezo.android.db.helper;

import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.store.StoreProductState;

import java.util.List;

import org.litepal.LitePal;

public class StoreDao {
    public List<StoreGood> queryStoreGoods(String categoryId ){
        // The argument is matched against the categoryName column, and the true flag also loads
        // each good's associated data.
        return LitePal.where("categoryName = ?" , categoryId ).find(StoreGood.class, true);
    }

    public StoreGood queryStoreGood(String goodsId, boolean loadAll){
        // loadAll chooses between eager and lazy loading of the good's associations.
        return LitePal.where("goodsId = ?" , goodsId).findFirst(StoreGood.class, loadAll);
    }

    public StoreProduct queryStoreProduct(String productId){
        return LitePal.where("productId = ?" , productId).findFirst(StoreProduct.class, false);
    }

    public StoreProductState queryStoreProductState(String productId){
        return LitePal.where("productId = ?" , productId).findFirst(StoreProductState.class, false);
    }
}
