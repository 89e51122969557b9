/*
 * Event for the EventBus, identified by its type string, with an optional private payload.
 */
package detail.viewmodel

class ViewEvent(
    val type: String,
    private val payload: Any? = null
)
