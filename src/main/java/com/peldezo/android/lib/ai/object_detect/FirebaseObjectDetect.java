/*
 * Wraps one Firebase ML Kit on-device object detector behind IDetector so that byte buffers, byte
 * arrays, bitmaps, file URIs and camera Images can all be run through it. init must run before the
 * detect overloads. It builds the detector in single-image mode with coarse classification, and
 * destroy closes it and clears the field so that a later init builds a fresh one. Every detect
 * overload starts processImage and returns null at once, and the detections show up only in the
 * task callbacks. The Bitmap and Image overloads are the only ones that pass results on, through
 * ObjectDetectListener, together with the caller's index and the source image size.
 */
package com.peldezo.android.lib.ai.object_detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetector;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions;
import com.peldezo.android.lib.ai.core.engine.IDetector;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class FirebaseObjectDetect implements IDetector<FirebaseVisionObject, FirebaseObjectDetect.ObjectDetectListener> {
    /**
     * Stays null until init and goes back to null after destroy, and isInitialized reports on
     * exactly that; each detect overload reads it when called.
     */
    private FirebaseVisionObjectDetector detector;

    /**
     * Shared by every caller, so init on one path and destroy on another act on the same detector.
     */
    private static FirebaseObjectDetect instance;
    private FirebaseObjectDetect() {
    }

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static FirebaseObjectDetect getInstance(){
        if (instance==null){
            synchronized (FirebaseObjectDetect.class){
                if (instance==null){
                    instance = new FirebaseObjectDetect();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isInitialized() {
        return detector!=null;
    }

    @Override
    public boolean init(Context context) {
        // Calling init again while a detector exists keeps the existing one. The method returns
        // true whether or not it built anything.
        if (detector==null){
            FirebaseVisionObjectDetectorOptions options =
                    new FirebaseVisionObjectDetectorOptions.Builder()
                            .setDetectorMode(FirebaseVisionObjectDetectorOptions.SINGLE_IMAGE_MODE) //单图片模式
                            .enableClassification()  // 可选项 允许使用粗分类对检测到的对象进行分类。
                            .build();

            // Options are fixed at build time, so changing the mode or classification means
            // calling destroy and then init again.
            detector = FirebaseVision.getInstance().getOnDeviceObjectDetector(options);

        }

        return true;
    }

    @Override
    public void destroy() {
        // Errors from close are printed rather than thrown, so destroy can be called during
        // teardown without a try block.
        try {
            if (detector!=null){
                detector.close();
                // Clearing the field makes isInitialized return false and lets the next init
                // create a new detector.
                detector = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public List<FirebaseVisionObject> detect(ByteBuffer byteBuffer, FirebaseVisionImageMetadata metadata) {
        // The time is taken before processing starts, so each callback logs the full round trip.
        // For example, a call at 1000 ms that completes at 1250 ms logs 250.
        final long startTime = System.currentTimeMillis();
        // If init has not run, this overload returns null without doing any work.
        if (detector==null){
            return null;
        }
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteBuffer(byteBuffer,metadata);
        // processImage runs asynchronously. The returned Task calls the success or failure
        // listener, and then the complete listener, after this method has already returned.
        detector.processImage(visionImage)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {
                        // An empty result list logs nothing here.
                        if (firebaseVisionObjects.size()>0){
                            for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                Logger.LOGE("hero","ByteBuffer 主体识别的结果哟" +
                                        "  visionObject="+visionObject.getBoundingBox()+
                                        ",category="+visionObject.getClassificationCategory()+
                                        ",confidenc="+visionObject.getClassificationConfidence()+
                                        ",id="+visionObject.getTrackingId()
                                );
                            }
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.LOGE("hero","ByteBuffer 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                        +",error_msg="+e);
                    }
                }).addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
            @Override
            public void onComplete(Task<List<FirebaseVisionObject>> task) {
                Logger.LOGE("hero","ByteBuffer 识别完成 耗时="+(System.currentTimeMillis()-startTime));

            }
        });

        // The return value is always null, so callers cannot get detections from the return value.
        return null;
    }

    @Override
    public List<FirebaseVisionObject> detect(int index, Bitmap bitmap, ObjectDetectListener listener) {
        // Not declared final, but it is never reassigned, so the lambdas below can capture it.
        long startTime = System.currentTimeMillis();
        // The try covers only building the image and registering listeners. Exceptions thrown
        // later inside the callbacks are not caught here.
        try {
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromBitmap(bitmap);
            Logger.LOGE("thread","  开始Bitmap的主体识别哟 startTime="+startTime+",thread="+Thread.currentThread());
            detector.processImage(visionImage).addOnSuccessListener(firebaseVisionObjects -> {
                if (firebaseVisionObjects.size()>0){
                    for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                        Logger.LOGE("hero","Bitmap 主体识别的结果哟" +
                                "  visionObject="+visionObject.getBoundingBox()+
                                ",category="+visionObject.getClassificationCategory()+
                                ",confidenc="+visionObject.getClassificationConfidence()+
                                ",id="+visionObject.getTrackingId()
                        );
                    }
                }

            }).addOnFailureListener(e -> {
                Logger.LOGE("hero","Bitmap 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                        +",error_msg="+e);
            }).addOnCompleteListener(task -> {
                Logger.LOGE("hero","Bitmap  识别完成 耗时="+(System.currentTimeMillis()-startTime));
                // The complete listener fires after both success and failure, so this one place
                // feeds the listener. A failed task hands it null rather than an empty list.
                List<FirebaseVisionObject> result = task.isSuccessful() ? task.getResult() : null;
                if (listener != null) {
                    // The bitmap's size is passed so the caller can map the bounding boxes, which
                    // are in that bitmap's pixel coordinates.
                    listener.onComplete(index, result, bitmap.getWidth(), bitmap.getHeight());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<FirebaseVisionObject> detect(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        final long startTime = System.currentTimeMillis();
        // The image is built before the try, so anything fromByteArray throws reaches the caller.
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteArray(bytes,metadata);
        try {
            detector.processImage(visionImage)
                    .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                        @Override
                        public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {

                            // This is the only overload that logs a separate message when the
                            // result list is empty.
                            if (firebaseVisionObjects.size()>0){
                                for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                    Logger.LOGE("hero", "byte[] 主体识别的结果哟" +
                                            "  visionObject="+visionObject.getBoundingBox()+
                                            ",category="+visionObject.getClassificationCategory()+
                                            ",confidenc="+visionObject.getClassificationConfidence()+
                                            ",id="+visionObject.getTrackingId()
                                    );
                                }
                            }else {
                                Logger.LOGE("hero"," 没有识别到数据哟 ");
                            }



                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.LOGE("hero","byte[]  识别失败 耗时="+(System.currentTimeMillis()-startTime)
                                    +",error_msg="+e);

                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
                        @Override
                        public void onComplete(Task<List<FirebaseVisionObject>> task) {
                            Logger.LOGE("hero","byte[]  识别完成 耗时="+(System.currentTimeMillis()-startTime));

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }



        return null;
    }

    @Override
    public List<FirebaseVisionObject> detect(Context context, Uri  uri) {
        try {
            final long startTime = System.currentTimeMillis();
            Logger.LOGE("hero"," 文件 识别 准备初始化 uri="+uri);
            // fromFilePath reads the file behind the URI. If it throws IOException, the catch
            // below prints it and no detection runs.
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromFilePath(context,uri);
            detector.processImage(visionImage)
                    .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                        @Override
                        public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {
                            if (firebaseVisionObjects.size()>0){
                                for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                    Logger.LOGE("hero","文件 主体识别的结果哟" +
                                            "  visionObject="+visionObject.getBoundingBox()+
                                            ",category="+visionObject.getClassificationCategory()+
                                            ",confidenc="+visionObject.getClassificationConfidence()+
                                            ",id="+visionObject.getTrackingId()
                                    );
                                }
                            }

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.LOGE("hero"," 文件 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                                    +",error_msg="+e);

                        }
                    }).addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
                @Override
                public void onComplete(Task<List<FirebaseVisionObject>> task) {
                    Logger.LOGE("hero","文件 识别完成 耗时="+(System.currentTimeMillis()-startTime));

                }
            });
        }catch (IOException e){
            e.printStackTrace();
        }


        return null;
    }

    @Override
    public List<FirebaseVisionObject> detect(int index, Image image, ObjectDetectListener listener) {
        // The rotation argument is 0, so the frame is read as already upright. A rotated camera
        // frame gives boxes in the unrotated frame's coordinates.
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromMediaImage(image,0);
        final long startTime = System.currentTimeMillis();
        detector.processImage(visionImage)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {

                        if (firebaseVisionObjects.size()>0){
                            for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                Logger.LOGE("hero", "Image 主体识别的结果哟" +
                                        "  visionObject="+visionObject.getBoundingBox()+
                                        ",category="+visionObject.getClassificationCategory()+
                                        ",confidenc="+visionObject.getClassificationConfidence()+
                                        ",id="+visionObject.getTrackingId()
                                );
                            }
                        }

                        // Unlike the Bitmap overload, this one reports from the success and
                        // failure listeners separately; on success the listener receives the
                        // detector's list even when it is empty.
                        if (listener != null) {
                            listener.onComplete(index, firebaseVisionObjects, image.getWidth(), image.getHeight());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.LOGE("hero"," Image 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                                +",error_msg="+e);

                        if (listener != null) {
                            // On failure the listener gets null with the Image's size, which
                            // matches the Bitmap overload's failure result.
                            listener.onComplete(index, null, image.getWidth(), image.getHeight());
                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onComplete(Task<List<FirebaseVisionObject>> task) {
                        Logger.LOGE("hero","Image 识别完成 耗时="+(System.currentTimeMillis()-startTime));

                    }
                });
        return null;
    }



    /**
     * index is passed back unchanged from the detect call, so a caller can tell which request a
     * result belongs to. width and height are those of the source image.
     */
    public interface ObjectDetectListener{
        /**
         * result is null when detection failed, and it may be an empty list when detection
         * succeeded but found nothing.
         */
        void onComplete(int index, List<FirebaseVisionObject> result, int width, int height);
    }
}
