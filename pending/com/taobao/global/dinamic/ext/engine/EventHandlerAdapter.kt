package com.taobao.global.dinamic.ext.engine

import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import app.render.engine.pipeline.ActionHandler
import g.r.f.q.w0.property.BaseProp

/**
 * Forwards engine actions to the tracker and passes the context's payload separately. A null
 * context gives a null payload.
 */
class EventHandlerAdapter(private val flowTracker: FlowTracker) : ActionHandler {
    override fun handle(action: BaseProp, params: Array<out Any>?, context: ActionContext?) {
        flowTracker.track(action, params, context, context?.payload)
    }

    /**
     * Default actions are deliberately ignored.
     */
    override fun handleDefault(params: Array<out Any>?, context: ActionContext?) {
    }
}
