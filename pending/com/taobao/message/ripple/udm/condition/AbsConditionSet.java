package com.taobao.message.ripple.udm.condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t.b.b.k.g_2;
import t.b.b.k.i_2;

/**
 * Folds its child conditions into one expression through combine. An empty set gives null, and a
 * single child is returned without combine.
 */
public abstract class AbsConditionSet implements com.taobao.message.ripple.udm.condition.Condition {
    public List<Condition> conditions = new ArrayList<>();

    @Override
    public void addCondition(Condition... conditionArray) {
        Collections.addAll(conditions, conditionArray);
    }

    @Override
    public i_2 transfer(g_2 queryBuilder) {
        // The first two children are required. If either one gives null, the whole set gives null.
        if (conditions.size() >= 2) {
            i_2 result1 = conditions.get(0).transfer(queryBuilder);
            i_2 result2 = conditions.get(1).transfer(queryBuilder);
            if (result1 == null || result2 == null) {
                return null;
            } else {
                i_2[] results;
                if (conditions.size() > 2) {
                    results = new i_2[conditions.size() - 2];
                    int count = 0;
                    // Children from the third onward that give null are skipped and do not fail
                    // the set.
                    for (int i = 2; i < conditions.size(); i++) {
                        i_2 result = conditions.get(i).transfer(queryBuilder);
                        if (result != null) {
                            results[count] = result;
                            count++;
                        }
                    }
                } else {
                    results = new i_2[0];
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
     * This is only called with at least two non-null expressions.
     */
    public abstract i_2 combine(g_2 queryBuilder, i_2 left, i_2 right, i_2... others);
}
