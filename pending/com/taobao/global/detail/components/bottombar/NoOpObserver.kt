package com.taobao.global.detail.components.bottombar

import f.a.b.l_2

/**
 * Stateless singleton; one instance can serve observers of any value type.
 */
object NoOpObserver : l_2<Any?> {
    override fun a(t: Any?) {
    }
}
