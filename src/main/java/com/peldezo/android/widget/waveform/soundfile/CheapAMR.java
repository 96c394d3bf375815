package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;

/**
 * AMR (.amr, .3gp/.3gpp): AMR frames carry no overall gain that can be read without decoding, so
 * this reader only checks the file and then reports it unreadable; SoundFileFactory then decodes
 * it with {@link CommonSoundFile} (the platform codec).
 */
public class CheapAMR extends CheapSoundFile {

    public static class AMRFactory implements SoundFileFactory.Factory {
        @Override
        public CheapSoundFile create() {
            return new CheapAMR();
        }

        @Override
        public String[] getSupportedExtensions() {
            return new String[]{"3gpp", "3gp", "amr"};
        }
    }

    @Override
    public int getSamplesPerFrame() {
        return 160;
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        super.ReadFile(inputFile);
        try (InputStream in = new FileInputStream(inputFile)) {
            byte[] magic = new byte[6];
            boolean amr = readFully(in, magic, 6) == 6 && "#!AMR\n".equals(new String(magic, "US-ASCII"));
            throw new IOException(amr ? "AMR gains need the decoder" : "Not a raw AMR file: " + inputFile);
        }
    }
}
