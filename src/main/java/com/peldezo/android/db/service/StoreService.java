/*
 * Persists the store catalogue: a StoreProject with its goods and their products, plus a
 * per-product StoreProductState. Reads go through StoreDao, while writes call LitePal directly.
 * updateStoreProject saves each new good's products before the good itself and writes the project
 * last. The two updateStoreProductState overloads record a product's state keyed by productId.
 * deleteAllStoreData empties the catalogue tables and resets their id counters.
 */
package com.peldezo.android.db.service;

import android.database.sqlite.SQLiteDatabase;

import com.peldezo.android.db.helper.StoreDao;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.store.StoreProductState;
import com.peldezo.android.db.table.store.StoreProject;
import com.peldezo.android.module.store.bean.product.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

public class StoreService extends BaseDbService {

    private StoreDao daoHelper;

    /**
     * Public, mutable list of product id strings, filled once when the class loads.
     */
    public static List<String> filterList;

    static {
        filterList = new ArrayList<>();
        filterList.add("1006404");
        filterList.add("1006405");
        filterList.add("1006408");
        filterList.add("1006409");
        filterList.add("1006505");
        filterList.add("1006506");
        filterList.add("1008102");
        filterList.add("1008103");
        filterList.add("1008001");
        filterList.add("1008002");
        filterList.add("1008005");
        filterList.add("1008006");
        filterList.add("1008007");
        filterList.add("1008008");
        filterList.add("1007205");
        filterList.add("1007206");
        filterList.add("1007207");
        filterList.add("1007208");
        filterList.add("1008603");
        filterList.add("1008605");
        filterList.add("1008604");
        filterList.add("1007401");
        filterList.add("1007402");
        filterList.add("1007403");
        filterList.add("1007404");
        filterList.add("1007407");
        filterList.add("1007408");
        filterList.add("1007409");
        filterList.add("1007410");
        filterList.add("1007411");
        filterList.add("1007412");
    }

     /**
      * The constructor is package-private, so instances are created inside this package.
      */
     StoreService(){
        daoHelper = new StoreDao();
    }


    /**
     * 查询目录下商品所有的资源信息的列表
     */
    public List<StoreGood> queryStoreGoods(String categoryId){
        return daoHelper.queryStoreGoods(categoryId);
    }

    /**
     * 查询单个商品的关联信息
     * @param goodsId 商品id
     * @param queryAll true 会连商品的关联数据一起查出来
     */
    public StoreGood queryStoreGood(int goodsId, boolean queryAll){
        // goodsId is an int here and is turned into the string that the query compares against.
        return daoHelper.queryStoreGood(goodsId + "" ,queryAll);
    }


    /**
     * 根据资源Id，查询资源信息
     */
    public StoreProduct queryStoreProduct(String productId){
        return daoHelper.queryStoreProduct(productId);
    }

    public StoreProductState queryProductState(String productId){
        return daoHelper.queryStoreProductState(productId);
    }
    /**
     * 更新整个商城的项目信息
     */
    public void updateStoreProject(StoreProject storeProject) {
        if (storeProject != null) {
            try {
                // The whole loop shares one try, so an exception in any good stops the remaining
                // goods and skips the project save; the exception is only printed. A null goods or
                // products list ends up in that catch as well.
                for (StoreGood good : storeProject.getGoods()) {
                    // Goods that are already stored are skipped entirely, so their products are
                    // not refreshed from this project.
                    if(queryStoreGood(good.getGoodsId(),false) != null){
                        continue;
                    }
                    List<StoreProduct> products = good.getProducts();
                    Iterator<StoreProduct> it = products.iterator();
                    // Removing through the iterator lets the list shrink during the walk without a
                    // ConcurrentModificationException.
                    while(it.hasNext()){
                        StoreProduct product = it.next();
                        if(isFilterProduct(product.getProductId() + "")){
                            it.remove();
                        }
                    }
                    // Products are saved before their good, because LitePal stores an association
                    // only to objects that are already saved.
                    LitePal.saveAll(products);
                    good.saveOrUpdate("goodsId = ?", good.getGoodsId() + "");
                }
                // The project is written last, keyed by projectId, after all its goods.
                storeProject.saveOrUpdate("projectId = ?", storeProject.getProjectId() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isFilterProduct(String productId) {
        return false;
    }


    public void updateStoreProductState(StoreProduct product, int goodId) {
        if(product == null){
            return;
        }
        // A fresh state object is built on each call; saveOrUpdate on productId updates that
        // product's existing row or inserts a new one.
        StoreProductState state = new StoreProductState();
        state.setProductId(product.getProductId());
        state.setDownloadState(1);//已下载完成
        state.setGoodId(goodId);
        state.setMd5(product.getMd5());
        state.setPayState(1);
        state.saveOrUpdate("productId = ?", state.getProductId() + "");
    }

    public void updateStoreProductState(Product product, int goodId) {
        if(product == null){
            return;
        }
        StoreProductState state = new StoreProductState();
        state.setProductId(product.getProductId());
        state.setDownloadState(1);//已下载完成
        state.setGoodId(goodId);
        // Without res, the md5 is left unset on the new state.
        if(product.getRes() != null) {
            state.setMd5(product.getRes().getMd5());
        }
        state.setPayState(1);
        state.saveOrUpdate("productId = ?", state.getProductId() + "");
    }

    public void deleteAllStoreData(){
        // StoreProductState rows are not removed by this method.
        LitePal.deleteAll(StoreProject.class);
        LitePal.deleteAll(StoreGood.class);
        LitePal.deleteAll(StoreProduct.class);

        SQLiteDatabase database = LitePal.getDatabase();
        // Setting the sqlite_sequence counters to 0 makes the next AUTOINCREMENT ids in these
        // three tables start again at 1.
        database.execSQL("update sqlite_sequence set seq=0 where name ='storeproject'");
        database.execSQL("update sqlite_sequence set seq=0 where name ='storegood'");
        database.execSQL("update sqlite_sequence set seq=0 where name ='storeproduct'");
    }
}
