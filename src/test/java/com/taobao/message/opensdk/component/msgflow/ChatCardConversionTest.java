/*
 * Tests how MessageFlowConverter turns a stored MessageDO into a MessageVO. Card views registered
 * under a card-type key build typed content from the stored data map. A stored status and bodyExt
 * flag become a display status. A message with no card type takes its type from layout data. Each
 * test builds its own converter, so registrations never carry from one test to another.
 */
package com.taobao.message.opensdk.component.msgflow;

import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.uicommon.model.MessageVO;
import com.zalnotra.msg.ui.component.messageflow.message.tpcard.TPCContent;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.flow.tpcard.LazTpcAdapter;
import chat.msg.voucher.LazVoucherProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The chat list turns each message into the content its card shows, by the message's card type:
 * the converters are the card views the chat registers (voucher 10005, pay-now order 21002).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardConversionTest {

    /**
     * Builds a bare stored message holding only a card type and its data map; every other field
     * keeps its default, so each test sets just the fields it checks.
     */
    private static MessageDO stored(int cardType, Map<String, Object> data) {
        MessageDO messageDO = new MessageDO();
        messageDO.cardType = cardType;
        messageDO.messageData = data;
        return messageDO;
    }

    @Test
    public void voucherAndOrderCardsBecomeTheirContent() {
        MessageFlowConverter converter = new MessageFlowConverter();
        // Views are keyed by the card type as a string; the int card type 10005 on the message
        // comes out as the VO type "10005" below.
        converter.register("10005", new LazVoucherProvider("10005", "buyer1"));
        converter.register("21002", new LazTpcAdapter("21002"));

        Map<String, Object> voucher = new HashMap<>();
        voucher.put("voucherId", "v-77");
        // The discount is stored as the int 150 but read back as the string "150", so the voucher
        // content turns it into text.
        voucher.put("discount", 150);
        voucher.put("minOrderAmount", "1000");
        MessageVO voucherVO = converter.convert(stored(10005, voucher));
        assertEquals("10005", voucherVO.type);
        VoucherContent voucherContent = (VoucherContent) voucherVO.content;
        assertEquals("v-77", voucherContent.voucherId);
        assertEquals("150", voucherContent.discount);

        Map<String, Object> row = new HashMap<>();
        // The attribute key is itself a JSON string; only the row's value, "Red", is checked.
        row.put("key", "{\"en\":\"Color\"}");
        row.put("value", "Red");
        List<Object> rows = new ArrayList<>();
        rows.add(row);
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", "5001");
        order.put("attributeInfos", rows);
        TPCContent tpc = (TPCContent) converter.convert(stored(21002, order)).content;
        assertEquals("5001", tpc.orderId);
        assertEquals("Red", tpc.attributeInfos.get(0).getValue());
    }

    @Test
    public void aFailedMessageWithAWarningShowsAsFailedAndAnUnknownCardHasNoContent() {
        MessageFlowConverter converter = new MessageFlowConverter();
        // Nothing is registered on this converter, so the 10005 card has no view to build content
        // from and content stays null.
        MessageDO messageDO = stored(10005, new HashMap<>());
        // Stored status 11 together with bodyExt "warn" set to "true" must show as status 2.
        messageDO.messageStatus = 11;
        messageDO.bodyExt = new HashMap<>();
        messageDO.bodyExt.put("warn", "true");
        MessageVO vo = converter.convert(messageDO);
        assertEquals(2, vo.status);
        assertNull(vo.content);
    }

    @Test
    public void aMessageBuiltHereTakesItsTypeFromItsLayoutData() {
        MessageFlowConverter converter = new MessageFlowConverter();
        // Card type 0 and null data leave only layoutData's "card" entry, "1", to supply the type.
        MessageDO messageDO = stored(0, null);
        messageDO.layoutData = new HashMap<>();
        messageDO.layoutData.put("card", "1");
        assertEquals("1", converter.convert(messageDO).type);
    }
}
