/*
 * Address list variant of GBSelectAddressListActivity that swaps in its own layout, component
 * registrations, page tracking and list presenter. request builds a list filter and a scene from
 * the page URI and passes both to MyAddressListPresenter.loadFloor, and setTitle uses the stored
 * scene to pick the title.
 */
package com.alibaba.global.address.ui;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.global.address.viewholder.AddressItemViewHolder;
import com.alibaba.global.address.viewholder.SMAddressItemViewHolder;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.tmoversea.android.R;

import address.presenter.AddressFloorPresenter;
import app.address.AddressManager;
import app.address.request.MyAddressListPresenter;
import app.address.ui.AddAddressFooterHolder;
import app.address.ui.AddressNoticeHolder;
import app.address.ui.ListEmptyHolder;

public class GBMyAddressListActivity extends GBSelectAddressListActivity {

    public MyAddressListPresenter listManager;
    public String scene;
    @Override
    public void trackPageView() {
        AddressManager.getDefaultInstance().getTagSource().trackPage(this, "Page_MyAddress");
    }

    @Override
    public void initComponents() {
        // Registers five component types: the address item, a second address item type, the
        // add-address footer, the empty list view and a notice entry.
        componentManager = new AddressFloorPresenter(this, floorContainer);
        componentManager.loadData("native$address", "1", AddressItemViewHolder.CREATOR, AddressItemViewHolder.VIEW_MODEL_CREATOR);
        componentManager.loadData("native$smaddress", "1", SMAddressItemViewHolder.CREATOR, SMAddressItemViewHolder.VIEW_MODEL_CREATOR);
        componentManager.loadData("native$addaddress", "1", AddAddressFooterHolder.FOOTER_CREATOR, AddAddressFooterHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$addressListEmpty", "1", ListEmptyHolder.FACTORY, ListEmptyHolder.VIEW_MODEL_FACTORY);
        componentManager.loadData("native$noticeEntry", "1", AddressNoticeHolder.CREATOR, AddressNoticeHolder.VIEW_MODEL_FACTORY);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_address_list);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        floorContainer = (FloorContainerView) findViewById(R.id.address_list_floor_container);
        floorContainer.setEnabled(false);
    }

    @Override
    public void request() {
        listManager = new MyAddressListPresenter(componentManager);
        // The filter starts as "HOME" when the URI text contains "mode=addressSelect", else null;
        // a non-empty filter query parameter replaces it, e.g. "?mode=addressSelect&filter=WORK"
        // gives "WORK".
        String addressParam = getUri() != null && getUri().toString().contains("mode=addressSelect")?"HOME":null;

        if (getUri() != null && !TextUtils.isEmpty(getUri().getQueryParameter("filter"))) {
            addressParam = getUri().getQueryParameter("filter");
        }

        // scene is kept in a field because setTitle reads it; it is null when there is no URI.
        scene = getUri() != null ? getUri().getQueryParameter("scene") : null;
        listManager.loadFloor(addressParam,scene);
    }

    @Override
    public void initPelriToComponents() {
    }

    @Override
    public void initPelriToParsers() {
    }

    @Override
    public void initEventSubscribers() {
    }

    @Override
    public void setTitle() {
        // A scene of "HOME" shows the invoice selection title when a toolbar exists; any other
        // scene falls back to the parent's title.
        if (!TextUtils.isEmpty(scene)&&"HOME".equals(scene)){
            if (mToolBar != null){
                mToolBar.setTitle(R.string.address_select_invoice);
            }
        }else {
            super.setTitle();
        }
    }


}
