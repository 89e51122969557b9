/*
 * Builds an mtop request for collectVoucher version 1.0 that needs ecode and session. The caller's
 * map is copied into params, which getData serializes into the request data on each call.
 */
package com.alibaba.global.detail.api

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class CollectVoucherApi(voucherParams: Map<String, String>) : MtopRequest()  {
    val params = mutableMapOf<String, String>()
    override fun getData(): String {
        return ReflectUtil.convertMapToDataStr(params)
    }

    init {
        apiName = "mtop.global.detail.collectVoucher"
        version = "1.0"
        params.putAll(voucherParams)

        setNeedEcode(true)
        setNeedSession(true)
    }
}
