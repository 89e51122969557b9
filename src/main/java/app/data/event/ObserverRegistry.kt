package app.data.event

import androidx.lifecycle.Observer

/**
Observers stored by class.
 */
val observers: MutableMap<Class<*>, Observer<*>> = mutableMapOf()
