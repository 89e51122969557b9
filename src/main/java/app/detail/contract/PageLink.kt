/*
 * Plain holder for a link URL, with an optional label that defaults to null.
 */
package app.detail.contract

class PageLink(
    val url: String,
    val label: String? = null
)
