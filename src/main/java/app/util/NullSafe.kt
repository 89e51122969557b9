/*
 * Inline helpers that run block with smart-cast arguments only when every argument is non-null,
 * else return null; a null result can also come from block itself.
 */
package app.util

object NullSafe {

inline fun <T1, T2, T3, R> runIfAllNotNull3(t1: T1?, t2: T2?, t3: T3?, block: (T1, T2, T3) -> R): R? {
    return if (t1 != null && t2 != null && t3 != null) {
        block(t1, t2, t3)
    } else {
        null
    }
}

inline fun <T1, T2, R> runIfAllNotNull(t1: T1?, t2: T2?, block: (T1, T2) -> R): R? {
    return if (t1 != null && t2 != null) {
        block(t1, t2)
    } else {
        null
    }
}
}
