/*
 * Builds a temporary folder of media files for tests. It points FolderMediaStore at the folder
 * through a system property, set before the provider is registered under the "media" authority.
 * photo writes a PNG of seeded random pixels. video assembles a minimal MP4 from length-prefixed
 * boxes: ftyp, moov holding mvhd and a trak with tkhd, then an mdat of zero bytes.
 */
package stubs.mediastore;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A folder of media for tests, served by the media-store stand-in: photos are real PNGs (noise, so
 * they stay above the album's 10 KB minimum), videos
 * are MP4 files that carry their size and duration in the moov box and 16 KB of empty media data
 * (no decodable samples).
 */
public class MediaFolder {
    /**
     * Root of the temp folder; the paths given to photo and video are resolved under it.
     */
    public final File dir;

    public MediaFolder() throws IOException {
        dir = Files.createTempDirectory("peldezo-media").toFile();
        System.setProperty(FolderMediaStore.DIR_PROPERTY, dir.getAbsolutePath());
        Robolectric.setupContentProvider(FolderMediaStore.class, "media");
    }

    public File photo(String path, int width, int height) throws IOException {
        File file = file(path);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeding from the size means the same dimensions always give the same pixels; blue stays
        // fixed at 40.
        java.util.Random random = new java.util.Random(width * 31L + height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), 40));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public File video(String path, int width, int height, long durationMs) throws IOException {
        File file = file(path);
        // The mvhd body is a version and flags word, then creation, modification, timescale 1000
        // and duration. The duration therefore counts milliseconds, and 80 zero bytes pad the
        // rest.
        byte[] mvhd = box("mvhd", fullBox(0, new int[]{0, 0, 1000, (int) durationMs}, 80));
        byte[] tkhd = box("tkhd", tkhd(width, height, durationMs));
        byte[] moov = box("moov", concat(mvhd, box("trak", tkhd)));
        byte[] ftyp = box("ftyp", "isom\0\0\0\0isommp41".getBytes("ISO-8859-1"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[16 * 1024])); // media data: above the album's 10 KB minimum
        }
        return file;
    }

    private File file(String path) {
        File file = new File(dir, path);
        // Creates any parent folders named in the relative path.
        file.getParentFile().mkdirs();
        return file;
    }

    private static byte[] fullBox(int version, int[] ints, int padding) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The version goes in the top byte, with the 24 flag bits left zero.
        out.writeInt(version << 24);
        for (int i : ints) out.writeInt(i);
        out.write(new byte[padding]);
        return bytes.toByteArray();
    }

    private static byte[] tkhd(int width, int height, long durationMs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3); // version 0, enabled|in movie
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1); // track id
        out.writeInt(0);
        // Duration follows creation, modification, the track id and a reserved word, in the
        // movie's millisecond timescale.
        out.writeInt((int) durationMs);
        out.write(new byte[52]); // reserved, layer, group, volume, matrix
        // Width and height are 16.16 fixed point, so 1280 is written as 1280 << 16.
        out.writeInt(width << 16);
        out.writeInt(height << 16);
        return bytes.toByteArray();
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The size counts the 8-byte header of size and type plus the body, so a 16 KB mdat is
        // 16392 bytes. writeBytes keeps the low byte of each character, which suits the
        // four-letter ASCII types.
        out.writeInt(body.length + 8);
        out.writeBytes(type);
        out.write(body);
        return bytes.toByteArray();
    }

    /**
     * Joins two byte arrays; moov uses it to hold mvhd followed by trak.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
