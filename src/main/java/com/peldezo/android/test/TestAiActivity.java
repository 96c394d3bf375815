/*
 * A debug screen whose buttons each start one experimental routine. The routines run the AI client
 * over a sample video, pull decoded video frames into a list, open the video generation or share
 * screens, and run Firebase object detection on a still image, saving a copy with boxes drawn on
 * it. Others render LUT filter previews from a resource folder, or export selected store records
 * as JSON files. initView must run first, because it creates the adapter, both detectors and the
 * paint that the later routines rely on. Heavy work goes to ThreadPool, and bitmap frames are
 * posted back to the UI thread before they reach the adapter.
 */
package com.peldezo.android.test;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.db.service.DbServiceFactory;
import com.peldezo.android.db.service.StoreService;
import com.peldezo.android.db.table.store.StoreGood;
import com.peldezo.android.db.table.store.StoreProduct;
import com.peldezo.android.lib.ai.core.AiClient;
import com.peldezo.android.lib.ai.core.AiClientListener;
import com.peldezo.android.lib.ai.core.MediaItem;
import com.peldezo.android.lib.ai.core.engine.TestObjectDetectEngine;
import com.peldezo.android.lib.ai.face.FirebaseFaceDetect;
import com.peldezo.android.lib.ai.object_detect.FirebaseObjectDetect;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.thread.AsyncRunnable;
import com.peldezo.android.lib.common.thread.ThreadPool;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.lib.common.videoframe.VideoFrameExtractor;
import com.peldezo.android.lib.common.videoframe.VideoFrameHelper;
import com.peldezo.android.lib.common.videoframe.YuvUtils;
import com.peldezo.android.lib.common.videoframe.decode.ByteData;
import com.peldezo.android.module.videoeditor.media_out.format.AspectRatio;
import com.peldezo.android.module.videoeditor.media_out.format.MediaOutFormat;
import com.peldezo.android.module.videoeditor.media_out.format.VideoOutFormat;
import com.peldezo.android.test.adapter.CommonAdapter;
import com.peldezo.android.ui.base.BaseActivity;
import com.peldezo.android.ui.videoeditor.VideoGenActivity;
import com.peldezo.android.ui.videoeditor.VideoShareActivity;
import com.peldezo.android.util.DrawableUtils2;
import com.peldezo.android.widget.PeldezoSeekBar;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.task.MontagePreTask;
import com.peldezo.lib.montage.task.MontageTaskManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestAiActivity extends BaseActivity implements AiClientListener, VideoFrameExtractor.FrameListener, VideoFrameHelper.FrameListener
        , VideoFrameHelper.FrameByteListener, View.OnClickListener {

    /**
     * Holds the frame bitmaps shown in rvList; cleared at the start of each frame test and filled
     * from addImageView.
     */
    private CommonAdapter adapter;
    private RecyclerView rvList;
    /**
     * Running number of frames received, reset by testNormalFrame and incremented by both onFrame
     * and onFrameByte; it only feeds log output.
     */
    private int count = 0;
    private ImageView testIv;
    private ImageView testIv2;
    private FirebaseObjectDetect objectDetect;
    /**
     * Shared by detectBitmap both to copy the source image and to outline detected objects, so its
     * red 4px stroke style applies to both draws.
     */
    private Paint paint;
    private FirebaseFaceDetect faceDetect;
    private PeldezoSeekBar vsbSeekBar;

    @Override
    protected void initView() {
        super.initView();
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter();
        rvList.setAdapter(adapter);

        Logger.LOGE("hero", "  ");
        Logger.LOGE("hero", "cpu=" + Build.HARDWARE);

        // Both detectors are singletons initialised here once per activity creation; testFirebase
        // and the detect helpers assume init has already run.
        objectDetect = FirebaseObjectDetect.getInstance();
        objectDetect.init(this);

        faceDetect = FirebaseFaceDetect.getInstance();
        faceDetect.init(this);

        paint = new Paint();
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);

        vsbSeekBar = findViewById(R.id.vsb_seek);
        // Progress ranges from 200 to 8000 and the label shows it divided by 1000 with one
        // decimal, so 2500 is displayed as "2.5" and the minimum as "0.2".
        vsbSeekBar.setMaxAndMin(8000, 200);
        vsbSeekBar.setProgress(200);
        vsbSeekBar.setContentProvider(progress -> {
            return String.format(Locale.US, "%.1f", progress / 1000f);
        });
        vsbSeekBar.setProgressListener(new PeldezoSeekBar.VSBProgressListener() {
            @Override
            public void onTrackingStart(int progress) {

            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                Logger.LOGE("hero", "进度变化哟 onProgressChanged "+progress);
            }

            @Override
            public void onTrackingEnd(int progress) {
                Logger.LOGE("hero", "进度变化哟  onTrackingEnd "+progress);
            }
        });

        findViewById(R.id.btn_test_ai).setOnClickListener(this);
        findViewById(R.id.btn_test_frame).setOnClickListener(this);
        findViewById(R.id.btn_test_montage).setOnClickListener(this);
        findViewById(R.id.btn_test_firebase).setOnClickListener(this);
        findViewById(R.id.gen_filter).setOnClickListener(this);
        findViewById(R.id.find_input_filter).setOnClickListener(this);
        findViewById(R.id.find_input_effect).setOnClickListener(this);
        findViewById(R.id.find_input_tran).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the VdsAgent hook before the switch dispatches on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.btn_test_ai:
                testNormalAi();
                break;
            case R.id.btn_test_frame:
                testNormalFrame();
                break;
            case R.id.btn_test_montage:
                gotoVideoGen();
                break;
            case R.id.btn_test_firebase:
                testFirebase();
                break;
            case R.id.gen_filter:
                genFilter();
                break;
            case R.id.find_input_filter:
                saveInputFilter();
                break;
            case R.id.find_input_effect:
                saveInputEffect();
                break;
            case R.id.find_input_tran:
                // Runs find once per output size type, in this fixed order, so the log shows four
                // separator-delimited groups.
                find(MediaOutFormat.VideoType.SMAll);
                find(MediaOutFormat.VideoType.STANDARD);
                find(MediaOutFormat.VideoType.ORIGINAL);
                find(MediaOutFormat.VideoType.FILM);
                break;
            default:
                break;
        }
    }

    private void find(MediaOutFormat.VideoType type){
        // Builds a landscape, a portrait and an original-ratio output format for the same type,
        // each with zero as the third argument.
        VideoOutFormat landscapeFormat = new VideoOutFormat(type, AspectRatio.RATIO_SCREEN_H, 0);
        VideoOutFormat portraitFormat = new VideoOutFormat(type, AspectRatio.RATIO_SCREEN_V, 0);
        VideoOutFormat originalFormat = new VideoOutFormat(type, AspectRatio.RATIO_ORIGINAL, 0);

        Logger.LOGE("hero", "===============================");
    }

    private void saveInputTran(){
        // Looks up the two goods with ids 10064 and 10065 and adds both to the list without a null
        // check, so Gson writes a missing one as a null array entry.
        StoreService service = DbServiceFactory.createDbService(StoreService.class);
        StoreGood g1 = service.queryStoreGood(10064, true);
        StoreGood g2 = service.queryStoreGood(10065, true);
        List<StoreGood> list = new ArrayList<>();
        list.add(g1);
        list.add(g2);
        String jsonString = new Gson().toJson(list);
        Logger.LOGE("hero", " 查询到的内置转场数据 "+jsonString);

        // createDir(true) is called before getResourceDir, and the JSON is written to
        // default_transition.json inside that resource directory.
        VidaFileConfigs config = new VidaFileConfigs().withInternal(getApplicationContext());
        String dir = config.createDir(true).getResourceDir();
        FileUtils.writeTo(dir+ File.separator+"default_transition.json", jsonString);
    }

    private void saveInputEffect(){
        StoreService service = DbServiceFactory.createDbService(StoreService.class);
        StoreGood storeGood = service.queryStoreGood(10062, true);
        // The good is added before the null check, but nothing is written when the lookup returns
        // null, so default_effect.json is only produced for an existing record.
        List<StoreGood> list = new ArrayList<>();
        list.add(storeGood);
        if(storeGood != null) {
            String jsonString = new Gson().toJson(list);
            Logger.LOGE("hero", " 查询到的内置特效数据 "+jsonString);

            VidaFileConfigs config = new VidaFileConfigs().withInternal(getApplicationContext());
            String dir = config.createDir(true).getResourceDir();
            FileUtils.writeTo(dir+ File.separator+"default_effect.json", jsonString);
        }
    }

    private void saveInputFilter(){
        StoreService service = DbServiceFactory.createDbService(StoreService.class);

        // Product ids are queried in this array's order, and that order is preserved in the
        // exported JSON array.
        String[] arr = {"1009127","1009103","1009101","1009105","1009128","1009109","1009113","1009126","1006013","1001602","1001514","1000802","1000306","1002203","1001301","1001303","1001307","1000401","1000402","1000403","1000404","1000405","1000406","1000407","1000410","1000411","1000412"};
        int length = arr.length;
        List<StoreProduct> product = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            StoreProduct storeProduct = service.queryStoreProduct(arr[i]);
            Logger.LOGE("hero", " 查询到到滤镜 productId="+storeProduct.getProductId()+",name="+storeProduct.getProductName());
            product.add(storeProduct);
        }

        // Serialises the whole product list in one go and writes it to default_filter.json in the
        // internal resource directory.
        String jsonString = new Gson().toJson(product);
        Logger.LOGE("hero", " 查询到的滤镜数据 ="+jsonString);

        VidaFileConfigs config = new VidaFileConfigs().withInternal(getApplicationContext());
        String dir = config.createDir(true).getResourceDir();
        FileUtils.writeTo(dir+ File.separator+"default_filter.json", jsonString);
    }

    private void genFilter(){
        // The source filter directory comes from the application context, while the output
        // directory comes from this activity's internal config.
        VidaFileConfigs config = new VidaFileConfigs().withInternal(VidaApplication.getContext());
        String filterDir = config.getFilterDir();

        VidaFileConfigs targetConfig = new VidaFileConfigs().withInternal(this);
        String targetDir = targetConfig.getFilterTargetDir();

        readAllFilter(filterDir, targetDir);
    }

    /**
     * Walks filterDir and handles only a child directory named "10004". Its first .jpg becomes the
     * base image, and every other subfolder that holds a file with "filter" in its name yields a
     * filtered copy saved as that subfolder's name plus ".jpg". For example,
     * filterDir/10004/base.jpg with filterDir/10004/warm/a_filter.png gives
     * targetDir/10004/warm.jpg.
     */
    private void readAllFilter(String filterDir, String targetDir){
        File dirFile = new File(filterDir);
        if(dirFile.isDirectory()){
            File[] files = dirFile.listFiles();
            for (File fileItem : files) {
                Logger.LOGE("hero", " 遍历文件哟 filterFile="+fileItem);
                if(fileItem.isDirectory() && "10004".equals(fileItem.getName())){
                    File[] filterFiles = fileItem.listFiles();
                    // The base bitmap is decoded once per folder and reused for every LUT applied
                    // inside it.
                    Bitmap baseBitmap = findBaseBitmap(filterFiles, fileItem.getName());

                    String fileName = fileItem.getName();
                    String itemTargetDir = targetDir+File.separator+fileName;
                    File itemDirFile = new File(itemTargetDir);
                    Logger.LOGE("hero", "  创建文件夹 "+itemTargetDir+"===exist="+itemDirFile.exists()+",baseBitmap="+baseBitmap);
                    // mkdir creates just the last path segment, so targetDir itself has to exist
                    // already for this folder to be created.
                    if(!itemDirFile.exists()){
                        itemDirFile.mkdir();
                    }

                    for (File file : filterFiles) {
                        // Entries named the same as the parent folder are skipped, and so are
                        // plain files such as the base .jpg, because only directories are searched
                        // for LUT images.
                        if(!file.getName().equals(fileName)){
                            if(file.isDirectory()){
                                File[] pics = file.listFiles();
                                for (File pic : pics) {
                                    if(pic.getName().contains("filter")){
                                        // The output path depends only on the subfolder name, so
                                        // every "filter" file inside one subfolder writes to the
                                        // same target path.
                                        String picPath = itemTargetDir+File.separator+file.getName()+".jpg";
                                        Logger.LOGE("hero", " 存储的文件夹="+fileName+",文件路径="+picPath);
                                        Logger.LOGE("hero", "  获取文件哟 name="+file.getName());
                                        genFilterPic(pic, baseBitmap, picPath);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the LUT image and applies it to the base with DrawableUtils2.lutFilter, then saves
     * the result. Only the result and the LUT are recycled; the base bitmap stays alive because
     * the caller reuses it for the next filter.
     */
    private void genFilterPic(File filterFile, Bitmap baseBitmap, String targetFilePath){
        Bitmap filterBitmap = BitmapFactory.decodeFile(filterFile.getAbsolutePath());
        Bitmap filterTarget = DrawableUtils2.lutFilter(baseBitmap, filterBitmap);
        File file = new File(targetFilePath);
        saveBitmap(filterTarget, file);
        filterTarget.recycle();
        filterBitmap.recycle();
    }

    /**
     * Returns the first entry in listing order whose name contains ".jpg", decoded as a bitmap, or
     * null when none matches; curDirName is only used in the log message.
     */
    private Bitmap findBaseBitmap(File[] filterFiles, String curDirName){
        for (File file : filterFiles) {
            String fileName = file.getName();
            Logger.LOGE("hero", " 查找基础文件哟="+fileName+",fileName="+curDirName);
            if(!TextUtils.isEmpty(fileName) && fileName.contains(".jpg")){
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            }
        }
        return null;
    }

    private void saveBitmap(Bitmap bitmap, File file){
        BitmapUtils.saveBitmap(bitmap, file);
    }

    private void testFirebase(){
        // Decoding the image and building the YUV buffer are done on a pool thread rather than the
        // UI thread.
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                String file = "/storage/emulated/0/DCIM/新垣结衣/5c09728f6ca84fbe0de0c1106dc3789c.jpeg";
                initAndCall(file);
            }
        });
    }

    /**
     * Runs two detections on the same image: first on its YUV byte form, described by metadata
     * carrying the bitmap's width, height and a numeric format code, and then on the bitmap
     * itself.
     */
    private void initAndCall(String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                .setHeight(h)
                .setWidth(w)
                .setFormat(842094169)
                .build();
        byte[] frameByte = bitmap2byte(bitmap);
        Logger.LOGE("hero", "识别当前的图片大小 width="+w+",height="+h);
        ByteBuffer byteBuffer = ByteBuffer.allocate(frameByte.length);
        byteBuffer.put(frameByte);
        detectByte(frameByte, metadata);
        detectBitmap(bitmap);
    }

    /**
     * Face detection entry points, one for a raw buffer with its metadata and one that resolves
     * the image from a Uri parsed from the path.
     */
    private void detectByteBuffer(ByteBuffer buffer, FirebaseVisionImageMetadata metadata){
        faceDetect.detect(buffer, metadata);
    }

    private void detectFile(String file){
        faceDetect.detect(this, Uri.parse(file));
    }

    private void detectBitmap(Bitmap bitmap){
        // Uses index 0 for the request; the listener receives the detected objects and draws them
        // onto a fresh copy of the input bitmap.
        objectDetect.detect(0,bitmap, new FirebaseObjectDetect.ObjectDetectListener() {
            @Override
            public void onComplete(int index, List<FirebaseVisionObject> objects, int width, int height) {
                long start = System.currentTimeMillis();
                // The copy is ARGB_8888 at the source size, and it is drawn with an identity
                // matrix, so the bounding boxes line up with the original pixel coordinates.
                Bitmap cur = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cur);
                Matrix matrix = new Matrix();
                canvas.drawBitmap(bitmap, matrix, paint);
                if(objects.size() > 0) {
                    for (FirebaseVisionObject object : objects) {
                        RectF rectf = new RectF(object.getBoundingBox());
                        canvas.drawRect(rectf, paint);
                    }
                }
                VidaFileConfigs vidaFileConfigs = new VidaFileConfigs().withInternal(VidaApplication.getContext());
                // The file name is the current time in milliseconds, so repeated runs add new
                // files to the frames directory instead of replacing the last one.
                String filePath = vidaFileConfigs.createDir(true).getFramesDir() + File.separator+System.currentTimeMillis() + ".jpeg";
                File picFile = new File(filePath);
                BitmapUtils.saveBitmap(cur, picFile);
                // The logged time covers drawing and saving, measured from the start of the
                // callback.
                Logger.LOGE("hero","  保存成功了哟 耗时="+(System.currentTimeMillis()-start)+","+filePath);
            }
        });
    }

    private void detectByte(byte[] frameByte, FirebaseVisionImageMetadata metadata){
        objectDetect.detect(frameByte, metadata);
    }

    /**
     * Reads every ARGB pixel and converts it to YUV 4:2:0: a full-size luma plane plus two
     * quarter-size chroma planes. A 4x4 bitmap therefore gives 16 + 4 + 4 = 24 bytes, which
     * matches w*h*3/2.
     */
    private byte[] bitmap2byte(Bitmap bitmap){
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        YuvUtils.argbToYUV420(yuv, pix, w, h);

        return yuv;
    }

    private void gotoVideoGen(){
        Intent intent = new Intent(this, VideoGenActivity.class);
        // Passes a fixed cover image path and a 995x560 view size, and the zero animation ids turn
        // off the transition.
        intent.putExtra("video_cover", "/storage/emulated/0/DCIM/新垣结衣/3b36a4876ee3b037a56ba1451c7b3878.JPG");
        intent.putExtra("view_width", 995);
        intent.putExtra("view_height", 560);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void gotoVideoShare(){
        Intent intent = new Intent(this, VideoShareActivity.class);
        intent.putExtra("video_path", "/storage/emulated/0/DCIM/white/LM0A0239.mp4");
        intent.putExtra("video_cover", "/storage/emulated/0/DCIM/新垣结衣/3b36a4876ee3b037a56ba1451c7b3878.JPG");
        intent.putExtra("view_width", 995);
        intent.putExtra("view_height", 560);
        // Besides the same cover and view size, the share screen gets the video path and the real
        // value of the 16:9 ratio.
        intent.putExtra("aspect_ratio", AspectRatio.RATIO_16_9.getRealValue());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void testMontage(){
        // Builds a pre-processing task from a single MediaBean, with null as the third argument,
        // and hands it to the singleton manager to run.
        MontagePreTask task = new MontagePreTask(this, createMedia(),  null);
        MontageTaskManager.getInstance().runTask(task);
    }

    private MediaBean createMedia(){
        MediaBean bean = new MediaBean();

        String cutUrl = "/storage/emulated/0/DCIM/日本/IMG_0501.mov";

        // The bean only gets duration, size, mime and Uris when a video track is found; otherwise
        // it carries just its creation time.
        MediaFormat videoFormat = getVideoFormat(cutUrl);
        if(videoFormat != null) {
            long duration = videoFormat.getLong(MediaFormat.KEY_DURATION);
            // MediaFormat durations are in microseconds, so dividing by 1000 gives milliseconds;
            // for example 8,200,000 becomes 8200.
            duration = duration/1000;
            bean.setDuration(duration);
            bean.setHeight(videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
            bean.setWidth(videoFormat.getInteger(MediaFormat.KEY_WIDTH));
            bean.setMime(videoFormat.getString(MediaFormat.KEY_MIME));
            bean.setFileUri(Uri.parse(cutUrl));
            bean.setSourceFileUri(Uri.parse(cutUrl));
            Logger.LOGE("hero", "  选择视频 检查时长哟 duration="+duration);
        }
        bean.setCreateTime(System.currentTimeMillis());
        return bean;
    }

    /**
     * Returns the format of the first track whose mime contains "video", or null if there is none
     * or if opening the source throws. The finally block releases the extractor on every path,
     * including the early return.
     */
    private MediaFormat getVideoFormat(String path) {
        MediaExtractor mMediaExtractor = new MediaExtractor();
        try {
            mMediaExtractor.setDataSource(path);

            int trackCount = mMediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat format = mMediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                Logger.LOGE("hero", "  读取视频的轨道信息 "+format);
                if(!TextUtils.isEmpty(mime) && mime.contains("video")){
                    mMediaExtractor.selectTrack(i);
                    return format;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mMediaExtractor.release();
        }

        return null;
    }

    private void testNormalFrame() {
        // The list and counter are reset before frames start arriving so that indices in the log
        // start at zero.
        adapter.clearData();
        count = 0;
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                // Frames are delivered through this activity's onFrame, onFrameByte and onFail
                // callbacks rather than returned by start.
                new VideoFrameHelper.Builder()
                        .setListener(TestAiActivity.this)
                        .build()
                        .start();
            }
        });
    }

    private void testNormalAi() {
        List<MediaItem> list = prepareData();

        // The client gets one sample video and a single TestObjectDetectEngine, with progress
        // reported to this activity's AiClientListener methods.
        AiClient client = new AiClient.Builder()
                .setContext(this)
                .setData(list)
                .setAiClientListener(this)
                .addEngine(new TestObjectDetectEngine(this))
                .build();
        ThreadPool.instance().submit(new AsyncRunnable() {
            @Override
            public void asyncRun() {
                // Logs the wall time of the start call, measured on the pool thread.
                long startTime = System.currentTimeMillis();
                client.start();
                long use = System.currentTimeMillis() - startTime;
                Logger.LOGE("hero", "  识别单个视频耗时  " +use);
            }
        });
    }

    private List<MediaItem> prepareData() {
        List<MediaItem> lists = new ArrayList<>();

        MediaItem videoItem = new MediaItem();
        videoItem.setMime("video/mp4");
        // A single item pointing at a fixed media store content Uri, with its duration set to 8200
        // by hand.
        videoItem.setFileUri(Uri.parse("content://media/external/video/media/7399"));
        videoItem.setDuration(8200);
        lists.add(videoItem);

        return lists;
    }

    @Override
    public void onAiStart() {
    }

    @Override
    public void onAiProgress(int progress, int total) {
    }

    @Override
    public void onCompete() {
    }

    @Override
    public void onAiEnd() {
    }

    @Override
    protected int onBindLayoutId() {
        // Layout that BaseActivity inflates for this screen; initView looks up its views by id.
        return R.layout.ac_test_ai;
    }

    @Override
    public void onFrame(int index, Bitmap frame) {
        // Null frames are dropped without counting, so count only reflects frames that were
        // actually shown.
        if(frame == null){
            return;
        }
        Logger.LOGE("hero", "  读取视频帧 成功了哟 " +count+ "，" +frame.getByteCount()+",width="+frame.getWidth()+",height="+frame.getHeight()+"，thread="+Thread.currentThread());
        addImageView(frame);

        // Incremented after the UI post is queued, so the log line shows the index from before
        // this frame.
        count++;
    }

    @Override
    public void onFail(Uri uri) {
        Logger.LOGE("hero", "  获取视频帧画面 失败了哟 "+uri);
    }

    @Override
    public void onFrameByte(int index, int width, int height, int yuvLength, byte[] yuvData) {
        if(yuvData == null){
            return;
        }
        Logger.LOGE("hero", "  读取视频帧 成功了哟 " +count+ "，" +yuvData.length+",width="+width+",height="+height+"，thread="+Thread.currentThread());
        count++;
    }

    @Override
    public void onFail(String filepath) {
        Logger.LOGE("hero", "  获取视频帧画面 失败了哟 "+filepath);
    }

    private void addImageView(Bitmap bitmap){
        // Frame callbacks may arrive off the main thread, so the adapter update is posted to the
        // UI thread where RecyclerView changes must happen.
        runOnUiThread(()->{
            adapter.addData(bitmap);
        });
    }

    @Override
    public void onFrame(int index, ByteData frame) {

    }
}
