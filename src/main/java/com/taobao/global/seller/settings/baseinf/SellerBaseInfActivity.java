/*
 * Shows the base information menu with two rows that each open another page through ARouter.
 */
package com.taobao.global.seller.settings.baseinf;

import android.net.Uri;
import android.os.Bundle;

import app.page.TrackedActivity;
import app.seller.binding.BaseInfBinding;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

@Route(path = "/seller/base-inf")
public class SellerBaseInfActivity extends TrackedActivity {

    @Override
    public String getPageName() {
        return "SellerBaseInfActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseInfBinding binding = BaseInfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar is looked up only after setContentView, since it lives in the inflated
        // layout.
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_base_inf);

        // Each tap builds a fresh ARouter request and navigates with this activity as context;
        // nothing is passed along with it.
        binding.businessLayout.setOnClickListener(view -> ARouter.getInstance()
                .build(Uri.parse("/seller/base-inf-business"))
                .navigation(this));

        // This path matches the @Route of SellerBaseInfAddressActivity, so the address row opens
        // that page.
        binding.addressLayout.setOnClickListener(view -> ARouter.getInstance()
                .build(Uri.parse("/seller/base-inf-address"))
                .navigation(this));
    }
}
