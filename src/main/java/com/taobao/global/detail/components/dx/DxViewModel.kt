/*
 * Wraps a DxDataModel by parsing its template JSON once into a DxTemplate. The floor name and
 * version come from that template and fall back to the base values when it or the field is null.
 * The floor type is always "pelrito". Template info is built lazily on first access.
 */
package com.taobao.global.detail.components.dx

import app.pipeline.dx.template.DxTemplateInfo
import app.detail.contract.BasePageModel
import app.util.fromJsonObject
import java.io.Serializable

class DxViewModel(dataModel: DxDataModel) : BasePageModel<DxDataModel>(dataModel) {
    val bizData = dataModel.bizData
    /** 模版信息 **/
    val template = dataModel.dxTemplate?.fromJsonObject(DxTemplate::class.java)
    /**
     * Built on the first read of templateInfo or templateIdentifier. The version defaults to -1
     * when the template or its version is null.
     */
    val templateInfoHolder = lazy {
        DxTemplateInfo().also { info ->
            info.name = floorName
            info.url = template?.url
            info.version = template?.version ?: -1
        }
    }

    val templateIdentifier: String
        get() = templateInfo.identifier

    val templateInfo: DxTemplateInfo
        get() = templateInfoHolder.value

    /**
     * The template name is read first, so templateInfo.name uses the same value.
     */
    override val floorName: String get() = template?.name ?: super.floorName
    override val floorVersion: String get() = template?.version?.toString() ?: super.floorVersion
    override val floorType: String get() = "pelrito"

    open class DxTemplate(val name: String?, val version: Long?, val url : String?): Serializable

}
