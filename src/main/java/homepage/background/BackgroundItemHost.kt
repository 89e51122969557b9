/*
 * An item that wraps another model. ViewModelResolver unwraps it when its background is disabled.
 */
package homepage.background

import flowview.adapter.FlowItemModel

interface BackgroundItemHost {

    fun getItemModel():FlowItemModel?

    fun isBackgroundEnabled():Boolean

}
