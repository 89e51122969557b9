/*
 * Tracking hook that gives a start time and handles a property, arguments, an action context and a
 * page name.
 */
package app.flow.track

import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp

interface FlowTracker {
    fun getStartTime(): Long
    fun handle(prop: BaseProp?, arr: Array<Any?>?, context: ActionContext?, pageName: String?)
}
