/*
 * Native side of com.bilibili.nativelibrary.LibBili (library "bili"): the app key for a mobi_app
 * and the signing of request parameters into a SignedQuery.
 * This build has no issued key pairs, so a key and its secret are derived here:
 *   appkey = first 16 hex digits of md5("appkey:" + mobiApp), secret = md5hex("secret:" + appkey).
 * signQuery sorts the parameters by name, percent-encodes names and values (RFC 3986 unreserved
 * characters kept), joins them as "a=1&b=2" and signs with sign = md5hex(query + secret), the
 * secret being the one of the "appkey" parameter.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ---------------------------------------------------------------- MD5 (RFC 1321) */

typedef struct { uint32_t h[4]; uint64_t len; uint8_t buf[64]; size_t n; } Md5;

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const uint8_t S[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
                              5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
                              4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
                              6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(Md5 *m, const uint8_t *p) {
    uint32_t w[16], a = m->h[0], b = m->h[1], c = m->h[2], d = m->h[3];
    for (int i = 0; i < 16; i++) w[i] = p[i * 4] | p[i * 4 + 1] << 8 | p[i * 4 + 2] << 16 | (uint32_t) p[i * 4 + 3] << 24;
    for (int i = 0; i < 64; i++) {
        uint32_t f;
        int g;
        if (i < 16) { f = (b & c) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) & 15; }
        else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) & 15; }
        else { f = c ^ (b | ~d); g = (7 * i) & 15; }
        uint32_t t = d;
        d = c;
        c = b;
        uint32_t x = a + f + K[i] + w[g];
        b = b + (x << S[i] | x >> (32 - S[i]));
        a = t;
    }
    m->h[0] += a; m->h[1] += b; m->h[2] += c; m->h[3] += d;
}

static void md5_init(Md5 *m) {
    m->h[0] = 0x67452301; m->h[1] = 0xefcdab89; m->h[2] = 0x98badcfe; m->h[3] = 0x10325476;
    m->len = 0;
    m->n = 0;
}

static void md5_update(Md5 *m, const void *data, size_t len) {
    const uint8_t *p = data;
    m->len += len;
    while (len--) {
        m->buf[m->n++] = *p++;
        if (m->n == 64) { md5_block(m, m->buf); m->n = 0; }
    }
}

static void md5_hex(Md5 *m, char out[33]) {
    uint64_t bits = m->len * 8;
    uint8_t pad = 0x80, zero = 0, l[8];
    md5_update(m, &pad, 1);
    while (m->n != 56) md5_update(m, &zero, 1);
    for (int i = 0; i < 8; i++) l[i] = (uint8_t) (bits >> (8 * i));
    md5_update(m, l, 8);
    for (int i = 0; i < 16; i++) sprintf(out + 2 * i, "%02x", (m->h[i / 4] >> (8 * (i % 4))) & 0xff);
}

static void md5_of(const char *a, const char *b, char out[33]) {
    Md5 m;
    md5_init(&m);
    md5_update(&m, a, strlen(a));
    md5_update(&m, b, strlen(b));
    md5_hex(&m, out);
}

/* ---------------------------------------------------------------- helpers */

static void app_key(const char *mobiApp, char out[17]) {
    char h[33];
    md5_of("appkey:", mobiApp, h);
    memcpy(out, h, 16);
    out[16] = 0;
}

static void app_secret(const char *appKey, char out[33]) {
    md5_of("secret:", appKey, out);
}

static char *cstr(JNIEnv *env, jobject s) {
    if (s == NULL) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, (jstring) s, NULL);
    if (c == NULL) return strdup("");
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, (jstring) s, c);
    return r;
}

/* Percent-encoding of a UTF-8 string (modified UTF-8 from JNI is the same for all but NUL and
 * supplementary characters). */
static char *encode(const char *s) {
    static const char hex[] = "0123456789ABCDEF";
    char *r = malloc(strlen(s) * 3 + 1), *o = r;
    for (const unsigned char *p = (const unsigned char *) s; *p; p++) {
        if ((*p >= 'A' && *p <= 'Z') || (*p >= 'a' && *p <= 'z') || (*p >= '0' && *p <= '9')
            || *p == '-' || *p == '_' || *p == '.' || *p == '~') {
            *o++ = (char) *p;
        } else {
            *o++ = '%';
            *o++ = hex[*p >> 4];
            *o++ = hex[*p & 15];
        }
    }
    *o = 0;
    return r;
}

typedef struct { char *key, *value; } Pair;

static int by_key(const void *a, const void *b) {
    return strcmp(((const Pair *) a)->key, ((const Pair *) b)->key);
}

static jobject call(JNIEnv *env, jobject o, const char *cls, const char *name, const char *sig) {
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = c ? (*env)->GetMethodID(env, c, name, sig) : NULL;
    if (c) (*env)->DeleteLocalRef(env, c);
    return m ? (*env)->CallObjectMethod(env, o, m) : NULL;
}

/* ---------------------------------------------------------------- JNI */

JNIEXPORT jstring JNICALL Java_com_bilibili_nativelibrary_LibBili_getAppKey(JNIEnv *env, jclass cls, jstring mobiApp) {
    char *m = cstr(env, mobiApp), key[17];
    app_key(m, key);
    free(m);
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jobject JNICALL Java_com_bilibili_nativelibrary_LibBili_signQuery(JNIEnv *env, jclass cls, jobject map) {
    Pair *pairs = NULL;
    size_t n = 0;
    if (map != NULL) {
        jobject set = call(env, map, "java/util/Map", "entrySet", "()Ljava/util/Set;");
        jobject it = set ? call(env, set, "java/util/Set", "iterator", "()Ljava/util/Iterator;") : NULL;
        jclass itc = (*env)->FindClass(env, "java/util/Iterator");
        jmethodID hasNext = (*env)->GetMethodID(env, itc, "hasNext", "()Z");
        while (it && !(*env)->ExceptionCheck(env) && (*env)->CallBooleanMethod(env, it, hasNext)) {
            jobject e = call(env, it, "java/util/Iterator", "next", "()Ljava/lang/Object;");
            if (e == NULL) break;
            jobject k = call(env, e, "java/util/Map$Entry", "getKey", "()Ljava/lang/Object;");
            jobject v = call(env, e, "java/util/Map$Entry", "getValue", "()Ljava/lang/Object;");
            if (k != NULL) {
                pairs = realloc(pairs, sizeof(Pair) * (n + 1));
                pairs[n].key = cstr(env, k);
                pairs[n].value = cstr(env, v);
                n++;
            }
            if (k) (*env)->DeleteLocalRef(env, k);
            if (v) (*env)->DeleteLocalRef(env, v);
            (*env)->DeleteLocalRef(env, e);
        }
        (*env)->DeleteLocalRef(env, itc);
    }
    if ((*env)->ExceptionCheck(env)) return NULL;
    qsort(pairs, n, sizeof(Pair), by_key);

    size_t cap = 1, len = 0;
    char *query = calloc(1, 1);
    const char *appkey = "";
    for (size_t i = 0; i < n; i++) {
        if (strcmp(pairs[i].key, "appkey") == 0) appkey = pairs[i].value;
        char *k = encode(pairs[i].key), *v = encode(pairs[i].value);
        size_t add = strlen(k) + strlen(v) + 2;
        if (len + add + 1 > cap) query = realloc(query, cap = (len + add + 1) * 2);
        len += (size_t) sprintf(query + len, "%s%s=%s", i ? "&" : "", k, v);
        free(k);
        free(v);
    }
    char secret[33], sign[33];
    app_secret(appkey, secret);
    md5_of(query, secret, sign);
    for (size_t i = 0; i < n; i++) {
        free(pairs[i].key);
        free(pairs[i].value);
    }
    free(pairs);

    jobject result = NULL;
    jclass sq = (*env)->FindClass(env, "com/bilibili/nativelibrary/SignedQuery");
    jmethodID ctor = sq ? (*env)->GetMethodID(env, sq, "<init>", "(Ljava/lang/String;Ljava/lang/String;)V") : NULL;
    if (ctor) {
        jstring q = (*env)->NewStringUTF(env, query), s = (*env)->NewStringUTF(env, sign);
        if (q && s) result = (*env)->NewObject(env, sq, ctor, q, s);
    }
    free(query);
    return result;
}
