/*
 * Checks that a chat-search hit is listed under the chat's other party's name, whichever side of
 * the message the signed-in user is on. The test signs in and starts the app from its launcher. It
 * then converts two hits that differ only in direction, using the same buyer identifier, and
 * expects "Bob" both times.
 */
package com.zalnotra.msg.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.global.message.utils.LoginUtils;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.search.convert.SearchItemConverter;
import host.Host;

/** The chat search's hits, as its main page lists them for the signed-in buyer: each under the other party of its chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchTest {

    /**
     * Builds a hit in one session with both accounts of type 1, so only the ids and nicknames tell
     * the two sides apart.
     */
    private static SearchMessageDTO hit(String fromId, String fromNick, String toId, String toNick) {
        SearchMessageDTO hit = new SearchMessageDTO();
        hit.setSessionId("session-1");
        hit.setFromAccountType(1);
        hit.setFromAccountId(fromId);
        hit.setFromNickName(fromNick);
        hit.setToAccountType(1);
        hit.setToAccountId(toId);
        hit.setToNickName(toNick);
        return hit;
    }

    @Test
    public void aHitIsListedUnderTheOtherBuyerOfItsChat() {
        // Signing in and idling the main looper come before the start, so the app starts with a
        // signed-in user.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        new Host().start("");
        String me = LoginUtils.getBuyerIdentifier();

        assertEquals("Bob", SearchItemConverter.toSearchItem(hit("2000002", "Bob", Login.getUserId(), "Alice"), me).getNickName());
        assertEquals("Bob", SearchItemConverter.toSearchItem(hit(Login.getUserId(), "Alice", "2000002", "Bob"), me).getNickName());
    }
}
