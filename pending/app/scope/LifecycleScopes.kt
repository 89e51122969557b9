/*
 * Lazily creates one coroutine scope per Lifecycle and caches it in the lifecycle's atomic
 * reference, so every later read returns that same scope.
 */
package app.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [CoroutineScope] tied to this [Lifecycle].
 *
 * This scope is bound to
 * [Dispatchers.Main]
 */
public val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        while (true) {
            val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                    this,
                    SupervisorJob() + Dispatchers.Main.immediate
            )
            // Only one racing thread can install its scope; a loser loops, then returns the
            // winner's scope, and only the winner calls register.
            if (mInternalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
