/*
 * Runs library startup from a ContentProvider's onCreate, which Android calls for each declared
 * provider before Application.onCreate. It logs the process name, attaches the Application to
 * InfraContext, then starts ConnectivityMonitor with the provider's context. The data methods
 * insert, query, update and delete all throw UnsupportedOperationException, and getType returns
 * null, so this provider serves no data.
 */
package com.bilibili.infra.base.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.bilibili.infra.base.connectivity.ConnectivityMonitor
import com.bilibili.infra.base.droid.InfraContext
import com.bilibili.lib.foundation.internal.util.processName

/**
 * The provider to do [InfraContext] attach.
 */
class InfraInitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        Log.d(TAG, "Init in ${context!!.processName}")

        try {
            // A NoClassDefFoundError is rethrown as IllegalStateException with the original error
            // as its cause, so startup fails loudly rather than continuing without InfraContext.
            InfraContext.attachApplication(context!!.applicationContext as Application)
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep InfraContext in main-dex", e)
        }
        // Reached only after the attach above succeeded, since a failure there throws before this
        // line.
        ConnectivityMonitor.getInstance().startup(context)
        // Returning true tells the system the provider loaded.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("not implement")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        throw UnsupportedOperationException("not implement")
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("not implement")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("not implement")
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    companion object {
        private const val TAG = "InfraInitProvider"
    }
}
