/*
 * Observer whose onChanged ignores every value it receives.
 */
package detail.viewmodel

import androidx.lifecycle.Observer

internal object NoOpObserver : Observer<Any?>{
    override fun onChanged(t: Any?) {}
}
