package com.taobao.message.ripple.segment;

/**
 * Kinds of segment kept in a mix inbox.
 */
public class SegmentTypeConstant {
    public static final int TYPE_MESSAGE = 0;
}
