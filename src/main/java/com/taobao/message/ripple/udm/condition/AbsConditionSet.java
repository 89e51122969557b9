/*
 * Base class for composite conditions: it holds child conditions and turns them into a single
 * greenDAO WhereCondition. Subclasses decide through combine whether the children are joined with
 * AND or OR. Zero children gives null and one child is passed through unchanged. Two or more
 * children are converted in list order and combined.
 */
package com.taobao.message.ripple.udm.condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class AbsConditionSet implements com.taobao.message.ripple.udm.condition.Condition {
    /**
     * Child conditions are kept in insertion order, and that order sets the left, right and others
     * arguments of combine.
     */
    public List<Condition> conditions = new ArrayList<>();

    @Override
    public void addCondition(Condition... conditionArray) {
        // The varargs are appended, so repeated calls add to the existing list; duplicates are
        // kept.
        Collections.addAll(conditions, conditionArray);
    }

    @Override
    public WhereCondition transfer(QueryBuilder queryBuilder) {
        // greenDAO's and/or need at least two operands, so the first two children are taken as
        // left and right.
        if (conditions.size() >= 2) {
            WhereCondition result1 = conditions.get(0).transfer(queryBuilder);
            WhereCondition result2 = conditions.get(1).transfer(queryBuilder);
            // If either of the first two children converts to null, the whole set converts to
            // null, and ConditionBuilder then adds no where clause.
            if (result1 == null || result2 == null) {
                return null;
            } else {
                WhereCondition[] results;
                if (conditions.size() > 2) {
                    // The others array is sized for every child after the second. For five
                    // children, the others array has three slots, filled from indexes 2 to 4.
                    results = new WhereCondition[conditions.size() - 2];
                    int count = 0;
                    for (int i = 2; i < conditions.size(); i++) {
                        WhereCondition result = conditions.get(i).transfer(queryBuilder);
                        if (result != null) {
                            results[count] = result;
                            count++;
                        }
                    }
                } else {
                    // Exactly two children give an empty others array, so combine gets only left
                    // and right.
                    results = new WhereCondition[0];
                }
                return combine(queryBuilder, result1, result2, results);
            }
        } else if (conditions.size() == 1) {
            return conditions.get(0).transfer(queryBuilder);
        } else {
            return null;
        }
    }

    /**
     * Joins the converted children. left and right are never null when transfer calls this.
     */
    public abstract WhereCondition combine(QueryBuilder queryBuilder, WhereCondition left, WhereCondition right, WhereCondition... others);
}
