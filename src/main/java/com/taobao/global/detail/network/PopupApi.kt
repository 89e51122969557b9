/*
 * Builds an Mtop request from an API name, a version and string parameters. The parameters are
 * copied into its own map and serialised as the request's data string.
 */
package com.taobao.global.detail.network

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class PopupApi(name: String, v: String, voucherParams: Map<String, String>) : MtopRequest() {
    private val params = mutableMapOf<String, String>()

    init {
        this.apiName = name
        this.version = v
        this.params.putAll(voucherParams)
    }

    override fun getData(): String {
        return ReflectUtil.convertMapToDataStr(params)
    }
}
