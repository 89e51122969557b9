/*
 * Maps Android data-binding layout resource ids to the binding classes that wrap cart views
 * inflated from those layouts. A static table turns each of fifteen layout resources into a small
 * local number. getDataBinder looks up that number, checks the root view's tag string for that
 * layout and builds the matching binding. collectDependencies returns two further mappers, the
 * library's base-adapters mapper and an app-level DataBinderMapperImpl, which the data-binding
 * framework also consults. The reverse lookups, from tag to layout id and from binding id to name,
 * return nothing in this class.
 */
package app.cart.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taobao.tmoversea.android.R;

import app.trade.cart.binding.AddOnBinding;
import app.trade.cart.binding.CampaignBarBinding2;
import app.trade.cart.binding.CartItemBinding;
import app.trade.cart.binding.CartItemBindingImpl;
import app.trade.cart.binding.CartManagerBindingImpl;
import app.trade.cart.binding.CartShopBinding2;
import app.trade.cart.binding.ImageUrlBinding;
import app.trade.cart.binding.InvalidGroupBinding;
import app.trade.cart.binding.OrderTotalBinding;
import app.trade.cart.binding.ProfitTagBinding;
import app.trade.cart.binding.ProfitTagBinding2;
import app.trade.cart.binding.SavedFeeBinding;
import app.trade.cart.binding.VoucherInputBinding;
import app.trade.cart.binding.WishlistGroupBinding;
import app.trade.cart.binding.WishlistItemBinding;
import app.databinding.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

public class CartDataBinderMapper extends DataBinderMapper{
    /**
     * Maps a layout resource id to a local case number from 1 to 15. SparseIntArray.get returns 0
     * for an id that is not in the table, so 0 means the layout is not handled here, which is why
     * case numbers start at 1. The initial capacity of 15 matches the number of entries.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(15);
    static {
        // Case numbers follow the alphabetical order of the layout names. A layout added here also
        // needs a case with the same number in getDataBinder.
        LAYOUT_IDS.put(R.layout.halo_trade_item_wishlist, 1);
        LAYOUT_IDS.put(R.layout.view_add_on, 2);
        LAYOUT_IDS.put(R.layout.view_biz_icon, 3);
        LAYOUT_IDS.put(R.layout.view_cart_item, 4);
        LAYOUT_IDS.put(R.layout.view_cart_shop, 5);
        LAYOUT_IDS.put(R.layout.view_cart_submit, 6);
        LAYOUT_IDS.put(R.layout.view_cart_voucher_input, 7);
        LAYOUT_IDS.put(R.layout.view_compaign_bar, 8);
        LAYOUT_IDS.put(R.layout.view_delivery_tag, 9);
        LAYOUT_IDS.put(R.layout.view_invalid_group, 10);
        LAYOUT_IDS.put(R.layout.view_manager, 11);
        LAYOUT_IDS.put(R.layout.view_presale_icon, 12);
        LAYOUT_IDS.put(R.layout.view_profit_tag, 13);
        LAYOUT_IDS.put(R.layout.view_saved_fee, 14);
        LAYOUT_IDS.put(R.layout.view_wish_list_group, 15);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                         View view, int layoutId) {
        // Example: R.layout.view_cart_item gives 4, while any id missing from the table gives 0
        // and falls through to the null return.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Data-binding roots carry a tag of the form layout/<name>_0. A known layout whose
            // view has no tag at all can't be matched, so it throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag and otherwise throws
            // IllegalArgumentException showing the tag it received, so a view inflated from
            // another layout is refused. The class built for each layout is fixed by this switch,
            // not by the layout's name: view_biz_icon, for example, builds CartItemBindingImpl.
            switch(localizedLayoutId) {
                case  1: {
                    if ("layout/halo_trade_item_wishlist_0".equals(tag)) {
                        return new WishlistItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for halo_trade_item_wishlist is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/view_add_on_0".equals(tag)) {
                        return new AddOnBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_add_on is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/view_biz_icon_0".equals(tag)) {
                        return new CartItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_biz_icon is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/view_cart_item_0".equals(tag)) {
                        return new CartItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_item is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/view_cart_shop_0".equals(tag)) {
                        return new CartShopBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_shop is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/view_cart_submit_0".equals(tag)) {
                        return new OrderTotalBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_submit is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/view_cart_voucher_input_0".equals(tag)) {
                        return new VoucherInputBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_cart_voucher_input is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/view_compaign_bar_0".equals(tag)) {
                        return new CampaignBarBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_compaign_bar is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/view_delivery_tag_0".equals(tag)) {
                        return new ProfitTagBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delivery_tag is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/view_invalid_group_0".equals(tag)) {
                        return new InvalidGroupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_invalid_group is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/view_manager_0".equals(tag)) {
                        return new CartManagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_manager is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/view_presale_icon_0".equals(tag)) {
                        return new ImageUrlBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_presale_icon is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/view_profit_tag_0".equals(tag)) {
                        return new ProfitTagBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_profit_tag is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/view_saved_fee_0".equals(tag)) {
                        return new SavedFeeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_saved_fee is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/view_wish_list_group_0".equals(tag)) {
                        return new WishlistGroupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_wish_list_group is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table. The tag is never read on this path,
        // so an untagged view of an unknown layout does not throw.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before any lookup, so views[0] below always exists.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for a known layout. A missing tag
            // throws, but no binding is ever built, so every layout id ends in the null return.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** Layout ids are not looked up by tag here: 0 ("not one of ours") for every tag. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Binding ids have no names here. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
