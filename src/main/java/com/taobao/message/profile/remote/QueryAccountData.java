package com.taobao.message.profile.remote;

import com.taobao.message.profile.datasource.dataobject.Account;

import java.util.List;

/**
 * The answer of the account-info API: the accounts (chat profiles) asked for.
 */
public class QueryAccountData {
    public List<Account> result;

    public List<Account> getResult() {
        return result;
    }
}
