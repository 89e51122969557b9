package com.taobao.message.ripple.udm.condition;

import t.b.b.k.g_2;
import t.b.b.k.i_2;

/**
 * A node in a condition tree that turns itself into a builder expression.
 */
public interface Condition {
    void addCondition(Condition... conditions);

    /**
     * May return null, and callers treat null as "no condition".
     */
    i_2 transfer(g_2 queryBuilder);
}
