package app.common.item

import androidx.lifecycle.ViewModel

/**
 * Defaults: no version suffix, not floating and not scrollable; subclasses override as needed.
 */
abstract class AbstractFloor : ViewModel(), Floor {
    override val floorVersion: String
        get() = ""

    override val isFloating: Boolean
        get() = false
    override val isScrollable: Boolean
        get() = false

    open var trackData: Any? = null

    /**
     * Same runtime class, view type id and scroll flag; content is not compared.
     */
    fun sameFloor(other: Floor): Boolean =
        this::class == other::class
                && this.viewTypeId == other.viewTypeId
                && this.isScrollable == other.isScrollable

    /**
     * Both defaults fall back to equals, so plain classes match only themselves.
     */
    override fun sameContent(other: Floor): Boolean = this == other

    override fun getChangePayload(other: Floor): Any? = null

    override fun sameItem(other: Floor): Boolean = this == other

    override fun toString(): String {
        return "0x${hashCode().toString(16)}, ${this::class.java.simpleName}" +
                "[floorType: $floorType, floorName: $floorName, floorVersion: $floorVersion]"
    }
}
