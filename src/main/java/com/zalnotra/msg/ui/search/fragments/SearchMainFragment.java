/*
 * Fragment screen that searches messages. The search key on the title bar asks a SearchPresenter,
 * built from the "identifier" argument, for page 1, and the presenter answers through the
 * SearchView callbacks. Raw results build up across pages in mSearchMessageAll, and the whole set
 * is converted back into display rows on each batch. A full page adds a footer row, and tapping it
 * fetches the next page for the current query. Tapping a hit forwards it, with the query, to
 * OnFragmentEventListener.
 */
package com.zalnotra.msg.ui.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.msg.ui.bases.BaseFragment;
import com.zalnotra.msg.ui.search.bean.SearchItemInfo;
import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;
import com.zalnotra.msg.ui.search.view.SearchTitleBar;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.taobao.tmoversea.android.R;

import app.search.presenter.SearchPresenter;
import app.search.presenter.SearchPresenterImpl;
import app.search.presenter.SearchView;
import app.search.adapter.SearchItemAdapter;
import app.search.convert.SearchItemConverter;

import java.util.ArrayList;
import java.util.List;

public class SearchMainFragment extends BaseFragment implements SearchView {

    public LinearLayout mTitlebarRoot;//包含了titlebar的布局
    public SwipyRefreshLayout mSwipyRefreshLayout;
    public SearchTitleBar mTitleBar;
    public RecyclerView mRecyclerView;
    public SearchItemAdapter mAdapter;
    public String mIdentifier;

    public View mFooterView;
    public TextView mTextViewEmtpy;
    public TextView mTextViewSearching;
    /**
     * A batch of exactly this many messages is taken to mean more may follow, which adds the
     * load-more footer.
     */
    public final int PAGE_SIZE = 20;//每一页搜索记录的个数
    public SearchPresenter mPresenter = null;
    /**
     * Next page to request. It resets to 1 on each new query and rises after every batch that
     * yields display rows, so the footer asks for the page after the last one shown.
     */
    public int currentPage = 1;
    public OnFragmentEventListener onFragmentEventListener;
    /**
     * Raw messages from every page of the current query, kept so the full set can be converted
     * again on each refresh.
     */
    public List<SearchMessageDTO> mSearchMessageAll = new ArrayList<>();
    public List<SearchItemInfo> mSearchItemList;

    /**
     * The identifier travels in the arguments bundle under the "identifier" key, so the fragment
     * can be recreated with it, and initData reads it back from there.
     */
    public static SearchMainFragment newFragment(String identifier) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.search_fragment_main_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarTranslucent();
        initFindView(view);
        // initData needs mRecyclerView from initFindView, and initListener needs mAdapter from
        // initData, so this order is required.
        initData();
        initListener();
    }

    private void initData() {
        mIdentifier = getArguments().getString("identifier");
        mSearchItemList = new ArrayList<>();
        mAdapter = new SearchItemAdapter(getActivity(), mSearchItemList);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new SearchPresenterImpl(mIdentifier);
        mPresenter.attachView(this);
    }

    private void initFindView(View view) {
        mSwipyRefreshLayout = view.findViewById(R.id.search_swipyrefreshlayout);
        mTitlebarRoot = view.findViewById(R.id.titlebar_container_root);
        // Padding by the status bar height keeps the title bar below the translucent status bar. A
        // height of zero or less leaves the padding unchanged.
        int statusBarHeight = getStatusHeight();
        if (statusBarHeight > 0) {
            mTitlebarRoot.setPadding(0, statusBarHeight, 0, 0);
        }
        mTitleBar = view.findViewById(R.id.search_titlebar);
        mRecyclerView = view.findViewById(R.id.search_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mTextViewEmtpy = view.findViewById(R.id.search_result_empty);
        mTextViewSearching = view.findViewById(R.id.search_searching_tip);
        // With cancel hidden, the back button does the same job: hide the keyboard, then finish
        // the activity.
        mTitleBar.cancelButton.setVisibility(View.GONE);
        mTitleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initHideInputPanel();
                getActivity().finish();
            }
        });
    }

    private void initHideInputPanel() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with a forced show.
        imm.hideSoftInputFromWindow(mTitleBar.searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    private void initListener() {
        mTitleBar.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleBar.searchEditText.setText("");
            }
        });

        mTitleBar.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHideInputPanel();
                getActivity().finish();
            }
        });

        mTitleBar.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTitleBar.clearButton.setVisibility(View.VISIBLE);
                } else {
                    mTitleBar.clearButton.setVisibility(View.GONE);
                }
            }
        });

        mTitleBar.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query returns false, so the action is not consumed and no search
                    // runs.
                    if (TextUtils.isEmpty(mTitleBar.searchEditText.getText().toString())) {
                        return false;
                    }
                    String searchWord = mTitleBar.searchEditText.getText().toString();
                    // A new query restarts at page 1 and passes false as the last argument, while
                    // the footer tap passes true along with the current page.
                    currentPage = 1;
                    mPresenter.searchMessage(null, searchWord, PAGE_SIZE, currentPage, false);
                    initHideInputPanel();
                    return true;
                }
                return false;
            }
        });
        mSwipyRefreshLayout.setOnRefreshListener((SwipyRefreshLayout.OnRefreshListener) null);

        mAdapter.setOnSearchItemClickListener(new SearchItemAdapter.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(SearchItemInfo item) {
                // Without a fragment listener every tap is ignored, the footer's load-more
                // included.
                if (onFragmentEventListener != null) {
                    if (item.getSearchType() == SearchItemInfo.SEARCH_TYPE_FOOTER) {
                        // The query is read from the box at tap time, so text typed after the last
                        // search is what the next page is fetched for.
                        mPresenter.searchMessage(null, mTitleBar.searchEditText.getText().toString(), PAGE_SIZE, currentPage, true);//点击了列表底部的，加载更多的布局
                    } else {
                        onFragmentEventListener.onItemSelected(item, mTitleBar.searchEditText.getText().toString());
                        initHideInputPanel();
                    }
                }
            }
        });

    }

    @Override
    public void refreshDataView(List<SearchMessageDTO> searchMessages, boolean clearPrevious) {
        // The refresh indicator stops even for an empty batch, which otherwise leaves the rows and
        // the page counter as they were.
        mSwipyRefreshLayout.setRefreshing(false);
        if (searchMessages == null || searchMessages.isEmpty()) {
            return;
        }
        // With clearPrevious, earlier pages are dropped before appending; without it, the batch
        // joins those already held.
        if (clearPrevious) {
            mSearchMessageAll.clear();
        }
        mSearchMessageAll.addAll(searchMessages);
        // Converting the whole accumulated list, then clearing and refilling mSearchItemList, also
        // removes the previous footer. Example: page 1 of 20 messages gives rows plus a footer; a
        // page 2 of 7 rebuilds rows from all 27 and adds no footer.
        List<SearchItemInfo> searchItems = SearchItemConverter.toSearchItems(mSearchMessageAll, mIdentifier);
        if (searchItems != null && !searchItems.isEmpty()) {
            currentPage++;//页面数加1，下一页才能把将显示的搜索结果加载过来
            mSearchItemList.clear();
            mSearchItemList.addAll(searchItems);
            mAdapter.setQuery(mTitleBar.searchEditText.getText().toString());
            mAdapter.notifyDataSetChanged();
            showSearchStatusView(0);
        }
        // Compares the raw batch size, not the converted row count, with PAGE_SIZE.
        if (searchMessages.size() == PAGE_SIZE) {//加载更多
            mSearchItemList.add(addFooterView());
        }
    }

    public void setOnFragmentEventListener(OnFragmentEventListener onFragmentEventListener) {
        this.onFragmentEventListener = onFragmentEventListener;
    }

    @Override
    public void showEmptyView(String emptyTip) {
        if (TextUtils.isEmpty(emptyTip)) {
            return;
        }
        showSearchStatusView(1);
        // The tip is formatted into the string resource. A null or empty tip leaves the current
        // view state unchanged.
        mTextViewEmtpy.setText(getActivity().getResources().getString(R.string.global_im_search_result_empty, emptyTip));
    }

    @Override
    public void showSearchingView(String searchingTip) {
        if (TextUtils.isEmpty(searchingTip)) {
            return;
        }
        showSearchStatusView(2);
        mTextViewSearching.setText(getActivity().getResources().getString(R.string.global_im_search_result_searching, searchingTip));
    }

    @Override
    public void stopRefreshing() {
        if (mSwipyRefreshLayout != null) {
            mSwipyRefreshLayout.setRefreshing(false);
        }
    }

    public void showLoadMore(boolean loadMore) {

    }

    /**
     * Code 0 shows the results, 1 the empty tip and 2 the searching tip, leaving exactly one of
     * the three visible. Any other code changes nothing.
     */
    private void showSearchStatusView(int flag) {
        switch (flag) {
            case 0:
                mRecyclerView.setVisibility(View.VISIBLE);
                mTextViewSearching.setVisibility(View.GONE);
                mTextViewEmtpy.setVisibility(View.GONE);
                break;
            case 1:
                mRecyclerView.setVisibility(View.GONE);
                mTextViewSearching.setVisibility(View.GONE);
                mTextViewEmtpy.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRecyclerView.setVisibility(View.GONE);
                mTextViewSearching.setVisibility(View.VISIBLE);
                mTextViewEmtpy.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only the type is set on a footer row; every other field stays null or zero.
     */
    private SearchItemInfo addFooterView() {
        SearchItemInfo info = new SearchItemInfo();
        info.setSearchType(SearchItemInfo.SEARCH_TYPE_FOOTER);
        return info;
    }


    public interface OnFragmentEventListener {
        void onItemSelected(SearchItemInfo item, String keyWord);
    }
}
