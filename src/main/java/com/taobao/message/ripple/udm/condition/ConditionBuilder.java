/*
 * Applies a Condition tree to a greenDAO QueryBuilder by converting it and adding the result as a
 * where clause.
 */
package com.taobao.message.ripple.udm.condition;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ConditionBuilder {

    public static void build(QueryBuilder queryBuilder, Condition condition) {
        WhereCondition conditionExpression = condition.transfer(queryBuilder);
        // A null result from an empty or partly unconvertible tree adds no filter, so the query
        // then goes ahead unfiltered.
        if (conditionExpression != null) {
            queryBuilder.where(conditionExpression);
        }
    }

}
