/*
 * Sets up a mini-cart screen on top of the base SDK. The constructor calls initialize(), which in
 * turn configures tracking parameters, maps component type names to view-model classes, registers
 * the base parsers, runs the extras hook and registers actions. Render success and end
 * notifications are forwarded to the CartSdk delegate. refresh() and reloadCart() cast the engine
 * to MiniCartController to redraw cached data or request a fresh cart. A service connection starts
 * a workbench for this page once bound.
 */
package app.core.commerce.halo.global.trade.minicart;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.base.dx.workbench.WorkbenchService;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;
import com.alibaba.android.halo.global.trade.minicart.viewmodel.SplitCheckoutCampaignBarViewModel;
import com.alibaba.android.halo.global.trade.minicart.viewmodel.SplitCheckoutItemsViewModel;
import com.alibaba.android.halo.global.trade.minicart.viewmodel.SplitCheckoutSummaryViewModel;
import com.alibaba.android.halo.global.trade.minicart.viewmodel.SplitCheckoutTotalViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;

import app.event.ComponentEvent;
import app.cart.binding.CartSdk;
import app.core.commerce.halo.global.trade.minicart.data.MiniCartController;

public class MiniCartSdk extends HaloBaseSDK {
    public boolean ready = false;
    public CartSdk delegate;
    public String pageName;

    public MiniCartSdk(Context context, FloorContainerView floorContainerView, CartSdk delegate, String pageName) {
        super(context, floorContainerView, pageName);
        this.delegate = delegate;
        this.pageName = pageName;
        // Runs inside the constructor, so a subclass override of any hook here runs before that
        // subclass's own field initialisers.
        this.initialize();
    }

    public MiniCartSdk(Context context, FloorContainerView floorContainerView, CartSdk delegate) {
        // Defaults the page name to "carts".
        this(context, floorContainerView, delegate, "carts");
    }

    public void initialize() {
        configureSdk();
        registerViewModels();
        initBase();
        setupExtras();
        registerAction();
    }

    public void setupExtras() {
    }

    public void registerViewModels() {
        // Keys are used exactly as written, and their leading case is mixed: "item" and
        // "splitCheckoutCampaignBar" start lower-case, the rest upper-case.
        registerComponent("item", CartItemViewModel.class);
        registerComponent("splitCheckoutCampaignBar", SplitCheckoutCampaignBarViewModel.class);
        registerComponent("SplitCheckoutSummary", SplitCheckoutSummaryViewModel.class);
        registerComponent("SplitCheckoutItems", SplitCheckoutItemsViewModel.class);
        registerComponent("SplitCheckoutTotal", SplitCheckoutTotalViewModel.class);
    }

    public void initBase() {
        super.registerParsers();
    }

    public void configureSdk() {
        getTrackParams().setSdkVersion("1.0.7.42");
        getTrackParams().setSdkName("com.alibaba.android.halo:global-trade-cart-sdk");
        // An existing page type is kept. Otherwise the page name from page info is used, or an
        // empty string when there is no page info.
        if (TextUtils.isEmpty(getTrackParams().getPageType())) {
            // This local shadows the pageName field and is read from page info, not from the
            // constructor argument.
            String pageName = getPageInfo() != null ? getPageInfo().getPageName() : "";
            getTrackParams().setPageType(pageName);
        }
        getTrackParams().setBizCode("cart");
        getTrackParams().setChannel("TAOBAO_TW");
    }

    public void refresh() {
        // The cast assumes the engine is a MiniCartController. reloadCached does nothing when no
        // cart JSON is cached yet.
        MiniCartController controller = (MiniCartController) getEngine();
        controller.reloadCached();
    }

    public void checkReady() {
        boolean ready = this.ready;
    }

    @Override
    public void setRenderer(ComponentEvent componentEvent) {
        super.setRenderer(componentEvent);
    }

    @Override
    public void notifyRenderSuccess() {
        // Render notifications go only to the delegate; the base implementation is not called.
        delegate.notifyRenderSuccess();
    }

    @Override
    public void notifyRenderEnd() {
        delegate.notifyRenderEnd();
    }

    /**
     * When bound, the service's binder is cast to WorkbenchBinder and a workbench is started with
     * this SDK under the stored page name.
     */
    public ServiceConnection wbConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            WorkbenchService.WorkbenchBinder binder = (WorkbenchService.WorkbenchBinder) service;
            binder.startWorkbench(pageName, MiniCartSdk.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public CartSdk getDelegate() {
        return delegate;
    }

    public void reloadCart() {
        // Unlike refresh(), this sends a new cart query instead of reusing cached JSON.
        MiniCartController controller = (MiniCartController) getEngine();
        controller.loadCart();
    }
}
