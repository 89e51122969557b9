/*
 * Shows the seller's business information as a vertical list of rows under a titled toolbar.
 * onCreate inflates the layout, sets up the toolbar and then asks SellerSettingService for the
 * business info, handing it a listener. On success the listener first clears rows added by an
 * earlier result and then appends one item view per model built by SellerCategoryViewFactory. A
 * failure callback does nothing, so the container keeps whatever it showed before.
 */
package com.taobao.global.seller.settings.baseinf.business;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.seller.settings.baseinf.business.model.SellerBaseInfBusinessResponse;
import com.taobao.global.seller.settings.service.SellerSettingService;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.page.TrackedActivity;
import app.seller.binding.BaseInfBusinessBinding;
import app.main.module.seller.settings.SellerCategoryViewFactory;
import app.seller.main.settings.notice.baseinfo.business.listener.BusinessInfoListener;
import seller.baseinfo.widget.SellerAccountInfoItemView;

import java.util.List;

@Route(path = "/seller/base-inf-business")
public class SellerBaseInfBusinessActivity extends TrackedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final BaseInfBusinessBinding binding = BaseInfBusinessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        NavToolbar toolbar = new NavToolbar.Builder()
                .findToolbar(this, R.id.toolbar);
        toolbar.clearMenu();
        toolbar.setTitle(R.string.seller_business_inf);

        SellerSettingService sellerSettingService = new SellerSettingService();
        // The listener reads the final binding captured here, so it can rebuild the container
        // whenever a result arrives.
        sellerSettingService.fetchBusinessInfo(new BusinessInfoListener() {
            @Override
            public void onSuccess(List<SellerBaseInfBusinessResponse.SellerBaseInfBusinessModel> model) {
                // keep the first child, drop the items added before
                if (binding.container.getChildCount() > 1) {
                    // With 4 children this removes indices 1 to 3 and keeps index 0, so a repeated
                    // success replaces the rows instead of stacking a second copy under the first.
                    binding.container.removeViews(1, binding.container.getChildCount() - 1);
                }
                if (model != null) {
                    for (SellerBaseInfBusinessResponse.SellerBaseInfBusinessModel itemModel : model) {
                        // The factory may return null for a model, and such models are skipped
                        // rather than added as empty rows.
                        SellerAccountInfoItemView view = SellerCategoryViewFactory.createItemView(SellerBaseInfBusinessActivity.this, itemModel);
                        if (view != null) {
                            binding.container.addView(view);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }

    @Override
    public String getPageName() {
        return "SellerBaseInfBusinessActivity";
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }
}
