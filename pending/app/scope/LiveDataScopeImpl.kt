package app.scope

import androidx.lifecycle.LiveData
import app.scope.t_2
import kotlinx.coroutines.DisposableHandle

internal class LiveDataScopeImpl<T> : t_2<T>() {

    internal var builder: LiveDataBuilder<T>? = null

    suspend fun emit() {
        TODO()
    }

    suspend fun emitSource(source: LiveData<T>): DisposableHandle {
        TODO()
    }
}
