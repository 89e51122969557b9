// Stand-in for the login SDK's key-value storage (com.ali.user.mobile.service).
package com.ali.user.mobile.service;

public interface StorageService {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
