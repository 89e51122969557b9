/*
 * Maps a nullable Boolean to a non-null one, so null reads as false.
 */
package com.taobao.global.detail.components.bottombar

import androidx.arch.core.util.Function

object IsTrueMapper : Function<Boolean, Boolean> {
    override fun apply(t: Boolean?): Boolean {
        return t == true
    }

}
