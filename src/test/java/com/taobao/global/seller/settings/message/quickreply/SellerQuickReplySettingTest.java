/*
 * A Robolectric test of the seller's quick-reply screen, reached through the chat settings item
 * and then the quick-reply item. One test writes a reply in QuickReplyEditActivity, waits for the
 * page's quickReplies list to hold it, and reopens the screen to read it back. The other adds a
 * reply and long-presses it, expecting a dialog and no editor.
 */
package com.taobao.global.seller.settings.message.quickreply;

import static com.taobao.global.seller.SellerCentreTest.await;
import static com.taobao.global.seller.SellerCentreTest.click;
import static com.taobao.global.seller.SellerCentreTest.sellerSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.taobao.global.seller.SellerCentreTest;
import com.taobao.global.seller.settings.message.SellerMessageSettingActivity;
import com.taobao.tmoversea.android.R;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * The seller's quick replies, reached from the seller home's chat settings: the replies come from
 * the backend; a reply written in the edit screen is saved there and is listed again when the
 * screen is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerQuickReplySettingTest {
    @Before
    public void seller() {
        new SellerCentreTest().seller();
    }

    @Test
    public void aWrittenReplyIsSavedAndListedAgain() {
        // The inner click opens chat settings, and the outer click opens quick replies from there.
        Host host = click(click(sellerSettings(), R.id.seller_setting_item_chat, SellerMessageSettingActivity.class),
                R.id.seller_message_quick_reply, SellerQuickReplySettingActivity.class);
        SellerQuickReplySettingActivity page = (SellerQuickReplySettingActivity) host.top();
        host.tap(page.binding.addReplyButton);
        assertTrue(String.valueOf(host.top()), host.top() instanceof QuickReplyEditActivity);
        ((EditText) host.top().findViewById(R.id.edit_input)).setText("Thanks, your parcel ships today");
        host.tap(host.top().findViewById(R.id.edit_save));
        // Saving in the editor returns to this same page instance, so its quickReplies list is the
        // one that must grow.
        assertSame(page, host.top());
        // The list fills only after the backend answers, hence the wait for exactly one reply.
        await(host, () -> page.quickReplies.size() == 1);
        host.back();

        // A new activity, so its list holds only what is loaded again.
        SellerQuickReplySettingActivity again = (SellerQuickReplySettingActivity)
                click(host, R.id.seller_message_quick_reply, SellerQuickReplySettingActivity.class).top();
        await(host, () -> again.quickReplies.size() == 1);
        // The single reloaded reply carries the text exactly as it was typed.
        assertEquals("Thanks, your parcel ships today", again.quickReplies.get(0).value);
        assertTrue(host.texts().contains("Thanks, your parcel ships today"));
    }

    @Test
    public void aLongPressOnAReplyAsksToDeleteItAndOpensNoEditor() {
        Host host = click(click(sellerSettings(), R.id.seller_setting_item_chat, SellerMessageSettingActivity.class),
                R.id.seller_message_quick_reply, SellerQuickReplySettingActivity.class);
        SellerQuickReplySettingActivity page = (SellerQuickReplySettingActivity) host.top();
        host.tap(page.binding.addReplyButton);
        ((EditText) host.top().findViewById(R.id.edit_input)).setText("See you at the store");
        host.tap(host.top().findViewById(R.id.edit_save));
        await(host, () -> host.texts().contains("See you at the store"));

        // The long press is aimed at the view showing the reply text, found within the page's own
        // window.
        host.longPress(Host.find(page.getWindow().getDecorView(), "See you at the store"));
        // The top activity must still be the list page, meaning no editor was opened, while a
        // dialog shows for the delete question.
        assertSame(String.valueOf(host.top()), page, host.top());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
