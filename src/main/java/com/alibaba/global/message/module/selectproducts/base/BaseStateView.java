/*
 * A FrameLayout that shows one of four pages for a product list: the list itself, an empty page,
 * an error page or a loading page. Every constructor inflates the base layout and finds the
 * RecyclerView. The empty and error pages stay as ViewStubs until they are first shown. setState
 * makes one page VISIBLE and sets every other page that exists to GONE.
 */
package com.alibaba.global.message.module.selectproducts.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.tmoversea.android.R;

/**
 * Message State View
 */
public class BaseStateView extends FrameLayout {
    public View    emptyPage;
    public View    errorPage;
    public View    loadingPage;
    public RecyclerView recyclerView;

    public enum StateView {
        SHOW_NO_ORDERS,
        SHOW_ORDERS,
        SHOW_LOADING,
        SHOW_ERROR;
    }


    public BaseStateView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The layout is inflated with this view as its parent, so the RecyclerView and the stubs
        // become its children.
        FrameLayout.inflate(getContext(), R.layout.msg_view_select_products_state, this);
        recyclerView = (RecyclerView) findViewById(R.id.msg_products_recyclerview);
    }

    private void initEmptyPage() {
        // A ViewStub can be inflated only once; after that the stub id is no longer found, so this
        // runs only while emptyPage is null.
        View view = ((ViewStub) findViewById(R.id.msg_stub_empty)).inflate();
        emptyPage = view;
    }

    private void initErrorPage() {
        View view = ((ViewStub) findViewById(R.id.msg_stub_error)).inflate();
        errorPage = view;
    }

    private void setContentPage(int state) {
        recyclerView.setVisibility(state);
    }

    private void setEmptyPage(int state) {
        // 0 is View.VISIBLE, so the stub is inflated only when the page is shown; hiding a page
        // that was never shown does nothing.
        if (state == 0 && emptyPage == null) {
            initEmptyPage();
        }
        if (emptyPage != null) {
            emptyPage.setVisibility(state);
        }
    }

    private void setErrorPage(int state) {
        if (state == 0 && errorPage == null) {
            initErrorPage();
        }
        if (errorPage != null) {
            errorPage.setVisibility(state);
        }
    }

    /**
     * Unlike the empty and error pages, nothing is created here; the call has an effect only if
     * loadingPage was assigned.
     */
    private void setLoadingPage(int state) {
        if (loadingPage != null) {
            loadingPage.setVisibility(state);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * For example, the first SHOW_NO_ORDERS call hides the list, inflates and shows the empty
     * page, skips the uninflated error page, and skips loading if it is null.
     */
    public void setState(StateView state) {
        switch (state) {
            case SHOW_ORDERS: {
                setContentPage(View.VISIBLE);
                setEmptyPage(View.GONE);
                setErrorPage(View.GONE);
                setLoadingPage(View.GONE);
                break;
            }
            case SHOW_NO_ORDERS: {
                setContentPage(View.GONE);
                setEmptyPage(View.VISIBLE);
                setErrorPage(View.GONE);
                setLoadingPage(View.GONE);
                break;
            }
            case SHOW_ERROR: {
                setContentPage(View.GONE);
                setEmptyPage(View.GONE);
                setErrorPage(View.VISIBLE);
                setLoadingPage(View.GONE);
                break;
            }
            case SHOW_LOADING: {
                setContentPage(View.GONE);
                setEmptyPage(View.GONE);
                setErrorPage(View.GONE);
                setLoadingPage(View.VISIBLE);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Each constructor calls init, so recyclerView is set whether the view is built in code or
     * from XML.
     */
    public BaseStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
