/*
 * Fetches cart info only when Login reports a non-empty user id. The event argument is not read,
 * and each call builds a new CartRequestManager.
 */
package app.cart;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.halo.global.trade.cart.data.CartRequestManager;
import com.taobao.login4android.Login;

public class CartRefresher {
    public static void refreshIfLoggedIn(Context ctx, Object event) {
        String userId = Login.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            CartRequestManager requestManager = new CartRequestManager(ctx);
            requestManager.fetchCartInfo();
        }
    }
}
