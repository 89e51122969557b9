/*
 * Holds the account tab's LiveData: loadAccount points accountLiveData at the newest repository
 * result, and checkUpdate lets the update repository write into updateLiveData.
 */
package com.taobao.global.myaccount.tab;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import android.text.TextUtils;

import b.p.f.c.h_2;
import b.p.f.c.w_2;

import com.taobao.global.myaccount.tab.data.AccountData;
import com.taobao.global.myaccount.tab.repository.AccountRepository;
import com.taobao.global.myaccount.tab.repository.UpdateRepository;
import com.taobao.global.myaccount.tab.repository.UserRepository;
import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.taobao.global.myaccount.tab.vo.UpdateData;
import com.taobao.login4android.Login;

public class MyAccountViewModel extends ViewModel {

    public final AccountRepository accountRepository = new AccountRepository();
    public final UpdateRepository updateRepository;

    public final MediatorLiveData<w_2<AccountData>> accountLiveData;
    public final MediatorLiveData<w_2<LogisticsCardItem>> logisticsLiveData;

    public final MediatorLiveData<w_2<UpdateData>> updateLiveData;


    /**
     * The source accountLiveData currently follows; kept so the next loadAccount can detach it.
     */
    public LiveData<w_2<AccountData>> accountSource;

    public MyAccountViewModel() {
        new UserRepository();
        updateRepository = new UpdateRepository();
        accountLiveData = new MediatorLiveData<>();
        logisticsLiveData = new MediatorLiveData<>();
        updateLiveData = new MediatorLiveData<>();
    }

    public void loadAccount(boolean preferCache) {
        h_2 useCase = new h_2<>(preferCache);
        LiveData<w_2<AccountData>> newSource = accountRepository.loadAccount(useCase);
        // The new source is attached before the previous one is removed, so accountLiveData ends
        // up following only the latest request; null results are skipped, so the last value stays.
        accountLiveData.addSource(newSource, result -> {
            if (result == null) {
                return;
            }
            accountLiveData.setValue(result);
        });
        if (accountSource != null) {
            accountLiveData.removeSource(accountSource);
        }
        accountSource = newSource;
    }


    public void checkUpdate() {
        // Does nothing without a logged-in user ID; otherwise the repository gets a null argument
        // and writes into updateLiveData.
        if (TextUtils.isEmpty(Login.getUserId())) {
            return;
        }
        updateRepository.checkUpdate(null, updateLiveData);
    }
}
