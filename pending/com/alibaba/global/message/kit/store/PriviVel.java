/*
 * Hands out KVStore instances cached in one shared static map keyed by prefix, where a null prefix
 * maps to the fixed global prefix "@G". get first calls checkInit, which initializes ProviderGuard
 * with the authority from Env for as long as the map is still null. It then creates the map lazily
 * and builds a store the first time each prefix is requested.
 */
package com.alibaba.global.message.kit.store;

import android.content.Context;

import lib.kv.base.provider.guard.ProviderGuard;
import lib.store.kv.prefs.KVStore;

import com.alibaba.global.message.kit.Env;

import java.util.HashMap;
import java.util.Map;

public class PriviVel {

  public static Map<String, KVStore> sPreferences;

  /**
   * public global shared preferences.
   */
  public static KVStore global() {
    return get(null, Env.getContext());
  }

  /**
   * account private shared preferences
   */
  public static KVStore account(String userId) {
    return get(userId, Env.getContext());
  }

  public static KVStore get(String keyPrefix, Context context) {
    checkInit(context);
    synchronized (PriviVel.class) {
      if (null == sPreferences) {
        sPreferences = new HashMap<>();
      }
      // global() passes null, so it and get(null, ...) share the same "@G" store.
      if (keyPrefix == null) {
        keyPrefix = "@G";
      }
      KVStore preferences = sPreferences.get(keyPrefix);
      if (null == preferences) {
        // A null context falls back to Env.getContext() when building a new store.
        preferences = new KVStore(context == null ? Env.getContext() : context, keyPrefix);
        sPreferences.put(keyPrefix, preferences);
      }
      return preferences;
    }
  }

  public static void checkInit(Context context) {
    if (null == sPreferences) {
      synchronized (PriviVel.class) {
        ProviderGuard.init(Env.getKVAuthority(context));
      }
    }
  }
}
