/*
 * Builds a fake order list after a delay and hands it to the Callback, in place of a real network
 * request. The request parameters are not read, and the generated data is random on every call.
 */
package com.alibaba.global.message.module.selectorders.datasource;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.global.message.module.selectorders.entity.OrderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MockOrderDataSource implements IOrderDataSource {

    public static final String TAG = "OrderDataSource";

    public final Callback callback;

    public MockOrderDataSource(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestOrders(Map<String, String> params) {
        // The Handler is bound to the main Looper, so the Runnable, and with it onOrdersLoaded,
        // runs on the main thread about 3000 ms after the request is made.
        Handler handler = new Handler(Looper.getMainLooper());
        final long delayMills = 3000L;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<OrderModel.OrderItem> orderItems = new ArrayList<>();
                Random random = new Random();
                // nextInt(19) yields 0 to 18, and the increment below shifts this to 1 to 19, so
                // the list is never empty.
                int orderCount = random.nextInt(19);
                orderCount++;
                for (int j = 0; j < orderCount; j++) {
                    // Each order gets 1 to 3 products: nextInt(3) gives 0 to 2, and the next line
                    // adds one.
                    int productCount = random.nextInt(3);
                    productCount++;

                    OrderModel.OrderItem orderItem = new OrderModel.OrderItem();
                    // Order IDs are "1234" followed by the loop index, so j = 0 gives "12340" and
                    // j = 10 gives "123410". All orders share the same title.
                    orderItem.orderId = "1234" + j;
                    orderItem.orderTitle = "Order #383829";
                    orderItem.itemList = new ArrayList<>();

                    for (int i = 0; i < productCount; i++) {
                        OrderModel.OrderProductItem orderProductItem = new OrderModel.OrderProductItem();
                        // Item IDs join order index and product index, for example j = 2, i = 1
                        // gives "ABC21". These can collide, since j = 1, i = 11 would also give
                        // "ABC111", but i never exceeds 2 here.
                        orderProductItem.setItemId("ABC" + j + i);
                        orderProductItem.setPic("cdn" +
                                ".example/tfs/TB15BYfh4rI8KJjy0FpXXb5hVXa-200-200.png");
                        orderProductItem.setActionUrl("http://www.example.com");
                        orderProductItem.setPlacedDate("Placed on 16 Nov");
                        orderProductItem.setOrderStatus("Delivered");
                        orderProductItem.setTitle("New Brand Venus Optics Laowa 60mm f4 Ultra Macro");
                        // sellerMatch is the only product field that varies randomly per item.
                        orderProductItem.setSellerMatch(random.nextBoolean());

                        orderItem.itemList.add(orderProductItem);
                    }
                    orderItems.add(orderItem);
                }

                callback.onOrdersLoaded(orderItems);
            }
        }, delayMills);
    }
}
