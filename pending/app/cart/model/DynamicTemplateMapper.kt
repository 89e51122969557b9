package app.cart.model

import g.r.f.q.c1.f.f_2
import g.r.f.w.a.b.a_2

object DynamicTemplateMapper {


    fun toItem(template: a_2): f_2 {
        val item = f_2()
        // The first element of a wins; c is used when a is null or empty.
        item.a = template.a?.getOrNull(0)?.toString()?: template.c
        // A null or non-numeric e maps to -1.
        item.b = template.e?.toLongOrNull()?: -1L
        item.c = template.d
        return item
    }

    fun toItems(dynamicTemplateList: List<a_2>): List<f_2> {
        return dynamicTemplateList.map {
            toItem(it)
        }
    }

    /**
     * a is not written, and b is stored as text, so -1 becomes "-1".
     */
    fun toDynamicTemplate(item: f_2): a_2 {
        val template = a_2()
        template.c = item.a
        template.e = item.b.toString()
        template.d = item.c
        return template
    }
}
