/*
 * Receives a view event name together with the floor view model it came from.
 */
package app.event

import app.cart.model.UltronFloorViewModel
import app.pipeline.ActionContext

interface EventReceiver {
    fun onReceiveEvent(
        chain: ActionContext?,
        eventName: Any?,
        floorViewModel: UltronFloorViewModel?
    )
}
