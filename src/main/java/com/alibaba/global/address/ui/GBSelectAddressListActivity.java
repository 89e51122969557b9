/*
 * Builds an address selection list on a floor container and reloads it when the list may have
 * changed. init creates the event handler, inflates the layout, gives the presenter one
 * view-holder and view-model creator pair for each floor key, then calls request() and registers
 * the handler. request() reads the launching URI's "page", "filter" and "scene" query parameters
 * and passes them to a fresh AddressSelectListPresenter bound to the same componentManager. The
 * list reloads on a matching activity result and on each onAddressSelected call. For "CATEGORY"
 * pages a tag cache keyed by this instance's hash code is filled, and onDestroy removes it along
 * with the event listener.
 */
package com.alibaba.global.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.address.AddressManager;
import app.address.request.AddressSelectListPresenter;
import app.address.request.AddressTagCache;
import address.event.AddressEventHandler;
import address.listener.AddressSelectedListener;
import address.presenter.AddressFloorPresenter;
import app.address.ui.AddressAddCategoryHolder;
import app.address.ui.AddressEntryHolder;
import app.address.ui.AddressEntryViewHolder;
import app.address.ui.AddressLabelHolder;
import app.address.ui.AddressNoticeHolder;
import app.address.ui.AddressProtocolViewHolder;
import app.address.ui.CategoryTitleHolder;
import app.address.ui.LineHolder;
import app.address.ui.ListEmptyHolder;
import android.taobao.windvane.service.WVEventService;
import android.taobao.windvane.service.WVEventListener;
import com.alibaba.global.address.viewholder.AddressItemViewHolder;
import com.alibaba.global.address.viewholder.SMAddressItemViewHolder;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.tmoversea.android.R;

import app.common.module.base.BaseActivity2;

public class GBSelectAddressListActivity extends BaseActivity2 implements AddressSelectedListener {

    /**
     * Disabled in initView, and handed to the AddressFloorPresenter in initComponents, so initView
     * must run first.
     */
    public FloorContainerView floorContainer;
    public ViewGroup rootView;
    public AddressSelectListPresenter addressListLoader;
    public WVEventListener subscriber;
    /**
     * Defaults to "SELECT" and is replaced by a non-empty "page" query parameter in request();
     * loadCategoryAddresses reads it.
     */
    public String pageType = "SELECT";

    public AddressFloorPresenter componentManager;

    /**
     * Empty public hook that init calls after initEventSubscribers.
     */
    public void initPelriToComponents() {
    }

    public void initPelriToParsers() {
    }

    public void initEventSubscribers() {
    }

    /**
     * The order matters: subscriber exists before it is registered, floorContainer exists before
     * the presenter gets it, componentManager exists before request() uses it, and request() sets
     * pageType before loadCategoryAddresses checks it.
     */
    public void init() {
        subscriber = new AddressEventHandler(this);
        this.initView();
        this.initComponents();
        this.initEventSubscribers();
        this.initPelriToComponents();
        this.initPelriToParsers();
        this.request();
        WVEventService.getInstance().addEventListener(subscriber);
        loadCategoryAddresses();
    }

    public void initComponents() {
        // Each loadData call passes a floor key, the string "1" and a holder creator with its
        // view-model creator, all before request() asks for any floor.
        componentManager = new AddressFloorPresenter(this, floorContainer);
        componentManager.loadData("native$address", "1",
                AddressItemViewHolder.CREATOR, AddressItemViewHolder.VIEW_MODEL_CREATOR);
        componentManager.loadData("native$smaddress", "1",
                SMAddressItemViewHolder.CREATOR, SMAddressItemViewHolder.VIEW_MODEL_CREATOR);
        componentManager.loadData("native$smaddressentry", "1",
                AddressEntryViewHolder.FACTORY, AddressEntryViewHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$smaddresspro", "1",
                AddressProtocolViewHolder.FACTORY, AddressProtocolViewHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$sline", "1",
                LineHolder.FACTORY, LineHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$addressentry",
                "1",
                AddressEntryHolder.CREATOR, AddressEntryHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$addressListEmpty",
                "1",
                ListEmptyHolder.FACTORY, ListEmptyHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$noticeEntry",
                "1",
                AddressNoticeHolder.CREATOR, AddressNoticeHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$categoryAddressLabel",
                "1",
                AddressLabelHolder.CREATOR, AddressLabelHolder.VIEW_MODEL_FACTORY
        );
        componentManager.loadData("native$categoryAddressTitle",
                "1",
                CategoryTitleHolder.FACTORY,
                CategoryTitleHolder.VIEW_MODEL_FACTORY
        );
        componentManager.loadData(
                "native$categoryAddAddress",
                "1",
                AddressAddCategoryHolder.CATEGORY_CREATOR,
                AddressAddCategoryHolder.VIEW_MODEL_FACTORY);
    }

    public void initView() {
        this.setContentView(R.layout.activity_address_list);
        this.floorContainer = this.findViewById(R.id.address_list_floor_container);
        this.rootView = this.findViewById(R.id.root_view);
        this.floorContainer.setEnabled(false);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only request codes 100 or 101 that end with result code 200 reload the list; every
        // result still goes to super.
        if ((reqCode == 100 || reqCode == 101) && resultCode == 200) {
            request();
        }
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WVEventService.getInstance().removeEventListener(subscriber);
        // Uses the same String.valueOf(hashCode()) key that loadCategoryAddresses gave to
        // initTagCache.
        AddressTagCache.getInstance().removeTagCache(String.valueOf(this.hashCode()));
    }

    @Override
    public void onStart() {
        super.onStart();
        this.trackPageView();
    }

    public void request() {
        // A new presenter is made on every call, each bound to the one componentManager.
        addressListLoader = new AddressSelectListPresenter(this.componentManager);
        if (getUri() != null && !TextUtils.isEmpty(getUri().getQueryParameter("page"))) {
            pageType = getUri().getQueryParameter("page");
        }
        // Example: a URI containing "mode=addressSelect" with no "page" leaves pageType "SELECT"
        // and gives "HOME"; with page=CATEGORY it gives null. A non-empty "filter" parameter then
        // replaces either value.
        String floorName = (getUri()!=null&&getUri().toString().contains("mode=addressSelect")
                && !TextUtils.equals(pageType, "CATEGORY")) ? "HOME"
                : null;
        if (getUri() != null && !TextUtils.isEmpty(getUri().getQueryParameter("filter"))){
            floorName=getUri().getQueryParameter("filter");
        }
        // Stays null unless the URI has a non-empty "scene" parameter.
        String scene = null;
        if(getUri() != null && !TextUtils.isEmpty(getUri().getQueryParameter("scene"))){
            scene = getUri().getQueryParameter("scene");
        }
        addressListLoader.loadFloor(floorName, scene, pageType);

    }

    public void setTitle() {
        if (mToolBar != null) {
            mToolBar.setTitle(R.string.address_list_title);
        }
    }

    @Override
    public void setToolBar(Toolbar toolBar) {
        // Inserted at index 0 so the toolbar comes before the list; rootView is only set in
        // initView, which must have run.
        rootView.addView(toolBar, 0);
        this.mToolBar = toolBar;
        setTitle();
    }

    public void trackPageView() {
        AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_AddressSelect");
    }

    @Override
    public void onAddressSelected(String addressStr) {
        this.request();
    }

    public void refreshAdapter() {
        // Each link is checked because the container may not yet have a RecyclerView or adapter.
        if (floorContainer != null && floorContainer.getRecyclerView() != null
                && floorContainer.getRecyclerView().getAdapter() != null) {
            floorContainer.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
    }

    public final void loadCategoryAddresses() {
        // Nothing is cached unless a URI exists and request() has set pageType to "CATEGORY".
        if (getUri() == null || !TextUtils.equals(pageType, "CATEGORY")) {
            return;
        }
        String addressCategoryCode = getUri().getQueryParameter("addressCategoryType");
        // One key per activity instance, so two open screens keep separate caches.
        final String hashCode = String.valueOf(hashCode());

        AddressTagCache.getInstance().initTagCache(hashCode);
        // addressCategoryCode is null when the URI lacks "addressCategoryType"; it is passed on
        // unchanged.
        AddressTagCache.getInstance().updateTagCache(hashCode, addressCategoryCode, true);
    }

}
