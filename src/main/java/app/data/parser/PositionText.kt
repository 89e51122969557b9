/*
 * Returns a component's position text, preferring the positionTxt field over position, or null if
 * neither exists.
 */
package app.data.parser

import com.taobao.android.ultron.common.model.IDMComponent

fun IDMComponent.positionText(): String? {
        fields?.getString("positionTxt")?.let {
            return it
        }
        return fields?.getString("position")
    }
