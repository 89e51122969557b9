/*
 * Contract for storing, querying and updating accounts and for registering listeners on account
 * events. Adding and updating each come in two forms: one reports through a listener, the other
 * returns its outcome directly. Queries take a list of AccountQueryDTO keys;
 * getAccountsWithQueryDTO also takes a QueryStrategy and answers through a listener, while the
 * Local variant returns the list directly.
 */
package com.taobao.message.profile.datasource;

import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.datasource.dataobject.ChangedRecoder;

import java.util.List;

public interface AccountDatasource {

    void addAccounts(List<Account> accountList, boolean isFinish, GetResultListener<List<Account>, Object> listener, CallContext context);

    boolean addAccounts(List<Account> accountList, boolean isFinish, CallContext context);

    void getAccountsWithQueryDTO(List<AccountQueryDTO> userList, QueryStrategy strategy, OnDataGetResultListener<List<Account>, Object> listener, CallContext context);

    List<Account> getAccountsWithQueryDTOLocal(List<AccountQueryDTO> userList, CallContext context);

    /**
     * Each ChangedRecoder names an entry, a change time and a map of the changed values.
     */
    void updateAccounts(List<ChangedRecoder> changedRecoders, GetResultListener<Boolean, Object> listener, CallContext context);

    boolean updateAccounts(List<ChangedRecoder> changedRecoders, CallContext context);

    void addAccountEventListener(EventListener eventListener, CallContext context);

    void removeAccountEventListener(EventListener eventListener, CallContext context);
}
