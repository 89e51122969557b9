/*
 * Supplies a shared LiveData observer whose onChanged ignores every value.
 */
package detail.sku.component

import androidx.lifecycle.Observer

internal object NoOpObserver: Observer<Any>{
    override fun onChanged(t: Any?) {

    }
}
