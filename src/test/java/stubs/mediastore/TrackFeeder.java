/*
 * Stand-in for the device's media framework reading media files (the demuxer behind
 * MediaExtractor and MediaMetadataRetriever). Robolectric's MediaExtractor reads no file: it only
 * holds the tracks given to it through ShadowMediaExtractor.addTrack (its retriever: the metadata
 * given through addMetadata). This reads the tracks of MP4 files (H.264 video, AAC
 * sound: format with csd, duration from mdhd, the samples' bytes from the sample tables) and gives
 * them to it, with the video's size and the duration to the retriever: for the files of
 * -Dpeldezo.media.dir under their paths and media store uris at once,
 * and for any other file when an extractor opens it by descriptor (DataSource's descriptor
 * transform). Robolectric's MediaMuxer writes the bare samples it gets, so a file holding exactly
 * the samples of a sound track read here (the app's extracted music) gets that track's format.
 * It uses Robolectric's shadows, so it lives with the tests' code; the start command installs it.
 */
package stubs.mediastore;

import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrackFeeder {
    private static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final Set<String> fed = new HashSet<>();
    /** The sound tracks read so far: {format, samples}. */
    private static final List<Object[]> sounds = new ArrayList<>();

    /** Feeds the media folder's videos and audio now, and other files as extractors open them. */
    public static synchronized void install() {
        fed.clear();
        sounds.clear();
        for (File file : FolderMediaStore.listFiles()) {
            String mime = FolderMediaStore.mimeOf(file.getName());
            if (mime.startsWith("image/")) continue;
            String kind = mime.startsWith("video/") ? "video/media/" : "audio/media/";
            long id = FolderMediaStore.idOf(file);
            feed(file, file.getAbsolutePath(), Uri.fromFile(file).toString(),
                    "content://media/external/" + kind + id, "content://media/external/file/" + id);
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String path = pathOf(fd);
            if (path == null) return fd.toString() + offset;
            feed(new File(path), path);
            return path;
        });
    }

    private static synchronized void feed(File file, String... sources) {
        if (fed.contains(sources[0]) || !file.isFile()) return;
        List<Object[]> tracks;
        try {
            tracks = readMp4(file);
            if (tracks.isEmpty()) tracks = muxed(file);
        } catch (IOException | RuntimeException e) {
            return; // not a file read here: no tracks, as before
        }
        if (tracks.isEmpty()) return;
        for (String source : sources) {
            fed.add(source);
            long durationUs = 0;
            for (Object[] track : tracks) {
                MediaFormat format = (MediaFormat) track[0];
                ShadowMediaExtractor.addTrack(DataSource.toDataSource(source), format, (byte[]) track[1]);
                // and the metadata a device's MediaMetadataRetriever reads from the same file
                if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(format.getInteger(MediaFormat.KEY_WIDTH)));
                    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(format.getInteger(MediaFormat.KEY_HEIGHT)));
                }
                durationUs = Math.max(durationUs, format.getLong(MediaFormat.KEY_DURATION));
            }
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(source), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationUs / 1000));
        }
    }

    /** The path of an open descriptor, as the system names it. */
    private static String pathOf(FileDescriptor fd) {
        try {
            Field number = FileDescriptor.class.getDeclaredField("fd");
            number.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number.getInt(fd))).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Object[]> muxed(File file) throws IOException {
        List<Object[]> tracks = new ArrayList<>();
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (Object[] sound : sounds) {
            if (Arrays.equals((byte[]) sound[1], bytes)) {
                tracks.add(sound);
                break;
            }
        }
        return tracks;
    }

    /** The H.264 and AAC tracks of an MP4 file: {format, samples}. */
    private static List<Object[]> readMp4(File file) throws IOException {
        List<Object[]> tracks = new ArrayList<>();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long[] moov = child(in, new long[]{0, in.length()}, "moov");
            for (long[] trak : moov == null ? new ArrayList<long[]>() : children(in, moov, "trak")) {
                long[] mdia = child(in, trak, "mdia");
                long[] hdlr = child(in, mdia, "hdlr"), mdhd = child(in, mdia, "mdhd");
                long[] stbl = child(in, child(in, mdia, "minf"), "stbl");
                long[] stsd = child(in, stbl, "stsd");
                if (hdlr == null || mdhd == null || stsd == null) continue;
                in.seek(hdlr[0] + 8);
                String handler = type(in.readInt());
                in.seek(stsd[0] + 8); // the first sample entry
                long entryEnd = stsd[0] + 8 + in.readInt();
                String entry = type(in.readInt());
                MediaFormat format;
                if (handler.equals("soun") && entry.equals("mp4a")) {
                    in.seek(stsd[0] + 8 + 16);
                    int version = in.readUnsignedShort(); // QuickTime's version 1 adds 16 bytes
                    in.seek(stsd[0] + 8 + 24);
                    int channels = in.readUnsignedShort();
                    in.seek(stsd[0] + 8 + 32);
                    format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, in.readUnsignedShort(), channels);
                    long[] esds = child(in, new long[]{stsd[0] + 8 + 36 + (version == 1 ? 16 : 0), entryEnd}, "esds");
                    byte[] config = esds == null ? new byte[0] : audioSpecificConfig(in, esds);
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(config));
                    // rate and channels as the config gives them, which a device's extractor prefers to the entry's
                    int rate = config.length < 2 || (config[0] & 0xff) >> 3 == 31 ? 15 : (config[0] & 7) << 1 | (config[1] & 0xff) >> 7;
                    int layout = rate < AAC_RATES.length ? (config[1] >> 3) & 15 : 0;
                    if (rate < AAC_RATES.length) format.setInteger(MediaFormat.KEY_SAMPLE_RATE, AAC_RATES[rate]);
                    if (layout >= 1 && layout <= 6) format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, layout);
                } else if (handler.equals("vide") && (entry.equals("avc1") || entry.equals("avc3"))) {
                    in.seek(stsd[0] + 8 + 32);
                    format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, in.readUnsignedShort(), in.readUnsignedShort());
                    long[] avcC = child(in, new long[]{stsd[0] + 8 + 86, entryEnd}, "avcC");
                    if (avcC != null) {
                        in.seek(avcC[0] + 5);
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(nals(in, in.readUnsignedByte() & 31))); // SPS
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(nals(in, in.readUnsignedByte()))); // PPS
                    }
                } else {
                    continue;
                }
                in.seek(mdhd[0]);
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                format.setLong(MediaFormat.KEY_DURATION, duration * 1_000_000 / timescale);
                byte[] samples = samples(in, stbl);
                if (handler.equals("soun")) {
                    // Robolectric's extractor hands out the bytes in reads as large as the buffer, put
                    // at its position; the app's extract loop (VideoExtractor) reads twice into one
                    // buffer of this size, which a device, writing each sample at the given offset,
                    // allows: room for the whole track twice keeps both reads in the buffer.
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2 * samples.length);
                    sounds.add(new Object[]{format, samples});
                }
                tracks.add(new Object[]{format, samples});
            }
        }
        return tracks;
    }

    /** The samples' bytes in order, from the sample sizes (stsz), chunks (stsc) and chunk offsets (stco/co64). */
    private static byte[] samples(RandomAccessFile in, long[] stbl) throws IOException {
        long[] stsz = child(in, stbl, "stsz"), stsc = child(in, stbl, "stsc"), stco = child(in, stbl, "stco");
        long[] co64 = child(in, stbl, "co64");
        in.seek(stsz[0] + 4);
        int fixed = in.readInt();
        int[] sizes = new int[in.readInt()];
        for (int i = 0; i < sizes.length; i++) sizes[i] = fixed != 0 ? fixed : in.readInt();
        in.seek((stco != null ? stco : co64)[0] + 4);
        long[] chunks = new long[in.readInt()];
        for (int i = 0; i < chunks.length; i++) chunks[i] = stco != null ? in.readInt() & 0xffffffffL : in.readLong();
        in.seek(stsc[0] + 4);
        int[][] runs = new int[in.readInt()][]; // first chunk (from 1), samples per chunk, description
        for (int i = 0; i < runs.length; i++) runs[i] = new int[]{in.readInt(), in.readInt(), in.readInt()};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int sample = 0;
        for (int c = 0; c < chunks.length && sample < sizes.length; c++) {
            int perChunk = 0;
            for (int[] run : runs) if (run[0] <= c + 1) perChunk = run[1];
            in.seek(chunks[c]);
            for (int k = 0; k < perChunk && sample < sizes.length; k++) {
                byte[] bytes = new byte[sizes[sample++]];
                in.readFully(bytes);
                out.write(bytes);
            }
        }
        return out.toByteArray();
    }

    /** The AAC AudioSpecificConfig in an esds box: ES descriptor (3) > decoder config (4) > specific info (5). */
    private static byte[] audioSpecificConfig(RandomAccessFile in, long[] esds) throws IOException {
        in.seek(esds[0] + 4);
        if (in.readUnsignedByte() != 3) return new byte[0];
        length(in);
        in.skipBytes(2);
        int flags = in.readUnsignedByte();
        if ((flags & 0x80) != 0) in.skipBytes(2);
        if ((flags & 0x40) != 0) in.skipBytes(in.readUnsignedByte());
        if ((flags & 0x20) != 0) in.skipBytes(2);
        if (in.readUnsignedByte() != 4) return new byte[0];
        length(in);
        in.skipBytes(13);
        if (in.readUnsignedByte() != 5) return new byte[0];
        byte[] config = new byte[length(in)];
        in.readFully(config);
        return config;
    }

    private static int length(RandomAccessFile in) throws IOException {
        int length = 0, b;
        do {
            b = in.readUnsignedByte();
            length = length << 7 | b & 0x7f;
        } while ((b & 0x80) != 0);
        return length;
    }

    /** count parameter sets of an avcC box, each behind a start code, as a device's extractor gives them. */
    private static byte[] nals(RandomAccessFile in, int count) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            byte[] nal = new byte[in.readUnsignedShort()];
            in.readFully(nal);
            out.write(new byte[]{0, 0, 0, 1});
            out.write(nal);
        }
        return out.toByteArray();
    }

    private static long[] child(RandomAccessFile in, long[] parent, String type) throws IOException {
        List<long[]> found = parent == null ? new ArrayList<>() : children(in, parent, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The boxes of a type directly inside [start, end): each as {body start, end}. */
    private static List<long[]> children(RandomAccessFile in, long[] parent, String type) throws IOException {
        List<long[]> found = new ArrayList<>();
        long pos = parent[0];
        while (pos + 8 <= parent[1]) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String t = type(in.readInt());
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = parent[1] - pos;
            }
            if (size < header) break;
            if (t.equals(type)) found.add(new long[]{pos + header, pos + size});
            pos += size;
        }
        return found;
    }

    private static String type(int t) {
        return new String(new byte[]{(byte) (t >> 24), (byte) (t >> 16), (byte) (t >> 8), (byte) t}, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}
