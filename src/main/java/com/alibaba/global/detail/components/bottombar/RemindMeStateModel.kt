/*
 * Serializable reminder-subscription result: an optional message and subscribed flag.
 */
package com.alibaba.global.detail.components.bottombar

import java.io.Serializable

class RemindMeStateModel(
        val msg: String? = null,
        val subscribed: Boolean? = null) : Serializable
