/*
 * Wraps a response body so that reading it yields the decompressed bytes of the zip archive's
 * first entry instead of the raw archive. The stream is opened lazily and only once, and closing
 * releases either the zip stream or the untouched delegate.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.bilibili.lib.blconfig.internal

import java.io.IOException
import java.util.zip.ZipInputStream

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.BufferedSource
import okio.Okio

internal class UngzipBody(private val delegate: ResponseBody) : ResponseBody() {
    private var source: BufferedSource? = null

    override fun contentType(): MediaType? = delegate.contentType()

    /**
     * Synchronized, so concurrent callers share one stream. An archive with no entry closes its
     * stream and throws IOException.
     */
    @Synchronized
    override fun source(): BufferedSource {
        if (source == null) {
            source = ZipInputStream(delegate.byteStream())
                    .also {
                        try {
                            it.nextEntry ?: throw IOException("No entry")
                        } catch (e: IOException) {
                            it.close()
                            throw e
                        }
                    }
                    .let(Okio::source)
                    .let(Okio::buffer)
        }
        return source!!
    }

    /**
     * Reported as unknown because the decompressed size is not known in advance.
     */
    override fun contentLength() = -1L

    @Synchronized
    override fun close() {
        val s = source
        // Closing the zip-backed source also closes the delegate's byte stream; the delegate is
        // closed directly only if it was never read.
        if (s != null) s.close() else delegate.close()
    }
}
