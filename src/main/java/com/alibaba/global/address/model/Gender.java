/*
 * Two gender constants, each holding a same-named string that value() returns.
 */
package com.alibaba.global.address.model;

public enum Gender {
    /**
     * 性别
     */
    MALE("MALE"),
    FEMALE("FEMALE");
    public final String mGender;

    Gender(String gender) {
        mGender = gender;
    }

    public String value() {
        return mGender;
    }

}
