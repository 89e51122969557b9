/*
 * Shows the detail rows of one address passed in through the intent. onCreate stores the binding
 * and the address in fields, titles the toolbar from that address, then fetches its details and
 * hands them to showDetails. showDetails uses measured heights to decide whether the rows go
 * straight into the container or into a scrolling wrapper.
 */
package com.taobao.global.seller.settings.baseinf.address;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.page.TrackedActivity;
import app.seller.binding.DetailAddressBinding;
import app.main.module.seller.settings.SellerCategoryViewFactory;
import app.seller.main.settings.notice.baseinfo.address.listener.AddressDetailListener;
import app.ui.helper.UiUtils2;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressDetailResponse;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;
import com.taobao.global.seller.settings.service.SellerSettingService;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import java.util.List;

@Route(path = "/seller/base-inf-address-detail")
public class SellerBaseInfDetailAddressActivity extends TrackedActivity {
    public SellerBaseInfAddressResponse.SellerBaseInfoAddressInf addressInfo;
    public DetailAddressBinding binding;

    @Override
    public String getPageName() {
        return "SellerBaseInfDetailAddressActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field because showDetails, called later from the listener, adds rows to its
        // container.
        binding = DetailAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without an address under this key the page finishes at once and no request is sent.
        addressInfo = getIntent().getParcelableExtra("param_address_info");
        if (addressInfo == null) {
            finish();
            return;
        }
        // Runs only after addressInfo is known to be non-null, so the title comes from its type
        // label.
        initToolbar();

        SellerSettingService service = new SellerSettingService();
        service.fetchAddressDetail(addressInfo, new AddressDetailListener() {
            @Override
            public void onSuccess(List<SellerBaseInfAddressDetailResponse.Item> list) {
                showDetails(list);
            }
        });
    }

    public final void showDetails(List<SellerBaseInfAddressDetailResponse.Item> details) {
        // A null or empty list returns before the clearing step, so rows already shown stay in
        // place.
        if (details == null || details.size() == 0) return;
        // keep the first child, drop the previously added items
        if (binding.container.getChildCount() > 1) {
            binding.container.removeViews(1, binding.container.getChildCount() - 1);
        }
        int toolbarHeight = binding.toolbar.getHeight();

        // Example: a 1000 px container with a 100 px toolbar gives 800 px; if dpToPx(this, 65)
        // yields 130, maxShow is 800 / 130 = 6 by integer division, so 7 rows scroll and 6 do not.
        int contentHeight = binding.container.getHeight() - 2 * toolbarHeight;

        int single = UiUtils2.dpToPx(this, 65);
        int maxShow = contentHeight / single;

        // wrap the items in a scroll view when they do not fit on screen
        LinearLayout content;
        // When the height is smaller than one row, maxShow is 0 or negative and any non-empty list
        // scrolls; the ScrollView added here sits after the first child, so the next clearing step
        // removes it too.
        if (details.size() > maxShow) {
            ScrollView scrollView = new ScrollView(this);
            content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(content);
            binding.container.addView(scrollView);
        } else {
            content = binding.container;
        }

        for (SellerBaseInfAddressDetailResponse.Item item : details) {
            View itemView = SellerCategoryViewFactory.createDetailItemView(this, item);
            content.addView(itemView);
        }
    }

    public final void initToolbar() {
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(
                addressInfo == null ? getString(R.string.seller_address_management) : addressInfo.getAddressTypeLabel());
    }


}
