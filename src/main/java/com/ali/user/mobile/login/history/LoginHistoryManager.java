/*
 * Keeps the device's remembered login data in three stores: the account history as JSON in the
 * StorageService under one key, and session and gesture lists encoded into app files. It also
 * caches the history in memory. Most writers do a locked read-modify-write: read, decrypt or
 * parse, rebuild the list, trim it to a limit from the data provider, then serialize and write
 * back. Synchronized methods and the synchronized blocks all lock the shared instance. Only the
 * save and remove paths for history refresh the static cache that getLoginHistory serves, so the
 * storage-only updaters leave that cache as it was.
 */
package com.ali.user.mobile.login.history;

import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.model.GestureList;
import com.ali.user.mobile.model.GestureModel;
import com.ali.user.mobile.model.SessionList;
import com.ali.user.mobile.model.SessionModel;
import com.ali.user.mobile.security.AlibabaSecurityTokenService;
import com.ali.user.mobile.security.HistoryAccount;
import com.ali.user.mobile.security.LoginHistory;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.security.SecurityUTHitUtils;
import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.StorageService;
import com.ali.user.mobile.utils.Debuggable;
import com.alibaba.fastjson.JSONException;
import com.taobao.login4android.utils.FileUtils;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginHistoryManager {
    /**
     * Created on the first getInstance call, with no synchronization around the null check.
     */
    public static LoginHistoryManager instance;
    /**
     * Storage key for the LoginHistory JSON; this class puts and gets the plain JSON string
     * through StorageService.
     */
    public static final String HISTORY_LOGIN_ACCOUNTS = "aliusersdk_history_acounts";
    /**
     * App file name for the session list; written through SecurityGuardManagerWraper.encode and
     * read back through decrypt.
     */
    public static final String SESSION_LIST           = "aliusersdk_session_lists";
    /**
     * App file name for the gesture list, stored with the same encode/decrypt scheme as the
     * session list.
     */
    public static final String GESTURE_LIST           = "gestureList";
    public static final String TAG                    = "login.LoginHistoryManager";
    /**
     * Once true, getLoginHistory returns mLoginHistory without reading storage, even when that
     * cached value is null.
     */
    public static boolean hadReadHistory = false;
    /**
     * In-memory history filled by the first successful getLoginHistory read and replaced by
     * updateMemoryHistory.
     */
    public static LoginHistory mLoginHistory;

    public static LoginHistoryManager getInstance() {
        if (instance == null) {
            instance = new LoginHistoryManager();
        }
        return instance;
    }

    /**
     * 清空指定的sessionModel 的AutoLoginToken
     */
    public synchronized void clearAutologinTokenFromFile(final String userId) {
        // An empty userId leaves the file untouched.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Missing or empty decrypted content starts from a new empty SessionList.
        String str = SecurityGuardManagerWraper.decrypt(FileUtils.readFileData(
            DataProviderFactory.getApplicationContext(), SESSION_LIST));
        SessionList sl;
        if (TextUtils.isEmpty(str)) {
            sl = new SessionList();
        } else {
            try {
                sl = JsonUtils.parseObject(str, SessionList.class);
            } catch (JSONException e) {
                // Malformed JSON blanks the whole session file and stops, so every entry is lost,
                // not just this user's token.
                emptySessionListFromFile();
                return;
            }
        }

        // Rebuilds the list in its stored order, keeping matching entries but with autoLoginToken
        // and sid blanked; e.g. [A, B] with userId B gives [A, B with empty token and sid].
        List<SessionModel> models = new ArrayList<SessionModel>();
        if (sl != null && sl.sessionModels != null) {
            for (SessionModel model : sl.sessionModels) {
                if (TextUtils.equals(userId, model.userId)) {
                    model.autoLoginToken = "";
                    model.sid = "";
                }
                models.add(model);
            }
        }
        sl.sessionModels = models;
        FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST,
            SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
    }

    /**
     * 清空sessionModel列表的自动登录
     */
    public synchronized void emptyAllSessionAutoLoginTokenFromFile() {
        try {
            // getSessionListFromFile returns null for a missing, empty or unparsable file, and in
            // that case nothing is written back.
            SessionList sl = getSessionListFromFile();
            if (sl == null || sl.sessionModels == null || sl.sessionModels.size() == 0) {
                return;
            }
            for (SessionModel model : sl.sessionModels) {
                // Every entry loses its auto-login token, but sid is kept.
                model.autoLoginToken = "";
            }
            FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST,
                SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将手势密码列表清空
     */
    public void emptyGestureListFromFile() {
        // Overwrites the file with an empty string rather than deleting it.
        FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), GESTURE_LIST, "");
    }

    /**
     * 将Session列表清空
     */
    public void emptySessionListFromFile() {
        // Same as the gesture reset: the session file is overwritten with an empty string.
        FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST, "");
    }

    /**
     * 根据id找到指定的historyacount
     */
    public HistoryAccount findHistoryAccount(long pId) {
        // Rereads storage through getHistoryAccounts, not the cache, and returns the first entry
        // whose numeric userId matches; any exception yields null.
        try {
            List<HistoryAccount> historyAccounts = getHistoryAccounts();
            if (historyAccounts != null) {
                for (HistoryAccount ha : historyAccounts) {
                    if (pId == ha.userId) {
                        return ha;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SessionModel findSessionFromModel(String pUserId) {
        // An empty id returns null without reading the file.
        if (TextUtils.isEmpty(pUserId)) {
            return null;
        }
        // Reads and decrypts the file on every call and returns the first entry whose userId
        // equals pUserId.
        SessionList sl = getSessionListFromFile();
        if (sl == null || sl.sessionModels == null || sl.sessionModels.size() == 0) {
            return null;
        }
        for (SessionModel model : sl.sessionModels) {
            if (TextUtils.equals(pUserId, model.userId)) {
                return model;
            }
        }

        return null;
    }

    public String getDeviceTokenKey(String userId) {
        // The id must parse as a long; "123" looks up userId 123 and returns its tokenKey, while a
        // non-numeric id or an unknown user gives null.
        if (!TextUtils.isEmpty(userId)) {
            try {
                HistoryAccount account = findHistoryAccount(Long.parseLong(userId));
                if (account != null) {
                    return account.tokenKey;
                }
            } catch (NumberFormatException numberFormatException) {
            }
        }
        return null;
    }

    /**
     * 获取历史登录列表
     */
    public List<HistoryAccount> getHistoryAccounts() {
        // A success monitor event is committed on every call, before storage is read.
        AppMonitorAdapter.commitSuccess("SecurityGuardManager", "getHistoryAccounts", " t = "
            + System.currentTimeMillis() + "umid=" + AppInfo.getInstance().getUmidToken());
        List<HistoryAccount> accounts = null;
        try {
            // Reads storage directly each time, bypassing mLoginHistory, and returns the list
            // unsorted; an empty value returns null.
            StorageService storage = ServiceFactory.getService(StorageService.class);
            String loginHistoryJson = storage.get(HISTORY_LOGIN_ACCOUNTS);
            if (TextUtils.isEmpty(loginHistoryJson)) {
                return null;
            }

            LoginHistory history = JsonUtils.parseObject(loginHistoryJson, LoginHistory.class);
            if (Debuggable.isDebug()) {
                TLogAdapter.d(TAG, "loginHistoryJson=" + loginHistoryJson);
            }
            if (history != null) {
                accounts = history.accountHistory;
            }
        } catch (Exception e) {
            // accounts is assigned only as the last step of the try, so any exception records a
            // failure event and returns null.
            AppMonitorAdapter.commitFail("SecurityGuardManager", "getHistoryAccountsFail", "325",
                "exception=" + e + ""
                    + ",umid=" + AppInfo.getInstance().getUmidToken()
                    + ",t=" + System.currentTimeMillis());
            e.printStackTrace();
        }
        return accounts;
    }

    public LoginHistory getLoginHistory() {
        try {
            // Storage is read only once; after that the cached value is returned, including null
            // if the first read parsed to nothing.
            if (mLoginHistory == null && !hadReadHistory) {
                StorageService storage = ServiceFactory.getService(StorageService.class);
                String loginHistoryJson = storage.get(HISTORY_LOGIN_ACCOUNTS);
                if (Debuggable.isDebug()) {
                    TLogAdapter.d(TAG, "getLoginHistoryJson=" + loginHistoryJson);
                }
                LoginHistory loginHistory = JsonUtils.parseObject(loginHistoryJson, LoginHistory.class);

                if (loginHistory != null && null != loginHistory.accountHistory) {
                    // HistoryAccount also acts as the Comparator; after sorting, index is reset to
                    // 0 to point at the first entry.
                    Collections.sort(loginHistory.accountHistory, new HistoryAccount());
                    loginHistory.index = 0;
                }
                mLoginHistory = loginHistory;
                // hadReadHistory is set only after parsing succeeds, so a failed read leaves it
                // false and the next call tries storage again.
                hadReadHistory = true;
                return loginHistory;
            } else {
                return mLoginHistory;
            }

        } catch (JSONException e) {
            // JSON errors and other exceptions are reported under separate event codes; any
            // Throwable ends with a null return.
            SecurityUTHitUtils.utHit("80017", "Exception" + e,
                "Event_getLoginHistoryFailJsonException");
        } catch (Exception e) {
            SecurityUTHitUtils.utHit("80027", "Exception" + e,
                "Event_getLoginHistoryFailException");
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取Session列表
     */
    public SessionList getSessionListFromFile() {
        try {
            // Every failure, including bad JSON, is swallowed and returns null, so callers cannot
            // tell a missing file from a corrupt one.
            String str = SecurityGuardManagerWraper.decrypt(FileUtils.readFileData(
                DataProviderFactory.getApplicationContext(), SESSION_LIST));
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return JsonUtils.parseObject(str, SessionList.class);
        } catch (Exception e) {

        }
        return null;
    }

    public boolean hasHistoryAccounts() {
        // True only when storage holds at least one account; each call rereads storage.
        List<HistoryAccount> historyAccounts = getHistoryAccounts();
        return historyAccounts != null && historyAccounts.size() > 0;
    }

    /**
     * 根据刚刚输入的id或者已有的autoid在历史登录列表中查找匹配的历史登录account
     */
    public HistoryAccount matchHistoryAccount(String pHid) {
        // Compares pHid with input name, nick, mobile, email and auto-login token in list order,
        // and the first hit wins. TextUtils.equals treats two nulls as equal, so a null pHid
        // matches any account with one of those fields null.
        List<HistoryAccount> historyAccounts = getHistoryAccounts();
        if (historyAccounts != null) {
            for (HistoryAccount ha : historyAccounts) {
                if (TextUtils.equals(pHid, ha.userInputName) || TextUtils.equals(pHid, ha.nick)
                    || TextUtils.equals(pHid, ha.mobile) || TextUtils.equals(pHid, ha.email)
                    || TextUtils.equals(pHid, ha.autologinToken)) {
                    return ha;
                }
            }
        }
        return null;
    }

    public synchronized void putGestureModelToFile(GestureModel model) {
        // Read-modify-write of the gesture file; the method lock keeps concurrent puts from losing
        // each other's entries.
        String str = SecurityGuardManagerWraper.decrypt(FileUtils.readFileData(
            DataProviderFactory.getApplicationContext(), GESTURE_LIST));

        GestureList sl;
        if (TextUtils.isEmpty(str)) {
            sl = new GestureList();
        } else {
            try {
                sl = JsonUtils.parseObject(str, GestureList.class);
            } catch (JSONException e) {
                // Corrupt content blanks the file and the method carries on with an empty list, so
                // the new model is still saved.
                sl = new GestureList();
                emptyGestureListFromFile();
            }
        }

        // The new model goes first, followed by stored entries of other users, giving
        // most-recent-first order with one entry per userId; e.g. [B, A] plus A' gives [A', B].
        List<GestureModel> models = new ArrayList<GestureModel>();
        models.add(model);
        if (sl != null && sl.gestureList != null) {
            for (GestureModel smodel : sl.gestureList) {
                if (!TextUtils.equals(smodel.userId, model.userId)) {
                    models.add(smodel);
                }
            }
        }
        //获取dataprovider中的session最大值
        int max = DataProviderFactory.getDataProvider().getMaxSessionSize();
        // 一次性只可能新增一个，因此仅移除最后一个就可以了
        if (max > 20){//最大值设置为20
            max = 20;
        }
        // Removes at most one entry from the tail. With max 3 and three other users stored, adding
        // a fourth drops the oldest; if five were stored when max dropped to 3, a put leaves five
        // (six minus one).
        if (models.size() - max > 0 && models.size() > 0) {
            models.remove(models.size() - 1);
        }
        sl.gestureList = models;
        FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), GESTURE_LIST,
            SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
    }

    public synchronized void putSessionModelToFile(SessionModel model) {
        // Same read, dedupe and trim scheme as putGestureModelToFile, applied to the session file.
        String str = SecurityGuardManagerWraper.decrypt(FileUtils.readFileData(
            DataProviderFactory.getApplicationContext(), SESSION_LIST));

        SessionList sl;
        if (TextUtils.isEmpty(str)) {
            sl = new SessionList();
        } else {
            try {
                sl = JsonUtils.parseObject(str, SessionList.class);
            } catch (JSONException e) {
                sl = new SessionList();
                // Bad session JSON blanks the file and continues with an empty list.
                emptySessionListFromFile();
            }
        }

        List<SessionModel> models = new ArrayList<SessionModel>();
        // The new session is placed first and any older session with the same userId is dropped.
        models.add(model);
        if (sl != null && sl.sessionModels != null) {
            for (SessionModel smodel : sl.sessionModels) {
                if (!TextUtils.equals(model.userId, smodel.userId)) {
                    models.add(smodel);
                }
            }
        }
        //获取dataprovider中的session最大值
        int max = DataProviderFactory.getDataProvider().getMaxSessionSize();
        // 一次性只可能新增一个，因此仅移除最后一个就可以了
        if (max > 20){//最大值设置为20
            max = 20;
        }
        // At most one tail entry is dropped per put, after max has been capped at 20.
        if (models.size() - max > 0 && models.size() > 0) {
            models.remove(models.size() - 1);
        }
        sl.sessionModels = models;
        FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST,
            SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
    }

    public void removeAllHistoryAccount() {
        try {
            StorageService storage = ServiceFactory.getService(StorageService.class);
            // Only the storage key is removed; unlike removeHistoryAccount, no safe token is
            // deleted.
            storage.remove(HISTORY_LOGIN_ACCOUNTS);
            // Marks the cache as read and null, so getLoginHistory returns null without touching
            // storage.
            updateMemoryHistory(null);
        } catch (Throwable t) {
            SecurityUTHitUtils.utHit("80005", "Throwable: " + t,
                "Event_removeHistoryAccountFail");
            t.printStackTrace();
        }

    }

    /**
     * 移除指定的历史登录账号
     */
    public synchronized void removeHistoryAccount(HistoryAccount historyAccount) {
        // A null account is ignored without reporting anything.
        if (historyAccount == null) {
            return;
        }

        try {
            // The account's safe token is removed before the history is read or edited.
            AlibabaSecurityTokenService.removeSafeToken(historyAccount.tokenKey);
            StorageService storage = ServiceFactory.getService(StorageService.class);
            String json = storage.get(HISTORY_LOGIN_ACCOUNTS);

            LoginHistory loginHistory = null;
            try {
                if (TextUtils.isEmpty(json)) {
                    loginHistory = new LoginHistory();
                } else {
                    loginHistory = JsonUtils.parseObject(json, LoginHistory.class);
                }
            } catch (JSONException e) {
                TLogAdapter.e(TAG, "removeHistoryAccount JSONException");
                e.printStackTrace();
                SecurityUTHitUtils.utHit("80005", "JSONException: " + json,
                    "Event_removeHistoryAccountFail");
                AppMonitorAdapter.commitFail("SecurityGuardManagerWraper", "removeHistoryAccount",
                    "218", "JSONException " + e + " json=" + json);
                // Corrupt JSON is reported, the stored key deleted, and work continues on an empty
                // LoginHistory.
                loginHistory = new LoginHistory();
                storage.remove(HISTORY_LOGIN_ACCOUNTS);
            }
            if (loginHistory != null && loginHistory.accountHistory != null) {
                List<HistoryAccount> historyList = new ArrayList<HistoryAccount>();
                // With alipayHid 0, only entries with the same userId and alipayHid 0 are dropped;
                // e.g. target (user 5, hid 0) on [(5,0),(5,9),(6,0)] leaves [(5,9),(6,0)].
                if (historyAccount.alipayHid == 0) {
                    // 移除 userid 相同并且 alipayHid 为 0 的用户信息
                    for (HistoryAccount ha : loginHistory.accountHistory) {
                        if (ha.userId != historyAccount.userId || ha.alipayHid != 0) {
                            historyList.add(ha);
                        }
                    }
                    loginHistory.accountHistory = historyList;
                } else {
                    // With a nonzero alipayHid, every entry sharing that hid is dropped whatever
                    // its userId.
                    for (HistoryAccount ha : loginHistory.accountHistory) {
                        if (!(historyAccount.alipayHid == ha.alipayHid)) {
                            historyList.add(ha);
                        }
                    }
                    loginHistory.accountHistory = historyList;
                }
            }

            if (loginHistory != null) {
                // A non-empty list is re-sorted and saved with index 0; an empty one deletes the
                // key so readers see no history.
                if (loginHistory.accountHistory != null && !loginHistory.accountHistory.isEmpty()) {
                    Collections.sort(loginHistory.accountHistory, new HistoryAccount());
                    loginHistory.index = 0;
                    storage.put(HISTORY_LOGIN_ACCOUNTS, JsonUtils.toJSONString(loginHistory));
                } else {
                    storage.remove(HISTORY_LOGIN_ACCOUNTS);
                }

            }
            // The cache gets the edited object, or a fresh LoginHistory after corrupt JSON.
            updateMemoryHistory(loginHistory);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any Throwable is printed and reported under the same event code as other removal
            // failures.
            SecurityUTHitUtils.utHit("80005", "Throwable: " + t,
                "Event_removeHistoryAccountFail");
        }
    }

    /**
     * 清空指定的sessionModel 的AutoLoginToken
     */
    public synchronized void removeSessionAutoLoginTokenFromFile(final String userId) {
        // Clears only the auto-login token of matching entries and keeps sid.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            SessionList sl = getSessionListFromFile();
            if (sl == null || sl.sessionModels == null || sl.sessionModels.size() == 0) {
                return;
            }
            for (SessionModel model : sl.sessionModels) {
                // equals is called on the stored userId; any exception in this block is printed
                // and the file is left unchanged.
                if (model.userId.equals(userId)) {
                    model.autoLoginToken = "";
                }
            }
            FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST,
                SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeSessionModelFromFile(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            SessionList sl = getSessionListFromFile();
            if (sl == null || sl.sessionModels == null || sl.sessionModels.size() == 0) {
                return;
            }
            List<SessionModel> models = new ArrayList<SessionModel>();
            for (SessionModel model : sl.sessionModels) {
                // Every entry for the user is dropped and the rest keep their order.
                if (model.userId.equals(userId)) {
                    continue;
                } else {
                    models.add(model);
                }
            }
            sl.sessionModels = models;
            FileUtils.writeFileData(DataProviderFactory.getApplicationContext(), SESSION_LIST,
                SecurityGuardManagerWraper.encode(JsonUtils.toJSONString(sl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * safetoken 和 history 做关联了，保存的时候，可以防止其中一个保存不了的场景
     */
    public void saveHistory(HistoryAccount pHistoryAccount, String pSafeToken) {
        try {
            // The token is saved first, and the history is written only if that succeeds; a
            // Throwable from either step is printed and swallowed.
            if (!AlibabaSecurityTokenService.saveToken(pHistoryAccount.tokenKey, pSafeToken)) {
                return;
            }
            saveHistoryOnly(pHistoryAccount);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在登录历史里面保存一份数据
     */
    public synchronized void saveHistoryOnly(HistoryAccount account) {
        // No try here, so exceptions reach the caller; saveHistory and saveHistoryWithNoSalt catch
        // them.
        StorageService storage = ServiceFactory.getService(StorageService.class);
        String json = storage.get(HISTORY_LOGIN_ACCOUNTS);

        LoginHistory loginHistory = null;
        if (TextUtils.isEmpty(json)) {
            loginHistory = new LoginHistory();
        } else {
            try {
                loginHistory = JsonUtils.parseObject(json, LoginHistory.class);
            } catch (JSONException e) {
                TLogAdapter.e(TAG, "JSONException " + e);
                SecurityUTHitUtils.utHit("80006", "JSONException: " + json,
                    "Event_putLoginHistoryFail");
                loginHistory = new LoginHistory();
                // Corrupt JSON is reported and the key deleted; the new history then starts from
                // an empty LoginHistory.
                storage.remove(HISTORY_LOGIN_ACCOUNTS);
            }
        }
        if (loginHistory != null) {
            if (loginHistory.accountHistory != null) {
                List<HistoryAccount> savedAccount = new ArrayList<HistoryAccount>();
                // With a nonzero alipayHid, a stored entry with the same hid absorbs the new data
                // via update, and that merged object is re-appended after the others.
                if (account.alipayHid != 0) {
                    for (HistoryAccount ha : loginHistory.accountHistory) {
                        if (ha.alipayHid == account.alipayHid) {
                            ha.update(account);
                            account = ha;
                        } else {
                            savedAccount.add(ha);
                        }
                    }
                    savedAccount.add(account);
                } else {
                    // With alipayHid 0, identity is userId among entries whose hid is also 0.
                    for (HistoryAccount ha : loginHistory.accountHistory) {
                        if (ha.userId == account.userId && ha.alipayHid == 0) {
                            ha.update(account);
                            account = ha;
                        } else {
                            savedAccount.add(ha);
                        }
                    }
                    savedAccount.add(account);
                }
                //限制记住的用户列表的最大条数
                int max = DataProviderFactory.getDataProvider().getMaxHistoryAccount();
                // dual counts how many entries exceed the provider's limit; sorting does not
                // change the size.
                int dual = savedAccount.size() - max;
                Collections.sort(savedAccount, new HistoryAccount());

                // After sorting, only the last entry is dropped and its safe token removed, even
                // if dual is above 1; e.g. max 3 and four entries drops the fourth.
                if (dual > 0) {
                    HistoryAccount savedAccount2 = savedAccount.remove(savedAccount.size() - 1);
                    AlibabaSecurityTokenService.removeSafeToken(savedAccount2.tokenKey);
                }
                loginHistory.accountHistory = savedAccount;
                // index is account's position in the sorted list as found by indexOf, so later
                // readers can select the account just saved.
                loginHistory.index = savedAccount.indexOf(account);
                storage.put(HISTORY_LOGIN_ACCOUNTS, JsonUtils.toJSONString(loginHistory));
            } else {
                // With no stored list, the account is written only when the provider allows at
                // least one history account.
                if (DataProviderFactory.getDataProvider().getMaxHistoryAccount() > 0) {
                    loginHistory.accountHistory = new ArrayList<HistoryAccount>();
                    loginHistory.accountHistory.add(account);
                    loginHistory.index = 0;
                    String savedJson = JsonUtils.toJSONString(loginHistory);
                    storage.put(HISTORY_LOGIN_ACCOUNTS, savedJson);

                    //读取本次登录账号信息作比较
                    String gsBackJson = storage.get(HISTORY_LOGIN_ACCOUNTS);
                    if ((savedJson != null || gsBackJson != null)
                        && (savedJson == null || !savedJson.equals(gsBackJson))) {
                        SecurityUTHitUtils.utHit("80006", "saveJson != getJson",
                            "Event_putLoginHistoryError");
                    }
                }
            }
        }
        // The cache is updated on every path that reaches here, even when nothing was written
        // because the maximum was 0.
        updateMemoryHistory(loginHistory);
        TLogAdapter.e(TAG, "putLoginHistory Success");
        // After a merge, account is the stored entry, so the logged nick is the merged one.
        AppMonitorAdapter.commitSuccess("SecurityGuardManager", "putLoginHistory", account.nick
            + ",t=" + System.currentTimeMillis()
            + "umid=" + AppInfo.getInstance().getUmidToken());
    }

    /**
     * 只保存登录历史，不保存token
     */
    public void saveHistoryWithNoSalt(HistoryAccount account) {
        try {
            // Saves history without any token and swallows any Throwable.
            saveHistoryOnly(account);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Update login history index
     */
    public void updateLoginHistoryIndex(HistoryAccount account) {
        // Locks the same instance as the synchronized methods.
        synchronized (this) {
            if (account != null) {
                long userId = account.userId;
                try {
                    StorageService storage = ServiceFactory.getService(StorageService.class);
                    String loginHistoryJson = storage.get(HISTORY_LOGIN_ACCOUNTS);
                    if (TextUtils.isEmpty(loginHistoryJson)) {
                        return;
                    }
                    LoginHistory loginHistory = JsonUtils.parseObject(loginHistoryJson, LoginHistory.class);
                    boolean changeHistory = false;
                    if (loginHistory != null && loginHistory.accountHistory != null) {
                        for (int i = 0; i < loginHistory.accountHistory.size(); i++) {
                            HistoryAccount accounti = loginHistory.accountHistory.get(i);
                            // The first entry with this userId gets only loginTime and hasPwd
                            // copied, whatever its alipayHid.
                            if (accounti.userId == userId) {
                                accounti.loginTime = account.loginTime;
                                accounti.hasPwd = account.hasPwd;
                                changeHistory = true;
                                break;
                            }
                        }
                        // Writes back only when a match was found; the list is re-sorted and index
                        // reset to 0, but mLoginHistory is not touched.
                        if (changeHistory) {
                            Collections.sort(loginHistory.accountHistory, new HistoryAccount());
                            loginHistory.index = 0;
                            String savedJson = JsonUtils.toJSONString(loginHistory);
                            storage.put(HISTORY_LOGIN_ACCOUNTS, savedJson);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are reported under an event code and nothing is written.
                    SecurityUTHitUtils.utHit("80117", "Exception:" + e.getMessage(), "Event_updateLoginHistoryFailException");
                }
            }
        }
    }

    /**
     * Update history login token
     */
    public void updateLoginToken(long userId, String loginToken) {
        // Every entry with this userId gets the new token, not only the first; the list is neither
        // re-sorted nor re-indexed.
        synchronized (this) {
            try {
                StorageService storage = ServiceFactory.getService(StorageService.class);
                String loginHistoryJson = storage.get(HISTORY_LOGIN_ACCOUNTS);
                if (TextUtils.isEmpty(loginHistoryJson)) {
                    return;
                }
                LoginHistory loginHistory = JsonUtils.parseObject(loginHistoryJson, LoginHistory.class);
                boolean changeHistory = false;
                if (loginHistory != null && loginHistory.accountHistory != null) {
                    for (int i = 0; i < loginHistory.accountHistory.size(); i++) {
                        HistoryAccount account = loginHistory.accountHistory.get(i);
                        if (account.userId == userId) {
                            account.autologinToken = loginToken;
                            changeHistory = true;
                        }
                    }
                    // Storage is rewritten only if at least one entry changed; the cache is left
                    // as it was.
                    if (changeHistory) {
                        loginHistoryJson = JsonUtils.toJSONString(loginHistory);
                        storage.put(HISTORY_LOGIN_ACCOUNTS, loginHistoryJson);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateMemoryHistory(LoginHistory history){
        // Setting hadReadHistory makes getLoginHistory return this value, even null, without
        // reading storage.
        mLoginHistory = history;
        hadReadHistory = true;
    }

}
