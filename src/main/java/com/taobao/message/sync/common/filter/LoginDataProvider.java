package com.taobao.message.sync.common.filter;

/**
 * The account a sync task belongs to.
 */
public interface LoginDataProvider {
    int getNamespace();

    int getAccountType();

    String getUserId();
}
