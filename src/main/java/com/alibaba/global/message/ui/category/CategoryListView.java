/*
 * Shows notice categories in a RecyclerView, splitting the view's width evenly into columns. init
 * creates a NoticeCategoryDataProvider, an adapter over the provider's own data list, and a click
 * handler. Because the adapter and provider only exist after init, it has to run before loadData,
 * setCollapsedStyle or getCategoryList. loadData asks the provider for data, and the provider's
 * change listener refreshes the adapter and tells the callback. A one-off global layout listener
 * rebinds the rows once the view has a real width, because item widths depend on it. A click hands
 * the category to the callback, clears its unread state and sends a tracking event.
 */
package com.alibaba.global.message.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.global.message.platform.data.NoticeCategoryDataProvider;
import com.alibaba.global.message.platform.data.observer.DataChangeListener;
import com.alibaba.global.message.platform.data.vo.NoticeCategoryVO;
import com.alibaba.global.message.ui.callback.UiCallbacks;
import com.alibaba.global.message.ui.widget.MBUIConfigManager;
import com.alibaba.global.message.ui.widget.viewwraper.MessageRecyclerView;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryListView extends BaseCategoryListView<NoticeCategoryVO> implements ViewTreeObserver.OnGlobalLayoutListener{
    public static final String TAG = "CategoryListView";
    public NoticeCategoryAdapter adapter;
    public NoticeCategoryDataProvider noticeCategoryDataProvider;
    public UiCallbacks.Category mCallback;
    public Context mContext;
    public String utPageName;
    /**
     * Passed to every row bind; when true, the rows show a dot instead of a number for unread
     * items.
     */
    public boolean collapsedStyle = false;//收放效果

    public CategoryListView(Context context) {
        this(context, null);
    }

    public CategoryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Returns WRAP_CONTENT until the view is laid out or when the column count is not positive;
     * otherwise width/column, e.g. 1080/3=360px, with any remainder dropped.
     */
    private int getItemWidth() {
        // 按列数平分控件宽度
        if (getWidth() <= 0){
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int column = MBUIConfigManager.INSTANCE.getCategoryPresenter().getColumnNum();
        if(column <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return getWidth() / column;
    }

    @Override
    public List<NoticeCategoryVO> getCategoryList() {
        // Copies the provider's list, so callers can reorder or remove entries without touching
        // what the adapter shows.
        return new ArrayList<>(noticeCategoryDataProvider.getDataList());
    }

    public CategoryListView init(final String identifier, final String bizType) {
        MessageLog.d(TAG, "init, channelId: " + identifier + ", identifier: " + bizType);
        noticeCategoryDataProvider = new NoticeCategoryDataProvider(bizType, identifier, new DataChangeListener() {
            @Override
            public void notifyDataSetChanged() {
                // The adapter is assigned after this listener is created; the field is read when
                // the listener fires, so this works once init has finished.
                adapter.notifyDataSetChanged();
                if (mCallback != null) {
                    mCallback.onCategoryDataChanged();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(MBUIConfigManager.INSTANCE.getCategoryPresenter().getOrientation());
        // The adapter shares the provider's list instance, so provider updates show up as soon as
        // notifyDataSetChanged runs.
        adapter = new NoticeCategoryAdapter(mContext, noticeCategoryDataProvider.getDataList());
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(MessageRecyclerView parent, View view, int position, long id) {
                // mCallback is used without a null check, so setCallback needs to have run before
                // any item click.
                NoticeCategoryVO vo = noticeCategoryDataProvider.getDataList().get(position);
                mCallback.onClickCategoryItem(vo);
                // Unread state is cleared only after the callback has received the category.
                noticeCategoryDataProvider.clearUnread(vo, null);
                HashMap<String, String> map = new HashMap<>();
                map.put("categoryid", vo.channelId);
                // The category's channelId is sent under the key "categoryid", with the page name
                // set through setUtParams.
                ConfigManager.getInstance().getUtTrackProvider().commitClickEvent(utPageName, getResources().getString(R.string.mb_ut_btn_category_item), map);
            }
        });
        return this;
    }

    public void loadData(boolean useCache) {
        MessageLog.d(TAG, "loadData");
        // Results come back through the DataChangeListener set up in init, not through this call.
        noticeCategoryDataProvider.loadData(useCache, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs for XML inflation, so a view built only in code never registers
        // this listener.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes with zero width are ignored; the first pass with a real width unregisters
        // the listener and rebinds, so getItemWidth returns column widths instead of WRAP_CONTENT.
        int w = getWidth();
        if (w > 0) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public CategoryListView setCallback(UiCallbacks.Category callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public void setCollapsedStyle(boolean collapsedStyle) {
        // Rebinds every row, because bindData applies the style per row.
        this.collapsedStyle = collapsedStyle;
        adapter.notifyDataSetChanged();
    }

    public CategoryListView setUtParams(String utPageName) {
        this.utPageName = utPageName;
        return this;
    }

    public class NoticeCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        public ArrayList<NoticeCategoryVO> list;

        public Context context;

        public NoticeCategoryAdapter(Context context, ArrayList<NoticeCategoryVO> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // With CategoryPresenter's default style (horizontal), the column layout is the one
            // chosen.
            int layoutId = -1;
            if (MBUIConfigManager.INSTANCE.getCategoryPresenter().getStyle() == CategoryPresenter.STYLE_VERTICAL){
                layoutId = R.layout.ui_list_item_category_row;
            } else if (MBUIConfigManager.INSTANCE.getCategoryPresenter().getStyle() == CategoryPresenter.STYLE_VERTICAL_COLLAPSE) {
                layoutId = R.layout.ui_list_item_category_row_collapse;
            }else {
                layoutId = R.layout.ui_list_item_category_col;
            }
            View view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
            NoticeCategoryVO vo = this.list.get(i);
            // Set on every bind, because the width becomes known only after layout and
            // onGlobalLayout triggers a rebind.
            categoryViewHolder.setItemWidth(getItemWidth());
            categoryViewHolder.bindData(vo, collapsedStyle);
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }
    }
}
