package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.rpc.track.model.CallType

/** How a request was called (sync or async), carried as "call_tag". */
class CallTag(val type: CallType)
