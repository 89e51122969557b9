/*
 * Evaluates one comparison against a JSON object. All whitespace is removed from the condition,
 * and it is split at the first operator in OPERATORS order. The left side's ${...} path is
 * resolved with JsonUtils.getValueByPath, and the right side is kept as literal text. Ordered
 * operators compare the two sides as ints, while == and != compare them as strings.
 */
package app.config.online;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConditionEvaluator {
    // 支持的运算符，双字符运算符需排在单字符运算符之前
    public static String[] OPERATORS = {">=", "<=", "==", "!=", ">", "<"};

    public static boolean isEqual(String data, String value) {
        return value.equals(data);
    }

    /**
     * Null text, non-integer text or a number outside int range makes parseInt throw, which yields
     * false. The other ordered comparisons below follow the same rule.
     */
    public static boolean isLess(String data, String value) {
        try {
            if (Integer.parseInt(data) < Integer.parseInt(value)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isLessOrEqual(String data, String value) {
        try {
            if (Integer.parseInt(data) <= Integer.parseInt(value)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isGreater(String data, String value) {
        try {
            if (Integer.parseInt(data) > Integer.parseInt(value)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isGreaterOrEqual(String data, String value) {
        try {
            if (Integer.parseInt(data) >= Integer.parseInt(value)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * A null data, such as a path that was not found, counts as not equal, so != is true.
     */
    public static boolean isNotEqual(String data, String value) {
        return !value.equals(data);
    }

    /**
     * Returns the last ${...} name made of word characters and dots, without the braces, or ""
     * when none matches. For example, "x ${a.b}" gives "a.b".
     */
    public static String extractVariable(String input) {
        Pattern pattern = Pattern.compile("(?<=\\$\\{)[\\w.]+(?=\\})");
        Matcher matcher = pattern.matcher(input);

        String v = "";
        while (matcher.find()) {
            v = matcher.group();
        }
        return v;
    }

    public static boolean evaluate(JSONObject data, String condition) {
        // This removes whitespace everywhere, including inside the literal, so "${a} == b c"
        // compares against "bc".
        condition = condition.replaceAll("\\s*", "");
        for (String operator : OPERATORS) {
            if (condition.contains(operator)) {
                String[] parts = condition.split(operator);
                // "${a}>=" splits into one part because split drops trailing empty strings, so
                // such a condition is false.
                if (parts.length < 2) {
                    return false;
                }
                String value = JsonUtils.getValueByPath(data, extractVariable(parts[0]), String.class);
                String conditionValue = parts[1];
                switch (operator) {
                    case ">":
                        return ConditionEvaluator.isGreater(value, conditionValue);
                    case "<":
                        return ConditionEvaluator.isLess(value, conditionValue);
                    case "==":
                        return ConditionEvaluator.isEqual(value, conditionValue);
                    case ">=":
                        return ConditionEvaluator.isGreaterOrEqual(value, conditionValue);
                    case "<=":
                        return ConditionEvaluator.isLessOrEqual(value, conditionValue);
                    case "!=":
                        return ConditionEvaluator.isNotEqual(value, conditionValue);
                }
            }
        }
        return false;
    }

}
