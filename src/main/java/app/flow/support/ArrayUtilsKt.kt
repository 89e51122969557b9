package app.flow.support

/**
 * The element at i as a T, or null when i is past the end or the element is not a T. A negative i
 * still throws.
 */
inline fun <reified T> Array<*>.safeTake(i: Int): T? {
    return if (size > i) this[i] as? T else null
}
