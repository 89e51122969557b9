/*
 * Pairs optional parsed UltronData with a map of collected values.
 */
package app.floor.status

import app.data.parser.UltronData

data class SubmitResult(val ultronData: UltronData?, val collectData: Map<String, Any?>)
