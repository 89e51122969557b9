package com.alibaba.android.halo.base.dx.callback;

import app.pipeline.ActionContext;
import app.pipeline.DXEventListener;
import g.r.f.q.w0.property.BaseProp;

/**
 * The SDK's action callback. Page events reach the SDK through the "handlePelriToEvent" listener of
 * HaloFloorContainer, so this callback takes no action of its own.
 */
public class EventCallback implements DXEventListener {

    @Override
    public void onEvent(BaseProp event, Object[] args, ActionContext runtimeContext) {
    }

    @Override
    public void onEventComplete(Object[] args, ActionContext runtimeContext) {
    }
}
