/*
 * Keeps the logged-in user's seller information in memory, in shared preferences keyed per user,
 * and in a LiveData that observers follow. syncSellerInfo requests it for the current login and
 * attaches the result as a source of resultLiveData. Each successful result is saved to memory, to
 * preferences and to the LiveData, and a local broadcast goes out when the seller counts as
 * changed. getSellerInfo reads memory first and falls back to preferences. clearSellerInfo wipes
 * memory, the LiveData value and the user's stored entry.
 */
package myaccount.tab.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.taobao.global.myaccount.tab.vo.SellerCenterItem;
import com.taobao.global.myaccount.tab.vo.UserRequestParam;
import com.taobao.login4android.Login;
import com.tmall.falsework.interactor.Status;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.config.online.JsonUtils;
import app.data.api.Result;

import kotlinx.coroutines.GlobalScope;

import app.platform.PlatformInfo;
import app.log.Logger;
import app.threads.Threads;

public class SellerCenterManagerImpl implements SellerCenterManager {

    private static final String SELLER_INFO = "seller_info_";
    public static final SharedPreferences prefs = PlatformInfo.getSharedPreferences("SellerCenter", Context.MODE_PRIVATE);

    public final SellerCenterUseCase useCase = new SellerCenterUseCase();
    /**
     * Gets values only through postValue in saveSellerInfo and clearSellerInfo, so observers see
     * successful results or null, never loading or failed states. Its sources are observed only
     * while it has active observers.
     */
    public final MediatorLiveData<Result<SellerCenterItem>> resultLiveData = new MediatorLiveData<>();
    public SellerCenterItem sellerInfo;
    public boolean firstSync = true;
    /**
     * The source attached by the latest sync, remembered so the next sync can detach it.
     */
    private LiveData<Result<SellerCenterItem>> sellerSource;

    public static String sellerInfoKey(String userId) {
        return SELLER_INFO + userId;
    }

    @Override
    public SellerCenterItem getSellerInfo(String userId) {
        // Once an item is loaded, the in-memory item is returned whatever userId is passed.
        if (sellerInfo != null) {
            return sellerInfo;
        }

        if (!TextUtils.isEmpty(userId)) {
            String key = sellerInfoKey(userId);
            String sellerString = prefs.getString(key, "");
            // An empty stored string, written when a result had no data, counts as no entry.
            if (!TextUtils.isEmpty(sellerString)) {
                sellerInfo = JsonUtils.parseObject(sellerString, SellerCenterItem.class);
            }
        }

        return sellerInfo;
    }

    @Override
    public void syncSellerInfo(boolean forceRefresh) {
        String userId = Login.getUserId();
        Logger.log("IMModule", "syncSellerInfo " + userId);
        // With no logged-in user there is nothing to request, so any cached seller is cleared
        // instead.
        if (TextUtils.isEmpty(userId)) {
            clearSellerInfo(null);
            return;
        }

        UserRequestParam params = new UserRequestParam();
        params.userId = userId;
        params.withSellerInfo = true;
        Logger.log("IMModule", "syncSellerInfo request seller info " + userId);

        LiveData<Result<SellerCenterItem>> result = forceRefresh ? useCase.call(params, GlobalScope.INSTANCE) : useCase.execute(params, GlobalScope.INSTANCE);
        if (sellerSource != null) {
            // Syncs also run on worker threads, and a source can only be removed on the main thread.
            LiveData<Result<SellerCenterItem>> oldSource = sellerSource;
            Threads.mainExecutor().execute(() -> resultLiveData.removeSource(oldSource));
        }
        sellerSource = result;
        resultLiveData.addSource(result, sellerResult -> {
            if (sellerResult != null && sellerResult.getStatus() == Status.SUCCESS && !TextUtils.isEmpty(userId)) {
                SellerCenterItem item = sellerResult.getData();
                // Computed before saving, because isSellerChanged compares against the previous
                // sellerInfo, which saveSellerInfo replaces.
                boolean changed = item != null && isSellerChanged(item);
                saveSellerInfo(userId, sellerResult);
                if (changed) {
                    notifySellerChanged(item);
                }
            }
        });
    }

    @Override
    public void clearSellerInfo(String userId) {
        Log.e("qingfeng", "clearSellerInfo");
        sellerInfo = null;
        // postValue lets this run off the main thread, and observers receive null.
        resultLiveData.postValue(null);
        if (TextUtils.isEmpty(userId)) {
            userId = Login.getUserId();
        }
        if (!TextUtils.isEmpty(userId)) {
            removePref(sellerInfoKey(userId));
        }
    }

    @Override
    public void observeSellerInfo(LifecycleOwner lifecycleOwner, Observer<? super Result<SellerCenterItem>> observer) {
        resultLiveData.observe(lifecycleOwner, observer);
    }

    /**
     * 帐号是否改变了
     */
    public final boolean isSellerChanged(SellerCenterItem sellerCenterItem) {
        // The first non-null result this instance handles always counts as a change. Later, a
        // stored seller id A and a new id B give true, while no previous item or an empty previous
        // id gives false.
        if (firstSync) {
            firstSync = false;
            return true;
        }
        return sellerInfo != null && !TextUtils.isEmpty(sellerInfo.getSellerId()) &&
                !TextUtils.equals(sellerInfo.getSellerId(), sellerCenterItem.getSellerId());
    }

    public final void notifySellerChanged(SellerCenterItem sellerCenterItem) {
        Intent intent = new Intent("SellerCenter.Auth.Success");
        intent.putExtra("sellerId", sellerCenterItem.getSellerId());

        LocalBroadcastManager.getInstance(PlatformInfo.getContext()).sendBroadcast(intent);
        Logger.log("IMModule", "notifySellerChanged " + sellerCenterItem.getSellerId());
    }

    public final void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public final void removePref(String key) {
        prefs.edit().remove(key).apply();
    }

    public final void saveSellerInfo(String userId, Result<SellerCenterItem> sellerResult) {
        // 缓存 sellerInfo 到内存 和 Preferences
        SellerCenterItem item = sellerResult.getData();
        sellerInfo = item;
        resultLiveData.postValue(sellerResult);
        String key = sellerInfoKey(userId);
        if (item != null) {
            String sellerString = JsonUtils.toJSONString(item);
            saveString(key, sellerString);
            Logger.log("IMModule", "saveSellerCenterInfo " + sellerString);
        } else {
            // Stores an empty string so getSellerInfo treats this user as having no entry.
            saveString(key, "");
        }
    }

}
