/*
 * Turns a remind-me state into an enabled flag, true unless subscribed is true, so a null state or
 * null subscribed still enables the button.
 */
package com.taobao.global.detail.components.bottombar

import com.alibaba.global.detail.components.bottombar.RemindMeStateModel

import androidx.arch.core.util.Function

object RemindMeSubscribedMapper : Function<RemindMeStateModel, Boolean> {
    override fun apply(t: RemindMeStateModel?): Boolean {
        return !(t?.subscribed == true)
    }

}
