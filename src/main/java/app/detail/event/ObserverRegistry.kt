/*
 * Singleton map holding at most one Observer per Class key.
 */
package app.detail.event

import androidx.lifecycle.Observer

object ObserverRegistry {
    val observers = mutableMapOf<Class<*>, Observer<*>>()
}
