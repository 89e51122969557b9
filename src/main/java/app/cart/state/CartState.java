/*
 * Holds the cart's parsed view-model lists plus extra view models for the cart manager, the top
 * and bottom float tips and the action bar. The three lists are passed to ComponentLists and also
 * kept in cart-named fields. The other view models are filled in through setters after
 * construction and stay null until then.
 */
package app.cart.state;

import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;

import app.cart.base.ComponentLists;
import app.cart.model.UltronFloorViewModel;

import java.util.List;

/**
 * 购物车用的state
 */
public class CartState extends ComponentLists {

    public List<UltronFloorViewModel> shopItems;
    public List<UltronFloorViewModel> validItems;
    public List<UltronFloorViewModel> invalidItems;
    public CartManagerViewModel cartManager;
    public FloatTipsViewModel topFloatTips;
    public FloatTipsViewModel bottomFloatTips;
    //底部吸顶按钮
    public ActionBarViewModel actionBar;

    /**
     * The fields hold the very lists passed in, under cart names: nodes as shopItems, flatNodes as
     * validItems and pendingNodes as invalidItems. Mutating a list through a getter therefore
     * changes the caller's list.
     */
    public CartState(List<UltronFloorViewModel> nodes, List<UltronFloorViewModel> flatNodes, List<UltronFloorViewModel> pendingNodes) {
        super(nodes, flatNodes, pendingNodes);
        this.shopItems = nodes;
        this.validItems = flatNodes;
        this.invalidItems = pendingNodes;
    }

    public CartManagerViewModel getCartManager() {
        return cartManager;
    }

    public FloatTipsViewModel getBottomFloatTips() {
        return bottomFloatTips;
    }

    public List<UltronFloorViewModel> getValidItems() {
        return validItems;
    }

    public ActionBarViewModel getActionBar() {
        return actionBar;
    }

    public List<UltronFloorViewModel> getShopItems() {
        return shopItems;
    }

    public List<UltronFloorViewModel> getInvalidItems() {
        return invalidItems;
    }

    public FloatTipsViewModel getTopFloatTips() {
        return topFloatTips;
    }

    public void setCartManager(CartManagerViewModel cartManager) {
        this.cartManager = cartManager;
    }

    public void setBottomFloatTips(FloatTipsViewModel bottomFloatTips) {
        this.bottomFloatTips = bottomFloatTips;
    }

    public void setActionBar(ActionBarViewModel actionBar) {
        this.actionBar = actionBar;
    }

    public void setTopFloatTips(FloatTipsViewModel topFloatTips) {
        this.topFloatTips = topFloatTips;
    }
}
