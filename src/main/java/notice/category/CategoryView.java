package notice.category;

import com.alibaba.global.notice.domain.NoticeCategory;

import java.util.List;
import java.util.Map;

/**
 * The seller's notice-category header, as its presenter drives it.
 */
public interface CategoryView {
    void showCategoryList(List<NoticeCategory> list);

    void showCategoryUnread(Map<String, Integer> unread);
}
