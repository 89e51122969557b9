/*
 * An ImageCallback for error events whose onHappen returns true for every event, whatever it
 * holds.
 */
package detail.promotion

import app.image.loader.event.ErrorEvent
import app.image.loader.event.ImageCallback

object AlwaysAcceptPredicate : ImageCallback<ErrorEvent> {
    override fun onHappen(event: ErrorEvent): Boolean {
        return true
    }

}
