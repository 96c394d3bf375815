/*
 * Keeps one config type's stored data up to date with version strings pushed through onVersion,
 * working serially on an IO background thread. Each numeric version that is newer than the
 * context's header version and not in mBlack triggers a download of a zipped descriptor from the
 * CDN. The worker then either only raises the header version (the data is already current), builds
 * the new file from a downloaded patch, or downloads the whole file. When the MD5 matches, the
 * unzipped content goes to saver and both versions in the shared context advance. Versions that
 * fail with non-IO errors are skipped until clear() runs.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.log.Loggers
import com.bilibili.lib.foundation.log.TagLogger
import com.bilibili.lib.foundation.util.closeQuietly
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.json.Json

import okhttp3.Request
import okhttp3.Response

import okio.BufferedSource
import okio.HashingSource
import okio.Okio

import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

internal class TypedWorker(val saver: (BufferedSource, TypedContext) -> Unit, private val context: TypedContext) {
    private val logger: TagLogger = Loggers.t("${context.type.label}.Worker")
    /**
     * Carries raw version strings, and onBackpressureLatest keeps only the newest pending one
     * while the worker is busy.
     */
    private val mVers = PublishSubject.create<String>()
    /**
     * Versions keyed here are skipped by the pipeline; the value is only a marker.
     */
    private val mBlack = ConcurrentHashMap<Long, Any>()

    private val onClear = {
        mBlack.clear()
    }

    init {
        // Example: with header version 5, pushing "7" parses to 7, passes both filters and
        // requests the descriptor; "abc" parses to null and is dropped.
        mVers.onBackpressureLatest()
                .observeOn(Schedulers.io())
                .serialize()
                .map { it.toLongOrNull() }
                .filter { it != null && !mBlack.containsKey(it) }
                .filter { it!! > context.headerVersion }
                .map {
                    // Non-IO exceptions from requestCItem, such as JSON decoding errors, blacklist
                    // the version. IO failures there yield a null item, which is filtered out
                    // without blacklisting, so a later push retries it.
                    return@map try {
                        requestCItem(it!!) to it
                    } catch (e: Exception) {
                        mBlack[it!!] = this
                        return@map null
                    }
                }
                .filter { it?.first != null }
                .doOnNext {
                    val version = it!!.second
                    // Checked again because an earlier item may have raised headerVersion while
                    // this one was waiting.
                    if (version <= context.headerVersion) return@doOnNext // already upgraded
                    val cItem = it.first!!
                    logger.d("$cItem")
                    val localVersion = context.dataVersion
                    // upgrade header
                    if (cItem.cv == localVersion) {
                        context.headerVersion = version
                        return@doOnNext
                    }
                    val baseDir = context.envContext.baseDir
                    // For example, label "x" with data version 3 gives x_3.json.
                    val localFile = File(baseDir, "${context.type.label}_$localVersion.json") // localFile, used for patching
                    val targetFile = File(baseDir, "${context.type.label}_${cItem.cv}.json") // targetFile, we will download new version to it
                    // A full download runs when there is no patcher, no local file or no diff for
                    // the current data version, or when patching fails.
                    if (applyPatch(cItem, version, baseDir, localFile, targetFile)) {
                        return@doOnNext // base on patch
                    }
                    try {
                        // Bytes are hashed as they stream into targetFile, so the digest is
                        // complete once readAll returns.
                        val hashingSource = HashingSource.md5(call(cItem.url).body()!!.source())
                        fun onClose() {
                            val format = hashingSource.hash().hex()
                            // Saved data and versions change only when the digest equals the
                            // descriptor's md5, compared in lowercase.
                            if (format == cItem.md5!!.toLowerCase()) {
                                val source = unzip(targetFile)
                                try {
                                    saver(source, context)
                                } finally {
                                    source.closeQuietly()
                                }
                                context.headerVersion = version
                                context.dataVersion = cItem.cv
                                localFile.delete()
                            }
                        }
                        val bufferedSource = Okio.buffer(hashingSource)
                        try {
                            val out = Okio.sink(targetFile)
                            try {
                                bufferedSource.readAll(out)
                            } finally {
                                out.closeQuietly()
                            }
                        } finally {
                            bufferedSource.closeQuietly()
                        }
                        // Runs after both streams are closed, so the hash covers the whole body.
                        onClose()
                    } catch (e: IOException) {
                        // Removes the partial file without blacklisting, so the same version can
                        // be tried again.
                        targetFile.delete()
                        logger.w(e, "IO failed")
                    } catch (e: Exception) {
                        targetFile.delete()
                        // Any other failure blacklists this version.
                        mBlack[version] = this
                        logger.w(e, "Something error")
                    }
                }
                .subscribe()
    }

    // Builds the target file from the local one with a downloaded diff; true when the patched data was saved.
    private fun applyPatch(cItem: CItem, version: Long, baseDir: File, localFile: File, targetFile: File): Boolean {
        val patcher = CommonContext.patcher ?: return false
        if (!localFile.exists()) return false
        // The diff is chosen by the current local data version.
        val patchUrl = cItem.diffs[context.dataVersion] ?: return false
        val patchFile = File(baseDir, "${context.type.label}_${cItem.cv}.patch")
        try {
            val body = call(patchUrl).body()!!
            try {
                val out = Okio.sink(patchFile)
                try {
                    try {
                        body.source().readAll(out)
                    } catch (e: IOException) {
                        patchFile.delete()
                        throw e
                    }
                } finally {
                    out.closeQuietly()
                }
                try {
                    patcher(localFile, targetFile, patchFile)
                } finally {
                    patchFile.delete()
                }
                // The patched file is read through an MD5 hash into a blackhole only to compute
                // its digest.
                val hashingSource = HashingSource.md5(Okio.source(targetFile))
                fun onClose(): Boolean {
                    val format = hashingSource.hash().hex()
                    if (format == cItem.md5!!.toLowerCase()) {
                        val source = unzip(targetFile)
                        try {
                            saver(source, context)
                        } finally {
                            source.closeQuietly()
                        }
                        logger.d("patch success")
                        context.headerVersion = version
                        context.dataVersion = cItem.cv
                        localFile.delete()
                        return true
                    }
                    return false
                }
                val bufferedSource = Okio.buffer(hashingSource)
                try {
                    bufferedSource.readAll(Okio.blackhole())
                } finally {
                    bufferedSource.closeQuietly()
                }
                if (onClose()) {
                    return true
                }
                // On a digest mismatch the patched file is discarded and the caller falls back to
                // a full download.
                targetFile.delete()
            } finally {
                body.closeQuietly()
            }
        } catch (e: IOException) {
            logger.w(e, "IO Failed")
            targetFile.delete()
        } catch (e: Exception) {
            logger.w(e, "Apply patch failed")
            targetFile.delete()
        }

        return false
    }

    /**
     * Fetches cdnPrefix/APP_KEY_headerVer.zip, unzips the body and decodes it leniently as a
     * CStruct, ignoring unknown keys, and returns its suitableItem. Non-success responses are
     * closed and give null.
     */
    private fun requestCItem(headerVer: Long): CItem? {
        try {
            val response = FirebasePerfOkHttpClient.execute(CommonContext.okHttpProvider()
                    .newCall(Request.Builder()
                            .url(context.cdnPrefix + "/" + CommonContext.APP_KEY + "_" + headerVer + ".zip")
                            .build()))
            if (response.isSuccessful) {
                return Json { ignoreUnknownKeys = true; isLenient = true }.decodeFromString(CStruct.serializer(), response.unzipBody().string()).suitableItem
            }
            response.close()
        } catch (e: IOException) {
            logger.w(e, "IO failed")
        }
        return null
    }

    /**
     * Returns a successful response with its body still open, so the caller must close it. Any
     * other response is closed and turned into an IOException, which callers handle as an IO
     * failure.
     */
    private fun call(url: String): Response {
        return FirebasePerfOkHttpClient.execute(CommonContext.okHttpProvider()
                .newCall(Request.Builder().url(url).build()))
                .apply {
                    if (!isSuccessful) {
                        close()
                        throw IOException("Unexpected: $this")
                    }
                }
    }
    fun onVersion(ver: String?) {
        logger.d("${context.type.label},ver: $ver")
        // Null versions are dropped, and so is any push while APP_KEY is empty.
        if (ver != null && CommonContext.APP_KEY != "") {
            mVers.onNext(ver)
        }
    }

    /**
     * Resets the context and empties the blacklist, so versions that failed before can be tried
     * again.
     */
    fun clear() {
        context.clear()
        onClear()
    }
}
