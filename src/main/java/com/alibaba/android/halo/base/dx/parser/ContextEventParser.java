package com.alibaba.android.halo.base.dx.parser;

import android.content.Context;

import app.pipeline.ActionContext;
import g.r.f.q.w0.expr.BaseExprFunction;

/**
 * The "context" expression: its value is the Android context the SDK was built with, whatever the
 * arguments.
 */
public class ContextEventParser extends BaseExprFunction {
    private final Context context;

    public ContextEventParser(Context context) {
        this.context = context;
    }

    @Override
    public Object evaluate(Object[] args, ActionContext pipeline) {
        return context;
    }
}
