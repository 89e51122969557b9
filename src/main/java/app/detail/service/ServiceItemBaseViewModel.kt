/*
 * AndroidX ViewModel that exposes a service item's icon URL and title. Both are read once at
 * construction and stay null when no item is given.
 */
package app.detail.service

import androidx.lifecycle.ViewModel
import app.util.toHtmlText
import com.alibaba.global.detail.components.service.ServiceDataModel

open class ServiceItemBaseViewModel(item: ServiceDataModel.ServiceItem? = null)  : ViewModel() {
    val iconUrl: String? = item?.image

    private val title: CharSequence? = item?.title

    init {
        item?.content?.toHtmlText()
        item?.subtitle?.toHtmlText()
        item?.subRightText?.toHtmlText()
        item?.rightImage
    }

    fun getTitleText() : CharSequence? = title
}
