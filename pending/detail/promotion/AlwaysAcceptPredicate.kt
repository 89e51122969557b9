package detail.promotion

import event.ErrorEvent
import event.ImageCallback

object AlwaysAcceptPredicate : ImageCallback<ErrorEvent> {
    /**
     * Returns true for every error event, whatever it holds.
     */
    override fun onHappen(event: ErrorEvent): Boolean {
        return true
    }

}
