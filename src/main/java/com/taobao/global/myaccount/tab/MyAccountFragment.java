/*
 * Drives an account tab screen: a collapsing header with user details, entry shortcuts and a
 * seller-center icon, above a list of body items. Data arrives through a view model shared at
 * activity scope. Its observers feed updateTemplate, updateLogisticCard and updateData, which
 * replace, insert or patch rows in bodyAdapter. Body items become view binders through
 * BodyProcessorDelegate, and the templates those binders need are gathered into templateItems and
 * prefetched through the operator. Login and avatar broadcasts, pull-to-refresh and a two-minute
 * throttle on resume or unhide decide when the view model reloads.
 */
package com.taobao.global.myaccount.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taobao.global.dinamic.ext.engine.PelriToController;
import com.taobao.global.dinamic.ext.engine.PelriToOperator;
import com.taobao.global.login.LoginManager;
import com.taobao.global.myaccount.tab.vo.BizActivityItem;
import com.taobao.global.myaccount.tab.vo.BodyItem;
import com.taobao.global.myaccount.tab.vo.PelriToItem;
import com.taobao.global.myaccount.tab.vo.LogisticsCardItem;
import com.taobao.global.myaccount.tab.vo.OrdersItem;
import com.taobao.global.myaccount.tab.vo.PageHeaderItem;
import com.taobao.global.myaccount.tab.vo.SectionInnerSeparatorItem;
import com.taobao.global.myaccount.tab.vo.SectionSeparatorItem;
import com.taobao.global.myaccount.tab.vo.SellerCenterItem;
import com.taobao.global.myaccount.tab.vo.ServiceItem;
import com.taobao.global.myaccount.tab.vo.UpdateData;
import com.taobao.global.uiskeleton.BaseFragment;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;
import com.tmall.falsework.interactor.Status;
import com.tmall.falsework.servicehub.ServiceHub;

import app.data.api.Result;
import app.platform.PlatformInfo;
import app.ui.helper.ToastHelper;
import app.ui.helper.UiUtils2;
import flatview.BinderResolver;
import flatview.FlatAdapter;
import flatview.ViewBinder;
import app.framework.flatview.impl.holder.ViewHolderFactory;
import flatview.json.JsonBinder;
import flatview.json.JsonViewHolder;
import app.flow.track.FlowTracker;
import app.flow.support.FlowListener;
import app.maintab.tab.PageNameProvider;
import app.account.binding.AccountFragmentBinding;
import g.r.j.t.viewmodel.MyAccountViewModel;
import g.r.j.t.viewmodel.adapter.HeaderAdapter;
import g.r.j.t.viewmodel.binder.ActivityBinder;
import g.r.j.t.viewmodel.binder.PelriToBinder;
import g.r.j.t.viewmodel.binder.EmptyCardBinder;
import g.r.j.t.viewmodel.binder.LogisticsBinder;
import g.r.j.t.viewmodel.binder.OrdersBinder;
import g.r.j.t.viewmodel.binder.PlaceholderBinder;
import g.r.j.t.viewmodel.binder.ServiceBinder;
import app.myaccount.tab.model.TabData;
import myaccount.tab.data.SellerCenterManager;
import app.myaccount.tab.view.BizActivityViewHolder;
import app.myaccount.tab.view.InnerSeparatorViewHolder;
import app.myaccount.tab.view.LogisticsCardViewHolder;
import app.myaccount.tab.view.OrdersViewHolder;
import app.myaccount.tab.view.SectionSeparatorViewHolder;
import app.myaccount.tab.view.ServiceViewHolder;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.image.options.ImageOptions;
import app.pipeline.result.FlowResult;
import app.pipeline.dx.template.DxTemplateInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountFragment extends BaseFragment implements PageNameProvider {

    /**
     * Id of the orders row; a logistics card with no existing row is inserted just after it.
     */
    public final static String KEY_ORDER = "myOrder";

    /**
     * 2 * 60 * 1000 = 120000 ms, compared in checkUpdate against differences of
     * SystemClock.elapsedRealtime.
     */
    public final static long UPDATE_INTERVAL = 2 * 60 * 1000L;

    /**
     * Elapsed-realtime timestamp of the last throttled refresh; only checkUpdate writes it.
     */
    public long lastRequestTime;

    public AccountFragmentBinding layout;

    /**
     * Set in initBody; its engine backs viewHolderFactory and it prefetches templates in
     * doUpdateTemplate.
     */
    public PelriToOperator operator;

    /**
     * The operator that already carries the template update listener.
     */
    private PelriToOperator listenedOperator;

    /**
     * TemplateRegistrar fills this as JSON binders are resolved, and doUpdateTemplate empties it
     * first, so it holds the templates of the current items for prefetching.
     */
    public ArrayList<DxTemplateInfo> templateItems = new ArrayList<>();

    public FlatAdapter<BodyItem> bodyAdapter;

    public HeaderAdapter headAdapter;

    /**
     * Reusable probe whose id is overwritten on each findBodyItemPosition call; no row is built
     * from it.
     */
    public BodyItem itemDetector = new BodyItem();

    public ViewHolderFactory viewHolderFactory;

    /**
     * onDestroy clears every callback and message pending on this handler.
     */
    public final Handler handler = new Handler();

    /**
     * Null until onCreateView runs, which is why checkUpdate and the login receiver test it.
     */
    public MyAccountViewModel viewModel;

    /**
     * Login success and logout both reload the view model with switchSource(false); other login
     * actions are ignored. LoginAction.valueOf throws IllegalArgumentException if the intent
     * action matches no constant.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginAction action = LoginAction.valueOf(intent.getAction());
            if (action == LoginAction.NOTIFY_LOGIN_SUCCESS || action == LoginAction.NOTIFY_LOGOUT) {
                if (viewModel != null) {
                    viewModel.switchSource(false);
                }
            }
        }
    };

    @Override
    public String getPageName() {
        return "appmine";
    }

    @Override
    public Map<String, String> getTrackProperties() {
        // Tags tracking with the login state; an empty or null user id counts as not logged in.
        Map<String, String> ret = new HashMap<>();
        if (TextUtils.isEmpty(Login.getUserId())) {
            ret.put("status", "notloggedin");
        } else {
            ret.put("status", "loggedin");
        }
        return ret;
    }

    /**
     * Replaces both avatar images when the avatar extra is non-empty; a missing or empty extra
     * leaves the current icon instead of falling back to the default.
     */
    public BroadcastReceiver profileReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("avatar");
            if (!TextUtils.isEmpty(url)) {
                setUserIcon(url);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both receivers registered here are unregistered in onDestroy, so the two places must
        // stay in step.
        LoginBroadcastHelper.registerLoginReceiver(getContext(), receiver);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(profileReciever, new IntentFilter("com.alibaba.global.profile.updateAvatar"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = AccountFragmentBinding.inflate(inflater);

        // Scoped to the activity, so every fragment of that activity gets the same view model
        // instance.
        viewModel = ViewModelProviders.of(getActivity()).get(MyAccountViewModel.class);

        // Header and body must be built before initData, because the observers it registers write
        // into headAdapter, bodyAdapter and the header views.
        initHeader();
        initBody();
        initData();
        return layout.getRoot();
    }

    private void initData() {
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // callbacks do not touch a layout binding whose view is gone.
        viewModel.accountData.observe(getViewLifecycleOwner(), this::updateTemplate);
        viewModel.logisticsData.observe(getViewLifecycleOwner(), this::updateLogisticCard);
        viewModel.updateData.observe(getViewLifecycleOwner(), this::updateData);

        // Seller info results go to updateSellerCenterData, which shows or hides both
        // seller-center icons.
        ServiceHub.getService(SellerCenterManager.class).observeSellerInfo(getViewLifecycleOwner(), result -> {
            updateSellerCenterData(result);
        });
    }

    /**
     * init header views and their listeners
     */
    private void initHeader() {
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0). Any
        // collapse gives a negative offset and turns it off, so the swipe moves the header
        // instead.
        layout.appBar.addOnOffsetChangedListener((layout, verticalOffset) -> {
            if (verticalOffset >= 0) {
                this.layout.refreshLayout.setEnabled(true);
            } else {
                this.layout.refreshLayout.setEnabled(false);
            }
        });
        // A manual refresh reloads the view model data and re-syncs seller info.
        layout.refreshLayout.setOnRefreshListener(() -> {
            viewModel.switchSource(false);
            ServiceHub.getService(SellerCenterManager.class).syncSellerInfo(false);
        });
        UiUtils2.applyThemeColors(layout.refreshLayout);
        layout.userBinding.userIcon.addFeature(new RoundFeature());
        layout.headerBinding.userIcon.addFeature(new RoundFeature());
        // On a failed avatar load the default drawable is shown in its place; the compact header
        // icon below does the same.
        layout.userBinding.userIcon.failListener((request) -> {
            layout.userBinding.userIcon.setImageResource(R.drawable.ic_user_default);
            return false;
        });
        layout.headerBinding.userIcon.failListener((request) -> {
            layout.headerBinding.userIcon.setImageResource(R.drawable.ic_user_default);
            return false;
        });
        // Both avatar areas log a click and open the profile page, but only for a logged-in user;
        // taps while logged out do nothing.
        layout.userBinding.userAction.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(Login.getUserId())) {
                String pageName = getPageName();
                String controlName = MessageTrackUtils.buildSpm(pageName, "pageHeader", "avatar");
                MessageTrackUtils.trackClick(pageName, "avatar", controlName);
                MessageTrackUtils.openUrl(v.getContext(), "/profile/home", controlName);
            }
        });
        layout.headerBinding.userAction.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(Login.getUserId())) {
                String pageName = getPageName();
                String controlName = MessageTrackUtils.buildSpm(pageName, "pageHeader", "avatar");
                MessageTrackUtils.trackClick(pageName, "avatar", controlName);
                MessageTrackUtils.openUrl(v.getContext(), "/profile/home", controlName);
            }
        });
        // The settings icon opens settings when logged in and otherwise starts login or
        // registration instead.
        layout.userBinding.settingIcon.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(Login.getUserId())) {
                String pageName = getPageName();
                String controlName = MessageTrackUtils.buildSpm(pageName, "pageHeader", "setting");
                MessageTrackUtils.trackClick(pageName, "setting", controlName);
                MessageTrackUtils.openUrl(v.getContext(), "/myaccount/setting", controlName);
            } else {
                LoginManager.loginOrRegister(true);
            }
        });
        layout.loginBinding.loginButton.setOnClickListener((v) -> {
            String pageName = getPageName();
            MessageTrackUtils.trackClick(pageName, "login", MessageTrackUtils.buildSpm(pageName, "pageHeader", "login"));
            LoginManager.loginOrRegister(true);
        });
        // Each background is stretched by the status bar height so it extends under the status
        // bar; for example, a 200 px background with a 60 px status bar becomes 260 px.
        int statusBarHeight =UiUtils2.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams params1 = layout.userBinding.background.getLayoutParams();
        params1.height = params1.height + statusBarHeight;
        layout.userBinding.background.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = layout.headerBinding.background.getLayoutParams();
        params2.height = params2.height + statusBarHeight;
        // The collapsed toolbar keeps the full height of the header background, status bar
        // included.
        layout.collapsingLayout.setMinimumHeight(params2.height);
        layout.headerBinding.background.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = layout.loginBinding.background.getLayoutParams();
        params3.height = params3.height + statusBarHeight;
        layout.loginBinding.background.setLayoutParams(params3);

        // Shows the compact header only once the expanded user info has scrolled under it.
        // Example: with status bar 60, user info container 400 and header background 160, offset 0
        // gives a distance of 300 and alpha 0, while offset -350 gives -50 and alpha 1. Alpha is
        // only ever 0 or 1, so the compact seller icon is clickable exactly when the compact
        // header is visible.
        layout.appBar.addOnOffsetChangedListener((layout, verticalOffset) -> {
            float alpha = 0;
            float distance = statusBarHeight + this.layout.userBinding.userinfoContainer.getHeight() + verticalOffset
                - this.layout.headerBinding.background.getHeight();
            if (distance >= 0) {
                alpha = 0f;
            } else {
                alpha = 1;
            }
            this.layout.headerBinding.rootView.setAlpha(alpha);
            this.layout.headerBinding.sellerCenterIcon.setClickable(alpha >= 0.9 ? true : false);
        });
        // For a logged-in user, the locally held seller info is shown at once, wrapped as a
        // successful result; a null value from getSellerInfo makes updateSellerCenterData hide the
        // icons.
        if (!TextUtils.isEmpty(Login.getUserId())) {
            updateSellerCenterData(new Result<>(Status.SUCCESS, ServiceHub.getService(SellerCenterManager.class).getSellerInfo(Login.getUserId()),
                ""));
        }

    }

    /**
     * init body
     */
    private void initBody() {
        // The operator is tied to the fragment lifecycle and registered with an empty tracker
        // list. It must exist before initViewHolderFactory, which reads its engine.
        operator = PelriToController.Companion.getInstanceLazy()
            .registerDXEngineWithEvents(getLifecycle(), "MyAccount", getPageName(), Arrays.asList(new FlowTracker[0]));

        initViewHolderFactory();
        // BodyProcessorDelegate turns each BodyItem into view binders and, through
        // TemplateRegistrar, collects JSON templates into templateItems.
        bodyAdapter = new FlatAdapter<>(viewHolderFactory, new BodyProcessorDelegate(this));
        layout.list.setLayoutManager(new LinearLayoutManager(getContext()));

        layout.list.setAdapter(bodyAdapter);

        // Header entries scroll horizontally, unlike the vertical body list.
        layout.userBinding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new HeaderAdapter();
        layout.userBinding.itemList.setAdapter(headAdapter);

    }

    private void initViewHolderFactory() {
        // Each registration pairs a holder factory with its view holder class; the JSON holder
        // serves template-driven binders.
        viewHolderFactory = new ViewHolderFactory(operator.getDinamicEngine());
        viewHolderFactory.register(JsonBinder.FACTORY, JsonViewHolder.class);

        viewHolderFactory.register(BizActivityViewHolder.CREATOR, BizActivityViewHolder.class);
        viewHolderFactory.register(LogisticsCardViewHolder.CREATOR, LogisticsCardViewHolder.class);
        viewHolderFactory.register(OrdersViewHolder.FACTORY, OrdersViewHolder.class);
        viewHolderFactory.register(InnerSeparatorViewHolder.FACTORY, InnerSeparatorViewHolder.class);
        viewHolderFactory.register(SectionSeparatorViewHolder.FACTORY, SectionSeparatorViewHolder.class);

        viewHolderFactory.register(ServiceViewHolder.FACTORY, ServiceViewHolder.class);
    }

    /**
     * Decides how much to reload when the screen becomes visible.
     */
    private void checkUpdate() {
        if (viewModel == null) {
            return;
        }
        // With no rows shown, a full load via switchSource(true) is requested and the throttle is
        // skipped, leaving lastRequestTime unchanged.
        if (bodyAdapter.isEmpty()) {
            viewModel.switchSource(true);
            return;
        }
        // Throttled partial refresh. With the last request at 100000 ms, a check at 190000 (gap
        // 90000) does nothing, while one at 220000 (gap 120000) refreshes, forces a seller sync
        // and stores 220000.
        long last = SystemClock.elapsedRealtime();
        if (last - lastRequestTime >= UPDATE_INTERVAL) {
            viewModel.refreshUpdate();
            ServiceHub.getService(SellerCenterManager.class).syncSellerInfo(true);
            lastRequestTime = last;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment neither refreshes nor resumes binders here; onHiddenChanged covers
        // that when it is shown.
        if (!isHidden()) {
            checkUpdate();
            if (bodyAdapter != null) {
                bodyAdapter.resumeBinders();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment runs the same update check as onResume. Binders resume when it is
        // shown and pause when it is hidden, and bodyAdapter stays null until onCreateView has
        // run.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkUpdate();
        }
        if (bodyAdapter != null) {
            if (!hidden) {
                bodyAdapter.resumeBinders();
            } else {
                bodyAdapter.pauseBinders();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Binders are paused only if the fragment is marked user-visible.
        if (getUserVisibleHint() && bodyAdapter != null) {
            bodyAdapter.pauseBinders();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        LoginBroadcastHelper.unregisterLoginReceiver(getContext(), receiver);

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(profileReciever);
    }

    public void setHeader(PageHeaderItem headerItem) {
        // Null or invalid headers are ignored, leaving the previous header in place.
        if (headerItem != null && headerItem.isValid()) {

            // The name is copied to all three header variants: the expanded user view, the compact
            // header and the login view.
            if (headerItem.data.userInfo != null) {
                setUserIcon(headerItem.data.userInfo.avatarUrl);
                layout.userBinding.userTitle.setText(headerItem.data.userInfo.name);
                layout.headerBinding.userTitle.setText(headerItem.data.userInfo.name);
                layout.loginBinding.userTitle.setText(headerItem.data.userInfo.name);
            }
            layout.headerBinding.background.setImageUrl(headerItem.data.backgroundHeaderImage);
            layout.userBinding.background.setImageUrl(headerItem.data.backgroundImage);
            layout.loginBinding.background.setImageUrl(headerItem.data.backgroundImage);
            // Logged in shows the user layout and hides the login prompt; logged out does the
            // reverse. Entry items are applied only when at least two are present; otherwise
            // headAdapter keeps its earlier items.
            if (!TextUtils.isEmpty(Login.getUserId())) {
                layout.userBinding.rootLayout.setVisibility(View.VISIBLE);
                layout.loginBinding.rootView.setVisibility(View.GONE);
                List<PageHeaderItem.EntryItem> items = headerItem.data.entryItemList;
                if (items != null && items.size() >= 2) {
                    headAdapter.withItems(headerItem.data.entryItemList);
                    headAdapter.notifyDataSetChanged();
                }
            } else {
                layout.loginBinding.rootView.setVisibility(View.VISIBLE);
                layout.userBinding.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies partial updates; a result with any status other than success changes nothing.
     */
    public void updateData(Result<UpdateData> serverResult) {
        if (serverResult.getStatus() == Status.SUCCESS) {
            if (serverResult.getData() != null && serverResult.getData().header != null) {
                setUserIcon(serverResult.getData().header.avatarUrl);
                layout.userBinding.userTitle.setText(serverResult.getData().header.userName);
                layout.headerBinding.userTitle.setText(serverResult.getData().header.userName);
                layout.loginBinding.userTitle.setText(serverResult.getData().header.userName);
                // Header entries are patched by fixed position: 0 wishlist, 1 followed stores (the
                // only one given a badge), 2 voucher, 3 history. These positions assume the entry
                // order set through setHeader.
                headAdapter.updateItem(0, false, serverResult.getData().header.wishlist);
                headAdapter.updateItem(1, serverResult.getData().header.followStoreBadge, serverResult.getData().header.followedStore);
                headAdapter.updateItem(2, false, serverResult.getData().header.voucher);
                headAdapter.updateItem(3, false, serverResult.getData().header.history);
                headAdapter.notifyDataSetChanged();
            }
            if (serverResult.getData() != null) {
                // Each body update is matched to a row by id and written into it through
                // bodyAdapter.updateItem.
                for (UpdateData.BodyUpdate bodyUpdate : serverResult.getData().body) {
                    int position = findBodyItemPosition(bodyUpdate.id);
                    bodyAdapter.updateItem(position, bodyUpdate.data);
                }
            }
        }
    }

    private void setUserIcon(String avatarUrl) {
        // An empty or null URL resets both avatars to the default drawable rather than keeping the
        // old image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            layout.userBinding.userIcon.setImageUrl(avatarUrl);
            layout.headerBinding.userIcon.setImageUrl(avatarUrl);
        } else {
            layout.userBinding.userIcon.setImageResource(R.drawable.ic_user_default);
            layout.headerBinding.userIcon.setImageResource(R.drawable.ic_user_default);

        }

    }

    private void updateSellerCenterData(Result<SellerCenterItem> data) {
        TUrlImageView iconText = layout.userBinding.sellerCenterIcon;
        TUrlImageView headerIcon = layout.headerBinding.sellerCenterIcon;
        // Missing data, a failed status or a null payload hides both icons. INVISIBLE keeps their
        // layout space, so nearby views do not shift.
        if (data == null || data.getStatus() != Status.SUCCESS || data.getData() == null) {
            iconText.setVisibility(View.INVISIBLE);
            headerIcon.setVisibility(View.INVISIBLE);
        } else {
            // Both icons load with caching and fade-in off and a border. The expanded icon uses
            // the head icon URL and the compact header uses the nav icon URL.
            ImageOptions options = new ImageOptions();
            options.setCacheEnabled(false);
            options.setFadeIn(false);
            options.setBorder(1, true);
            iconText.setImageUrl(data.getData().getHeadIconUrl(), options);
            headerIcon.setImageUrl(data.getData().getNavIconUrl(), options);

            // The listeners capture this result, so each call replaces them with ones bound to the
            // latest seller info. Sellers open the link as a URL; others have it parsed into a Uri
            // first, and the tracked event name follows the same split.
            iconText.setOnClickListener((view) -> {
                if (!TextUtils.isEmpty(Login.getUserId())) {

                    String pageName = getPageName();
                    String controlName = "";
                    String typeText = "";
                    if (data.getData().isSeller()) {
                        typeText = "sellercenter_click";
                        controlName = "sellerCenter";
                    } else {
                        typeText = "becomeseller_click";
                        controlName = "becomeSeller";
                    }
                    String controlNameSpm = MessageTrackUtils.buildSpm(pageName, "top", controlName);
                    MessageTrackUtils.trackClick(pageName, typeText, controlNameSpm);
                    if (data.getData().isSeller()) {
                        MessageTrackUtils.openUrl(view.getContext(), data.getData().getLink(), controlNameSpm);
                    } else {
                        MessageTrackUtils.openUri(view.getContext(), Uri.parse(data.getData().getLink()), controlNameSpm);
                    }

                }

            });

            headerIcon.setOnClickListener((view) -> {
                if (!TextUtils.isEmpty(Login.getUserId())) {
                    String typeText = "";
                    String pageName = getPageName();
                    String controlName = "";

                    if (data.getData().isSeller()) {
                        typeText = "sellercenter_click";
                        controlName = "sellerCenter";
                    } else {
                        typeText = "becomeseller_click";
                        controlName = "becomeSeller";
                    }
                    String controlNameSpm = MessageTrackUtils.buildSpm(pageName, "top", controlName);
                    MessageTrackUtils.trackClick(pageName, typeText, controlNameSpm);
                    // The compact header icon also logs a second "beSeller" click with the same
                    // control name.
                    MessageTrackUtils.trackClick(pageName, "beSeller", controlNameSpm);
                    if (data.getData().isSeller()) {
                        MessageTrackUtils.openUrl(view.getContext(), data.getData().getLink(), controlNameSpm);
                    } else {
                        MessageTrackUtils.openUri(view.getContext(), Uri.parse(data.getData().getLink()), controlNameSpm);
                    }
                }

            });
            // An exposure event is logged on every call that shows the icons, including repeated
            // syncs.
            if (data.getData().isShowIcon()) {

                String pageName = getPageName();
                String typeText = "";
                String controlName = "";

                if (data.getData().isSeller()) {
                    typeText = "sellercenter_expo";
                    controlName = "sellerCenter";
                } else {
                    typeText = "becomeseller_expo";
                    controlName = "becomeSeller";
                }
                String controlNameSpm = MessageTrackUtils.buildSpm(pageName, "top", controlName);
                MessageTrackUtils.trackExpose(getPageName(), typeText, controlNameSpm);
                iconText.setVisibility(View.VISIBLE);
                headerIcon.setVisibility(View.VISIBLE);
            } else {
                iconText.setVisibility(View.INVISIBLE);
                headerIcon.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Only successful results are applied. A card whose id already has a row replaces that row;
     * otherwise it is inserted right below the orders row, so orders at position 2 puts the card
     * at 3.
     */
    public void updateLogisticCard(Result<LogisticsCardItem> logisticCard) {
        if (logisticCard.getStatus() == Status.SUCCESS) {
            int position = findBodyItemPosition(logisticCard.getData().id);
            if (position >= 0) {
                bodyAdapter.replaceItem(position, logisticCard.getData());
            } else {
                position = findBodyItemPosition(KEY_ORDER);
                bodyAdapter.insert(position + 1, logisticCard.getData());
            }
        }
    }

    public void updateTemplate(Result<TabData> result) {
        // The refresh spinner is stopped for every status, including any the switch does not
        // handle.
        layout.refreshLayout.setRefreshing(false);
        switch (result.getStatus()) {
            case SUCCESS:
                doUpdateTemplate(result);
                break;
            // Cached data is shown only when the list is empty, so it never overwrites rows
            // already on screen.
            case CACHE:
                if (bodyAdapter.isEmpty()) {
                    doUpdateTemplate(result);
                }
                break;
            case ERROR:
                // Errors leave the current rows untouched and show the message as a toast.
                ToastHelper.showPlain(PlatformInfo.getContext(), result.getMessage());
                break;
        }
    }

    private void doUpdateTemplate(Result<TabData> result) {
        if (result == null) {
            return;
        }
        TabData tabData = result.getData();
        // Clearing first drops templates gathered for earlier items, so the prefetch below covers
        // only those collected for the new ones.
        templateItems.clear();
        setHeader(tabData.header);
        // New rows are shown from the top with the app bar expanded.
        bodyAdapter.setItems(tabData.bodyItems, true);
        layout.appBar.setExpanded(true);
        layout.list.scrollToPosition(0);

        // The update listener is attached once per operator instance; comparing with
        // listenedOperator keeps each reload from adding another listener. A successful template
        // update rebinds all rows.
        if (listenedOperator != operator) {
            listenedOperator = operator;
            operator.addUpdateListener(new FlowListener() {
                @Override
                public void notifyResult(boolean success, FlowResult result, List<? extends DxTemplateInfo> applied) {
                    if (success && bodyAdapter != null) {
                        bodyAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // Prefetches the templates collected for the current items.
        operator.prefetchTemplates(templateItems);
    }

    /**
     * Sets the shared probe's id and asks bodyAdapter for its index, so a match depends on how
     * BodyItem equality and indexOf treat the id. updateLogisticCard treats a negative result as
     * not found.
     */
    private int findBodyItemPosition(String id) {
        itemDetector.id = id;
        return bodyAdapter.indexOf(itemDetector);
    }

    /**
     * Maps each valid BodyItem to at most one binder by its concrete type and passes pageName to
     * the binders that track events. Invalid items and unlisted types yield an empty list, so they
     * produce no row. Both separator types get binders that take no data.
     */
    public static class BodyItemProcessorFactory implements BinderResolver<BodyItem> {

        public final String pageName;

        public BodyItemProcessorFactory(String pageName) {
            this.pageName = pageName;
        }

        @Override
        public List<ViewBinder> resolve(BodyItem data) {
            List<ViewBinder> viewBinders = new ArrayList<>(1);
            if (data.isValid()) {
                if (data instanceof OrdersItem) {
                    viewBinders.add(new OrdersBinder(pageName, (OrdersItem) data));
                } else if (data instanceof ServiceItem) {
                    viewBinders.add(new ServiceBinder(pageName, (ServiceItem) data));
                } else if (data instanceof SectionSeparatorItem) {
                    viewBinders.add(new PlaceholderBinder());
                } else if (data instanceof SectionInnerSeparatorItem) {
                    viewBinders.add(new EmptyCardBinder());
                } else if (data instanceof BizActivityItem) {
                    viewBinders.add(new ActivityBinder(pageName, (BizActivityItem) data));
                } else if (data instanceof LogisticsCardItem) {
                    viewBinders.add(new LogisticsBinder(pageName, (LogisticsCardItem) data));
                } else if (data instanceof PelriToItem) {
                    viewBinders.add(new PelriToBinder(pageName, (PelriToItem) data));
                }

            }

            return viewBinders;
        }

    }

}
