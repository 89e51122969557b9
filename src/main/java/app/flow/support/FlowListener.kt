/*
 * Callback for a flow result, whether the flow has finished, and the list of nodes.
 */
package app.flow.support

import app.pipeline.result.FlowResult
import app.pipeline.dx.template.DxTemplateInfo as FlowNode

interface FlowListener {
    fun notifyResult(isFinish: Boolean, result: FlowResult, topology: List<FlowNode>)
}
