/*
 * Builds the remote request that collects a voucher. The init block sets version 1.0, asks for
 * ecode and a session, and stores sellerId, voucherId and spreadId in dataParams, which getData
 * sends as JSON.
 */
package com.alibaba.global.message.ui.card.voucher

import com.alibaba.fastjson.JSON

import java.util.HashMap

import mtopsdk.mtop.domain.MtopRequest

class CollectVoucherRequest(sellerId: String?, voucherId: String?, spreadId: String?) : MtopRequest() {
    init {
        version = "1.0"
        setNeedEcode(true)
        setNeedSession(true)
        // apiName is not set here; CollectVoucherDataSource assigns it before sending.
        dataParams = HashMap()
        dataParams["sellerId"] = sellerId
        dataParams["voucherId"] = voucherId
        dataParams["spreadId"] = spreadId
    }

    override fun getData(): String {
        return JSON.toJSON(dataParams).toString()
    }
}
