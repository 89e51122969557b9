// In-process backend (see backend.Handlers), payment part: the orders waiting for payment, shared
// by the order side (placing an order registers it here) and the cashier (which shows and charges
// it). An order belongs to one user and has an amount in whole NT dollars, a title and a payment
// state: UNPAID, PAID, or AWAITING_CODE (a store payment code was issued, payable until its
// deadline).
package backend.handlers;

import backend.ServerState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentOrders {
    static final String KEY = "payment.orders";

    public static final class Order {
        public String orderId;
        public String userId;
        public long amount;
        public String title;
        public String state = "UNPAID";
        public String channel;
        public String failReason;
        public String paymentCode;
        public long codeDeadline;
        public String cardLast4;
        /** The card of a charge waiting for its one-time code. */
        public CardStandIn.Card pendingCard;
        /** The card service's token of the pending card kept on file, while the holder is to confirm it. */
        public String permToken;
    }

    private PaymentOrders() {
    }

    static Map<String, Order> orders(ServerState server) {
        return server.shared(KEY, ConcurrentHashMap::new);
    }

    /** Registers an order of userId to be paid (placing an order calls this). */
    public static Order register(ServerState server, String userId, String orderId, long amount, String title) {
        Order order = new Order();
        order.orderId = orderId;
        order.userId = userId;
        order.amount = amount;
        order.title = title;
        orders(server).put(orderId, order);
        return order;
    }

    public static Order find(ServerState server, String orderId) {
        return orderId == null ? null : orders(server).get(orderId);
    }
}
