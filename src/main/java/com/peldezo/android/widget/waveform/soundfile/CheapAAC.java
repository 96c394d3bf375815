/*
 * Reads the whole file into memory and turns each AAC access unit into one 0..255 gain without
 * decoding. A file with "ftyp" at bytes 4..7 is taken as MP4. Its atoms are walked to collect the
 * audio track's sample sizes, chunk offsets and sample-to-chunk entries, and these locate every
 * sample's bytes. Any other file is scanned as ADTS, byte by byte, for frame headers. Both paths
 * pass each unit's byte range to globalGain, which reads bits MSB-first via readBits, and then
 * store the result with addFrameGain. A file yielding no frames fails with IOException.
 */
package com.peldezo.android.widget.waveform.soundfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * AAC in an ADTS stream (.aac) or an MP4/M4A file: each access unit (1024 samples) gets the
 * global_gain of its first channel element, read from the raw data block without decoding.
 */
public class CheapAAC extends CheapSoundFile {

    /**
     * Creates a fresh reader on each call and claims the aac and m4a extensions.
     */
    public static class AACFactory implements SoundFileFactory.Factory {
        @Override
        public CheapSoundFile create() {
            return new CheapAAC();
        }

        @Override
        public String[] getSupportedExtensions() {
            return new String[]{"aac", "m4a"};
        }
    }

    /**
     * Indexed by the 4-bit sampling frequency index of an ADTS header; indexes 13..15 are rejected
     * as false syncs.
     */
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * Whole file contents; globalGain, readBits and be32 all index into this array.
     */
    private byte[] data;
    // MP4 tables of the audio track
    private int[] sampleSizes;
    private long[] chunkOffsets;
    /**
     * Parallel arrays from stsc: the 1-based first chunk of each run, and how many samples each
     * chunk in that run holds.
     */
    private int[] stscFirstChunk, stscSamplesPerChunk;

    @Override
    public int getSamplesPerFrame() {
        // Each AAC access unit holds 1024 samples per channel.
        return 1024;
    }

    @Override
    public void ReadFile(File inputFile) throws IOException {
        super.ReadFile(inputFile);
        data = Files.readAllBytes(inputFile.toPath());
        if (data.length > 8 && "ftyp".equals(new String(data, 4, 4, "US-ASCII"))) {
            readMp4();
        } else {
            readAdts();
        }
        // An empty result is treated as an error, not as an empty waveform.
        if (mNumFrames == 0) throw new IOException("No AAC frames in " + inputFile);
        // Shrinks the gain array so its length equals mNumFrames.
        trimFrameGains();
    }

    private void readAdts() throws IOException {
        int pos = 0;
        while (pos + 7 <= data.length) {
            // Requires 0xFF followed by a high nibble of 1111 and zero layer bits, ignoring the
            // MPEG ID and protection bits. Anything else moves on by one byte, so junk between
            // frames is skipped.
            if ((data[pos] & 0xff) != 0xff || (data[pos + 1] & 0xf6) != 0xf0) {
                pos++;
                continue;
            }
            // protection_absent = 0 means a 2-byte CRC follows the 7-byte header, so the payload
            // starts at offset 9 instead of 7.
            boolean crc = (data[pos + 1] & 1) == 0;
            int rateIndex = (data[pos + 2] >> 2) & 0xf;
            int channels = ((data[pos + 2] & 1) << 2) | ((data[pos + 3] >> 6) & 3);
            // 13-bit frame length, header included, spread over bytes 3..5.
            int length = ((data[pos + 3] & 3) << 11) | ((data[pos + 4] & 0xff) << 3) | ((data[pos + 5] & 0xe0) >> 5);
            // A length shorter than a header or running past the file marks a false sync and is
            // skipped like a bad header.
            if (length < 7 || pos + length > data.length || rateIndex >= RATES.length) {
                pos++;
                continue;
            }
            // Rate and channels are overwritten on every frame, so the last frame's values stand.
            mSampleRate = RATES[rateIndex];
            mChannels = channels;
            int header = crc ? 9 : 7;
            addFrameGain(globalGain(pos + header, pos + length));
            pos += length;
            // Reports progress every 64 frames. A false return from the listener stops the scan
            // and keeps the gains read so far.
            if (mNumFrames % 64 == 0 && !reportProgress((double) pos / data.length)) break;
        }
    }

    private void readMp4() throws IOException {
        walkAtoms(0, data.length);
        if (sampleSizes == null || chunkOffsets == null || stscFirstChunk == null) {
            throw new IOException("No AAC track tables");
        }
        int sample = 0;
        // Walks the chunks in order, consuming consecutive samples, until the chunks or the
        // samples run out.
        for (int chunk = 0; chunk < chunkOffsets.length && sample < sampleSizes.length; chunk++) {
            int perChunk = 0;
            for (int e = 0; e < stscFirstChunk.length; e++) {
                // The last entry whose first chunk is at or before this chunk wins, assuming
                // entries are in ascending order. Example: entries (1,2),(3,1) give chunks 0 and 1
                // two samples each, and chunk 2 onward one each.
                if (stscFirstChunk[e] - 1 <= chunk) perChunk = stscSamplesPerChunk[e];
            }
            long offset = chunkOffsets[chunk];
            for (int s = 0; s < perChunk && sample < sampleSizes.length; s++, sample++) {
                // Samples in a chunk lie back to back from the chunk offset. The end is clipped to
                // the file, and an offset past the end still adds a frame (gain 0) so the timing
                // holds.
                int end = (int) Math.min(data.length, offset + sampleSizes[sample]);
                addFrameGain(offset < data.length ? globalGain((int) offset, end) : 0);
                offset += sampleSizes[sample];
            }
            if (!reportProgress((double) sample / sampleSizes.length)) break;
        }
    }

    /**
     * Each atom starts with a 32-bit big-endian size and a 4-character type. A size of 1 means a
     * 64-bit size follows; 0 means the atom runs to the end of the enclosing range. An atom that
     * does not fit ends the walk at this level.
     */
    private void walkAtoms(int start, int end) throws IOException {
        int pos = start;
        while (pos + 8 <= end) {
            long size = be32(pos);
            String type = new String(data, pos + 4, 4, "US-ASCII");
            int header = 8;
            if (size == 1) {
                size = (be32(pos + 8) << 32) | be32(pos + 12);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) return;
            int body = pos + header;
            int atomEnd = (int) (pos + size);
            switch (type) {
                case "moov":
                case "trak":
                case "mdia":
                case "minf":
                case "stbl":
                    // Descends into container atoms. Once sample sizes exist, later trak atoms are
                    // skipped, so only the first mp4a track's tables are kept.
                    if (sampleSizes == null || !"trak".equals(type)) walkAtoms(body, atomEnd);
                    break;
                case "stsd":
                    // full box + entry count, then the first entry: size, 'mp4a', 6 reserved,
                    // data ref (2), 8 reserved, channel count (2), sample size (2), 4, rate 16.16
                    if ("mp4a".equals(new String(data, body + 12, 4, "US-ASCII"))) {
                        mChannels = (data[body + 32] & 0xff) << 8 | (data[body + 33] & 0xff);
                        // The sample rate is stored as 16.16 fixed point, so the top 16 bits give
                        // the integer rate (44100 << 16 yields 44100).
                        mSampleRate = (int) (be32(body + 40) >>> 16);
                    }
                    break;
                case "stsz": {
                    // Tables are taken only after an mp4a sample entry has set the rate, so tracks
                    // of other kinds are passed over.
                    if (mSampleRate == 0) break;
                    int fixed = (int) be32(body + 4);
                    int count = (int) be32(body + 8);
                    sampleSizes = new int[count];
                    // A non-zero fixed size means every sample has that size and no per-sample
                    // table follows.
                    for (int i = 0; i < count; i++) sampleSizes[i] = fixed != 0 ? fixed : (int) be32(body + 12 + 4 * i);
                    break;
                }
                case "stco":
                case "co64": {
                    if (mSampleRate == 0 || chunkOffsets != null) break;
                    int count = (int) be32(body + 4);
                    chunkOffsets = new long[count];
                    for (int i = 0; i < count; i++) {
                        // stco holds 32-bit offsets; co64 holds 64-bit offsets, assembled here
                        // from two 32-bit halves.
                        chunkOffsets[i] = "stco".equals(type) ? be32(body + 8 + 4 * i)
                                : (be32(body + 8 + 8 * i) << 32) | be32(body + 12 + 8 * i);
                    }
                    break;
                }
                case "stsc": {
                    if (mSampleRate == 0 || stscFirstChunk != null) break;
                    int count = (int) be32(body + 4);
                    stscFirstChunk = new int[count];
                    stscSamplesPerChunk = new int[count];
                    for (int i = 0; i < count; i++) {
                        stscFirstChunk[i] = (int) be32(body + 8 + 12 * i);
                        stscSamplesPerChunk[i] = (int) be32(body + 12 + 12 * i);
                    }
                    break;
                }
                default:
                    break;
            }
            // Moves on to the next sibling atom.
            pos = atomEnd;
        }
    }

    /**
     * global_gain of the first single- or pair-channel element of the raw data block at start.
     */
    private int globalGain(int start, int end) {
        // Bit positions; limit is exclusive.
        int bit = start * 8;
        int limit = end * 8;
        // At least 15 bits are needed: 3 for the element id, 4 for the tag and 8 for the gain.
        if (bit + 15 > limit) return 0;
        // Element ids 0 (single channel) and 3 (LFE) start straight away with global_gain, and 1
        // is a channel pair. Any other element yields 0.
        int id = readBits(bit, 3);
        bit += 3 + 4; // element_instance_tag
        if (id == 0 || id == 3) { // SCE or LFE: individual_channel_stream starts with global_gain
            return readBits(bit, 8);
        }
        if (id != 1) return 0;
        // Without a common window the first channel stream begins right here with global_gain.
        // With one, the shared ics_info has to be skipped first.
        boolean commonWindow = readBits(bit++, 1) == 1;
        if (commonWindow) {
            bit++; // ics_reserved_bit
            int windowSequence = readBits(bit, 2);
            bit += 3; // window_sequence, window_shape
            int maxSfb;
            int groups = 1;
            if (windowSequence == 2) {
                maxSfb = readBits(bit, 4);
                bit += 4;
                int grouping = readBits(bit, 7);
                bit += 7;
                // Each zero bit in the 7-bit grouping starts a new window group. Example: 1011011
                // has two zeros, so 3 groups.
                for (int i = 0; i < 7; i++) if (((grouping >> i) & 1) == 0) groups++;
            } else {
                maxSfb = readBits(bit, 6);
                bit += 6;
                if (readBits(bit++, 1) == 1) return 0; // prediction data: not in AAC-LC
            }
            int msMask = readBits(bit, 2);
            bit += 2;
            // ms_mask_present = 1 carries one bit per group and band; 3 groups with 5 bands means
            // 15 bits to skip. Other values carry no bits.
            if (msMask == 1) bit += groups * maxSfb;
        }
        // The gain after ics_info must still lie inside the unit.
        if (bit + 8 > limit) return 0;
        return readBits(bit, 8);
    }

    private int readBits(int bitPos, int count) {
        int v = 0;
        for (int i = 0; i < count; i++) {
            int b = bitPos + i;
            // Reads MSB-first within each byte.
            v = (v << 1) | ((data[b >> 3] >> (7 - (b & 7))) & 1);
        }
        return v;
    }

    private long be32(int o) {
        // Returned as a long so unsigned values of 2^31 and above stay positive.
        return (data[o] & 0xffL) << 24 | (data[o + 1] & 0xffL) << 16 | (data[o + 2] & 0xffL) << 8 | (data[o + 3] & 0xffL);
    }
}
