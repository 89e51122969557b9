package app.detail.autoclear

import androidx.fragment.app.Fragment

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentValueDelegate<T> : ReadWriteProperty<Fragment, T> {

    private var value: T? = null

    /**
     * Reading before any set throws NullPointerException, and so does a stored null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = value!!

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }

    /**
     * Replaces the held value outside a property access; null clears it.
     */
    fun setValue(value: T?) {
        this.value = value
    }

}
