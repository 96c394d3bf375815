package com.bilibili.okretro.call.rxjava

import com.bilibili.okretro.BaseResponse
import com.google.gson.annotations.SerializedName
import ixvero.common.AutoJsonAdapter

@AutoJsonAdapter
public class RxGeneralResponse<T> : BaseResponse() {
    /**
     * Filled from the "data" JSON key; the "result" key fills [result].
     */
    @field:SerializedName(value = "data")
    public var data: T? = null

    public var result: T?= null
}
