// Stand-in for the login SDK's key-value storage (com.ali.user.mobile.service).
package com.ali.user.mobile.service;

public interface StorageService {
    String getValue(String key);

    void putValue(String key, String value);

    void removeValue(String key);
}
