package com.bilibili.base.util

import java.io.IOException

/** Thrown when the user has not allowed the app to use the network. */
class UserControlNetworkPermissionIOException(message: String? = "network not allowed by user") : IOException(message)
