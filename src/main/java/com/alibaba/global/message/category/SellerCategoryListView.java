package com.alibaba.global.message.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.category.view.SellerCategoryViewHolder;
import com.alibaba.global.message.ui.category.BaseCategoryListView;
import com.alibaba.global.message.ui.widget.MBUIConfigManager;
import com.alibaba.global.message.ui.widget.viewwraper.MessageRecyclerView;
import com.alibaba.global.message.utils.LoginUtils;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tmoversea.android.R;

import notice.category.CategoryPresenter2;
import notice.category.CategoryView;
import app.threads.Threads;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Category header for the seller tab. Item widths depend on the view's measured width, so the view
 * listens for its first real layout and then rebinds.
 */
public class SellerCategoryListView extends BaseCategoryListView<NoticeCategory> implements CategoryView,
        ViewTreeObserver.OnGlobalLayoutListener {

    public static final String TAG = "SellerCategoryListView";
    public static final int MAX_COLUMN_NUM = 4;

    public NoticeCategoryAdapter mAdapter;
    public CategoryPresenter2 mDataProvider;
    public Context mContext;
    public Callback mCallback;
    public String mUtPageName;
    public boolean mCollapsedStyle;

    public SellerCategoryListView(Context context) {
        this(context, null);
    }

    public SellerCategoryListView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public SellerCategoryListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;

    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
        // Attach global layout listener to set initial width for views.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout(){
        // onGlobalLayout runs on every layout pass. The listener stays registered through
        // zero-width passes and is removed only once a positive width exists, so the rebind
        // happens exactly once.
        if(getWidth() > 0) {
            // The layout width has been measured, thus no longer need to set initial width.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if(mAdapter != null){
                // Rebinding makes onBindViewHolder call getItemWidth again, now with a real width
                // instead of WRAP_CONTENT.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Get the number of columns to display for categories.
     * @return Column count.
     */
    private int getColumnNum() {
        // At most four columns. With fewer categories, each one gets a larger share of the width.
        return Math.min(mDataProvider.getCategoryCount(), MAX_COLUMN_NUM);
    }

    /**
     * Get the width for the item view.
     * @return Item view's width.
     */
    private int getItemWidth() {
        if (getWidth() <= 0) {
            // Before the first measure the width is 0. Items wrap their content until
            // onGlobalLayout triggers a rebind.
            return LayoutParams.WRAP_CONTENT;
        }
        // For example, width 1080 with 6 categories gives 4 columns of 270 each; with 3
        // categories, 360 each.
        return getWidth() / getColumnNum();
    }

    /**
     * Initialize the category list view.
     *
     * @param channelId Channel ID of this category list.
     * @param identifier Message identifier.
     * @return This instance.
     */
    public SellerCategoryListView init(String channelId, String identifier) {
        // Must run before loadData, showCategoryList, setCollapsedStyle or any bind, since those
        // dereference mDataProvider and mAdapter.
        MessageLog.d(TAG, "init, channelId: " + channelId + ", identifier: " + identifier);
        String targetId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
        mDataProvider = new CategoryPresenter2(this, targetId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(MBUIConfigManager.INSTANCE.getCategoryPresenter().getOrientation());
        mAdapter = new NoticeCategoryAdapter(mContext, mDataProvider.getCategories());

        setLayoutManager(layoutManager);
        setAdapter(mAdapter);

        // Register category list item click listener.
        setOnItemClickListener((MessageRecyclerView.OnItemClickListener) (parent, view, position, id) ->
                Threads.mainExecutor().execute(() -> {
                    // Runs on the main executor. The clear happens before notifyItemChanged so the
                    // rebound item shows the cleared unread state. The callback and tracking come
                    // after.
                    NoticeCategory category = mDataProvider.getCategory(position);
                    mDataProvider.clearUnread(position, category);
                    mAdapter.notifyItemChanged(position);
                    if (mCallback != null) {
                        mCallback.onClickCategoryItem(category);
                    }
                    trackItemClick(position, category);
                }));

        return this;
    }

    /**
     * Load category list data, including category list content, and unread count of each category.
     */
    public void loadData() {
        MessageLog.d(TAG, "loadData");
        mDataProvider.refreshUnread();
    }

    @Override
    public List<NoticeCategory> getCategoryList() {
        return mDataProvider.getCategories();
    }

    @Override
    public void showCategoryList(List<NoticeCategory> list) {
        // Categories are stored and refreshed in the presenter before the adapter is told to
        // redraw.
        mDataProvider.setCategories(list);
        mDataProvider.refreshCategories();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCategoryUnread(Map<String, Integer> unread) {
        mDataProvider.updateUnread(unread);
        mAdapter.notifyDataSetChanged();
    }

    public SellerCategoryListView setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public SellerCategoryListView setUtParams(String utPageName) {
        mUtPageName = utPageName;
        return this;
    }

    @Override
    public void setCollapsedStyle(boolean collapse) {
        mCollapsedStyle = collapse;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Click item UT tracking.
     *
     * @param categoryPosition Clicked category position in the list.
     * @param category Category data.
     */
    private void trackItemClick(int categoryPosition, NoticeCategory category) {
        // No tracking event is sent for a null category.
        if (category == null) {
            return;
        }

        Map<String, String> args = new HashMap<>();
        String userId = LoginUtils.getLoginId();

        args.put("ctg_id", String.valueOf(category.getCategoryId()));
        args.put("ctg_code", String.valueOf(category.getCategoryCode()));
        args.put("user_id", userId);

        // Index of clicked category item in the list.
        String key = "HP_IM_SELLER_NOTICE.click" + (categoryPosition + 1);
        ConfigManager.getInstance().getUtTrackProvider().commitClickEvent(mUtPageName, key, args);
    }

    public interface Callback {
        void onClickCategoryItem(NoticeCategory category);
    }


    public class NoticeCategoryAdapter extends RecyclerView.Adapter<SellerCategoryViewHolder> {
        public Context context;
        public List<NoticeCategory> list;

        public NoticeCategoryAdapter(Context context, List<NoticeCategory> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public SellerCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            int layout = R.layout.ui_list_item_category_col;
            // Style 2 selects the row layout, style 3 the collapsed row, and any other value the
            // column layout. The style is read only when a holder is created, so already created
            // holders keep their layout.
            if (MBUIConfigManager.INSTANCE.getCategoryPresenter().getStyle() == 2) {
                layout = R.layout.ui_list_item_category_row;
            } else if (MBUIConfigManager.INSTANCE.getCategoryPresenter().getStyle() == 3) {
                layout = R.layout.ui_list_item_category_row_collapse;
            }
            View rowView = LayoutInflater.from(context).inflate(layout, viewGroup, false);
            return new SellerCategoryViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(SellerCategoryViewHolder categoryViewHolder, int i) {
            NoticeCategory item = list.get(i);
            // Width is set on every bind because getItemWidth changes after measuring and whenever
            // the category count changes.
            categoryViewHolder.setItemWidth(getItemWidth());
            categoryViewHolder.bindData(item, mCollapsedStyle);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
