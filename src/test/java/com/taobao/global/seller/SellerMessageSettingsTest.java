/*
 * Robolectric tests that drive the seller's chat and notice settings screens through a Host, each
 * starting from the state SellerCentreTest.seller() sets up. Most tests open a screen, wait with
 * await until its loaded model or an expected text is present, change one thing and save it. They
 * then open the screen again as a new activity and check that the reloaded state holds the change.
 * Other tests cover a work-time range that is refused, the dialog shown when leaving with unsaved
 * edits, paging of staff accounts with pageSize forced to 1, and a refresh that ends while every
 * gateway call throws.
 */
package com.taobao.global.seller;

import static com.taobao.global.seller.SellerCentreTest.await;
import static com.taobao.global.seller.SellerCentreTest.click;
import static com.taobao.global.seller.SellerCentreTest.sellerSettings;
import static com.taobao.global.seller.SellerCentreTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.seller.settings.message.SellerMessageSettingActivity;
import com.taobao.global.seller.settings.message.account.SellerMessageAccountManagementActivity;
import com.taobao.global.seller.settings.message.autoreply.SellerAutoReplySettingActivity;
import com.taobao.global.seller.settings.message.time.SellerMessageTimeActivity;
import com.taobao.global.seller.settings.notification.SellerNotificationSettingActivity;
import com.taobao.global.seller.widget.SellerSwitchMenuLayout;
import com.taobao.tmoversea.android.R;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * The seller's chat and notice settings, reached from the seller home's settings: work time, auto
 * reply, chat admin among the staff accounts, notification settings; each change is saved by the
 * backend and shown again when the screen is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerMessageSettingsTest {

    @Before
    public void seller() {
        // Runs the same setup SellerCentreTest uses, so every test here begins from that known
        // seller state rather than from leftovers of an earlier test.
        new SellerCentreTest().seller();
    }

    /**
     * The shared way into chat settings: click is handed the seller settings host, the chat item
     * id and the activity expected on top. The work-time, auto-reply and account tests click
     * further from this screen, and they return to it with back before reopening a page.
     */
    private static Host chatSettings() {
        return click(sellerSettings(), R.id.seller_setting_item_chat, SellerMessageSettingActivity.class);
    }

    @Test
    public void weekendHoursAreSavedAndShownAgain() {
        Host host = click(chatSettings(), R.id.seller_message_work_time, SellerMessageTimeActivity.class);
        SellerMessageTimeActivity page = (SellerMessageTimeActivity) host.top();
        // The page fills savedModel only after loading, so reading the switches or times before
        // this wait would check nothing that came from the saved setting.
        await(host, () -> page.savedModel != null);
        // Both ends of the loaded work hours, 09:00 and 18:00, must be on screen before any edit,
        // so the later check sees a real change.
        assertTrue(shows(host, "09:00") && shows(host, "18:00"));
        host.tap(page.binding.weekendSwitch.switchButton);
        host.tap(page.binding.weekendEndTime);
        // Picker entries are found by their tag, so the value chosen here is the view tagged
        // "20:30" in the end-time column.
        host.tap(page.binding.weekendEndTimePicker.column.<View>findViewWithTag("20:30"));
        // saveSettings is called directly with true instead of through a save button.
        page.saveSettings(true);
        // A saved page leaves, so the wait ends either when it is finishing or when another
        // activity has taken the top.
        await(host, () -> page.isFinishing() || !(host.top() instanceof SellerMessageTimeActivity));

        // click creates a new activity, so its savedModel can only hold what was loaded again, not
        // the edited fields of the first page.
        SellerMessageTimeActivity again = (SellerMessageTimeActivity) click(host, R.id.seller_message_work_time, SellerMessageTimeActivity.class).top();
        await(host, () -> again.savedModel != null);
        assertTrue(again.savedModel.isWeekendEnable());
        assertEquals("20:30", again.savedModel.getWeekendEnd());
    }

    @Test
    public void hoursEndingBeforeTheyStartAreNotSent() {
        Host host = click(chatSettings(), R.id.seller_message_work_time, SellerMessageTimeActivity.class);
        SellerMessageTimeActivity page = (SellerMessageTimeActivity) host.top();
        await(host, () -> page.savedModel != null);
        host.tap(page.binding.workTimeEndTime);
        // An end of 08:00 lies before the loaded 09:00 start, which makes the range invalid.
        host.tap(page.binding.workTimeEndTimePicker.column.<View>findViewWithTag("08:00"));
        page.saveSettings(true);
        // After settling, the page must still be open and no loading dialog may have been created,
        // which shows the save stopped before any request began.
        host.settle();
        assertFalse(page.isFinishing());
        assertTrue(page.loadingDialog == null);
    }

    @Test
    public void aWelcomeReplyIsSavedAndShownAgain() {
        Host host = click(chatSettings(), R.id.seller_message_auto_reply, SellerAutoReplySettingActivity.class);
        SellerAutoReplySettingActivity page = (SellerAutoReplySettingActivity) host.top();
        await(host, () -> page.autoReplyInfo != null);
        host.tap(page.binding.welcomeItem);
        // The welcome item must be tapped first to enable it. The edit button then opens
        // QuickReplyEditActivity, where the welcome text is typed.
        host.tap(page.welcomeEditBtn);
        assertTrue(String.valueOf(host.top()), host.top() instanceof QuickReplyEditActivity);
        ((EditText) host.top().findViewById(R.id.edit_input)).setText("Hello from Harbour");
        host.tap(host.top().findViewById(R.id.edit_save));
        // Saving in the editor returns to the same auto-reply page instance rather than a new one,
        // so the page's own changed state is kept.
        assertSame(page, host.top());
        // Only this page's "Save" sends the reply, and changed turning false is the sign that the
        // save has finished.
        host.tap("Save");
        await(host, () -> !page.changed);
        host.back();

        SellerAutoReplySettingActivity again = (SellerAutoReplySettingActivity) click(host, R.id.seller_message_auto_reply, SellerAutoReplySettingActivity.class).top();
        await(host, () -> again.autoReplyInfo != null);
        // The reopened page must show the welcome switch on and the saved text, both read back
        // from the reload.
        assertTrue(again.autoReplyInfo.isWelcomeSwitch());
        assertTrue(shows(host, "Hello from Harbour"));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        Host host = click(chatSettings(), R.id.seller_message_auto_reply, SellerAutoReplySettingActivity.class);
        SellerAutoReplySettingActivity page = (SellerAutoReplySettingActivity) host.top();
        await(host, () -> page.autoReplyInfo != null);
        // Tapping the working-hours item counts as an unsaved change, so back shows the confirm
        // dialog instead of finishing the page.
        host.tap(page.binding.workingHoursItem);
        host.back();
        assertFalse(page.isFinishing());
        // Only the dialog's quit button lets the page finish.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.reply_confirm_quit));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aStaffAccountBecomesTheChatAdmin() {
        Host host = click(chatSettings(), R.id.seller_message_account_management, SellerMessageAccountManagementActivity.class);
        SellerMessageAccountManagementActivity page = (SellerMessageAccountManagementActivity) host.top();
        // The wait uses the first account's name as the sign that the staff list has loaded.
        await(host, () -> shows(host, "Ken Harbour"));
        // The warning is visible while no chat admin is set.
        assertEquals(View.VISIBLE, page.binding.warningText.getVisibility());
        host.tap("Lin Harbour");
        // Tapping the second account's name selects it, and 3102 is the id that row carries.
        assertEquals(3102, page.selectedUserId);
        host.tap(page.binding.submitButton);
        // Submit asks for confirmation first, and only the dialog's confirm button sends the
        // choice.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        host.back();

        SellerMessageAccountManagementActivity again = (SellerMessageAccountManagementActivity) click(host, R.id.seller_message_account_management, SellerMessageAccountManagementActivity.class).top();
        await(host, () -> shows(host, "Ken Harbour"));
        // On the reopened page the warning is gone, because an admin is now set.
        assertEquals(View.GONE, again.binding.warningText.getVisibility());
    }

    @Test
    public void aNoticeCategoryTurnedOffStaysOff() {
        Host host = click(sellerSettings(), R.id.seller_setting_item_notice, SellerNotificationSettingActivity.class);
        await(host, () -> shows(host, "System"));
        // The switch row for a category is found by its tag on the window's decor view, here the
        // "system_notice" row.
        SellerSwitchMenuLayout system = host.top().getWindow().getDecorView().findViewWithTag("system_notice");
        assertTrue(system.isSwitchChecked());
        host.tap(system.switchButton);
        host.back();

        // The page is opened by its route instead of the settings item, so the switch state comes
        // from a fresh load.
        ARouter.getInstance().build("/seller/notification-setting").navigation(host.top());
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerNotificationSettingActivity);
        await(host, () -> shows(host, "System"));
        SellerSwitchMenuLayout again = host.top().getWindow().getDecorView().findViewWithTag("system_notice");
        assertFalse(again.isSwitchChecked());
    }

    @Test
    public void aSwitchRowShowsTheSubtitleItIsGiven() {
        Host host = click(sellerSettings(), R.id.seller_setting_item_notice, SellerNotificationSettingActivity.class);
        await(host, () -> shows(host, "System"));
        SellerSwitchMenuLayout system = host.top().getWindow().getDecorView().findViewWithTag("system_notice");
        // setSubTitle is called on the row directly, and the text must then be among the texts the
        // host can see.
        system.setSubTitle("Orders and shop news");
        assertTrue(host.texts().toString(), shows(host, "Orders and shop news"));
    }

    /**
     * Returns the account page once the first account's name shows, so callers can touch its
     * presenter and adapter knowing the list has loaded.
     */
    private static SellerMessageAccountManagementActivity staffAccounts(Host host) {
        SellerMessageAccountManagementActivity page = (SellerMessageAccountManagementActivity) host.top();
        await(host, () -> shows(host, "Ken Harbour"));
        return page;
    }

    /** A pull-up adds the next page of staff accounts (one account a page here) below the first. */
    @Test
    public void aPullUpAddsTheNextPageOfStaffAccounts() {
        Host host = click(chatSettings(), R.id.seller_message_account_management, SellerMessageAccountManagementActivity.class);
        SellerMessageAccountManagementActivity page = staffAccounts(host);
        // With one account a page, each request brings back a single account, so the counts below
        // move one at a time.
        page.presenter.pageSize = 1;
        // This refresh reloads the list from the start with the new page size, leaving exactly one
        // item.
        page.binding.pullToRefresh.autoRefresh(true, true);
        await(host, () -> page.adapter.getItemCount() == 1);
        // With the second flag false, this call must add the next page, which takes the count from
        // 1 to 2.
        page.binding.pullToRefresh.autoRefresh(true, false);
        await(host, () -> page.adapter.getItemCount() == 2);
        assertTrue(host.texts().toString(), shows(host, "Ken Harbour") && shows(host, "Lin Harbour"));
    }

    /** With the network gone, a pull-to-refresh of the staff accounts ends instead of spinning on. */
    @Test
    public void anOfflineRefreshOfTheStaffAccountsStops() {
        Host host = click(chatSettings(), R.id.seller_message_account_management, SellerMessageAccountManagementActivity.class);
        SellerMessageAccountManagementActivity page = staffAccounts(host);
        // Every request from the gateway's config goes through callFactory, so swapping it makes
        // each call throw.
        mtopsdk.mtop.global.MtopConfig gateway = mtopsdk.mtop.intf.Mtop.instance(page).getMtopConfig();
        mtopsdk.network.Call.Factory online = gateway.callFactory;
        gateway.callFactory = request -> {
            throw new IllegalStateException("offline");
        };
        try {
            page.binding.pullToRefresh.autoRefresh(true, true);
            await(host, () -> !page.binding.pullToRefresh.isRefreshing());
        } finally {
            // The original factory is restored even if the wait fails, so later tests in the same
            // process reach the backend again.
            gateway.callFactory = online;
        }
    }
}
