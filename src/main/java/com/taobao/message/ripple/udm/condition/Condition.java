/*
 * A query condition tree node: children can be attached, and transfer converts the node into a
 * greenDAO WhereCondition.
 */
package com.taobao.message.ripple.udm.condition;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public interface Condition {
    void addCondition(Condition... conditions);

    WhereCondition transfer(QueryBuilder queryBuilder);
}
