/*
 * Options passed to getAccountsWithQueryDTO to choose its data source.
 */
package com.taobao.message.profile.datasource;

public enum QueryStrategy {
    LOCAL_ONLY,
    REMOTE_ONLY,
    NORMAL,
}
