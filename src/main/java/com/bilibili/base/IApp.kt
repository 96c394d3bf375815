package com.bilibili.base

import android.app.Application

/** The real application behind BaseBiliApplication: it receives the application's lifecycle. */
interface IApp {
    fun onApplicationAttach(app: Application)
    fun onApplicationCreate(app: Application)
    fun onApplicationCreated(app: Application)
    fun onTrimMemory(level: Int)
}
