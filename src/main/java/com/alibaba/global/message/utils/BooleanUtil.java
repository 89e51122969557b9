/*
 * Maps loose text flags to booleans by matching lowercased, trimmed input against two fixed word
 * lists; a string found in neither list makes both isTrue and isFalse return false.
 */
package com.alibaba.global.message.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BooleanUtil {

    public static List<String> trueList = new ArrayList<>();
    public static List<String> falseList = new ArrayList<>();

    static {
        trueList.add("1");
        trueList.add("yes");
        trueList.add("y");
        trueList.add("true");
        falseList.add("0");
        falseList.add("no");
        falseList.add("n");
        falseList.add("false");
    }

    /**
     * Null or empty input counts as false here, so isFalse returns true; " NO " becomes "no" and
     * also returns true.
     */
    public static boolean isFalse(String trueOrFalse) {
        if (!TextUtils.isEmpty(trueOrFalse)) {
            trueOrFalse = trueOrFalse.toLowerCase().trim();
            return falseList.contains(trueOrFalse);
        } else {
            return true;
        }
    }

    /**
     * Null or empty input returns false; " Yes" is lowercased and trimmed to "yes", which is in
     * trueList.
     */
    public static boolean isTrue(String trueOrFalse) {
        if (!TextUtils.isEmpty(trueOrFalse)) {
            trueOrFalse = trueOrFalse.toLowerCase().trim();
            return trueList.contains(trueOrFalse);
        } else {
            return false;
        }
    }
}
