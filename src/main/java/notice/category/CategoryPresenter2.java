package notice.category;

import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.alibaba.global.notice.model.CategoryModel;

import app.threads.Threads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data of the seller's notice-category header: the categories (first the stored ones, then the
 * server's, which are stored in turn) and their unread counts. The list object stays the same, so
 * an adapter may hold it.
 */
public class CategoryPresenter2 implements CategoryModel.CategoryListener {
    public final CategoryView view;
    public final long userId;
    public final CategoryModel model;
    public final List<NoticeCategory> categories = new ArrayList<>();

    public CategoryPresenter2(CategoryView view, String targetId) {
        this.view = view;
        long id = 0;
        try {
            id = Long.parseLong(targetId);
        } catch (NumberFormatException e) {
            // no signed-in seller: nothing is stored under a user
        }
        this.userId = id;
        this.model = new CategoryModel(this);
    }

    public List<NoticeCategory> getCategories() {
        return categories;
    }

    public int getCategoryCount() {
        return categories.size();
    }

    public NoticeCategory getCategory(int position) {
        return position >= 0 && position < categories.size() ? categories.get(position) : null;
    }

    public void setCategories(List<NoticeCategory> list) {
        if (list == categories) {
            return;
        }
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
    }

    /**
     * Each category shows the unread count last known for it.
     */
    public void refreshCategories() {
        for (NoticeCategory category : categories) {
            category.unread = SellerMessageNonReadNumber.getInstance().getCategoryUnread(category.getCategoryCode());
        }
    }

    /**
     * Shows the stored categories, then asks the server for the categories and the unread counts.
     */
    public void refreshUnread() {
        model.queryCategories(userId, list -> {
            if (list != null && !list.isEmpty()) {
                Threads.mainExecutor().execute(() -> view.showCategoryList(list));
            }
        });
        model.loadCategories(userId);
        model.requestUnreadCounts();
    }

    public void updateUnread(Map<String, Integer> unread) {
        if (unread == null) {
            return;
        }
        for (NoticeCategory category : categories) {
            Integer count = unread.get(category.getCategoryCode());
            category.unread = count == null ? 0 : count;
        }
        SellerMessageNonReadNumber.getInstance().calculateNoticeNoReadNumber();
    }

    public void clearUnread(int position, NoticeCategory category) {
        if (category == null) {
            return;
        }
        category.unread = 0;
        SellerMessageNonReadNumber.getInstance().setCategoryUnread(category.getCategoryCode(), 0);
        SellerMessageNonReadNumber.getInstance().calculateNoticeNoReadNumber();
    }

    @Override
    public void onCategoriesLoaded(List<NoticeCategory> list) {
        if (list == null) {
            return;
        }
        model.saveCategories(userId, list);
        Threads.mainExecutor().execute(() -> view.showCategoryList(list));
    }

    @Override
    public void onCategoriesError(String code, String msg) {
    }

    @Override
    public void onUnreadCountsLoaded(Map<String, Integer> map) {
        Threads.mainExecutor().execute(() -> view.showCategoryUnread(map));
    }
}
