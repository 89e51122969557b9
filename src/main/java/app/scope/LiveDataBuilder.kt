/*
 * Holds the settings a liveData builder collects: target, completion callback, job, timeout and
 * block.
 */
package app.scope

import kotlinx.coroutines.Job

public class LiveDataBuilder<T> {

    internal var liveData: LiveDataScopeImpl<T>? = null

    internal var onDone: (() -> Unit)? = null

    internal var job: Job? = null

    internal var timeoutInMs: Long = 0

    var block: (suspend LiveDataEmitter<T>.() -> Unit)? = null

}
