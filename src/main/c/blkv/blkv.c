/*
 * Native side of com.bilibili.lib.blkv.internal.NativeBridge (library "blkv"): page size, raw
 * memory (malloc/free), file mapping (mmap/munmap/msync/posix_fallocate) and little-endian
 * peek/poke at address + index for NativeByteBuffer. Errors of the file calls are thrown as
 * java.io.IOException.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/mman.h>
#include <unistd.h>

#define FN(name) Java_com_bilibili_lib_blkv_internal_NativeBridge_##name

static void throw_io(JNIEnv *env, const char *call, int err) {
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    if (c == NULL) return;
    char msg[256];
    strcpy(msg, call);
    strcat(msg, " failed: ");
    strncat(msg, strerror(err), sizeof(msg) - strlen(msg) - 1);
    (*env)->ThrowNew(env, c, msg);
}

/* The int behind a java.io.FileDescriptor (its private field "fd"). */
static int fd_of(JNIEnv *env, jobject fdObj) {
    if (fdObj == NULL) return -1;
    jclass c = (*env)->GetObjectClass(env, fdObj);
    jfieldID f = (*env)->GetFieldID(env, c, "fd", "I");
    if (f == NULL) {
        (*env)->ExceptionClear(env);
        f = (*env)->GetFieldID(env, c, "descriptor", "I");
    }
    if (f == NULL) return -1;
    return (*env)->GetIntField(env, fdObj, f);
}

static inline void *at(jlong address, jint index) {
    return (void *) (intptr_t) (address + index);
}

JNIEXPORT jint JNICALL FN(pageSize)(JNIEnv *env, jobject self) {
    return (jint) sysconf(_SC_PAGESIZE);
}

JNIEXPORT jlong JNICALL FN(malloc)(JNIEnv *env, jobject self, jint size) {
    void *p = calloc(1, size > 0 ? (size_t) size : 1);
    if (p == NULL) {
        jclass c = (*env)->FindClass(env, "java/lang/OutOfMemoryError");
        if (c) (*env)->ThrowNew(env, c, "blkv malloc");
        return 0;
    }
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL FN(free)(JNIEnv *env, jobject self, jlong address) {
    free((void *) (intptr_t) address);
}

JNIEXPORT jlong JNICALL FN(mmap)(JNIEnv *env, jobject self, jobject fdObj, jint offset, jint byteCount,
                                 jboolean readOnly, jboolean shared) {
    int fd = fd_of(env, fdObj);
    if ((*env)->ExceptionCheck(env)) return 0;
    void *p = mmap(NULL, (size_t) byteCount, readOnly ? PROT_READ : PROT_READ | PROT_WRITE,
                   shared ? MAP_SHARED : MAP_PRIVATE, fd, (off_t) offset);
    if (p == MAP_FAILED) {
        throw_io(env, "mmap", errno);
        return 0;
    }
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL FN(munmap)(JNIEnv *env, jobject self, jlong address, jint byteCount) {
    if (munmap((void *) (intptr_t) address, (size_t) byteCount) != 0) throw_io(env, "munmap", errno);
}

JNIEXPORT void JNICALL FN(msync)(JNIEnv *env, jobject self, jlong address, jint size, jboolean async) {
    if (msync((void *) (intptr_t) address, (size_t) size, async ? MS_ASYNC : MS_SYNC) != 0) throw_io(env, "msync", errno);
}

JNIEXPORT void JNICALL FN(posix_1fallocate)(JNIEnv *env, jobject self, jobject fdObj, jint offset, jint len) {
    int fd = fd_of(env, fdObj);
    if ((*env)->ExceptionCheck(env)) return;
    int err = posix_fallocate(fd, (off_t) offset, (off_t) len);
    if (err != 0) throw_io(env, "posix_fallocate", err);
}

/* Values are stored little-endian (the byte order of the JVM buffer and of the supported CPUs);
 * memcpy keeps unaligned indexes safe. */
#define PEEK_POKE(Name, jtype) \
    JNIEXPORT jtype JNICALL FN(peek##Name)(JNIEnv *env, jobject self, jlong address, jint index) { \
        jtype v; memcpy(&v, at(address, index), sizeof(v)); return v; } \
    JNIEXPORT void JNICALL FN(poke##Name)(JNIEnv *env, jobject self, jlong address, jint index, jtype value) { \
        memcpy(at(address, index), &value, sizeof(value)); }

PEEK_POKE(Byte, jbyte)
PEEK_POKE(Short, jshort)
PEEK_POKE(Int, jint)
PEEK_POKE(Long, jlong)

JNIEXPORT void JNICALL FN(peekBytes)(JNIEnv *env, jobject self, jlong address, jint index, jbyteArray bytes,
                                     jint offset, jint length) {
    (*env)->SetByteArrayRegion(env, bytes, offset, length, (const jbyte *) at(address, index));
}

JNIEXPORT void JNICALL FN(pokeBytes)(JNIEnv *env, jobject self, jlong address, jint index, jbyteArray bytes,
                                     jint offset, jint length) {
    (*env)->GetByteArrayRegion(env, bytes, offset, length, (jbyte *) at(address, index));
}
