/*
 * Models service component data as one main page plus an optional list of pop pages, each a titled
 * list of items whose fields are all optional strings.
 */
package com.alibaba.global.detail.components.service

import app.detail.contract.ComponentData
import java.io.Serializable

open class ServiceDataModel : ComponentData<ServiceDataModel.BizData>() {
    open class BizData(
        val mainPage: ServicePage? = null,
        val popPage: List<ServicePage>? = null
    )

    /**
     * Declared Serializable, unlike BizData; items is typed only as List, so serialization also
     * relies on the list instance itself being serializable.
     */
    open class ServicePage(
        val title: String? = null,
        val items: List<ServiceItem>? = null
    ) : Serializable

    open class ServiceItem(
        val type: String? = null,
        val content: String? = null,
        val image: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val feeTitle: String? = null,
        val subRightText: String? = null,
        val rightImage: String? = null
    ) : Serializable
}
