package tv.danmaku.android.log.internal

import android.os.Process
import com.bilibili.lib.foundation.fapps

// "main" for the app's main process, otherwise the part after the last ':' of the process name
val blogProcess by lazy {
    with(fapps) {
        // Without a ':' lastIndexOf gives -1, so the substring starts at 0 and keeps the whole
        // name.
        if (processName == appId) "main" else processName.substring(
            Math.max(0, processName.lastIndexOf(':') + 1)
        )
    }
}

val pidStr by lazy { Process.myPid().toString() }
