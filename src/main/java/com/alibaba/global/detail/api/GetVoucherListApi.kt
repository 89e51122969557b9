/*
 * MTOP request for the async detail API whose data payload is the given voucher parameters,
 * serialized by ReflectUtil.
 */
package com.alibaba.global.detail.api

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class GetVoucherListApi (voucherParams: Map<String, String>) : MtopRequest() {
    /**
     * An insertion-ordered copy, so entries keep the caller's iteration order.
     */
    private val params : MutableMap<String,String> = linkedMapOf()
    init {
        apiName = "mtop.global.detail.async"
        version = "1.0"
        params.putAll(voucherParams)
    }

    override fun getData(): String {
        return ReflectUtil.convertMapToDataStr(params)
    }
}
