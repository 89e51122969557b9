package com.taobao.message.uicommon.model;

/**
 * The host that opens and closes the pages a chat view asks for.
 */
public interface PageHandler {
    void open(PageInfo pageInfo, String from);

    void close(String from);
}
