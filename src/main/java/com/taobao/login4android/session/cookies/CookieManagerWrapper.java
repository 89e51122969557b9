/*
 * Keeps login cookies in the Android WebView cookie store in step with an encrypted copy on disk.
 * Injection parses raw cookie strings and writes each one to CookieManager through setCookie. It
 * records each cookie in one of two in-memory lists and saves that list, encrypted, to a file.
 * Cookies on the hard-coded primary domain are also copied to every saved SSO domain.
 * recoverCookie replays the saved internal list after a restart, and clearCookieManager rewrites
 * every known cookie as expired, empties both files and clears the in-memory list. The two lists
 * and the SSO domain list in shared preferences are state shared by all these paths; only the
 * injecting methods are synchronized.
 */
package com.taobao.login4android.session.cookies;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.utils.EncryptUtil;
import com.taobao.login4android.utils.FileUtils;
import com.taobao.login4android.utils.SharedPreferencesUtil;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CookieManagerWrapper {

    public static final String TAG = "CookieManagerWrapper";

    /**
     * Shared instance. The lists below belong to the instance, so the inject, recover and clear
     * paths only see each other's cookies when they use this same object.
     */
    public static final CookieManagerWrapper INSTANCE = new CookieManagerWrapper();


    /**
     * Cookies injected for the app itself; they are saved to the "injectCookieNew" file and
     * emptied after clearWebviewCookie expires them.
     */
    public List<LoginCookie> mCookieList = new ArrayList<LoginCookie>();
    /**
     * Cookies injected with isExternalH5 set; they are saved to "injectExternalH5Cookie".
     * getCookies replaces this whole list whenever that file has content.
     */
    public List<LoginCookie> mExternalCookieList = new ArrayList<LoginCookie>();

    /**
     * 使已注入的cookie过期，并清空本地存储的cookie
     * @param context   Android context
     */
    public void clearCookieManager(Context context) {
        // After a restart the in-memory list is empty, so it is reloaded from the encrypted file.
        // As a side effect, getCookies also refreshes mExternalCookieList.
        if(mCookieList == null || mCookieList.size() == 0) {
            mCookieList = getCookies(context);
        }
        // 判断是否mCookieList不为空
        if (mCookieList != null && !mCookieList.isEmpty()) {
            // Null makes clearWebviewCookie fall back to the saved SSO domains. Both files are
            // emptied only inside this branch, so when no internal cookies are stored the external
            // file is left untouched.
            clearWebviewCookie(context, null);
            // 清空本地存储的cookie
            FileUtils.writeFileData(context, "injectCookieNew", "");
            FileUtils.writeFileData(context, "injectExternalH5Cookie", "");
        }
        try {
            // Session cookies are removed only when the session manager flag asks for it, but
            // expired cookies are always purged. Any Throwable here is swallowed, so clearing
            // never throws to the caller.
            if(SessionManager.isNeedCleanSessionCookie) {
                CookieManager.getInstance().removeSessionCookie();
            }
            CookieManager.getInstance().removeExpiredCookie();
            // On API 21 and later, flush writes the store to disk; older releases need
            // CookieSyncManager to do the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();// flush updates, and sync browser cookies to android cookie store
            } else {
                CookieSyncManager.createInstance(context).sync();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Expires each stored cookie and its SSO copies. For example, with two internal cookies, one
     * of them on the primary domain, and SSO domains [a, b], setCookie runs 2 + 2 = 4 times, plus
     * once each for the two fixed cookies below.
     */
    private void clearWebviewCookie(Context context, String[] ssoDomainList) {
        List<LoginCookie> utLoginCookies = new ArrayList<LoginCookie>();
        if (null != mCookieList && !mCookieList.isEmpty()) {
            if(mExternalCookieList != null && mExternalCookieList.size() > 0){
                // External cookies are appended to the internal list so that one loop expires
                // both. The list is cleared at the end, so this merge is never saved.
                mCookieList.addAll(mExternalCookieList);
            }
            for (int i = 0; i < mCookieList.size(); i++) {
                LoginCookie cookie = mCookieList.get(i);
                // Cookies with an empty domain are skipped completely: they are neither expired
                // nor copied to SSO domains.
                if (!TextUtils.isEmpty(cookie.domain)) {
                    LoginCookieUtils.expiresCookies(cookie);
                    setCookie(cookie);
                    if (TextUtils.equals(cookie.domain,".taobao.com")) {
                        utLoginCookies.add(cookie);
                    }
                }
            }
            // 如果ssoDomainList为空, 则在本地取
            String[] lastSsoDomainList = ssoDomainList;
            if (lastSsoDomainList == null) {
                lastSsoDomainList = getSsoDomainList(context);
            }

            // 将.taobao.com下的cookie在ssoDomainList的各个域名下同样设置过期
            if (null != lastSsoDomainList && lastSsoDomainList.length > 0 && !utLoginCookies.isEmpty()) {
                LoginCookie temp = null;
                // The same cookie object is changed in place. Its domain is set to each SSO domain
                // in turn, then expired and written, and finally the original domain is restored.
                for (LoginCookie cookie : utLoginCookies) {
                    temp = cookie;
                    String tempDomain = temp.domain;
                    for (String domain : lastSsoDomainList) {
                        temp.domain = domain;
                        LoginCookieUtils.expiresCookies(temp);
                        setCookie(temp);
                    }
                    temp.domain = tempDomain;
                }
            }

            // unb 设置过期
            removeUTCookie();
            // cookiej007 设置过期
            removeWeitaoCookie();
            if (SessionManager.isDebug()) {
                LoginTLogAdapter.v(TAG, "injectCookie cookies is null");
            }

            if (mCookieList != null) {
                // Emptying the list makes the next clearCookieManager reload from the file, which
                // its caller has just emptied.
                mCookieList.clear();
            }
        }

    }


    public void removeUTCookie() {
        // Expired by name whether or not it appears in either list.
        expireCookie("unb", ".taobao.com");
    }


    /**
     * 设置cookie过期
     * @param name   cookie名
     * @param domain cookie所在域名
     */
    public void expireCookie(String name, String domain) {
        // Builds a minimal cookie with path "/" and an empty value, and expiresCookies stamps its
        // expiry. setCookie already catches Throwable, so the outer catch rarely fires.
        LoginCookie cookieEntity = new LoginCookie();
        cookieEntity.name = name;
        cookieEntity.domain = domain;
        cookieEntity.path = "/";

        cookieEntity.value = "";
        LoginCookieUtils.expiresCookies(cookieEntity);
        try {
            setCookie(cookieEntity);
        } catch (Throwable e) {
        }
    }


    public void removeWeitaoCookie() {
        expireCookie("cookiej007", ".jaeapp.com");
    }


    /**
     * Decrypts and parses both files. The internal list is returned and is never null; a missing
     * file or a parse failure gives an empty list. The external list is assigned only when its
     * file has content and parses, otherwise it is left as it was.
     */
    public List<LoginCookie> getCookies(Context context) {
        List<LoginCookie> cookies = null;
        String fileContent = FileUtils.readFileData(context,
                "injectCookieNew");
        if (null != fileContent && !fileContent.isEmpty()) {
            String cookiesJson = EncryptUtil.decrypt(context, fileContent);
            if (SessionManager.isDebug()) {
                LoginTLogAdapter.v(TAG, "get cookie from storage:" + cookiesJson);
            }
            try {
                cookies = JsonUtils.parseArray(cookiesJson, LoginCookie.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //读取externalH5
        fileContent = FileUtils.readFileData(context,
                "injectExternalH5Cookie");
        if (null != fileContent && !fileContent.isEmpty()) {
            String cookiesJson = EncryptUtil.decrypt(context, fileContent);
            try {
                mExternalCookieList = JsonUtils.parseArray(cookiesJson, LoginCookie.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cookies == null ? new ArrayList<LoginCookie>() : cookies;
    }


    /**
     * Returns null when nothing is saved, including the empty string that saveSsoDomainList writes
     * for null.
     */
    public String[] getSsoDomainList(Context context) {
        String domains = (String) SharedPreferencesUtil.getData(context,
                "ssoDomainList", "");
        if (!TextUtils.isEmpty(domains)) {
            List<?> domainList = JsonUtils.parseArray(domains);
            return domainList.toArray(new String[0]);
        }

        return null;
    }


    /**
     * Passes false, so every cookie goes to mCookieList and is saved to the internal file.
     */
    public synchronized void injectCookie(Context context, String[] cookies, String[] ssoDomainList) {
        injectCookie(context, cookies, ssoDomainList, false);
    }


    /**
     * Each non-empty token is parsed and written to the WebView at once. Primary-domain cookies
     * are collected for the SSO copies.
     */
    public synchronized void injectCookie(Context context, String[] cookies, String[] ssoDomainList, boolean isExternalH5) {
        if (null == context || null == cookies) {
            return;
        }

        if (SessionManager.isDebug()) {
            LoginTLogAdapter.v(TAG, "injectCookie cookies != null");
        }
        List<LoginCookie> utLoginCookies = new ArrayList<LoginCookie>();
        for (String token : cookies) {
            if (!TextUtils.isEmpty(token)) {
                LoginCookie cookie = LoginCookieUtils.parseCookie(token);
                setCookie(cookie);
                // 收集.taobao.com下的cookie
                if (TextUtils.equals(cookie.domain,".taobao.com")) {
                    utLoginCookies.add(cookie);
                }
                // With the flag set, the cookie goes to the external list; if that list is null,
                // it falls back to the internal one.
                if(isExternalH5&&null != mExternalCookieList){
                    mExternalCookieList.add(cookie);
                }else if(null != mCookieList){
                    mCookieList.add(cookie);
                }
            }
        }
        /* 如果第一次进app就调用此接口存cookie的话ssoDomainList为空，
         * 但是此时本地已经有指定的ssoDomainList
         */
        String[] lastSsoDomainList = ssoDomainList;
        if (lastSsoDomainList == null) {
            lastSsoDomainList = getSsoDomainList(context);
        }
        // 将.taobao.com下的cookie同样设置到ssoDomainList的各个域名下
        if (null != lastSsoDomainList && lastSsoDomainList.length > 0 && !utLoginCookies.isEmpty()) {
            LoginCookie temp = null;
            for (LoginCookie cookie : utLoginCookies) {
                temp = cookie;
                String tempDomain = temp.domain;
                for (String domain : lastSsoDomainList) {
                    temp.domain = domain;
                    setCookie(temp);
                }
                temp.domain = tempDomain;
            }

        }
        saveSsoDomainList(context, lastSsoDomainList);

        // 同步cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();// flush updates, and sync browser cookies to android cookie store
        } else {
            CookieSyncManager.createInstance(context).sync();
        }

        //是否是H5，如果是，则将cookie存为externalCookie(Cookie->External关系)
        if(isExternalH5&&null != mExternalCookieList && ! mExternalCookieList.isEmpty()){
            // Only one file is written per call. If the flag is set but the external list is
            // empty, the else branch saves the internal list instead. Lists grow across calls, so
            // the file holds every cookie injected since the last clear, repeats included.
            FileUtils.writeFileData(context, "injectExternalH5Cookie",
            EncryptUtil.encrypt(context, JsonUtils.toJSONString(mExternalCookieList)));
        }else{
            // 存内部cookie
            if(null != mCookieList && ! mCookieList.isEmpty()){
                FileUtils.writeFileData(context, "injectCookieNew",
                        EncryptUtil.encrypt(context, JsonUtils.toJSONString(mCookieList)));
            }
        }
    }



    /**
     * Unlike injectCookie, every cookie goes to mCookieList whatever the flag says. The flag only
     * decides whether the list is saved, and there is no SSO copying and no flush.
     */
    public synchronized void injectExternalCookies(Context context, String[] cookies, boolean isExternalH5) {

        if (null == context || null == cookies) {
            return;
        }
        for (String token : cookies) {
            if (!TextUtils.isEmpty(token)) {
                LoginCookie cookie = LoginCookieUtils.parseCookie(token);
                setCookie(cookie);
                if(null != mCookieList){
                    mCookieList.add(cookie);
                }
            }
        }

        // 需要时将cookie写入本地存储
        if(isExternalH5&&null != mCookieList && ! mCookieList.isEmpty()){
            FileUtils.writeFileData(context, "injectCookieNew",
                    EncryptUtil.encrypt(context, JsonUtils.toJSONString(mCookieList)));
        }
    }


    public void saveSsoDomainList(Context context, String[] ssodomains) {
        String json = "";
        // Null is stored as an empty string, which getSsoDomainList reads back as no domains.
        if (null != ssodomains) {
            json = JsonUtils.toJSONString(ssodomains);
        }
        if (SessionManager.isDebug()) {
            LoginTLogAdapter.v(TAG, "saveSsoDomainList=" + json);
        }
        SharedPreferencesUtil.saveData(context, "ssoDomainList",
                json);
    }


    /**
     * Returns true only when stored internal cookies exist and were replayed. External cookies are
     * loaded into mExternalCookieList but not written to the WebView, and mCookieList is not
     * refilled.
     */
    public boolean recoverCookie(Context context) {
        // Created up front and used for the final sync on every API level, unlike the flush used
        // elsewhere.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        List<LoginCookie> utLoginCookies = new ArrayList<LoginCookie>();
        List<LoginCookie> cookieList = getCookies(context);

        if (null != cookieList && cookieList.size() > 0) {
            for (int i = 0; i < cookieList.size(); i++) {
                LoginCookie cookie = cookieList.get(i);
                setCookie(cookie);
                // 收集.taobao.com下的cookie
                if (TextUtils.equals(cookie.domain,".taobao.com")) {
                    utLoginCookies.add(cookie);
                }
            }

            String[] ssoDomainList = getSsoDomainList(context);
            // 将.taobao.com下的cookie同样设置到ssoDomainList的各个域名下
            if (null != ssoDomainList && ssoDomainList.length > 0 && !utLoginCookies.isEmpty()) {
                LoginCookie temp = null;
                for (LoginCookie cookie : utLoginCookies) {
                    temp = cookie;
                    String tempDomain = temp.domain;
                    for (String domain : ssoDomainList) {
                        temp.domain = domain;
                        String cookieString = temp.toString();
                        if (SessionManager.isDebug()) {
                            LoginTLogAdapter.v(TAG, "add cookies to domain:"
                                    + domain + ", cookie = " + cookieString);
                        }
                        setCookie(temp);
                    }
                    temp.domain = tempDomain;
                }
            }

            // 同步cookie
            cookieSyncManager.sync();
            return true;
        } else {
            //没有cookie存储记录未进行处理
            return false;
        }
    }


    /**
     * The URL comes from LoginCookieUtils and the header text from toString. Any Throwable from
     * CookieManager is not passed on; it is reported as a custom analytics event that carries the
     * cookie string.
     */
    public void setCookie(LoginCookie cookie) {
        String url = LoginCookieUtils.getHttpDomin(cookie);
        String cookieString = cookie.toString();
        if (SessionManager.isDebug()) {
            LoginTLogAdapter.d(TAG, "add cookies to domain:"
                    + url + ", cookie = " + cookieString);
        }
        try {
            CookieManager.getInstance().setCookie(url, cookieString);
        } catch (Throwable e) {
            UTHitBuilders.UTCustomHitBuilder hitBuilder = new UTHitBuilders.UTCustomHitBuilder("setCookieException");
            hitBuilder.setProperty("cookie", cookieString);
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        }
    }

}
