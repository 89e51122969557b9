package com.taobao.message.ripple.udm.condition;

import com.taobao.message.kit.util.Env;

import t.b.b.f_2;
import t.b.b.k.g_2;
import t.b.b.k.i_2;

/**
 *  key oper value
 */
public class OperatorCondition implements Condition {

    public f_2 key;
    public OperatorEnum operator;
    public Object value;

    public OperatorCondition(f_2 key, OperatorEnum operator, Object value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    @Override
    public void addCondition(Condition... conditions) {
        // A leaf takes no children. Debug builds throw, while other builds ignore the call.
        if (Env.isDebug()) {
            throw new IllegalStateException("not impl");
        }
    }

    @Override
    public i_2 transfer(g_2 queryBuilder) {
        // Only these four operators get their own method. Any other value, including null, falls
        // through to key.e.
        if (OperatorEnum.EQUAL.equals(operator)) {
            return key.a(value);
        }else if(OperatorEnum.GREATER.equals(operator)){
            return key.c(value);
        }else if(OperatorEnum.LESS.equals(operator)){
            return key.i(value);
        }else if(OperatorEnum.NOT_EQUAL.equals(operator)){
            return key.j(value);
        }
        return key.e(value);
    }
}
