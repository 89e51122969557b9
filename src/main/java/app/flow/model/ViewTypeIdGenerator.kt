/*
 * Hands out view-type ids counting down from -1000 (-1000, -1001, and so on) through one shared
 * instance that is created on first use.
 */
package app.flow.model

class ViewTypeIdGenerator {
    var currentId = -1000
    fun nextViewType(): Int {
        return currentId--
    }

    companion object {
        private var instance: ViewTypeIdGenerator? = null
        fun getInstance(): ViewTypeIdGenerator {
            if (instance == null) {
                instance = ViewTypeIdGenerator()
            }
            return instance!!
        }
    }
}
