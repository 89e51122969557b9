/*
 * Holds a specifications component's data: an optional list of PopItem title and content pairs and
 * an optional TitleContentMore.
 */
package com.alibaba.global.detail.components.specifications

import com.alibaba.global.detail.components.common.TitleContentMore
import app.detail.contract.ComponentData
import java.io.Serializable

class SpecificationsDataModel : ComponentData<SpecificationsDataModel.BizData>() {
    open class BizData(
        val popItems: List<PopItem>? = null,
        val titleContentMore: TitleContentMore? = null
    )

    /**
     * PopItem is Serializable, so these items can go where Java serialization is needed.
     */
    open class PopItem(
        val content: String? = null,
        val title: String? = null
    ) : Serializable
}
