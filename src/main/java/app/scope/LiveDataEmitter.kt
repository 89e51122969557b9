package app.scope

/**
 * It is used to forward a value from the [CoroutineScope] inside a liveData builder to the
 * [LiveData] that it is built.
 *
 * @param T The type of the [LiveData].
 */
public interface LiveDataEmitter<T> {

    /**
     * Forwards [value] to the [LiveData] created by this block.
     */
    suspend fun emit(value: T)
}
