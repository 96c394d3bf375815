/*
 * Acts as the editor-facing audio facade that turns timeline and track-edit callbacks into calls
 * on an AudioControllerImp. Track edits arrive as AudioNode objects, which are converted to
 * AudioEntity before being handed on with the same track id and index. Frame progress from the
 * timeline is converted from frame numbers to milliseconds and passed to the controller as the
 * playback clock. Playback, volume, mute, seek and destroy calls are forwarded unchanged.
 */
package com.peldezo.android.module.videoeditor.audiomix;

import android.os.Looper;

import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.videoeditor.BaseAudioTrackOperation;
import com.peldezo.android.module.videoeditor.audiomix.bean.AudioEntity;
import com.peldezo.android.module.videoeditor.media.TimeLineManager;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;

import java.util.List;

public class AudioManager implements IAudioManager, TimeLineManager.TimeLineListener, BaseAudioTrackOperation<AudioNode> {

    private AudioControllerImp audioController;

    /**
     * createAudioController is public and not final, so a subclass override runs here during
     * construction, before that subclass's own fields are initialised.
     */
    public AudioManager() {
        this.audioController = createAudioController();
    }

    public AudioManager(Looper looper) {
        this.audioController = createAudioController(looper);
    }

    @Override
    public AudioControllerImp createAudioController() {
        return new AudioTrackController();
    }

    /**
     * Passes the looper on to the controller, which gives it to each player it creates.
     */
    public AudioControllerImp createAudioController(Looper looper) {
        return new AudioTrackController(looper);
    }

    @Override
    public void setVolume(int audioTrackType, int index, float volume) {
        audioController.setVolume(audioTrackType, index, volume);
    }

    @Override
    public void setAudioMute(int audioTrackType, int index, boolean mute) {
        audioController.setAudioMute(audioTrackType, index, mute);
    }

    @Override
    public void start() {
        audioController.start();
    }

    @Override
    public void pause() {
        audioController.pause();
    }

    @Override
    public void resume() {
        audioController.resume();
    }

    @Override
    public void seekTo(long position) {
        audioController.seekTo(position);
    }

    @Override
    public void playTogether(List<AudioGroup> entities) {
        audioController.setEntity(entities);
    }

    @Override
    public void destroy() {
        audioController.destroy();
    }

    @Override
    public void onTrackDelete(int trackId) {
        audioController.removeTrack(trackId);
    }

    @Override
    public void addAudioNode(final int trackId, final int selectIndex, final AudioNode node) {
        audioController.addEntity(trackId, selectIndex, AudioEntity.convert2AudioEntity(node));
    }

    @Override
    public void removeAudioNode(int trackId, int selectIndex, final AudioNode node) {
        // The node is not used; the clip is removed by its track id and index alone.
        audioController.removeEntity(trackId, selectIndex);
    }

    @Override
    public void updateAudioNode(int trackId, int selectIndex, final AudioNode node) {
        audioController.updateEntity(trackId, selectIndex, AudioEntity.convert2AudioEntity(node));
    }

    @Override
    public int onFrameProgress(int currentFrameNum, int totalFrameNum, int posInOutput) {
        Logger.LOGD("hero", "  AudioManager onFrameProgress  curFrame=" + currentFrameNum + "，totalFrame=" + totalFrameNum);
        // Frames become milliseconds at a fixed 30 frames per second, using float maths and then
        // truncation. Frame 45 of 300 gives 45*1000/30 = 1500 ms and a total of 300*1000/30 =
        // 10000 ms, while frame 1 gives 33.3, truncated to 33 ms.
        audioController.onProgress((long) (currentFrameNum * 1000f / 30f), (long) (totalFrameNum * 1000f / 30f));
        return 1;
    }

    @Override
    public void onFrameEnd() {

    }
}
