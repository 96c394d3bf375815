/*
 * Native side of com.bilibili.lib.biliid.internal.fingerprint.data.Bridge (library "biliid"):
 * device facts for the fingerprint, read from the file system, /proc and the property files.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FN(name) Java_com_bilibili_lib_biliid_internal_fingerprint_data_Bridge_##name

/* Whole content of a stream; *len gets its size. */
static char *slurp(FILE *f, size_t *len) {
    size_t cap = 4096, n = 0, r;
    char *buf = malloc(cap);
    while (buf && (r = fread(buf + n, 1, cap - n, f)) > 0) {
        n += r;
        if (n == cap) {
            char *b = realloc(buf, cap *= 2);
            if (b == NULL) { free(buf); return NULL; }
            buf = b;
        }
    }
    *len = n;
    return buf;
}

static jbyteArray to_bytes(JNIEnv *env, const char *buf, size_t len) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
    if (a && len) (*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) buf);
    return a;
}

static int exists(const char *path) {
    return access(path, F_OK) == 0;
}

JNIEXPORT jboolean JNICALL FN(checkFileExist)(JNIEnv *env, jobject self, jstring path) {
    if (path == NULL) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) return JNI_FALSE;
    jboolean r = exists(p) ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return r;
}

/* File content as bytes; an unreadable file gives an empty array (callers decode it directly). */
JNIEXPORT jbyteArray JNICALL FN(read)(JNIEnv *env, jobject self, jstring path) {
    if (path == NULL) return NULL;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) return NULL;
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (f == NULL) return to_bytes(env, "", 0);
    size_t len = 0;
    char *buf = slurp(f, &len);
    fclose(f);
    jbyteArray a = to_bytes(env, buf ? buf : "", buf ? len : 0);
    free(buf);
    return a;
}

/* Standard output of a shell command, e.g. "ps"; null when it cannot be started. */
JNIEXPORT jbyteArray JNICALL FN(exec)(JNIEnv *env, jobject self, jstring cmd) {
    if (cmd == NULL) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
    if (c == NULL) return NULL;
    FILE *f = popen(c, "r");
    (*env)->ReleaseStringUTFChars(env, cmd, c);
    if (f == NULL) return NULL;
    size_t len = 0;
    char *buf = slurp(f, &len);
    pclose(f);
    jbyteArray a = to_bytes(env, buf ? buf : "", buf ? len : 0);
    free(buf);
    return a;
}

/* Emulator traces, one digit per check ("1" found, "0" not): qemu pipe, qemud socket, qemu
 * trace, qemu-props, goldfish/ranchu drivers, hypervisor cpu flag. */
JNIEXPORT jstring JNICALL FN(emulator)(JNIEnv *env, jobject self) {
    char r[8];
    r[0] = exists("/dev/qemu_pipe") || exists("/dev/goldfish_pipe") ? '1' : '0';
    r[1] = exists("/dev/socket/qemud") ? '1' : '0';
    r[2] = exists("/sys/qemu_trace") ? '1' : '0';
    r[3] = exists("/system/bin/qemu-props") ? '1' : '0';
    r[4] = '0';
    r[5] = '0';
    char line[4096];
    FILE *f = fopen("/proc/tty/drivers", "r");
    if (f) {
        while (fgets(line, sizeof(line), f)) {
            if (strstr(line, "goldfish") || strstr(line, "ranchu")) { r[4] = '1'; break; }
        }
        fclose(f);
    }
    f = fopen("/proc/cpuinfo", "r");
    if (f) {
        while (fgets(line, sizeof(line), f)) {
            if (strncmp(line, "flags", 5) == 0 && strstr(line, " hypervisor")) { r[5] = '1'; break; }
        }
        fclose(f);
    }
    r[6] = 0;
    return (*env)->NewStringUTF(env, r);
}

/* True when an su binary is present in one of the usual places. */
JNIEXPORT jboolean JNICALL FN(root)(JNIEnv *env, jobject self) {
    static const char *paths[] = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su",
                                  "/vendor/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
                                  "/system/bin/failsafe/su", "/system/app/Superuser.apk"};
    for (size_t i = 0; i < sizeof(paths) / sizeof(paths[0]); i++) {
        if (exists(paths[i])) return JNI_TRUE;
    }
    return JNI_FALSE;
}

/* Puts the system properties ("key=value" lines of the property files) into the map; false when
 * no property file can be read or the map is null. */
JNIEXPORT jboolean JNICALL FN(property)(JNIEnv *env, jobject self, jobject map) {
    static const char *files[] = {"/default.prop", "/system/build.prop", "/vendor/build.prop",
                                  "/product/build.prop", "/odm/build.prop"};
    if (map == NULL) return JNI_FALSE;
    jclass c = (*env)->GetObjectClass(env, map);
    jmethodID put = (*env)->GetMethodID(env, c, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    (*env)->DeleteLocalRef(env, c);
    if (put == NULL) return JNI_FALSE;
    int found = 0;
    for (size_t i = 0; i < sizeof(files) / sizeof(files[0]); i++) {
        FILE *f = fopen(files[i], "r");
        if (f == NULL) continue;
        found = 1;
        char line[1024];
        while (fgets(line, sizeof(line), f)) {
            line[strcspn(line, "\r\n")] = 0;
            char *eq = strchr(line, '=');
            if (line[0] == '#' || eq == NULL || eq == line) continue;
            *eq = 0;
            jstring k = (*env)->NewStringUTF(env, line);
            jstring v = (*env)->NewStringUTF(env, eq + 1);
            if (k && v) {
                jobject old = (*env)->CallObjectMethod(env, map, put, k, v);
                if (old) (*env)->DeleteLocalRef(env, old);
            }
            if (k) (*env)->DeleteLocalRef(env, k);
            if (v) (*env)->DeleteLocalRef(env, v);
            if ((*env)->ExceptionCheck(env)) { fclose(f); return JNI_FALSE; }
        }
        fclose(f);
    }
    return found ? JNI_TRUE : JNI_FALSE;
}
