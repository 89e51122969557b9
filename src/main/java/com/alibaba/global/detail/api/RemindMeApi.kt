/*
 * Request for the detail async API that copies the caller's map into params, sets the needEcode
 * and needSession flags, and serializes params as its data.
 */
package com.alibaba.global.detail.api

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

/**
 * 提醒我
 */
class RemindMeApi(remindParams: Map<String, String>) : MtopRequest() {

    @JvmField
    val params = mutableMapOf<String, String>()

    init {
        apiName = "mtop.global.detail.async"
        version = "1.0"
        params.putAll(remindParams)
        setNeedEcode(true)
        setNeedSession(true)
    }

    override fun getData(): String {
        return ReflectUtil.convertMapToDataStr(params)
    }

}
