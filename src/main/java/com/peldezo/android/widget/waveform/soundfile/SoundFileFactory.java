/*
 * Chooses a sound file reader from a file's lowercased last extension, using a table that the
 * static initializer fills once from the fixed array of reader factories, each of which names its
 * extensions and creates a new reader. createSoundFile checks that the file exists, looks up the
 * factory, gives the new reader the progress listener and reads the file. isFilenameSupported
 * consults its own hard-coded extension list instead of that table, and createCommonSoundFile
 * skips the lookup and always uses CommonSoundFile.
 */
package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class SoundFileFactory {
    public interface Factory {
        public abstract CheapSoundFile create();

        public abstract String[] getSupportedExtensions();
    }

    /**
     * Order matters for the lookup table: if two factories list the same extension, the later one
     * in this array wins, because HashMap.put replaces the earlier entry.
     */
    private static final Factory[] S_SUBCLASS_FACTORIES = new Factory[]{
            new CheapAAC.AACFactory(),
            new CheapAMR.AMRFactory(),
            new CheapMP3.Mp3Factory(),
            new CheapWAV.WavFactory(),
    };

    private static final ArrayList<String> S_SUPPORTED_EXTENSIONS = new ArrayList<>();
    private static final HashMap<String, Factory> S_EXTENSION_MAP = new HashMap<>();
    static {
        for (int i = 0; i < S_SUBCLASS_FACTORIES.length; i++) {
            Factory f = S_SUBCLASS_FACTORIES[i];
            for (String ext : f.getSupportedExtensions()) {
                S_SUPPORTED_EXTENSIONS.add(ext);
                S_EXTENSION_MAP.put(ext, f);
            }
        }
    }

    public static String[] getSupportedExtensions() {
        return new String[]{"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
    }

    /**
     * Case-sensitive, unlike createSoundFile, which lowercases first, so "a.MP3" gives false here
     * while "a.3gp" matches the "3gp" entry. A null filename throws NullPointerException.
     */
    public static boolean isFilenameSupported(String filename) {
        String[] supportedExtensions = getSupportedExtensions();
        for (int i = 0; i < supportedExtensions.length; i++) {
            if (filename.endsWith("." + supportedExtensions[i]))
                return true;
        }
        return false;
    }

    /**
     * Creates a sound file reader chosen by the file extension. If the chosen
     * reader fails, the file is read again with a CommonSoundFile.
     *
     * @param fileName the name of the file on disk.
     * @return the sound file for this file, or null if the extension is missing or unknown.
     * @throws FileNotFoundException if the file does not exist.
     * @throws IOException           if the file cannot be read.
     */
    public static ISoundFile createSoundFile(final String fileName,
                                             final ISoundFile.ProgressListener progressListener)
            throws FileNotFoundException, IOException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new FileNotFoundException(fileName);
        }
        // getName drops the directories first, so "/a.b/song" yields ["song"] and returns null
        // below. "Clip.Final.MP3" yields three parts and looks up "mp3". "song." also yields one
        // part, because split drops trailing empty strings.
        String[] components = f.getName().toLowerCase().split("\\.");
        if (components.length < 2) {
            return null;
        }
        Factory factory = S_EXTENSION_MAP.get(components[components.length - 1]);
        if (factory != null) {
            ISoundFile soundFile = factory.create();
            soundFile.setProgressListener(progressListener);
            // The fallback reader gets the same listener. If its own ReadFile also throws, that
            // exception leaves this method.
            try {
                soundFile.ReadFile(f);
            } catch (Exception e) {
                soundFile = new CommonSoundFile();
                soundFile.setProgressListener(progressListener);
                soundFile.ReadFile(f);
            }
            return soundFile;
        }
        return null;
    }

    public static CommonSoundFile createCommonSoundFile(String fileName,
                                                        ISoundFile.ProgressListener progressListener)throws IOException {
        CommonSoundFile soundFile = new CommonSoundFile();
        soundFile.setProgressListener(progressListener);
        soundFile.ReadFile(fileName);
        return soundFile;
    }

    /**
     * Supplies an anonymous listener that overrides nothing, so callers need not pass one.
     */
    public static ISoundFile createSoundFile(String fileName)
            throws IOException {
        return createSoundFile(fileName, new ISoundFile.ProgressListener() {
        });
    }
}
