/*
 * Abstract base exposing a read-only executor property through a computed getter.
 */
package app.network.result

import java.util.concurrent.Executor

abstract class ExecutorProvider {
    val executor: Executor
        get() { throw NullPointerException() }

}
