/*
 * Dispatches coroutine blocks by adding them to a queue instead of running them.
 */
package app.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class QueuedDispatcher : CoroutineDispatcher() {

    internal val queue = RunnableQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.enqueue(block)
    }
}
