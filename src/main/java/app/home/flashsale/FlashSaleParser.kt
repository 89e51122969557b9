/*
 * Maps a FlashSale background block to a flash-sale list view model. Only the first element of the
 * fields' data array is used: it is converted to FlashSaleFieldsData, and the whole fields object
 * is kept on it.
 */
package app.home.flashsale

import com.taobao.global.homepage.components.flashsale.FlashSaleFieldsData
import com.taobao.global.homepage.components.flow.components.flashsale.FlashSaleListViewModel
import homepage.background.BackgroundData
import homepage.background.model.AbstractBackgroundModelMapper

class FlashSaleParser : AbstractBackgroundModelMapper<FlashSaleListViewModel>() {
    override fun createViewModel(data: BackgroundData): FlashSaleListViewModel? {
        val fields = data.fields ?: return null
        val dataArray = fields.getJSONArray("data")
        // Each of these gives null, so no flash-sale item is built: null fields, a missing or
        // empty data array, or a null first entry.
        return if (dataArray == null || dataArray.isEmpty() || dataArray.get(0) == null) {
            null
        } else FlashSaleListViewModel().also { flashSaleList ->
            val flashSale = dataArray.getJSONObject(0).toJavaObject(
                FlashSaleFieldsData::class.java)
            flashSale.fields = fields
            flashSaleList.setFlashSaleFieldsData(flashSale)
            flashSaleList.timeOffset = flashSaleList.currentTime
        }
    }

    override fun getType(): String = "FlashSale"
}
