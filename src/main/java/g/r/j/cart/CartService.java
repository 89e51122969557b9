/*
 * Adds items to the cart and reports the cart count, both depending on the login state of
 * AddressManager's user source. Adding requires a login; when there is none, it asks the user
 * source to log in. Counting returns the cached value at once and refreshes it with a background
 * query. CartNotifier stores and broadcasts each new value from that query.
 */
package g.r.j.cart;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.cartserviceprovider.bean.AddCartParams;
import com.taobao.global.cartserviceprovider.services.impl.CartAddImpl;
import com.taobao.global.cartserviceprovider.services.impl.CartsCountImpl;

import app.address.AddressManager;
import app.global.address.manager.LoginManager2;
import app.config.online.JsonUtils;
import g.r.j.cart.callback.CartAddCallback;
import g.r.j.cart.callback.CartQueryCallback;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 购物车服务逻辑：添加购物车，查询购物车数量。已登录时返回SharedPreferences中存储的数量，并查询购物车商品数量后更新数量广播；未登录返回0。
 */

public class CartService {


    /**
     * Only a logged-in user source adds anything; otherwise login is requested, the add is dropped
     * and the callback is never called.
     */
    public void addCart(final CartAddCallback callback, AddCartParams params, Context context) {
        if (AddressManager.getDefaultInstance().getUserSource() != null && AddressManager.getDefaultInstance().getUserSource().isLogin()) {
            new CartAddImpl().addCart(new CartQueryCallback() {
                @Override
                public void onError(MtopResponse response, String retType, String retMsg) {
                    callback.onError(response, retType, retMsg);
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Converts the fastjson object to a plain Map for CartAddCallback. The add
                    // broadcast follows the caller's callback, and only on success.
                    Map result = JsonUtils.toJavaObject(jsonObject, Map.class);
                    callback.onSuccess(result);
                    CartNotifier.sendCartAddBroadcast(context);
                }
            }, params);
        } else {
            if (AddressManager.getDefaultInstance().getUserSource() != null) {
                AddressManager.getDefaultInstance().getUserSource().login();
            }
        }
    }

    public int getCartCount(Context context) {
        LoginManager2 userSource = AddressManager.getDefaultInstance().getUserSource();
        int cartSize = 0;
        if (userSource == null || !AddressManager.getDefaultInstance().getUserSource().isLogin()) {
            return cartSize;
        }
        // Returns the count CartNotifier last saved, or 0 if none was saved. The queried value
        // arrives later and reaches listeners only through the count-changed broadcast.
        SharedPreferences cartSp = context.getSharedPreferences("globalCartSP", Context.MODE_PRIVATE);
        if (cartSp != null) {
            cartSize = cartSp.getInt("globalCartCount", 0);
        }
        new CartsCountImpl().queryCartsCount(new CartQueryCallback() {
            // A failed query leaves the stored count and the listeners untouched.
            @Override
            public void onError(MtopResponse response, String retType, String retMsg) {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                int cartSize = 0;
                // A response without "cartNum" saves and broadcasts 0.
                if (jsonObject != null && jsonObject.containsKey("cartNum")) {
                    cartSize = jsonObject.getInteger("cartNum");
                }
                CartNotifier.saveCartCount(context, cartSize);
            }
        });
        return cartSize;
    }

    /**
     * Saves 0 and broadcasts it. While logged in, getCartCount then returns this 0 until a later
     * query succeeds.
     */
    public void clearCartCount(Context mContext) {
        CartNotifier.saveCartCount(mContext, 0);
    }
}
