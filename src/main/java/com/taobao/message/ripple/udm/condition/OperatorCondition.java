/*
 * A leaf condition that compares one greenDAO Property with a value using an OperatorEnum.
 * transfer maps EQUAL, GREATER, LESS and NOT_EQUAL to eq, gt, lt and notEq, and every other
 * operator to an IN clause. A leaf cannot hold children.
 */
package com.taobao.message.ripple.udm.condition;

import com.taobao.message.kit.util.Env;

import java.util.Collection;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 *  key oper value
 */
public class OperatorCondition implements Condition {

    public Property key;
    public OperatorEnum operator;
    public Object value;

    public OperatorCondition(Property key, OperatorEnum operator, Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public void addCondition(Condition... conditions) {
        // In debug builds, adding children throws. In other builds the call is ignored and the
        // children are discarded.
        if (Env.isDebug()) {
            throw new IllegalStateException("not impl");
        }
    }

    @Override
    public WhereCondition transfer(QueryBuilder queryBuilder) {
        // Only these four operators get their own method. Any other value, including null, falls
        // through to key.in.
        if (OperatorEnum.EQUAL.equals(operator)) {
            return key.eq(value);
        }else if(OperatorEnum.GREATER.equals(operator)){
            return key.gt(value);
        }else if(OperatorEnum.LESS.equals(operator)){
            return key.lt(value);
        }else if(OperatorEnum.NOT_EQUAL.equals(operator)){
            return key.notEq(value);
        }
        // A Collection value becomes an IN list with one entry per element, for example [1, 2, 3]
        // becomes IN (1, 2, 3).
        if (value instanceof Collection) {
            return key.in((Collection<?>) value);
        }
        // Because value has static type Object, it is passed as the single varargs element, giving
        // an IN with one item.
        return key.in(value);
    }
}
