/*
 * Host callbacks for tracking message delivery: messages received over two routes, send success or
 * failure, push opened or deleted, and IM link monitor reports given as a point with a string map.
 */
package com.taobao.message.kit.provider;

import java.util.Map;

/**
 * Tracking of message delivery (received, sent, push opened).
 */
public interface MessageUTTrackProvider {
    void onDeletePush();

    void onIMMonitorReport(String point, Map<String, String> map);

    void onMessageAccsReceive(String messageId, String bornTimeServer, String direction, String buyerId, String sellerId, String extra);

    void onMessageAgooReceive(String messageId, String bornTimeServer, String direction, String buyerId, String sellerId);

    void onMessageSendFail(String bizUniq, String errMsg, String bornTimeClint);

    void onMessageSendSuccess(String messageId, String buyerId, String sellerId, String bornTimeClint, String direction);

    void onOpenPush(String messageId, String type);
}
