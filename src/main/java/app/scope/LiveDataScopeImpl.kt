/*
 * A MediatorLiveData that keeps a reference to the LiveDataBuilder configuring it and offers
 * suspend methods for emitting values and sources.
 */
package app.scope

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.DisposableHandle

internal class LiveDataScopeImpl<T> : MediatorLiveData<T>() {

    internal var builder: LiveDataBuilder<T>? = null

    suspend fun emit() {
        TODO()
    }

    suspend fun emitSource(source: LiveData<T>): DisposableHandle {
        TODO()
    }
}
