/*
 * Stand-in for the native renderer "media_sdk" behind com.peldezo.lib.media.MediaSdk.
 * The real renderer (GL drawing, decoding, encoding) is not rebuilt here. This plain C stand-in
 * keeps, per MediaSdk instance, the tracks, clips and settings it is given, and drives the Java
 * SDKCallback the way the Java side expects:
 *  - while playing, a native thread calls onPlaying(frame) once per frame (1000/frameRate ms) and
 *    onPlayEnd() once when the timeline end is reached; pause halts it, stop halts it and unloads
 *    the clips, music and effects (the caller sets them again), seek moves the position
 *    (and, when not playing, reports the new frame through onPlaying);
 *  - on startGenMcVideo the same thread runs the export: onPlaying(frame) for every frame, then
 *    writes a plain text file at the write path describing the project (there is no encoder here),
 *    reports onPlaying(totalFrames) and then onPlayEnd().
 * Callbacks always come from the instance's own thread, never from the caller's thread.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define DEFAULT_FPS 30
#define GEN_FRAME_MS 2

enum { A_LUT, A_PALETTE, A_SCALE, A_SHIFT, A_BACKGROUND, A_FRAME, A_SPEED, A_COUNT };
static const char *ATTR_NAMES[A_COUNT] = {"lut", "palette", "scale", "shift", "background", "frame_slice", "speed"};

typedef struct {
    char *path;
    float clip_start;
    int frames;
    char *attr[A_COUNT];
} Slice;

typedef struct {
    int index;
    char *path;
    float start, begin, end, volume, fade_in, fade_out;
} Music;

/* Transitions, animations, stickers, texts and track extras: keyed text entries. */
typedef struct {
    char kind[16];
    int key, key2;
    char *type;
    char *text;
} Entry;

typedef struct Inst {
    pthread_mutex_t mu;
    pthread_cond_t cv;
    pthread_t thread;
    int quit, self_free;

    jobject callback;           /* global ref */
    int has_surface, dirty;
    float surface_w, surface_h, video_w, video_h;
    int fps, bitrate;
    char *write_path;

    Slice *slices; int n_slices;
    Music *music; int n_music;
    Entry *entries; int n_entries;

    int pos, playing, ended, background;
    int gen, gen_paused;
    int pending_report;
} Inst;

typedef struct { jweak obj; Inst *inst; } Handle;

static JavaVM *g_vm;
static pthread_mutex_t g_mu = PTHREAD_MUTEX_INITIALIZER;
static Handle *g_handles;
static int g_n_handles;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* ---------------------------------------------------------------- helpers */

static char *jstr(JNIEnv *env, jstring s) {
    if (s == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    if (c == NULL) return NULL;
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static void set_str(char **dst, char *value) {
    free(*dst);
    *dst = value;
}

static char *fmt(const char *f, ...) __attribute__((format(printf, 1, 2)));
static char *fmt(const char *f, ...) {
    va_list ap;
    va_start(ap, f);
    char *r = NULL;
    if (vasprintf(&r, f, ap) < 0) r = NULL;
    va_end(ap);
    return r;
}

static void clear_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

/* Reads a public field of a bean by name; missing fields read as 0 / NULL. */
static jint get_int(JNIEnv *env, jobject o, const char *name) {
    if (o == NULL) return 0;
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, "I");
    (*env)->DeleteLocalRef(env, c);
    if (f == NULL) { (*env)->ExceptionClear(env); return 0; }
    return (*env)->GetIntField(env, o, f);
}

static jfloat get_float(JNIEnv *env, jobject o, const char *name) {
    if (o == NULL) return 0;
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, "F");
    (*env)->DeleteLocalRef(env, c);
    if (f == NULL) { (*env)->ExceptionClear(env); return 0; }
    return (*env)->GetFloatField(env, o, f);
}

static jobject get_obj(JNIEnv *env, jobject o, const char *name, const char *sig) {
    if (o == NULL) return NULL;
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    if (f == NULL) { (*env)->ExceptionClear(env); return NULL; }
    return (*env)->GetObjectField(env, o, f);
}

static char *get_string(JNIEnv *env, jobject o, const char *name) {
    jstring s = (jstring) get_obj(env, o, name, "Ljava/lang/String;");
    char *r = jstr(env, s);
    if (s) (*env)->DeleteLocalRef(env, s);
    return r;
}

static int instance_of(JNIEnv *env, jobject o, const char *cls) {
    if (o == NULL) return 0;
    jclass c = (*env)->FindClass(env, cls);
    if (c == NULL) { (*env)->ExceptionClear(env); return 0; }
    int r = (*env)->IsInstanceOf(env, o, c);
    (*env)->DeleteLocalRef(env, c);
    return r;
}

static void sleep_ms(int ms) {
    struct timespec ts = {ms / 1000, (long) (ms % 1000) * 1000000L};
    nanosleep(&ts, NULL);
}

static int total_frames(Inst *in) {
    int t = 0;
    for (int i = 0; i < in->n_slices; i++) t += in->slices[i].frames > 0 ? in->slices[i].frames : 0;
    return t;
}

static Slice *slice_at(Inst *in, int index) {
    return index >= 0 && index < in->n_slices ? &in->slices[index] : NULL;
}

static void free_slice(Slice *s) {
    free(s->path);
    for (int i = 0; i < A_COUNT; i++) free(s->attr[i]);
}

static void free_entry(Entry *e) {
    free(e->type);
    free(e->text);
}

/* Entries are matched by kind, key, key2 and (when given) type. */
static int find_entry(Inst *in, const char *kind, int key, int key2, const char *type) {
    for (int i = 0; i < in->n_entries; i++) {
        Entry *e = &in->entries[i];
        if (strcmp(e->kind, kind) == 0 && e->key == key && e->key2 == key2
            && (type == NULL || (e->type != NULL && strcmp(e->type, type) == 0))) return i;
    }
    return -1;
}

static void put_entry(Inst *in, const char *kind, int key, int key2, char *type, char *text, int replace) {
    int i = replace ? find_entry(in, kind, key, key2, type) : -1;
    if (i < 0) {
        in->entries = realloc(in->entries, sizeof(Entry) * (in->n_entries + 1));
        i = in->n_entries++;
        memset(&in->entries[i], 0, sizeof(Entry));
        snprintf(in->entries[i].kind, sizeof(in->entries[i].kind), "%s", kind);
        in->entries[i].key = key;
        in->entries[i].key2 = key2;
    } else {
        free_entry(&in->entries[i]);
    }
    in->entries[i].type = type;
    in->entries[i].text = text;
}

static int remove_entries(Inst *in, const char *kind, int key, int key2, const char *type) {
    int removed = 0, i;
    while ((i = find_entry(in, kind, key, key2, type)) >= 0) {
        free_entry(&in->entries[i]);
        memmove(&in->entries[i], &in->entries[i + 1], sizeof(Entry) * (in->n_entries - i - 1));
        in->n_entries--;
        removed++;
    }
    return removed;
}

static Music *music_find(Inst *in, int index) {
    for (int i = 0; i < in->n_music; i++) if (in->music[i].index == index) return &in->music[i];
    return NULL;
}

/* ---------------------------------------------------------------- instances */

static Inst *lookup(JNIEnv *env, jobject self) {
    Inst *r = NULL;
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g_n_handles; i++) {
        if ((*env)->IsSameObject(env, g_handles[i].obj, self)) { r = g_handles[i].inst; break; }
    }
    pthread_mutex_unlock(&g_mu);
    return r;
}

#define INST(ret) Inst *in = lookup(env, self); if (in == NULL) return ret; pthread_mutex_lock(&in->mu)
#define DONE(ret) do { pthread_mutex_unlock(&in->mu); return ret; } while (0)

/* Drops the clips, music and effects; the arrays stay for what is set next. */
static void clear_timeline(Inst *in) {
    for (int i = 0; i < in->n_slices; i++) free_slice(&in->slices[i]);
    for (int i = 0; i < in->n_music; i++) free(in->music[i].path);
    for (int i = 0; i < in->n_entries; i++) free_entry(&in->entries[i]);
    in->n_slices = in->n_music = in->n_entries = 0;
}

static void free_inst(JNIEnv *env, Inst *in) {
    if (in->callback) (*env)->DeleteGlobalRef(env, in->callback);
    clear_timeline(in);
    free(in->slices);
    free(in->music);
    free(in->entries);
    free(in->write_path);
    pthread_mutex_destroy(&in->mu);
    pthread_cond_destroy(&in->cv);
    free(in);
}

/* The text written at the write path on export. Called with the lock held. */
static char *describe(Inst *in) {
    char *buf = NULL;
    size_t len = 0;
    FILE *f = open_memstream(&buf, &len);
    if (f == NULL) return NULL;
    int total = total_frames(in);
    int fps = in->fps > 0 ? in->fps : DEFAULT_FPS;
    fprintf(f, "# media_sdk stand-in export: no encoder exists here, this file describes the project\n");
    fprintf(f, "write_path: %s\n", in->write_path ? in->write_path : "");
    fprintf(f, "frame_rate: %d\nbitrate: %d\n", fps, in->bitrate);
    fprintf(f, "surface: %.0fx%.0f\nvideo_size: %.0fx%.0f\n", in->surface_w, in->surface_h, in->video_w, in->video_h);
    fprintf(f, "total_frames: %d\nduration_sec: %.3f\n", total, (double) total / fps);
    fprintf(f, "video_slices: %d\n", in->n_slices);
    int begin = 0;
    for (int i = 0; i < in->n_slices; i++) {
        Slice *s = &in->slices[i];
        fprintf(f, "slice %d: begin_frame=%d frames=%d clip_start_sec=%.3f path=%s\n",
                i, begin, s->frames, s->clip_start, s->path ? s->path : "");
        for (int a = 0; a < A_COUNT; a++) {
            if (s->attr[a]) fprintf(f, "  %s: %s\n", ATTR_NAMES[a], s->attr[a]);
        }
        begin += s->frames > 0 ? s->frames : 0;
    }
    fprintf(f, "music_tracks: %d\n", in->n_music);
    for (int i = 0; i < in->n_music; i++) {
        Music *m = &in->music[i];
        fprintf(f, "music %d: start_sec=%.3f clip=%.3f-%.3f volume=%.2f fade_in=%.3f fade_out=%.3f path=%s\n",
                m->index, m->start, m->begin, m->end, m->volume, m->fade_in, m->fade_out, m->path ? m->path : "");
    }
    fprintf(f, "effects: %d\n", in->n_entries);
    for (int i = 0; i < in->n_entries; i++) {
        Entry *e = &in->entries[i];
        fprintf(f, "%s %d/%d: type=%s %s\n", e->kind, e->key, e->key2, e->type ? e->type : "", e->text ? e->text : "");
    }
    fclose(f);
    return buf;
}

static void write_export(Inst *in, char *path, char *text) {
    if (path == NULL || text == NULL) {
        fprintf(stderr, "media_sdk stand-in: no write path set, nothing written\n");
        return;
    }
    FILE *f = fopen(path, "wb");
    if (f == NULL) {
        perror("media_sdk stand-in: cannot write export file");
        return;
    }
    fputs(text, f);
    fclose(f);
    (void) in;
}

static void call_back(JNIEnv *env, Inst *in, int end, int frame) {
    pthread_mutex_lock(&in->mu);
    jobject cb = in->callback ? (*env)->NewLocalRef(env, in->callback) : NULL;
    pthread_mutex_unlock(&in->mu);
    if (cb == NULL) return;
    jclass c = (*env)->GetObjectClass(env, cb);
    jmethodID m = end ? (*env)->GetMethodID(env, c, "onPlayEnd", "()V")
                      : (*env)->GetMethodID(env, c, "onPlaying", "(I)I");
    if (m != NULL) {
        if (end) (*env)->CallVoidMethod(env, cb, m);
        else (*env)->CallIntMethod(env, cb, m, (jint) frame);
    }
    clear_exception(env);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, cb);
}

static int runnable(Inst *in) {
    if (in->background) return 0;
    return in->playing || (in->gen && !in->gen_paused);
}

static void *worker(void *arg) {
    Inst *in = arg;
    JNIEnv *env = NULL;
    JavaVMAttachArgs args = {JNI_VERSION_1_6, "media_sdk-render", NULL};
    if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, &args) != JNI_OK) return NULL;
    for (;;) {
        pthread_mutex_lock(&in->mu);
        while (!in->quit && !in->pending_report && !runnable(in)) pthread_cond_wait(&in->cv, &in->mu);
        if (in->quit) { pthread_mutex_unlock(&in->mu); break; }
        if (!runnable(in)) {
            /* a seek while not playing: report the frame now shown */
            int frame = in->pos;
            in->pending_report = 0;
            pthread_mutex_unlock(&in->mu);
            call_back(env, in, 0, frame);
            continue;
        }
        in->pending_report = 0;
        int gen = in->gen;
        int total = total_frames(in);
        if (in->pos >= total) {
            char *path = NULL, *text = NULL;
            if (gen) {
                text = describe(in);
                path = in->write_path ? strdup(in->write_path) : NULL;
                in->gen = 0;
            }
            in->playing = 0;
            in->ended = 1;
            in->pos = total > 0 ? total - 1 : 0;
            pthread_mutex_unlock(&in->mu);
            if (gen) {
                write_export(in, path, text);
                call_back(env, in, 0, total);
            }
            free(path);
            free(text);
            call_back(env, in, 1, 0);
            continue;
        }
        int frame = in->pos++;
        int fps = in->fps > 0 ? in->fps : DEFAULT_FPS;
        in->dirty = 1;
        pthread_mutex_unlock(&in->mu);
        call_back(env, in, 0, frame);
        sleep_ms(gen ? GEN_FRAME_MS : 1000 / fps);
    }
    int self_free;
    pthread_mutex_lock(&in->mu);
    self_free = in->self_free;
    pthread_mutex_unlock(&in->mu);
    if (self_free) {
        free_inst(env, in);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static void release_inst(JNIEnv *env, Inst *in) {
    int self = pthread_equal(pthread_self(), in->thread);
    pthread_mutex_lock(&in->mu);
    in->quit = 1;
    in->self_free = self;
    pthread_cond_broadcast(&in->cv);
    pthread_mutex_unlock(&in->mu);
    if (self) {
        pthread_detach(in->thread);
    } else {
        pthread_join(in->thread, NULL);
        free_inst(env, in);
    }
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_nRelease(JNIEnv *env, jobject self) {
    Inst *in = NULL;
    pthread_mutex_lock(&g_mu);
    for (int i = 0; i < g_n_handles; i++) {
        if ((*env)->IsSameObject(env, g_handles[i].obj, self)) {
            in = g_handles[i].inst;
            (*env)->DeleteWeakGlobalRef(env, g_handles[i].obj);
            g_handles[i] = g_handles[--g_n_handles];
            break;
        }
    }
    pthread_mutex_unlock(&g_mu);
    if (in) release_inst(env, in);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_nCreate(JNIEnv *env, jobject self) {
    /* A second create for the same object replaces the old instance. */
    Java_com_peldezo_lib_media_MediaSdk_nRelease(env, self);
    Inst *in = calloc(1, sizeof(Inst));
    pthread_mutex_init(&in->mu, NULL);
    pthread_cond_init(&in->cv, NULL);
    in->fps = DEFAULT_FPS;
    if (pthread_create(&in->thread, NULL, worker, in) != 0) {
        free_inst(env, in);
        return;
    }
    pthread_mutex_lock(&g_mu);
    g_handles = realloc(g_handles, sizeof(Handle) * (g_n_handles + 1));
    g_handles[g_n_handles].obj = (*env)->NewWeakGlobalRef(env, self);
    g_handles[g_n_handles].inst = in;
    g_n_handles++;
    pthread_mutex_unlock(&g_mu);
}

/* ---------------------------------------------------------------- output and render */

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_setWritePath(JNIEnv *env, jobject self, jstring path) {
    INST();
    set_str(&in->write_path, jstr(env, path));
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_seekToFrame(JNIEnv *env, jobject self, jint frame) {
    INST(JNI_FALSE);
    if (frame < 0 || in->gen) DONE(JNI_FALSE);
    int total = total_frames(in);
    in->pos = total > 0 && frame >= total ? total - 1 : frame;
    in->ended = 0;
    in->dirty = 1;
    in->pending_report = 1;
    pthread_cond_broadcast(&in->cv);
    DONE(JNI_TRUE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_viewVideo(JNIEnv *env, jobject self, jobject surface) {
    INST(JNI_FALSE);
    in->has_surface = surface != NULL;
    /* a new surface is a screen in front (one whose first resume skips willForeground): draw again */
    if (surface != NULL) in->background = 0;
    in->dirty = 1;
    pthread_cond_broadcast(&in->cv);
    DONE(surface != NULL ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_resetVideoView(JNIEnv *env, jobject self) {
    INST(JNI_FALSE);
    in->dirty = 1;
    DONE(in->has_surface ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_surfaceDestroy(JNIEnv *env, jobject self) {
    INST(JNI_FALSE);
    in->has_surface = 0;
    DONE(JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_willForeground(JNIEnv *env, jobject self) {
    INST();
    in->background = 0;
    pthread_cond_broadcast(&in->cv);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_willBackground(JNIEnv *env, jobject self) {
    INST();
    in->background = 1;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_setLayerRender(JNIEnv *env, jobject self,
        jfloat surfaceW, jfloat surfaceH, jfloat videoW, jfloat videoH) {
    INST();
    in->surface_w = surfaceW;
    in->surface_h = surfaceH;
    in->video_w = videoW;
    in->video_h = videoH;
    in->dirty = 1;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_setFrameRate(JNIEnv *env, jobject self, jint fps) {
    INST();
    if (fps > 0) in->fps = fps;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_setBitrate(JNIEnv *env, jobject self, jint bitrate) {
    INST();
    in->bitrate = bitrate;
    DONE();
}

/* Draws one frame on the GL thread: true when there is a surface and something to show. */
JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_runOnce(JNIEnv *env, jobject self) {
    INST(JNI_FALSE);
    int drawn = in->has_surface && total_frames(in) > 0;
    in->dirty = 0;
    DONE(drawn ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_refresh(JNIEnv *env, jobject self) {
    INST();
    in->dirty = 1;
    DONE();
}

/* ---------------------------------------------------------------- callback and playback */

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_registerCallback(JNIEnv *env, jobject self, jobject cb) {
    INST();
    if (in->callback) (*env)->DeleteGlobalRef(env, in->callback);
    in->callback = cb ? (*env)->NewGlobalRef(env, cb) : NULL;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_unregisterCallback(JNIEnv *env, jobject self) {
    INST();
    if (in->callback) (*env)->DeleteGlobalRef(env, in->callback);
    in->callback = NULL;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_startRender(JNIEnv *env, jobject self) {
    INST();
    if (in->ended) in->pos = 0;
    in->ended = 0;
    in->gen = 0;
    in->playing = 1;
    pthread_cond_broadcast(&in->cv);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_pauseRender(JNIEnv *env, jobject self) {
    INST();
    in->playing = 0;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_resumeRender(JNIEnv *env, jobject self) {
    INST();
    if (!in->gen) in->playing = 1;
    pthread_cond_broadcast(&in->cv);
    DONE();
}

/* Stopping also unloads the timeline: each caller then sets the clips, music and effects again
 * (a prepare replaces them), or leaves. */
JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_stopRender(JNIEnv *env, jobject self) {
    INST();
    in->playing = 0;
    in->pos = 0;
    in->ended = 0;
    clear_timeline(in);
    in->dirty = 1;
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_isPlaying(JNIEnv *env, jobject self) {
    INST(JNI_FALSE);
    DONE(in->playing ? JNI_TRUE : JNI_FALSE);
}

/* ---------------------------------------------------------------- export */

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_startGenMcVideo(JNIEnv *env, jobject self) {
    INST();
    in->playing = 0;
    in->pos = 0;
    in->ended = 0;
    in->gen = 1;
    in->gen_paused = 0;
    pthread_cond_broadcast(&in->cv);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_pauseGenMcVideo(JNIEnv *env, jobject self) {
    INST();
    in->gen_paused = 1;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_continueGenMcVideo(JNIEnv *env, jobject self) {
    INST();
    in->gen_paused = 0;
    pthread_cond_broadcast(&in->cv);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_stopGenMcVideo(JNIEnv *env, jobject self) {
    INST();
    in->gen = 0;
    in->gen_paused = 0;
    DONE();
}

/* ---------------------------------------------------------------- video track */

/* Inserts a slice at the timeline position beginFrame: before the first slice starting at or
 * after it, or at the end. */
JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_insertVideoTrack(JNIEnv *env, jobject self,
        jstring path, jfloat clipStart, jint beginFrame, jint frames) {
    INST(JNI_FALSE);
    if (path == NULL || frames < 0) DONE(JNI_FALSE);
    int at = in->n_slices, start = 0;
    for (int i = 0; i < in->n_slices; i++) {
        if (start >= beginFrame) { at = i; break; }
        start += in->slices[i].frames;
    }
    in->slices = realloc(in->slices, sizeof(Slice) * (in->n_slices + 1));
    memmove(&in->slices[at + 1], &in->slices[at], sizeof(Slice) * (in->n_slices - at));
    in->n_slices++;
    Slice *s = &in->slices[at];
    memset(s, 0, sizeof(Slice));
    s->path = jstr(env, path);
    s->clip_start = clipStart;
    s->frames = frames;
    in->dirty = 1;
    DONE(JNI_TRUE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_updateVideoTrack(JNIEnv *env, jobject self,
        jint index, jstring path, jfloat clipStart, jint frames) {
    INST(JNI_FALSE);
    Slice *s = slice_at(in, index);
    if (s == NULL || frames < 0) DONE(JNI_FALSE);
    if (path != NULL) set_str(&s->path, jstr(env, path));
    s->clip_start = clipStart;
    s->frames = frames;
    in->dirty = 1;
    DONE(JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteVideoTrack(JNIEnv *env, jobject self, jint index) {
    INST();
    if (slice_at(in, index) == NULL) DONE();
    free_slice(&in->slices[index]);
    memmove(&in->slices[index], &in->slices[index + 1], sizeof(Slice) * (in->n_slices - index - 1));
    in->n_slices--;
    in->dirty = 1;
    DONE();
}

static int set_attr(Inst *in, int index, int attr, char *text) {
    Slice *s = slice_at(in, index);
    if (s == NULL) { free(text); return 0; }
    set_str(&s->attr[attr], text);
    in->dirty = 1;
    return 1;
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateVideoScale(JNIEnv *env, jobject self, jint index, jfloat scale) {
    INST();
    set_attr(in, index, A_SCALE, fmt("%.3f", scale));
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateVideoShirt(JNIEnv *env, jobject self, jint index, jfloat x, jfloat y) {
    INST();
    set_attr(in, index, A_SHIFT, fmt("x=%.3f y=%.3f", x, y));
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_updateBackground(JNIEnv *env, jobject self,
        jint index, jint type, jstring start, jstring end, jint value) {
    if (type < 0 || type > 4) return JNI_FALSE;
    char *a = jstr(env, start), *b = jstr(env, end);
    char *text = fmt("type=%d start=%s end=%s value=%d", type, a ? a : "", b ? b : "", value);
    free(a);
    free(b);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    DONE(set_attr(in, index, A_BACKGROUND, text) ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateSlicePalette(JNIEnv *env, jobject self, jint index, jobject p) {
    char *text = fmt("brightness=%.3f contrast=%.3f vignetting=%.3f vibrance=%.3f temperature=%.3f",
                     get_float(env, p, "brightness"), get_float(env, p, "contrast"), get_float(env, p, "vignetting"),
                     get_float(env, p, "vibrance"), get_float(env, p, "temperature"));
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return; }
    pthread_mutex_lock(&in->mu);
    if (p == NULL) { free(text); text = NULL; }
    set_attr(in, index, A_PALETTE, text);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateSliceLut(JNIEnv *env, jobject self, jint index, jstring path) {
    Inst *in = lookup(env, self);
    if (in == NULL) return;
    char *p = jstr(env, path);
    pthread_mutex_lock(&in->mu);
    set_attr(in, index, A_LUT, p);
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_updateFrameSlice(JNIEnv *env, jobject self, jint index, jstring path, jfloat ratio) {
    char *p = jstr(env, path);
    char *text = fmt("path=%s ratio=%.3f", p ? p : "", ratio);
    free(p);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    DONE(set_attr(in, index, A_FRAME, text) ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteFrameSlice(JNIEnv *env, jobject self, jint index) {
    INST();
    set_attr(in, index, A_FRAME, NULL);
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_addSliceSpeed(JNIEnv *env, jobject self,
        jint index, jfloat from, jfloat to, jfloat start, jint end) {
    INST(JNI_FALSE);
    DONE(set_attr(in, index, A_SPEED, fmt("from=%.3f to=%.3f start=%.3f end=%d", from, to, start, end)) ? JNI_TRUE : JNI_FALSE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteSliceSpeed(JNIEnv *env, jobject self, jint index) {
    INST();
    set_attr(in, index, A_SPEED, NULL);
    DONE();
}

/* ---------------------------------------------------------------- track extras, transitions */

static char *extra_text(JNIEnv *env, jstring path, jfloat ratio, jint from, jint to) {
    char *p = jstr(env, path);
    char *text = fmt("path=%s ratio=%.3f from=%d to=%d", p ? p : "", ratio, from, to);
    free(p);
    return text;
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateTrackExtra(JNIEnv *env, jobject self,
        jstring path, jfloat ratio, jint from, jint to, jint key, jint key2) {
    char *text = extra_text(env, path, ratio, from, to);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return; }
    pthread_mutex_lock(&in->mu);
    put_entry(in, "extra", key, key2, NULL, text, 1);
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_addTrackExtra(JNIEnv *env, jobject self,
        jstring path, jfloat ratio, jint from, jint to, jint key, jint key2) {
    char *text = extra_text(env, path, ratio, from, to);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    put_entry(in, "extra", key, key2, NULL, text, 1);
    DONE(JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_delTrackExtra(JNIEnv *env, jobject self, jint key, jint key2) {
    INST();
    remove_entries(in, "extra", key, key2, NULL);
    DONE();
}

/* Called as addTransitionSlice(transitionType, vertexFile, fragmentFile, locate). */
JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_addTransitionSlice(JNIEnv *env, jobject self,
        jstring type, jstring vertex, jstring fragment, jobject locate) {
    if (type == NULL || locate == NULL) return JNI_FALSE;
    char *t = jstr(env, type), *v = jstr(env, vertex), *fr = jstr(env, fragment);
    int index = get_int(env, locate, "sliceIndex");
    char *text = fmt("begin_frame=%d end_frame=%d vertex=%s fragment=%s", get_int(env, locate, "beginFrame"),
                     get_int(env, locate, "endFrame"), v ? v : "", fr ? fr : "");
    free(v);
    free(fr);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(t); free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    remove_entries(in, "transition", index, 0, NULL);
    put_entry(in, "transition", index, 0, t, text, 0);
    in->dirty = 1;
    DONE(JNI_TRUE);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteTransitionSlice(JNIEnv *env, jobject self, jint index) {
    INST();
    remove_entries(in, "transition", index, 0, NULL);
    DONE();
}

/* ---------------------------------------------------------------- music */

static void music_set(JNIEnv *env, Music *m, jstring path, jfloat start, jobject range) {
    if (path != NULL) set_str(&m->path, jstr(env, path));
    m->start = start;
    m->begin = get_float(env, range, "fBegin");
    m->end = get_float(env, range, "fEnd");
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_addMusicTrack(JNIEnv *env, jobject self,
        jint index, jstring path, jfloat start, jobject range) {
    INST();
    Music *m = music_find(in, index);
    if (m == NULL) {
        in->music = realloc(in->music, sizeof(Music) * (in->n_music + 1));
        m = &in->music[in->n_music++];
        memset(m, 0, sizeof(Music));
        m->index = index;
        m->volume = 1;
    }
    music_set(env, m, path, start, range);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateMusicTrack(JNIEnv *env, jobject self,
        jint index, jstring path, jobject range, jfloat start) {
    INST();
    Music *m = music_find(in, index);
    if (m) music_set(env, m, path, start, range);
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteAudioTrack(JNIEnv *env, jobject self, jint index) {
    INST();
    Music *m = music_find(in, index);
    if (m) {
        int i = (int) (m - in->music);
        free(m->path);
        memmove(&in->music[i], &in->music[i + 1], sizeof(Music) * (in->n_music - i - 1));
        in->n_music--;
    }
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_updateAudioVolume(JNIEnv *env, jobject self, jint index, jfloat vol) {
    INST();
    Music *m = music_find(in, index);
    if (m) m->volume = vol;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_musicFadeIn(JNIEnv *env, jobject self, jint index, jfloat sec) {
    INST();
    Music *m = music_find(in, index);
    if (m) m->fade_in = sec;
    DONE();
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_musicFadeOut(JNIEnv *env, jobject self, jint index, jfloat sec) {
    INST();
    Music *m = music_find(in, index);
    if (m) m->fade_out = sec;
    DONE();
}

/* ---------------------------------------------------------------- animations, stickers, texts */

/* Describes SDKAnimation.data: SDKLutData, SDKPaletteData or SDKMovementData. */
static char *animation_text(JNIEnv *env, jobject anim, jobject locate) {
    char *v = get_string(env, anim, "vertexFile"), *fr = get_string(env, anim, "fragmentFile");
    jobject data = get_obj(env, anim, "data", "Ljava/lang/Object;");
    char *d = NULL;
    if (instance_of(env, data, "com/peldezo/lib/media/bean/SDKLutData")) {
        char *lut = get_string(env, data, "lutFile");
        d = fmt("lut=%s", lut ? lut : "");
        free(lut);
    } else if (instance_of(env, data, "com/peldezo/lib/media/bean/SDKPaletteData")) {
        d = fmt("brightness=%.3f contrast=%.3f vignetting=%.3f vibrance=%.3f temperature=%.3f",
                get_float(env, data, "brightness"), get_float(env, data, "contrast"), get_float(env, data, "vignetting"),
                get_float(env, data, "vibrance"), get_float(env, data, "temperature"));
    } else if (instance_of(env, data, "com/peldezo/lib/media/bean/SDKMovementData")) {
        d = fmt("param=%d additional=%.3f", get_int(env, data, "param"), get_float(env, data, "additional"));
    }
    char *text = fmt("begin_frame=%d end_frame=%d vertex=%s fragment=%s %s", get_int(env, locate, "beginFrame"),
                     get_int(env, locate, "endFrame"), v ? v : "", fr ? fr : "", d ? d : "");
    if (data) (*env)->DeleteLocalRef(env, data);
    free(v);
    free(fr);
    free(d);
    return text;
}

static jboolean put_animation(JNIEnv *env, jobject self, jobject anim, jobject locate, int update) {
    if (anim == NULL || locate == NULL) return JNI_FALSE;
    char *type = get_string(env, anim, "animationType");
    if (type == NULL) return JNI_FALSE;
    int index = get_int(env, locate, "sliceIndex");
    char *text = animation_text(env, anim, locate);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(type); free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    put_entry(in, "animation", index, 0, type, text, update);
    in->dirty = 1;
    DONE(JNI_TRUE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_addAnimation(JNIEnv *env, jobject self, jobject anim, jobject locate) {
    return put_animation(env, self, anim, locate, 0);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_updateAnimation(JNIEnv *env, jobject self, jobject anim, jobject locate) {
    return put_animation(env, self, anim, locate, 1);
}

JNIEXPORT void JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteAnimation(JNIEnv *env, jobject self, jobject locate, jstring type) {
    if (locate == NULL || type == NULL) return;
    int index = get_int(env, locate, "sliceIndex");
    Inst *in = lookup(env, self);
    if (in == NULL) return;
    char *t = jstr(env, type);
    pthread_mutex_lock(&in->mu);
    remove_entries(in, "animation", index, 0, t);
    in->dirty = 1;
    free(t);
    DONE();
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_updateSliceTexts(JNIEnv *env, jobject self, jint index, jobject list) {
    jint size = 0;
    if (list != NULL) {
        jclass c = (*env)->GetObjectClass(env, list);
        jmethodID m = (*env)->GetMethodID(env, c, "size", "()I");
        if (m) size = (*env)->CallIntMethod(env, list, m);
        clear_exception(env);
        (*env)->DeleteLocalRef(env, c);
    }
    INST(JNI_FALSE);
    put_entry(in, "texts", index, 0, NULL, fmt("count=%d", size), 1);
    DONE(JNI_TRUE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_addSliceSticker(JNIEnv *env, jobject self,
        jint index, jint begin, jint end, jobject sticker) {
    if (sticker == NULL) return JNI_FALSE;
    char *path = get_string(env, sticker, "filePath");
    jobject point = get_obj(env, sticker, "point", "Ljava/lang/Object;");
    jobject area = get_obj(env, sticker, "area", "Ljava/lang/Object;");
    char *text = fmt("begin=%d end=%d x=%.3f y=%.3f width=%.3f height=%.3f path=%s", begin, end,
                     get_float(env, point, "x"), get_float(env, point, "y"),
                     get_float(env, area, "width"), get_float(env, area, "height"), path ? path : "");
    free(path);
    Inst *in = lookup(env, self);
    if (in == NULL) { free(text); return JNI_FALSE; }
    pthread_mutex_lock(&in->mu);
    put_entry(in, "sticker", index, 0, NULL, text, 1);
    in->dirty = 1;
    DONE(JNI_TRUE);
}

JNIEXPORT jboolean JNICALL Java_com_peldezo_lib_media_MediaSdk_deleteSliceSticker(JNIEnv *env, jobject self, jint index) {
    INST(JNI_FALSE);
    int removed = remove_entries(in, "sticker", index, 0, NULL);
    in->dirty = 1;
    DONE(removed > 0 ? JNI_TRUE : JNI_FALSE);
}
