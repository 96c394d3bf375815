/*
 * Native side of com.peldezo.android.lib.common.videoframe.YuvUtils (library "common-lib"):
 * RGB <-> YUV 4:2:0 conversions with BT.601 limited-range integer coefficients.
 * Byte orders in memory: "rgba" and "abgr" arrays are R,G,B,A bytes (as read back from GL, which
 * is what VideoRunnable4 hands both of them); an "argb" byte array is B,G,R,A bytes (an ARGB int
 * stored little-endian); an int[] argb is Android's 0xAARRGGBB.
 * For the byte[] -> byte[] conversions the source is the array of at least w*h*4 bytes and the
 * destination the other one, so VideoRunnable4's (dest, src) call order works as well as the
 * declared (src, dest) one.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define FN(name) Java_com_peldezo_android_lib_common_videoframe_YuvUtils_##name

static inline uint8_t clamp8(int v) { return (uint8_t) (v < 0 ? 0 : v > 255 ? 255 : v); }
static inline uint8_t rgb_y(int r, int g, int b) { return clamp8(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16); }
static inline uint8_t rgb_u(int r, int g, int b) { return clamp8(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128); }
static inline uint8_t rgb_v(int r, int g, int b) { return clamp8(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128); }

enum { I420, NV21, NV12 };

/* Packed 4-byte pixels -> planar/semi-planar 4:2:0. ri/gi/bi are the byte offsets of R, G, B.
 * Chroma is computed from the average colour of each 2x2 block. */
static void rgb4_to_yuv(const uint8_t *src, uint8_t *dst, int w, int h, int ri, int gi, int bi, int layout) {
    int cw = (w + 1) / 2, ch = (h + 1) / 2;
    uint8_t *y = dst, *u = dst + w * h, *v = u + cw * ch;
    for (int j = 0; j < h; j++) {
        for (int i = 0; i < w; i++) {
            const uint8_t *p = src + ((size_t) j * w + i) * 4;
            y[(size_t) j * w + i] = rgb_y(p[ri], p[gi], p[bi]);
        }
    }
    for (int cj = 0; cj < ch; cj++) {
        for (int ci = 0; ci < cw; ci++) {
            int r = 0, g = 0, b = 0, n = 0;
            for (int j = cj * 2; j < cj * 2 + 2 && j < h; j++) {
                for (int i = ci * 2; i < ci * 2 + 2 && i < w; i++) {
                    const uint8_t *p = src + ((size_t) j * w + i) * 4;
                    r += p[ri];
                    g += p[gi];
                    b += p[bi];
                    n++;
                }
            }
            r /= n;
            g /= n;
            b /= n;
            size_t c = (size_t) cj * cw + ci;
            uint8_t U = rgb_u(r, g, b), V = rgb_v(r, g, b);
            if (layout == I420) {
                u[c] = U;
                v[c] = V;
            } else {
                uint8_t *uv = dst + w * h + c * 2;
                uv[0] = layout == NV21 ? V : U;
                uv[1] = layout == NV21 ? U : V;
            }
        }
    }
}

/* ARGB ints (0xAARRGGBB) -> NV21, chroma from the 2x2 block average. */
static void int_argb_to_nv21(const jint *px, uint8_t *d, int w, int h) {
    int cw = (w + 1) / 2, ch = (h + 1) / 2;
    for (int j = 0; j < h; j++) {
        for (int i = 0; i < w; i++) {
            uint32_t p = (uint32_t) px[(size_t) j * w + i];
            d[(size_t) j * w + i] = rgb_y((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff);
        }
    }
    for (int cj = 0; cj < ch; cj++) {
        for (int ci = 0; ci < cw; ci++) {
            int r = 0, g = 0, b = 0, n = 0;
            for (int j = cj * 2; j < cj * 2 + 2 && j < h; j++) {
                for (int i = ci * 2; i < ci * 2 + 2 && i < w; i++) {
                    uint32_t p = (uint32_t) px[(size_t) j * w + i];
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
            uint8_t *vu = d + w * h + ((size_t) cj * cw + ci) * 2;
            vu[0] = rgb_v(r / n, g / n, b / n);
            vu[1] = rgb_u(r / n, g / n, b / n);
        }
    }
}

static void convert(JNIEnv *env, jbyteArray a, jbyteArray b, int w, int h, int ri, int gi, int bi, int layout) {
    if (a == NULL || b == NULL || w <= 0 || h <= 0) return;
    jsize la = (*env)->GetArrayLength(env, a), lb = (*env)->GetArrayLength(env, b);
    jsize need_src = w * h * 4, need_dst = w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2);
    jbyteArray src = a, dst = b;
    if (la < need_src && lb >= need_src) { src = b; dst = a; }
    if ((*env)->GetArrayLength(env, src) < need_src || (*env)->GetArrayLength(env, dst) < need_dst) {
        jclass c = (*env)->FindClass(env, "java/lang/ArrayIndexOutOfBoundsException");
        if (c) (*env)->ThrowNew(env, c, "array too small for the frame size");
        return;
    }
    uint8_t *s = (*env)->GetPrimitiveArrayCritical(env, src, NULL);
    uint8_t *d = s ? (*env)->GetPrimitiveArrayCritical(env, dst, NULL) : NULL;
    if (s && d) rgb4_to_yuv(s, d, w, h, ri, gi, bi, layout);
    if (d) (*env)->ReleasePrimitiveArrayCritical(env, dst, d, 0);
    if (s) (*env)->ReleasePrimitiveArrayCritical(env, src, s, JNI_ABORT);
}

JNIEXPORT void JNICALL FN(argbToI420)(JNIEnv *env, jclass cls, jbyteArray argb, jbyteArray i420, jint w, jint h) {
    convert(env, argb, i420, w, h, 2, 1, 0, I420);
}

JNIEXPORT void JNICALL FN(rgbaToNV21)(JNIEnv *env, jclass cls, jbyteArray rgba, jbyteArray dst, jint w, jint h) {
    convert(env, rgba, dst, w, h, 0, 1, 2, NV21);
}

JNIEXPORT void JNICALL FN(rgbaToNV12)(JNIEnv *env, jclass cls, jbyteArray rgba, jbyteArray dst, jint w, jint h) {
    convert(env, rgba, dst, w, h, 0, 1, 2, NV12);
}

JNIEXPORT void JNICALL FN(rgbaToI420)(JNIEnv *env, jclass cls, jbyteArray rgba, jbyteArray dst, jint w, jint h) {
    convert(env, rgba, dst, w, h, 0, 1, 2, I420);
}

JNIEXPORT void JNICALL FN(abgrToI420)(JNIEnv *env, jclass cls, jbyteArray abgr, jbyteArray dst, jint w, jint h) {
    convert(env, abgr, dst, w, h, 0, 1, 2, I420);
}

/* ARGB bytes (B,G,R,A) -> NV21 (yuv420sp). */
JNIEXPORT void JNICALL FN(argbToYUV420Core)(JNIEnv *env, jclass cls, jbyteArray argb, jbyteArray yuv, jint w, jint h) {
    convert(env, argb, yuv, w, h, 2, 1, 0, NV21);
}

/* int[] 0xAARRGGBB -> NV21. */
JNIEXPORT void JNICALL FN(argbToYUV420)(JNIEnv *env, jclass cls, jbyteArray nv21, jintArray argb, jint w, jint h) {
    if (nv21 == NULL || argb == NULL || w <= 0 || h <= 0) return;
    if ((*env)->GetArrayLength(env, argb) < w * h
        || (*env)->GetArrayLength(env, nv21) < w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)) {
        jclass c = (*env)->FindClass(env, "java/lang/ArrayIndexOutOfBoundsException");
        if (c) (*env)->ThrowNew(env, c, "array too small for the frame size");
        return;
    }
    jint *px = (*env)->GetPrimitiveArrayCritical(env, argb, NULL);
    uint8_t *d = px ? (*env)->GetPrimitiveArrayCritical(env, nv21, NULL) : NULL;
    if (px && d) int_argb_to_nv21(px, d, w, h);
    if (d) (*env)->ReleasePrimitiveArrayCritical(env, nv21, d, 0);
    if (px) (*env)->ReleasePrimitiveArrayCritical(env, argb, px, JNI_ABORT);
}

static inline void yuv_rgb(int y, int u, int v, int *r, int *g, int *b) {
    int c = (y - 16) * 298, d = u - 128, e = v - 128;
    *r = clamp8((c + 409 * e + 128) >> 8);
    *g = clamp8((c - 100 * d - 208 * e + 128) >> 8);
    *b = clamp8((c + 516 * d + 128) >> 8);
}

/* NV21 -> int[] 0xFFRRGGBB. */
JNIEXPORT void JNICALL FN(yuv420ToArgb)(JNIEnv *env, jclass cls, jbyteArray nv21, jintArray argb, jint w, jint h) {
    if (nv21 == NULL || argb == NULL || w <= 0 || h <= 0) return;
    if ((*env)->GetArrayLength(env, argb) < w * h
        || (*env)->GetArrayLength(env, nv21) < w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)) {
        jclass c = (*env)->FindClass(env, "java/lang/ArrayIndexOutOfBoundsException");
        if (c) (*env)->ThrowNew(env, c, "array too small for the frame size");
        return;
    }
    uint8_t *s = (*env)->GetPrimitiveArrayCritical(env, nv21, NULL);
    jint *px = s ? (*env)->GetPrimitiveArrayCritical(env, argb, NULL) : NULL;
    if (s && px) {
        int cw = (w + 1) / 2;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                const uint8_t *vu = s + w * h + (size_t) (j / 2) * cw * 2 + (i / 2) * 2;
                int r, g, b;
                yuv_rgb(s[(size_t) j * w + i], vu[1], vu[0], &r, &g, &b);
                px[(size_t) j * w + i] = (jint) (0xFF000000u | (uint32_t) r << 16 | (uint32_t) g << 8 | (uint32_t) b);
            }
        }
    }
    if (px) (*env)->ReleasePrimitiveArrayCritical(env, argb, px, 0);
    if (s) (*env)->ReleasePrimitiveArrayCritical(env, nv21, s, JNI_ABORT);
}

/* Memory of a ByteBuffer: its direct address, or its backing array (pinned by the caller). */
static uint8_t *buffer_ptr(JNIEnv *env, jobject buf, jbyteArray *arr) {
    *arr = NULL;
    if (buf == NULL) return NULL;
    uint8_t *p = (*env)->GetDirectBufferAddress(env, buf);
    if (p) return p;
    jclass c = (*env)->GetObjectClass(env, buf);
    jmethodID array = (*env)->GetMethodID(env, c, "array", "()[B");
    jmethodID offset = (*env)->GetMethodID(env, c, "arrayOffset", "()I");
    (*env)->DeleteLocalRef(env, c);
    if (!array || !offset) return NULL;
    *arr = (*env)->CallObjectMethod(env, buf, array);
    if ((*env)->ExceptionCheck(env) || *arr == NULL) return NULL;
    jint off = (*env)->CallIntMethod(env, buf, offset);
    jbyte *e = (*env)->GetByteArrayElements(env, *arr, NULL);
    return e ? (uint8_t *) e + off : NULL;
}

static void buffer_release(JNIEnv *env, jobject buf, jbyteArray arr, uint8_t *p, int written) {
    if (arr == NULL || p == NULL) return;
    jclass c = (*env)->GetObjectClass(env, buf);
    jmethodID offset = (*env)->GetMethodID(env, c, "arrayOffset", "()I");
    (*env)->DeleteLocalRef(env, c);
    jint off = offset ? (*env)->CallIntMethod(env, buf, offset) : 0;
    (*env)->ReleaseByteArrayElements(env, arr, (jbyte *) (p - off), written ? 0 : JNI_ABORT);
}

/* I420 (Y array with stride w, U and V planes with their strides) -> ABGR (R,G,B,A bytes) in dest
 * with destStride bytes per row, scaled down by `zoom` (every zoom-th pixel, zoom < 1 means 1):
 * the output is (w / zoom) x (h / zoom). */
JNIEXPORT void JNICALL FN(yuvI420ToABGRWithScale)(JNIEnv *env, jclass cls, jbyteArray yArr, jobject uBuf, jint uStride,
        jobject vBuf, jint vStride, jobject destBuf, jint destStride, jint w, jint h, jint zoom) {
    if (yArr == NULL || w <= 0 || h <= 0) return;
    if (zoom < 1) zoom = 1;
    int ow = w / zoom, oh = h / zoom;
    jbyteArray ua, va, da;
    uint8_t *u = buffer_ptr(env, uBuf, &ua);
    uint8_t *v = u ? buffer_ptr(env, vBuf, &va) : (va = NULL, NULL);
    uint8_t *d = v ? buffer_ptr(env, destBuf, &da) : (da = NULL, NULL);
    jsize ylen = (*env)->GetArrayLength(env, yArr);
    jbyte *y = d && ylen >= w * h ? (*env)->GetByteArrayElements(env, yArr, NULL) : NULL;
    if (y) {
        for (int j = 0; j < oh; j++) {
            int sy = j * zoom;
            uint8_t *row = d + (size_t) j * destStride;
            for (int i = 0; i < ow; i++) {
                int sx = i * zoom, r, g, b;
                yuv_rgb((uint8_t) y[(size_t) sy * w + sx], u[(size_t) (sy / 2) * uStride + sx / 2],
                        v[(size_t) (sy / 2) * vStride + sx / 2], &r, &g, &b);
                row[i * 4] = (uint8_t) r;
                row[i * 4 + 1] = (uint8_t) g;
                row[i * 4 + 2] = (uint8_t) b;
                row[i * 4 + 3] = 0xFF;
            }
        }
        (*env)->ReleaseByteArrayElements(env, yArr, y, JNI_ABORT);
    }
    buffer_release(env, destBuf, da, d, 1);
    buffer_release(env, vBuf, va, v, 0);
    buffer_release(env, uBuf, ua, u, 0);
}
