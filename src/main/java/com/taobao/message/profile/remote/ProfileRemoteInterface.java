/*
 * Declares the asynchronous account lookup: a list of query objects goes out, and the listener
 * later receives either the matching Account list or an error, together with the caller's context.
 */
package com.taobao.message.profile.remote;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;

import java.util.List;

public interface ProfileRemoteInterface {
    void queryAccounts(List<AccountQueryDTO> queryDTOList, GetResultListener<List<Account>, Object> listener, CallContext context);
}
