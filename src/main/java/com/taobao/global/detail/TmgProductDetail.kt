/*
 * Holds one lazily created, shared instance that carries an optional toolbar factory other code
 * may set.
 */
package com.taobao.global.detail

import com.taobao.global.detail.widget.ToolbarFactory

class TmgProductDetail {
    var toolbarFactory: ToolbarFactory? = null

    companion object {
        val instance: TmgProductDetail by lazy {
            TmgProductDetail()
        }
    }
}
