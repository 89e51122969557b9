/*
 * Checkout screen reached through the "/trade/checkout" route. onCreate inflates the binding, lets
 * the router inject buyParams, and wires the views. It then obtains CheckoutViewModel and starts
 * checkout with those params. Three LiveData streams drive the screen: state swaps the error page
 * and floor container, tipVisible shows a parameter-error toast, and loading shows or hides a
 * dialog. An AtomicBoolean pairs each dialog show with one dismissal, and dismissal is delayed 500
 * ms. A scroll listener sums each gesture's vertical distance and reports it when scrolling stops.
 */
package com.taobao.global.trade.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.floorcontainer.widget.FloorContainerView;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.dialog.LoadingDialogFragment;
import com.tmall.falsework.ui.widget.ErrorPageView;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.ui.binding.TaiwanBuyBinding;
import app.page.TrackedActivity;
import g.r.j.i0.a.checkout.CheckoutState;
import g.r.j.i0.a.checkout.CheckoutViewModel;
import app.checkout.tracking.TrackingHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import payment.loading.LoadingView;
import app.ui.helper.ToastHelper;
import ui.widget.menu.MenuInteractionListener;

import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "/trade/checkout")
public class TMGBuyActivity extends TrackedActivity implements LoadingView {
    @Autowired
    public String buyParams;
    public CheckoutViewModel viewModel;

    public TaiwanBuyBinding binding;
    public FloorContainerView floorContainer;
    public ErrorPageView errorPageView;
    public LoadingDialogFragment loadingDialog;
    public AtomicBoolean loadingShowing = new AtomicBoolean();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // viewModel is assigned during onCreate, so results arriving later are forwarded to it for
        // handling.
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TaiwanBuyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must precede observeViewModel, because startCheckout reads buyParams.
        ARouter.getInstance().inject(this);
        initViews();
        // Runs after initViews because the observers use errorPageView and floorContainer assigned
        // there.
        observeViewModel();
    }

    public final void initViews() {
        floorContainer = binding.floorContainer;
        errorPageView = binding.errorPage;
        // The lambda reads viewModel at click time, so it is fine that viewModel is assigned later
        // in observeViewModel.
        errorPageView.setRefreshListener(v -> viewModel.refreshHelper());
        initToolBar();
        initScrollTracking();
    }

    public final void initScrollTracking() {
        binding.floorContainer.getRecyclerView().setContentDescription("shipping|floorContainer");
        binding.floorContainer.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 0 is SCROLL_STATE_IDLE, so offsets reported before any state change are not counted.
            public int lastScrollState = 0;
            public int scrollDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only dy values seen while dragging or settling are added. For example, a 120 px
                // drag followed by a 300 px fling accumulates 420.
                switch (lastScrollState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        scrollDistance += dy;

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastScrollState = newState;
                // On returning to idle, the accumulated total is reported under the page key and
                // reset, so each report covers one gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    TrackingHelper.getInstance().reportCode("shipping|floorContainer", scrollDistance);
                    scrollDistance = 0;
                }
            }
        });
    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(CheckoutViewModel.class);
        viewModel.startCheckout(this, binding.floorContainer, buyParams, getPageName(), getSpmB(), getIntent());
        viewModel.getState().observe(this, (Observer<CheckoutState>) state -> {
            // An empty message shows the plain error page, and a non-empty one also sets it as the
            // title.
            if (state.getErrorShown()) {
                String message = state.getMessage();
                if (TextUtils.isEmpty(message)) {
                    showErrorPage();
                } else {
                    showErrorPageWithTitle(message);
                }
            } else {
                showContent();
            }
        });
        viewModel.getTipVisible().observe(this, visible -> {
            // The null check avoids unboxing a null Boolean.
            if (visible != null && visible) {
                ToastHelper.showErrorRes(this, R.string.buy_param_error);
            }
        });
        viewModel.getLoading().observe(this, loading -> {
            // A false or null loading value both lead to a delayed dismissal.
            if (loading != null && loading) {
                showLoadingDialog();
            } else {
                dismissLoadingDelayed();
            }
        });
    }

    public final void showContent() {
        errorPageView.setVisibility(View.GONE);
        floorContainer.setVisibility(View.VISIBLE);
    }

    public void showErrorPage() {
        errorPageView.setVisibility(View.VISIBLE);
        floorContainer.setVisibility(View.GONE);
    }

    public void showErrorPageWithTitle(String title) {
        showErrorPage();
        // An empty title keeps whatever title the error page already shows.
        if (!TextUtils.isEmpty(title)) {
            errorPageView.setTitle(title);
        }
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void hideLoadingView() {
        dismissLoadingDelayed();
    }

    public void showLoadingDialog() {
        // Created lazily on first use and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogFragment();
        }
        // Repeated show calls display the dialog only once until a dismissal resets the flag.
        if (loadingShowing.compareAndSet(false, true)) {
            loadingDialog.safeShow(this, getPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page's spm to the view model each time the screen comes back to the
        // foreground.
        viewModel.trackClick(this, getSpm());
    }

    public void dismissLoadingDelayed() {
        // A Handler created with no arguments posts to the current thread's looper. The LiveData
        // observers call this on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is only true after showLoadingDialog has created loadingDialog, so it
                // is non-null here. The flag is reset so that the next show can display it again.
                if (loadingShowing.compareAndSet(true, false)) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        }, 500);
    }

    public void initToolBar() {
        NavToolbar.Builder builder = new NavToolbar.Builder();
        builder.setListener(new MenuInteractionListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return false;
            }

            @Override
            public boolean onItemPressed(View itemView) {
                // Pressing the toolbar's navigation item closes the checkout screen. The other
                // callbacks return false and leave those events unhandled.
                finish();
                return true;
            }

            @Override
            public boolean onItemReleased(View itemView) {
                return false;
            }
        });
        builder.setHideCustomItems(true);
        NavToolbar navToolBar = builder.findToolbar(this, R.id.toolbar);
        navToolBar.setTitle(getResources().getString(R.string.buy_page_title));
    }


    @Override
    public String getPageName() {
        // The same "shipping" key also prefixes the scroll-tracking content description and the
        // report.
        return "shipping";
    }


    @Override
    public String getSpmB() {
        return "shipping";
    }
}
