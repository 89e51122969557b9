/*
 * Holds the global and floor sections of a fastjson config object, read from the GLOBAL and FLOOR
 * keys at construction. The global section can be replaced later, and customizations reads a
 * sub-object from whichever global is current.
 */
package com.alibaba.android.halo.base.config

import app.config.online.OnlineConfigUtil
import com.alibaba.fastjson.JSONObject
import java.io.Serializable

/**
 * 用于管理halo的配置。
 * 配置的结构，放在{@link #GLOBAL}和 {@link #FLOOR}中，分别是全局的配置，和楼层的配置。
 */
class HaloConfig(configContext: JSONObject) : Serializable {
    var configGlobal: JSONObject?

    var configFloor: JSONObject?

    val haloGlobal: JSONObject?
        get() = configGlobal

    val customizations: JSONObject?
        get() {
            // The key customization wins, and customizations is read only when that lookup gives
            // null. With no global section, the result is null.
            return if (configGlobal != null) {
                if (configGlobal!!.getJSONObject("customization") != null) {
                    configGlobal!!.getJSONObject("customization")
                } else {
                    configGlobal!!.getJSONObject("customizations")
                }
            } else null
        }

    fun setHaloGlobal(newGlobal: JSONObject?) {
        // A null argument is ignored. Otherwise merge is called with the new and the current
        // global before the reference is swapped, so merge still receives the old one.
        if (newGlobal != null) {
            OnlineConfigUtil.merge(newGlobal, configGlobal)
            configGlobal = newGlobal
        }
    }

    companion object {
        /**
         * {@link #GLOBAL}和 {@link #FLOOR}是 configContext 中全局配置和楼层配置的 key
         */
        const val GLOBAL = "global"
        const val FLOOR = "floor"
        const val COLOR = "color"
        const val DIMENS = "dimens"
        const val EVENT = "eventConfig"
    }

    init {
        configGlobal = configContext.getJSONObject(GLOBAL)
        configFloor = configContext.getJSONObject(FLOOR)
    }
}
