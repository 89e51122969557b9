// In-process backend (see backend.Handlers), payment part: the cashier and result pages of an
// order, in the page format the payment floors read ({"data", "hierarchy", "container"}, tag X of
// type native$X), and what paying does. The cashier shows the order and its total, the payment
// methods (card, wallet, store payment code) with the card form for the card, and the pay button;
// paying charges the payment processor stand-in (card: the card token from the card stand-in)
// and answers the address of the result page. The result page shows the order's payment state:
// paid, not paid (with a way back to the cashier) or awaiting a store payment code (the code, its
// amount and a countdown to its deadline). A card charge the processor asks a one-time code for
// answers the cashier with the code floor over it; the code then pays (or the floor is cancelled).
// A card charge the processor wants the card confirmed for goes to the result page, which asks for
// the card's number (the card floor over it); the confirmed card then pays.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class PaymentDesk {
    static final String CARD = "CARD";
    static final String WALLET = "WALLET";
    static final String STORE = "STORE";
    static final long CODE_MILLIS = 72L * 3600 * 1000;
    static final String RESULT_URL = "https://buyer.shop.example/payment-cashier-result?orderIds=%s&version=2";
    static final String CASHIER_URL = "https://buyer.shop.example/payment-cashier?orderIds=%s&version=2";

    private PaymentDesk() {
    }

    static String money(long amount) {
        return "NT$ " + NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    /** The signed-in user's unpaid-or-paid order named by "orderIds" (the first of a list). */
    static PaymentOrders.Order order(ApiCall call) throws ApiException {
        return order(call, call.requireStr("orderIds"));
    }

    static PaymentOrders.Order order(ApiCall call, String ids) throws ApiException {
        Catalog.User user = call.requireUser();
        String id = ids.split(",")[0].trim();
        PaymentOrders.Order order = PaymentOrders.find(call.server, id);
        if (order == null || !user.userId.equals(order.userId)) {
            throw ApiException.biz("ORDER_NOT_FOUND", "This order could not be found");
        }
        return order;
    }

    /** An ultron page under one root; components are added as children of the root. */
    static final class Page {
        final JsonObject data = new JsonObject();
        final JsonArray children = new JsonArray();
        final JsonArray types = new JsonArray();
        final String root;
        int next = 1;

        Page(String rootTag, JsonObject rootFields) {
            root = rootTag + "_0";
            JsonObject component = new JsonObject();
            component.addProperty("id", "0");
            component.addProperty("tag", rootTag);
            component.addProperty("type", "native$" + rootTag);
            component.add("fields", rootFields);
            data.add(root, component);
            types.add("native$" + rootTag);
        }

        void add(String tag, JsonObject fields, String position) {
            String id = String.valueOf(next++);
            JsonObject component = new JsonObject();
            component.addProperty("id", id);
            component.addProperty("tag", tag);
            component.addProperty("type", "native$" + tag);
            component.addProperty("submit", "true");
            if (position != null) {
                component.addProperty("position", position);
            }
            component.add("fields", fields);
            data.add(tag + "_" + id, component);
            children.add(tag + "_" + id);
            if (!types.contains(new com.google.gson.JsonPrimitive("native$" + tag))) {
                types.add("native$" + tag);
            }
        }

        JsonObject build() {
            JsonObject structure = new JsonObject();
            structure.add(root, children);
            JsonObject hierarchy = new JsonObject();
            hierarchy.addProperty("root", root);
            hierarchy.add("structure", structure);
            JsonObject container = new JsonObject();
            JsonObject nativeContainer = new JsonObject();
            nativeContainer.addProperty("name", "native");
            nativeContainer.addProperty("containerType", "native");
            nativeContainer.addProperty("version", "1");
            nativeContainer.add("type", types);
            JsonArray containers = new JsonArray();
            containers.add(nativeContainer);
            container.add("data", containers);
            JsonObject page = new JsonObject();
            page.add("data", data);
            page.add("hierarchy", hierarchy);
            page.add("container", container);
            page.add("linkage", new JsonObject());
            page.add("endpoint", new JsonObject());
            page.add("global", new JsonObject());
            return page;
        }
    }

    static JsonObject rootFields(String title, String page, PaymentOrders.Order order) {
        JsonObject fields = new JsonObject();
        fields.addProperty("title", title);
        JsonArray rules = new JsonArray();
        JsonObject rule = new JsonObject();
        rule.addProperty("type", "pageTrack");
        rule.addProperty("name", page);
        JsonObject params = new JsonObject();
        params.addProperty("orderId", order.orderId);
        rule.add("params", params);
        rules.add(rule);
        fields.add("collectRuleList", rules);
        return fields;
    }

    static JsonObject channel(String id, String title, String subTitle, String icon) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("methodCode", id);
        channel.addProperty("title", title);
        channel.addProperty("subTitle", subTitle);
        channel.addProperty("actionType", "select");
        channel.addProperty("icon", icon);
        channel.add("logoList", new JsonArray());
        channel.add("extMap", new JsonObject());
        return channel;
    }

    /** The payment methods (card, wallet, store payment code) with the selected one. */
    static JsonObject channelList(String selected) {
        JsonObject list = new JsonObject();
        list.addProperty("selectedId", selected);
        JsonArray groups = new JsonArray();
        JsonObject cards = new JsonObject();
        cards.addProperty("title", "Cards");
        JsonArray cardItems = new JsonArray();
        cardItems.add(channel(CARD, "Credit or debit card", "Visa, Mastercard, JCB, American Express", ""));
        cards.add("items", cardItems);
        groups.add(cards);
        JsonObject others = new JsonObject();
        others.addProperty("title", "Other methods");
        JsonArray otherItems = new JsonArray();
        JsonObject wallet = channel(WALLET, "Shop wallet", "Pay from your wallet balance", "");
        wallet.getAsJsonObject("extMap").addProperty("balance", money(0));
        otherItems.add(wallet);
        otherItems.add(channel(STORE, "Pay at a convenience store", "Get a payment code, pay within 72 hours", ""));
        others.add("items", otherItems);
        groups.add(others);
        list.add("groups", groups);
        return list;
    }

    /** The cashier of the order with the payment method selected (null: the card). */
    static JsonObject cashier(ApiCall call, PaymentOrders.Order order, String selected) {
        return cashierPage(order, selected).build();
    }

    static Page cashierPage(PaymentOrders.Order order, String selected) {
        if (selected == null) {
            selected = CARD;
        }
        Page page = new Page("cashier", rootFields("Payment", "Cashier", order));
        JsonObject notice = new JsonObject();
        notice.addProperty("content", "PAID".equals(order.state)
                ? "This order has been paid"
                : "Pay within 24 hours to keep your order");
        page.add("cashierNotice", notice, "header");

        JsonObject summary = new JsonObject();
        JsonArray summaries = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("title", order.title);
        item.addProperty("value", money(order.amount));
        item.addProperty("itemType", "item");
        summaries.add(item);
        JsonObject total = new JsonObject();
        total.addProperty("title", "Total");
        total.addProperty("value", money(order.amount));
        total.addProperty("itemType", "total");
        summaries.add(total);
        summary.add("summaries", summaries);
        page.add("orderSummary", summary, null);

        page.add("payChannelList", channelList(selected), null);

        if (CARD.equals(selected)) {
            page.add("addCard", addCard(), null);
        }
        JsonObject button = new JsonObject();
        button.addProperty("text", "Pay " + money(order.amount));
        page.add("payButton", button, "footer");
        return page;
    }

    /** The payment method part of a checkout: the chosen method, shown inline, and the methods to choose from. */
    static JsonObject checkoutMethods(String selected) {
        JsonObject root = new JsonObject();
        root.addProperty("title", "Payment method");
        Page page = new Page("cashier", root);
        JsonObject chosen = new JsonObject();
        chosen.addProperty("selectedMethod", selected);
        chosen.addProperty("selectedMethodType", "select");
        chosen.addProperty("title", CARD.equals(selected) ? "Credit or debit card"
                : WALLET.equals(selected) ? "Shop wallet" : "Pay at a convenience store");
        chosen.addProperty("icon", "");
        chosen.addProperty("position", "inline");
        page.add("chosenChannel", chosen, null);
        page.add("payChannelList", channelList(selected), null);
        return page.build();
    }

    static JsonObject addCard() {
        CardStandIn cards = CardStandIn.get();
        JsonObject fields = new JsonObject();
        fields.addProperty("clientId", CardStandIn.CLIENT_ID);
        fields.addProperty("queryCardBinType", "REMOTE");
        fields.addProperty("queryCardBinUrl", cards.baseUrl() + "/card/bin");
        fields.addProperty("queryCardBinTimeout", 5);
        fields.addProperty("tokenServerUrl", cards.baseUrl() + "/card/token");
        fields.addProperty("rsaPublicKey", cards.publicKey());
        fields.addProperty("prefixIndexLength", 6);
        fields.addProperty("saveCard", false);
        fields.addProperty("saveCardVisible", true);
        fields.addProperty("saveBtnUsable", true);
        fields.addProperty("saveCardTip", "Save this card for next time");
        fields.addProperty("saveCardSubtitle", "The card is kept safe by the card service");
        fields.addProperty("cardNoHint", "Card number");
        fields.addProperty("cardHolderHint", "Name on card");
        fields.addProperty("expireDateHint", "MM/YY");
        fields.addProperty("cvvHint", "Security code");
        Calendar now = Calendar.getInstance();
        fields.addProperty("currentMonth", String.format(Locale.US, "%02d", now.get(Calendar.MONTH) + 1));
        fields.addProperty("currentYear", String.valueOf(now.get(Calendar.YEAR)));
        fields.addProperty("limitYear", String.valueOf(now.get(Calendar.YEAR) + 20));
        JsonArray brands = new JsonArray();
        for (String brand : new String[] {"VISA", "MASTERCARD", "JCB", "AMEX"}) {
            JsonObject b = new JsonObject();
            b.addProperty("name", brand);
            b.addProperty("icon", "");
            brands.add(b);
        }
        fields.add("cardBrandList", brands);
        return fields;
    }

    /** Pays the order with the method selected in the submitted cashier; answers the result page's address. */
    static JsonObject pay(ApiCall call, PaymentOrders.Order order, JsonObject data) throws ApiException {
        if ("PAID".equals(order.state)) {
            throw ApiException.biz("ORDER_PAID", "This order has already been paid");
        }
        String method = field(data, "payChannelList", "selectedId");
        if (method == null) {
            method = CARD;
        }
        CardStandIn.Card card = null;
        switch (method) {
            case CARD:
                card = CardStandIn.get().redeem(field(data, "addCard", "tempToken"));
                if (card == null) {
                    throw ApiException.biz("CARD_TOKEN_INVALID", "Enter your card details again");
                }
                if (PaymentProcessor.otpCode() != null) {
                    order.pendingCard = card;
                    return otpChallenge(order, null);
                }
                if (PaymentProcessor.cardCheck()) {
                    order.pendingCard = card;
                    order.permToken = CardStandIn.get().keepOnFile(card);
                    order.state = "CONFIRM_CARD";
                    return resultAddress(order);
                }
                break;
            case WALLET:
            case STORE:
                break;
            default:
                throw ApiException.param("selectedId");
        }
        return charge(call, order, method, card);
    }

    /**
     * Pays a just-placed order with the method chosen in its checkout (the submitted chosen channel
     * with the order's id): the card goes to the order's cashier for the card's details, the wallet
     * and the store payment code pay at once. Answers the address of the page to open.
     */
    static JsonObject payFromCheckout(ApiCall call, JsonObject data) throws ApiException {
        String ids = field(data, "chosenChannel", "checkoutOrderId");
        if (ids == null || ids.trim().isEmpty()) {
            throw ApiException.param("checkoutOrderId");
        }
        PaymentOrders.Order order = order(call, ids);
        if ("PAID".equals(order.state)) {
            throw ApiException.biz("ORDER_PAID", "This order has already been paid");
        }
        String method = field(data, "chosenChannel", "selectedMethod");
        if (method == null || CARD.equals(method)) {
            Page page = new Page("cashier", rootFields("Payment", "Cashier", order));
            JsonObject action = new JsonObject();
            action.addProperty("redirectUrl", String.format(CASHIER_URL, order.orderId));
            page.add("placeOrderResultAction", action, null);
            return page.build();
        }
        if (!WALLET.equals(method) && !STORE.equals(method)) {
            throw ApiException.param("selectedMethod");
        }
        return charge(call, order, method, null);
    }

    /** Charges the order through the processor (a store code: issues it); answers the result page's address. */
    static JsonObject charge(ApiCall call, PaymentOrders.Order order, String method, CardStandIn.Card card) {
        order.channel = method;
        if (STORE.equals(method)) {
            order.state = "AWAITING_CODE";
            order.paymentCode = String.format(Locale.US, "%04d-%04d-%04d", call.server.nextId() % 10000,
                    Math.abs(order.orderId.hashCode()) % 10000, order.amount % 10000);
            order.codeDeadline = System.currentTimeMillis() + CODE_MILLIS;
        } else {
            PaymentProcessor.Answer answer = PaymentProcessor.charge(method, order.amount, card);
            if (answer == PaymentProcessor.Answer.PAID) {
                order.state = "PAID";
                order.failReason = null;
                order.cardLast4 = card == null ? null : card.last4;
            } else {
                order.state = "UNPAID";
                order.failReason = CARD.equals(method)
                        ? "Your card was not charged. Check the card or choose another method."
                        : "The wallet payment was not completed.";
            }
        }
        return resultAddress(order);
    }

    /** The cashier's answer that opens the order's result page. */
    static JsonObject resultAddress(PaymentOrders.Order order) {
        Page page = new Page("cashier", rootFields("Payment", "Cashier", order));
        JsonObject action = new JsonObject();
        action.addProperty("redirectUrl", String.format(RESULT_URL, order.orderId));
        page.add("placeOrderResultAction", action, null);
        return page.build();
    }

    /** The card floor's answer on the result page: PAY with a token of the confirmed card, or CANCEL. */
    static JsonObject verifyCard(ApiCall call, PaymentOrders.Order order, JsonObject data) {
        if (!"CONFIRM_CARD".equals(order.state) || data == null) {
            return result(order);
        }
        String action = field(data, "verifyCard", "action");
        if ("CANCEL".equals(action)) {
            order.pendingCard = null;
            order.permToken = null;
            order.state = "UNPAID";
            order.failReason = "The card was not confirmed.";
            return result(order);
        }
        CardStandIn.Card confirmed = CardStandIn.get().redeem(field(data, "verifyCard", "tempToken"));
        if (confirmed == null || !"PAY".equals(action)) {
            return result(order);
        }
        CardStandIn.Card card = order.pendingCard;
        order.pendingCard = null;
        order.permToken = null;
        charge(call, order, CARD, card);
        return result(order);
    }

    /** The cashier with the one-time code floor over it; error: why the last code was refused. */
    static JsonObject otpChallenge(PaymentOrders.Order order, String error) {
        Page page = cashierPage(order, CARD);
        JsonObject otp = new JsonObject();
        otp.addProperty("positionTxt", "popover");
        otp.addProperty("content", error == null ? "Enter the code your bank sent to confirm the payment" : error);
        otp.addProperty("phoneNumber", "Sent by text message to your phone");
        otp.addProperty("inputHint", "6-digit code");
        otp.addProperty("keyboardType", "num");
        otp.addProperty("inputFormat", "000000");
        otp.addProperty("countDown", 60);
        otp.addProperty("canRetry", true);
        page.add("verifyOtp", otp, null);
        JsonObject validate = new JsonObject();
        JsonArray fields = new JsonArray();
        fields.add("otpTxtInput");
        JsonArray regex = new JsonArray();
        regex.add("^\\d{6}$");
        JsonArray msg = new JsonArray();
        msg.add("The code has 6 digits");
        validate.add("fields", fields);
        validate.add("regex", regex);
        validate.add("msg", msg);
        page.data.getAsJsonObject("verifyOtp_" + (page.next - 1)).add("validate", validate);
        return page.build();
    }

    /** The one-time code floor's answer: PAY with the code, CANCEL, or TRIGGER (send a new code). */
    static JsonObject verifyOtp(ApiCall call, PaymentOrders.Order order, JsonObject data) throws ApiException {
        CardStandIn.Card card = order.pendingCard;
        if (card == null || "PAID".equals(order.state)) {
            return cashier(call, order, CARD);
        }
        String action = field(data, "verifyOtp", "action");
        if ("CANCEL".equals(action)) {
            order.pendingCard = null;
            return cashier(call, order, CARD);
        }
        if (!"PAY".equals(action)) {
            return otpChallenge(order, null);
        }
        String code = field(data, "verifyOtp", "otpTxtInput");
        if (code == null || !code.equals(PaymentProcessor.otpCode())) {
            return otpChallenge(order, "That code is not right. Check the text message and try again");
        }
        order.pendingCard = null;
        return charge(call, order, CARD, card);
    }

    /** The result page of the order's payment state. */
    static JsonObject result(PaymentOrders.Order order) {
        Page page = new Page("paymentResult", rootFields("Payment result", "PaymentResult", order));
        JsonObject feedback = new JsonObject();
        JsonObject operation = new JsonObject();
        JsonArray buttons = new JsonArray();
        if ("PAID".equals(order.state)) {
            feedback.addProperty("state", "SUCCESS");
            feedback.addProperty("title", "Payment successful");
            feedback.addProperty("content", money(order.amount) + " paid for " + order.title
                    + (order.cardLast4 == null ? "" : " with the card ending " + order.cardLast4));
            page.add("feedback", feedback, null);
            JsonObject amount = new JsonObject();
            amount.addProperty("title", "Amount paid");
            amount.addProperty("price", money(order.amount));
            page.add("amount", amount, null);
            buttons.add(button("Continue shopping", "https://www.shop.example/", "primary"));
        } else if ("CONFIRM_CARD".equals(order.state)) {
            feedback.addProperty("state", "PENDING");
            feedback.addProperty("title", "Confirm your card");
            feedback.addProperty("content", "Your bank asks you to confirm the card ending " + order.pendingCard.last4);
            page.add("feedback", feedback, null);
            page.add("verifyCard", confirmCard(order), null);
        } else if ("AWAITING_CODE".equals(order.state)) {
            feedback.addProperty("state", "PENDING");
            feedback.addProperty("title", "Pay at a convenience store");
            feedback.addProperty("content", "Show the code below at the counter to pay for " + order.title);
            page.add("feedback", feedback, null);
            JsonObject code = new JsonObject();
            JsonObject header = new JsonObject();
            header.addProperty("title", "Payment code");
            header.addProperty("subtitle", "Valid until "
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(order.codeDeadline)));
            code.add("header", header);
            code.addProperty("content", order.paymentCode);
            code.addProperty("description", "The order is kept until the code expires");
            JsonObject amount = new JsonObject();
            amount.addProperty("title", "Amount to pay");
            amount.addProperty("price", money(order.amount));
            code.add("amount", amount);
            code.addProperty("iconUrl", "");
            page.add("paymentCode", code, null);
            JsonObject countDown = new JsonObject();
            countDown.addProperty("content", "Time left to pay: {0}");
            countDown.addProperty("timestamp", String.valueOf(order.codeDeadline));
            page.add("paymentCountDown", countDown, null);
        } else {
            feedback.addProperty("state", "FAIL");
            feedback.addProperty("title", "Payment not completed");
            feedback.addProperty("content", order.failReason == null ? "This order has not been paid yet" : order.failReason);
            page.add("feedback", feedback, null);
            buttons.add(button("Try again", String.format(CASHIER_URL, order.orderId), "primary"));
        }
        if (buttons.size() > 0) {
            operation.add("buttons", buttons);
            page.add("operation", operation, "footer");
        }
        JsonObject action = new JsonObject();
        action.addProperty("actionCode", "NONE");
        page.add("paymentResultAction", action, null);
        return page.build();
    }

    /** The card floor that asks for the number of the pending card (over the result page). */
    static JsonObject confirmCard(PaymentOrders.Order order) {
        CardStandIn cards = CardStandIn.get();
        JsonObject fields = new JsonObject();
        fields.addProperty("positionTxt", "popover");
        fields.addProperty("content", "Enter the number of the card ending " + order.pendingCard.last4);
        fields.addProperty("permToken", order.permToken);
        fields.addProperty("needVerifyCardNo", "true");
        fields.addProperty("needVerifyExpiredDate", "false");
        fields.addProperty("cardNoHint", "Card number");
        fields.addProperty("clientId", CardStandIn.CLIENT_ID);
        fields.addProperty("tokenServerUrl", cards.baseUrl() + "/card/token");
        fields.addProperty("rsaPublicKey", cards.publicKey());
        fields.addProperty("assetType", "CARD");
        return fields;
    }

    static JsonObject button(String text, String url, String style) {
        JsonObject button = new JsonObject();
        button.addProperty("text", text);
        button.addProperty("redirectUrl", url);
        button.addProperty("style", style);
        return button;
    }

    /** The field of the first component with this tag in submitted page data, or null. */
    static String field(JsonObject data, String tag, String name) {
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (!e.getValue().isJsonObject()) {
                continue;
            }
            JsonObject component = e.getValue().getAsJsonObject();
            if (component.has("tag") && tag.equals(component.get("tag").getAsString())) {
                JsonObject fields = component.getAsJsonObject("fields");
                JsonElement value = fields == null ? null : fields.get(name);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
        return null;
    }
}
