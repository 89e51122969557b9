package g.r.j.shop;

import util.holder.ValueHolder;
import g.r.j.shop.follow.ShopFollowApi;

/**
 * get() hands out a new controller each time; setValue() releases only ShopFollowController
 * instances and ignores others.
 */
public class ShopFollowFactory implements ValueHolder<ShopFollowApi> {
    @Override
    public void setValue(ShopFollowApi needRecycleValue) {
        if (needRecycleValue instanceof ShopFollowController) {
            ShopFollowController controller = (ShopFollowController) needRecycleValue;
            controller.release();
        }
    }

    @Override
    public ShopFollowApi get() {
        return new ShopFollowController();
    }
}
