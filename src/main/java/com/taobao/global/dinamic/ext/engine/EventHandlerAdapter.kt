/*
 * Adapts a FlowTracker to the ActionHandler interface: handle forwards the action, params and
 * context, plus the context's moduleKey (null for a null context), to the tracker, while
 * handleDefault does nothing.
 */
package com.taobao.global.dinamic.ext.engine

import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import app.pipeline.ActionHandler
import g.r.f.q.w0.property.BaseProp

class EventHandlerAdapter(private val flowTracker: FlowTracker) : ActionHandler {
    override fun handle(action: BaseProp?, params: Array<Any?>?, context: ActionContext?) {
        flowTracker.handle(action, params, context, context?.moduleKey)
    }

    override fun handleDefault(params: Array<Any?>?, context: ActionContext?) {
    }
}
