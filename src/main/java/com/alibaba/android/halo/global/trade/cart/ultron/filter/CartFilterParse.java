/*
 * Sorts each parsed cart component into the CartState being built, picking a destination from the
 * component's floor name as resolved through ComponentTag. It is called once per component with
 * the same accumulating CartState and always returns that state, so the call order sets the order
 * of shopItems, validItems and invalidItems. Some tags fill a single slot (action bar, cart
 * manager, float tips) instead of a list entry. Others are re-wrapped in anonymous
 * UltronFloorViewModel subclasses that change how they compare or scroll.
 */
package com.alibaba.android.halo.global.trade.cart.ultron.filter;

import com.alibaba.android.halo.global.trade.cart.ultron.ComponentTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.RootViewModel;
import com.alibaba.android.halo.global.trade.common.ultron.IFilterParse;
import com.alibaba.android.halo.global.trade.common.viewmodel.FloatTipsViewModel;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import app.cart.state.CartState;
import app.common.item.Floor;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;
import app.config.online.JsonUtils;

public class CartFilterParse implements IFilterParse<CartState> {

    public String COMPONENT_TAG = "cartBottom";

    /**
     * Fields for the native "cartBottom" floor that follows a recommend floor. It is parsed once
     * per parser instance and shared by every footer built from it.
     */
    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
            "        \"tag\" : \"cartBottom\",\n" +
            "        \"type\" : \"cartBottom\",\n" +
            "        \"fields\" : {}\n" +
            "      }");

    @Override
    public CartState parse(IDMComponent comp, CartState root, UltronDataParser parser) {
        // A component the parser cannot turn into a floor is skipped and root is returned
        // unchanged.
        UltronFloorViewModel viewModel = parser.parseComponent(comp);
        if (viewModel == null) {
            return root;
        }
        ComponentTag componentTag = ComponentTag.fromDesc(viewModel.getFloorName());
        // The title component only feeds the action bar, copying title and count from
        // RootViewModel. It is not added to any list.
        if (ComponentTag.ROOT == componentTag) { // 标题
            RootViewModel rootViewModel = new RootViewModel(comp);
            ActionBarViewModel actionBarViewModel = new ActionBarViewModel(comp);
            actionBarViewModel.setTitle(rootViewModel.getTitle());
            actionBarViewModel.setCount(rootViewModel.getCount());
            root.setActionBar(actionBarViewModel);
        } else if (ComponentTag.LIVE_UP == componentTag) {
            root.getShopItems().add(viewModel);
        } else if (ComponentTag.CAMPAIGN_BAR == componentTag) {
            root.getShopItems().add(viewModel);
        } else if (ComponentTag.EMPTY == componentTag) {
            root.getValidItems().add(viewModel);
        } else if (ComponentTag.MANAGER == componentTag) {
            // sameContent always returns false, so any comparison through it treats this floor as
            // changed. The manager fills the cartManager slot and is also added to invalidItems as
            // a floor.
            UltronFloorViewModel floorViewModel = new UltronFloorViewModel(comp, comp.getContainerType(), comp.getTag(), "") {
                @Override
                public boolean sameContent(Floor other) {
                    return false;
                }
            };
            root.setCartManager(new CartManagerViewModel(comp));
            root.getInvalidItems().add(floorViewModel);
        } else if (ComponentTag.ORDER_TOTAL == componentTag) {
            UltronFloorViewModel floorViewModel = new UltronFloorViewModel(comp, comp.getContainerType(), comp.getTag(), "") {
                @Override
                public boolean sameContent(Floor other) {
                    return false;
                }
            };
            root.getInvalidItems().add(floorViewModel);
        } else if (ComponentTag.VOUCHER_INPUT == componentTag) { // 优惠卷输入框
            // Index 0 puts the voucher input ahead of every floor already in invalidItems, such as
            // a manager or order total parsed earlier.
            root.getInvalidItems().add(0, viewModel);
        } else if (ComponentTag.BANNER_HEADER == componentTag) {
            root.getShopItems().add(viewModel);
        } else if (ComponentTag.BANNER_FOOTER == componentTag) {
            root.getInvalidItems().add(viewModel);
        } else if (ComponentTag.FLOAT_TIPS == componentTag) { //顶部提示
            // Each tips component replaces the one set before it, so only the last top or bottom
            // tips seen is kept.
            root.setTopFloatTips(new FloatTipsViewModel(comp));
        } else if (ComponentTag.BOTTOM_TIPS == componentTag) { //底部提示
            root.setBottomFloatTips(new FloatTipsViewModel(comp));
        } else if (ComponentTag.RECOMMEND == componentTag) { //获取推荐样式的UI
            // This recommend floor is overridden to report itself scrollable, unlike the other
            // floors built here.
            UltronFloorViewModel floorViewModel = new UltronFloorViewModel(comp, comp.getContainerType(), comp.getTag(), "") {
                @Override
                public boolean isScrollable() {
                    return true;
                }
            };
            root.getValidItems().add(floorViewModel);

            //构造一个底部UltronFloorViewModel额外数据作为底部
            UltronFloorViewModel bottomFloorViewModel = new UltronFloorViewModel(new DMComponent(JSON_DATA,
                    "native", null, null), "native", COMPONENT_TAG, "1.0");
            // Added right after its recommend floor, so each recommend component brings its own
            // cartBottom floor into validItems.
            root.getValidItems().add(bottomFloorViewModel);
        } else if (ComponentTag.ITEM == componentTag || ComponentTag.SHOP == componentTag) {
            UltronFloorViewModel floorViewModel = new UltronFloorViewModel(comp, comp.getContainerType(), comp.getTag(), "") {
                @Override
                public boolean sameContent(Floor other) {
                    return false;
                }
            };
            root.getValidItems().add(floorViewModel);
        } else {
            // Tags with no branch of their own, including UNKNOWN from an unrecognized floor name,
            // go to validItems as parsed.
            root.getValidItems().add(viewModel);
        }
        return root;
    }
}
