/*
 * Checks a value against a list of validation rules and returns the first rule it breaks, or null
 * when it passes or the list is null. An empty value is judged only by "required" rules; a
 * non-empty one is checked by "length" and "regexp" rules in list order, and other rule types are
 * skipped.
 */
package address.check;

import android.text.TextUtils;

import com.alibaba.global.address.model.CheckRule;

import java.util.List;
import java.util.regex.Pattern;

public class CheckRuleMatcher {

    public static CheckRule findViolatedRule(String value, List<CheckRule> rules) {
        if (rules == null) {
            return null;
        }
        // With several required rules the loop keeps going, so the last one in the list is
        // returned; with none, null means the empty value is accepted.
        if (TextUtils.isEmpty(value)) {
            CheckRule requiredRule = null;
            for (CheckRule rule : rules) {
                if ("required".equals(rule.type)) {
                    requiredRule = rule;
                }
            }
            return requiredRule;
        }
        for (CheckRule rule : rules) {
            if ("required".equals(rule.type)) {
                if (TextUtils.isEmpty(value)) {
                    return rule;
                }
            } else if ("length".equals(rule.type)) {
                // Both bounds are inclusive: with minLength 2 and maxLength 5, "abc" passes and
                // "abcdef" (6) fails.
                if (value != null && (value.length() > rule.maxLength || value.length() < rule.minLength)) {
                    return rule;
                }
            } else if ("regexp".equals(rule.type)) {
                // Pattern.matches needs the whole value to match, not just part of it.
                if (!Pattern.matches(rule.pattern, value)) {
                    return rule;
                }
            }
        }

        return null;
    }
}
