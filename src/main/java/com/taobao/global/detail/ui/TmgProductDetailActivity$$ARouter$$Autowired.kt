/*
 * Fills this activity's autowired fields: it looks up the router's SerializationService, then
 * copies the launching intent's "url" string extra into the activity's url field.
 */
package com.taobao.global.detail.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TmgProductDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TmgProductDetailActivity
        substitute.url = substitute.intent.getStringExtra("url")
    }
}
