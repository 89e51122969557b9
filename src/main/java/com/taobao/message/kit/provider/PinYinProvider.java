package com.taobao.message.kit.provider;

/**
 * Pinyin of contact names (set by hosts that sort contacts by it).
 */
public interface PinYinProvider {
}
