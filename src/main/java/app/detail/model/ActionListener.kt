/*
 * Single-method callback interface, usable as a lambda, that reacts to an action.
 */
package app.detail.model

fun interface ActionListener {
    fun onAction()
}
