/*
 * Converts account records between the datasource Account object and the AccountModel ORM model,
 * one at a time or as lists. The list methods walk their input from last to first, so the output
 * order is reversed. They also skip entries that convert to null, and they return null instead of
 * an empty list when the input is null or empty. Converting a model back into an Account also
 * stores the result in the shared IMCacheManager under its account id.
 */
package com.taobao.message.profile.utils;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.orm_common.model.AccountModel;
import com.taobao.message.profile.cache.CacheItem;
import com.taobao.message.profile.cache.IMCacheManager;
import com.taobao.message.profile.datasource.dataobject.Account;

import java.util.ArrayList;
import java.util.List;

public class AccountUtils {

    public static List<AccountModel> listParseAccountDoToAccountModel(List<Account> accountDOList){
        List<AccountModel> accountModelList;
        if (accountDOList != null && accountDOList.size() > 0) {
            accountModelList = new ArrayList<>();
            // Iterates backwards: an input of [a, b, c] yields [c', b', a']. Null entries convert
            // to null and are skipped.
            for (int i = accountDOList.size() - 1; i >=0; --i) {
                AccountModel accountModel = parseAccountDoToAccountModel(accountDOList.get(i));
                if(accountModel != null){
                    accountModelList.add(accountModel);
                }
            }
        } else {
            // Null or empty input gives null, not an empty list, so callers must check the result
            // before using it.
            accountModelList = null;
        }
        return accountModelList;
    }

    public static List<Account> listParseAccountModelToAccountDo(List<AccountModel> accountModelList){
        List<Account> accountList;
        if (accountModelList != null && accountModelList.size() > 0) {
            accountList = new ArrayList<>();
            for (int i = accountModelList.size() - 1; i >=0; --i) {
                Account account = parseAccountModelToAccountDo(accountModelList.get(i));
                if(account != null){
                    accountList.add(account);
                }
            }
        } else {
            accountList = null;
        }
        return accountList;
    }

    public static AccountModel parseAccountDoToAccountModel(Account account){
        if(account == null){
            return null;
        }
        AccountModel accountModel = new AccountModel();
        // Null account id and null data become empty strings. The other fields, including ext, are
        // copied as they are and may stay null.
        accountModel.setAccountId(account.getAccountId() == null?"":account.getAccountId());
        accountModel.setAccountType(account.getAccountType());
        accountModel.setType(account.getType());
        accountModel.setSubType(account.getSubType());
        accountModel.setData(account.getData() == null?"":account.getData());
        accountModel.setExt(account.getExt());
        // Create and modify times are stamped with the current time when the conversion runs, not
        // taken from the Account. Only the server time is carried over.
        accountModel.setCreateTime(TimeStamp.getCurrentTimeStamp());
        accountModel.setModifyTime(TimeStamp.getCurrentTimeStamp());
        accountModel.setServerTime(account.getServerTime());
        return accountModel;
    }

    public static Account parseAccountModelToAccountDo(AccountModel accountModel){
        if(accountModel == null){
            return null;
        }
        Account account = new Account();
        account.setAccountId(accountModel.getAccountId());
        account.setAccountType(accountModel.getAccountType());
        account.setType(accountModel.getType());
        account.setSubType(accountModel.getSubType());
        account.setData(accountModel.getData());
        account.setExt(accountModel.getExt());
        account.setCreateTime(accountModel.getCreateTime());
        account.setModifyTime(accountModel.getModifyTime());
        account.setServerTime(accountModel.getServerTime());
        // Side effect: each converted Account is put synchronously into the shared cache under its
        // account id. This also happens for every element converted by the list method.
        IMCacheManager.getInstance().putSync(account.getAccountId(), new CacheItem(account));
        return account;
    }
}
