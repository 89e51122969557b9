package app.cart.base

import app.cart.model.UltronFloorViewModel

/**
 * Holds the halo, smart and removed floor lists; any of them may be null.
 */
open class ComponentLists(
    var haloList: List<UltronFloorViewModel?>?,
    var smartList: List<UltronFloorViewModel?>?,
    var removedList: List<UltronFloorViewModel?>?
)
