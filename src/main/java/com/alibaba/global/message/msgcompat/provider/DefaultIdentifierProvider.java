/*
 * Implements IdentifierProvider by passing account type, target type and suffix unchanged to
 * LoginUtils.getLoginIdentifier and returning its result.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.message.kit.provider.IdentifierProvider;

public class DefaultIdentifierProvider implements IdentifierProvider {

    @Override
    public String getIdentifier(int accountType, int toType, String suffix) {
        return LoginUtils.getLoginIdentifier(accountType, toType,suffix);
    }
}
