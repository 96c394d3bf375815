/*
 * Edits the beat points (cuts) of one audio clip. setMusicInfo stores the clip as curAudioNode,
 * draws its waveform from cached resample data or by decoding the file, then sets the auto switch
 * and fills the rhythm list. Choosing a rhythm shows its cuts on the waveform as annotator dots
 * and records its name in usedRhythm. The add/remove button edits the cuts of that rhythm, and
 * updateCutsAndCallback writes them back into curAudioNode.rhythmCuts as JSON. When auto is
 * switched on and no auto rhythm is stored, MIR data is fetched while an analysis dialog with a 10
 * second timeout is shown. The listeners read curAudioNode without a null check, so setMusicInfo
 * must run before the user interacts.
 */
package com.peldezo.android.ui.videoeditor.dialog.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.peldezo.android.R;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.sound.SoundPoolUtil;
import com.peldezo.android.lib.common.q.FileUtils;
import com.peldezo.android.lib.common.utils.IOUtils;
import com.peldezo.android.lib.common.utils.Logger;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.rxbinding.RxViewClick;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.manager.music.OnFileTransferListener;
import com.peldezo.android.module.videoeditor.manager.music.OnMusicMirCallback;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorDot;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampleDataUtil;
import com.peldezo.android.module.videoeditor.multitrack.audio.AudioSampledData;
import com.peldezo.android.module.videoeditor.multitrack.audio.MusicBeatsWaveScrollView;
import com.peldezo.android.module.videoeditor.multitrack.audio.WaveFormData;
import com.peldezo.android.module.videoeditor.multitrack.bean.AudioNodeBean;
import com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper;
import com.peldezo.android.module.videoeditor.music.IMusicEntity;
import com.peldezo.android.ui.common.dialog.DialogMaker;
import com.peldezo.android.ui.musiclib.dialog.MusicAnalysisDialog;
import com.peldezo.android.ui.videoeditor.adapter.BeatsListAdapter;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
* @Desc: <调节歌曲卡点编辑>
*/
public class MusicBeatsDialog extends BaseViewEditDialog {

    /**
     * Backs the horizontal rhythm list; the manual empty rhythm is kept out of it by
     * setRhythmItemList.
     */
    private BeatsListAdapter adapter;
    private MusicBeatsWaveScrollView wvMusic;
    private ImageButton btnAddRemove;
    private SwitchCompat scAuto;
    private MusicAnalysisDialog analysisDialog;
    /**
     * Ticks are ignored; after 10 seconds onFinish switches the analysis dialog to its timeout
     * text. It is started when the analysis dialog is shown and cancelled when that dialog is
     * dismissed or closed.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showAnalysisTimeoutDialog();
        }
    };
    /**
     * The clip being edited. Selection, cut edits and MIR fetches change its usedRhythm and
     * rhythmCuts in place, and it is handed to onAddOrRemoveCut when dismissal starts.
     */
    private AudioNodeBean curAudioNode;

    public interface OnBeatsListener {
        /*节奏数据改变*/
        void onAddOrRemoveCut(AudioNodeBean audioNodeBean);

        /**
         * Called by the apply button, always with false in this class.
         */
        void onApply(boolean isAutoRhythm);

        /**
         * Receives the waveform centre node converted by TrackCalHelper.nodeToAxisTime, and only
         * when the node differs from the last one reported.
         */
        void onTimeChange(long time);

        /**
         * Receives the network error message when MIR data cannot be fetched or is empty.
         */
        void onToastShow(String msg);
    }

    private OnBeatsListener onBeatsListener;

    /**
     * Shared sound pool. The tap sound is loaded in the constructor and played each time a dot is
     * added.
     */
    private final SoundPoolUtil soundPoolUtil = SoundPoolUtil.getInstance();

    public MusicBeatsDialog(@NonNull Context context) {
        this(context, null);
    }

    public MusicBeatsDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every instance loads the tap sound that the add button plays
     * later.
     */
    public MusicBeatsDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        soundPoolUtil.loadSound(context, "sound/tap.wav");
    }

    @Override
    protected void initView() {
        // The views are looked up before setViewListeners and handleAddRemoveCuts run, because
        // both of them use these fields.
        wvMusic = findViewById(R.id.mbs_audio);
        RecyclerView rvRhythm = findViewById(R.id.rv_rhythm);
        rvRhythm.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvRhythm.setAdapter(adapter = new BeatsListAdapter(getContext()));
        btnAddRemove = findViewById(R.id.btn_add_remove);
        scAuto = findViewById(R.id.sv_mir_switch);
        setViewListeners();
        handleAddRemoveCuts();
    }

    private void setViewListeners() {
        // Tapping a row selects that rhythm and redraws its dots.
        adapter.setOnItemClickListener((view, pos) -> {
            selectItemByPosition(pos);
        });
        // Turning auto on hides the mask and fills the list with force, which may fetch MIR.
        // Turning it off shows the mask, marks the node "manual" and selects -1, which reloads the
        // stored manual cuts or an empty manual rhythm.
        scAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            Logger.LOGE(TAG, "=====scSwitch=================checked=" + isChecked);
            View maskView = getMaskView();
            int visibility = isChecked ? View.GONE : View.VISIBLE;
            maskView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(maskView, visibility);
            if (isChecked) {
                fillRhythmsListAndSelect(true);
            } else {
                curAudioNode.usedRhythm = "manual";
                selectItemByPosition(-1);
            }
        });
        RxViewClick.click(findViewById(R.id.btn_apply), view -> {
            VdsAgent.lambdaOnClick(view);
            // Apply passes only false. The edited rhythm state is already held in curAudioNode.
            if (onBeatsListener != null) {
                onBeatsListener.onApply(false);
            }
        });

        RxViewClick.click(findViewById(R.id.btn_restore), view -> {
            VdsAgent.lambdaOnClick(view);
            { //弹出恢复打点 Popupsheet
                // The menu has a single entry, so the selection callback ignores position and
                // always restores.
                final String[] menuItems = new String[]{getResources().getString(R.string.tapper_restore_alert_action_0)};
                final int[] menuColors = new int[]{Color.parseColor("#FF3F6C")};
                String title = getResources().getString(R.string.tapper_restore_alert_title);
                DialogMaker.showBottomMenuDialog((Activity) getContext(), title, menuItems, menuColors, new DialogMaker.DialogInterfaceCallback() {
                    @Override
                    public void onSelectionResult(int position) {
                        restoreCurRhythmCuts();
                    }
                });
            }
        });

        setOnDialogViewListener(new OnDialogViewListener() {
            @Override
            public void onShowed() {

            }

            @Override
            public void onDismissStart() {
                // Hands the edited node back to the owner each time dismissal starts.
                if (onBeatsListener != null) {
                    onBeatsListener.onAddOrRemoveCut(curAudioNode);
                }
            }

            @Override
            public void onDismissed() {

            }
        });
    }

    /**
     * 恢复到原始打点位置
     */
    final void restoreCurRhythmCuts() {
        // A manual rhythm restores to an empty manual rhythm. Any other rhythm is rebuilt from the
        // stored adjusted MIR by name, and unknown music returns with no change.
        String rhythm = curAudioNode.usedRhythm;
        RhythmCutsItem rhythmCutsItem = null;
        if ("manual".equals(rhythm)) {
            rhythmCutsItem = MusicRhythmHelper.createManualEmptyRhythm();
        } else {
            IMusicEntity musicEntity = MusicDataManager.getInstance().queryMusicByPath(curAudioNode.getPath());
            if (musicEntity == null) {
                return;
            }
            String adjustedMir = musicEntity.getAdjustedMir();
            if (TextUtils.isEmpty(adjustedMir)) {
                // When no adjusted MIR is stored it is derived from the raw MIR, but it is not
                // saved back here.
                adjustedMir = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(getContext(), musicEntity.getMirJson());
            }
            rhythmCutsItem = MusicRhythmHelper.getOriginalRhythmItemByName(rhythm, adjustedMir);
        }
        if (rhythmCutsItem != null) {
            // The dots are redrawn first, then the rhythm is merged into rhythmCuts, so the view
            // and the data match.
            setMusicAnnotators(rhythmCutsItem);
            updateCutsAndCallback(rhythmCutsItem);
        }
    }

    /**
     * 将节奏数据填充到列表中并选中
     */
    private void fillRhythmsListAndSelect(boolean force) {
        // rhythmCuts is a JSON list of rhythms. A fetch happens only when force is true and that
        // list holds no auto rhythm; otherwise the stored list is shown directly.
        List<RhythmCutsItem> rhythms = MusicRhythmHelper.convertJsonToRhythms(curAudioNode.rhythmCuts);
        //如果需要获取自动节奏，但本地没有这段数据
        boolean needToFetch = force && !MusicRhythmHelper.containsAutoRhythm(rhythms);
        if (needToFetch) {
            String audioPath = curAudioNode.getPath();
            //检测并获取Audio的MIR数据
            MusicDataManager.getInstance().checkAndFetchMirData(audioPath, new OnFileTransferListener() {
                @Override
                public void onFileTransferProgress(float progress) {
                }

                @Override
                public void onFileTransferStart() {
                    showAnalysisDialog();
                }

                @Override
                public void onFileTransferState(int transferStatus, Throwable e) {
                    // Only statuses -101 and -1 end the fetch as a failure: auto is switched off,
                    // the dialog is dismissed and the error toast shown. Any other status returns
                    // and waits for more callbacks.
                    if (transferStatus == -101 || transferStatus == -1) {
                        checkSwitch(false);
                    } else {
                        return;
                    }
                    dismissAnalysisDialog();
                    if (onBeatsListener != null) {
                        onBeatsListener.onToastShow(getResources().getString(R.string.media_edit_music_search_net_error));
                    }
                }
            }, new OnMusicMirCallback() {
                @Override
                public void onMusicMirRequest() {
                    showAnalysisDialog();
                }

                @Override
                public void onMusicMirResult(String mirJson) {
                    dismissAnalysisDialog();
                    //获取不到卡点分析结果
                    if (TextUtils.isEmpty(mirJson) || "default".equals(mirJson)) {
                        checkSwitch(false);
                        dismissAnalysisDialog();
                        if (onBeatsListener != null) {
                            onBeatsListener.onToastShow(getResources().getString(R.string.media_edit_music_search_net_error));
                        }
                    } else {
                        // The raw MIR is turned into adjusted MIR, which yields the rhythm list.
                        String adjustJson = MusicRhythmHelper.obtainAdjustedMirByOriginalMir(getContext(), mirJson);
                        List<RhythmCutsItem> fetchedRhythms = MusicRhythmHelper.queryRhythmCutsList(getContext(), adjustJson);
                        setRhythmItemList(fetchedRhythms);

                        int autoPosition = -1;
                        // The default auto rhythm is picked only while the switch is still on.
                        // Otherwise position -1 falls back to the rhythm named in usedRhythm.
                        if (scAuto.isChecked()) {
                            RhythmCutsItem autoRhythmItem = MusicRhythmHelper.calDefaultMusicRhythm(adjustJson);
                            String autoRhythm = autoRhythmItem.getRealName();
                            autoPosition = MusicRhythmHelper.getIndexOfRhythm(autoRhythm, fetchedRhythms);
                        }
                        selectItemByPosition(autoPosition);
                        // The manual empty rhythm is appended after setRhythmItemList copied the
                        // list. It is stored in rhythmCuts but never shown in the adapter.
                        fetchedRhythms.add(MusicRhythmHelper.createManualEmptyRhythm());

                        //选中节奏并缓存
                        curAudioNode.rhythmCuts = MusicRhythmHelper.convertRhythmsToJson(fetchedRhythms);
                        // Raw and adjusted MIR are cached on the music entry, where
                        // restoreCurRhythmCuts later reads the adjusted MIR.
                        MusicDataManager.getInstance().updateMusicInfoMir(audioPath, mirJson);
                        MusicDataManager.getInstance().updateMusicInfoAdjustedMir(audioPath, adjustJson);
                    }
                }
            });
        } else {
            setRhythmItemList(rhythms);
            String usedRhythm = curAudioNode.usedRhythm;
            int position = MusicRhythmHelper.getIndexOfRhythm(usedRhythm, rhythms);
            // A stored usedRhythm found in the list is selected. Only when it is missing and auto
            // is on is the default auto rhythm chosen, so auto mode always has a selection. With
            // auto off and no match, -1 keeps the manual cuts.
            if (position < 0 && scAuto.isChecked()) {
                //自动的总是要选中一个的
                RhythmCutsItem autoRhythmItem = MusicRhythmHelper.calDefaultMusicRhythm(rhythms);
                String autoRhythm = autoRhythmItem.getRealName();
                position = MusicRhythmHelper.getIndexOfRhythm(autoRhythm, rhythms);
            }
            selectItemByPosition(position);
        }
    }

    /**
     * 处理添加或删除卡点
     */
    private void handleAddRemoveCuts() {
        // The waveform reports its centre node and whether a dot sits there. The button's icon,
        // btnAddRemoveState and tag follow those reports, so one button both adds and removes.
        wvMusic.setOnTimeLineChangedCallback(new MusicBeatsWaveScrollView.OnTimeLineChangedCallback() {
            // Repeated reports of the same node are dropped. lastTime is updated only while a
            // listener exists, so the first node seen after a listener is set is always reported.
            private long lastTime = -1;

            @Override
            public void onTimeLineChanged(long timeNode) {
                if (lastTime == timeNode) { //时间节点不变
                    return;
                }
                if (onBeatsListener != null) {
                    onBeatsListener.onTimeChange(TrackCalHelper.nodeToAxisTime(timeNode, curAudioNode));
                    lastTime = timeNode;
                }
            }

            @Override
            public void onAnnotatorDotReached(AnnotatorDot dot) {
                if (dot != null) {
                    // At a dot the button switches to remove mode and keeps that dot in its tag;
                    // elsewhere it switches to add mode.
                    setBtnRemoveStyle(btnAddRemove, dot);
                } else {
                    setBtnAddStyle(btnAddRemove);
                }
            }
        });
        btnAddRemove.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The centre time is in milliseconds, as AnnotatorDot times are, while cuts are stored
            // in seconds.
            int currentTime = wvMusic.getCenterTime();
            String usedRhythm = curAudioNode.usedRhythm;
            // Edits apply to the rhythm named by usedRhythm inside rhythmCuts. If it is absent, a
            // fresh empty manual rhythm is edited instead.
            RhythmCutsItem cutsItem = MusicRhythmHelper.getRhythmByName(usedRhythm, curAudioNode.rhythmCuts);
            if (cutsItem == null) {
                cutsItem = MusicRhythmHelper.createManualEmptyRhythm();
            }
            List<Double> cuts = cutsItem.getCuts();
            // Removal needs the dot stored in the button tag. Its time is rounded to two decimal
            // seconds in the same way as adds, so List.remove(Object) can match the stored Double;
            // for example 1500 ms becomes 1.5f, then "1.50", then 1.5.
            if (btnAddRemoveState == 1) {//删除卡点数据
                if (v.getTag() instanceof AnnotatorDot) {
                    try {
                        AnnotatorDot annotatorDot = (AnnotatorDot) v.getTag();
                        float time = annotatorDot.getTime() * 1.0f / 1000;
                        double cutTime = Double.parseDouble(String.format(Locale.US, "%.2f", time));
                        cuts.remove(Double.valueOf(cutTime));
                        wvMusic.removeAnnotator(annotatorDot);
                        setBtnAddStyle(btnAddRemove);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {//添加数据
                {
                    //在制定范围内如果找到，就不添加。
                    long safeStep = 100;
                    AnnotatorDot leftDot = wvMusic.findNearestAnnotatorDot(currentTime, false);
                    AnnotatorDot rightDot = wvMusic.findNearestAnnotatorDot(currentTime, true);
                    // A new dot is refused when either neighbour is closer than 100 ms. For
                    // example, a centre at 1050 with a dot at 1000 is rejected (50 < 100), while a
                    // centre at 1100 is accepted.
                    boolean isSafeDot = (leftDot != null && Math.abs(currentTime - leftDot.getTime()) < safeStep)
                            || (rightDot != null && Math.abs(rightDot.getTime() - currentTime) < safeStep);
                    if (isSafeDot) {
                        Logger.LOGE(TAG, "打点失败，至少间隔100ms centerTime=" + currentTime);
                        return;
                    }
                }
                try {
                    // The dot goes into the view before the cut goes into the list. The button
                    // then switches to remove mode for the new dot, so an immediate second tap
                    // removes it.
                    AnnotatorDot annotatorDot = new AnnotatorDot(currentTime);
                    wvMusic.addAnnotator(annotatorDot);
                    float time = currentTime * 1.0f / 1000;
                    double cutTime = Double.parseDouble(String.format(Locale.US, "%.2f", time));
                    cuts.add(cutTime);
                    setBtnRemoveStyle(btnAddRemove, annotatorDot);

                    soundPoolUtil.playSoundOnce(getContext(), "sound/tap.wav");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cuts are kept in ascending order and then merged back into rhythmCuts, which also
            // makes this rhythm the used one.
            Collections.sort(cuts, Double::compareTo);
            cutsItem.setCuts(cuts);
            updateCutsAndCallback(cutsItem);
        });
    }

    /**
     * 更新打点数据
     */
    private void updateCutsAndCallback(RhythmCutsItem cutsItem) {
        // The adapter row is refreshed only when the item is in the list, which the manual rhythm
        // never is. The JSON list and usedRhythm are updated in every case.
        int position = adapter.getItemIndex(cutsItem);
        if (position >= 0) {
            adapter.updateItem(position, cutsItem);
        }
        List<RhythmCutsItem> rhythms = MusicRhythmHelper.convertJsonToRhythms(curAudioNode.rhythmCuts);
        MusicRhythmHelper.updateRhythmCuts(cutsItem, rhythms);
        curAudioNode.rhythmCuts = MusicRhythmHelper.convertRhythmsToJson(rhythms);
        curAudioNode.usedRhythm = cutsItem.getRealName();
    }

    /**
     * 0 means the button adds a dot at the centre; 1 means it removes the dot held in its tag.
     * Only the two style methods below set it.
     */
    private int btnAddRemoveState;

    private synchronized void setBtnAddStyle(ImageButton imageButton) {
        imageButton.setImageResource(R.mipmap.ic_edit_beats_add);
        btnAddRemoveState = 0;
        imageButton.setTag(null);
    }

    private synchronized void setBtnRemoveStyle(ImageButton imageButton, AnnotatorDot annotatorDot) {
        imageButton.setImageResource(R.mipmap.ic_edit_beats_del);
        btnAddRemoveState = 1;
        imageButton.setTag(annotatorDot);
    }

    /**
     * 设置卡点列表数据
     */
    private void setRhythmItemList(List<RhythmCutsItem> rhythmCutsItems) {
        // A null list leaves the adapter as it is. The manual empty rhythm is removed from a copy
        // by equality with a fresh instance, so the caller's list keeps it. The adapter update is
        // posted to the main thread whatever thread calls this.
        if (rhythmCutsItems == null) return;
        List<RhythmCutsItem> itemList = new ArrayList<>(rhythmCutsItems);
        itemList.remove(MusicRhythmHelper.createManualEmptyRhythm());
        ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
            adapter.setList(itemList);
        });
    }

    /**
     * 更新是否自动扫描节奏点状态
     *
     * @param checked [false] 不扫描
     */
    private void checkSwitch(boolean checked) {
        Logger.LOGE(TAG, "===============checkSwitch==========checked=" + checked);
        // setChecked triggers the switch listener when the state changes. Switching off here
        // therefore also marks the node manual, and switching on fills the list with force.
        scAuto.setChecked(checked);
        View maskView = getMaskView();
        int visibility = checked ? View.GONE : View.VISIBLE;
        maskView.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(maskView, visibility);
    }

    private void selectItemByPosition(int selPosition) {
        // Runs on the main thread. A negative position clears the list selection and reloads the
        // rhythm named by usedRhythm, or an empty manual one; otherwise the adapter item is used.
        // usedRhythm then takes the name of the rhythm shown.
        ArchTaskExecutor.getMainThreadExecutor().execute(() -> {
            adapter.setSelectedPosition(selPosition);
            RhythmCutsItem rhythmItem;
            if (selPosition < 0) {
                rhythmItem = MusicRhythmHelper.getRhythmByName(curAudioNode.usedRhythm, curAudioNode.rhythmCuts);
                if (rhythmItem == null) {
                    rhythmItem = MusicRhythmHelper.createManualEmptyRhythm();
                }
            } else {
                rhythmItem = adapter.getItem(selPosition);
            }
            if (rhythmItem == null) {
                return;
            }
            setMusicAnnotators(rhythmItem);

            curAudioNode.usedRhythm = rhythmItem.getRealName();
        });
    }

    private void setMusicAnnotators(RhythmCutsItem rhythmCutsItem) {
        // A null cut list leaves the existing dots in place.
        List<Double> cuts = rhythmCutsItem.getCuts();
        if (cuts == null) return;
        List<AnnotatorDot> dots = new ArrayList<>();
        for (Double cut : cuts) {
            // Seconds become whole milliseconds by truncation; for example 2.5 becomes 2500.
            int ms = (int) (cut * 1000);
            AnnotatorDot annotatorDot = new AnnotatorDot(ms);
            dots.add(annotatorDot);
        }
        wvMusic.setAnnotatorDots(dots);
    }

    private void clearViewData() {
        // Clears the previous clip's list and dots before a new node is taken.
        adapter.setList(new ArrayList<>());
        wvMusic.clearAnnotator();
    }

    /**
     * 设置音乐信息
     */
    public void setMusicInfo(AudioNodeBean audioNode, long curTime) {
        Logger.LOGE(TAG, "===============setMusicInfo==audioNode=" + audioNode);
        // A null node is ignored, and the previous node and views stay as they are.
        if (audioNode == null) return;
        clearViewData();
        curAudioNode = audioNode;

        // Cached resample data is used when present. Otherwise the file is opened by content URI
        // or by a URI built from its path, and it is decoded into waveform data asynchronously.
        byte[] resampleData = AudioSampleDataUtil.getAudioResampleData(audioNode.getPath());
        if (resampleData != null && resampleData.length > 0) {
            AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(resampleData, audioNode.getClipStartTime(), audioNode.getClipDuration(), audioNode.getResourceDuration());
            updateWaveform(audioSampledData, audioNode, curTime);
        } else {
            ParcelFileDescriptor readFileDescriptor;
            if (FileUtils.isContentUri(Uri.parse(audioNode.getPath()))) {
                readFileDescriptor = FileUtils.getReadFileDescriptor(VidaApplication.getContext(), Uri.parse(audioNode.getPath()), "");
            } else {
                readFileDescriptor = FileUtils.getReadFileDescriptor(VidaApplication.getContext(), FileUtils.getUri(VidaApplication.getContext(), audioNode.getPath()), "");
            }
            // If the file cannot be opened, no waveform is drawn and the switch and list are not
            // set up, because updateWaveform does both.
            if (readFileDescriptor == null) {
                return;
            }
            WaveFormData.Factory factory = new WaveFormData.Factory(readFileDescriptor.getFileDescriptor(), audioNode.getResourceDuration());
            factory.build(new WaveFormData.Factory.Callback() {
                @Override
                public void onProgress(float progress) {
                    Logger.LOGE(TAG, "======================progress=" + progress);
                }

                @Override
                public void onComplete(WaveFormData waveFormData) {
                    // The descriptor is closed once decoding completes. Empty resample data stops
                    // before the waveform, switch and list are set.
                    IOUtils.closeQuietly(readFileDescriptor);
                    byte[] resampleData = AudioSampleDataUtil.getResampleDataFromWaveFormData(waveFormData);
                    if (resampleData.length <= 0) {
                        return;
                    }
                    AudioSampledData audioSampledData = AudioSampleDataUtil.convertToAudioSampleData(resampleData, audioNode.getClipStartTime(), audioNode.getClipDuration(), audioNode.getResourceDuration());
                    updateWaveform(audioSampledData, audioNode, curTime);
                }
            });
        }
    }

    private void updateWaveform(AudioSampledData audioSampledData, AudioNodeBean audioNode, long curTime) {
        wvMusic.setWaveFormData(audioSampledData, audioNode.getClipStartTime(), audioNode.getClipDuration());
        // The scroll to curTime is posted 100 ms later instead of run at once, after the waveform
        // data has been set.
        postDelayed(() -> {
            seek(curTime);
        }, 100);
        // The switch follows the stored rhythm, and the list is then filled without forcing a
        // fetch. Turning the switch on here can itself run a forced fill through the switch
        // listener.
        checkSwitch(MusicRhythmHelper.isAutoRhythm(audioNode.usedRhythm));
        fillRhythmsListAndSelect(false);
    }

    public void seek(long curTime) {
        wvMusic.scrollToTime(curTime);
    }

    /**
     * 显示分析弹框
     */
    private void showAnalysisDialog() {
        Context activityContext = getContext();
        // The dialog is created once and reused, and only when the context is a live Activity.
        if (analysisDialog == null && !isActivityInvalid(activityContext)) {
            analysisDialog = new MusicAnalysisDialog(activityContext);
        }
        if (analysisDialog == null) {
            return;
        }
        // The listener is installed again on every call. The dialog is shown and the timer started
        // only when the dialog is not already showing.
        analysisDialog.setOnClickListener(new MusicAnalysisDialog.OnClickListener() {
            @Override
            public void onSkip() {
                // Skip turns auto off, dismisses the dialog and cancels the timer.
                checkSwitch(false);
                dismissAnalysisDialog();
            }

            @Override
            public void onClose() {
                // Close also turns auto off, cancels the running upload task, and hides the dialog
                // and the timer without going through dismissAnalysisDialog.
                checkSwitch(false);
                AWSS3Util.getInstance().cancelUploadTask();
                if (analysisDialog != null && analysisDialog.isShowing()) {
                    analysisDialog.dismiss();
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        if (activityContext != null && !analysisDialog.isShowing() && !isActivityInvalid(getContext())) {
            analysisDialog.setAnalysisStyle();
            analysisDialog.setContentMessage(getResources().getString(R.string.media_edit_music_mir_loading_analyze));
            analysisDialog.show();
            VdsAgent.showDialog(analysisDialog);
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }

    private boolean isActivityInvalid(Context context) {
        // A null context or any context that is not an Activity counts as invalid, so the analysis
        // dialog is never created from one.
        if (context == null) return true;
        if (context instanceof Activity) {
            return ((Activity) context).isDestroyed();
        }
        return true;
    }

    /**
     * 隐藏分析弹框
     */
    private void dismissAnalysisDialog() {
        // Safe to call when no dialog exists; the timer is cancelled in every case.
        if (analysisDialog != null && analysisDialog.isShowing()) {
            analysisDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void showAnalysisTimeoutDialog() {
        // Only changes the open dialog to its timeout style and message. It neither dismisses the
        // dialog nor changes the switch.
        if (analysisDialog != null) {
            analysisDialog.setTimeoutStyle();
            analysisDialog.setContentMessage(getResources().getString(R.string.media_edit_music_mir_loading_tips));
        }
    }

    public void setOnBeatsListener(OnBeatsListener onBeatsListener) {
        this.onBeatsListener = onBeatsListener;
    }

    @Override
    int onInflateLayoutId() {
        return R.layout.dialog_edit_beats;
    }

}
