/*
 * AND composite: all converted children are combined with greenDAO's QueryBuilder.and, so a row
 * must match every child.
 */
package com.taobao.message.ripple.udm.condition;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class AndCondition extends AbsConditionSet {

    @Override
    public WhereCondition combine(QueryBuilder queryBuilder, WhereCondition left, WhereCondition right, WhereCondition... others) {
        return queryBuilder.and(left, right, others);
    }
}
