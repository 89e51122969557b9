/*
 * Sorts each cart component into a slot of a CartContainer: the action bar, the header, body or
 * footer lists, the manager, or the float and bottom tips. The caller passes the same container to
 * parse for each component, and parse fills it in place and returns it. ComponentTag turns the
 * component's floor name into the case to use. Some cases wrap the component in an anonymous floor
 * view model that overrides sameContent or isScrollable. Recommend components also get a synthetic
 * native bottom floor built from JSON_DATA.
 */
package com.alibaba.global.halo.cart.ultron.filter;

import app.config.online.JsonUtils;
import app.core.module.floor.content.FloorContent;
import app.core.module.floor.viewmodel.factory.ViewModelFactory;
import app.core.module.trade.cart.container.CartContainer;

import com.alibaba.fastjson.JSONObject;
import app.cart.model.UltronFloorViewModel;
import com.alibaba.global.halo.cart.ultron.ComponentTag;
import com.alibaba.android.halo.global.trade.cart.viewModel.ActionBarViewModel;
import com.alibaba.global.halo.cart.viewModel.CartManagerViewModel;
import com.alibaba.global.halo.cart.viewModel.RootViewModel;
import com.alibaba.global.halo.trade.ultron.IFilterParse;
import com.alibaba.global.halo.trade.viewmodel.FloatTipsViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

public class CartFilterParse implements IFilterParse<CartContainer> {

    /**
     * Tag given to the synthetic bottom floor added after each recommend component; it matches the
     * "tag" and "type" values inside JSON_DATA.
     */
    public String COMPONENT_TAG = "cartBottom";
    /**
     * Parsed once per parser instance, so every synthetic bottom DMComponent made by this instance
     * is given this same JSONObject.
     */
    public JSONObject JSON_DATA = JsonUtils.parseObject("{\n" +
            "        \"tag\" : \"cartBottom\",\n" +
            "        \"type\" : \"cartBottom\",\n" +
            "        \"fields\" : {}\n" +
            "      }");

    @Override
    public CartContainer parse(IDMComponent dmComponent, CartContainer model, ViewModelFactory viewModelFactory) {
        // The view model is built for every component because its floor name picks the branch
        // below. Only the header, empty, voucher input, banner and fallback branches add it to a
        // list; the other branches build their own objects.
        UltronFloorViewModel viewModel = viewModelFactory.createViewModel(dmComponent);
        String tag = viewModel.getFloorName();
        // A floor name with no matching tag, including null, resolves to UNKNOWN and falls through
        // to the final else, which appends to bodyList.
        ComponentTag componentTag = ComponentTag.fromDesc(tag);
        // Root adds no floor; it only supplies the title and count shown in the action bar.
        if (ComponentTag.ROOT == componentTag) {
            RootViewModel rootViewModel = new RootViewModel(dmComponent);
            ActionBarViewModel actionBarViewModel = new ActionBarViewModel(dmComponent);
            actionBarViewModel.setTitle(rootViewModel.getTitle());
            actionBarViewModel.setCount(rootViewModel.getCount());
            model.actionBar = actionBarViewModel;
        } else if (ComponentTag.LIVE_UP == componentTag) {
            model.headerList.add(viewModel);
        } else if (ComponentTag.CAMPAIGN_BAR == componentTag) {
            model.headerList.add(viewModel);
        } else if (ComponentTag.EMPTY == componentTag) {
            model.bodyList.add(viewModel);
        } else if (ComponentTag.MANAGER == componentTag) {
            // sameContent always returns false, so any content comparison on this floor reports a
            // change.
            UltronFloorViewModel manger = new UltronFloorViewModel(dmComponent, dmComponent.getContainerType(), dmComponent.getTag(), "1.0") {
                @Override
                public boolean sameContent(FloorContent iFloorContent) {
                    return false;
                }
            };
            // The manager view model and the footer floor both wrap the same component.
            model.manager = new CartManagerViewModel(dmComponent);
            model.footerList.add(manger);
        } else if (ComponentTag.ORDER_TOTAL == componentTag) {
            UltronFloorViewModel orderTotal = new UltronFloorViewModel(dmComponent, dmComponent.getContainerType(), dmComponent.getTag(), "1.0") {
                @Override
                public boolean sameContent(FloorContent iFloorContent) {
                    return false;
                }
            };
            model.footerList.add(orderTotal);
        } else if (ComponentTag.VOUCHER_INPUT == componentTag) {
            // Inserted at index 0 so it sits ahead of footers already added. For example, footers
            // [manager, orderTotal] become [voucherInput, manager, orderTotal].
            model.footerList.add(0, viewModel);
        } else if (ComponentTag.BANNER_HEADER == componentTag) {
            model.headerList.add(viewModel);
        } else if (ComponentTag.BANNER_FOOTER == componentTag) {
            model.footerList.add(viewModel);
        } else if (ComponentTag.FLOAT_TIPS == componentTag) {
            // Assigned, not appended, so a later floatTips component replaces an earlier one;
            // bottomTips below behaves the same way.
            model.floatTips = new FloatTipsViewModel(dmComponent);
        } else if (ComponentTag.BOTTOM_TIPS == componentTag) {
            model.bottomTips = new FloatTipsViewModel(dmComponent);
        } else if (ComponentTag.RECOMMEND == componentTag) {
            // 把recommend整个组件添加进去
            UltronFloorViewModel recommend = new UltronFloorViewModel(dmComponent, dmComponent.getContainerType(), dmComponent.getTag(), "1.0") {
                @Override
                public boolean isScrollable() {
                    return true;
                }
            };
            // Each recommend component adds two body entries: itself, scrollable, and then the
            // synthetic bottom floor.
            model.bodyList.add(recommend);
            // 把模拟的对象添加进去
            UltronFloorViewModel bottom = new UltronFloorViewModel(
                    new DMComponent(JSON_DATA, "native", null, null),
                    "native", COMPONENT_TAG, "1.0");

            model.bodyList.add(bottom);
        } else if (ComponentTag.ITEM == componentTag || ComponentTag.SHOP == componentTag) {
            // 把item和shop整个组件添加进去
            UltronFloorViewModel item = new UltronFloorViewModel(dmComponent, dmComponent.getContainerType(), dmComponent.getTag(), "1.0") {
                @Override
                public boolean sameContent(FloorContent iFloorContent) {
                    return false;
                }
            };
            // Item and shop both get a wrapper whose sameContent always returns false.
            model.bodyList.add(item);
        } else {
            model.bodyList.add(viewModel);
        }
        // Returns the same container that was passed in, now holding this component.
        return model;
    }
}
