/*
 * Declares getter-only title, subtitle and footer strings, and each getter throws
 * NullPointerException when read.
 */
package app.detail.model

class ItemLabels {
    val title: String
        get() = throw NullPointerException()

    val subtitle: String
        get() = throw NullPointerException()

    val footer: String
        get() = throw NullPointerException()
}
