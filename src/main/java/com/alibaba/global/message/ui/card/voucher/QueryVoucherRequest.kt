/*
 * Builds the query request for one voucher: version 1.0, ecode and a session required, and
 * sellerId and voucherId in dataParams, turned into JSON by getData.
 * CollectVoucherDataSource.queryVoucher sets apiName later.
 */
package com.alibaba.global.message.ui.card.voucher

import com.alibaba.fastjson.JSON

import java.util.HashMap

import mtopsdk.mtop.domain.MtopRequest

class QueryVoucherRequest(sellerId: String?, voucherId: String?) : MtopRequest() {
    init {
        version = "1.0"
        setNeedEcode(true)
        setNeedSession(true)
        dataParams = HashMap()
        dataParams["sellerId"] = sellerId
        dataParams["voucherId"] = voucherId
    }

    override fun getData(): String {
        return JSON.toJSON(dataParams).toString()
    }
}
