/*
 * Shows a seller home screen. On creation it inflates the layout binding, starts the revenue and
 * shop-info loads, and shows the current unread message count. Both loads go through
 * SellerHomeService, with callbacks that fill the revenue, tools and user header views.
 * Pull-to-refresh logs a click event and runs the loads again. Badge counts also arrive as
 * MessageBadgeEvent posts on the default EventBus, which the activity is registered with from
 * onCreate to onDestroy.
 */
package com.taobao.global.seller.home;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.global.message.MessageBadgeEvent;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.taobao.global.seller.home.model.SellerRevenueResponse;
import com.taobao.global.seller.home.model.SellerShopInfoResponse;
import com.taobao.global.seller.home.service.SellerHomeService;
import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.feature.features.RoundFeature;

import app.page.TrackedActivity;
import app.seller.binding.HomeBinding;
import app.seller.home.callback.RevenueRefreshCallback;
import app.seller.home.callback.ShopInfoRefreshCallback;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.ui.helper.UiUtils2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers the screen with ARouter under this route path, so it can be opened by the path instead
 * of by class.
 */
@Route(path = "/seller/home")
public class SellerHomeActivity extends TrackedActivity {


    public HomeBinding binding;

    public SellerHomeService homeService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HomeBinding inflate = HomeBinding.inflate(getLayoutInflater());
        setContentView(inflate.getRoot());

        // binding and homeService must be set before loadHomeData and updateMessageBadge below,
        // because both of them dereference binding.
        this.binding = inflate;
        this.homeService = new SellerHomeService();
        // Paired with unregister in onDestroy, so the default bus drops its reference to the
        // activity when it is destroyed.
        EventBus.getDefault().register(this);

        loadHomeData();
        updateMessageBadge();

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageBadgeEvent(MessageBadgeEvent event) {
        if (event == null) return;
        // Only events of type 2 update the badge; other types are ignored.
        if (event.getType() != 2) return;
        if (binding == null) return;
        int number = event.getNum();
        binding.toolsLayout.setMessageBadge(number);
    }

    @Override
    public boolean isDarkStatusBar() {
        return true;
    }

    public final void updateMessageBadge() {
        // Reads the current total from the singleton so the badge has a value at startup, before
        // any MessageBadgeEvent arrives.
        int number = SellerMessageNonReadNumber.getInstance().getTotalNonReadNumber();
        binding.toolsLayout.setMessageBadge(number);
    }

    public final void trackRefreshClick() {
        String page = getPageName();
        String eventId = MessageTrackUtils.buildSpm(page, "refresh");
        // A capacity of 1 fits the single user_id entry.
        Map<String, String> extendsArgs = new HashMap<>(1);
        extendsArgs.put("user_id", Login.getUserId());
        MessageTrackUtils.trackClick(page, "HP_Refresh_click.all", eventId, extendsArgs);
    }

    public final void loadHomeData() {
        if (this.homeService == null) {
            return;
        }

        // The spinner is turned on before both requests start. Each callback is given
        // refreshLayout, and each override calls super.onSuccess first, so the base callback's
        // handling runs before the views are bound.
        binding.refreshLayout.setRefreshing(true);
        homeService.loadRevenue(new RevenueRefreshCallback(binding.refreshLayout) {
            @Override
            public void onSuccess(SellerRevenueResponse.SellerRevenueModel model) {
                super.onSuccess(model);
                binding.revenueLayout.bindData(model);
                binding.toolsLayout.bindBusinessLink(model.getBaCallBackUrl());
            }
        });
        homeService.loadShopInfo(new ShopInfoRefreshCallback(binding.refreshLayout) {
            @Override
            public void onSuccess(SellerShopInfoResponse.SellerShopInfoModel model) {
                super.onSuccess(model);
                // The shop entry shows only when isShowShopInfo is true, which happens only when
                // the server sent 1.
                binding.toolsLayout.bindShopEntry(model.isShowShopInfo(), model.getShopCallBackUrl());
                binding.userName.setText(model.getShopName());
                binding.userTagLayout.setUserType(model.getSellerType());
                binding.userIcon.setImageUrl(model.getShopLogo());

            }
        });
    }

    public final void initView() {
        UiUtils2.applyThemeColors(binding.refreshLayout);
        // Pull-to-refresh tracks the click and then reloads; loadHomeData sets the refreshing
        // state itself.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                trackRefreshClick();
                loadHomeData();
            }
        });
        // Tapping the exchange area leaves the screen through the normal back handling.
        binding.exchangeLayout.setOnClickListener((v) -> {
            onBackPressed();
        });

        // The same default avatar is used while the image loads and when loading fails.
        binding.userIcon.setErrorImageResId(R.drawable.ic_seller_user_default);
        binding.userIcon.setPlaceHoldImageResId(R.drawable.ic_seller_user_default);
        binding.userIcon.addFeature(new RoundFeature());
    }

    @Override
    public String getPageName() {
        // This fixed name is the page used for tracking, both for trackRefreshClick and for the
        // spm it builds.
        return "SellerHomeActivity";
    }
}
