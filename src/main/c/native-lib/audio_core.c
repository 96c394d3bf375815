/*
 * Native side of com.peldezo.android.module.videoeditor.media_out.jni.AudioNativeCore (library
 * "native-lib"), in plain C: 16-bit PCM mixing and volume, PCM resampling, and reading the audio
 * formats that plain C can parse from their headers (WAV, MP3/MP2, AAC ADTS, FLAC).
 * Codec types are reported with the FFmpeg AVCodecID numbers (e.g. 65536 = PCM s16le,
 * 86017 = MP3, 86018 = AAC); an unreadable file gives -1, an unknown format -2.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_com_peldezo_android_module_videoeditor_media_1out_jni_AudioNativeCore_##name

#define ERR_ARGS (-1)
#define ERR_INPUT (-2)
#define ERR_OUTPUT (-3)
#define ERR_FORMAT (-4)

enum {
    CODEC_PCM_S16LE = 0x10000, CODEC_PCM_U8 = 0x10005, CODEC_PCM_MULAW = 0x10006, CODEC_PCM_ALAW = 0x10007,
    CODEC_PCM_S32LE = 0x10008, CODEC_PCM_S24LE = 0x1000c, CODEC_PCM_F32LE = 0x10015,
    CODEC_MP2 = 0x15000, CODEC_MP3 = 0x15001, CODEC_AAC = 0x15002, CODEC_FLAC = 0x1500c
};

/* ---------------------------------------------------------------- PCM 16-bit mixing and volume */

static inline int16_t clip16(float v) {
    return v > 32767.f ? 32767 : v < -32768.f ? -32768 : (int16_t) v;
}

static jbyte *copy_of(JNIEnv *env, jbyteArray a, jsize *len) {
    *len = a ? (*env)->GetArrayLength(env, a) : 0;
    jbyte *b = calloc(1, *len + 2);
    if (b && a && *len) (*env)->GetByteArrayRegion(env, a, 0, *len, b);
    return b;
}

static inline int16_t sample(const jbyte *b, jsize len, jsize i) {
    if (2 * i + 1 >= len) return 0;
    return (int16_t) ((uint8_t) b[2 * i] | ((uint16_t) (uint8_t) b[2 * i + 1] << 8));
}

static inline void put_sample(jbyte *b, jsize i, int16_t v) {
    b[2 * i] = (jbyte) (v & 0xff);
    b[2 * i + 1] = (jbyte) ((v >> 8) & 0xff);
}

/* out[i] = a[i] * v1 + b[i] * v2 over out's length (little-endian s16, a shorter input counts as
 * silence); out is returned. A null out gets a new array as long as the longer input. */
JNIEXPORT jbyteArray JNICALL FN(audioMix)(JNIEnv *env, jclass cls, jbyteArray a, jbyteArray b, jbyteArray out,
                                          jfloat v1, jfloat v2) {
    jsize la, lb;
    jbyte *pa = copy_of(env, a, &la), *pb = copy_of(env, b, &lb);
    if (out == NULL) out = (*env)->NewByteArray(env, la > lb ? la : lb);
    jsize lo = out ? (*env)->GetArrayLength(env, out) : 0;
    jbyte *po = calloc(1, lo + 1);
    if (out && pa && pb && po) {
        if (lo) (*env)->GetByteArrayRegion(env, out, 0, lo, po);
        for (jsize i = 0; i < lo / 2; i++) put_sample(po, i, clip16(sample(pa, la, i) * v1 + sample(pb, lb, i) * v2));
        (*env)->SetByteArrayRegion(env, out, 0, lo, po);
    }
    free(pa);
    free(pb);
    free(po);
    return out;
}

/* out[i] = data[i] * volume; out is returned (a null out gets a new array of data's length). */
JNIEXPORT jbyteArray JNICALL FN(audioVolume)(JNIEnv *env, jclass cls, jbyteArray out, jbyteArray data, jfloat volume) {
    jsize ld;
    jbyte *pd = copy_of(env, data, &ld);
    if (out == NULL) out = (*env)->NewByteArray(env, ld);
    jsize lo = out ? (*env)->GetArrayLength(env, out) : 0;
    jbyte *po = calloc(1, lo + 1);
    if (out && pd && po) {
        if (lo) (*env)->GetByteArrayRegion(env, out, 0, lo, po);
        jsize n = (lo < ld ? lo : ld) / 2;
        for (jsize i = 0; i < n; i++) put_sample(po, i, clip16(sample(pd, ld, i) * volume));
        (*env)->SetByteArrayRegion(env, out, 0, lo, po);
    }
    free(pd);
    free(po);
    return out;
}

/* ---------------------------------------------------------------- format probing */

typedef struct {
    int codec, channels, rate, bits;
    long data_offset, data_size; /* WAV only */
} Probe;

static uint32_t le32(const uint8_t *p) { return p[0] | p[1] << 8 | p[2] << 16 | (uint32_t) p[3] << 24; }
static uint16_t le16(const uint8_t *p) { return (uint16_t) (p[0] | p[1] << 8); }

static int probe_wav(FILE *f, Probe *pr) {
    uint8_t h[12], c[8], fmt[40];
    if (fseek(f, 0, SEEK_SET) || fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) return 0;
    int tag = 0;
    while (fread(c, 1, 8, f) == 8) {
        uint32_t size = le32(c + 4);
        if (!memcmp(c, "fmt ", 4)) {
            size_t n = size < sizeof(fmt) ? size : sizeof(fmt);
            memset(fmt, 0, sizeof(fmt));
            if (fread(fmt, 1, n, f) != n) return 0;
            tag = le16(fmt);
            if (tag == 0xFFFE && n >= 26) tag = le16(fmt + 24);
            pr->channels = le16(fmt + 2);
            pr->rate = (int) le32(fmt + 4);
            pr->bits = le16(fmt + 14);
            if (fseek(f, (long) (size - n + (size & 1)), SEEK_CUR)) return 0;
        } else if (!memcmp(c, "data", 4)) {
            pr->data_offset = ftell(f);
            pr->data_size = size;
            break;
        } else if (fseek(f, (long) (size + (size & 1)), SEEK_CUR)) {
            return 0;
        }
    }
    if (tag == 0 || pr->data_offset == 0) return 0;
    if (tag == 1) {
        pr->codec = pr->bits == 8 ? CODEC_PCM_U8 : pr->bits == 16 ? CODEC_PCM_S16LE
                  : pr->bits == 24 ? CODEC_PCM_S24LE : pr->bits == 32 ? CODEC_PCM_S32LE : -2;
    } else if (tag == 3) {
        pr->codec = pr->bits == 32 ? CODEC_PCM_F32LE : -2;
    } else {
        pr->codec = tag == 6 ? CODEC_PCM_ALAW : tag == 7 ? CODEC_PCM_MULAW : tag == 0x55 ? CODEC_MP3 : -2;
    }
    return 1;
}

/* MPEG audio or ADTS frame header at the start of the file (after an ID3v2 tag). */
static int probe_frames(FILE *f, Probe *pr) {
    uint8_t h[10];
    long start = 0;
    if (fseek(f, 0, SEEK_SET) || fread(h, 1, 10, f) != 10) return 0;
    if (!memcmp(h, "ID3", 3)) {
        start = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
        if (h[5] & 0x10) start += 10;
    }
    if (fseek(f, start, SEEK_SET) || fread(h, 1, 4, f) != 4) return 0;
    if (h[0] != 0xFF || (h[1] & 0xE0) != 0xE0) return 0;
    int layer = (h[1] >> 1) & 3;
    if ((h[1] & 0xF6) == 0xF0) { /* ADTS: 12 sync bits, layer 0 */
        static const int rates[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        int ri = (h[2] >> 2) & 0xF;
        if (ri > 12) return 0;
        pr->codec = CODEC_AAC;
        pr->rate = rates[ri];
        pr->channels = ((h[2] & 1) << 2) | (h[3] >> 6);
        pr->bits = 16;
        return 1;
    }
    int version = (h[1] >> 3) & 3, ri = (h[2] >> 2) & 3;
    if (layer == 0 || version == 1 || ri == 3) return 0;
    static const int rates[] = {44100, 48000, 32000};
    pr->rate = rates[ri] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
    pr->channels = (h[3] >> 6) == 3 ? 1 : 2;
    pr->codec = layer == 1 ? CODEC_MP3 : CODEC_MP2;
    pr->bits = 16;
    return layer == 3 ? 0 : 1; /* layer I is not handled */
}

static int probe_flac(FILE *f, Probe *pr) {
    uint8_t h[42];
    if (fseek(f, 0, SEEK_SET) || fread(h, 1, 42, f) != 42 || memcmp(h, "fLaC", 4) || (h[4] & 0x7f) != 0) return 0;
    const uint8_t *si = h + 8;
    pr->codec = CODEC_FLAC;
    pr->rate = si[10] << 12 | si[11] << 4 | si[12] >> 4;
    pr->channels = ((si[12] >> 1) & 7) + 1;
    pr->bits = (((si[12] & 1) << 4) | (si[13] >> 4)) + 1;
    return 1;
}

/* 1 when the format is known, 0 when not, -1 when the file cannot be read. */
static int probe(const char *path, Probe *pr, FILE **keep) {
    memset(pr, 0, sizeof(*pr));
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    int ok = probe_wav(f, pr) || (memset(pr, 0, sizeof(*pr)), probe_flac(f, pr)) || probe_frames(f, pr);
    if (keep) *keep = f; else fclose(f);
    return ok;
}

static char *cstr(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL) return NULL;
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

JNIEXPORT jint JNICALL FN(audioCodecType)(JNIEnv *env, jclass cls, jstring path) {
    char *p = cstr(env, path);
    if (p == NULL) return ERR_ARGS;
    Probe pr;
    int r = probe(p, &pr, NULL);
    free(p);
    return r < 0 ? -1 : r == 0 ? -2 : pr.codec;
}

/* {channels, sampleRate, bytesPerSample} (the order audioResampling takes them); null when the
 * format is not known. Compressed formats report the 16-bit PCM they decode to. */
JNIEXPORT jintArray JNICALL FN(audioFormat)(JNIEnv *env, jclass cls, jstring path) {
    char *p = cstr(env, path);
    if (p == NULL) return NULL;
    Probe pr;
    int r = probe(p, &pr, NULL);
    free(p);
    if (r <= 0) return NULL;
    jint v[3] = {pr.channels, pr.rate, (pr.bits + 7) / 8};
    jintArray a = (*env)->NewIntArray(env, 3);
    if (a) (*env)->SetIntArrayRegion(env, a, 0, 3, v);
    return a;
}

static int copy_stream(FILE *in, FILE *out, long size) {
    char buf[65536];
    while (size != 0) {
        size_t want = size < 0 || size > (long) sizeof(buf) ? sizeof(buf) : (size_t) size;
        size_t n = fread(buf, 1, want, in);
        if (n == 0) break;
        if (fwrite(buf, 1, n, out) != n) return ERR_OUTPUT;
        if (size > 0) size -= (long) n;
    }
    return 0;
}

static void wav_header(FILE *out, int tag, int channels, int rate, int bits, uint32_t data_size) {
    uint8_t h[44];
    int align = channels * bits / 8;
    memcpy(h, "RIFF", 4);
    uint32_t v[] = {36 + data_size};
    memcpy(h + 4, v, 4);
    memcpy(h + 8, "WAVEfmt ", 8);
    uint32_t fmt_size = 16, byte_rate = (uint32_t) (rate * align);
    uint16_t t = (uint16_t) tag, ch = (uint16_t) channels, al = (uint16_t) align, bi = (uint16_t) bits;
    uint32_t r = (uint32_t) rate;
    memcpy(h + 16, &fmt_size, 4);
    memcpy(h + 20, &t, 2);
    memcpy(h + 22, &ch, 2);
    memcpy(h + 24, &r, 4);
    memcpy(h + 28, &byte_rate, 4);
    memcpy(h + 32, &al, 2);
    memcpy(h + 34, &bi, 2);
    memcpy(h + 36, "data", 4);
    memcpy(h + 40, &data_size, 4);
    fwrite(h, 1, 44, out);
}

/* Writes the audio of the input to the output: the samples of a WAV as a plain WAV (format and
 * data only), an audio-only MP3/MP2/ADTS/FLAC file as is. 0 on success. */
JNIEXPORT jint JNICALL FN(audioExtract)(JNIEnv *env, jclass cls, jstring inPath, jstring outPath) {
    char *ip = cstr(env, inPath), *op = cstr(env, outPath);
    int r = ERR_ARGS;
    if (ip && op) {
        Probe pr;
        FILE *in = NULL;
        int k = probe(ip, &pr, &in);
        if (k < 0) r = ERR_INPUT;
        else if (k == 0 || pr.codec < 0) r = ERR_FORMAT;
        else {
            FILE *out = fopen(op, "wb");
            if (out == NULL) r = ERR_OUTPUT;
            else {
                if (pr.data_offset > 0) {
                    int tag = pr.codec == CODEC_PCM_F32LE ? 3 : pr.codec == CODEC_PCM_ALAW ? 6
                            : pr.codec == CODEC_PCM_MULAW ? 7 : pr.codec == CODEC_MP3 ? 0x55 : 1;
                    wav_header(out, tag, pr.channels, pr.rate, pr.bits, (uint32_t) pr.data_size);
                    fseek(in, pr.data_offset, SEEK_SET);
                    r = copy_stream(in, out, pr.data_size);
                } else {
                    fseek(in, 0, SEEK_SET);
                    r = copy_stream(in, out, -1);
                }
                if (fclose(out) != 0) r = ERR_OUTPUT;
            }
        }
        if (in) fclose(in);
    }
    free(ip);
    free(op);
    return r;
}

/* ---------------------------------------------------------------- resampling */

#define BLOCK 4096

/* Reads up to BLOCK source frames of s16 PCM, mapped to dstCh channels, into buf (as floats). */
static size_t read_frames(FILE *in, int srcCh, int dstCh, float *buf, int16_t *raw) {
    size_t n = fread(raw, (size_t) srcCh * 2, BLOCK, in);
    for (size_t i = 0; i < n; i++) {
        const int16_t *s = raw + i * srcCh;
        float *d = buf + i * dstCh;
        if (dstCh == 1) {
            float sum = 0;
            for (int c = 0; c < srcCh; c++) sum += s[c];
            d[0] = sum / srcCh;
        } else {
            for (int c = 0; c < dstCh; c++) d[c] = s[c % srcCh];
        }
    }
    return n;
}

/* Called by the Java side as (srcChannels, srcRate, bytesPerSample, srcPath, dstChannels, dstRate,
 * dstPath) (see TestAudioMixActivity and AudioDecodeRunnable); the Java parameter names have src
 * and dst swapped. Converts raw 16-bit little-endian PCM (or the data of a 16-bit WAV, whose
 * header then gives the source format) to raw 16-bit PCM with linear interpolation. 0 on success. */
JNIEXPORT jint JNICALL FN(audioResampling)(JNIEnv *env, jclass cls, jint srcCh, jint srcRate, jint bytesPerSample,
                                           jstring srcPath, jint dstCh, jint dstRate, jstring dstPath) {
    char *ip = cstr(env, srcPath), *op = cstr(env, dstPath);
    int r = 0;
    FILE *in = NULL, *out = NULL;
    float *buf = NULL;
    int16_t *raw = NULL, *o = NULL;
    if (ip == NULL || op == NULL) { r = ERR_ARGS; goto done; }
    in = fopen(ip, "rb");
    if (in == NULL) { r = ERR_INPUT; goto done; }
    Probe pr;
    memset(&pr, 0, sizeof(pr));
    if (probe_wav(in, &pr)) {
        if (pr.codec != CODEC_PCM_S16LE) { r = ERR_FORMAT; goto done; }
        srcCh = pr.channels;
        srcRate = pr.rate;
        bytesPerSample = 2;
        fseek(in, pr.data_offset, SEEK_SET);
    } else {
        fseek(in, 0, SEEK_SET);
    }
    if (srcCh <= 0 || srcRate <= 0 || dstCh <= 0 || dstRate <= 0) { r = ERR_ARGS; goto done; }
    if (bytesPerSample != 2) { r = ERR_FORMAT; goto done; }
    out = fopen(op, "wb");
    if (out == NULL) { r = ERR_OUTPUT; goto done; }

    buf = malloc(sizeof(float) * (BLOCK + 1) * dstCh);
    raw = malloc(sizeof(int16_t) * BLOCK * srcCh);
    o = malloc(sizeof(int16_t) * dstCh);
    if (!buf || !raw || !o) { r = ERR_ARGS; goto done; }
    /* buf[0] holds source frame `base`; `have` frames are buffered. */
    int64_t base = 0, j = 0;
    size_t have = read_frames(in, srcCh, dstCh, buf, raw);
    int eof = have < BLOCK;
    while (have > 0) {
        for (;;) {
            int64_t num = j * srcRate, i0 = num / dstRate;
            float frac = (float) (num % dstRate) / (float) dstRate;
            int64_t k = i0 - base;
            if (k + 1 >= (int64_t) have && !(eof && k < (int64_t) have)) break;
            for (int c = 0; c < dstCh; c++) {
                float a = buf[k * dstCh + c];
                float b = k + 1 < (int64_t) have ? buf[(k + 1) * dstCh + c] : a;
                o[c] = clip16(a + (b - a) * frac);
            }
            if (fwrite(o, sizeof(int16_t), dstCh, out) != (size_t) dstCh) { r = ERR_OUTPUT; goto done; }
            j++;
        }
        if (eof) break;
        /* keep the last frame, refill after it */
        memmove(buf, buf + (have - 1) * dstCh, sizeof(float) * dstCh);
        base += (int64_t) have - 1;
        size_t n = read_frames(in, srcCh, dstCh, buf + dstCh, raw);
        have = n + 1;
        eof = n < BLOCK;
    }
done:
    if (out && fclose(out) != 0 && r == 0) r = ERR_OUTPUT;
    if (in) fclose(in);
    free(buf);
    free(raw);
    free(o);
    free(ip);
    free(op);
    return r;
}
