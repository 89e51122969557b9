/*
 * An Mtop request whose api name and version are set at construction; getData rebuilds the data
 * string from params on every call.
 */
package com.taobao.global.detail.components.dx

import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class DXMtopRequest(api: String, ver: String, requestParams: Map<String,String>) : MtopRequest() {

    /**
     * Holds a copy of the constructor map, so later puts change what getData sends.
     */
    val params = mutableMapOf<String, String>()

    init {
        setApiName(api)
        setVersion(ver)
        params.putAll(requestParams)
    }

    override fun getData(): String = ReflectUtil.convertMapToDataStr(params)
}
