/*
 * Stand-in for the device's media store (the "media" content provider of Android), which
 * Robolectric does not provide. It serves the photos, videos and audio files found in the folder
 * named by the system property peldezo.media.dir (each sub-folder is a bucket/album) and the new
 * items the app saves, which lie in the device's external storage as on a device, with the
 * columns of MediaStore: rows are laid into an in-memory SQLite table on each query, so the
 * caller's projection, selection and sort order work as on a device. openFile opens the file.
 * Register it under Robolectric with Robolectric.setupContentProvider(FolderMediaStore.class, "media").
 */
package stubs.mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FolderMediaStore extends ContentProvider {
    public static final String DIR_PROPERTY = "peldezo.media.dir";

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "media_type",
            "_size", "width", "height", "duration", "orientation", "date_added", "date_modified",
            "bucket_id", "bucket_display_name", "album_id", "artist", "album"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> seg = uri.getPathSegments();
        // content://media/<volume>/{images|video}/thumbnails: no thumbnails are kept, callers decode the file
        if (seg.size() > 2 && "thumbnails".equals(seg.get(2))) {
            return new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
        }
        // content://media/<volume>/{images|video|audio}/media[/id] or content://media/<volume>/file[/id]
        String kind = seg.size() > 1 ? seg.get(1) : "file";
        String id = null;
        if ("file".equals(kind) && seg.size() > 2) id = seg.get(2);
        else if (seg.size() > 3) id = seg.get(3);
        int mediaType = "images".equals(kind) ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : "video".equals(kind) ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : "audio".equals(kind) ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO : 0;

        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER,"
                + " duration INTEGER, orientation INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, album_id INTEGER, artist TEXT, album TEXT)");
        for (File file : listFiles()) {
            ContentValues row = row(file);
            if (row == null) continue;
            if (mediaType != 0 && row.getAsInteger("media_type") != mediaType) continue;
            if (id != null && !id.equals(String.valueOf(row.getAsLong("_id")))) continue;
            db.insert("files", null, row);
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = find(uri);
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        File file = find(uri);
        return file == null ? null : mimeOf(file.getName());
    }

    /**
     * A new item (the app saving a video into the gallery): an empty file named by
     * _display_name in the relative_path (by default Movies, Pictures or Music by kind) of the
     * device's external storage, where a device's media store puts it,
     * which the caller then writes through openFile. A row naming an existing file of the folder
     * by _data just gets that file's uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || values == null) return null;
        List<String> seg = uri.getPathSegments();
        String volume = seg.isEmpty() ? "external" : seg.get(0);
        String kind = seg.size() > 1 ? seg.get(1) : "file";
        File file;
        String data = values.getAsString("_data");
        if (data != null && new File(data).exists() && new File(data).getAbsolutePath().startsWith(new File(dir).getAbsolutePath())) {
            file = new File(data);
        } else {
            String name = values.getAsString("_display_name");
            if (name == null || name.isEmpty()) return null;
            String rel = values.getAsString("relative_path");
            if (rel == null) rel = "images".equals(kind) ? "Pictures" : "audio".equals(kind) ? "Music" : "Movies";
            file = new File(new File(Environment.getExternalStorageDirectory(), rel), name);
            try {
                file.getParentFile().mkdirs();
                if (!file.exists() && !file.createNewFile()) return null;
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.parse("content://media/" + volume + "/" + kind + ("file".equals(kind) ? "/" : "/media/") + idOf(file));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = find(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The file whose id is the last segment of the uri. */
    public static File find(Uri uri) {
        String last = uri.getLastPathSegment();
        for (File file : listFiles()) {
            if (String.valueOf(idOf(file)).equals(last)) return file;
        }
        return null;
    }

    /** The folder's files, then the media in the device's external storage (less its Android folder of app data). */
    public static List<File> listFiles() {
        List<File> out = new ArrayList<>();
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null) {
            collect(new File(dir), out);
            collect(Environment.getExternalStorageDirectory(), out);
        }
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.equals(new File(Environment.getExternalStorageDirectory(), "Android"))) collect(f, out);
            } else if (mimeOf(f.getName()) != null && !out.contains(f)) out.add(f);
        }
    }

    static long idOf(File file) {
        return (file.getAbsolutePath().hashCode() & 0x7fffffffL) + 1;
    }

    static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "bmp": return "image/bmp";
            case "mp4":
            case "m4v": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mov": return "video/quicktime";
            case "webm": return "video/webm";
            case "mkv": return "video/x-matroska";
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "aac": return "audio/aac";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            default: return null;
        }
    }

    private static ContentValues row(File file) {
        String mime = mimeOf(file.getName());
        int type = mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        File parent = file.getParentFile();
        String name = file.getName();
        ContentValues v = new ContentValues();
        v.put("_id", idOf(file));
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("_size", file.length());
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("bucket_id", String.valueOf(parent.getAbsolutePath().hashCode()));
        v.put("bucket_display_name", parent.getName());
        v.put("album_id", parent.getAbsolutePath().hashCode() & 0x7fffffffL);
        v.put("artist", "<unknown>");
        v.put("album", parent.getName());
        v.put("orientation", 0);
        long[] info = {0, 0, 0};
        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), o);
            info[0] = Math.max(o.outWidth, 0);
            info[1] = Math.max(o.outHeight, 0);
        } else if (mime.equals("video/mp4") || mime.equals("video/3gpp") || mime.equals("video/quicktime")
                || mime.equals("audio/mp4")) {
            readMp4(file, info);
        } else if (mime.equals("audio/x-wav")) {
            info[2] = wavDuration(file);
        } else if (mime.equals("audio/mpeg")) {
            info[2] = mp3Duration(file);
        }
        v.put("width", info[0]);
        v.put("height", info[1]);
        v.put("duration", info[2]);
        return v;
    }

    /** Duration in ms of a WAV file: its data chunk's size over the byte rate of its fmt chunk. */
    static long wavDuration(File file) {
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            long byteRate = 0;
            for (long pos = 12; pos + 8 <= b.limit(); pos += 8 + (((b.getInt((int) pos + 4) & 0xffffffffL) + 1) & ~1L)) {
                String id = new String(b.array(), (int) pos, 4, "ISO-8859-1");
                if (id.equals("fmt ")) byteRate = b.getInt((int) pos + 16) & 0xffffffffL;
                else if (id.equals("data") && byteRate > 0) return (b.getInt((int) pos + 4) & 0xffffffffL) * 1000 / byteRate;
            }
        } catch (IOException | RuntimeException ignored) {
            // unreadable: duration 0
        }
        return 0;
    }

    /** Duration in ms of an MP3 file: the samples of its MPEG audio Layer III frames, after any ID3v2 tag. */
    static long mp3Duration(File file) {
        try {
            byte[] b = Files.readAllBytes(file.toPath());
            int pos = 0;
            if (b.length > 10 && b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
                pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
            }
            double seconds = 0;
            boolean first = true;
            while (pos + 4 <= b.length) {
                int version = (b[pos + 1] >> 3) & 3; // 3: MPEG 1, 2: MPEG 2, 0: MPEG 2.5
                int bitrate = (b[pos + 2] >> 4) & 15, rate = (b[pos + 2] >> 2) & 3;
                if ((b[pos] & 0xff) != 0xff || (b[pos + 1] & 0xe0) != 0xe0 || version == 1 || ((b[pos + 1] >> 1) & 3) != 1
                        || bitrate == 0 || bitrate == 15 || rate == 3) {
                    pos++; // not a Layer III frame header: look further
                    continue;
                }
                int sampleRate = new int[]{44100, 48000, 32000}[rate] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                int kbps = (version == 3 ? MP3_KBPS_V1 : MP3_KBPS_V2)[bitrate];
                int samples = version == 3 ? 1152 : 576;
                String head = new String(b, pos + 4, Math.min(40, b.length - pos - 4), "ISO-8859-1");
                if (!first || !(head.contains("Xing") || head.contains("Info"))) { // an encoder's info frame holds no sound
                    seconds += (double) samples / sampleRate;
                }
                first = false;
                pos += samples / 8 * kbps * 1000 / sampleRate + ((b[pos + 2] >> 1) & 1);
            }
            return Math.round(seconds * 1000);
        } catch (IOException e) {
            return 0;
        }
    }

    private static final int[] MP3_KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /**
     * Reads width, height (first track with a size, from tkhd) and duration in ms (from mvhd) of
     * an ISO-BMFF (MP4/3GP/MOV) file by walking its boxes.
     */
    static void readMp4(File file, long[] info) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            walk(in, 0, in.length(), info);
        } catch (IOException ignored) {
            // unreadable: size and duration stay 0
        }
    }

    private static void walk(RandomAccessFile in, long start, long end, long[] info) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return;
            String t = new String(new byte[]{(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type});
            long body = pos + header;
            if (t.equals("moov") || t.equals("trak")) {
                walk(in, body, pos + size, info);
            } else if (t.equals("mvhd")) {
                in.seek(body);
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale, duration;
                if (version == 1) {
                    in.skipBytes(16);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readLong();
                } else {
                    in.skipBytes(8);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readInt() & 0xffffffffL;
                }
                if (timescale > 0) info[2] = duration * 1000 / timescale;
            } else if (t.equals("tkhd") && info[0] == 0) {
                in.seek(body);
                int version = in.readUnsignedByte();
                // width and height are the last 8 bytes of the box, 16.16 fixed point
                in.seek(pos + size - 8);
                long w = (in.readInt() & 0xffffffffL) >> 16;
                long h = (in.readInt() & 0xffffffffL) >> 16;
                if (w > 0 && h > 0 && version <= 1) {
                    info[0] = w;
                    info[1] = h;
                }
            }
            pos += size;
        }
    }
}
