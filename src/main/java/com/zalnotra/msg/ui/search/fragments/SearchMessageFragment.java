/*
 * Runs a message search screen made of a title bar with a text field, a vertical result list and
 * two status texts for "searching" and "no results". In onViewCreated it binds the views, builds
 * the adapter and a SearchPresenterImpl from the "identifier" argument, wires the listeners, and
 * then tells the host it is ready. A search starts from searchParam (the host passes session,
 * nickname and keyword), from the keyboard's search action, or from a pull at the list bottom.
 * Each of these calls searchMessage on the presenter with PAGE_SIZE and currentPage. The presenter
 * answers through the SearchView callbacks, which fill the shared list and switch which status
 * view is shown.
 */
package com.zalnotra.msg.ui.search.fragments;

import android.annotation.SuppressLint;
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
import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;
import com.zalnotra.msg.ui.search.view.SearchTitleBar;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.taobao.tmoversea.android.R;

import app.search.presenter.SearchPresenter;
import app.search.presenter.SearchPresenterImpl;
import app.search.presenter.SearchView;
import app.search.adapter.SearchMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchView {

    /**
     * Callbacks to the host; onFragmentReady fires at the end of onViewCreated, once views,
     * adapter and presenter exist, so the host can call searchParam from it.
     */
    public interface FragmentEventListener {
        void onMessageSelected(SearchMessageDTO messageDTO);
        void onFragmentReady();
    }
    /**
     * Number of results asked for in every searchMessage call.
     */
    public final int PAGE_SIZE = 20;
    /**
     * Stays null until initData runs; searchParam and the item click handler check for null
     * because they can run outside that setup order.
     */
    public SearchPresenter mPresenter = null;
    public String mIdentifier;
    public SearchTitleBar mTitleBar;
    public TextView mTextViewTip;
    public LinearLayout mTitlebarRoot;
    public RecyclerView mRecyclerView;
    public SwipyRefreshLayout mSwipyRefreshLayout;
    public TextView mTextViewEmtpy;
    public TextView mTextViewSearching;
    public List<SearchMessageDTO> mMessageDTOS;
    /**
     * One-based page sent to the presenter: the keyboard search resets it to 1 and each non-empty
     * result batch adds 1. For example, page 1 returns 20 items, so currentPage becomes 2 and the
     * next bottom pull asks for page 2.
     */
    public int currentPage = 1;
    public SearchMessageAdapter mAdapter;
    public String mSearchKey;
    public String mNickName;
    /**
     * Set only by searchParam; the keyboard search and the bottom pull reuse whatever session it
     * last stored.
     */
    public String currentSessionId;
    public FragmentEventListener onFragmentEventListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.search_fragment_main_layout,container,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Order matters: initFindView must run before initData, which sets the adapter on
     * mRecyclerView, and initData before initListener, which uses mAdapter and mPresenter; the
     * host is notified last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarTranslucent();
        initFindView(view);
        initData();
        initListener();
        if (onFragmentEventListener != null) {
            onFragmentEventListener.onFragmentReady();
        }
    }

    /**
     * 初始化View
     * @param itemView item view
     */
    private void initFindView(View itemView) {
        mSwipyRefreshLayout = itemView.findViewById(R.id.search_swipyrefreshlayout);
        mTitlebarRoot = itemView.findViewById(R.id.titlebar_container_root);
        mTextViewTip = itemView.findViewById(R.id.search_message_title);
        mTextViewTip.setVisibility(View.VISIBLE);
        // The status bar is made translucent just above, so the title bar is pushed down by its
        // height; a height of zero or less leaves the padding as laid out.
        int statusHeight = getStatusHeight();
        if (statusHeight > 0 ) {
            mTitlebarRoot.setPadding(0, statusHeight,0,0);
        }
        mTitleBar = itemView.findViewById(R.id.search_titlebar);
        mRecyclerView = itemView.findViewById(R.id.search_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mTextViewEmtpy = itemView.findViewById(R.id.search_result_empty);
        mTextViewSearching = itemView.findViewById(R.id.search_searching_tip);
        /* mark 屏蔽部分功能 */
        mTitleBar.leftView.setVisibility(View.GONE);
        // The right title view acts as a close button: it hides the keyboard first, then finishes
        // the host activity.
        mTitleBar.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initHideInputPanel();
                getActivity().finish();
            }
        });
    }


    /**
     * 初始化隐藏软键盘操作
     */
    private void initHideInputPanel() {
        // Uses the text field's window token, so it works while the field is attached;
        // HIDE_NOT_ALWAYS leaves a keyboard that was force-shown open.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mTitleBar.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 初始化相关数据列表
     */
    private void initData() {
        // Reads the value that newFragment stored in the arguments bundle and hands it to the
        // presenter.
        mIdentifier = getArguments().getString("identifier");
        // refreshDataView later changes this same list in place and then notifies the adapter, so
        // the field must keep referring to it.
        mMessageDTOS = new ArrayList<>();
        mAdapter = new SearchMessageAdapter(getActivity(), mMessageDTOS);
        mRecyclerView.setAdapter(mAdapter);
        /** mark 初始化 */
        mPresenter = new SearchPresenterImpl(mIdentifier);
        mPresenter.attachView(this);
    }

    /**
     * Fragments are created through this method so that the identifier lives in the arguments,
     * which Android restores when it recreates the fragment.
     */
    public static SearchMessageFragment newFragment(String identifier) {
        SearchMessageFragment fragment = new SearchMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        mTitleBar.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged below, which also hides this close
                // button.
                mTitleBar.editText.setText("");
            }
        });
        mTitleBar.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initHideInputPanel();
                getActivity().finish();
            }
        });
        mTitleBar.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // The close button is shown only while the field holds text.
                if (TextUtils.isEmpty(editable.toString())) {
                    mTitleBar.closeView.setVisibility(View.GONE);
                } else {
                    mTitleBar.closeView.setVisibility(View.VISIBLE);
                }
            }
        });
        mTitleBar.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled. Empty text returns false so the event is not
                // consumed; otherwise the search restarts at page 1 with the last argument false.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mTitleBar.editText.getText().toString())) {
                        return false;
                    } else {
                        String keyword = mTitleBar.editText.getText().toString();
                        currentPage = 1;
                        mPresenter.searchMessage(currentSessionId, keyword, PAGE_SIZE, currentPage, false);
                        initHideInputPanel();
                        return true;
                    }
                }
                return false;
            }
        });
        // Only the bottom pull is enabled; it searches the field's current text at currentPage
        // with the last argument true.
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.BOTTOM){
                    mPresenter.searchMessage(currentSessionId, mTitleBar.editText.getText().toString(),PAGE_SIZE, currentPage, true);
                }
            }
        });
        mAdapter.setOnMessageClickListener(new SearchMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageItemClick(SearchMessageDTO searchMessageDTO) {
                // The keyboard is hidden only when a host listener is set. The session time is
                // updated only for an item with a non-empty session id.
                if (onFragmentEventListener != null) {
                    onFragmentEventListener.onMessageSelected(searchMessageDTO);
                    initHideInputPanel();
                }
                if (searchMessageDTO != null && !TextUtils.isEmpty(searchMessageDTO.getSessionId())) {
                    if (mPresenter != null) {
                        mPresenter.updateSessionTime(searchMessageDTO.getSessionId());
                    }
                }
            }
        });
    }

    @Override
    public void refreshDataView(List<SearchMessageDTO> data, boolean addMore) {
        // The spinner stops for every response; null or empty data leaves the list, the status
        // views and currentPage unchanged.
        mSwipyRefreshLayout.setRefreshing(false);
        if (data != null && !data.isEmpty()) {
            currentPage ++;
            if (addMore) {
                mMessageDTOS.clear();
            }
            mMessageDTOS.addAll(data);
            // The adapter gets the text in the field at the time the result arrives, not the
            // keyword of the request.
            mAdapter.setKeyword(mTitleBar.editText.getText().toString());
            mAdapter.notifyDataSetChanged();
            showSearchStatusView(0);
        }
    }

    /**
     * 搜索状态布局状态显示
     * @param status 0搜索到数据，1：空数据，2：搜索中
     */
    private void showSearchStatusView(int status) {
        // Each case shows exactly one of the list, the searching tip and the empty tip; any other
        // value changes nothing.
        switch (status) {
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
     * mark 加载更多保留接口
     * @param isLoadMore boolean
     */
    public void showLoadMore(boolean isLoadMore) {
    }

    @Override
    public void stopRefreshing() {
        // The layout stays null until initFindView runs, so a presenter callback that comes
        // earlier is ignored.
        if (mSwipyRefreshLayout != null) {
            mSwipyRefreshLayout.setRefreshing(false);
        }
    }

    public void reloadView() {
        // Puts the nickname into the tip text and the keyword into the field with the cursor at
        // its end; mSearchKey must be non-null, as searchParam ensures before calling.
        mTextViewTip.setText(getActivity().getString(R.string.global_im_search_chat_record_title_tip, mNickName));
        mTitleBar.editText.setText(mSearchKey);
        mTitleBar.editText.setSelection(mSearchKey.length());
    }

    @Override
    public void showEmptyView(String key) {
        // An empty key returns early, so the status views keep their current state.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        showSearchStatusView(1);
        mTextViewEmtpy.setText(getActivity().getResources().getString(R.string.global_im_search_result_empty, key));
    }

    @Override
    public void showSearchingView(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The tip text is built from a string resource that takes the key as its format argument.
        showSearchStatusView(2);
        mTextViewSearching.setText(getActivity().getResources().getString(R.string.global_im_search_result_searching, key));
    }

    /**
     * The host's entry point: it stores the session, nickname and keyword, refreshes the title
     * views, and searches with the current value of currentPage. If the presenter is not built
     * yet, no search is sent.
     */
    public void searchParam(String sessionId, String nickName, String keyword) {
        currentSessionId = sessionId;
        this.mNickName = nickName;
        mSearchKey = keyword;
        reloadView();
        if (mPresenter != null) {
            mPresenter.searchMessage(sessionId, keyword, PAGE_SIZE, currentPage, false);
        }
    }

    public void setOnFragmentEventListener(FragmentEventListener listener) {
        this.onFragmentEventListener = listener;
    }
}
