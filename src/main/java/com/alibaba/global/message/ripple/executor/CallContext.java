/*
 * Carries a caller identifier, and optionally a trace id, alongside a Task. The identifier setter
 * is private, so obtain sets it. traceId stays null until setTraceId is called.
 */
package com.alibaba.global.message.ripple.executor;

public class CallContext {

    public String identifier;
    public String traceId;

    public static CallContext obtain(String identifier) {
        CallContext context = new CallContext();
        context.setIdentifier(identifier);
        return context;
    }

    private void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
