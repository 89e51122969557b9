/*
 * Shows the seller's account information as a vertical list built from fetched entries. onCreate
 * inflates the layout, sets up the toolbar, then asks SellerSettingService for the user profile.
 * The listener's onSuccess rebuilds the container below its first child, adding one view for each
 * entry that SellerCategoryViewFactory turns into a non-null item view.
 */
package com.taobao.global.seller.settings.account;

import android.os.Bundle;

import app.page.TrackedActivity;
import app.seller.binding.AccountInfBinding;
import app.main.module.seller.settings.SellerCategoryViewFactory;
import app.seller.main.settings.notice.account.listener.UserProfileListener;
import seller.baseinfo.widget.SellerAccountInfoItemView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.account.model.SellerAccountResponse;
import com.taobao.global.seller.settings.service.SellerSettingService;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import java.util.List;

@Route(path = "/seller/account-inf")
public class SellerAccountInfActivity extends TrackedActivity {

    @Override
    public String getPageName() {
        return "SellerAccountSettingActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    /**
     * Looks up the toolbar in the inflated layout, so it must run after setContentView; clearMenu
     * removes any menu items before the account title is set.
     */
    public final void initToolbar() {
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_account);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInfBinding binding = AccountInfBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initToolbar();

        SellerSettingService service = new SellerSettingService();
        service.fetchUserProfile(new UserProfileListener() {
            @Override
            public void onSuccess(List<SellerAccountResponse.SellerAccountModel> list) {
                // keep the first child, drop the previously added items
                if (binding.container.getChildCount() > 1) {
                    // Removes from index 1 to the end, e.g. 4 children gives removeViews(1, 3), so
                    // a repeated success does not stack a second copy of the entries.
                    binding.container.removeViews(1, binding.container.getChildCount() - 1);
                }
                // A null list leaves the container with only its first child.
                if (list != null) {
                    for (SellerAccountResponse.SellerAccountModel model : list) {
                        SellerAccountInfoItemView view = SellerCategoryViewFactory.createAccountItemView(SellerAccountInfActivity.this, model);
                        // Entries the factory returns null for are left out with no placeholder.
                        if (view != null) {
                            binding.container.addView(view);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

}
