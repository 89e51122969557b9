/*
 * Lists the seller's addresses. onCreate inflates the layout and titles the toolbar, then asks
 * SellerSettingService for the address summary. On success the container keeps its first child and
 * gains one view per summary entry, each made by SellerCategoryViewFactory.
 */
package com.taobao.global.seller.settings.baseinf.address;

import android.os.Bundle;

import app.page.TrackedActivity;
import app.seller.binding.BaseInfAddressBinding;
import app.main.module.seller.settings.SellerCategoryViewFactory;
import app.seller.main.settings.notice.baseinfo.address.listener.AddressSummaryListener;
import seller.baseinfo.widget.SellerAddressItemView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.baseinf.address.model.SellerBaseInfAddressResponse;
import com.taobao.global.seller.settings.service.SellerSettingService;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import java.util.List;

@Route(path = "/seller/base-inf-address")
public class SellerBaseInfAddressActivity extends TrackedActivity {

    @Override
    public String getPageName() {
        return "SellerBaseInfAddressActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseInfAddressBinding binding = BaseInfAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_address_management);

        // A new service object is created per onCreate, so a recreated activity fetches the
        // summary again.
        SellerSettingService service = new SellerSettingService();
        service.fetchAddressSummary(new AddressSummaryListener() {
            @Override
            public void onSuccess(List<SellerBaseInfAddressResponse.SellerBaseInfoAddressInf> list) {
                // keep the first child, drop the previously added items
                if (binding.container.getChildCount() > 1) {
                    // Drops everything after index 0, e.g. 3 children gives removeViews(1, 2), so
                    // a repeated callback replaces the list rather than appending to it.
                    binding.container.removeViews(1, binding.container.getChildCount() - 1);
                }
                // A null list returns after the clearing step, leaving just the first child.
                if (list == null) {
                    return;
                }
                for (SellerBaseInfAddressResponse.SellerBaseInfoAddressInf model : list) {
                    SellerAddressItemView view = SellerCategoryViewFactory.createAddressItemView(SellerBaseInfAddressActivity.this, model);
                    // Every entry adds exactly one view in list order, so an empty list shows only
                    // the first child.
                    binding.container.addView(view);
                }
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

}
