package app.flow.support

/**
 * Returns null instead of throwing when i is past the end. A negative i still throws.
 */
fun <T : Any> Array<T>.safeTake(i: Int): T? {
    return if (size > i) this[i] else null
}
