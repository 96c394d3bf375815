@file:Suppress("DEPRECATION_ERROR")

package com.bilibili.lib.blconfig.internal

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio

/** The first entry of a zip file, as a stream. */
internal fun unzip(file: File): BufferedSource {
    val zip = ZipInputStream(file.inputStream())
    zip.nextEntry ?: run {
        zip.close()
        throw IOException("No entry")
    }
    return Okio.buffer(Okio.source(zip))
}

/** The body of a response that carries a zip, read as its first entry. */
internal fun Response.unzipBody(): ResponseBody = UngzipBody(body() ?: throw IOException("No body"))
