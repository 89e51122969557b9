package com.taobao.message.kit.provider;

/**
 * Builds the identifier of an account of a given type and role.
 */
public interface IdentifierProvider {
    String getIdentifier(int accountType, int toType, String suffix);
}
