package com.bilibili.okretro.call.rxjava

import com.bilibili.okretro.BaseResponse
import com.google.gson.annotations.SerializedName
import ixvero.common.AutoJsonAdapter

@AutoJsonAdapter
public class RxGeneralResponse<T> : BaseResponse() {
    /**
     * Filled from either the "data" or the "result" JSON key.
     */
    @field:SerializedName(value = "data", alternate = ["result"])
    public var data: T? = null

    public var result: T?= null
}
