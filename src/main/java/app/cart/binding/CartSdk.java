/*
 * Drives the cart page on top of the Halo base SDK. The constructor installs a CartDataManager as
 * the engine. setCartView must run before the page works, because it sets tracking info, registers
 * the BundleLine factory and the event-to-action subscribers, and then starts the first data load.
 * setupFloorContainer parses an Mtop response into a paged source and sets it on the floor
 * container. A bottom sheet hosts a mini cart whose presenter and controller are created fresh
 * each time it opens, and float tips show as a snackbar or a warning dialog.
 */
package app.cart.binding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.cart.data.CartDataManager;
import com.alibaba.android.halo.global.trade.cart.data.CartListInitDataSource;
import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;
import com.alibaba.android.halo.global.trade.common.holder.BundleLine;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.alibaba.android.halo.global.trade.minicart.data.MiniCartParam;
import com.alibaba.global.floorcontainer.vm.PagedFloorContainerViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.util.TrackParams;
import com.taobao.tmoversea.android.R;

import app.cart.action.CheckoutAction;
import app.cart.action.ItemTitleAction;
import app.cart.action.MoveToWishlistAction;
import app.cart.action.QuantityAction;
import app.cart.action.SelectItemAction;
import app.cart.action.ShopPopupAction;
import app.cart.action.ToggleSelectAction;
import app.cart.action.VoucherApplyAction;
import app.cart.action.WishlistAction;
import app.trade.flag.BooleanHolder;
import app.cart.ultron.response.CartResponseParser;
import app.cart.trace.CartTrackUtils;
import app.core.commerce.halo.global.trade.minicart.MiniCartSdk;
import app.core.commerce.halo.global.trade.minicart.data.MiniCartController;
import app.trade.action.OpenUrlAction;
import app.trade.ui.TradeUiHelper;
import app.core.commerce.halo.global.trade.common.widget.dialog.WarningDialogBuilder;
import app.widget.sheet.BottomDialog;
import app.event.ComponentEvent;
import org.greenrobot.eventbus.EventBus;
import app.databinding.source.PagedSource;
import skin.support.content.res.SkinCompatResources;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class CartSdk extends HaloBaseSDK {
    /**
     * The mini cart sheet. It is null until showMiniCartDialog runs and is replaced on each call,
     * which is why dismissDialogIfShowing checks it for null.
     */
    public BottomDialog dialog;
    /**
     * Presenter for the floor container inside the sheet, replaced by every initMiniCartContainer
     * call.
     */
    public MiniCartSdk floorPresenter;
    /**
     * Page callbacks, which stay null until setCartView. buildBatchManageMenu and
     * refreshCartHeader do nothing while it is null.
     */
    public CartView cartView;

    /**
     * Static, so one listener is shared by every instance of this class and its subclasses. It is
     * read through getCallback2.
     */
    public static BusinessListener callback2;


    public CartSdk(Context context, FloorContainerView floorContainer) {
        super(context, floorContainer);
        // loadCartData and reloadCart cast the engine back to CartDataManager, so a subclass that
        // swaps the engine must keep that type.
        setEngine(new CartDataManager(this));
    }

    public void postLoadingEvent(Boolean aBoolean) {
        // Wraps the flag in a BooleanHolder and posts it on the default EventBus for any
        // subscriber to that type.
        EventBus.getDefault().post(new BooleanHolder(aBoolean));
    }

    /**
     * This and the two static getters below are what the sheet's dismiss listener in
     * showMiniCartDialog calls.
     */
    public static void handleDialogDismiss(CartSdk cartSdk) {
        cartSdk.trackPopupClose();
    }

    public static MiniCartSdk getFloorPresenter(CartSdk cartSdk) {
        return cartSdk.floorPresenter;
    }

    public static BottomDialog getDialog(CartSdk cartSdk) {
        return cartSdk.dialog;
    }

    public static BusinessListener getCallback2() {
        return callback2;
    }

    public void buildBatchManageMenu(CartManagerViewModel cartManagerViewModel) {
        if (getCartView() == null) {
            return;
        }
        getCartView().buildBatchManageMenu(cartManagerViewModel);
    }

    /**
     * Sends a click event for closing the sheet, tagged type splitCheckout. trackPopupOpen sends
     * the matching exposure event when the sheet opens.
     */
    public final void trackPopupClose() {
        TrackParams params = new TrackParams();
        params.put("spm", "a2w01.cart.popup.close");
        params.put("type", "splitCheckout");
        CartTrackUtils.sendClick("/a2w01.cart.popup.close", params, "");
    }

    public final void trackPopupOpen() {
        TrackParams params = new TrackParams();
        params.put("spm", "a2w01.cart.popup");
        params.put("type", "splitCheckout");
        CartTrackUtils.sendExposure("/a2w01.cart.popup", params);
    }

    public MiniCartSdk createFloorPresenter(Context context, FloorContainerView floorContainerView){
        return new MiniCartSdk(context, floorContainerView, this);
    }

    public CartView getCartView() {
        if (cartView != null) {
            return cartView;
        }
        return null;
    }

    /**
     * The order matters: tracking info, the factory and the subscribers are all in place before
     * loadCartData starts the load. Every call runs all four steps again, including a new load.
     */
    public void setCartView(CartView cartView) {
        this.cartView = cartView;
        initSdkInfo();
        registerBundles();
        registerSubscribers();
        loadCartData();
    }

    /**
     * Pairs each event name with a new action instance. itemDelete and managementDelete use two
     * different DeleteAction classes from separate packages.
     */
    public void registerSubscribers() {
        subscribe("cartSelect", new SelectItemAction());
        subscribe("skuSelect", new ItemTitleAction());
        subscribe("changeQuantitySubscriber", new QuantityAction());
        subscribe("openUrl", new OpenUrlAction());
        subscribe("promotionShow", new ShopPopupAction());
        subscribe("itemDelete", new app.trade.action.DeleteAction());
        subscribe("addWishList", new WishlistAction());
        subscribe("voucherApply", new VoucherApplyAction());
        subscribe("managementDelete", new app.cart.action.DeleteAction());
        subscribe("managementSelectAll", new ToggleSelectAction());
        subscribe("managementWishList", new MoveToWishlistAction());
        subscribe("submit", new CheckoutAction());
    }

     public void registerBundles() {
         registerFactory(BundleLine.FACTORY);
     }

    public final void loadCartData() {
        ((CartDataManager) getEngine()).legacyRefresh();
    }

    /**
     * Writes a fixed SDK name, version, biz code and channel into the shared track params on every
     * call.
     */
    public final void initSdkInfo() {
        getTrackParams().setSdkVersion("1.0.7.42");
        getTrackParams().setSdkName("com.alibaba.android.halo:global-trade-cart-sdk");
        // Keeps a page type that is already set. Otherwise it uses the page info's name, or ""
        // when there is no page info.
        if (TextUtils.isEmpty(getTrackParams().getPageType())) {
            getTrackParams().setPageType(getPageInfo() != null ? getPageInfo().getPageName() : "");
        }
        getTrackParams().setBizCode("cart");
        getTrackParams().setChannel("TAOBAO_TW");
    }

    public void refreshCartPage() {
        getCartView().refreshPage();
    }

    public void refreshCartHeader(ActionBarViewModel actionBarViewModel) {
        if (getCartView() != null) {
            getCartView().refreshPageHeader(actionBarViewModel);
        }
    }

    /**
     * Loads through loadCartData with a null first argument and FALSE, unlike loadCartData here,
     * which calls legacyRefresh.
     */
    public void reloadCart() {
        ((CartDataManager) getEngine()).loadCartData(null, Boolean.FALSE);
    }

    /**
     * Each call builds a new parser and a new PagedFloorContainerViewModel and sets that model on
     * the floor container.
     */
    public void setupFloorContainer(MtopResponse response, CartListInitDataSource dataSource) {
        CartResponseParser parser = new CartResponseParser(dataSource);
        PagedSource pagedSource = parser.parseResponse(this, response);
        PagedFloorContainerViewModel viewModel = new PagedFloorContainerViewModel(pagedSource);
        getFloorContainer().setViewModel(viewModel);
    }

    public void showDialog(){

    }

    /**
     * Does nothing when no sheet has been built yet or when it is already hidden.
     */
    public void dismissDialogIfShowing(){
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the mini cart sheet with the split-checkout string resource as its title.
     */
    public void showSplitCheckout(MiniCartParam param) {
        showMiniCartDialog(getContext().getString(R.string.minicart_split_checkout_title), param);
    }

    /**
     * getContext is cast to Activity for the builder, so a non-Activity context throws
     * ClassCastException. The sheet is tracked and shown before initMiniCartContainer adds its
     * content.
     */
    public void showMiniCartDialog(String title, MiniCartParam param) {
        BottomDialog.Builder builder = new BottomDialog.Builder((Activity) getContext());
        builder.setShowClose(Boolean.TRUE);
        builder.setTitle(title);
        dialog = builder.build();
        trackPopupOpen();
        dialog.show();
        // On dismiss, the listener forwards to the sheet's own onDismiss, lets the presenter run
        // checkReady and records the close. It reads both fields at dismiss time, so it sees
        // whichever sheet and presenter were created last.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDialog(CartSdk.this).onDismiss(dialog);
                getFloorPresenter(CartSdk.this).checkReady();
                CartSdk.handleDialogDismiss(CartSdk.this);
            }
        });
        initMiniCartContainer(param, false);
    }

    /**
     * Each call inflates a new container and creates a new presenter and controller for it.
     * isRetain true calls refresh, false calls reloadCart.
     */
    public final void initMiniCartContainer(MiniCartParam param, boolean isRetain) {
        // Inflated without a parent, then added to the sheet filling both width and height.
        // floor_container is looked up through the sheet's container only after the view is added.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.mincart_container, null, false);
        dialog.addViewWithParams(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        floorPresenter = createFloorPresenter(getContext(), (FloorContainerView) dialog.getContainer().findViewById(R.id.floor_container));
        // The controller gets the param and is attached as the presenter's engine, with a
        // renderer, before the refresh or reload at the end starts.
        MiniCartController engine = new MiniCartController(floorPresenter);
        engine.setParam(param);
        floorPresenter.setEngine(engine);
        floorPresenter.setRenderer(new ComponentEvent() {
        });
        if (isRetain) {
            floorPresenter.refresh();
        } else {
            floorPresenter.reloadCart();
        }
    }

    /**
     * Shows only the last tip. A null tip or null context shows nothing, and any exception is
     * printed and swallowed.
     */
    public void showFloatTips(FloatTipsViewModel vm) {
        try {
            FloatTipsViewModel.Tip tip = vm.getLastTip();
            if (tip != null && getContext() != null) {

                boolean isStringBlank = TextUtils.isEmpty(tip.msg);
                TradeUiHelper.SnackbarAction action = null;

                // With a message, a snackbar appears on the floor container. It gets an action
                // button only when both button text and a warning dialog are present, and tapping
                // the button opens that dialog. Without a message, only the dialog is shown, if
                // there is one.
                if (!isStringBlank) {
                    if (!TextUtils.isEmpty(tip.buttonText) && tip.dialog != null) {
                        FloatTipsViewModel.WarningDialog warningDialog = tip.dialog;
                        String bizType = vm.getBizType();
                        String actionText = tip.buttonText;
                        View.OnClickListener actionListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (warningDialog != null) {
                                    WarningDialogBuilder dialogBuilder = new WarningDialogBuilder(getContext(), null, warningDialog);
                                    dialogBuilder.show();

                                    Map<String, String> fields = new HashMap<>();
                                    fields.put("FloatTipType", bizType);
                                }
                            }
                        };
                        SkinCompatResources.getInstance();
                        // The color comes from the skin-aware resources, so the button follows the
                        // active skin's accent color.
                        int actionColor = SkinCompatResources.getColor(getContext(), R.color.halo_trade_accent_color);
                        action = new TradeUiHelper.SnackbarAction(actionText, actionListener, actionColor);
                    }
                    TradeUiHelper.showSnackbar(getFloorContainer(), tip.msg, action);
                } else {
                    FloatTipsViewModel.WarningDialog warningDialog = tip.dialog;
                    if (warningDialog != null) {
                        Context context = getContext();
                        WarningDialogBuilder dialogBuilder = new WarningDialogBuilder(context, null, warningDialog);
                        dialogBuilder.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
