/*
 * Holds a screenshot's file name and path as two read-only strings.
 */
package com.bilibili.droid.screenshot

class ScreenshotData(val fileName: String, val path: String)
