package com.peldezo.android.ui.videoeditor;

import static com.peldezo.android.ui.videoeditor.EditorHarness.open;
import static com.peldezo.android.ui.videoeditor.EditorHarness.savedDraft;
import static com.peldezo.android.ui.videoeditor.EditorHarness.settle;
import static com.peldezo.android.ui.videoeditor.EditorHarness.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peldezo.android.R;
import com.peldezo.android.module.videoeditor.manager.MusicDataManagerTest;
import com.peldezo.android.TestServer;
import com.peldezo.android.VidaApplication;
import com.peldezo.android.common.sound.SoundPoolUtil;
import com.peldezo.android.db.table.videoeditor.VideoProject;
import com.peldezo.android.module.aws.AWSS3Util;
import com.peldezo.android.module.videoeditor.manager.MusicDataManager;
import com.peldezo.android.module.videoeditor.meta_data.asset.BaseAsset;
import com.peldezo.android.module.videoeditor.meta_data.audio.AudioNode;
import com.peldezo.android.module.videoeditor.meta_data.track.AudioTrack;
import com.peldezo.android.module.videoeditor.meta_data.video.VideoNode;
import com.peldezo.android.module.videoeditor.multitrack.audio.AnnotatorWaveView;
import com.peldezo.android.module.videoeditor.multitrack.track_group.view.BaseTrackView;
import com.peldezo.android.module.videoeditor.music.ExtractedMusicEntity;
import com.peldezo.android.ui.album.AlbumActivity;
import com.peldezo.android.ui.album.model.AlbumItem;
import com.peldezo.android.ui.musiclib.MusicListActivity;
import com.peldezo.android.ui.videoeditor.adapter.BeatsListAdapter;
import com.peldezo.android.ui.videoeditor.bean.RhythmCutsItem;
import com.peldezo.android.ui.videoeditor.dialog.edit.MusicBeatsDialog;
import com.peldezo.android.ui.videoeditor.helper.MusicMirCalHelper;
import com.peldezo.android.ui.videoeditor.helper.MusicRhythmHelper;
import com.peldezo.android.ui.videoeditor.viewmodel.manager.listener.OnDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import stubs.mediastore.MediaFolder;
import stubs.mediastore.TrackFeeder;

/**
 * Music in EditActivity as a user works it: Music -> Add takes a track from the library, Music ->
 * Extract takes a video's sound; on the draft's music clip (a 4 s click track) Music shows the
 * audio track, a tap selects the clip and its menu (split, delete, volume, fade, beats, align)
 * changes it through the app's commands, which save the draft.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAudioClipTest {

    private String musicPath;

    /** The saved draft gets a music track: one 4 s clip from the start. */
    @Before
    public void saveDraftWithMusic() throws Exception {
        EditorHarness.saveDraft();
        String path = musicPath = MusicDataManagerTest.writeClickTrack(new File(VidaApplication.getContext().getFilesDir(), "clicks.wav")).getAbsolutePath();
        AudioNode music = new AudioNode();
        music.setAsset(new BaseAsset(path, path, "audio/wav", 0, 4000, 4000, "clicks"));
        music.setDisplayName("clicks");
        music.setVolume(0.5f);
        music.setStartTime(0);
        music.setEndTime(4000);
        // no beats yet: what the editor gives a track taken from a video
        music.setUsedRhythm(MusicRhythmHelper.RHYTHM_MANUAL);
        music.setRhythmCuts(MusicRhythmHelper.convertRhythmsToJson(java.util.Collections.singletonList(MusicRhythmHelper.createManualEmptyRhythm())));
        List<AudioNode> nodes = new ArrayList<>();
        nodes.add(music);
        AudioTrack track = new AudioTrack();
        track.setAudioType(0);
        track.setAudioNodes(nodes);
        VideoProject draft = savedDraft();
        List<AudioTrack> tracks = new ArrayList<>(draft.getAudioTracks());
        tracks.add(0, track);
        draft.setAudioTracks(tracks);
        draft.save();
        // the track came from the library (a track extracted from a video), so the library knows it
        ExtractedMusicEntity entity = new ExtractedMusicEntity();
        entity.setDisplayName("clicks");
        entity.setPath(path);
        entity.setMime("audio/wav");
        entity.setDuration(4000);
        MusicDataManager.getInstance().saveMusicSync(entity);
    }

    /** The device's media framework: an extractor opened on a file descriptor reads that file. */
    private static void extractorReadsTheOpenedFile() {
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                java.lang.reflect.Field number = FileDescriptor.class.getDeclaredField("fd");
                number.setAccessible(true);
                return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
            } catch (Exception e) {
                return fd.toString();
            }
        });
    }

    private static List<AudioNode> savedMusic() {
        AudioTrack track = savedDraft().getAudioTrack(0);
        return track == null ? new ArrayList<>() : track.getAudioNodes();
    }

    /** Music: the audio track shows; a tap on its clip selects it. */
    private static OnDataProvider openAndSelectMusic(Activity activity) {
        tapMenu(activity, 1280);
        ViewGroup group = activity.findViewById(R.id.mtg_track_group);
        BaseTrackView clip = EditorHarness.find(group, BaseTrackView.class);
        assertNotNull("music clip on the track", clip);
        clip.performClick();
        settle();
        return (OnDataProvider) activity;
    }

    /** Drags the timeline sideways by the given pixels (negative = towards later times). */
    private static void scrub(Activity activity, int dx) {
        View timeline = activity.findViewById(R.id.hsc_container);
        long t = android.os.SystemClock.uptimeMillis();
        float x = timeline.getWidth() / 2f, y = timeline.getHeight() / 2f;
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    @Test
    public void musicAddOpensTheLibraryAndTheTrackItHandsBackIsAdded() {
        Activity activity = open().get();
        tapMenu(activity, 1280);   // Music
        tapMenu(activity, 1296);   // Add
        Intent library = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), library.getComponent().getClassName());
        // the library's "use" (MusicListActivityTest) makes the chosen track the current music
        MusicDataManager.getInstance().setCurrentMusic(MusicDataManager.getInstance().queryMusicByPath(musicPath), 3);
        settle(() -> savedMusic().size() == 2);
        assertEquals(2, savedMusic().size());
        AudioNode added = savedMusic().get(1);
        assertEquals(musicPath, added.getAsset().getPath());
        assertEquals(4000, added.getEndTimeInMill() - added.getStartTimeInMill());
        assertNotNull(MusicRhythmHelper.getRhythmByName(MusicRhythmHelper.RHYTHM_MANUAL, added.getRhythmCuts()));
    }

    /**
     * Music -> Extract: the album picks a video of the gallery (a real 1 s H.264/AAC file, its sound
     * a 22.05 kHz sine), its sound is taken out, put on the draft and kept in the library.
     */
    @Test
    public void extractTakesTheSoundOfAVideoOntoTheDraftAndIntoTheLibrary() throws Exception {
        MediaFolder gallery = new MediaFolder();
        File video = new File(gallery.dir, "Camera/party.mp4");
        video.getParentFile().mkdirs();
        Files.copy(getClass().getResourceAsStream("/media/sound.mp4"), video.toPath());
        TrackFeeder.install();
        Uri uri;
        try (Cursor row = VidaApplication.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, null, null, null)) {
            row.moveToFirst();
            uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        }

        Activity activity = open().get();
        tapMenu(activity, 1280);   // Music
        tapMenu(activity, 1312);   // Extract
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(AlbumActivity.FLAG_VIDEO, album.intent.getIntExtra("flags", 0));
        // the album hands back the chosen video (AlbumActivityTest covers the picking)
        AlbumItem chosen = new AlbumItem();
        chosen.uri = uri;
        chosen.mimeType = "video/mp4";
        chosen.duration = 1000;
        ArrayList<AlbumItem> items = new ArrayList<>();
        items.add(chosen);
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("items", items));

        settle(() -> savedMusic().size() == 2);
        assertEquals(2, savedMusic().size());
        AudioNode extracted = savedMusic().get(1);
        assertEquals(1046, extracted.getEndTimeInMill() - extracted.getStartTimeInMill()); // the sound track's length
        // the file holds the video's 23 AAC frames (3297 bytes; CRC as ffmpeg copies the packets out)
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(Paths.get(extracted.getAsset().getPath())));
        assertEquals(3683412436L, crc.getValue());
        settle(() -> MusicDataManager.getInstance().queryMusicByPath(extracted.getAsset().getPath()) != null);
        assertEquals(1046, MusicDataManager.getInstance().queryMusicByPath(extracted.getAsset().getPath()).getDuration());
    }

    @Test
    public void splitThenUndoRestoresTheClip() {
        Activity activity = open().get();
        scrub(activity, -200);
        OnDataProvider editor = openAndSelectMusic(activity);
        tapMenu(activity, 12336);   // Split at the playhead
        settle(() -> savedMusic().size() == 2);
        assertEquals(2, savedMusic().size());
        long cut = savedMusic().get(0).getEndTimeInMill();
        assertTrue("cut inside the clip: " + cut, cut > 0 && cut < 4000);
        assertEquals(cut, savedMusic().get(1).getStartTimeInMill());
        assertEquals(cut, savedMusic().get(1).getAsset().getClipStartTimeInMill());

        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle(() -> savedMusic().size() == 1);
        assertEquals(1, editor.getAudioTrack(0).getAudioNodes().size());
        assertEquals(4000, savedMusic().get(0).getEndTimeInMill());
    }

    /** The music clips on the track, left to right. */
    private static List<BaseTrackView> clips(Activity activity) {
        ViewGroup content = (ViewGroup) EditorHarness.find(activity.findViewById(R.id.mtg_track_group), BaseTrackView.class).getParent();
        List<BaseTrackView> clips = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BaseTrackView) {
                clips.add((BaseTrackView) content.getChildAt(i));
            }
        }
        clips.sort((l, r) -> Float.compare(l.getX(), r.getX()));
        return clips;
    }

    /**
     * The split clip's first part deleted and put back, the second part selected, the delete redone:
     * the second part is still the selected one, and a tap lets it go.
     */
    @Test
    public void aTapLetsTheSelectedClipGoAfterAnEarlierOneIsRemoved() {
        Activity activity = open().get();
        scrub(activity, -200);
        openAndSelectMusic(activity);
        tapMenu(activity, 12336);   // Split
        settle(() -> savedMusic().size() == 2);
        clips(activity).get(0).performClick();
        settle();
        tapMenu(activity, 12384);   // Delete the first part
        settle(() -> savedMusic().size() == 1);
        activity.findViewById(R.id.btn_edit_undo).performClick();
        settle(() -> savedMusic().size() == 2);
        clips(activity).get(1).performClick();
        settle();

        activity.findViewById(R.id.btn_edit_redo).performClick();
        settle(() -> savedMusic().size() == 1);
        BaseTrackView second = clips(activity).get(0);
        assertTrue(second.isViewSelectState());
        second.performClick();
        settle();
        assertFalse(second.isViewSelectState());
    }

    /**
     * Beats: the clip has none yet, so switching "auto" on uploads the track and asks the server
     * for its beats (stand-in tempo 120: a beat every 0.5 s from 0.25 s); apply keeps them on the
     * clip, and Align puts the photo clips' ends on them.
     */
    @Test
    public void beatsArriveAndAlignPutsTheCutsOnThem() {
        TestServer.ensureStarted();
        AWSS3Util.getInstance().initClientAndFetchAwsKeys();   // what Home's preparation does
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12352);   // Beats
        MusicBeatsDialog beats = EditorHarness.find(activity.getWindow().getDecorView(), MusicBeatsDialog.class);
        assertNotNull(beats);
        RecyclerView rhythms = beats.findViewById(R.id.rv_rhythm);
        beats.findViewById(R.id.sv_mir_switch).performClick();
        settle(() -> rhythms.getAdapter().getItemCount() > 0);
        BeatsListAdapter listed = (BeatsListAdapter) rhythms.getAdapter();
        int beat = 0;
        while (beat < listed.getItemCount() && !MusicRhythmHelper.RHYTHM_BEATS.equals(listed.getItem(beat).getRealName())) beat++;
        EditorHarness.tapItem(rhythms, beat);   // every beat, not the default (every bar)
        beats.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedMusic().get(0).getRhythmCuts() != null);
        AudioNode music = savedMusic().get(0);
        RhythmCutsItem used = MusicRhythmHelper.getRhythmByName(music.getUsedRhythm(), music.getRhythmCuts());
        assertNotNull(music.getUsedRhythm(), used);
        List<Double> cuts = used.getCuts();
        assertEquals(MusicRhythmHelper.RHYTHM_BEATS, used.getRealName());
        assertEquals(0.75, cuts.get(0), 0.02);
        assertEquals(0.5, cuts.get(1) - cuts.get(0), 0.02);

        tapMenu(activity, 12368);   // Align
        List<VideoNode> clips = savedDraft().getVideoTrack(0).getNodes();
        for (int i = 0; i < clips.size() - 1; i++) {
            long end = clips.get(i).getEndTimeInMill();
            assertTrue("clip " + i + " ends on a beat: " + end + " " + cuts,
                    cuts.stream().anyMatch(b -> Math.abs(b * 1000 - end) <= 1));
        }
    }

    /** A track whose first bar starts at 0: its beats are the first beat cuts, in order. */
    @Test
    public void beatCutsStartWithTheFirstBarsBeats() {
        String mir = "{\"beats\":[0,0.5,1,1.5,2,2.5,3,3.5,4],\"bars\":[{\"energy\":0.3,\"beats\":[0,0.5,1,1.5,2]},"
                + "{\"energy\":0.3,\"beats\":[2,2.5,3,3.5,4]}],\"sections\":[{\"start\":0,\"end\":4,\"energy\":0.3}]}";
        List<Double> cuts = MusicRhythmHelper.parseMusicRhythms(VidaApplication.getContext(), mir).get(MusicRhythmHelper.RHYTHM_BEATS).getCuts();
        assertEquals(java.util.Arrays.asList(0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5), cuts);
    }

    /** The beats of a track shorter than 0.1 s (one short section) are adjusted, and that ends. */
    @Test
    public void beatsOfAVeryShortTrackAreAdjusted() throws Exception {
        String mir = "{\"beats\":[0,0.08],\"bars\":[{\"energy\":0.3,\"beats\":[0,0.08]}],\"sections\":[{\"start\":0,\"end\":0.08,\"energy\":0.3}]}";
        String[] adjusted = new String[1];
        Thread adjust = new Thread(() -> adjusted[0] = MusicMirCalHelper.getAdjustedMirInfo(mir));
        adjust.setDaemon(true);
        adjust.start();
        adjust.join(10000);
        assertNotNull("adjusting never ends", adjusted[0]);
    }

    /** The device decodes the music file to its PCM, so the lane can draw its waveform. */
    private void musicDecodesToItsPcm() throws Exception {
        extractorReadsTheOpenedFile();
        MediaFormat pcm = MediaFormat.createAudioFormat("audio/raw", 44100, 1);
        pcm.setLong(MediaFormat.KEY_DURATION, 4_000_000L);
        byte[] wav = Files.readAllBytes(Paths.get(musicPath));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(musicPath), pcm, java.util.Arrays.copyOfRange(wav, 44, wav.length));
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    /**
     * Beats by hand: the device decodes the track (its PCM), so the lane and the beats panel show
     * its waveform; the panel opens at the playhead and "+" puts a beat there, which apply keeps.
     */
    @Test
    public void aBeatTappedInByHandIsSavedOnTheClip() throws Exception {
        musicDecodesToItsPcm();

        Activity activity = open().get();
        scrub(activity, -200);
        OnDataProvider editor = openAndSelectMusic(activity);
        long playhead = com.peldezo.android.module.videoeditor.multitrack.logic.TrackCalHelper.frameToTime(editor.getCurrentFrame());
        ViewGroup lane = activity.findViewById(R.id.atg_audio_track);   // the music lane under the clips
        settle(() -> lane.getChildAt(0) instanceof AnnotatorWaveView);
        assertTrue("waveform in the lane", lane.getChildAt(0) instanceof AnnotatorWaveView);

        tapMenu(activity, 12352);   // Beats
        MusicBeatsDialog beats = EditorHarness.find(activity.getWindow().getDecorView(), MusicBeatsDialog.class);
        beats.findViewById(R.id.btn_add_remove).performClick();
        // "+" plays the tap sound the panel loads with openFd, which needs the asset stored uncompressed
        assertTrue(activity.getAssets().openFd(SoundPoolUtil.SOUND_TAP_NAME).getLength() > 0);
        beats.findViewById(R.id.btn_apply).performClick();
        settle(() -> savedMusic().get(0).getRhythmCuts() != null);
        AudioNode music = savedMusic().get(0);
        assertEquals(MusicRhythmHelper.RHYTHM_MANUAL, music.getUsedRhythm());
        List<Double> cuts = MusicRhythmHelper.getRhythmByName(MusicRhythmHelper.RHYTHM_MANUAL, music.getRhythmCuts()).getCuts();
        assertEquals(1, cuts.size());
        assertEquals(playhead / 1000.0, cuts.get(0), 0.05);
    }

    /** A music clip whose file is gone: the lane still shows the waveform, with the other clip's. */
    @Test
    public void aClipWhoseFileIsGoneLeavesTheWaveformShown() throws Exception {
        musicDecodesToItsPcm();
        String gonePath = new File(VidaApplication.getContext().getFilesDir(), "gone.wav").getAbsolutePath();
        AudioNode gone = new AudioNode();
        gone.setAsset(new BaseAsset(gonePath, gonePath, "audio/wav", 0, 2000, 2000, "gone"));
        gone.setStartTime(4000);
        gone.setEndTime(6000);
        VideoProject draft = savedDraft();
        List<AudioTrack> tracks = new ArrayList<>(draft.getAudioTracks());
        List<AudioNode> nodes = new ArrayList<>(tracks.get(0).getAudioNodes());
        nodes.add(gone);
        tracks.get(0).setAudioNodes(nodes);
        draft.setAudioTracks(tracks);
        draft.save();

        Activity activity = open().get();
        tapMenu(activity, 1280);   // Music
        ViewGroup lane = activity.findViewById(R.id.atg_audio_track);
        settle(() -> lane.getChildAt(0) instanceof AnnotatorWaveView);
        assertTrue("waveform in the lane", lane.getChildAt(0) instanceof AnnotatorWaveView);
    }

    private static String toast() {
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** With the playhead on the clip's start there is nothing to split off: the clip stays whole. */
    @Test
    public void splitOnTheClipStartIsRefused() {
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12336);
        assertEquals(activity.getString(R.string.edit_can_not_clip), toast());
        assertEquals(1, savedMusic().size());
    }

    /** A clip without beats has nothing to align to: the photo clips keep their lengths. */
    @Test
    public void alignWithoutBeatsIsRefused() {
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12368);
        assertEquals(activity.getString(R.string.edit_music_align_action_failed), toast());
        assertEquals(2000, savedDraft().getVideoTrack(0).getNodes().get(0).getEndTimeInMill());
    }

    @Test
    public void deleteRemovesTheClip() {
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12384);   // Delete
        settle(() -> savedMusic().isEmpty());
        assertTrue(savedMusic().isEmpty());
    }

    @Test
    public void fadeInAndOutAreSavedAndToggleOff() {
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12320);   // Fade
        tapMenu(activity, 12321);   // Fade in
        tapMenu(activity, 12322);   // Fade out
        settle(() -> savedMusic().get(0).getFadeOutMill() > 0);
        assertEquals(1000, savedMusic().get(0).getFadeInMill());
        assertEquals(1000, savedMusic().get(0).getFadeOutMill());

        tapMenu(activity, 12321);   // a second tap takes the fade in away
        settle(() -> savedMusic().get(0).getFadeInMill() == 0);
        assertEquals(0, savedMusic().get(0).getFadeInMill());
        assertEquals(1000, savedMusic().get(0).getFadeOutMill());
    }

    @Test
    public void longPressAndDragMovesTheClipLater() {
        Activity activity = open().get();
        tapMenu(activity, 1280);
        BaseTrackView clip = EditorHarness.find(activity.findViewById(R.id.mtg_track_group), BaseTrackView.class);
        long t = android.os.SystemClock.uptimeMillis();
        float x = clip.getWidth() / 2f, y = clip.getHeight() / 2f;
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        clip.performLongClick();
        for (int i = 1; i <= 10; i++) {
            clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + i * 50, MotionEvent.ACTION_MOVE, x + 10 * i, y, 0));
        }
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x + 100, y, 0));
        settle(() -> savedMusic().get(0).getStartTimeInMill() > 0);
        AudioNode moved = savedMusic().get(0);
        assertTrue("moved later: " + moved.getStartTimeInMill(), moved.getStartTimeInMill() >= 400 && moved.getStartTimeInMill() <= 800);
        assertEquals(4000, moved.getEndTimeInMill() - moved.getStartTimeInMill());
    }

    @Test
    public void volumeSetInTheDialogIsSaved() {
        Activity activity = open().get();
        openAndSelectMusic(activity);
        tapMenu(activity, 12304);   // Volume
        com.peldezo.android.widget.BubbleSeekBar bar = activity.findViewById(R.id.bsb_volume);
        assertNotNull(bar);
        bar.setProgress(80);
        activity.findViewById(R.id.btn_confirm).performClick();
        settle(() -> Math.abs(savedMusic().get(0).getVolume() - 0.8f) < 0.001f);
        assertEquals(0.8f, savedMusic().get(0).getVolume(), 0.001f);
    }
}
