package app.cart.model

import g.r.f.q.c1.f.f_2
import com.taobao.android.ultron.common.model.DynamicTemplate

object DynamicTemplateMapper {


    fun toItem(template: DynamicTemplate): f_2 {
        val item = f_2()
        // The first type wins; name is used when type is null or empty.
        item.a = template.type?.getOrNull(0)?.toString()?: template.name
        // A null or non-numeric version maps to -1.
        item.b = template.version?.toLongOrNull()?: -1L
        item.c = template.url
        return item
    }

    fun toItems(dynamicTemplateList: List<DynamicTemplate>): List<f_2> {
        return dynamicTemplateList.map {
            toItem(it)
        }
    }

    /**
     * type is not written, and b is stored as text, so -1 becomes "-1".
     */
    fun toDynamicTemplate(item: f_2): DynamicTemplate {
        val template = DynamicTemplate()
        template.name = item.a
        template.version = item.b.toString()
        template.url = item.c
        return template
    }
}
