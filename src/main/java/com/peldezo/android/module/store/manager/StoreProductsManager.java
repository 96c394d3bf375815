/*
 * Keeps a local catalog of store goods and products and tracks which product files are already on
 * the device. loadProducts fetches the catalog over the network, and analyticalAndSaveData
 * replaces the database contents on a pool thread. prepareProductState reads bundled JSON lists
 * and records a state row for each product whose file is already on disk. The query methods read
 * goods by category and set each product's download flag from its state row, its MD5 and the
 * built-in id tables. When the database has no goods, they fall back to bundled JSON and trigger a
 * fetch. downloadProduct checks the target file, the network and the database before handing the
 * work to ProductDownloadManager.
 */
package com.peldezo.android.module.store.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.api.PeldezoApi;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.StoreService;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.db.table.store.StoreProductState;
import com.peldezo.android.db.table.store.StoreProject;
import com.peldezo.android.lib.common.file.AssetPrepareHelper;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.ResourceUtils;
import com.peldezo.android.module.store.bean.ProductsResponse;
import com.peldezo.android.module.store.bean.product.Good;
import com.peldezo.android.module.store.bean.product.Product;
import com.peldezo.android.module.store.bean.product.Project;
import com.peldezo.android.util.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 资源使用及下载控制类
 */
public class StoreProductsManager {

    private static final String TAG = StoreProductsManager.class.getSimpleName();

    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile StoreProductsManager instance;

    /**
     * These category strings serve as database category ids and as the switch keys that
     * getProductDir and getProductPath map to storage locations.
     */
    public static final String TYPE_ANIMATION = "effect";
    public static final String TYPE_COLLAGE = "split_screen";
    @Deprecated
    public static final String TYPE_FONT = "font";
    @Deprecated
    public static final String TYPE_BACKGROUND = "background";
    public static final String TYPE_FILTER = "filter";
    public static final String TYPE_STICKER = "sticker";
    public static final String TYPE_TRANSITION = "transition";
    public static final String TYPE_MASK = "mask";

    //SDK捆绑包内置的导入高级转场文件
    private static final String TRANSITION_JSON = "vida/product/transition.json";
    //SDK捆绑包内置的导入动画文件
    private static final String EFFECT_JSON = "vida/product/effect.json";
    //SDK捆绑包内置的导入拼图文件
    private static final String COLLAGE_JSON = "vida/product/collage.json";
    //SDK捆绑包内置的导入遮罩文件
    private static final String MASK_JSON = "vida/product/mask.json";

    //SDK捆绑包内置的商品goodsId（总共四个item）
    private static final String[] DEFAULT_GOODS = new String[]{"10062", "10064", "10065"
            , "10082"
    };

    //SDK捆绑包内置的商品productId
    private static final String[] DEFAULT_10062 = new String[]{"1006201", "1006202", "1006203", "1006204",
            "1006205", "1006206", "1006207", "1006208", "1006209", "1006210", "1006211", "1006212",
            "1006213", "1006214", "1006214", "1006215", "1006216"
    };
    //SDK捆绑包内置的商品productId
    private static final String[] DEFAULT_10064 = new String[]{"1006401", "1006402", "1006403", "1006404",
            "1006405", "1006406", "1006407", "1006414", "1006415"
    };
    //SDK捆绑包内置的商品productId
    private static final String[] DEFAULT_10065 = new String[]{"1006501", "1006502", "1006503", "1006504",
            "1006505", "1006506", "1006507"
    };
    //SDK捆绑包内置的商品productId
    private static final String[] DEFAULT_10082 = new String[]{"1008231", "1008232", "1008233", "1008234"};

    /**
     * Single database service shared by every query and write here, and also passed to
     * ProductDownloadManager.
     */
    private StoreService storeService;

    /**
     * Set only after a successful catalog response, so failed or empty responses leave later calls
     * free to retry the request.
     */
    private volatile boolean isLoad = false;

    /**
     * The constructor is private; getInstance is the only way to obtain the shared manager.
     */
    private StoreProductsManager() {
        storeService = DbServiceFactory.createDbService(StoreService.class);
    }

    /**
     * Locks only while the instance is still null; the second null check stops two threads that
     * both saw null from building two managers.
     */
    public static StoreProductsManager getInstance() {
        if (instance == null) {
            synchronized (StoreProductsManager.class) {
                if (instance == null) {
                    instance = new StoreProductsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 提前加载商品
     */
    public void loadProducts() {
        // Once a catalog has loaded, repeat calls, such as those from queryGoodsByType on empty
        // results, make no new request.
        if (isLoad) {
            return;
        }
        PeldezoApi.productsRequest(new RespCallback<ProductsResponse>() {

            @Override
            public void onSuccess(String tag, ProductsResponse response, String msg) {
                // A response without data counts as nothing received: the flag stays false and the
                // database is untouched.
                if (response == null || response.getData() == null) {
                    return;
                }
                isLoad = true;
                // Saving runs asynchronously, so this callback returns before the database has
                // been rewritten.
                analyticalAndSaveData(response.getData().project);
            }

            @Override
            public void onDataError(String tag, Object response, String msg) {
                Logger.LOGE(TAG, " 网络请求失败 onDataError  errorMsg=" + msg);
            }

            @Override
            public void onError(RetrofitError e) {
                Logger.LOGE(TAG, " 网络请求失败 onError errorMsg=" + e);
            }
        });
    }
    /**************************** 基础数据加载 ****************************/

    /**
     * 解析 Project 数据，保存到数据库
     *
     * @param project
     */
    private void analyticalAndSaveData(final List<Project> project) {
        // An empty project list leaves the existing database contents in place rather than wiping
        // them.
        if (project == null || project.isEmpty()) {
            Logger.LOGE("hero", " 商店数据加载失败");
            return;
        }

        // Database writes run on the thread pool to keep them off the calling thread.
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                long time = System.currentTimeMillis();
                // Everything is deleted first so goods or products dropped from the new catalog do
                // not linger; until the loop finishes, queries may see partial data.
                storeService.deleteAllStoreData();
                for (Project projectItem : project) {
                    StoreProject storeProject = StoreProject.createStoreProject(projectItem);
                    storeService.updateStoreProject(storeProject);
                }
                Logger.LOGE("timee", "更新数据库耗时  " + (System.currentTimeMillis() - time));
            }
        });
    }

    /**
     * 初始化下载列表
     */
    public void prepareProductState() {
        // Handles the four bundled categories one at a time, each from its own asset JSON with the
        // matching type key; filter and sticker have no bundled list here.
        long startTime = System.currentTimeMillis();
        List<Project> effect = getDifGood(EFFECT_JSON);
        prepareDifProduct(effect, TYPE_ANIMATION);

        List<Project> transition = getDifGood(TRANSITION_JSON);
        prepareDifProduct(transition, TYPE_TRANSITION);

        List<Project> collage = getDifGood(COLLAGE_JSON);
        prepareDifProduct(collage, TYPE_COLLAGE);

        List<Project> mask = getDifGood(MASK_JSON);
        prepareDifProduct(mask, TYPE_MASK);
        Logger.LOGE(TAG, "  初始化商品状态列表 耗时 =" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Parses an asset JSON array into Project beans through Gson's TypeToken, which keeps the
     * generic List type; the result may be null if the asset yields no JSON.
     */
    private List<Project> getDifGood(String filePath) {
        Gson gson = new Gson();
        String json = ResourceUtils.loadFileAsString(VidaApplication.getContext(), filePath);
        List<Project> ls = gson.fromJson(json, new TypeToken<List<Project>>() {
        }.getType());
        return ls;
    }

    /**
     * 初始化下载列表
     *
     * @param projects
     */
    private void prepareDifProduct(List<Project> projects, String type) {
        // A null list from a missing or empty asset is skipped quietly.
        if (projects == null || projects.isEmpty()) {
            return;
        }

        for (Project project : projects) {
            for (Good good : project.getGoods()) {
                Logger.LOGE(TAG, "检查商品是否已存在 goodId= " + good.getGoodsId() + ",name=" + good.getGoodsName());
                // Goods with no products contribute nothing and are skipped.
                if (good.getProducts() == null || good.getProducts().isEmpty()) {
                    continue;
                }
                for (Product product : good.getProducts()) {
                    // An existing state row means this product was already recorded, so it is
                    // never overwritten here.
                    StoreProductState productState = storeService.queryProductState(product.getProductId() + "");
                    if (productState != null) {
                        continue;
                    }
                    // getProductPath returns null for an unknown type; element 0 of its result is
                    // used as the product's file path.
                    String[] path = getProductPath(product.getProductId() + "", type);
                    if (path == null) {
                        continue;
                    }
                    //记录手机内置的商店商品
                    String filePath = path[0];
                    File file = new File(filePath);
                    Logger.LOGE(TAG, " 检查商品是否已存在 " + product.getProductId() + "," + file.exists() + "," + filePath);
                    // Only a file that exists and is non-empty counts as present; a zero-length
                    // file gets no state row and is treated as not downloaded later.
                    if (file.exists() && file.length() > 0) {
                        storeService.updateStoreProductState(product, good.getGoodsId());
                    }
                }
            }
        }
    }

    /**************************** 数据的查询  ****************************/
    /**
     * 从数据库中取指定类型的商品
     *
     * @param categoryId 商品类型
     * @return 查询到的商品
     */
    public List<StoreGood> queryGoodsByType(String categoryId) {
        // The filter category skips the download-state update, so filter goods keep whatever
        // download flag they already carry.
        long startTime = System.currentTimeMillis();
        List<StoreGood> goods = storeService.queryStoreGoods(categoryId);
        Logger.LOGE(TAG, "  数据库的查询结果 耗时=" + (System.currentTimeMillis() - startTime));
        // An empty result starts a catalog fetch in the background and returns bundled defaults
        // for now; for categories without defaults, such as mask or collage, the result is null.
        if (goods == null || goods.isEmpty()) {
            loadProducts();
            return getDefaultGoods(categoryId);
        }
        if (!TYPE_FILTER.equals(categoryId)) {
            updateGoodsState(goods);
        }
        Logger.LOGE(TAG, " 更新下载状态 耗时 =" + (System.currentTimeMillis() - startTime));
        return goods;
    }

    /**
     * 拼图和遮罩合并查询
     *
     * @return
     */
    public List<StoreGood> queryMaskAndCollageGoods() {
        // Merges mask and collage goods into one list, marks download state across both, then
        // sorts by StoreGood's natural order.
        long starTime = System.currentTimeMillis();
        List<StoreGood> maskStoreGoods = storeService.queryStoreGoods(TYPE_MASK);
        List<StoreGood> goods = new ArrayList<>(maskStoreGoods);
        List<StoreGood> collageGoods = storeService.queryStoreGoods(TYPE_COLLAGE);
        // The mask goods are copied into a new list first, so adding collage goods does not alter
        // the list the service returned.
        goods.addAll(collageGoods);
        long time = System.currentTimeMillis();
        Logger.LOGE(TAG, "  查询数据耗时 time=" + (time - starTime));
        updateGoodsState(goods);
        // Sorting needs StoreGood to be Comparable; the ordering comes from that class, not from
        // this method.
        Collections.sort(goods);
        Logger.LOGE(TAG, "  排序数据耗时 time=" + (System.currentTimeMillis() - time));
        return goods;
    }

    /**
     * Only filter, animation and transition have bundled defaults; any other category gets null.
     */
    private List<StoreGood> getDefaultGoods(String categoryId) {
        if (TYPE_FILTER.equals(categoryId)) {
            return getDefaultFilterGoods();
        } else if (TYPE_ANIMATION.equals(categoryId)) {
            return getDefaultEffectGoods();
        } else if (TYPE_TRANSITION.equals(categoryId)) {
            return getDefaultTransitionGoods();
        }
        // Callers must handle a null list here.
        return null;
    }

    /**
     * 生成内置转场的StoreGood，用直接从bundle里面提取的json数据，并把过滤列表中的商品去掉
     *
     * @return
     */
    private List<StoreGood> getDefaultTransitionGoods() {
        // Reads the bundled transition goods, then removes every product whose id appears in
        // StoreService.filterList.
        Gson gson = new Gson();
        String json = ResourceUtils.loadFileAsString(VidaApplication.getContext(), "vida/rcd/default_transition.json");
        List<StoreGood> ls = gson.fromJson(json, new TypeToken<List<StoreGood>>() {
        }.getType());
        if (ls == null || ls.isEmpty()) {
            return null;
        }
        // Each good must carry a non-null products list, because the iterator is taken without a
        // check.
        for (StoreGood storeGood : ls) {
            List<StoreProduct> products = storeGood.getProducts();
            Iterator<StoreProduct> iterator = products.iterator();
            StoreProduct product;
            while (iterator.hasNext()) {
                product = iterator.next();
                // 如果在过滤列表中，就删掉不加入列表
                if (StoreService.filterList.contains(product.getProductId() + "")) {
                    // Removing through the iterator avoids a ConcurrentModificationException from
                    // changing the list while looping over it.
                    iterator.remove();
                    Logger.LOGE(TAG, "  内置转场，被过滤的商品 " + product.getProductId() + "," + product.getProductName());
                }
            }
        }
        return ls;
    }

    /**
     * 生成内置特效的StoreGood，用直接从bundle里面提取的json数据
     *
     * @return
     */
    private List<StoreGood> getDefaultEffectGoods() {
        // Returns the bundled effect goods as parsed, without filtering; an empty array becomes
        // null.
        Gson gson = new Gson();
        String json = ResourceUtils.loadFileAsString(VidaApplication.getContext(), "vida/rcd/default_effect.json");
        List<StoreGood> ls = gson.fromJson(json, new TypeToken<List<StoreGood>>() {
        }.getType());
        if (ls == null || ls.isEmpty()) {
            return null;
        }
        return ls;
    }

    /**
     * 生成内置滤镜的StoreGood
     *
     * @return
     */
    private List<StoreGood> getDefaultFilterGoods() {
        // The bundled filter file lists bare products, so this builds one wrapper good with
        // category filter and name BASIC around all of them.
        long time = System.currentTimeMillis();
        Gson gson = new Gson();
        String json = ResourceUtils.loadFileAsString(VidaApplication.getContext(), "vida/rcd/default_filter.json");
        List<StoreProduct> ls = gson.fromJson(json, new TypeToken<List<StoreProduct>>() {
        }.getType());
        if (ls == null || ls.isEmpty()) {
            return null;
        }
        // Each product's logo is replaced with a path from AssetPrepareHelper keyed by product id,
        // overriding any logo value in the JSON.
        for (StoreProduct product : ls) {
            String logoPath = AssetPrepareHelper.getFilterLogoPath(VidaApplication.getContext(), product.getProductId() + "");
            product.setProductLogo(logoPath);
        }
        List<StoreGood> goods = new ArrayList<>();
        StoreGood good = new StoreGood();
        good.setCategoryName(TYPE_FILTER);
        good.setGoodsName("BASIC");
        good.setProducts(ls);
        goods.add(good);
        Logger.LOGE(TAG, "  生成默认滤镜，耗时 =" + (System.currentTimeMillis() - time));
        return goods;
    }

    /**
     * 从数据库查询 StoreProduct
     *
     * @param productId
     * @return
     */
    public StoreProduct queryProduct(String productId) {
        // Returns the catalog record for the id, which supplies URL, MD5 and original name for
        // downloads.
        return storeService.queryStoreProduct(productId);
    }

    /**
     * 获取 StoreProductState
     *
     * @param productId
     * @return
     */
    private StoreProductState queryProductState(String productId) {
        // State rows record what is on the device; their MD5 is checked against the catalog MD5.
        return storeService.queryProductState(productId);
    }

    /********************************** 商品是否下载更新的判断 **************************************/
    /**
     * 更新应用中的商品是否已经下载
     *
     * @param goods
     */
    private void updateGoodsState(List<StoreGood> goods) {
        // Goes through each good and updates the download flag on every product in it, using that
        // good's id for the built-in check.
        if (goods == null || goods.isEmpty()) {
            return;
        }
        for (StoreGood good : goods) {
            updateProductState(good.getGoodsId(), good.getProducts());
        }
    }

    /**
     * 更新商品状态，当商品列表 缺少某个商品的数据的时候，从数据库中查询
     *
     * @param goodsId  商品一级分类
     * @param products 商品二级分类
     */
    private void updateProductState(int goodsId, List<StoreProduct> products) {
        // Sets each product's download flag in place on the objects the caller will return.
        if (products == null || products.isEmpty()) {
            return;
        }
        StoreProductState productState;
        for (StoreProduct product : products) {
            productState = storeService.queryProductState(product.getProductId() + "");
            boolean exists = true;
            // Built-in ids count as downloaded no matter what the database says.
            if (isDefaultProduct(goodsId + "", product.getProductId() + "")) {
                Logger.LOGD(TAG, " 内置商品 不需要下载哟  type=" + product.getResourceType());
            } else if (productState == null && product.getResourceType() != 0) {
                exists = false;
            } else if (productState != null) {
                // With a state row, an empty catalog MD5 counts as downloaded; otherwise the MD5s
                // must match. For example, a catalog MD5 of "abc" against a stored "abd" marks the
                // product as needing a download.
                if (!TextUtils.isEmpty(product.getMd5())) {
                    exists = product.getMd5().equals(productState.getMd5());
                }
            }
            // The flag starts true, so cases no branch handles, such as no state row with resource
            // type 0, are marked downloaded.
            product.setDownload(exists);
        }
    }
    /*************************************列表调取的各种处理***************************************/

    /**
     * 商品下载
     *
     * @param productId     下载的 product Id
     * @param categoryType  资源类型
     * @param listener      下载状态刷新回调
     * @param downloadState 开始下载时的状态
     */
    public void downloadProduct(final String productId, int downloadState, final String categoryType,
                                boolean isReDownload, final ProductDownloadListener listener) {
        // Checks run in order: id, category path, existing file, network, catalog record, target
        // directory. The first one that fails reports through onError and stops.
        if (TextUtils.isEmpty(productId)) {
            if (listener != null) {
                listener.onError(productId, " productId is null");
            }
            return;
        }
        // Element 0 of the returned paths is the final file location checked below.
        String[] path = getProductPath(productId, categoryType);
        Logger.LOGE(TAG, "  下载文件 productId=" + productId);
        if (path == null) {
            if (listener != null) {
                listener.onError(productId, "the categoryType is error");
            }
            return;
        }
        File targetFile = new File(path[0]);
        // For a forced re-download the old file is deleted first; the result is only logged, and
        // the download continues even if deletion fails.
        if (targetFile.exists() && isReDownload) {
            boolean result = targetFile.delete();
            Logger.LOGE(TAG, " file delete result=" + result);
        } else if (targetFile.exists()) {
            Logger.LOGE(TAG, "  本地文件已经存在了 不再重复下载哟 productId");
            if (listener != null) {
                listener.onCompleted(productId);
            }
            return;
        }
        // Network is checked only after the local-file shortcut, so existing files complete even
        // when offline.
        if (!NetWorkUtil.checkNetwork(VidaApplication.getContext())) {
            if (listener != null) {
                listener.onError(productId, "net work error");
            }
            return;
        }
        // The catalog record is required for the URL, MD5 and original file name, so a product
        // missing from the database cannot be downloaded.
        StoreProduct product = queryProduct(productId);
        if (product == null) {
            if (listener != null) {
                listener.onError(productId, "query StoreProduct by productId fail");
            }
            return;
        }
        // Downloads go first into the internal temp product directory under the product's original
        // file name, and toFileDir is passed on as the destination.
        String fromFilePath = new VidaFileConfigs().withInternal(VidaApplication.getContext()).
                getTempDownloadProductDir() + File.separator + product.getOriginalName();
        // Unknown categories yield an empty directory and are rejected here, although
        // getProductPath would already have returned null for them.
        String toFileDir = getProductDir(categoryType);
        if (TextUtils.isEmpty(toFileDir)) {
            if (listener != null) {
                listener.onError(productId, "the categoryType is error");
            }
            return;
        }
        Logger.LOGE(TAG, "  开始下载商品productId=" + productId);

        // From here on, listener callbacks come from ProductDownloadManager, which also receives
        // the shared store service.
        ProductDownloadManager.getInstance().downloadProduct(storeService,
                product, downloadState, product.getUrl(),
                fromFilePath, toFileDir, listener);
    }

    /**
     * 判断商品是否下载了
     *
     * @param productId    商品 id
     * @param goodsId      商品父类 id
     * @param categoryType 商品类型
     * @return 商品是否下载了
     */
    public boolean isProductDownload(final String productId, String goodsId, String categoryType) {
        //如果是内置的，则不需要再去数据库查询了
        if (isDefaultProduct(goodsId, productId)) {
            // Built-in products return true without touching the database or the file system.
            return true;
        }
        // Both the catalog record and the state row must exist; if either is missing, the product
        // counts as not downloaded.
        StoreProduct product = queryProduct(productId);
        StoreProductState productState = queryProductState(productId);
        if (productState == null) {
            return false;
        }
        if (product == null) {
            return false;
        }

        String md5 = product.getMd5();
        // A non-empty catalog MD5 that differs from the stored one means an update is pending, so
        // this returns false; an empty catalog MD5 skips the check.
        if (!TextUtils.isEmpty(md5) && !md5.equals(productState.getMd5())) {
            return false;
        }

        // An unknown category has no path and returns false.
        String[] path = getProductPath(productId, categoryType);
        if (path == null) {
            return false;
        }
        File targetFile = new File(path[0]);
        // The final check is only that the file exists; unlike prepareDifProduct, a zero-length
        // file passes here.
        return targetFile.exists();
    }

    /********************** 相关工具方法 ***************************/

    /**
     * 商品是否为应用内置
     *
     * @param goodId
     * @param productId
     * @return
     */
    private boolean isDefaultProduct(String goodId, String productId) {
        // A product is built-in only if its goods id is one of the bundled goods and its product
        // id is in that good's own table; a known product id under another goods id does not
        // count.
        Logger.LOGD(TAG, "  判断是否是SDK内置商品 goodId=" + goodId + ",productId=" + productId);
        for (String goodsId : DEFAULT_GOODS) {
            if (goodsId.equals(goodId)) {
                // Each case maps a bundled goods id to its own product-id array; a goods id
                // outside DEFAULT_GOODS never reaches this switch.
                switch (goodsId) {
                    case "10062":
                        return isContainProduct(DEFAULT_10062, productId);
                    case "10064":
                        return isContainProduct(DEFAULT_10064, productId);
                    case "10065":
                        return isContainProduct(DEFAULT_10065, productId);
                    case "10082":
                        return isContainProduct(DEFAULT_10082, productId);
                }
            }
        }
        return false;
    }

    /**
     * Linear exact-string search; ids must match with no trimming or number conversion.
     */
    private boolean isContainProduct(String[] products, String productId) {
        for (String product : products) {
            if (product.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 为下载更新提供的入口方法
     *
     * @param productType 商品类型
     * @return targetDir
     */
    private String getProductDir(String productType) {
        // Switching on a String throws NullPointerException for a null type; unknown types return
        // null, which downloadProduct treats as an error.
        switch (productType) {
            case TYPE_FILTER:
                return AssetPrepareHelper.getFilterDir(VidaApplication.getContext());
            case TYPE_COLLAGE:
                return AssetPrepareHelper.getCollageDir(VidaApplication.getContext());
            case TYPE_ANIMATION:
                return AssetPrepareHelper.getEffectDir(VidaApplication.getContext());
            case TYPE_MASK:
                return AssetPrepareHelper.getMaskDir(VidaApplication.getContext());
            case TYPE_STICKER:
                return AssetPrepareHelper.getStickerDir(VidaApplication.getContext());
            case TYPE_TRANSITION:
                return AssetPrepareHelper.getTransitionDir(VidaApplication.getContext());
            default:
                return null;
        }
    }

    /**
     * 为下载更新提供的入口方法
     *
     * @param productId 指定的商品ID
     * @return TargetFile path  targetDir
     */
    private String[] getProductPath(String productId, String categoryType) {
        // Covers the same six types as getProductDir and returns null for others; callers in this
        // file use only element 0 of the array, as the file path.
        switch (categoryType) {
            case TYPE_FILTER:
                return AssetPrepareHelper.getFilterPath(VidaApplication.getContext(), productId);
            case TYPE_COLLAGE:
                return AssetPrepareHelper.getCollagePath(VidaApplication.getContext(), productId);
            case TYPE_ANIMATION:
                return AssetPrepareHelper.getEffectPath(VidaApplication.getContext(), productId);
            case TYPE_MASK:
                return AssetPrepareHelper.getMaskPath(VidaApplication.getContext(), productId);
            case TYPE_STICKER:
                return AssetPrepareHelper.getStickerPath(VidaApplication.getContext(), productId);
            case TYPE_TRANSITION:
                return AssetPrepareHelper.getTransitionPath(VidaApplication.getContext(), productId);
            default:
                return null;
        }
    }

    /**
     * Callback for download progress; in this file onCompleted and onError are called with the
     * productId as their first argument, while other calls come from ProductDownloadManager.
     */
    public interface ProductDownloadListener {

        void onStart(String url);

        void onProgress(String url, int total, int current);

        void onCompleted(String url);

        void onError(String url, String msg);
    }
}
