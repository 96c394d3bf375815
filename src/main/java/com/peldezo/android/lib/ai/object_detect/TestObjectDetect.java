/*
 * Runs the Firebase on-device object detector in single-image mode, with classification and
 * multiple objects enabled, and logs every detection. The Bitmap overload also copies the input
 * into a new ARGB_8888 bitmap, outlines each detected box in white, and saves the copy to a file
 * named after the current millisecond time with a .jpg extension in a directory from
 * VidaFileConfigs. init creates both the detector and the outline Paint and has to run before any
 * detect call; destroy closes the detector but leaves the Paint in place. Each detect overload
 * returns null at once, and all of its output happens in task callbacks.
 */
package com.peldezo.android.lib.ai.object_detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.Image;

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
import com.peldezo.android.lib.ai.object_detect.object.ImageObjects;
import com.peldezo.android.lib.common.file.VidaFileConfigs;
import com.peldezo.android.lib.common.q.BitmapUtils;
import com.peldezo.android.lib.common.utils.Logger;

import java.io.File;
import java.util.List;

public class TestObjectDetect implements IDetector<ImageObjects,Object> {
    private FirebaseVisionObjectDetector detector;
    /**
     * A stroke-style paint set up once in init and reused for every bitmap that is saved.
     */
    private Paint paint;


    private static TestObjectDetect instance;
    private TestObjectDetect() {
    }

    /**
     * Creates the instance lazily. The inner null check inside the lock stops two racing threads
     * from each building an instance.
     */
    public static TestObjectDetect getInstance(){
        if (instance==null){
            synchronized (TestObjectDetect.class){
                if (instance==null){
                    instance = new TestObjectDetect();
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
        // The paint is created only alongside a new detector, so after destroy and init a fresh
        // Paint replaces the old one.
        if (detector==null){
            FirebaseVisionObjectDetectorOptions options =
                    new FirebaseVisionObjectDetectorOptions.Builder()
                            .setDetectorMode(FirebaseVisionObjectDetectorOptions.SINGLE_IMAGE_MODE)
                            .enableClassification()  // Optional
                            .enableMultipleObjects()
                            .build();

            detector = FirebaseVision.getInstance().getOnDeviceObjectDetector(options);

            paint = new Paint();
            // A 4-pixel white stroke with STROKE style draws each box as an outline, which leaves
            // the object visible inside it.
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
        }
        return true;
    }

    @Override
    public void destroy() {
        // Exceptions from close are printed rather than thrown, and the field is cleared so that
        // isInitialized returns false.
        try {
            if (detector!=null){
                detector.close();
                detector = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public List<ImageObjects> detect(int position, Bitmap bitmap, Object obj) {

        // Only the bitmap reference is kept for the callback, so the bitmap must still be valid
        // when detection finishes.
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromBitmap(bitmap);
            final long startTime = System.currentTimeMillis();
        Logger.LOGE("hero","  开始当前帧的主体识别 ");

        detector.processImage(visionImage)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {
                        Logger.LOGE("hero"," 主体识别成功 耗时="+(System.currentTimeMillis()-startTime)
                                +",thread="+Thread.currentThread()+"，"+firebaseVisionObjects.size());



                        // The copy is the same size as the source, so the detector's bounding
                        // boxes, which are in source pixel coordinates, can be drawn on it
                        // unchanged.
                        Bitmap bit = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bit);
                        Matrix m = new Matrix();
                        // With an identity Matrix the source is drawn at the origin without
                        // scaling. For example, a box reported as (10,20,110,220) is outlined over
                        // exactly those pixels.
                        canvas.drawBitmap(bitmap,m,paint);
                        if (firebaseVisionObjects.size()>0){
                            for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                Logger.LOGE("hero","主体识别的结果哟" +
                                        "  visionObject="+visionObject.getBoundingBox()+
                                        ",category="+visionObject.getClassificationCategory()+
                                        ",confidenc="+visionObject.getClassificationConfidence()+
                                        ",id="+visionObject.getTrackingId()
                                );

                                // getBoundingBox gives an integer Rect, and it is converted to
                                // RectF because Canvas.drawRect takes a RectF here.
                                canvas.drawRect(new RectF(visionObject.getBoundingBox()),paint);
                            }
                        }

                        // The file name is built from the current millisecond time plus ".jpg",
                        // and it sits in the temp directory from VidaFileConfigs. The file is
                        // written even when no objects were found, and then it is a plain copy of
                        // the frame.
                        String path = new VidaFileConfigs().withExternal().getTempPcmDir()+ File.separator+ System.currentTimeMillis()+".jpg";
                        BitmapUtils.saveBitmap(bit,new File(path));


                    }
                })
                .addOnFailureListener(e -> {
                    // No image is saved on failure; only the elapsed time and the error are
                    // logged.
                    Logger.LOGE("hero","主体 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                            +",error_msg="+e);

                }).addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
            @Override
            public void onComplete(Task<List<FirebaseVisionObject>> task) {
                Logger.LOGE("hero","  完成了视频帧的主体识别哟 "+task);


            }
        });
        return null;
    }

    @Override
    public List<ImageObjects> detect(byte[] bytes, FirebaseVisionImageMetadata metadata) {
        final long startTime = System.currentTimeMillis();
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteArray(bytes,metadata);
        // This overload only logs the detections; nothing is drawn or saved.
        detector.processImage(visionImage)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {
                        Logger.LOGE("hero"," 主体识别成功 耗时="+(System.currentTimeMillis()-startTime)
                                +",thread="+Thread.currentThread()+"，"+firebaseVisionObjects.size());

                        if (firebaseVisionObjects.size()>0){
                            for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                Logger.LOGE("hero","主体识别的结果哟" +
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
                        Logger.LOGE("hero"," 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                                +",error_msg="+e);

                    }
                }).addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
            // The complete listener is registered but does nothing, so any cleanup after each
            // frame would go here.
            @Override
            public void onComplete(Task<List<FirebaseVisionObject>> task) {

            }
        });

        return null;
    }

    @Override
    public List<ImageObjects> detect(int index, Image image, Object obj) {
        // The rotation argument is 0, so the Image is processed as if it were upright.
        FirebaseVisionImage visionImage = FirebaseVisionImage.fromMediaImage(image,0);
        final long startTime = System.currentTimeMillis();
        // Like the byte[] overload, this only logs each object's box, category, confidence and
        // tracking id, and it takes the frame's size from nothing.
        detector.processImage(visionImage)
                .addOnSuccessListener(new OnSuccessListener<List<FirebaseVisionObject>>() {
                    @Override
                    public void onSuccess(List<FirebaseVisionObject> firebaseVisionObjects) {
                        Logger.LOGE("hero"," 主体识别成功 耗时="+(System.currentTimeMillis()-startTime)
                                +",thread="+Thread.currentThread()+"，"+firebaseVisionObjects.size());

                        if (firebaseVisionObjects.size()>0){
                            for (FirebaseVisionObject visionObject:firebaseVisionObjects){
                                Logger.LOGE("hero","主体识别的结果哟" +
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
                        Logger.LOGE("hero"," 识别失败 耗时="+(System.currentTimeMillis()-startTime)
                                +",error_msg="+e);

                    }
                }).addOnCompleteListener(new OnCompleteListener<List<FirebaseVisionObject>>() {
            @Override
            public void onComplete(Task<List<FirebaseVisionObject>> task) {

            }
        });
        return null;
    }
}
