/*
 * Drives the audio track. It clamps press and drag offsets for audio clips, draws each clip's
 * waveform and beat markers, and refreshes them while a clip is dragged. Waveform bytes are looked
 * up in a cache keyed by file path. On a miss, the file is opened and decoded through
 * WaveFormData, and the result is cut to the clip window and cached. Each drag callback posts a
 * "refresh_wave" item change, for which the state-aware bind redoes only the waveform and the
 * beats.
 */
package com.peldezo.android.module.videoeditor.multitrack.track_group.adapter;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;

import com.peldezo.android.VidaApplication;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.multitrack.TrackType;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorDot;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampleDataUtil;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampledData;
import com.peldezo.android.module.videoeditor.multitrack.audio.WaveFormData;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.AudioTrackView;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackAdapter extends MultiTrackAdapter<AudioNodeBean> {

    public AudioTrackAdapter() {
        super(TRACK_AUDIO);
    }

    /**
     *
     * @return - moveX    校正后的MoveX
     *         - resultType 校正结果类型
     */
    @Override
    public DragAndMoveResult childFilterPressMoveX(int itemPosition, int canScrollDistance,
                                                      int nodeDuration, long endTime, int moveX) {

        // Only a leftward press move is limited: it is capped by canScrollDistance, so
        // canScrollDistance 30 with moveX -50 gives -30. With no room left (0 or less), it returns
        // 0 with result type 2. A rightward move passes through unchanged.
        AudioNodeBean audioNodeBean = mData.get(itemPosition);
        Logger.LOGE(TAG,"======childFilterPressMoveX=========moveX="+moveX +",audioNodeBean="+audioNodeBean.getStartTime());

        /**
         *  moveX = 0,无需处理.
         */
        if ( moveX ==0){
            // Zero movement returns result type 0 before any clamping.
            return new DragAndMoveResult(moveX, 0);
        }

        /**
         * 1.往左边拖动,moveX < 0
         * 2.往右边拖动,moveX > 0
         */
        if (moveX < 0) {
            //需要修正moveX ,修正moveX为实际允许移动的距离.
            if (canScrollDistance <= 0) {
                return new DragAndMoveResult(0, 2);
            } else if (canScrollDistance < Math.abs(moveX)) {
                return new DragAndMoveResult(-canScrollDistance, 0);
            } else {
                return new DragAndMoveResult(moveX, 0);
            }
        } else {
            return new DragAndMoveResult(moveX, 0);
        }
    }


    /**
     * Limits a drag of a clip edge, or of the whole clip, to what the track and the source audio
     * allow. It returns the corrected offset with result type 0, or offset 0 with type 3 in each
     * blocked case. Zero movement returns 0 with type 0.
     */
    @Override
    public DragAndMoveResult childFilterDragMoveX(int itemPosition,
                                                     int canScrollDistance,
                                                     int totalPx,
                                                     long endTime,
                                                     boolean isDragEdge,
                                                     int moveX) {

        if (moveX==0){
            return new DragAndMoveResult(0, 0);
        }

        AudioNodeBean audioNodeBean = mData.get(itemPosition);
        Logger.LOGE(TAG,"======childFilterDragMoveX=========moveX="+moveX +",clipStart="+audioNodeBean.getClipStartTime()
                +",clipEnd="+audioNodeBean.getClipEndTime()
                +",start="+audioNodeBean.getStartTime()
                +",end="+audioNodeBean.getEndTime()
                +",resourceDuration="+audioNodeBean.getResourceDuration());

        /**
         * 左边 or 右边是否拖动
         */
        if(isDragEdge){
            if (moveX > 0) {
                //往右边拖动

                //只计算可以拖动的剩余距离
                int canMove = (int) (totalPx - 18.0F);
                Logger.LOGE(TAG,"filterDragMoveX 往右边拖动 canMove=" + canMove+"，moveX="+moveX+"，totalPx="+totalPx);
                // The edge can move right by at most totalPx less 18 px. With totalPx 50 and moveX
                // 40, the move becomes min(32, 40) = 32; at totalPx 18 or less, the edge is
                // blocked.
                if (canMove <= 0 ){
                    return new DragAndMoveResult(0, 3);
                }else{
                    return new DragAndMoveResult(Math.min(canMove, moveX), 0);
                }

            } else {
                //往左边拖动
                //已被压缩过的距离会加入到canScrollDistance中
                Logger.LOGE(TAG,"filterDragMoveX 往左边拖动 canMove=" + canScrollDistance+"，moveX="+moveX);
                //超过限制距离，则moveX 需要从新计算
                if(canScrollDistance < Math.abs(moveX)){
                    // This first cap by canScrollDistance is applied before the clipStartTime cap
                    // below, so the tighter of the two wins.
                    moveX = -canScrollDistance;
                }

                //修正左边moveX
                long clipStartTime = audioNodeBean.getClipStartTime();

                //最小仅仅支持1ms，不支持0ms起始帧显示.
                if(clipStartTime <= 1L){
                    // With clipStartTime at 1 ms or less, the edge is blocked whatever
                    // canScrollDistance allowed.
                    return new DragAndMoveResult(0, 3);
                }else{
                    // clipStartTime converted to pixels is the second cap. If it maps to 20 px, a
                    // move of -50 (after the first cap) becomes -20, while -10 stays -10.
                    int canScrollDistance2 = TrackCalHelper.timeToPx(clipStartTime);

                    return new DragAndMoveResult(canScrollDistance2 < Math.abs(moveX)
                            ? -canScrollDistance2 : moveX,
                            0);
                }
            }
        }else{
            /**
             * 拖动整体滑动
             */
            if(moveX <0){
                //往左边拖动.

                //不能为负数,修正左边界,准备修正MoveX.
                int canMove = totalPx-18;
                // A whole-clip leftward move is capped at totalPx - 18. With totalPx 40, moveX -30
                // becomes -22 and moveX -15 passes through.
                if(canMove <= 0){
                    return new DragAndMoveResult(0, 3);
                }else{
                    if(canMove < Math.abs(moveX)){
                        //修正MoveX.
                        moveX = -canMove;

                        return new DragAndMoveResult(moveX, 0);
                    }
                }

                Logger.LOGE(TAG,"======childFilterDragMoveX=========moveX="+moveX +",clipStart="+audioNodeBean.getClipStartTime()
                        +",clipEnd="+audioNodeBean.getClipEndTime()
                        +",start="+audioNodeBean.getStartTime()
                        +",end="+audioNodeBean.getEndTime()
                        +",resourceDuration="+audioNodeBean.getResourceDuration());

                return new DragAndMoveResult(moveX, 0);

            }else{
                /**
                 * 往右边拖动
                 * 获取当前资源总长度-已使用的长度
                 */
                long nodeClipEndTime = audioNodeBean.getClipEndTime();
                long nodeDuration = audioNodeBean.getResourceDuration();

                // The room on the right is the source audio left after the clip's end,
                // resourceDuration - clipEndTime, in pixels. A clip already ending at the resource
                // end gets 0 and is blocked with type 3.
                int canScrollDistance2 = TrackCalHelper.timeToPx(nodeDuration - nodeClipEndTime);
                Logger.LOGE(TAG," 拖动右边 往右侧拖动 canScrollDistance="+canScrollDistance2+"，moveX="+moveX +",nodeDuration="+nodeDuration);

                if(canScrollDistance2 <= 0 ){
                    return new DragAndMoveResult(0, 3);
                }else if(canScrollDistance2 < moveX){
                    // If that room is 12 px, moveX 30 returns 12 and moveX 8 returns 8.
                    return new DragAndMoveResult(canScrollDistance2, 0);
                }else{
                    return new DragAndMoveResult(moveX, 0);
                }
            }
        }
    }

    @Override
    public boolean isFilterPressMoveX() {
        return true;
    }

    @Override
    public boolean isFilterDragMoveX() {
        return true;
    }


    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // Full bind: waveform, beat markers, track name and the AUDIO view type.
        final AudioNodeBean audioNodeBean = mData.get(position);
        Logger.LOGE(TAG, "当前音频数据audioNodeBean=" + audioNodeBean);
        // Holders made by createViewHolder are always AudioHolder; any other holder is left
        // untouched.
        if (holder instanceof AudioHolder) {
            byte[] buffer;
            // A cache hit is cut to the clip window at once. A miss opens the file by its content
            // URI, or by a URI built from the plain path.
            if((buffer = AudioSampleDataUtil.getAudioResampleData(audioNodeBean.getPath())) == null){
                //读取文件
                ParcelFileDescriptor audioFile = FileUtils.isContentUri(Uri.parse(audioNodeBean.getPath())) ? FileUtils.getReadFileDescriptor(VidaApplication.getContext(), Uri.parse(audioNodeBean.getPath()), "") : FileUtils.getReadFileDescriptor(VidaApplication.getContext(), FileUtils.getUri(VidaApplication.getContext(), audioNodeBean.getPath()), "");

                //todo 音频文件被改变，或者删除了.
                if (audioFile == null) {
                    // An unreadable file returns before the beat markers, name and view type are
                    // set, so none of them is updated on this bind.
                    Logger.LOGE(TAG, "Audio file read failed,path=" + audioNodeBean.getPath());
                    return;
                }

                WaveFormData.Factory waveFormDataFactory = new WaveFormData.Factory(audioFile.getFileDescriptor(), audioNodeBean.getResourceDuration());
                // The waveform is applied inside onComplete, not after build returns, and the file
                // descriptor is closed there as well.
                waveFormDataFactory.build(new WaveFormData.Factory.Callback() {
                    @Override
                    public void onComplete(WaveFormData wfd) {
                        IOUtils.closeQuietly(audioFile);
                        byte[] data = AudioSampleDataUtil.getResampleDataFromWaveFormData(wfd);
                        // Empty resample data leaves the waveform unset and is not cached, so the
                        // next bind decodes the file again.
                        if(data.length<=0){
                            return;
                        }

                        // The cached bytes cover the whole resource; only this step cuts them to
                        // the window from clipStartTime over clipDuration.
                        AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(data, audioNodeBean.getClipStartTime(), audioNodeBean.getClipDuration(), audioNodeBean.getResourceDuration());
                        ((AudioHolder)holder).setWaveform(audioSampledData);

                        //缓存waveformData到缓存
                        AudioSampleDataUtil.saveAudioResampleData(audioNodeBean.getPath(),data);
                    }

                    @Override
                    public void onProgress(float fraction) {

                    }
                });
            }else{
                AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(buffer, audioNodeBean.getClipStartTime(), audioNodeBean.getClipDuration(), audioNodeBean.getResourceDuration());
                ((AudioHolder)holder).setWaveform(audioSampledData);
            }
            //设置节拍
            List<AnnotatorDot> annotatorDotList = new ArrayList<>();
            // Beat cuts of the chosen rhythm are in seconds and become whole milliseconds by
            // truncation: 2.5 gives 2500 and 1.2345 gives 1234. A null rhythm or an empty cut list
            // yields an empty marker list, which is still passed to the holder.
            RhythmCutsItem rhythmCutsItem = MusicRhythmHelper.getRhythmByName(audioNodeBean.usedRhythm,audioNodeBean.rhythmCuts);
            if(rhythmCutsItem!=null) {
                List<Double> dotTimes = rhythmCutsItem.getCuts();
                if(dotTimes!=null && !dotTimes.isEmpty()) {
                    for (Double aDouble : dotTimes) {
                        long dotTimeMs = (long) (aDouble * 1000.0);
                        // Only beats inside the clip window, with both ends inclusive, are kept.
                        // Each marker keeps its source time, not a time relative to the clip
                        // start.
                        if(dotTimeMs>=audioNodeBean.getClipStartTime()&&dotTimeMs<=audioNodeBean.getClipEndTime()) {
                            AnnotatorDot dot = new AnnotatorDot(dotTimeMs);
                            dot.setIndex(0);
                            annotatorDotList.add(dot);
                        }
                    }
                }
            }
            AudioHolder audioHolder = ((AudioHolder) holder);
            audioHolder.setAnnotator(annotatorDotList);
            audioHolder.setName(audioNodeBean.displayName);
            audioHolder.setViewType(TrackType.AUDIO);

        }
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, String state) {
        // The base bind runs first for every state. Only "refresh_wave" then rebuilds the waveform
        // and beat markers, leaving name and view type as they were.
        super.bindViewHolder(holder, position, state);
        final AudioNodeBean audioNodeBean = mData.get(position);
        if("refresh_wave".equals(state)){
            //获取缓存的音频波形数据
            byte[] buffer;
            if((buffer = AudioSampleDataUtil.getAudioResampleData(audioNodeBean.getPath())) == null){
                //读取文件
                ParcelFileDescriptor audioFile = FileUtils.isContentUri(Uri.parse(audioNodeBean.getPath())) ? FileUtils.getReadFileDescriptor(VidaApplication.getContext(), Uri.parse(audioNodeBean.getPath()), "") : FileUtils.getReadFileDescriptor(VidaApplication.getContext(), FileUtils.getUri(VidaApplication.getContext(), audioNodeBean.getPath()), "");

                //todo 音频文件被改变，或者删除了.
                if (audioFile == null) {
                    Logger.LOGE(TAG, "Audio file read failed,path=" + audioNodeBean.getPath());
                    // As in the full bind, an unreadable file also skips the beat markers.
                    return;
                }

                WaveFormData.Factory waveFormDataFactory = new WaveFormData.Factory(audioFile.getFileDescriptor(), audioNodeBean.getResourceDuration());
                waveFormDataFactory.build(new WaveFormData.Factory.Callback() {
                    @Override
                    public void onComplete(WaveFormData wfd) {
                        IOUtils.closeQuietly(audioFile);
                        byte[] data = AudioSampleDataUtil.getResampleDataFromWaveFormData(wfd);
                        if(data.length<=0){
                            return ;
                        }

                        AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(data, audioNodeBean.getClipStartTime(), audioNodeBean.getClipDuration(), audioNodeBean.getResourceDuration());
                        ((AudioHolder)holder).setWaveform(audioSampledData);

                        //缓存waveformData到缓存
                        AudioSampleDataUtil.saveAudioResampleData(audioNodeBean.getPath(),data);
                    }

                    @Override
                    public void onProgress(float fraction) {

                    }
                });
            }else {

                //进行根据clipStartTime、clipDuration,进行截取数据.
                AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(buffer,audioNodeBean.getClipStartTime(),audioNodeBean.getClipDuration(),audioNodeBean.getResourceDuration());

                ((AudioHolder)holder).setWaveform(audioSampledData);
            }

            //设置节拍
            List<AnnotatorDot> annotatorDotList = new ArrayList<>();
            RhythmCutsItem rhythmCutsItem = MusicRhythmHelper.getRhythmByName(audioNodeBean.usedRhythm,audioNodeBean.rhythmCuts);
            if(rhythmCutsItem!=null) {
                List<Double> dotTimes = rhythmCutsItem.getCuts();
                if(dotTimes!=null && !dotTimes.isEmpty()) {
                    for (Double aDouble : dotTimes) {
                        long dotTimeMs = (long) (aDouble * 1000.0);
                        if(dotTimeMs>=audioNodeBean.getClipStartTime()&&dotTimeMs<=audioNodeBean.getClipEndTime()) {
                            AnnotatorDot dot = new AnnotatorDot(dotTimeMs);
                            dot.setIndex(0);
                            annotatorDotList.add(dot);
                        }
                    }
                }
            }
            AudioHolder audioHolder = ((AudioHolder) holder);
            audioHolder.setAnnotator(annotatorDotList);
        }
    }

    /**
     * Every view type gets an AudioTrackView wrapped in an AudioHolder; the instanceof check and
     * the casts in both binds rely on this.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final AudioTrackView noneTrackView = new AudioTrackView(parent.getContext());
        return new AudioHolder(noneTrackView);
    }

    /**
     * Each setter casts itemView to AudioTrackView, so an AudioHolder must wrap that view class,
     * as createViewHolder ensures.
     */
    public static class AudioHolder extends MultiTrackAdapter.ViewHolder {
        public AudioHolder(View itemView) {
            super(itemView);
        }

        public void setWaveform(AudioSampledData audioSampledData) {
            AudioTrackView trackView = (AudioTrackView) itemView;
            trackView.setAudioSampledData(audioSampledData);
        }
        public void setAnnotator(List<AnnotatorDot> annotatorDotList){
            AudioTrackView trackView = (AudioTrackView) itemView;
            trackView.setAnnotatorDots(annotatorDotList);
        }
        public void setName(String name){
            ((AudioTrackView)itemView).setText(name);
        }

        public void setViewType(TrackType trackType){
            ((AudioTrackView)itemView).setViewType(trackType);
        }
    }

    /**
     * After the base drag handling, this asks observers to refresh the dragged item with the
     * "refresh_wave" payload. The state-aware bind above turns that payload into a new waveform
     * cut and beat list for the moved clip.
     */
    @Override
    protected void callbackItemDragDragging(int movePosition, boolean refresh, AudioNodeBean clipStartTime) {
        super.callbackItemDragDragging(movePosition, refresh, clipStartTime);

        Logger.LOGE(TAG, " 音频轨道，callbackItemDragDragging  ");
        notifyItemChanged(movePosition, "refresh_wave");
    }
}
