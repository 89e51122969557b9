/*
 * Operations a notice settings screen offers: showing categories, setting the auto-reply state,
 * refreshing and showing a message.
 */
package seller.notification.view;

import com.alibaba.global.notice.domain.NoticeCategory;

import java.util.List;

public interface NoticeSettingsView {

    void showNoticeCategories(List<NoticeCategory> categories);

    void setAutoReplyEnabled(boolean enabled);

    void onRefresh();

    void showMessage(String message);
}
