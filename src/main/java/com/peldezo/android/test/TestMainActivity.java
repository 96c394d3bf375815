/*
 * Hosts a set of standalone test routines and a list of test screens for its base class. addDemos
 * appends one map per screen, built by getData with the ActivityInfo's desc under "name" and the
 * ActivityInfo itself under "object". onCreate finishes the activity and then runs testTransition,
 * which passes five fixed four-value cases to TransitionLogicHelper.calTransitionInfo and logs a
 * separator before each. The other routines cover index signs, a scroll loop, product listing, a
 * countdown, the database and an auth request, and each one only logs its results. The scroll
 * routine is the only one that keeps state: a ScrollHandler that onDestroy pauses and releases.
 */
package com.peldezo.android.test;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;

import com.peldezo.android.api.PeldezoApi;
import com.peldezo.android.lib.ai.baidu.entity.VThirdBaiduAccessToken;
import com.peldezo.android.lib.ai.baidu.net.BaiduApi;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.http.RespCallback;
import com.peldezo.android.lib.common.http.RetrofitError;
import com.peldezo.android.lib.common.http.ServerUrl;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.utils.PermissionHelper;
import com.peldezo.android.module.store.bean.ProductsResponse;
import com.peldezo.android.module.store.bean.product.Good;
import com.peldezo.android.module.store.bean.product.Product;
import com.peldezo.android.module.store.bean.product.Project;
import com.peldezo.android.module.videoeditor.multitrack.logic.ScrollHandler;
import com.peldezo.android.test.db.DbTestHelper;
import com.peldezo.android.test.media_sdk.activity.TestMediaSdkActivity;
import com.peldezo.android.test.media_sdk.activity.TestNewSDKActivity;
import com.peldezo.android.test.new_video_editor.activity.TestVideoEditorViewActivity;
import com.peldezo.android.ui.videoeditor.helper.TransitionLogicHelper;
import com.peldezo.lib.media.utils.IndexUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestMainActivity extends AbsMainActivity {

    /**
     * Bound to this activity at construction; onRequestPermissionsResult hands every permission
     * result to it.
     */
    private final PermissionHelper mHelper = new PermissionHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only asks the system to close the activity and does not return, so
        // testTransition still runs and its logs still appear.
        finish();
        testTransition();
    }

    /**
     * Makes 20000 calls to IndexUtils.getIndex, with the first argument cycling 0 to 5 and two
     * random floats in [0, 100). The maps are keyed by the returned index, so they count distinct
     * values, not calls: if 3 comes back 500 times, it adds one entry to the positive map.
     */
    private void testIndexUtils() {
        Map<Integer, String> postiveMap = new HashMap<>();
        Map<Integer, String> negativeMap = new HashMap<>();

        for (int i = 0; i < 20000; i++) {
            int index = IndexUtils.getIndex(i % 6, (float) (Math.random() * 100), (float) (Math.random() * 100));
            // Only values above zero count as positive, so an index of 0 lands in the negative
            // map.
            if (index > 0) {
                postiveMap.put(index, "\u6b63\u6570");
            } else {
                negativeMap.put(index, "\u8d1f\u6570");
            }
        }

        // Logs the sizes of the two maps, which are the numbers of distinct positive and
        // non-positive indices.
        Logger.LOGE("\u7d2f\u8ba1", " \u6b63\u6570\u6570\u91cf=" + postiveMap.size() + ",\u8d1f\u6570\u6570\u91cf=" + negativeMap.size());


    }


    private void testTransition() {
        // Each array holds the four arguments for calTransitionInfo, in call order, so test_1
        // becomes calTransitionInfo(100, 0, 1000, 1000).
        long[] test_1 = new long[]{100L, 0L, 1000L, 1000L};
        long[] test_2 = new long[]{200L, 50L, 700L, 800L};
        long[] test_3 = new long[]{300L, 90L, 400L, 600L};
        long[] test_4 = new long[]{400L, 150L, 100L, 400L};
        long[] test_5 = new long[]{500L, 200L, 100L, 200L};


        Logger.LOGE("TransitionLogicHelper", " ==========================\u6d4b\u8bd5\u7b2c\u4e00\u4e2a=========================");
        TransitionLogicHelper.calTransitionInfo(test_1[0], test_1[1], test_1[2], test_1[3]);
        Logger.LOGE("TransitionLogicHelper", " ==========================\u6d4b\u8bd5\u7b2c\u4e8c\u4e2a=========================");
        TransitionLogicHelper.calTransitionInfo(test_2[0], test_2[1], test_2[2], test_2[3]);

        Logger.LOGE("TransitionLogicHelper", " ==========================\u6d4b\u8bd5\u7b2c\u4e09\u4e2a=========================");
        TransitionLogicHelper.calTransitionInfo(test_3[0], test_3[1], test_3[2], test_3[3]);

        Logger.LOGE("TransitionLogicHelper", " ==========================\u6d4b\u8bd5\u7b2c\u4e94\u4e2a=========================");
        TransitionLogicHelper.calTransitionInfo(test_4[0], test_4[1], test_4[2], test_4[3]);

        Logger.LOGE("TransitionLogicHelper", " ==========================\u6d4b\u8bd5\u7b2c\u56db\u4e2a=========================");
        TransitionLogicHelper.calTransitionInfo(test_5[0], test_5[1], test_5[2], test_5[3]);
    }

    /**
     * Time in milliseconds of the previous onAnimScroll call. It starts at 0, so the first logged
     * interval equals the full current epoch time.
     */
    private long lastScroll;

    private ScrollHandler scrollHelper;

    private void testScroll() {
        // The handler is built on the main looper, and its listener logs each scroll step together
        // with the time since the previous step.
        scrollHelper = new ScrollHandler(Looper.getMainLooper(), new ScrollHandler.ScrollHandlerListener() {

            @Override
            public void onAnimScroll(int scrollDistance) {
                long current = System.currentTimeMillis();
                Logger.LOGE("hero", " \u6d4b\u8bd5\u6eda\u52a8\u63a7\u5236 " + scrollDistance + ",time=" + (current - lastScroll));

                lastScroll = current;
            }

            @Override
            public void onAnimEnd() {
                // Each time an animation ends, the same message (66, 12, false) is sent again, so
                // the scroll restarts until onDestroy pauses and releases the handler.
                scrollHelper.sendScrollMsg(66, 12, false);
            }
        });

        scrollHelper.sendScrollMsg(66, 12, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scrollHelper stays null unless testScroll has run; it is paused first and released
        // after.
        if (scrollHelper != null) {
            scrollHelper.pause();
            scrollHelper.release();
        }
    }

    /**
     * Requests the product list. On success it makes "test" and "testOut" folders under the
     * internal resource dir. It then walks projects and their goods, gives each "filter" goods a
     * folder named by its id in both places, and logs the products only for ids 10060 and 10091.
     * The failure callbacks do nothing.
     */
    private void testProducts() {
        PeldezoApi.productsRequest(new RespCallback<ProductsResponse>() {
            @Override
            public void onSuccess(String url, ProductsResponse data, String message) {
                // Only a null response body is skipped; the project response and its project list
                // are read without a check.
                if (data != null) {
                    ProductsResponse.ProjectResponse projectResponse = data.getData();
                    String internalResDir = new VidaFileConfigs()
                            .withInternal(TestMainActivity.this)
                            .createDir(true)
                            .getResourceDir();

                    String desDir = internalResDir + File.separator + "test";
                    String testOut = new VidaFileConfigs()
                            .withInternal(TestMainActivity.this)
                            .createDir(true)
                            .getResourceDir() + File.separator + "testOut";

                    File testDir = new File(desDir);
                    if (!testDir.exists()) {
                        // mkdir creates only the last path element and its result is ignored, so
                        // it needs the resource dir to exist already.
                        testDir.mkdir();
                    }

                    File testDirOut = new File(testOut);
                    if (!testDirOut.exists()) {
                        testDirOut.mkdir();
                    }

                    for (Project project : projectResponse.project) {
                        Logger.LOGE("hero", "  =====================Project=========================");
                        Logger.LOGE("hero", " \u62c9\u53d6\u5230\u7684\u9879\u76ee\u6570\u636e name=" + project.getProjectName() + ",id=" + project.getProjectId());

                        List<Good> goods = project.getGoods();
                        for (Good good : goods) {
                            Logger.LOGE("hero", "=========good==============");
                            Logger.LOGE("hero", "goodId=" + good.getGoodsId() + ",goodName=" + good.getGoodsName() + ",category=" + good.getCategoryName());
                            // The category test is case-sensitive, and the constant goes first so
                            // a null category name simply fails the match.
                            if ("filter".equals(good.getCategoryName())) {
                                String goodId = "" + good.getGoodsId();
                                String goodDir = desDir + File.separator + goodId;
                                File goodFile = new File(goodDir);
                                if (!goodFile.exists()) {
                                    goodFile.mkdir();
                                }

                                // testDirOut is a File, so the concatenation uses its path string,
                                // which gives the same location as testOut plus the id.
                                String goodFileOut = testDirOut + File.separator + goodId;
                                File goodFileOutFile = new File(goodFileOut);
                                if (!goodFileOutFile.exists()) {
                                    goodFileOutFile.mkdir();
                                }

                                // The id is compared as a string, so a numeric goods id 10060
                                // becomes "10060" and matches.
                                if ("10060".equals("" + good.getGoodsId()) || "10091".equals("" + good.getGoodsId())) {

                                    List<Product> products = good.getProducts();
                                    for (Product product : products) {
                                        Logger.LOGE("hero", " productId=" + product.getProductId() + ",productName=" + product.getProductName());
                                    }
                                }
                            }
                            Logger.LOGE("hero", "=========good==============");
                        }
                        Logger.LOGE("hero", "  =====================Project=========================");
                    }
                }
            }

            @Override
            public void onDataError(String url, Object result, String msg) {

            }

            @Override
            public void onError(RetrofitError retrofitError) {

            }
        });
    }

    @Override
    protected void addDemos(List<Map<String, Object>> demoList) {
        // Entries appear in the list in the order they are added here.
        demoList.add(getData(new ActivityInfo(TestViewPagerActivity.class)));
        demoList.add(getData(new ActivityInfo(TestMontageActivity.class)));
        demoList.add(getData(new ActivityInfo(TestVideoEditorViewActivity.class)));
        demoList.add(getData(new ActivityInfo(TestMediaSdkActivity.class)));
        demoList.add(getData(new ActivityInfo(TestNewSDKActivity.class)));
        demoList.add(getData(new ActivityInfo(TestAiActivity.class)));
        demoList.add(getData(new ActivityInfo(TestExoPlayerActivity.class)));
        demoList.add(getData(new ActivityInfo(TestGlSurfaceViewAnimation.class)));
        demoList.add(getData(new ActivityInfo(TestAudioMixActivity.class)));
        demoList.add(getData(new ActivityInfo(TestLocalMediaActivity.class)));
        demoList.add(getData(new ActivityInfo(TestPlayerActivity.class)));
        demoList.add(getData(new ActivityInfo(TestGrowingIOActivity.class)));
        demoList.add(getData(new ActivityInfo(TestMusicDataManagerActivity.class)));
    }

    /**
     * Fills a raw HashMap with the two keys the demo list expects: "name" holds the description
     * and "object" holds the ActivityInfo.
     */
    private Map<String, Object> getData(ActivityInfo info) {
        Map item = new HashMap<String, Object>();
        item.put("name", info.desc);
        item.put("object", info);
        return item;
    }

    private void testCountDown() {

        // Counts down 10000 ms with a 33 ms interval, which is about 300 ticks. Each tick logs the
        // remaining milliseconds and the current thread, and onFinish does nothing.
        new CountDownTimer(10 * 1000, 33) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.LOGE("hero", "  \u554a \u5f53\u524d\u7684\u65f6\u95f4\u54df =" + millisUntilFinished + "," + Thread.currentThread());
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void testDb() {
        // Runs the database test helper, then writes a fixed debug log line once it returns.
        DbTestHelper.test();


        Logger.LOGD("\u5566\u5566\u5566\u5566\u5566 ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result without calling super, so mHelper is the only handler of the request
        // codes.
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void tests3Upload() {
    }

    public void testBaiduAi() {
        // Sends an auth request with grant type "client_credentials". The error callbacks are
        // empty, so a failure leaves no trace in the log.
        BaiduApi.baiduAuth(ServerUrl.BAIDU_URL, "client_credentials", "YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", new RespCallback<VThirdBaiduAccessToken>() {
            @Override
            public void onSuccess(String url, VThirdBaiduAccessToken data, String source) {
                // only report whether a token arrived, never the token itself
                Logger.LOGE("hero", "  \u767e\u5ea6ai\u7684\u63a5\u53e3\u6d4b\u8bd5 \u83b7\u53d6auth  " + (data.getAccess_token() != null));
            }

            @Override
            public void onDataError(String url, Object result, String msg) {

            }

            @Override
            public void onError(RetrofitError retrofitError) {

            }
        });
    }
}
