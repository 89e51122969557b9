/*
 * Suspending single-call contract mapping a parameter P to a result R.
 */
package app.data.api

interface AsyncFetcher<P, R> {
    suspend fun fetch(param: P): R
}
