package com.taobao.message.ripple.udm.condition;

import t.b.b.k.g_2;
import t.b.b.k.i_2;

public class ConditionBuilder {

    /**
     * When the condition gives null, the builder is left unchanged.
     */
    public static void build(g_2 queryBuilder, Condition condition) {
        i_2 conditionExpression = condition.transfer(queryBuilder);
        if (conditionExpression != null) {
            queryBuilder.r(conditionExpression);
        }
    }

}
