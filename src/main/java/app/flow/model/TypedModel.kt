/*
 * Data carrying the type string that ModelRegistry uses to pick its provider.
 */
package app.flow.model

interface TypedModel {
    val type: String
}
