package com.alibaba.android.halo.base.dx.parser;

import g.r.f.q.w0.expr.FirstArgExpr;

/**
 * The "event" expression: its value is the first argument, the event payload.
 */
public class EventParser extends FirstArgExpr {
}
