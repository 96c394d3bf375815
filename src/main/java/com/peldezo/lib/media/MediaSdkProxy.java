/*
 * Wraps one MediaSdk and tracks whether its native instance is alive, so the same proxy keeps
 * working after the engine is released. releaseNative destroys the instance and clears
 * isNativeInit. Nearly every other public method calls checkInit first, which recreates the
 * instance on demand, and most then forward their arguments to the matching MediaSdk method,
 * returning its boolean where there is one. updateBackground is the one method with its own
 * branching: it maps an SDKBackgroundType to one of five private helpers, each of which builds the
 * native updateBackground call.
 */
package com.peldezo.lib.media;

import android.view.Surface;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.lib.media.bean.SDKAnimation;
import com.peldezo.lib.media.bean.SDKPaletteData;
import com.peldezo.lib.media.bean.SDKSliceLocate;
import com.peldezo.lib.media.bean.SDKStickerData;
import com.peldezo.lib.media.bean.SDKTimeRange;
import com.peldezo.lib.media.callback.SDKCallback;
import com.peldezo.lib.media.type.SDKBackgroundType;
import com.peldezo.lib.media.type.SDKBlurValue;

/**
 * 媒体处理的操作类
 */
public class MediaSdkProxy {
    private MediaSdk mediaSdk;
    /**
     * Starts true because the MediaSdk constructor has already run nCreate. Because the field is
     * volatile, a release on one thread is visible to checkInit on another.
     */
    private volatile boolean isNativeInit=true;

    public MediaSdkProxy() {
        mediaSdk = new MediaSdk();
    }

    /**
     * Recreates the native instance lazily after releaseNative: the first guarded call afterwards
     * runs nCreate and sets the flag, and later calls skip this while the flag stays true.
     */
    private void checkInit(){
        if (!isNativeInit){
            mediaSdk.nCreate();
            isNativeInit=true;
        }
    }


    /**
     * Runs checkInit first, then goes straight to MediaSdk.
     */
    public void resetJni(){
        // After releaseNative, this creates an instance only for MediaSdk.resetJni to release and
        // create again, so the sequence is nCreate, nRelease, nCreate.
        checkInit();
        mediaSdk.resetJni();
    }

    /**
     * Not guarded by the flag, so each call reaches nRelease even when the instance is already
     * released. Clearing the flag afterwards makes the next guarded call rebuild the instance.
     */
    public void releaseNative(){
        Logger.LOGE("common"," releaseNative 销毁底层哟 ");
        mediaSdk.nRelease();
        isNativeInit=false;
    }

    public void setWritePath(String path){
        checkInit();
        mediaSdk.setWritePath(path);
    }

    public boolean seekToFrame(int timestamp){
        checkInit();
        return mediaSdk.seekToFrame(timestamp);
    }

    public boolean videoVideo(Surface surface){
        checkInit();
        Logger.LOGE("common","  videoVideo surface="+surface);
        return mediaSdk.viewVideo(surface);
    }

    public void resetVideoView(){
        checkInit();
        // The boolean from the native call is dropped.
        mediaSdk.resetVideoView();
    }

    /**
     * surfaceDestroy, willForeground and willBackground skip checkInit, so after releaseNative
     * they reach the native side without recreating the instance.
     */
    public boolean surfaceDestroy(){
        return mediaSdk.surfaceDestroy();
    }

    public void willForeground(){
        mediaSdk.willForeground();
    }
    public void willBackground(){
        mediaSdk.willBackground();
    }

    /**
     * 原生层需要的type只是int，为了方便传type的时候必须传有效的type，定位value的整型只要看原生层定义即可
     * */
    public boolean updateBackground(int index, SDKBackgroundType type,String colorStart, String colorEnd, String imagePath, SDKBlurValue blur, int value){
        checkInit();
        // Only the arguments the chosen type needs are passed on: with TYPE_COLOR only colorStart
        // is used, and the other strings, blur and value are ignored. A null type throws
        // NullPointerException at the switch, and TYPE_BLUR with a null blur throws at
        // blur.getValue().
        switch (type){
            case TYPE_COLOR:
                return updateColorBackground(index,colorStart);
            case TYPE_BLUR:
                return updateBlurBackground(index,blur.getValue());
            case TYPE_IMAGE:
                return updateImageBackground(index,imagePath);
            case TYPE_SHADE:
                return updateGradientBackground(index,colorStart,colorEnd,value);
            case TYPE_NONE:
            default:
                return updateNoneBackground(index);
        }
    }

    /**
     * Each helper sends the enum's int code as the type and fills the slots its type does not use
     * with empty strings and 0. The repeated checkInit does nothing once updateBackground has
     * already run it.
     */
    private boolean updateNoneBackground(int index){
        checkInit();
        return mediaSdk.updateBackground(index, SDKBackgroundType.TYPE_NONE.getValue(),"","",0);
    }

    private boolean updateColorBackground(int index, String color){
        checkInit();
        return mediaSdk.updateBackground(index, SDKBackgroundType.TYPE_COLOR.getValue(),color,"",0);
    }

    private boolean updateGradientBackground(int index, String colorStart, String colorEnd, int value){
        checkInit();
        return mediaSdk.updateBackground(index, SDKBackgroundType.TYPE_SHADE.getValue(),colorStart,colorEnd,value);
    }

    private boolean updateBlurBackground(int index, int value){
        checkInit();
        return mediaSdk.updateBackground(index, SDKBackgroundType.TYPE_BLUR.getValue(),"","",value);
    }

    private boolean updateImageBackground(int index, String path){
        checkInit();
        // The image path travels in the colorStart slot of the native call.
        return mediaSdk.updateBackground(index, SDKBackgroundType.TYPE_IMAGE.getValue(),path,"",0);
    }

    public void updateVideoScale(int direction, float scale){
        checkInit();
        mediaSdk.updateVideoScale(direction,scale);
    }

    public void updateVideoShirt(int index, float xShirt, float yShirt){
        checkInit();
        mediaSdk.updateVideoShirt(index,xShirt,yShirt);
    }

    public boolean insertVideoTrack(String path, float clipRatio, int clonedSource, int index){
        checkInit();
        return mediaSdk.insertVideoTrack(path,clipRatio,clonedSource,index);
    }

    public boolean updateVideoTrack(int index, String path, float clipRatio, int clonedSource){
        checkInit();
        return mediaSdk.updateVideoTrack(index,path,clipRatio,clonedSource);
    }

    public void deleteVideoTrack(int index){
        checkInit();
        mediaSdk.deleteVideoTrack(index);
    }

    /**
     * The public names here differ from the native ones: updateVideoLut calls updateSliceLut, and
     * updateVideoColor calls updateSlicePalette.
     */
    public void updateVideoLut(int clonedSource, String path){
        checkInit();
        mediaSdk.updateSliceLut(clonedSource,path);
    }

    public void updateVideoColor(int clonedSource, SDKPaletteData stable){
        checkInit();
        mediaSdk.updateSlicePalette(clonedSource,stable);
    }

    public boolean updateFrameSlice(int clonedSource, String path, float ratioOfClip){
        checkInit();
        return mediaSdk.updateFrameSlice(clonedSource,path,ratioOfClip);
    }


    public void deleteFrameSlice(int clonedSource){
        checkInit();
        mediaSdk.deleteFrameSlice(clonedSource);
    }

    public boolean addTransitionSlice(String fromPath, String toPath, String transitionSlice, SDKSliceLocate stable){
        checkInit();
        return mediaSdk.addTransitionSlice(fromPath,toPath,transitionSlice,stable);
    }

    public void deleteTransitionSlice( int clonedSource){
        checkInit();
        mediaSdk.deleteTransitionSlice(clonedSource);
    }

    public boolean addSliceSpeed(int clonedSource, float from,float to, float start, int end){
        checkInit();
        return mediaSdk.addSliceSpeed(clonedSource,from,to,start,end);
    }

    public void deleteSliceSpeed(int clonedSource){
        checkInit();
        mediaSdk.deleteSliceSpeed(clonedSource);
    }


    /**
     * The audio methods are renamed too: addAudioTrack and updateAudioTrack reach the music-track
     * calls, and the fade methods reach musicFadeIn and musicFadeOut.
     */
    public void addAudioTrack(int from, String path, float tilData, SDKTimeRange stable){
        checkInit();
        mediaSdk.addMusicTrack(from,path,tilData,stable);
    }

    public void updateAudioTrack(int from, String path, SDKTimeRange stable, float togsmill){
        checkInit();
        mediaSdk.updateMusicTrack(from,path,stable,togsmill);
    }

    public void deleteAudioTrack(int from){
        checkInit();
        mediaSdk.deleteAudioTrack(from);
    }

    public void updateAudioVolume(int from, float end){
        checkInit();
        mediaSdk.updateAudioVolume(from,end);
    }

    public void updateAudioFadeIn(int from, float tilData){
        checkInit();
        mediaSdk.musicFadeIn(from,tilData);
    }

    public void updateAudioFadeOut(int from, float end){
        checkInit();
        mediaSdk.musicFadeOut(from,end);
    }

    public boolean addAnimation(SDKAnimation ainmat, SDKSliceLocate stable){
        checkInit();
        return mediaSdk.addAnimation(ainmat,stable);
    }

    public boolean updateAnimation(SDKAnimation ainmat, SDKSliceLocate stable){
        checkInit();
        return mediaSdk.updateAnimation(ainmat,stable);
    }

    public void deleteAnimation(SDKSliceLocate stable, String path){
        checkInit();
        mediaSdk.deleteAnimation(stable,path);
    }

    public boolean addSliceSticker(int from, int to, int addressLocal, SDKStickerData texabals){
        checkInit();
        return mediaSdk.addSliceSticker(from,to,addressLocal,texabals);
    }

    /**
     * Forwards to deleteSliceSticker and returns its result.
     */
    public boolean removeSliceSticker(int clonedSource){
        checkInit();
        return mediaSdk.deleteSliceSticker(clonedSource);
    }


    /**
     * The int arguments widen to float for the native call, so values above 16777216 can lose
     * precision; for example, 16777217 arrives as 16777216.
     */
    public void setLayerRender(int from, int mode, int value, int extra){
        checkInit();
        mediaSdk.setLayerRender(from,mode, value, extra);
    }

    public void setFrameRate(int i){
        checkInit();
        mediaSdk.setFrameRate(i);
    }

    public void setBitrate(int end){
        checkInit();
        mediaSdk.setBitrate(end);
    }

    public void registerCallback(SDKCallback callback){
        checkInit();
        mediaSdk.registerCallback(callback);
    }

    public void unregisterCallback(){
        checkInit();
        mediaSdk.unregisterCallback();
    }

    public void setLayerGen(int from,int to){
        checkInit();
    }

    public void startRender(){
        checkInit();
        mediaSdk.startRender();
    }

    public void pauseRender(){
        checkInit();
        mediaSdk.pauseRender();
    }

    public void resumeRender(){
        checkInit();
        mediaSdk.resumeRender();
    }

    public void stopRender(){
        checkInit();
        mediaSdk.stopRender();
    }

    /**
     * Even this query runs checkInit, so asking after releaseNative recreates the native instance.
     */
    public boolean isPlaying(){
        checkInit();
        return mediaSdk.isPlaying();
    }

    /**
     * startGenMcVideo through stopGenMcVideo forward one-to-one, and this class keeps no state
     * about whether generation is running.
     */
    public void startGenMcVideo(){
        checkInit();
        mediaSdk.startGenMcVideo();
    }

    public void pauseGenMcVideo(){
        checkInit();
        mediaSdk.pauseGenMcVideo();
    }

    public void continueGenMcVideo(){
        checkInit();
        mediaSdk.continueGenMcVideo();
    }

    public void stopGenMcVideo(){
        checkInit();
        mediaSdk.stopGenMcVideo();
    }

    public boolean runOnce(){
        checkInit();
        return mediaSdk.runOnce();
    }

    public void refresh(){
        checkInit();
        mediaSdk.refresh();
    }

}
