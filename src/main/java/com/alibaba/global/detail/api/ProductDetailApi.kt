/*
 * Request for the detail info API, version 1.0, whose only payload is the product url, serialized
 * from params by getData.
 */
package com.alibaba.global.detail.api

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class ProductDetailApi(url: String) : MtopRequest() {
    @JvmField
    val params = mutableMapOf<String, String>()

    init {
        apiName = "mtop.global.detail.getDetailInfo"
        version = "1.0"
        params["url"] = url
    }

    override fun getData(): String {
        return ReflectUtil.convertMapToDataStr(params)
    }
}
