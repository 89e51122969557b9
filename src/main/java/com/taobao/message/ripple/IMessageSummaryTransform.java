package com.taobao.message.ripple;

/**
 * Gives the one-line summary of a message of one type, shown in conversation lists and
 * notifications.
 */
public interface IMessageSummaryTransform<T, C> {
    String getSummary(T data, C context);
}
