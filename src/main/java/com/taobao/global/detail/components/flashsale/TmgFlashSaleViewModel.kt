/*
 * Derives the flash-sale label from the data model's status and its sold and total counts, using
 * localized strings from the application; any status other than started or soldOut yields null.
 */
package com.taobao.global.detail.components.flashsale

import android.app.Application
import com.alibaba.global.detail.components.flashsale.FlashSaleDataModel
import com.alibaba.global.detail.components.flashsale.FlashSaleViewModel
import com.taobao.tmoversea.android.R

class TmgFlashSaleViewModel(initData: FlashSaleDataModel, private val application: Application) :
    FlashSaleViewModel(initData) {
    init {
        this.map2 {
            when (it?.let { model -> model.status }) {
                "started" -> {
                    val sold = it?.bizData?.sold ?: 0
                    val total = it?.bizData?.total ?: 0
                    // The sold count is shown only while stock remains, capped with a plus sign:
                    // if getSoldFormatMaxCount returned 999, sold 1200 of 2000 gives "999+", sold
                    // 5 gives "5", and a zero or negative count gives "0".
                    if (sold < total) {
                        val soldMaxCount = getSoldFormatMaxCount()
                        val formatString = application.getString(R.string.pdp_flash_sale_sold)
                        String.format(
                            formatString, when {
                                sold > soldMaxCount -> "$soldMaxCount+"
                                sold > 0 -> sold.toString()
                                else -> "0"
                            }
                        )
                    } else if (sold > 0) {
                        application.getString(R.string.pdp_flash_sale_sold_out)
                    } else {
                        String.format(application.getString(R.string.pdp_flash_sale_sold), "0")
                    }

                }
                "soldOut" -> application.getString(R.string.pdp_flash_sale_sold_out)
                else -> null
            }
        }
    }
}
