package com.taobao.message.ripple.udm.condition;

import t.b.b.k.g_2;
import t.b.b.k.i_2;

/**
 * Passes every child expression to the builder's a method.
 */
public class AndCondition extends AbsConditionSet {

    @Override
    public i_2 combine(g_2 queryBuilder, i_2 left, i_2 right, i_2... others) {
        return queryBuilder.a(left, right, others);
    }
}
