/*
 * Builds underscore-joined client codes from a type, an identifier and a random five-digit number.
 */
package com.taobao.message.kit.util;

import android.text.TextUtils;

import java.util.Random;

public class ClientCodeUtil {

    public static final String CODE_SEPRATOR="_";

    public static Random mRandom;



    /**
     * create clientCode
     */
    public static String createClientCode(String type, long identifier) {
        // Type "x" with identifier 42 gives "x_42_" plus a number such as 53017.
        if (TextUtils.isEmpty(type) || identifier == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(type);
        sb.append(CODE_SEPRATOR)
                .append(identifier)
                .append(CODE_SEPRATOR)
                .append(get3RandomIndex());

        return  sb.toString();
    }

    public static long get3RandomIndex() {
        // nextInt(90000) yields 0 to 89999, so adding 10000 gives 10000 to 99999.
        return getRandomInstance().nextInt(90000) + 10000;
    }

    public static Random getRandomInstance() {
        // The shared Random is created lazily on first use.
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom;
    }
}
