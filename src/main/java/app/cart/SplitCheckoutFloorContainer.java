/*
 * Mini-cart presenter for the cart's split-checkout summary. It reuses the cart page's tracking
 * identity and adds the summary view holder and view model. It subscribes the "splitSubmit" event
 * to checkout submission and the "selectCheckbox" event to checkbox selection.
 */
package app.cart;

import android.content.Context;

import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.global.trade.cart.holder.SplitCheckoutTotalViewHolder;
import com.taobao.global.trade.cart.vm.TMGSplitCheckoutSummaryViewModel;

import app.cart.action2.SelectCheckboxAction;
import app.cart.action2.SubmitCheckoutAction;
import app.cart.binding.CartSdk;
import app.core.commerce.halo.global.trade.minicart.MiniCartSdk;
import app.track.TrackParamsProvider;

public class SplitCheckoutFloorContainer extends MiniCartSdk {

    public SplitCheckoutFloorContainer(Context context, FloorContainerView containerView, CartSdk cartSdk, String name) {
        super(context, containerView, cartSdk, name);
        // Uses the same values as CartFloorContainer.initTracker, so events from this floor are
        // attributed to the cart page.
        setPageInfo(new TrackParamsProvider() {
            @Override
            public String getTrackName() {
                return "a2w01";
            }

            @Override
            public String getTrackCategory() {
                return "cart";
            }

            @Override
            public TrackParams buildTrackParams(String s, IDMComponent component) {
                return new TrackParams();
            }

            @Override
            public String getPageName() {
                return "cart";
            }
        });
    }

    @Override
    public void registerViewModels() {
        super.registerViewModels();
        registerFactory(SplitCheckoutTotalViewHolder.splitCheckoutFactory);
        // Binds components of type "SplitCheckoutSummary" to this view model, after the base
        // registrations from super.
        registerComponent("SplitCheckoutSummary", TMGSplitCheckoutSummaryViewModel.class);
    }

    @Override
    public void setupExtras() {
        super.setupExtras();

        // Event names map to new action instances; each action reaches the engine through its
        // haloSDK.
        subscribe("splitSubmit", new SubmitCheckoutAction());
        subscribe("selectCheckbox", new SelectCheckboxAction());
    }
}
