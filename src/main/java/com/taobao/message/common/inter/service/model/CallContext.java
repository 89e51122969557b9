package com.taobao.message.common.inter.service.model;

/**
 * The context of a call into the message data layer: the identifier of the account it is for.
 */
public class CallContext {
    public String identifier;

    public static CallContext obtain(String identifier) {
        CallContext context = new CallContext();
        context.identifier = identifier;
        return context;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return "CallContext{identifier=" + identifier + "}";
    }
}
