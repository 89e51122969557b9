/*
 * Wraps the paged message-list reply. getData reaches through data to the result, which holds the
 * message list plus paging fields for the next request.
 */
package com.alibaba.global.message.ripple.mtop.response;

import com.alibaba.global.message.ripple.domain.Notice;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class NoticeListResponse extends BaseOutDo {

    public ListData data;

    @Override
    public ListDataResult getData() {
        // Yields null if either data or its result is missing, so callers only need one null
        // check.
        if (data != null) {
            if (data.result != null) {
                return data.result;
            }
        }
        return null;
    }

    public static class ListData implements Serializable {
        public ListDataResult result;
        public String errorCode;
    }

    public static class ListDataResult implements Serializable {
        public long startTime;
        public long endTime;
        /**
         * hasMore, together with currentPage and the time bounds, is what a caller needs to build
         * the next list request.
         */
        public boolean hasMore;
        public String currentPage;
        public List<Notice> messageList;
    }

}
