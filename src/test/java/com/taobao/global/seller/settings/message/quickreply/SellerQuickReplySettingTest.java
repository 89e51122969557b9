package com.taobao.global.seller.settings.message.quickreply;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.global.message.MessagePreInit;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.login.LoginController;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.tmoversea.android.R;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplyEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seller's quick reply settings, opened as the seller chat settings open them (with the
 * seller identifier): the replies come from the backend; a reply written in the edit screen is
 * saved there and is listed again when the screen is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerQuickReplySettingTest {
    @Before
    public void setUp() {
        MessagePreInit.init(RuntimeEnvironment.getApplication(), null);
        ConnectionAdapterManager.instance().registerConnection(1, new MtopConnectionImpl());
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    private static SellerQuickReplySettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerQuickReplySettingActivity.class)
                .putExtra("identifier", LoginUtils.getSellerIdentifier());
        return Robolectric.buildActivity(SellerQuickReplySettingActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aWrittenReplyIsSavedAndListedAgain() {
        SellerQuickReplySettingActivity page = open();
        page.binding.addReplyButton.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QuickReplyEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("req_setting_key_value", "Thanks, your parcel ships today"));
        await(() -> page.quickReplies.size() == 1);

        SellerQuickReplySettingActivity again = open();
        await(() -> again.quickReplies.size() == 1);
        assertEquals("Thanks, your parcel ships today", again.quickReplies.get(0).value);
    }
}
