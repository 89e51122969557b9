package app.flow.track

import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp

/**
 * Implementations expose startTime and record a BaseProp with its series values and context.
 */
interface FlowTracker {
    val startTime: Long
    fun track(prop: BaseProp, seriesArr: Array<Any?>, context: ActionContext, flowFilter: String)
}
