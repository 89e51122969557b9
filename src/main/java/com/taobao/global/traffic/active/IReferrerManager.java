/*
 * Declares only the nested Source enum, with three constants.
 */
package com.taobao.global.traffic.active;

public interface IReferrerManager {

    enum Source {
        BROADCAST, AIDL, AIDL_NOT_SUPPORT_AND_BROADCAST_TIMEOUT
    }
}
