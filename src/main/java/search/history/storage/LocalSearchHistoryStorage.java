/*
 * Keeps up to ten search-history items as a JSON array in the "search_history_storage"
 * preferences, under a key that includes the user key when one is given. Beside the list it stores
 * a product key built from the user key, channel id and app key. load compares that product key
 * with the current one and clears the history when they differ. save goes through load, so it also
 * runs that check before writing.
 */
package search.history.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.list.padding.SdkHolder;
import app.search.util2.AppInfo2;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalSearchHistoryStorage {

  public Context context;
  public String storageKey;

  public LocalSearchHistoryStorage(Context context, String userKey) {
    this.context = context;
    // Each non-empty userKey gets its own entry, e.g. "abc" gives "las_search_history_abc"; null
    // or empty falls back to the shared key.
    if (!TextUtils.isEmpty(userKey)) {
      this.storageKey = "las_search_history_" + userKey;
    } else {
      this.storageKey = "las_search_history";
    }
  }

  public static List<SearchHistoryItem> parseHistory(String strJson) {
    return JSON.parseArray(strJson, SearchHistoryItem.class);
  }

  public void clear() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("search_history_storage", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    SdkHolder.sdk.getLog().log("LocalSearchHistoryStorage", "clear");
    editor.putString(storageKey, "");
    editor.apply();
    saveKey();
  }

  public final String buildKey() {
    // Format is user:channel:appkey, where the user part is "non_auth" when getUserKey finds no
    // name.
    return getUserKey() + ":" + AppInfo2.getChannelId() + ":" + AppInfo2.getAppKeyLower();
  }

  public List<SearchHistoryItem> load() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("search_history_storage", Context.MODE_PRIVATE);
    String strJson = sharedPreferences.getString(storageKey, "");

    // The stored product key, or "" on first use, which never matches a built key and leads to
    // clear below.
    String productKey = sharedPreferences.getString("las_search_history_key", "");

    SdkHolder.sdk.getLog().log("LocalSearchHistoryStorage", "get:" + productKey);
    if(! TextUtils.equals(productKey, buildKey())){
      // A key saved as "non_auth:c:k" is accepted after the user key becomes "u", because
      // replacing non_auth gives "u:c:k"; the stored key is then rewritten to the current one.
      String nonAuthProductKey = productKey.replace("non_auth",getUserKey());
      if(nonAuthProductKey.equals(buildKey())){
        saveKey();
      }else{
        // Any other mismatch wipes the stored list and returns an immutable empty list.
        clear();
        return Collections.emptyList();
      }
    } else {
      saveKey();
    }

    List<SearchHistoryItem> list = new ArrayList<>();
    List<SearchHistoryItem> historyItems = parseHistory(strJson);
    // A null result from the parser is treated as no history.
    if (historyItems != null) {
      list.addAll(historyItems);
    }

    return list;
  }

  /**
   * 获取用户标识，为空时使用统一的 non_auth key
   */
  public final String getUserKey() {
    // The user part comes from AppInfo2.getAppName(), with "non_auth" when it is empty.
    String  nick = AppInfo2.getAppName();
    return TextUtils.isEmpty(nick) ?"non_auth": nick;
  }

  public void save(SearchHistoryItem newItem) {
    List<SearchHistoryItem> list = new ArrayList<>(load());
    // contains and remove use SearchHistoryItem.equals, so a keyword already present in any letter
    // case is removed and the new item is moved to the front.
    if (list.contains(newItem)){
      list.remove(newItem);
    }
    list.add(0,newItem);
    // Newest first and capped at ten, e.g. eleven items after insertion keep indices 0 through 9
    // and drop the oldest.
    List<SearchHistoryItem> toSaveItems = list.size() > 10 ? list.subList(0, 10) : list;
    String json = JSON.toJSONString(toSaveItems);
    SharedPreferences sharedPreferences = context.getSharedPreferences("search_history_storage", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(storageKey, json);
    editor.apply();
    String productKey = saveKey();
    SdkHolder.sdk.getLog().log("LocalSearchHistoryStorage", "save:" + productKey);
  }

  public final String saveKey(){
    String productKey = buildKey();
    SharedPreferences sharedPreferences = context.getSharedPreferences("search_history_storage", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("las_search_history_key", productKey);
    editor.apply();
    return productKey;
  }
}
