/*
 * Exception carrying a raw error code; its flags classify that code by delegating to ErrorCodes.
 */
package com.alibaba.global.detail.api

import android.text.TextUtils
import common.network.error.ErrorCodes

/**
 * 接口异常
 */
class ApiError(val errorCode: String?, message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {

    val isNetworkError get() = ErrorCodes.isNetworkError(errorCode)

    val isNoNetwork get() = ErrorCodes.isNoNetwork(errorCode)

    /**
     * Also treats the literal login-cancel code as a not-logged-in error.
     */
    val isNotLoginError: Boolean
        get() = ErrorCodes.isNotLogin(errorCode) || TextUtils.equals("ANDROID_SYS_LOGIN_CANCEL", errorCode)

}
