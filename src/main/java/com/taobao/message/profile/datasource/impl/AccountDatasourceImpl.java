/*
 * Keeps accounts in a concurrent in-memory map keyed by the unique key built from account id and
 * type. Every add, and every update that changes something, is announced to registered listeners
 * as an "account" event. getAccountsWithQueryDTO answers from the map where the strategy allows.
 * It sends the rest to the identifier's remote interface, stores what comes back through
 * addAccounts and appends it to the result. Updates only change accounts already in the map.
 */
package com.taobao.message.profile.datasource.impl;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.listener.OnDataGetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.QueryStrategy;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.datasource.dataobject.ChangedRecoder;
import com.taobao.message.profile.remote.ProfileRemoteInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat profiles (accounts) one signed-in identifier has seen, kept in memory by
 * "type_id" key. Accounts missing locally or older than a day (Account.isValid) are fetched
 * through the identifier's ProfileRemoteInterface.
 */
public class AccountDatasourceImpl implements AccountDatasource {
    /**
     * Selects which ProfileRemoteInterface DataSourceManager returns for remote lookups.
     */
    public final String identifier;
    /**
     * Concurrent collections let reads, adds from a remote callback and listener changes happen on
     * different threads without an outer lock. post can iterate the copy-on-write listener list
     * while listeners are added or removed.
     */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public AccountDatasourceImpl(String identifier) {
        this.identifier = identifier;
    }

    private static String key(Account account) {
        return AccountQueryDTO.getUniqueKey(account.getAccountId(), account.getAccountType());
    }

    /**
     * The listener always hears success with the input list, even for a null list where nothing
     * was stored. This is because the boolean returned by the other overload is not checked.
     */
    @Override
    public void addAccounts(List<Account> accountList, boolean isFinish, GetResultListener<List<Account>, Object> listener, CallContext context) {
        addAccounts(accountList, isFinish, context);
        if (listener != null) {
            listener.onSuccess(accountList, null);
        }
    }

    @Override
    public boolean addAccounts(List<Account> accountList, boolean isFinish, CallContext context) {
        if (accountList == null) {
            return false;
        }
        // One timestamp is taken for the whole batch. It overwrites whatever modify time each
        // incoming account carried, so a stored account is dated at the moment it was added.
        long now = ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
        for (Account account : accountList) {
            // Null accounts and accounts without an id are skipped. An account whose key is
            // already present replaces the stored one, so with two entries of the same key the
            // later one in the list wins.
            if (account != null && account.getAccountId() != null) {
                account.setModifyTime(now);
                accounts.put(key(account), account);
            }
        }
        // The event carries the whole input list, skipped entries included. It is posted even when
        // nothing was stored, for example for an empty list.
        post("add", accountList);
        return true;
    }

    @Override
    public void getAccountsWithQueryDTO(List<AccountQueryDTO> userList, QueryStrategy strategy, final OnDataGetResultListener<List<Account>, Object> listener, CallContext context) {
        final List<Account> found = new ArrayList<>();
        List<AccountQueryDTO> missing = new ArrayList<>();
        for (AccountQueryDTO dto : userList) {
            Account account = accounts.get(AccountQueryDTO.getUniqueKey(dto.getUserId(), dto.getUserType()));
            // REMOTE_ONLY always counts as missing. LOCAL_ONLY takes any cached account, stale or
            // not. Any other strategy takes a cached account only while it is valid; for example,
            // a cached but invalid account is refetched.
            if (strategy != QueryStrategy.REMOTE_ONLY && account != null && (strategy == QueryStrategy.LOCAL_ONLY || account.isValid())) {
                found.add(account);
            } else {
                missing.add(dto);
            }
        }
        ProfileRemoteInterface remote = DataSourceManager.getInstance().get(ProfileRemoteInterface.class, identifier);
        // Answered without the network when the strategy is LOCAL_ONLY, nothing is missing, or no
        // remote is registered. In the last case the missing accounts are simply absent from the
        // result.
        if (strategy == QueryStrategy.LOCAL_ONLY || missing.isEmpty() || remote == null) {
            listener.onSuccess(found, null);
            return;
        }
        // The remote result is stored (restamped, with an "add" event) and appended after the
        // local hits, so local hits come first. A null result still succeeds with only the local
        // hits. On error the local hits are dropped and only the error is passed on.
        remote.queryAccounts(missing, new GetResultListener<List<Account>, Object>() {
            @Override
            public void onSuccess(List<Account> result, Object data) {
                if (result != null) {
                    addAccounts(result, true, context);
                    found.addAll(result);
                }
                listener.onSuccess(found, data);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object data) {
                listener.onError(errorCode, errorMsg, data);
            }
        }, context);
    }

    /**
     * A plain map lookup that ignores validity. It makes no remote call and posts no event, and
     * unknown keys are simply skipped.
     */
    @Override
    public List<Account> getAccountsWithQueryDTOLocal(List<AccountQueryDTO> userList, CallContext context) {
        List<Account> found = new ArrayList<>();
        for (AccountQueryDTO dto : userList) {
            Account account = accounts.get(AccountQueryDTO.getUniqueKey(dto.getUserId(), dto.getUserType()));
            if (account != null) {
                found.add(account);
            }
        }
        return found;
    }

    @Override
    public void updateAccounts(List<ChangedRecoder> changedRecoders, GetResultListener<Boolean, Object> listener, CallContext context) {
        // True only when at least one record matched a stored account.
        boolean updated = updateAccounts(changedRecoders, context);
        if (listener != null) {
            listener.onSuccess(updated, null);
        }
    }

    /** Each record names a stored account by its key (entryId) and carries its new data and ext. */
    @Override
    @SuppressWarnings("unchecked")
    public boolean updateAccounts(List<ChangedRecoder> changedRecoders, CallContext context) {
        // Records are matched by entryId against the map keys. Records naming an unknown account,
        // or carrying a null change map, are skipped silently.
        List<Account> updated = new ArrayList<>();
        for (ChangedRecoder recoder : changedRecoders) {
            Account account = accounts.get(recoder.getEntryId());
            if (account == null || recoder.getChangedMap() == null) {
                continue;
            }
            Map<String, Object> changes = recoder.getChangedMap();
            // Only the "data" and "ext" keys are read. A key that is present with a null value
            // sets the field to null. A value of another type throws ClassCastException from the
            // cast.
            if (changes.containsKey("data")) {
                account.setData((String) changes.get("data"));
            }
            if (changes.containsKey("ext")) {
                account.setExt((Map<String, String>) changes.get("ext"));
            }
            // Unlike addAccounts, the modify time comes from the record's change time, not from
            // the clock.
            account.setModifyTime(recoder.getChangedTime());
            updated.add(account);
        }
        if (!updated.isEmpty()) {
            post("update", updated);
        }
        return !updated.isEmpty();
    }

    /**
     * Listeners run synchronously on the caller's thread, in registration order. An exception from
     * one listener skips the rest and propagates to the caller of add or update.
     */
    private void post(String name, List<Account> changed) {
        Event<List<Account>> event = Event.obtain("account", name, changed);
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    @Override
    public void addAccountEventListener(EventListener eventListener, CallContext context) {
        // Duplicates are allowed: a listener added twice gets each event twice. List.remove drops
        // only one occurrence.
        listeners.add(eventListener);
    }

    @Override
    public void removeAccountEventListener(EventListener eventListener, CallContext context) {
        listeners.remove(eventListener);
    }
}
