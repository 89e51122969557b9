// Stand-in for the member SDK's account-binding callback (com.ali.user.open.ucc).
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    default void onSuccess(String site, Map<String, Object> result) {
    }

    default void onFail(String site, int code, String message) {
    }
}
