/*
 * Builds and interprets account identifiers of the form namespace_accountType_userId_countryCode,
 * such as "4_1_12345_tw" for a buyer. Building one through getLoginIdentifier also records its
 * parts in a static map. The lookup methods read parts back only from that map, so an identifier
 * they never saw yields account type 0 and an empty id. Buyer identifiers count as logged in based
 * on the user id, and seller identifiers based on the seller-center record.
 */
package com.alibaba.global.message.utils;

import android.text.TextUtils;

import com.taobao.global.myaccount.tab.vo.SellerCenterItem;
import com.taobao.login4android.Login;
import com.tmall.falsework.servicehub.ServiceHub;

import myaccount.tab.data.SellerCenterManager;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginUtils {

    public static final String TAG = "LoginUtils";

    public static final String GUEST_USER_ID = "guest_user_id";

    public static final String KEY_USER_ID = "message_key_user_id";

    public static final String SEPERATOR = "_";

    /**
     * Filled by getLoginIdentifier; each access below locks on the map itself.
     */
    public static Map<String, IdentifierInfo> sIdentifierInfoMap = new HashMap<>();

    public static class IdentifierInfo {
        public int namespace;
        public int accountType;
        public String userId;

        public IdentifierInfo(int namespace, int accountType, String userId) {
            this.namespace = namespace;
            this.accountType = accountType;
            this.userId = userId;
        }
    }

    /**
     * A guest gets a single guest identifier without further checks. Otherwise the buyer and
     * seller identifiers are each kept only if isLogin accepts them, so the list holds zero, one
     * or two entries.
     */
    public static List<String> getLoginIdentifiers() {
        List<String> identifiers = new ArrayList<>();
        String loginId = getLoginId();
        if (TextUtils.equals(loginId, GUEST_USER_ID)) {//未登录状态
            identifiers.add(getGuestIdentifier());
        } else {
            String buyerId = getBuyerIdentifier();
            if (!TextUtils.isEmpty(buyerId) && isLogin(buyerId)) {
                identifiers.add(buyerId);
            }
            String sellerId = getSellerIdentifier();
            if (!TextUtils.isEmpty(sellerId) && isLogin(sellerId)) {
                identifiers.add(sellerId);
            }
        }
        return identifiers;
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(Login.getUserId());
    }

    // namespace 4, account type 1: buyer, 2: seller
    public static String getGuestIdentifier() {
        return getLoginIdentifier(4, 1, GUEST_USER_ID);

    }

    public static String getBuyerIdentifier() {
        return getLoginIdentifier(4, 1, getLoginId());
    }

    public static String getSellerIdentifier() {
        return getLoginIdentifier(4, 2, getLoginId());
    }

    /**
     * Prefers the live login user id and stores it for later. With no session it falls back to the
     * stored id, and then to GUEST_USER_ID, so the result is never empty.
     */
    public static String getLoginId() {
        String loginId = Login.getUserId();
        if (TextUtils.isEmpty(loginId)) {
            loginId = getLocalLoginUserId();
            if (TextUtils.isEmpty(loginId)) {
                return GUEST_USER_ID;
            }
        } else {
            saveLoginUserId(Login.getUserId());
        }

        return loginId;
    }

    /**
     * An empty userId becomes GUEST_USER_ID. Example: (4, 2, "12345") with country code "tw" gives
     * "4_2_12345_tw"; the country suffix is left off if the lookup throws.
     */
    public static String getLoginIdentifier(int namespace, int accountType, String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = GUEST_USER_ID;
        }
        StringBuilder identifier = new StringBuilder();
        identifier.append(namespace);
        identifier.append(SEPERATOR);
        identifier.append(accountType);
        identifier.append(SEPERATOR);
        identifier.append(userId);
        try {
            String countryCode = CountryCodeUtils.getCountryCode().toLowerCase();
            if (!TextUtils.isEmpty(countryCode)) {
                identifier.append(SEPERATOR).append(countryCode);
            }
        } catch (Exception e) {
            Logger.error("Message", TAG, e);
        }
        String identifierStr = identifier.toString();
        // Only the first build of a given string is recorded; later builds of the same string keep
        // that entry.
        if (!containsIdentifierInfo(identifierStr)){
            addIdentifierInfo(identifierStr, new IdentifierInfo(namespace, accountType, userId));
        }
        return identifierStr;
    }

    /**
     * A null or empty identifier gives false; otherwise the result is whether the recorded account
     * type is 2.
     */
    public static boolean isSeller(String identifier) {
        return !TextUtils.isEmpty(identifier) ? getAccountType(identifier) == 2 : false;
    }

    /**
     * Buyer (type 1): true for any non-guest user id, and true for the guest id only while someone
     * is logged in. Seller (type 2): true when the seller center returns a record that is a seller
     * and shows shop info. Unknown identifiers have type 0 and give false.
     */
    public static boolean isLogin(String identifier) {
        int accountType = getAccountType(identifier);
        String userId = getAccountId(identifier);
        boolean result = false;
        if (accountType == 1) {
            result = !TextUtils.equals(userId, LoginUtils.GUEST_USER_ID) || isLogin();
        } else if (accountType == 2) {
            SellerCenterManager manager = ServiceHub.getService(SellerCenterManager.class);
            result = isValidSeller(manager.getSellerInfo(userId));
        }
        return result;
    }

    public static boolean isValidSeller(SellerCenterItem sellerInfo) {
        return sellerInfo != null && sellerInfo.isSeller() && sellerInfo.isShowShopInfo();
    }

    public static int getAccountType(String identifier) {
        IdentifierInfo identifierInfo = getIdentifierInfo(identifier);
        if(identifierInfo != null){
            return identifierInfo.accountType;
        }
        return 0;
    }

    public static String getAccountId(String identifier) {
        IdentifierInfo identifierInfo = getIdentifierInfo(identifier);
        if(identifierInfo != null){
            return identifierInfo.userId;
        }
        return "";
    }

    /**
     * Returns the seller center's seller id for a valid seller record, else "".
     */
    public static String getSellerId(String sellerUserId){
        if(!TextUtils.isEmpty(sellerUserId)){
            SellerCenterItem sellerItem = ServiceHub.getService(SellerCenterManager.class).getSellerInfo(sellerUserId);
            if(isValidSeller(sellerItem)){
                return sellerItem.getSellerId();
            }
        }
        return "";

    }

    /**
     * Reads the id saved under KEY_USER_ID by saveLoginUserId, with "" as the default, and returns
     * it as a string.
     */
    public static String getLocalLoginUserId() {
        return String.valueOf(SharedPrefereneUtils.get(LoginUtils.KEY_USER_ID, ""));
    }

    public static void saveLoginUserId(String loginId) {
        SharedPrefereneUtils.put(LoginUtils.KEY_USER_ID, loginId);
    }

    /**
     * Each of these helpers holds the map's lock for one operation only.
     */
    public static boolean containsIdentifierInfo(String identifier){
        synchronized (sIdentifierInfoMap) {
            return sIdentifierInfoMap.containsKey(identifier);
        }
    }

    public static void addIdentifierInfo(String identifierStr, IdentifierInfo info) {
        synchronized (sIdentifierInfoMap) {
            sIdentifierInfoMap.put(identifierStr, info);
        }
    }

    public static IdentifierInfo getIdentifierInfo(String identifier) {
        synchronized (sIdentifierInfoMap) {
            return sIdentifierInfoMap.get(identifier);
        }
    }


}
