package app.cart.model

import app.pipeline.template.model.DXTemplateItem
import com.taobao.android.ultron.common.model.DynamicTemplate

object DynamicTemplateMapper {


    fun toItem(template: DynamicTemplate): DXTemplateItem {
        val item = DXTemplateItem()
        // The first type wins; name is used when type is null or empty.
        item.name = template.type?.getOrNull(0)?.toString()?: template.name
        // A null or non-numeric version maps to -1.
        item.version = template.version?.toLongOrNull()?: -1L
        item.url = template.url
        return item
    }

    fun toItems(dynamicTemplateList: List<DynamicTemplate>): List<DXTemplateItem> {
        return dynamicTemplateList.map {
            toItem(it)
        }
    }

    /**
     * type is not written, and version is stored as text, so -1 becomes "-1".
     */
    fun toDynamicTemplate(item: DXTemplateItem): DynamicTemplate {
        val template = DynamicTemplate()
        template.name = item.name
        template.version = item.version.toString()
        template.url = item.url
        return template
    }
}
