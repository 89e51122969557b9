package app.cart.base

import app.cart.model.UltronFloorViewModel

/**
 * Holds the first, second and third floor lists; any of them may be null.
 */
open class ComponentLists(
    var firstList: List<UltronFloorViewModel?>?,
    var secondList: List<UltronFloorViewModel?>?,
    var thirdList: List<UltronFloorViewModel?>?
)
