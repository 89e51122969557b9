/*
 * Unchecked exception for a value too large to store in preferences; one constructor puts the
 * length limit in its message.
 */
package com.privivel.preference.utils;

/**
 * 当设置的值过大时，抛出此异常
 */
public class LargeValueException extends RuntimeException {

    public LargeValueException() {
        super("Value is too large to persist in preferences storage.");
    }

    public LargeValueException(int lengthLimit) {
        super("The length of value persisted in preferences is limit to " + lengthLimit);
    }

}
