/*
 * Holds one nullable Android Context in a static field for shared use.
 */
package app.payment.helper

import android.content.Context

object AppContextHolder {
    @JvmField
    var appContext: Context? = null
}
