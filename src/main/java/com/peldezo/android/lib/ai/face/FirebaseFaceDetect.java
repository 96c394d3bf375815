/*
 * Lazily created singleton that wraps an ML Kit face detector set to fast mode, with no landmarks,
 * contours or classification. init creates the detector once and destroy closes and clears it, so
 * isInitialized tells whether detect calls will do any work. Both detect overloads start detection
 * asynchronously and return null at once; results reach the FaceDetectListener from the task
 * callbacks, tagged with the frame index. The bitmap path reports the bitmap's size and recycles
 * the bitmap when the task completes, while the Image path reports zero dimensions.
 */
package com.peldezo.android.lib.ai.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.peldezo.android.lib.ai.core.engine.IDetector;
import com.peldezo.android.lib.common.utils.Logger;

import java.util.List;

public class FirebaseFaceDetect implements IDetector<FirebaseVisionFace, FirebaseFaceDetect.FaceDetectListener>{

    private FirebaseVisionFaceDetector detector;
    private static FirebaseFaceDetect instance;

    public interface FaceDetectListener{
        //在调用异步检测的方法时，实现此回调来接受结果
        void onComplete(int frameIndex, List<FirebaseVisionFace> faceList, int bisWidth, int bisHeight);
    }

    public static FirebaseFaceDetect getInstance(){
        // The lock is only taken while instance is still null; later calls return the existing
        // object without synchronizing.
        if(instance == null){
            synchronized (FirebaseFaceDetect.class){
                if(instance == null){
                    instance = new FirebaseFaceDetect();
                }
            }
        }
        return instance;
    }

    private FirebaseFaceDetect(){

    }

    @Override
    public boolean isInitialized() {
        return detector != null;
    }

    @Override
    public boolean init(Context context) {
        //初始化 人脸检测的配置
        if(detector == null){
            // A minimum face size of 0.2 tells ML Kit not to look for faces smaller than that
            // fraction of the image width.
            FirebaseVisionFaceDetectorOptions optionsFirebaseVisionFace = new FirebaseVisionFaceDetectorOptions.Builder()
                    .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                    .setClassificationMode(FirebaseVisionFaceDetectorOptions.NO_CLASSIFICATIONS)
                    .setLandmarkMode(FirebaseVisionFaceDetectorOptions.NO_LANDMARKS)
                    .setContourMode(FirebaseVisionFaceDetectorOptions.NO_CONTOURS)
                    .setMinFaceSize(0.2f)
                    .build();

            detector = FirebaseVision.getInstance()
                    .getVisionFaceDetector(optionsFirebaseVisionFace);
        }
        // Always returns true; a second call keeps the existing detector and its options.
        return true;
    }

    @Override
    public List<FirebaseVisionFace> detect(int frameIndex, Bitmap bitmap, FaceDetectListener listener) {
        long startTime = System.currentTimeMillis();
        // The image is wrapped before the null check, so with no detector the method returns null,
        // no callback fires and the bitmap is not recycled.
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);
        Logger.LOGE("hero", "  开始Bitmap的人脸识别哟 startTime="+startTime );

        // A local copy, so that a concurrent destroy nulling the field cannot cause a failure
        // between the check and the use.
        FirebaseVisionFaceDetector detector = this.detector;
        if(detector == null){
            return null;
        }

        try {
            detector.detectInImage(image)
                    .addOnSuccessListener((result) -> {
                        // The success listener only logs; results are delivered by the complete
                        // listener below.
                        if (result.size() > 0) {
                            for (FirebaseVisionFace visionObject : result) {
                                Logger.LOGE("hero", "Bitmap 人脸识别的结果哟  visionObject="+visionObject.getBoundingBox()+",id="+visionObject.getTrackingId());
                            }
                        }
                    })
                    .addOnFailureListener((e) -> {
                        Logger.LOGE("hero", "Bitmap 人脸识别失败 耗时="+(System.currentTimeMillis() - startTime) +",error_msg="+e);
                        // On failure the listener gets a null list here, and the complete listener
                        // skips its own call because the task is unsuccessful, so the listener
                        // fires once per finished task.
                        if(listener != null){
                            listener.onComplete(frameIndex, null, bitmap.getWidth(), bitmap.getHeight());
                        }
                    })
                    .addOnCompleteListener((task) -> {
                        Logger.LOGE("hero", "Bitmap 人脸识别完成 耗时="+(System.currentTimeMillis() - startTime) );
                        List<FirebaseVisionFace> result = task.isSuccessful() ? task.getResult() : null;
                        if (listener != null && task.isSuccessful()) {
                            listener.onComplete(frameIndex, result, bitmap.getWidth(), bitmap.getHeight());
                        }
                        // The bitmap is recycled after every outcome, so callers must not use it
                        // once it has been passed to detect.
                        if( !bitmap.isRecycled() ){
                            bitmap.recycle();
                        }
                    });
        }catch (Exception e){
            // Exceptions thrown while setting up the task are only printed; the listener is not
            // called.
            e.printStackTrace();
        }

        // Always null; faces are delivered only through the listener.
        return null;
    }

    @Override
    public List<FirebaseVisionFace> detect(int frameIndex, Image image, FaceDetectListener listener) {
        final FirebaseVisionImage firebaseVisionImage;
        final long startTime;
        // The frame is assumed to be upright, with no rotation applied.
        firebaseVisionImage = FirebaseVisionImage.fromMediaImage(image, FirebaseVisionImageMetadata.ROTATION_0);

        startTime = System.currentTimeMillis();

        FirebaseVisionFaceDetector detector = this.detector;
        // Without a detector nothing runs and the listener is never called.
        if(detector != null){
            detector.detectInImage(firebaseVisionImage)
                    .addOnSuccessListener((result)->{
                        Logger.LOGE("hero", " 识别成功 耗时=" + (System.currentTimeMillis() - startTime)+",result="+result+",thread="+ Thread.currentThread());
                        if(listener != null){
                            // Width and height are reported as 0 because the Image's size is not
                            // read on this path.
                            listener.onComplete(frameIndex, result, 0, 0);
                        }
                    })
                   .addOnFailureListener((e)->{
                       Logger.LOGE("hero", " 识别失败 耗时=" + (System.currentTimeMillis() - startTime)+",error_msg="+e);
                       if(listener != null){
                           listener.onComplete(frameIndex, null, 0, 0);
                       }
                   })
                    .addOnCompleteListener((result)->{
                        Logger.LOGE("hero", " 识别完成 耗时=" + (System.currentTimeMillis() - startTime));
                    });
        }

        return null;
    }

    @Override
    public void destroy() {
        try {
            if (null != detector) {
                detector.close();
                // Clearing the field after close lets a later init build a fresh detector.
                detector = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
