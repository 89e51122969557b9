/*
 * Receives notice lists from the presenter, marked when they come from loading older notices.
 */
package app.seller.notice.presenter;

import com.alibaba.global.notice.domain.Notice;

import java.util.List;

public interface NoticeListView {
    void showNotices(List<Notice> notices, boolean isLoadMore);
}
