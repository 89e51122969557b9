/*
 * Runs a screen where the user picks up to nine products across pager tabs and returns them to the
 * caller as JSON. Tab fragments post a ProductEvent on the event bus for each select, unselect or
 * over-limit attempt. The activity keeps the selected list, refreshes the "n/9" counter and send
 * button, and broadcasts SelectionStatusEvent so the tabs stop or resume allowing selection at the
 * limit. Each tab also reports its item count through OnProductUpdatedEvent, and the bottom bar is
 * shown only while the visible tab has items. The bus registration made in onCreate is undone in
 * onDestroy.
 */
package com.alibaba.global.message.module.selectproducts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.page.TrackedActivity;
import app.log.Logger;

import com.alibaba.global.message.module.selectproducts.base.BaseProduct;
import com.alibaba.global.message.module.selectproducts.control.MessageProductsPagerAdapter;
import com.alibaba.global.message.module.selectproducts.event.OnProductUpdatedEvent;
import com.alibaba.global.message.module.selectproducts.event.ProductEvent;
import com.alibaba.global.message.module.selectproducts.event.SelectionStatusEvent;
import com.alibaba.global.message.module.selectproducts.util.JsonFormatter;
import com.alibaba.global.message.track.MsgSpmConstants;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.alibaba.global.message.utils.DeviceUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.taobao.message.kit.eventbus.MsgEventBus;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import androidx.core.view.ViewCompat;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.util.ArrayList;
import java.util.List;

public class MsgSelectProductsActivity extends TrackedActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "MsgSelectProductsActivity";
    /**
     * Selection cap: reaching it broadcasts a disable, and dropping back below it broadcasts an
     * enable.
     */
    public static final int MAXIMUM_PRODUCTS = 9;
    public View mBottomBarContainer;
    public TextView mSubmitButton;
    public TextView mAmountText;
    /**
     * Products in the order they were selected, changed only by ProductEvent handling and
     * serialized when send is pressed.
     */
    public List<BaseProduct> mSelectedProducts;
    public View mSnackBarContainer;
    /**
     * Last item count reported by each tab, indexed by page position; sized for three pages,
     * matching positions 0 to 2 in trackTabClicked.
     */
    public int[] productCountRecord;

    /**
     * The context is cast to Activity, so it must be one; the result arrives in that activity's
     * onActivityResult under requestCode.
     */
    public static void startWithResult(Context context, int requestCode) {
        Intent intent = new Intent(context, MsgSelectProductsActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_select_products);
        initToolBar();
        mBottomBarContainer = findViewById(R.id.msg_bottom_bar_container);
        mSubmitButton = (TextView) findViewById(R.id.btn_msg_commit_to_send);
        mAmountText = (TextView) findViewById(R.id.msg_select_amount);
        // Raises the bottom bar by 4dp so it casts a shadow over the list above it.
        ViewCompat.setElevation(mBottomBarContainer, DeviceUtil.dp2px(this, 4.0F));
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(this);
        // Stays hidden until the visible tab reports a non-zero item count.
        mBottomBarContainer.setVisibility(View.GONE);
        mSnackBarContainer = findViewById(R.id.container);
        initTabs();
        mSelectedProducts = new ArrayList<>(MAXIMUM_PRODUCTS);
        // The check keeps the activity from being registered on the bus twice.
        if (!MsgEventBus.obtain().isRegistered(this)) {
            MsgEventBus.obtain().register(this);
        }
        productCountRecord = new int[3];
        // Starts the counter at "0/9" with send disabled.
        updateButton(0, MAXIMUM_PRODUCTS);
    }

    @Override
    public void onDestroy() {
        MsgEventBus.obtain().unregister(this);
        super.onDestroy();
    }

    private void initTabs() {
        ViewPager vp = (ViewPager) findViewById(R.id.msg_products_viewpager);
        vp.setAdapter(new MessageProductsPagerAdapter(getSupportFragmentManager(), this));
        // Keeps up to two pages on each side of the current one alive, so their loaded lists and
        // checked items survive tab switches.
        vp.setOffscreenPageLimit(2);
        vp.addOnPageChangeListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.msg_tab_layout);
        tabLayout.setupWithViewPager(vp);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab views are children of the TabLayout's first child; each gets 16dp left and right
            // margins.
            View v = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.setMargins(DeviceUtil.dp2px(this, 16.0F), 0, DeviceUtil.dp2px(this, 16.0F), 0);
            v.requestLayout();
        }
    }

    private void initToolBar() {
        NavToolbar toolbar = new NavToolbar.Builder().findToolbar(this, R.id.toolbar);
        toolbar.setCustomNavigationIcon(NavToolbar.NavIcon.CLOSE);
        toolbar.setTitle(R.string.message_im_static_select_product_title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page change both records a tracking click and re-evaluates the bottom bar against that
        // tab's recorded count.
        trackTabClicked(position);
        updateSubmitButton(position);
    }

    private void trackTabClicked(int position) {
        String spmD = "";
        String spmClk = "";
        // Positions 0, 1 and 2 map to the wishlist, cart and orders ids; any other position is
        // logged and the click is still sent with empty ids.
        switch (position) {
            case 0:
                spmD = "tab.wishlist";
                spmClk = "selectproducts_tab.wishlist";
                break;
            case 1:
                spmD = "tab.cart";
                spmClk = "selectproducts_tab.cart";
                break;
            case 2:
                spmD = "tab.orders";
                spmClk = "selectproducts_tab.orders";
                break;
            default:
                Logger.log("Message", TAG, "unknown tab selected");
                break;
        }
        // The tracking path joins the page constant and the suffix, e.g. MESSAGE_PRODUCTS_SPM_CNT
        // + ".tab.cart".
        MsgTrackUtil.sendOnClickEvent(getPageName(), spmClk, null, MsgSpmConstants.MESSAGE_PRODUCTS_SPM_CNT + "." + spmD);
    }

    @Override
    public String getPageName() {
        return "select_products";
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Only the submit button uses this listener, so any click sends the result: type "products"
     * plus the selected list as JSON, then closes.
     */
    @Override
    public void onClick(View v) {
        trackSendButtonClicked();
        Intent data = new Intent();
        data.putExtra("type", "products");
        data.putExtra("content", JsonFormatter.formatProducts(mSelectedProducts));
        setResult(RESULT_OK, data);
        finish();
    }

    private void trackSendButtonClicked() {
        MsgTrackUtil.sendOnClickEvent(getPageName(), "selectproducts_send", null, MsgSpmConstants.MESSAGE_PRODUCTS_SPM_CNT + "." + "bottom.send");
    }

    /**
     * Handled on the main thread. Three event names are recognised; whatever the name, the counter
     * is refreshed at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductEvent productEvent) {
        if (productEvent != null && productEvent.product != null) {
            if (TextUtils.equals(productEvent.eventName, "product_selected_event_name")) {
                mSelectedProducts.add(productEvent.product);
                // Adding the ninth product tells every tab to block further selection.
                if (mSelectedProducts.size() >= MAXIMUM_PRODUCTS) {
                    disableSelection();
                }
            } else if (TextUtils.equals(productEvent.eventName, "product_unselected_event_name")) {
                mSelectedProducts.remove(productEvent.product);
                // Equality with 8 means the list has just dropped from the limit, so the enable is
                // broadcast once rather than on every removal; e.g. 9 → remove → 8 enables, 8 → 7
                // does nothing.
                if (mSelectedProducts.size() == MAXIMUM_PRODUCTS - 1) {
                    enableSelection();
                }
            } else if (TextUtils.equals(productEvent.eventName, "products_over_event")) {
                // The snackbar is lifted by the bottom bar's height so it does not cover the
                // counter and send button.
                if (mSnackBarContainer != null) {
                    Snackbar bar = Snackbar.make(mSnackBarContainer, getString(R.string.message_im_static_selection_limitation_tip), Snackbar.LENGTH_SHORT);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bar.getView().getLayoutParams();
                    lp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.msg_bottom_height));
                    bar.getView().setLayoutParams(lp);
                    bar.show();
                }
            } else {
                Logger.log("Message", TAG, "UNKNOWN EVENT TYPE");
            }
            updateButton(mSelectedProducts.size(), MAXIMUM_PRODUCTS);
        }
    }

    /**
     * Tab fragments receive this and pass the flag to their adapters.
     */
    private void disableSelection() {
        SelectionStatusEvent e = new SelectionStatusEvent();
        e.enabled = false;
        MsgEventBus.obtain().post(e);
    }

    private void enableSelection() {
        SelectionStatusEvent e = new SelectionStatusEvent();
        e.enabled = true;
        MsgEventBus.obtain().post(e);
    }

    /**
     * With selectedCount 3 and limit 9 the text shows "3/9"; send is enabled only when
     * at least one product is selected.
     */
    private void updateButton(int selectedCount, int limit) {
        if (mSubmitButton != null && mAmountText != null) {
            String amountStr = selectedCount + "/" + limit;
            mAmountText.setText(amountStr);
            mSubmitButton.setEnabled(selectedCount > 0);
        }
    }

    /**
     * Uses the bus's default thread mode. Stores the count for the reporting page, then updates
     * the bar for the page currently on screen, which may be a different one.
     */
    @Subscribe
    public void onEvent(OnProductUpdatedEvent e) {
        productCountRecord[e.pageIndex] = e.productCount;
        ViewPager vp = (ViewPager) findViewById(R.id.msg_products_viewpager);
        updateSubmitButton(vp.getCurrentItem());
    }

    /**
     * pageIndex must be a valid position in productCountRecord (0 to 2).
     */
    private void updateSubmitButton(int pageIndex) {
        if (productCountRecord[pageIndex] == 0) {
            mBottomBarContainer.setVisibility(View.GONE);
        } else {
            mBottomBarContainer.setVisibility(View.VISIBLE);
        }
    }
}
