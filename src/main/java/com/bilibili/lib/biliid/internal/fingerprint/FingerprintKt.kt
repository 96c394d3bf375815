/*
 * Defines the log tag and the shared-preference keys under which Fingerprint saves its local and
 * server values.
 */
package com.bilibili.lib.biliid.internal.fingerprint

const val TAG = "biliid.fingerprint"

const val SP_KEY_FP_LOCAL = "fp_local"
const val SP_KEY_FP_SERVER = "fp_server"
