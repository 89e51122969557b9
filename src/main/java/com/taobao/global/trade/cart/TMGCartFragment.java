/*
 * Shows the shopping cart through a CartFloorContainer (mSDK), which is created by init the first
 * time the fragment is visible, either on resume or when it is unhidden. The fragment is passed to
 * that container as its CartView, and refreshPageHeader, buildBatchManageMenu, showError and
 * refreshPage update the toolbar title, the edit/done button, the batch and sticky bottom bars,
 * and the error page. A local "globalCartAdd" receiver and a login receiver are registered in
 * onCreateView and unregistered in onDestroy. onDestroy also destroys the container. The
 * isBatchEditStatus flag is shared by the editor click, the batch-menu build and the reset paths.
 */
package com.taobao.global.trade.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.halo.base.config.HaloConfig;
import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.alibaba.global.util.TrackParams;
import com.taobao.android.searchbaseframe.uikit.syncscroll.NestedCoordinatorLayout;
import com.taobao.global.trade.cart.holder.WishListGroupViewHolder;
import com.taobao.global.trade.cart.manager.FloorLinearManager;
import com.taobao.global.uiskeleton.BaseFragment;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;
import com.tmall.falsework.ui.dialog.LoadingDialogFragment;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.cart.CartFloorContainer;
import app.cart.binding.CartView;
import app.cart.split.SplitCartFloor;
import app.cart.trace.CartTrackUtils;
import app.cart.trace.CartTrackerFactory;
import app.cart.util.AssetReader;
import app.maintab.tab.PageNameProvider;
import app.ui.helper.KeyboardResizer;
import app.ui.helper.UiUtils2;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import g.r.j.cart.CartNotifier;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class TMGCartFragment extends BaseFragment implements CartView, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, PageNameProvider {

    /**
     * Labels for the editor button. renderBatchManage copies them from the cart manager model only
     * when both are non-empty, so they stay null until then.
     */
    public String manageEditText;
    public String manageDoneText;

    public TextView mTitle;
    public TextView mEditor;
    public ErrorPageView containerError;
    public NestedCoordinatorLayout mBodyLayout;
    public FloorContainerView mFloorContainerView;
    public ViewGroup mStickBottomLayout;
    public ViewGroup mBottomBatchLayout;
    public NavToolbar mToolbar;
    public LoadingDialogFragment mLoadingDialog;
    /**
     * Null until init and again after onDestroy; the null checks in onResume and onHiddenChanged
     * make init run once per instance.
     */
    public CartFloorContainer mSDK;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * True while batch edit is on. It is flipped by toggleBottomBatchBar, cleared by
     * resetBatchManage, and read by buildBatchManageMenu to choose which bottom bar is visible.
     */
    public boolean isBatchEditStatus = false;
    /**
     * Set only by setIsSingleActivity. It makes init show a loading dialog and keeps the toolbar's
     * navigation icon in refreshPageHeader.
     */
    public boolean isSingleActivity = false;

    /**
     * Reloads only on the "globalCartAdd" action (an order placed from checkout sends it too) and
     * closes the check-out-by-shop sheet, whose lines it no longer shows. It does nothing until init
     * has created mSDK.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("globalCartAdd".equals(intent.getAction())) {
                if (mSDK != null) {
                    mSDK.reloadCart();
                    mSDK.dismissDialogIfShowing();
                }
            }
        }
    };

    public BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Enum valueOf throws IllegalArgumentException for any action string that names no
            // LoginAction constant. Logout and login success are handled, and other constants are
            // ignored.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == LoginAction.NOTIFY_LOGOUT) {
                showLogoutState();
                // The SplitCartFloor service is told about logout and login alongside the page's
                // own update.
                ServiceHub.getService(SplitCartFloor.class).onLogout(getContext());
            } else if (action == LoginAction.NOTIFY_LOGIN_SUCCESS) {
                if (mSDK != null) {
                    mSDK.refreshCartSilently(false);
                }
                ServiceHub.getService(SplitCartFloor.class).onLogin(getContext());
            }
        }

        // Hides and empties the cart body and sticky bar, leaves batch mode and restores the
        // default title. It then turns the error page into a sign-in prompt whose button refreshes
        // the cart.
        public final void showLogoutState() {
            if (mBodyLayout != null && mStickBottomLayout != null) {
                mBodyLayout.setVisibility(View.GONE);
                mStickBottomLayout.setVisibility(View.GONE);
                mStickBottomLayout.removeAllViews();
                resetBatchManage();
                mTitle.setText(R.string.shopping_cart_toolbar_title);
            }
            if (containerError != null) {
                containerError.setTitle(getContext().getResources().getString(R.string.aliuser_tb_login_exception));
                containerError.setRefreshText(getResources().getString(R.string.aliuser_sign_in_title));
                containerError.setRefreshListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSDK.refreshCartSilently(true);
                    }
                });
                containerError.setVisibility(View.VISIBLE);
            }
        }


    };

    /**
     * Undoes showError: the error page is hidden and the cart body shown again.
     */
    @Override
    public void refreshPage() {
        containerError.setVisibility(View.GONE);
        mBodyLayout.setVisibility(View.VISIBLE);
    }

    public void setIsSingleActivity() {
        this.isSingleActivity = true;
    }

    /**
     * Returns the toolbar from onCreateView, or the one refreshPageHeader last looked up through
     * NavToolbar.Builder.
     */
    public NavToolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_cart, container, false);
        mToolbar = rootView.findViewById(R.id.container_shipping_toolbar);
        mBodyLayout = rootView.findViewById(R.id.layout_cart_body);
        mFloorContainerView = rootView.findViewById(R.id.floor_container);
        mStickBottomLayout = rootView.findViewById(R.id.container_cart_stick_bottom);
        mBottomBatchLayout = rootView.findViewById(R.id.container_cart_batch_bottom);
        // The floor container's RecyclerView gets its layout manager here, before init hands the
        // view to CartFloorContainer.
        mFloorContainerView.getRecyclerView().setLayoutManager(new FloorLinearManager(getContext()));
        mTitle = rootView.findViewById(R.id.toolbar_title);
        mEditor = rootView.findViewById(R.id.toolbar_editor);
        containerError = rootView.findViewById(R.id.container_error);
        UiUtils2.applyThemeColors(mFloorContainerView);
        mEditor.setOnClickListener(this);
        mEditor.setContentDescription("navToolBar|editor");
        // The body is padded below the overlaid toolbar again whenever the toolbar's height changes (it has none
        // before its first layout).
        mToolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a height change counts, so moves at the same height are ignored. For example, 0
            // growing to 144 pixels triggers it. The post runs the padding update after the
            // current layout pass.
            if (bottom - top != oldBottom - oldTop) v.post(this::initContainerHeight);
        });
        // Registration is paired with unregisterBroadcastReceiver in onDestroy.
        registerBroadcastReceiver();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_editor) {
            // Toggle first, so postLoadingEvent and the tracking branch both see the new state. A
            // false flag here means the user just tapped "done".
            toggleBottomBatchBar();
            // The container receives the new state, true when edit mode was just entered.
            mSDK.postLoadingEvent(isBatchEditStatus);
            try {
                if (!isBatchEditStatus) {
                    CartTrackerFactory.create().clickCompete("navToolBar|complete");
                } else {
                    CartTrackerFactory.create().clickEdit("navToolBar|editor");
                }
            } catch (Exception e) {
                Log.e("cart_track", e.getMessage());
            }
        }
    }

    /**
     * Flips the flag and the editor label; only entering edit mode tracks the batch-bar prompt.
     * Showing the matching bottom bar is left to buildBatchManageMenu.
     */
    private void toggleBottomBatchBar() {
        if (isBatchEditStatus) {
            isBatchEditStatus = false;
            mEditor.setText(manageEditText);
        } else {
            isBatchEditStatus = true;
            mEditor.setText(manageDoneText);
            CartTrackerFactory.create().showBatchBarPrompt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden is initialised later, in onHiddenChanged(false).
        if (!isHidden()) {
            if (mSDK == null) {
                init();
                initContainerHeight();
            }
            CartTrackerFactory.create().trackCartExposure();
        }
        // The keyboard resizer is applied again on every resume, hidden or not.
        KeyboardResizer.assistActivity(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before onCreateView the views are null, and init needs mFloorContainerView.
        if (mBodyLayout == null) {
            return;
        }
        if (!hidden && mSDK == null) {
            init();
            initContainerHeight();
        }
    }

    private void registerBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter("globalCartAdd");
        localBroadcastManager.registerReceiver(receiver, filter);
        LoginBroadcastHelper.registerLoginReceiver(getContext(), loginReceiver);
    }

    private void unregisterBroadcastReceiver() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        LoginBroadcastHelper.unregisterLoginReceiver(getContext(), loginReceiver);
    }

    // Keeps the cart body below the overlaid toolbar.
    public void initContainerHeight() {
        if (mToolbar != null) {
            // Before the toolbar's first layout its height is 0, so the padding starts at 0 and is
            // corrected by the layout listener.
            int height = mToolbar.getHeight();
            mBodyLayout.setPadding(0, height, 0, 0);
        }
    }

    public String getTradeBizName() {
        return "TWCart";
    }

    public void showLoading() {
        // One dialog is reused while shown; hideLoading drops it, so the next call creates a fresh
        // one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialogFragment();
        }
        mLoadingDialog.safeShow(getActivity(), "CartLoadingDialog");
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            // dismissAllowingStateLoss lets the dialog close even if the activity has already
            // saved its state.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void showError(String code, String message) {
        mBodyLayout.setVisibility(View.GONE);

        // A cancelled login gets the sign-in prompt; any other code shows the server message. Both
        // buttons refresh the cart.
        if ("ANDROID_SYS_LOGIN_CANCEL".equals(code)) {
            containerError.setTitle(getContext().getResources().getString(R.string.aliuser_tb_login_exception));
            containerError.setRefreshText(getResources().getString(R.string.aliuser_sign_in_title));
            containerError.setRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSDK.refreshCartSilently(true);
                }
            });
        } else {
            containerError.setTitle(message);
            containerError.setRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSDK.refreshCartSilently(true);
                }
            });
        }

        containerError.setVisibility(View.VISIBLE);
    }

    public void close() {

    }

    @Override
    public void refreshPageHeader(ActionBarViewModel headerViewModel) {
        // The count is appended in parentheses only when positive. For example, title "Cart" with
        // count 3 gives "Cart(3)", and with count 0 just "Cart". A null model only resets the
        // title, skipping the count save and tracking.
        StringBuilder sb = new StringBuilder();
        if (headerViewModel == null) {
            mTitle.setText(R.string.shopping_cart_toolbar_title);
            return;
        }
        String title = headerViewModel.getTitle();
        int gCartCount = headerViewModel.getCount();
        // The count is saved even when the title is empty.
        CartNotifier.saveCartCount(getContext(), gCartCount);
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
            if (gCartCount > 0) {
                sb.append("(");
                sb.append(gCartCount);
                sb.append(")");
            }
            NavToolbar.Builder builder = new NavToolbar.Builder();
            builder.setHideCustomItems(true);
            // mToolbar is replaced by the builder's lookup with custom items hidden. Outside
            // single-activity mode the navigation icon is removed; otherwise the activity's arrow
            // stays.
            mToolbar = builder.findToolbarInView(getView(), R.id.container_shipping_toolbar);
            if (!isSingleActivity) {
                mToolbar.setCustomNavigationIcon(NavToolbar.NavIcon.NONE);
            }
            mTitle.setText(sb.toString());
        } else {
            mTitle.setText(R.string.shopping_cart_toolbar_title);
        }
        // The body padding is re-applied with the toolbar's current height after the title update.
        initContainerHeight();
        // Tracking errors are caught and logged so they cannot interrupt the header update.
        try {
            TrackParams trackParams = new TrackParams();
            trackParams.put("device", "native_app");
            trackParams.put("content", "edit");
            trackParams.put("spm", CartTrackUtils.joinSpm("a2w01.cart", "action_bar", "edit"));
            CartTrackUtils.sendExposure("/a2w01.cart.Globalprompt", trackParams);
        } catch (Exception e) {
            Log.e("__cart_tracker_", e.getMessage());
        }
    }

    @Override
    public void buildBatchManageMenu(CartManagerViewModel cartManagerViewModel) {
        if (cartManagerViewModel == null) {
            resetBatchManage();
        } else {
            mEditor.setVisibility(View.VISIBLE);
            if (isBatchEditStatus) {
                mBottomBatchLayout.setVisibility(View.VISIBLE);
                mStickBottomLayout.setVisibility(View.GONE);
                renderBatchManage(cartManagerViewModel);
            } else {
                mBottomBatchLayout.setVisibility(View.GONE);
                mStickBottomLayout.setVisibility(View.VISIBLE);
                renderBatchManage(cartManagerViewModel);
            }
        }
    }

    /**
     * Clears the batch bar's views and the edit flag but leaves the editor label unchanged.
     */
    private void resetBatchManage() {
        if (mEditor != null) {
            mEditor.setVisibility(View.GONE);
        }
        isBatchEditStatus = false;
        mBottomBatchLayout.removeAllViews();
        mBottomBatchLayout.setVisibility(View.GONE);
    }

    /**
     * Sets the editor's label to match the current mode and makes it visible.
     */
    private void buildToolActionMenu() {
        if (mEditor != null) {
            mEditor.setTextColor(ContextCompat.getColor(getContext(), R.color.halo_trade_white));
            if (isBatchEditStatus) {
                mEditor.setText(manageDoneText);
            } else {
                mEditor.setText(manageEditText);
            }
            mEditor.setVisibility(View.VISIBLE);
        }
    }

    private void renderBatchManage(CartManagerViewModel manager) {
        if (manager == null) {
            return;
        }
        String editText = manager.getEditText();
        String doneText = manager.getDoneText();
        // If either text is empty, the earlier labels are kept and the editor is not redrawn.
        if (!TextUtils.isEmpty(editText) && !TextUtils.isEmpty(doneText)) {
            manageEditText = editText;
            manageDoneText = doneText;
            buildToolActionMenu();
        }
    }

    private void initHaloConfig() {
        // The bundled haloconfig.json asset is parsed with fastjson. The config is applied only
        // when mSDK exists, so init calls this right after constructing it.
        String confStr = AssetReader.readAsset(getContext(), "haloconfig.json");
        HaloConfig config = new HaloConfig(JSON.parseObject(confStr));
        if (mSDK != null) {
            mSDK.applyConfig(config);
        }
    }

    /**
     * The order matters: codes and config are set before setCartView and the factory, and the first
     * fetch runs last.
     */
    public void init() {
        mSDK = new CartFloorContainer(getContext(), mFloorContainerView, this);
        mSDK.setBizCode("TAOBAO_TW");
        mSDK.setScenarioCode("default");
        initHaloConfig();
        mSDK.setCartView(this);
        mSDK.registerFactory(WishListGroupViewHolder.wishListFactory);

        // In single-activity mode a loading dialog stays up until the first response arrives.
        if (isSingleActivity) {
            showLoading();
            // Both callbacks hide the dialog, so it closes on success and on error alike.
            mSDK.refreshCart(new AbsRequestCallback() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, Object baseOutDo, IDMContext errorInfo, Map<String, ?> extraData) {
                    hideLoading();
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object baseOutDo, boolean isCache, Map<String, ?> extraData) {

                    hideLoading();
                }
            }, false);
        } else {
            // The tab-hosted cart fetches without a loading dialog.
            mSDK.refreshCartSilently(false);
        }
    }

    @Override
    public void onRefresh() {
        if (mSDK != null) {
            mSDK.refreshCartSilently(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are removed before the container is destroyed and cleared.
        unregisterBroadcastReceiver();
        if (mSDK != null) {
            mSDK.destroy();
        }
        mSDK = null;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public Map<String, String> getTrackProperties() {
        // Tracking tags the cart page type as "maintab".
        HashMap<String, String> properties = new HashMap<>(1);
        properties.put("type", "maintab");
        return properties;
    }

    @Override
    public String getPageName() {
        return "cart";
    }
}
