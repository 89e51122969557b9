/*
 * Holds only an empty companion object and defines no constants.
 */
package app.flow.support

class FlowConstants {
    companion object {
    }
}
